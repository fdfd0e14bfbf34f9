/*
 * Binds ShareListFragment's annotated view fields and its share-button click handler to views in
 * the inflated layout, and clears them in unbind. The constructor fills all ten fields before
 * attaching the listener, and unbind reverses both.
 */
package com.weldefen.nypay.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareListFragment_ViewBinding implements Unbinder {
    private ShareListFragment target;

    private View viewShareFriend;

    public ShareListFragment_ViewBinding(ShareListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that message.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.share_recycle = Utils.findRequiredViewAsType(source, R.id.share_recycle, "field 'share_recycle'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.yesterdayVol = Utils.findRequiredViewAsType(source, R.id.yesterdayVol, "field 'yesterdayVol'", TextView.class);
        target.thisMonthVol = Utils.findRequiredViewAsType(source, R.id.thisMonthVol, "field 'thisMonthVol'", TextView.class);
        target.lastMonthVol = Utils.findRequiredViewAsType(source, R.id.lastMonthVol, "field 'lastMonthVol'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.share_total = Utils.findRequiredViewAsType(source, R.id.share_total, "field 'share_total'", TextView.class);
        target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
        target.format_myday = Utils.findRequiredViewAsType(source, R.id.format_myday, "field 'format_myday'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.share_friend, "method 'onClick'");
        viewShareFriend = view;
        // Debounced, so a repeated tap before the first click is handled cannot open two share
        // sheets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first while the fragment's fields can still
        // be reached; a second unbind throws.
        ShareListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its views after unbind; using them afterwards
        // throws NullPointerException.
        target.iv_head = null;
        target.share_recycle = null;
        target.mSmartRefreshLayout = null;
        target.yesterdayVol = null;
        target.thisMonthVol = null;
        target.lastMonthVol = null;
        target.userName = null;
        target.share_total = null;
        target.notice = null;
        target.format_myday = null;

        // The listener is detached so the view no longer references the fragment.
        viewShareFriend.setOnClickListener(null);
        viewShareFriend = null;
    }
}
