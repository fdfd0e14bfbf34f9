/*
 * Connects `LoginFragment`'s tab layout and view pager fields to views in its layout by id.
 * `unbind` clears them, and calling it a second time throws.
 */
package com.weldefen.nypay.ui.user;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.tabLayoutLogin = Utils.findRequiredViewAsType(source, R.id.tabLayoutLogin, "field 'tabLayoutLogin'", SlidingTabLayout.class);
    target.viewPageLogin = Utils.findRequiredViewAsType(source, R.id.viewPageLogin, "field 'viewPageLogin'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // `target` is nulled on the first call, so a repeated `unbind` fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutLogin = null;
    target.viewPageLogin = null;
  }
}
