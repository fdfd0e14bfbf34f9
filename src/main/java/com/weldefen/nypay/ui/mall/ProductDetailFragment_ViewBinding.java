/*
 * Connects a ProductDetailFragment to the views of its inflated layout. The constructor looks up
 * ten views by id under the given root and stores each in a field of the fragment, and unbind
 * later sets all of them back to null. The constructor needs the layout to exist already, unbind
 * may run only once per binding, and the fields hold views only between the two calls.
 */
package com.weldefen.nypay.ui.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.lai.library.ButtonStyle;
import com.youth.banner.Banner;

/**
 * @Description: 商品详情界面
 */
public final class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private ProductDetailFragment target;

  public ProductDetailFragment_ViewBinding(ProductDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException naming the field if the id is missing under
    // source or the view is not of the given class, so a layout lacking any of these ten views
    // cannot be bound.
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
    target.fl_button = Utils.findRequiredViewAsType(source, R.id.fl_button, "field 'fl_button'", FrameLayout.class);
    // mPriceText is filled from id tv_price, not from an id that matches its own name.
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceText'", TextView.class);
    target.mGoodsPriceText = Utils.findRequiredViewAsType(source, R.id.mGoodsPriceText, "field 'mGoodsPriceText'", TextView.class);
    target.mProductTitleText = Utils.findRequiredViewAsType(source, R.id.mProductTitleText, "field 'mProductTitleText'", TextView.class);
    target.mProductInfoTxt = Utils.findRequiredViewAsType(source, R.id.mProductInfoTxt, "field 'mProductInfoTxt'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.mBtnChange = Utils.findRequiredViewAsType(source, R.id.mBtnChange, "field 'mBtnChange'", ButtonStyle.class);
    target.mBottomAction = Utils.findRequiredViewAsType(source, R.id.mBottomAction, "field 'mBottomAction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsv_content = null;
    target.fl_button = null;
    target.mPriceText = null;
    target.mGoodsPriceText = null;
    target.mProductTitleText = null;
    target.mProductInfoTxt = null;
    target.mBanner = null;
    target.webview = null;
    target.mBtnChange = null;
    target.mBottomAction = null;
  }
}
