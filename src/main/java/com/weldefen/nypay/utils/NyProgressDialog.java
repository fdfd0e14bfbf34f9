/*
 * Shows and hides one app-wide loading dialog held in a static field. Calling show again with the
 * same context returns the dialog already on screen; a different context replaces it. A null or
 * Application context makes show return null. dismiss closes the dialog and clears the field.
 * ProgressDlg itself is a non-cancelable, undimmed dialog with a transparent window, and its
 * spinner is tinted from the theme colour.
 */
package com.weldefen.nypay.utils;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;

public class NyProgressDialog {

    /**
     * 加载框
     */
    private static ProgressDlg progressDialog;

    public static ProgressDlg show(Context context) {
        if (context == null) {
            return null;
        }
        // Reuse is decided by the identity of the context stored in ProgressDlg.iContext. A dialog
        // shown for another screen is closed before a new one is built.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (context != progressDialog.iContext) {
                dismiss();
            } else {
                return progressDialog;
            }
        }

        if (context != null) {
            // An Application context is rejected because a dialog needs the window token of an
            // activity-like context.
            if (!(context instanceof Application)) {
                progressDialog = new ProgressDlg(context);
                progressDialog.show();
                return progressDialog;
            }
        } else {
            return null;
        }
        return null;
    }

    public static void dismiss() {
        // The field is cleared only when the dialog is still showing; otherwise the old reference
        // stays until the next show replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static class ProgressDlg extends Dialog {
        Context iContext;

        public ProgressDlg(Context context) {
            super(context);
            iContext = context;
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
            getWindow().setDimAmount(0.0f);
            // Neither outside taps nor the back key close it, so callers must close it through
            // dismiss().
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            this.setContentView(R.layout.loading_alert);
            ProgressBar mProgress = (ProgressBar) findViewById(R.id.progressBar1);
            // Constant.mThemeBgColor is a hex colour without the leading #, so FF8800 becomes
            // #FF8800. When it is empty the yellow app colour is used; a value that cannot be
            // parsed makes Color.parseColor throw.
            if (TextUtils.isEmpty(Constant.mThemeBgColor)) {
                mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(iContext, R.color.color_yellow), PorterDuff.Mode.SRC_IN); // 设置进度条颜色
            } else {
                mProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#" + Constant.mThemeBgColor), PorterDuff.Mode.SRC_IN); // 设置进度条颜色
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            return super.onCreatePanelView(featureId);
        }
    }
}
