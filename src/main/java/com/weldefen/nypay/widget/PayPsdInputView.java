/*
 * Six-digit payment password field drawn as a row of boxes with one dot per digit. The EditText
 * still holds the digits, but onDraw never calls the superclass, so only the grid and dots are
 * painted. onTextChanged fires the listener once an insertion brings the text to six characters,
 * choosing the callback from mComparePassword. onSelectionChanged pins the cursor to the end, so
 * digits can only be added or removed at the tail.
 */
package com.weldefen.nypay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支付密码输入框：6 个格子，每输入一位画一个圆点。输满 6 位时：
 * 没有比对密码则回调 inputFinished，与比对密码相同回调 onEqual，不同回调 onDifference。
 */
public class PayPsdInputView extends AppCompatEditText {

    private static final int MAX_COUNT = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * An empty string means no comparison, so the next six digits go to inputFinished.
     */
    private String mComparePassword = "";
    private onPasswordListener mListener;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text at six characters or fewer, so a length of exactly six
        // means complete.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setColor(Color.parseColor("#D8D8D8"));
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.BLACK);
    }

    /**
     * 设置密码比对监听
     */
    public void setComparePassword(onPasswordListener listener) {
        mListener = listener;
    }

    /**
     * 设置要比对的密码；为空表示下次输满时只回调 inputFinished
     */
    public void setComparePassword(String password) {
        mComparePassword = password == null ? "" : password;
    }

    /**
     * 清空已输入的密码
     */
    public void cleanPsd() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // The callback waits for a change that inserted characters and left exactly six; deletions
        // are skipped, and cleanPsd allows another round.
        if (text == null || text.length() != MAX_COUNT || lengthAfter == 0 || mListener == null) {
            return;
        }
        String psd = text.toString();
        if (TextUtils.isEmpty(mComparePassword)) {
            mListener.inputFinished(psd);
        } else if (mComparePassword.equals(psd)) {
            mListener.onEqual(psd);
        } else {
            mListener.onDifference(mComparePassword, psd);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾
        CharSequence text = getText();
        // Any other selection is moved to the end; the early return leaves the superclass to the
        // call that setSelection itself triggers.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box is a sixth of the width; for example, 600 px gives 100.
        float cell = (float) getWidth() / MAX_COUNT;
        // The border is inset by half the stroke so its outer edge is not clipped at the view
        // bounds.
        float half = mBorderPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(mRect, mBorderPaint);
        for (int i = 1; i < MAX_COUNT; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), mBorderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // The dot radius is an eighth of the smaller of box width and height; for example, a 100
        // px box at 80 px height gives 10.
        float radius = Math.min(cell, getHeight()) / 8;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, mDotPaint);
        }
    }

    public interface onPasswordListener {
        /**
         * 两次输入不一致
         */
        void onDifference(String oldPsd, String newPsd);

        /**
         * 与比对密码一致
         */
        void onEqual(String psd);

        /**
         * 输入完成（无比对密码）
         */
        void inputFinished(String psd);
    }
}
