/*
 * Binds a NoahBeansFragment to its inflated layout by writing the found views into the fragment's
 * package-visible fields and wiring three clickable views (buy button, exchange button, close
 * view) to the fragment's single viewClick handler. The constructor runs once per view hierarchy.
 * unbind releases the same views and listeners, so the fragment no longer holds them after its
 * view is gone.
 */
package com.weldefen.nypay.ui.beans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoahBeansFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private NoahBeansFragment target;

    /**
     * Kept only so unbind can detach the listener attached here; the same holds for the next two
     * fields.
     */
    private View buyButtonView;
    private View exchangeButtonView;
    private View closeView;

    public NoahBeansFragment_ViewBinding(final NoahBeansFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the quoted field in the message, so a layout change fails at bind time instead of
        // later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRecyclerView'", RecyclerView.class);
        target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_u_name, "field 'mUserNameText'", TextView.class);
        target.mValueText = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mValueText'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
        view = Utils.findRequiredView(source, R.id.btn_nd_buy, "method 'viewClick'");
        buyButtonView = view;
        // DebouncingOnClickListener drops a repeat click that lands before its reset runs on the
        // main thread, so a fast double tap reaches viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            // All three clicks go to the same method, which has to tell them apart by the clicked
            // view's id.
            target.viewClick(clicked);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_fl_ex, "method 'viewClick'");
        exchangeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
        view = Utils.findRequiredView(source, R.id.nuodou_close, "method 'viewClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
    }

    @Override
    public void unbind() {
        NoahBeansFragment target = this.target;
        // A second unbind call fails fast here rather than clearing fields on a released binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mUserNameText = null;
        target.mValueText = null;
        target.refreshLayout = null;
        target.notice = null;

        // Removing the listeners drops the views' references to the anonymous classes, which in
        // turn hold the fragment.
        buyButtonView.setOnClickListener(null);
        buyButtonView = null;
        exchangeButtonView.setOnClickListener(null);
        exchangeButtonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
