/*
 * Binds PayResultFragment to its layout by looking up the four annotated views in the given root
 * and storing them in the fragment's fields. It also attaches a click listener on btn_return that
 * calls buttonClick. unbind clears both the fields and the listener.
 */
package com.weldefen.nypay.ui.pay.result;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class PayResultFragment_ViewBinding implements Unbinder {
  private PayResultFragment target;

  /**
   * Kept so that unbind can detach the listener after the target field has been cleared.
   */
  private View mReturnButtonView;

  public PayResultFragment_ViewBinding(final PayResultFragment target, View source) {
    this.target = target;

    target.mResultImage = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mResultImage'", ImageView.class);
    target.mResultContent = Utils.findRequiredViewAsType(source, R.id.tv_result_content, "field 'mResultContent'", TextView.class);
    // findRequiredView throws if the layout lacks btn_return, and the description string names
    // both uses in that error.
    View view = Utils.findRequiredView(source, R.id.btn_return, "field 'mReturnButton' and method 'buttonClick'");
    target.mReturnButton = Utils.castView(view, R.id.btn_return, "field 'mReturnButton'", Button.class);
    mReturnButtonView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession after the
    // first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClick();
      }
    });
    target.hint_txt = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'hint_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultImage = null;
    target.mResultContent = null;
    target.mReturnButton = null;
    target.hint_txt = null;

    mReturnButtonView.setOnClickListener(null);
    mReturnButtonView = null;
  }
}
