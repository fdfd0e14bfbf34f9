/*
 * Copies the tab view from the inflated layout into MainFragment's field, failing if the id is
 * absent, and unbind clears the field.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.view.CustomTabView;

public class MainFragment_ViewBinding implements Unbinder {

    private com.weldefen.nypay.ui.home.MainFragment target;

    public MainFragment_ViewBinding(com.weldefen.nypay.ui.home.MainFragment target, View source) {
        this.target = target;

        target.mCustomTabView = Utils.findRequiredViewAsType(source, R.id.custom_tab_view, "field 'mCustomTabView'", CustomTabView.class);
    }

    @Override
    public void unbind() {
        com.weldefen.nypay.ui.home.MainFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomTabView = null;
    }
}
