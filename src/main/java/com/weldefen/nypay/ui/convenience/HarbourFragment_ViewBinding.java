/*
 * Looks up the recycler view with id rv_rent in the inflated view and assigns it to
 * HarbourFragment's mRecyclerView. unbind clears it again.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class HarbourFragment_ViewBinding implements Unbinder {
    private HarbourFragment target;

    @UiThread
    public HarbourFragment_ViewBinding(HarbourFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rent, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HarbourFragment target = this.target;
        // A second unbind throws, because the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
