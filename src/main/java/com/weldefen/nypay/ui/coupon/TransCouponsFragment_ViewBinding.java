/*
 * Attaches TransCouponsFragment's refresh layout, list and notice widget to views found under a
 * root view, and detaches them in unbind. Each lookup is required, so a missing view or a view of
 * the wrong type stops binding with an exception.
 */
package com.weldefen.nypay.ui.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TransCouponsFragment_ViewBinding implements Unbinder {
    private TransCouponsFragment target;

    @UiThread
    public TransCouponsFragment_ViewBinding(TransCouponsFragment target, View source) {
        this.target = target;

        // The refresh layout is found by a literal id number instead of an R.id constant. That
        // number must match the refresh view's id in the bound layout.
        target.smartRefresh = Utils.findRequiredViewAsType(source,
                2131297479, "field 'smartRefresh'", 
                SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 
                R.id.mRecyclerView, "field 'mRecyclerView'", 
                RecyclerView.class);
        target.notice = Utils.findRequiredViewAsType(source, 
                R.id.mNoticeWidget, "field 'notice'", 
                NoticeWidget.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransCouponsFragment target = this.target;
        // A repeated unbind throws. target is cleared before the fields so this binding cannot be
        // used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefresh = null;
        target.mRecyclerView = null;
        target.notice = null;
    }
}
