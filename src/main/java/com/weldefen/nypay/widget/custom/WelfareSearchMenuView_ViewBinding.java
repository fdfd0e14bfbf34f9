/*
 * Finds each required child of a WelfareSearchMenuView in the source view, assigns it to the
 * view's fields, and routes clicks to the view's methods. Clicks on the six sort CheckedTextViews
 * go to priceItemClick, and clicks on the confirm, reset and bottom views go to sifterItemClick.
 * Every listener is a DebouncingOnClickListener, so rapid repeat clicks collapse into one call.
 * The constructor must run before the target's fields are used. unbind reverses it exactly once:
 * it nulls the fields, detaches each listener, and throws if called a second time.
 */
package com.weldefen.nypay.widget.custom;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of WelfareSearchMenuView and its debounced clicks.
 */
public class WelfareSearchMenuView_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the view. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private WelfareSearchMenuView target;

  /**
   * Each view* field keeps the clicked view itself so unbind can remove its listener later.
   */
  private View viewCtvPriceDesc;

  private View viewCtvPriceAsc;

  private View viewCtvDiscountDesc;

  private View viewCtvDiscountAsc;

  private View viewCtvGoodsDesc;

  private View viewCtvGoodsAsc;

  /**
   * The confirm, reset and bottom views have no target field, so these references are the only
   * hold the binding keeps on them.
   */
  private View viewBtnConfirm;

  private View viewBtnReset;

  private View viewVBottom;

  /**
   * source is the view tree to search. Each findRequired call throws if its id is absent, and the
   * description string names the field or method in that error.
   */
  public WelfareSearchMenuView_ViewBinding(final WelfareSearchMenuView target, View source) {
    this.target = target;

    View view;
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_menu, "field 'mLayout'", LinearLayout.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same View is also kept untyped for its listener.
    view = Utils.findRequiredView(source, R.id.ctv_price_desc, "field 'mPriceDescChecked' and method 'priceItemClick'");
    target.mPriceDescChecked = Utils.castView(view, R.id.ctv_price_desc, "field 'mPriceDescChecked'", CheckedTextView.class);
    viewCtvPriceDesc = view;
    // The listener captures the final target parameter, not this.target, so clearing the field
    // does not stop it; only removing the listener in unbind does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_price_asc, "field 'mPriceAscChecked' and method 'priceItemClick'");
    target.mPriceAscChecked = Utils.castView(view, R.id.ctv_price_asc, "field 'mPriceAscChecked'", CheckedTextView.class);
    viewCtvPriceAsc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceItemClick(p0);
      }
    });
    target.mSifterSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_sifter, "field 'mSifterSearchLayout'", RelativeLayout.class);
    target.mPriceSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_price, "field 'mPriceSearchLayout'", LinearLayout.class);
    target.mLoansStartEdit = Utils.findRequiredViewAsType(source, R.id.et_sifter_loans_start, "field 'mLoansStartEdit'", EditText.class);
    target.mLoansEndEdit = Utils.findRequiredViewAsType(source, R.id.et_sifter_loans_end, "field 'mLoansEndEdit'", EditText.class);
    target.mPriceStartEdit = Utils.findRequiredViewAsType(source, R.id.et_sifter_price_start, "field 'mPriceStartEdit'", EditText.class);
    target.mPriceEndEdit = Utils.findRequiredViewAsType(source, R.id.et_sifter_price_end, "field 'mPriceEndEdit'", EditText.class);
    target.mDiscountSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_discount, "field 'mDiscountSearchLayout'", LinearLayout.class);
    // The discount and goods sort items share priceItemClick with the price items, so only the
    // view passed in differs between these calls.
    view = Utils.findRequiredView(source, R.id.ctv_discount_desc, "field 'mDiscountDescChecked' and method 'priceItemClick'");
    target.mDiscountDescChecked = Utils.castView(view, R.id.ctv_discount_desc, "field 'mDiscountDescChecked'", CheckedTextView.class);
    viewCtvDiscountDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_discount_asc, "field 'mDiscountAscChecked' and method 'priceItemClick'");
    target.mDiscountAscChecked = Utils.castView(view, R.id.ctv_discount_asc, "field 'mDiscountAscChecked'", CheckedTextView.class);
    viewCtvDiscountAsc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceItemClick(p0);
      }
    });
    target.mGoodsSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_goods, "field 'mGoodsSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ctv_goods_desc, "field 'mGoodsDescChecked' and method 'priceItemClick'");
    target.mGoodsDescChecked = Utils.castView(view, R.id.ctv_goods_desc, "field 'mGoodsDescChecked'", CheckedTextView.class);
    viewCtvGoodsDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_goods_asc, "field 'mGoodsAscChecked' and method 'priceItemClick'");
    target.mGoodsAscChecked = Utils.castView(view, R.id.ctv_goods_asc, "field 'mGoodsAscChecked'", CheckedTextView.class);
    viewCtvGoodsAsc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceItemClick(p0);
      }
    });
    // Only a click method is bound here, not a field, so the description string names just the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'sifterItemClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sifterItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'sifterItemClick'");
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sifterItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_bottom, "method 'sifterItemClick'");
    viewVBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sifterItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local and nulling it first means a second unbind finds null and
    // throws before touching anything.
    WelfareSearchMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the target, in the same order it set them.
    target.mLayout = null;
    target.mPriceDescChecked = null;
    target.mPriceAscChecked = null;
    target.mSifterSearchLayout = null;
    target.mPriceSearchLayout = null;
    target.mLoansStartEdit = null;
    target.mLoansEndEdit = null;
    target.mPriceStartEdit = null;
    target.mPriceEndEdit = null;
    target.mDiscountSearchLayout = null;
    target.mDiscountDescChecked = null;
    target.mDiscountAscChecked = null;
    target.mGoodsSearchLayout = null;
    target.mGoodsDescChecked = null;
    target.mGoodsAscChecked = null;

    // Listeners are removed through the stored views rather than the target fields, since three of
    // these views have no field and the fields were just cleared above.
    viewCtvPriceDesc.setOnClickListener(null);
    viewCtvPriceDesc = null;
    viewCtvPriceAsc.setOnClickListener(null);
    viewCtvPriceAsc = null;
    viewCtvDiscountDesc.setOnClickListener(null);
    viewCtvDiscountDesc = null;
    viewCtvDiscountAsc.setOnClickListener(null);
    viewCtvDiscountAsc = null;
    viewCtvGoodsDesc.setOnClickListener(null);
    viewCtvGoodsDesc = null;
    viewCtvGoodsAsc.setOnClickListener(null);
    viewCtvGoodsAsc = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewVBottom.setOnClickListener(null);
    viewVBottom = null;
  }
}
