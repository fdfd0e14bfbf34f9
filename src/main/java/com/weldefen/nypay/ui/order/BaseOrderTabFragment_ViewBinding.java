/*
 * Binds BaseOrderTabFragment's two tab radios, their group and the optional refresh layout, and
 * routes check changes on both radios to tabCheckChanged. The radio views are kept in fields so
 * that unbind can detach the listeners after clearing the fragment's fields. The class is not
 * final, so subclass bindings can run this constructor first and this unbind last.
 */
package com.weldefen.nypay.ui.order;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseOrderTabFragment_ViewBinding implements Unbinder {
  private BaseOrderTabFragment target;

  /**
   * These are held only so that unbind can remove the check listeners set here.
   */
  private View statusRadioView;
  private View timeRadioView;

  public BaseOrderTabFragment_ViewBinding(final BaseOrderTabFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_status, "field 'mStatusRadio' and method 'tabCheckChanged'");
    target.mStatusRadio = Utils.castView(view, R.id.rb_status, "field 'mStatusRadio'", RadioButton.class);
    statusRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both radios forward every check change, checks and unchecks alike, to the same fragment
        // method.
        target.tabCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_time, "field 'mTimeRadio' and method 'tabCheckChanged'");
    target.mTimeRadio = Utils.castView(view, R.id.rb_time, "field 'mTimeRadio'", RadioButton.class);
    timeRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.tabCheckChanged(p0, p1);
      }
    });

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRadioGroup'", RadioGroup.class);
    // Unlike the other views, this one is optional: a layout without smart_refresh leaves
    // mSmartRefreshLayout null instead of throwing.
    target.mSmartRefreshLayout = Utils.findOptionalViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseOrderTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, then the listeners are detached and the stored
    // radio views released.
    target.mStatusRadio = null;
    target.mTimeRadio = null;
    target.mRadioGroup = null;
    target.mSmartRefreshLayout = null;

    ((CompoundButton) statusRadioView).setOnCheckedChangeListener(null);
    statusRadioView = null;
    ((CompoundButton) timeRadioView).setOnCheckedChangeListener(null);
    timeRadioView = null;
  }
}
