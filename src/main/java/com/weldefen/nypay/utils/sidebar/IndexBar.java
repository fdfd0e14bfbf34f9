/*
 * Vertical letter index: letters from setNavigators are drawn in equal slices of the padded
 * height, and each touch is mapped to a slice to report the letter under the finger. A press
 * reports onTouchingStart and then a letter change. Moves report onTouchingLetterChanged only when
 * the slice changes. Release or cancel reports onTouchingEnd. mFocusIndex carries the bold letter
 * between these events.
 */
package com.weldefen.nypay.utils.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条：竖排绘制索引字母，按下、滑动、抬起时回调所在字母
 */
public class IndexBar extends View {

    private final List<String> mNavigators = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangeListener mListener;
    /**
     * A value of -1 means no letter is highlighted; release and setNavigators both restore it.
     */
    private int mFocusIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * The letters are copied, so later changes to the caller's list do not show; a null list
     * empties the bar.
     */
    public void setNavigators(List<String> navigators) {
        mNavigators.clear();
        if (navigators != null) {
            mNavigators.addAll(navigators);
        }
        mFocusIndex = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        // This is the height of one slice; for example, a height of 520 with 10 px padding top and
        // bottom and 26 letters gives 19.23. It is 0 when the bar is empty, and onTouchEvent
        // returns before it would divide by that.
        return mNavigators.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mNavigators.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < mNavigators.size(); i++) {
            // The slice centre is moved down by the font's half ascent-plus-descent to get a
            // baseline that centres the letter.
            float centerY = getPaddingTop() + h * i + h / 2;
            mPaint.setFakeBoldText(i == mFocusIndex);
            canvas.drawText(mNavigators.get(i), x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNavigators.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // The index is clamped, so touches above or below the bar still pick the first or last
        // letter; for example, y = -40 gives -2, which becomes 0.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(mNavigators.size() - 1, index));
        String letter = mNavigators.get(index);
        switch (event.getAction()) {
            // Focus is -1 after the previous release, so a press normally also passes through
            // changeFocus and reports a letter change.
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onTouchingStart(letter);
                }
                changeFocus(index, letter);
                break;
            case MotionEvent.ACTION_MOVE:
                changeFocus(index, letter);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight is cleared before the end is reported with the letter under the
                // last touch point.
                mFocusIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onTouchingEnd(letter);
                }
                break;
        }
        // Consuming every event while letters exist keeps the move and up events of the gesture
        // coming to this view.
        return true;
    }

    private void changeFocus(int index, String letter) {
        // Repeated moves inside the same slice neither redraw nor call the listener.
        if (index != mFocusIndex) {
            mFocusIndex = index;
            invalidate();
            if (mListener != null) {
                mListener.onTouchingLetterChanged(letter);
            }
        }
    }

    public interface OnTouchingLetterChangeListener {
        void onTouchingStart(String letter);

        void onTouchingLetterChanged(String letter);

        void onTouchingEnd(String letter);
    }
}
