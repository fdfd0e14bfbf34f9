/*
 * Connects AddShippingAddressFragment to its layout. It fills the fragment's form fields and sends
 * clicks on four views to the fragment's single onClick. Two of the clicked views,
 * set_shipping_address_sure and iv_delete_address, are also stored on the fragment. The other two,
 * select_mobile_book and select_city, are only listened to. unbind reverses all of this once,
 * nulling the fragment's fields and removing the four listeners.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lai.library.ButtonStyle;
import com.weldefen.nypay.R;

/**
 * Binds the views of AddShippingAddressFragment and its debounced clicks.
 */
public class AddShippingAddressFragment_ViewBinding implements Unbinder {
  private AddShippingAddressFragment target;

  private View viewSelectMobileBook;

  private View viewSelectCity;

  private View viewSetShippingAddressSure;

  private View viewIvDeleteAddress;

  public AddShippingAddressFragment_ViewBinding(final AddShippingAddressFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView then checks that the view is a
    // ButtonStyle and throws if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.set_shipping_address_sure, "field 'set_shipping_address_sure' and method 'onClick'");
    target.set_shipping_address_sure = Utils.castView(view, R.id.set_shipping_address_sure, "field 'set_shipping_address_sure'", ButtonStyle.class);
    viewSetShippingAddressSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The plain fields use findRequiredViewAsType, which finds and casts in one step. It fails
    // with the quoted field name when the id or the type is wrong.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    target.switch_defalut_address = Utils.findRequiredViewAsType(source, R.id.switch_defalut_address, "field 'switch_defalut_address'", SwitchCompat.class);
    // Bound the same way as the confirm button, so the fragment holds the icon as a field and also
    // receives its clicks.
    view = Utils.findRequiredView(source, R.id.iv_delete_address, "field 'iv_delete_address' and method 'onClick'");
    target.iv_delete_address = Utils.castView(view, R.id.iv_delete_address, "field 'iv_delete_address'", ImageView.class);
    viewIvDeleteAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_check = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layout_check'", LinearLayout.class);
    // This is a listener-only binding: no fragment field is set, and the view is held here just so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.select_mobile_book, "method 'onClick'");
    viewSelectMobileBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_city, "method 'onClick'");
    viewSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddShippingAddressFragment target = this.target;
    // Nulling target first makes a repeated unbind throw here instead of touching the views a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set_shipping_address_sure = null;
    target.et_name = null;
    target.et_mobile = null;
    target.tv_city = null;
    target.et_detail_address = null;
    target.switch_defalut_address = null;
    target.iv_delete_address = null;
    target.layout_check = null;

    // Listeners are removed in field order, not in the order they were set; each removal is
    // independent, so the order does not matter.
    viewSelectMobileBook.setOnClickListener(null);
    viewSelectMobileBook = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSetShippingAddressSure.setOnClickListener(null);
    viewSetShippingAddressSure = null;
    viewIvDeleteAddress.setOnClickListener(null);
    viewIvDeleteAddress = null;
  }
}
