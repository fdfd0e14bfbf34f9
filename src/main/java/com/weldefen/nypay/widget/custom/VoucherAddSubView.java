/*
 * Quantity stepper for a voucher amount, built from a plus image, a minus image and a digits-only
 * text field that init inflates and styles from the AddSubView attributes. Plus and minus clicks
 * change inputValue by mStep and write the result into the field. Every text change, typed or
 * written by the view itself, goes through afterTextChanged to onNumberInput. onNumberInput clamps
 * the number between mBuyMin and the lower of mBuyMax and inventory, sends warnings or the
 * accepted value, and updates button state. It calls setText itself, so it re-enters through the
 * text watcher, and the isSet flag mutes value callbacks while setCurrentNumber writes a number
 * from code.
 */
package com.weldefen.nypay.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldefen.commons.util.DensityUtil;
import com.weldefen.nypay.R;

/**
 * Its only input paths are its own plus and minus clicks and its own text field, handled by
 * onClick and the TextWatcher methods.
 */
public class VoucherAddSubView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private ImageView icPlus;
    private ImageView icMinus;
    private EditText etInput;
    private OnWarnListener mOnWarnListener;
    private OnChangeValueListener mOnChangeValueListener;
    /**
     * Purchase ceiling; together with inventory it forms the effective cap min(mBuyMax,
     * inventory), and Integer.MAX_VALUE means no limit until setBuyMax is called.
     */
    private int mBuyMax = Integer.MAX_VALUE;
    /**
     * Last accepted quantity; plus and minus step from this value rather than from the field text,
     * and onNumberInput overwrites it after each text change.
     */
    private int inputValue = 0;
    /**
     * Stock ceiling, unlimited by default; when it is below mBuyMax it is the bound that triggers
     * onWarningForInventory.
     */
    private int inventory = Integer.MAX_VALUE;
    /**
     * Lowest allowed quantity; getNumber also returns it for empty or unparseable text.
     */
    private int mBuyMin = 0;
    private int mStep = 1;
    /**
     * True only inside setCurrentNumber, where it keeps onNumberInput from calling
     * OnChangeValueListener; warnings are still sent while it is set.
     */
    private boolean isSet;

    public VoucherAddSubView(Context context) {
        this(context, null);
    }

    public VoucherAddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoucherAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public VoucherAddSubView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation, child lookup and listener wiring all happen inside this check, so the child
        // views are created only when attributes are supplied, as when inflated from XML.
        if (attrs != null) {
            // 取出自定义属性的值
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AddSubView);
            // 是否可编辑
            boolean isEditable = ta.getBoolean(6, true);
            ta.getString(9);

            // The attributes are read by numeric index, so each index must match its attribute's
            // position in the generated AddSubView styleable array. Dimensions default to -1 so
            // the checks below treat an absent attribute as not set.
            int subViewWidth = ta.getDimensionPixelSize(0, -1);
            int etInputWidth = ta.getDimensionPixelSize(5, -1);
            int textSize = ta.getDimensionPixelSize(4, -1);
            int textColor = ta.getColor(3, Color.BLACK);

            Drawable rootViewBackground = ta.getDrawable(1);
            Drawable addBackground = ta.getDrawable(10);
            Drawable subBackground = ta.getDrawable(7);
            Drawable inputBackground = ta.getDrawable(2);

            Drawable addDrawable = ta.getDrawable(11);
            Drawable subDrawable = ta.getDrawable(8);
            // All values are copied into locals above, so nothing may be read from the TypedArray
            // after it is recycled here.
            ta.recycle();
            // Inflates with this LinearLayout as root, so the plus, minus and input views become
            // children that the findViewById calls below can find.
            LayoutInflater.from(context).inflate(R.layout.layout_add_sub, this);

            icPlus = findViewById(R.id.ic_plus);
            icMinus = findViewById(R.id.ic_minus);
            // The field starts empty, so the minus button stays hidden until onViewChange sees a
            // number above zero.
            icMinus.setVisibility(View.INVISIBLE);
            etInput = findViewById(R.id.et_input);

            icPlus.setOnClickListener(this);
            icMinus.setOnClickListener(this);
            // From here on every setText on the field, including the ones in this class, runs
            // afterTextChanged.
            etInput.addTextChangedListener(this);

            setEditable(isEditable);
            etInput.setTextColor(textColor);

            // One LayoutParams object is shared by both buttons, giving them the same fixed width
            // and the parent's full height.
            if (subViewWidth > 0) {
                LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(subViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                icPlus.setLayoutParams(addParams);
                icMinus.setLayoutParams(addParams);
            }
            if (etInputWidth > 0) {
                LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(etInputWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                etInput.setLayoutParams(etParams);
            }
            if (textColor > 0) {
                etInput.setTextSize(textColor);
            }

            if (textSize > 0) {
                etInput.setTextSize(textSize);
            }
            if (rootViewBackground != null) {
                setBackgroundDrawable(rootViewBackground);
            }
            if (inputBackground != null) {
                etInput.setBackground(inputBackground);
            }
            if (subBackground != null) {
                icMinus.setBackground(subBackground);
            }
            if (addBackground != null) {
                icPlus.setBackground(addBackground);
            }
            // Custom images replace the layout's defaults, but setPlusEnable, onViewChange and
            // resetSubView later overwrite the plus image with the voucher_ic_add resources.
            if (subDrawable != null) {
                icMinus.setImageDrawable(subDrawable);
            }
            if (addDrawable != null) {
                icPlus.setImageDrawable(addDrawable);
            }
        }
    }

    /**
     * 设置是否可编辑
     *
     * @param isEditable 是否可编辑
     */
    private void setEditable(boolean isEditable) {
        if (isEditable) {
            etInput.setFocusable(true);
            // The no-argument DigitsKeyListener accepts only the keys 0 to 9, with no sign or
            // decimal point.
            etInput.setKeyListener(new DigitsKeyListener());
        } else {
            etInput.setFocusable(false);
            etInput.setKeyListener(null);
        }
    }

    /**
     * The warning helpers pass the limit that was hit, not the requested number, and do nothing
     * when no OnWarnListener is set.
     */
    private void warningForBuyMin() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMin(mBuyMin);
        }
    }

    private void warningForBuyMax() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMax(mBuyMax);
        }
    }

    private void warningForInventory() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForInventory(inventory);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ic_plus) {
            // Plus works only below the effective cap, and the step is clamped so the cap is
            // reached exactly; for example value 8, step 5 and mBuyMax 10 give 10, not 13.
            if (inputValue < Math.min(mBuyMax, inventory)) {
                inputValue = Math.min(inputValue + mStep, Math.min(mBuyMax, inventory));
                // setText runs afterTextChanged synchronously, so onNumberInput validates the new
                // value and notifies listeners before onClick returns.
                etInput.setText(inputValue + "");
            } else {
                // At the cap the lower of the two limits decides the warning; when the two limits
                // are equal, onWarningForBuyMax is sent.
                if (inventory < mBuyMax) {
                    warningForInventory();
                } else {
                    warningForBuyMax();
                }

            }

        } else if (i == R.id.ic_minus) {
            if (inputValue > mBuyMin) {
                // Subtraction is not clamped here. With mBuyMin 0, value 3 and step 5 the field
                // gets -2, and onNumberInput then resets inputValue to mBuyMin and clears the
                // text.
                inputValue -= mStep;
                etInput.setText(inputValue + "");
            } else {
                warningForBuyMin();
            }

        } else if (i == R.id.et_input) {
            // Moves the cursor after the last character of the field.
            etInput.setSelection(etInput.getText().toString().length());

        }
    }

    /**
     * 当输入框内容改变时调用该方法
     */
    @Override
    public void afterTextChanged(Editable editable) {
        onNumberInput();
    }

    /**
     * 当输入框内容改变时调用该方法
     */
    private void onNumberInput() {
        // An empty field lands in the in-range branch below and reports mBuyMin, because getNumber
        // maps empty text to mBuyMin.
        int number = getNumber();
        // Button state is computed from the raw number before clamping. An out-of-range value is
        // corrected by the setText calls below, which run this method again with the corrected
        // text.
        onViewChange();

        if (number < mBuyMin) {
            inputValue = mBuyMin;
            // Clearing the field re-enters this method, where the empty text reads as mBuyMin, so
            // the field shows blank rather than the minimum.
            etInput.setText("");
            if (mOnChangeValueListener != null && !isSet) {
                mOnChangeValueListener.onChangeValue(inputValue);
            }
            return;
        } else if (number > Math.min(mBuyMax, inventory)) {
            if (inventory < mBuyMax) {
                warningForInventory();
            } else {
                warningForBuyMax();
            }
            inputValue = Math.min(mBuyMax, inventory);
            etInput.setText(inputValue + "");
            // Puts the cursor after the rewritten digits so typing continues at the end.
            etInput.setSelection(etInput.getText().length());

        } else {
            inputValue = number;
            if (mOnChangeValueListener != null && !isSet) {
                mOnChangeValueListener.onChangeValue(number);
            }
        }

        // 判断输入框数字大于4是变长
        if (getEditTextNumber() > 4) {
            // The width is 48 dp, converted by DensityUtil.dip2px, plus 25 for each character
            // beyond four; for example six characters add 50. Only lengths above four set a width,
            // so shorter text leaves the last width in place.
            LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 48) + (getEditTextNumber() - 4) * 25, ViewGroup.LayoutParams.MATCH_PARENT);
            etInput.setLayoutParams(etParams);
        }
    }

    /**
     * 根据输入值改变控件状态
     */
    private void onViewChange() {
        int number = getNumber();

        // The minus button is hidden only if it was visible, and the text is cleared at the same
        // time, which re-enters onNumberInput once more with an empty field.
        if (number == 0) {
            if (icMinus.getVisibility() == VISIBLE) {
                icMinus.setVisibility(View.INVISIBLE);
                etInput.setText("");
                icPlus.setImageResource(R.drawable.voucher_ic_add_pressed);
            }

        } else if (number > 0) {
            // Negative numbers match neither branch, so the minus button stays as it was.
            icMinus.setVisibility(VISIBLE);
            icPlus.setImageResource(R.drawable.voucher_ic_add_pressed);

        }
        // Plus enabling tests mBuyMax only. At an inventory cap below mBuyMax the button stays
        // enabled, and a click sends the inventory warning from onClick.
        setPlusEnable(number < getBuyMax());
    }

    /**
     * 设置输入框初始数字
     *
     * @param number 要设置的数字
     */
    public VoucherAddSubView setCurrentNumber(int number) {
        // Clamps before writing: a number below mBuyMin gives mBuyMin, otherwise the lower of the
        // number and the cap, for example 30 with mBuyMax 20 and inventory 25 gives 20.
        if (number < mBuyMin) {
            inputValue = mBuyMin;
        } else {
            inputValue = Math.min(Math.min(mBuyMax, inventory), number);
        }
        // isSet must be raised before setText because the text watcher runs inside setText. The
        // nested onNumberInput calls then skip OnChangeValueListener, and the flag drops only
        // after both passes.
        isSet = true;
        etInput.setText(inputValue + "");
        // Runs validation again after the watcher already has, recomputing width and button state
        // from the final text.
        onNumberInput();
        isSet = false;
        return this;
    }

    public void resetSubView() {
        inputValue = 0;
        // The watcher is detached while clearing, so onNumberInput does not run. No listener is
        // called, no warning is sent, and inputValue stays 0 even when mBuyMin is higher.
        etInput.removeTextChangedListener(this);
        etInput.setText("");
        etInput.addTextChangedListener(this);
        // Button state is set by hand because the watcher did not run; only visibility and the
        // image change, and the plus button's enabled flag is left as it was.
        icMinus.setVisibility(View.INVISIBLE);
        icPlus.setImageResource(R.drawable.voucher_ic_add_pressed);
    }

    /**
     * 设置加号按钮是否可用
     *
     * @param enabled 是否可用
     */
    public void setPlusEnable(boolean enabled) {
        icPlus.setEnabled(enabled);
        icPlus.setClickable(enabled);
        // The pressed resource marks the enabled state and the normal resource the disabled one.
        icPlus.setImageResource(enabled ? R.drawable.voucher_ic_add_pressed : R.drawable.voucher_ic_add_normal);
    }

    public int getInventory() {
        return inventory;
    }

    /**
     * 设置商品库存
     *
     * @param inventory 新的库存
     */
    public VoucherAddSubView setInventory(int inventory) {
        // Only stores the limit; the current value is not re-clamped until the next text change or
        // button click.
        this.inventory = inventory;

        return this;
    }

    public VoucherAddSubView setBean(Object bean) {
        inventory = inventory;
        return this;
    }

    /**
     * 获取限购数量
     */
    public int getBuyMax() {
        return mBuyMax;

    }

    /**
     * 设置限制购买数量
     *
     * @param buyMax 新的限制购买数量
     */
    public VoucherAddSubView setBuyMax(int buyMax) {
        // Like setInventory, this stores the limit without re-checking the current value.
        mBuyMax = buyMax;

        return this;
    }

    /**
     * 设置起始购买数量
     *
     * @param buyMin 新的起始购买数量
     */
    public VoucherAddSubView setBuyMin(int buyMin) {
        mBuyMin = buyMin;

        return this;
    }

    /**
     * 设置库存、限购数量发生变化后的提醒接口
     *
     * @param listener 库存、限购数量发生变化后的提醒接口
     */
    public VoucherAddSubView setOnWarnListener(OnWarnListener listener) {
        mOnWarnListener = listener;

        return this;
    }

    /**
     * 设置购买数量变化后的监听器
     *
     * @param listener 购买数量变化后的监听器
     */
    public VoucherAddSubView setOnChangeValueListener(OnChangeValueListener listener) {
        mOnChangeValueListener = listener;

        return this;
    }

    /**
     * 获取每次加减的数目
     */
    public int getStep() {
        return mStep;

    }

    /**
     * 设置每次购买时改变的步进值
     *
     * @param step 新的步进值
     */
    public VoucherAddSubView setStep(int step) {
        // Both buttons use the step as given. Plus clamps its result to the cap, and minus relies
        // on onNumberInput to correct a result below mBuyMin.
        mStep = step;

        return this;
    }

    /**
     * 获取当前输入的数字
     */
    public int getNumber() {

        int result;
        try {
            result = Integer.parseInt(etInput.getText().toString());
        } catch (NumberFormatException e) {
            // Empty text and numbers outside the int range both throw NumberFormatException, so
            // for example 99999999999 reads as mBuyMin.
            return mBuyMin;
        }
        return result;
    }

    /**
     * TextWatcher
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 获取当前输入框字符数目
     */
    public int getEditTextNumber() {
        // onNumberInput uses this character count for its width rule.
        if (TextUtils.isEmpty(etInput.getText())) {
            return 0;
        } else {
            return etInput.getText().toString().length();
        }

    }

    /**
     * 当设置的购买数量超过库存、限购数量时提醒用户
     */
    public interface OnWarnListener {
        /**
         * Each callback gets the limit that stopped the change; onWarningForInventory is sent
         * instead of onWarningForBuyMax whenever inventory is the lower limit.
         */
        void onWarningForBuyMax(int buyMax);

        void onWarningForInventory(int inventory);

        void onWarningForBuyMin(int buyMin);
    }

    /**
     * 改变数量后的回调
     */
    public interface OnChangeValueListener {
        /**
         * @param value 加减之后的最新数量
         */
        void onChangeValue(int value);
    }
}
