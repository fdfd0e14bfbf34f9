/*
 * ButterKnife binding for LoansProcessView. It fills the view's four fields by id and clears them
 * on unbind. A second unbind call throws because the target reference is already gone.
 */
package com.weldefen.nypay.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class LoansProcessView_ViewBinding implements Unbinder {
    private LoansProcessView target;

    public LoansProcessView_ViewBinding(LoansProcessView target) {
        // The view is its own lookup root, since its children come from the layout it inflated
        // into itself.
        this(target, target);
    }

    public LoansProcessView_ViewBinding(LoansProcessView target, View source) {
        this.target = target;

        // Each lookup throws if the inflated layout lacks the id or the view is not of the stated
        // class.
        target.mProcessEndImageView = Utils.findRequiredViewAsType(source, R.id.iv_process_end, "field 'mProcessEndImageView'", ImageView.class);
        target.mProcessEndTextView = Utils.findRequiredViewAsType(source, R.id.tv_process_end, "field 'mProcessEndTextView'", TextView.class);
        target.mProcessStartTextView = Utils.findRequiredViewAsType(source, R.id.tv_process_start, "field 'mProcessStartTextView'", TextView.class);
        target.mProcessMiddleTextView = Utils.findRequiredViewAsType(source, R.id.tv_process_middle, "field 'mProcessMiddleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LoansProcessView target = this.target;
        // Clearing target first makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProcessEndImageView = null;
        target.mProcessEndTextView = null;
        target.mProcessStartTextView = null;
        target.mProcessMiddleTextView = null;
    }
}
