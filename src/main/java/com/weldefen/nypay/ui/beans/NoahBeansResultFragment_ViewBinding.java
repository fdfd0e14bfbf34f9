/*
 * Connects NoahBeansResultFragment's six bound fields to the views of its inflated layout and
 * clears them again on unbind. No click listeners are attached here, because the fragment sets its
 * own in initView.
 */
package com.weldefen.nypay.ui.beans;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class NoahBeansResultFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the fields were already cleared.
     */
    private NoahBeansResultFragment target;

    public NoahBeansResultFragment_ViewBinding(NoahBeansResultFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source view or belongs to a view of
        // another type, so a broken layout fails at bind time.
        target.mResultImage = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mResultImage'", ImageView.class);
        target.mResultContent = Utils.findRequiredViewAsType(source, R.id.tv_result_content, "field 'mResultContent'", TextView.class);
        target.mReturnButton = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'mReturnButton'", Button.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_result_order, "field 'mTableLayout'", TableLayout.class);
        target.cv_result_title = Utils.findRequiredViewAsType(source, R.id.cv_result_title, "field 'cv_result_title'", TextView.class);
        target.cv_result_money = Utils.findRequiredViewAsType(source, R.id.cv_result_money, "field 'cv_result_money'", TextView.class);
    }

    @Override
    public void unbind() {
        NoahBeansResultFragment target = this.target;
        // Calling unbind twice throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResultImage = null;
        target.mResultContent = null;
        target.mReturnButton = null;
        target.mTableLayout = null;
        target.cv_result_title=null;
        target.cv_result_money=null;
    }
}
