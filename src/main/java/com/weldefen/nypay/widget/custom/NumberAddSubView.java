/*
 * Quantity stepper built in code as three TextViews in a row: minus, value and plus. setValue,
 * setMinValue and setMaxValue each refresh which buttons are enabled. onClick steps the value by
 * one inside the bounds and then reports the new value to the listener. The setters do not clamp,
 * so a value set outside the range stays as given until a click moves it.
 */
package com.weldefen.nypay.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购物车数量加减控件：[-] 数量 [+]。数量在 minValue 和 maxValue 之间，
 * 点击加减改变数量后回调 OnButtonClickListener；到达上下限时点击无效。
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {

    private final TextView mSubButton;
    private final TextView mValueText;
    private final TextView mAddButton;
    /**
     * The defaults allow values from 1 upward with no practical upper limit.
     */
    private int value = 1;
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private OnButtonClickListener mOnButtonClickListener;

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSubButton = createText("-");
        mValueText = createText(String.valueOf(value));
        mAddButton = createText("+");
        // Each button is 28 dp wide and the value box is 40 dp; all three fill the row's height.
        int button = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        int text = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        addView(mSubButton, new LayoutParams(button, LayoutParams.MATCH_PARENT));
        addView(mValueText, new LayoutParams(text, LayoutParams.MATCH_PARENT));
        addView(mAddButton, new LayoutParams(button, LayoutParams.MATCH_PARENT));
        mSubButton.setOnClickListener(this);
        mAddButton.setOnClickListener(this);
    }

    private TextView createText(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        return view;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // There is no range check here; for example, setValue(0) with a minimum of 1 shows 0,
        // disables minus and leaves plus enabled.
        this.value = value;
        mValueText.setText(String.valueOf(value));
        updateButtons();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        updateButtons();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        updateButtons();
    }

    public void setOnButtonClickListenter(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    private void updateButtons() {
        // Each button is enabled only while one more step in its direction stays in range.
        mSubButton.setEnabled(value > minValue);
        mAddButton.setEnabled(value < maxValue);
    }

    @Override
    public void onClick(View v) {
        // The bound is checked again, so a click at a limit does nothing even if the button is
        // enabled; because value < maxValue, value + 1 cannot overflow.
        if (v == mAddButton && value < maxValue) {
            setValue(value + 1);
            if (mOnButtonClickListener != null) {
                // The listener receives the value after setValue has stored and displayed it.
                mOnButtonClickListener.onButtonAddClick(v, value);
            }
        } else if (v == mSubButton && value > minValue) {
            setValue(value - 1);
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onButtonSubClick(v, value);
            }
        }
    }

    public interface OnButtonClickListener {
        void onButtonAddClick(View view, int value);

        void onButtonSubClick(View view, int value);
    }
}
