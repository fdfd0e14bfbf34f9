/*
 * Provides a frameless dialog fragment that uses the shared simple dialog layout, along with a
 * fluent Builder. The Builder collects a message, an icon and up to three button texts as resource
 * ids, each button text paired with a click listener. Builder.create passes the builder to
 * getInstance, which returns a new fragment; onCreate then applies the dialog style, and
 * onCreateView inflates the layout and binds it.
 */
package com.weldefen.nypay.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.weldefen.commons.widget.BaseDialogFragment;
import com.weldefen.nypay.R;

//通用dialog布局
public class SimpleDialogFragment extends BaseDialogFragment {

    /**
     * Returns a new fragment on each call.
     */
    public static SimpleDialogFragment getInstance(Builder builder) {
        SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
        return simpleDialogFragment;
    }
    /**
     * Callback types for the three buttons take no arguments and are package-private, so only code
     * in this package can implement them.
     */
    static interface OnSimplePositiveClickListener{
        void click();
    }
    static interface OnSimpleNeutralClickListener{
        void click();
    }
    static interface OnSimpleNegativeClickListener{
        void click();
    }

    /**
     * Each setter stores its value and returns this, so calls can chain; an int field that is
     * never set stays 0, and a listener stays null until its setter runs.
     */
    public static class Builder {
        private int mMessage;
        private int mIcon;
        private int mPositiveText;
        private int mNeutralText;
        private int mNegativeText;
        /**
         * The visibility fields are assigned only through the private setters below, so code
         * outside Builder cannot change them.
         */
        private int iconVisibility;
        private int positiveVisibility;
        private int neutralVisibility;
        private int negativeVisibility;
        private Context mContext;
        private OnSimplePositiveClickListener onSimplePositiveClickListener;
        private OnSimpleNeutralClickListener onSimpleNeutralClickListener;
        private OnSimpleNegativeClickListener onSimpleNegativeClickListener;
        public Builder(Context context) {
            mContext = context;
        }
        /**
         * 设置文本消息
         */
        public Builder setMessage(int message) {
            this.mMessage = message;
            return this;
        }

        /**
         * 设置icon图标
         */
        public Builder setIcon(int icon) {
            this.mIcon = icon;
            return this;
        }
        /**
         * 设置icon图标显示隐藏
         */
        private Builder setIconVisibility(int visibility) {
            this.iconVisibility = visibility;
            return this;
        }
        /**
         * 设置确定显示隐藏
         */
        private Builder setPositiveVisibility(int visibility) {
            this.positiveVisibility = visibility;
            return this;
        }

        /**
         * 设置显示隐藏
         */
        private Builder setNeutralVisibility(int visibility) {
            this.neutralVisibility = visibility;
            return this;
        }

        /**
         * 设置否定按钮显示隐藏
         */
        private Builder setNegativeVisibility(int visibility) {
            this.negativeVisibility = visibility;
            return this;
        }
        /**
         * 设置确定按钮显示文本
         */
        public Builder setPositive(int positiveText,OnSimplePositiveClickListener onPositiveClickListener) {
            // Text and listener are stored as a pair; a null listener is stored as given.
            this.mPositiveText = positiveText;
            this.onSimplePositiveClickListener = onPositiveClickListener;
            return this;
        }
        /**
         * 设置中间按钮显示文本
         */
        public Builder setNeutral(int neutralText,OnSimpleNeutralClickListener onSimpleNeutralClickListener) {
            this.mNeutralText = neutralText;
            this.onSimpleNeutralClickListener = onSimpleNeutralClickListener;
            return this;
        }
        /**
         * 设置取消按钮显示文本
         */
        public Builder setNegative(int negativeText,OnSimpleNegativeClickListener onSimpleNegativeClickListener) {
            this.mNegativeText = negativeText;
            this.onSimpleNegativeClickListener = onSimpleNegativeClickListener;
            return this;
        }

        /**
         * Ends the chain; calling create twice yields two separate fragments.
         */
        public SimpleDialogFragment create() {
            return getInstance(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, or the no-frame style and
        // the theme do not take effect.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_DialogFragment);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null container, this form of inflate attaches the layout to container and
        // returns container rather than the layout root.
        View view = inflater.inflate(R.layout.layout_dialog_simple, container);
        // Binds annotated fields of the view object itself, not of this fragment.
        ButterKnife.bind(view);
        return view;
    }

    @Override
    protected void initParams() {

    }
}
