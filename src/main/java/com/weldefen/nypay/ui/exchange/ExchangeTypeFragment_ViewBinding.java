/*
 * Assigns the name and balance texts of ExchangeTypeFragment, the fields it marks with @BindView,
 * and nulls them on unbind(). ButterKnife.bind in that fragment's onCreateView reaches this
 * constructor.
 */
package com.weldefen.nypay.ui.exchange;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of ExchangeTypeFragment.
 */
public class ExchangeTypeFragment_ViewBinding implements Unbinder {
  private ExchangeTypeFragment target;

  public ExchangeTypeFragment_ViewBinding(final ExchangeTypeFragment target, View source) {
    this.target = target;

    target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_exchange_type_name, "field 'mNameText'", TextView.class);
    target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.tv_exchange_type_balance, "field 'mBalanceText'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mBalanceText = null;
  }
}
