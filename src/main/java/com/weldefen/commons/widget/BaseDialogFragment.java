/*
 * Provides a base for dialogs whose window is shaped each time the fragment starts. onCreateDialog
 * builds a title-less dialog with the cancel rules. onStart then calls the subclass's initParams,
 * which can apply the centered preset or the bottom preset; both presets read the shared dim,
 * offset and width fields. dismiss and onCancel both notify the optional dismiss listener. Helpers
 * show or hide the soft keyboard for an EditText.
 */
package com.weldefen.commons.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.weldefen.commons.R;
import com.weldefen.commons.util.DensityUtil;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    /**
     * Given in dp and turned into pixels with DensityUtil.dip2px in setLikeDialog only;
     * setBottomDialog ignores it.
     */
    protected int mWindowY = -50;//dialog底部的距离，负的往上，正的往下
    protected float mDimAmount = 0.4f;//非dialog区域的透明度
    /**
     * Used only by setLikeDialog: if DensityUtil.getWidthInPx returns 1080, the width is
     * (int)(1080 * 0.90) = 972 px.
     */
    protected float mWindowWidthRatio = 0.90f;//设置dialog的宽度为屏幕的多少，如0.85就是占了其中的85%
    protected OnDialogDismissListener mOnDialogDismissListener;

    public interface OnDialogDismissListener {
        public void onDialogDismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window already exist by onStart, which the presets need through
        // getDialog().getWindow(). onStart runs again on every restart, so the layout is reapplied
        // each time.
        initParams();
    }

    /**
     * Subclasses set the window layout here, for example by adjusting the m* fields and then
     * calling setLikeDialog or setBottomDialog.
     */
    protected abstract void initParams();


    protected void trackScreenView() {
        getUserVisibleHint();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added to the dialog, and that
        // happens later in the DialogFragment lifecycle.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // isCancelable returns the fragment's own cancelable flag, so the Dialog matches it;
        // cancelling by an outside touch is a separate hook that subclasses can override.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCancelableOutside());
        return dialog;
    }

    protected boolean isCancelableOutside() {
        return true;
    }

    /**
     * Centered-card preset: the width is a share of the screen, the height wraps the content, and
     * y moves the window from its gravity position; the gravity itself is left unchanged.
     */
    protected void setLikeDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = mDimAmount;
            lp.y = DensityUtil.dip2px(mContext, mWindowY);
            lp.width = (int) (DensityUtil.getWidthInPx(mContext) * mWindowWidthRatio);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(getWindowAnimationStyle());
            window.setAttributes(lp);
        }
    }

    /**
     * Bottom-sheet preset: the window spans the full width and sits at the bottom edge, so
     * mWindowY and mWindowWidthRatio have no effect here.
     */
    protected void setBottomDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = mDimAmount;
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(getWindowAnimationStyle());
            window.setAttributes(lp);
        }
    }

    /**
     * Both presets use this style, so overriding it changes the enter and exit animation for
     * either layout.
     */
    protected int getWindowAnimationStyle() {
        return R.style.pop_center_anim;
    }

    @Override
    public void dismiss() {
        // This runs only when dismiss is called directly; a cancel from the back key or an outside
        // touch goes through onCancel, which also notifies the listener.
        super.dismiss();
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDialogDismiss();
        }
    }

    public void showSoftInput(final EditText et) {
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one. The 150 ms delay lets the focus request settle before the keyboard is requested.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et, 0);
        }, 150);
    }

    public void HideSoftInput(EditText editText){

        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide is skipped when the input manager is not active or the field has no window
        // token, since a hide needs the token of an attached window.
        if (imm.isActive() && editText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDialogDismiss();
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mOnDialogDismissListener = listener;
    }
}
