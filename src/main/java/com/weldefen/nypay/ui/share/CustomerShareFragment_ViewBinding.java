/*
 * Wires the share sheet's four clickable views to CustomerShareFragment.shareClick and removes
 * that wiring in unbind. Each view is looked up once in the constructor and kept in a field so
 * unbind can detach its listener.
 */
package com.weldefen.nypay.ui.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class CustomerShareFragment_ViewBinding implements Unbinder {
    private CustomerShareFragment target;

    private View viewBtnShareWxFriend;
    private View viewBtnShareWxComment;
    private View viewBtnShareCopyLink;
    private View viewTvShareCancel;

    public CustomerShareFragment_ViewBinding(CustomerShareFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the inflated layout; the description
        // string names the target method in that error.
        view = Utils.findRequiredView(source, R.id.btn_share_wx_friend, "method 'shareClick'");
        viewBtnShareWxFriend = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one tap cannot start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_share_wx_comment, "method 'shareClick'");
        viewBtnShareWxComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_share_copy_link, "method 'shareClick'");
        viewBtnShareCopyLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_share_cancel, "method 'shareClick'");
        viewTvShareCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listeners keeps the views from holding references back to the fragment.
        viewBtnShareWxFriend.setOnClickListener(null);
        viewBtnShareWxFriend = null;
        viewBtnShareWxComment.setOnClickListener(null);
        viewBtnShareWxComment = null;
        viewBtnShareCopyLink.setOnClickListener(null);
        viewBtnShareCopyLink = null;
        viewTvShareCancel.setOnClickListener(null);
        viewTvShareCancel = null;
    }
}
