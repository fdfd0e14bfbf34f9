/*
 * Binds the views of the quota transfer fragment's layout into that fragment's fields and wires
 * its add button to the fragment's addClick method. The constructor looks up each view by id in
 * the given source view and fails if a required view is missing or has the wrong type. unbind
 * reverses all of this. A binding object supports one unbind call: a second call throws because
 * the target has already been cleared.
 */
package com.weldefen.nypay.ui.welfare;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.TextsMarqueeView;

public class QuotaTransFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * call is detected.
   */
  private QuotaTransFragment target;

  /**
   * Keeps the add button so unbind can detach its click listener. The other views need no handle
   * here because no listener is set on them.
   */
  private View view2131296403;

  public QuotaTransFragment_ViewBinding(final QuotaTransFragment target, View source) {
    this.target = target;

    View view;
    target.mQuotaLayout = Utils.findRequiredViewAsType(source, R.id.fl_item_quota, "field 'mQuotaLayout'", FrameLayout.class);
    target.mQuotaNameText = Utils.findRequiredViewAsType(source, R.id.iv_quota_name, "field 'mQuotaNameText'", TextView.class);
    target.mTransNumEdit = Utils.findRequiredViewAsType(source, R.id.tv_trans_num, "field 'mTransNumEdit'", EditText.class);
    target.mTransPriceEdit = Utils.findRequiredViewAsType(source, R.id.tv_trans_price, "field 'mTransPriceEdit'", EditText.class);
    target.mTransDiscountEdit = Utils.findRequiredViewAsType(source, R.id.tv_trans_discount, "field 'mTransDiscountEdit'", EditText.class);
    target.mFinalMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_final_money, "field 'mFinalMoneyText'", TextView.class);
    // The add button is first found as a plain view, so the same reference can be cast into the
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddButton' and method 'addClick'");
    target.mAddButton = Utils.castView(view, R.id.btn_add, "field 'mAddButton'", Button.class);
    view2131296403 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // on the add button leads to a single addClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    target.mWelfareValueText = Utils.findRequiredViewAsType(source, R.id.tv_welfare_price, "field 'mWelfareValueText'", TextView.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipView'", TextView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", ProgressBar.class);
    target.mAcceleratorSwitch = Utils.findRequiredViewAsType(source, R.id.switch_accelerator, "field 'mAcceleratorSwitch'", Switch.class);
    target.table_layout_bottom = Utils.findRequiredViewAsType(source, R.id.table_layout_bottom, "field 'table_layout_bottom'", TableLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_accelerator, "field 'mRecyclerView'", RecyclerView.class);
    target.mAcceleratorLayout = Utils.findRequiredViewAsType(source, R.id.rl_accelerator, "field 'mAcceleratorLayout'", RelativeLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", TextsMarqueeView.class);
    target.mWelFareCardViewGroup = Utils.findRequiredViewAsType(source, R.id.cv_welfare, "field 'mWelFareCardViewGroup'", CardView.class);
  }

  @Override
  public void unbind() {
    QuotaTransFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind fails at the check above
    // instead of clearing the fields again.
    this.target = null;

    target.mQuotaLayout = null;
    target.mQuotaNameText = null;
    target.mTransNumEdit = null;
    target.mTransPriceEdit = null;
    target.mTransDiscountEdit = null;
    target.mFinalMoneyText = null;
    target.mAddButton = null;
    target.mWelfareValueText = null;
    target.mTipView = null;
    target.mCircleProgress = null;
    target.mAcceleratorSwitch = null;
    target.table_layout_bottom = null;
    target.mRecyclerView = null;
    target.mAcceleratorLayout = null;
    target.marqueeView = null;
    target.mWelFareCardViewGroup = null;

    // Detaching the listener drops the anonymous listener, which holds a reference to the
    // fragment, from the button.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
