/*
 * Generated ButterKnife binder for OrderTabMenu. It assigns both list views and wires the bottom
 * view's clicks to menuClick through a debouncing listener. unbind clears the fields, removes that
 * click listener and may run only once.
 */
package com.weldefen.nypay.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class OrderTabMenu_ViewBinding implements Unbinder {
    private OrderTabMenu target;

    /**
     * Kept so unbind can remove the click listener it installs.
     */
    private View viewBottom;

    public OrderTabMenu_ViewBinding(OrderTabMenu target) {
        this(target, target);
    }

    public OrderTabMenu_ViewBinding(OrderTabMenu target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mStatusListView = Utils.findRequiredViewAsType(source, R.id.list_status, "field 'mStatusListView'", ListView.class);
        // Throws if v_bottom is absent; the message names the menuClick method that depends on it.
        viewBottom = Utils.findRequiredView(source, R.id.v_bottom, "method 'menuClick'");
        // The debouncing base class drops rapid repeat clicks, so a double tap calls dismiss only
        // once.
        viewBottom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderTabMenu target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mStatusListView = null;

        // Detaching the listener stops the bottom view from keeping a reference to the unbound
        // menu.
        viewBottom.setOnClickListener(null);
        viewBottom = null;
    }

}
