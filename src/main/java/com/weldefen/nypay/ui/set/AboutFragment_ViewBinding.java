/*
 * Connects AboutFragment to its inflated layout. The constructor looks up aboutTv and four
 * clickable rows in the source view, and it routes each row's click to target.onClick, which tells
 * the rows apart by the view passed in. The row views are kept in fields only so that unbind can
 * later detach their listeners. unbind may run once, and it nulls the target's view field and
 * these references.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of AboutFragment and its debounced clicks.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind call sees null and throws.
   */
  private AboutFragment target;

  private View viewLlAboutUs;

  private View viewLlPrivacy;

  private View viewLlUserAgreement;

  private View viewLlIdea;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing from the layout, so every id bound here must
    // exist in it.
    View view;
    target.aboutTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'aboutTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    viewLlAboutUs = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onClick'");
    viewLlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onClick'");
    viewLlUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_idea, "method 'onClick'");
    viewLlIdea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutTv = null;

    viewLlAboutUs.setOnClickListener(null);
    viewLlAboutUs = null;
    viewLlPrivacy.setOnClickListener(null);
    viewLlPrivacy = null;
    viewLlUserAgreement.setOnClickListener(null);
    viewLlUserAgreement = null;
    viewLlIdea.setOnClickListener(null);
    viewLlIdea = null;
  }
}
