/*
 * Binds PwdLoginFragment's widgets and click handlers to views found under a source view, and
 * undoes that in unbind. The constructor assigns seven fields and routes clicks on the login,
 * register and forget-password views to the fragment's single loginClicks method. Those three
 * clicked views are kept so that unbind can detach their listeners. unbind may run only once: it
 * clears the target first, so a second call throws.
 */
package com.weldefen.nypay.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.commons.widget.ClearEditText;
import com.weldefen.nypay.R;

public class PwdLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared.
   */
  private PwdLoginFragment target;

  /**
   * Holds the login view. It and the two fields below are kept only so unbind can remove their
   * click listeners.
   */
  private View view2131296408;

  private View view2131296507;

  private View view2131296433;

  public PwdLoginFragment_ViewBinding(final PwdLoginFragment target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ClearEditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'loginClicks'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131296408 = view;
    // The debouncing listener drops rapid repeat taps. All three clickable views pass the tapped
    // view to the same loginClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicks(p0);
      }
    });
    target.cb_eye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cb_eye'", CheckBox.class);
    target.ischeckPromise = Utils.findRequiredViewAsType(source, R.id.ischeck_promise, "field 'ischeckPromise'", CheckBox.class);
    target.userProtocol = Utils.findRequiredViewAsType(source, R.id.userProtocol, "field 'userProtocol'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", LinearLayout.class);
    // This view is looked up but not stored on the fragment, because only its click handler is
    // bound.
    view = Utils.findRequiredView(source, R.id.btn_registered, "method 'loginClicks'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "method 'loginClicks'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PwdLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.login = null;
    target.cb_eye = null;
    target.ischeckPromise = null;
    target.userProtocol = null;
    target.checkBox = null;

    // Removing the listeners releases the fragment reference that each anonymous listener
    // captured.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
