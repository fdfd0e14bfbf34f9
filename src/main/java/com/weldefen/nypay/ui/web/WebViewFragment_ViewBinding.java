/*
 * Binds WebViewFragment's web view, progress bar and close icon from an inflated layout, and
 * routes taps on the close icon to closeClick. The constructor throws if a required view is
 * missing or has the wrong type. unbind clears the fields and the click listener, and may run only
 * once.
 */
package com.weldefen.nypay.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * Kept so that unbind can detach the click listener from the close icon.
   */
  private View view2131296754;

  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.global_webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_close, "field 'mBarCloseView' and method 'closeClick'");
    target.mBarCloseView = Utils.castView(view, R.id.iv_bar_close, "field 'mBarCloseView'", ImageView.class);
    view2131296754 = view;
    // The debouncing listener drops a repeated tap that arrives before the previous tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind, or one after clearing, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mBarCloseView = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
