/*
 * Keeps the clear icon in the right compound-drawable slot only while the field is focused and not
 * empty. Focus changes and text changes both recompute it, and a touch lifted over the icon's area
 * empties the field. The view listens to itself for both focus and text, set up in the
 * three-argument constructor that the other two chain to.
 */
package com.weldefen.commons.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the field. Losing focus reports the text to the IBlur listener.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept even while hidden, because hiding takes it out of the compound drawables.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors the last focus change, so that text changes show the icon only while focused.
     */
    private boolean mHasFocus;
    private IBlur mBlur;

    public interface IBlur {
        void onBlurListener(String s);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout's drawableRight is the icon when set; otherwise the platform's clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without these it would
        // have no size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // This fills the view's only focus-listener slot; an outside call to
        // setOnFocusChangeListener replaces it and stops both the icon updates and the blur
        // report.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnBlur(IBlur blur) {
        mBlur = blur;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing, so the area of a hidden icon does
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // Only x is tested: the hit area is the icon's width ending at the right padding, over
            // the full height. Width 600, padding 30 and icon 48 give x from 522 to 570.
            if (event.getX() <= right && event.getX() >= right - mClearDrawable.getBounds().width()) {
                // setText runs onTextChanged, which hides the icon while the field is focused.
                setText("");
            }
        }
        // The event still goes to the EditText, so the same tap also places the cursor and takes
        // focus.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mHasFocus = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
        if (!hasFocus && mBlur != null) {
            // Empty text is reported as "", never null.
            mBlur.onBlurListener(getText() == null ? "" : getText().toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mHasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
