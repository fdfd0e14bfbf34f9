// Stands in for TDialog (com.timmy.tdialog.TDialog), a DialogFragment built from a layout.
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

/**
 * Dialog whose content is the Builder's layout: the views given to addOnClickListener report to
 * the OnViewClickListener, the OnBindViewListener fills the views, and the window takes the
 * Builder's size, gravity, dim amount and animation.
 */
public class TDialog extends DialogFragment {
    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width;
    private int height;
    private float dimAmount = 0.2f;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOutside = true;
    private int dialogAnimationRes;
    private int[] ids;
    private OnBindViewListener bindViewListener;
    private OnViewClickListener onViewClickListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnKeyListener onKeyListener;

    /**
     * Settings live only in plain fields filled by the Builder, so a copy recreated by the
     * FragmentManager, for example after rotation, comes back with this constructor's defaults and
     * no layout or listeners. TDialog keeps its settings across recreation.
     */
    public TDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(cancelableOutside);
            if (onKeyListener != null) dialog.setOnKeyListener(onKeyListener);
        }
        View view = inflater.inflate(layoutRes, container, false);
        BindViewHolder holder = new BindViewHolder(view, this);
        if (ids != null) {
            for (int id : ids) holder.addOnClickListener(id);
        }
        if (bindViewListener != null) bindViewListener.bindView(holder);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = dimAmount;
        lp.gravity = gravity;
        if (dialogAnimationRes != 0) lp.windowAnimations = dialogAnimationRes;
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    /** Adds the dialog to the Builder's FragmentManager; it shows once the transaction runs. */
    public TDialog show() {
        fragmentManager.beginTransaction().add(this, "TDialog").commitAllowingStateLoss();
        return this;
    }

    public static class Builder {
        private final TDialog dialog = new TDialog();

        public Builder(@NonNull FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        /** Width as a fraction (0-1) of the screen width. */
        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            dialog.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        /** Height as a fraction (0-1) of the screen height. */
        public Builder setScreenHeightAspect(Context context, float heightAspect) {
            dialog.height = (int) (context.getResources().getDisplayMetrics().heightPixels * heightAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setDimAmount(float dim) {
            dialog.dimAmount = dim;
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public Builder setCancelableOutside(boolean cancel) {
            dialog.cancelableOutside = cancel;
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            dialog.dialogAnimationRes = animationRes;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.bindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            dialog.ids = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.onViewClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.onDismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            dialog.onKeyListener = listener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
