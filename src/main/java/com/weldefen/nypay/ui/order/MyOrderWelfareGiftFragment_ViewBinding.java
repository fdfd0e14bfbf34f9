/*
 * Connects the gift fragment's recycler and notice fields to views in the inflated layout, after
 * the base binding has run, and sets them back to null in unbind.
 */
package com.weldefen.nypay.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;

public class MyOrderWelfareGiftFragment_ViewBinding extends BaseOrderTabFragment_ViewBinding {
    private MyOrderWelfareGiftFragment target;

    public MyOrderWelfareGiftFragment_ViewBinding(MyOrderWelfareGiftFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the view with this id is missing or has a different
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNoticeWidget'", NoticeWidget.class);
    }

    @Override
    public void unbind() {
        MyOrderWelfareGiftFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mNoticeWidget = null;
        // This class's fields are cleared before the base unbind runs, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
