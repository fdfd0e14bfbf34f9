package com.weldefen.nypay.ui.details;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

/**
 * Binds the fragment's layout views by id into its fields and routes clicks on the filter toggle
 * to viewClick through a debouncing listener. unbind nulls those fields, removes the click
 * listener, and throws if it is called a second time. Each lookup fails with an exception naming
 * the field if the layout lacks that view.
 */
public class ReceiptDisbursementFragment_ViewBinding implements Unbinder {
    private ReceiptDisbursementFragment target;

    /**
     * The filter view is kept here so unbind can detach its click listener after the target's
     * field is cleared.
     */
    private View filterCheckView;

    @UiThread
    public ReceiptDisbursementFragment_ViewBinding(final ReceiptDisbursementFragment target, View source) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        filterCheckView = Utils.findRequiredView(source, R.id.ctv_filter, "field 'mFilterCheck' and method 'viewClick'");
        target.mFilterCheck = Utils.castView(filterCheckView, R.id.ctv_filter, "field 'mFilterCheck'", CheckedTextView.class);
        // The debouncing listener ignores a rapid repeat click, so a double tap cannot toggle the
        // panel twice.
        filterCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick();

            }
        });
        target.detail_layout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detail_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptDisbursementFragment target = this.target;
        // A second unbind is rejected, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mFilterCheck = null;
        target.detail_layout = null;
        // Removing the listener stops the view from keeping the cleared fragment reachable through
        // the callback.
        filterCheckView.setOnClickListener(null);
        filterCheckView = null;
    }
}
