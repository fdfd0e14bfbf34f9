/*
 * Lays out nine dot views from mLockViewFactory in a square 3-by-3 grid and turns a touch drag
 * into an ordered list of dot indices in mAnswer, drawing the connecting path over the dots. When
 * the finger lifts, the list is judged by mode. In reset mode it is kept as mFirstAnswer and the
 * next drawing is compared to it. In verify mode it goes to OnCheckGesturePwdListener, and the
 * caller reports back through setVerifyAnswerResult, which spends one try on failure. Each
 * ILockView is told its state as the gesture changes, and every touch-down clears the previous
 * gesture first.
 */
package com.weldefen.nypay.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.weldefen.nypay.config.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码，圆点由 LockViewFactory 生成（默认 LockView），点的编号 0-8。
 * 设置模式（0）：连接点数不足回调 onConnectCountUnmatched；第一次画完回调 onFirstPasswordFinished，
 * 第二次画完回调 onSetPasswordFinished（两次是否一致）。
 * 验证模式（1）：画完交给 OnCheckGesturePwdListener 校验（点数不足回调 onGestureNumError），
 * 校验结果经 setVerifyAnswerResult 传回：失败扣一次机会，回调 onGestureFinished，次数用完再回调 onGestureTryTimesBoundary。
 */
public class GestureLockLayout extends ViewGroup {

    public static final int RESET_MODE = 0;
    public static final int VERIFY_MODE = 1;

    /**
     * Dots per row and per column. Child index i sits at row i / 3 and column i % 3.
     */
    private static final int DOT_COUNT = 3;
    /**
     * The fewest dots a gesture may connect before it is judged, in either mode.
     */
    private static final int MIN_COUNT = 4;

    private final List<ILockView> mLockViews = new ArrayList<>();
    private final List<Integer> mAnswer = new ArrayList<>();
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * The first accepted drawing in reset mode. Null means the next drawing is treated as a first
     * attempt.
     */
    private List<Integer> mFirstAnswer;
    private LockViewFactory mLockViewFactory;
    private int mMode = RESET_MODE;
    /**
     * Only setVerifyAnswerResult lowers this and nothing here restores it, so callers refill it
     * with setTryTimes.
     */
    private int mTryTimes = 3;
    private boolean mTouchable = true;
    /**
     * Set when the finger lifts after a non-empty gesture. It blocks further selection and the
     * trailing line until the next touch-down.
     */
    private boolean mFinished;
    /**
     * The last touch point, used to draw the live line from the last chosen dot to the finger.
     */
    private float mLastX;
    private float mLastY;

    private OnLockVerifyListener mOnLockVerifyListener;
    private OnLockResetListener mOnLockResetListener;
    private OnCheckGesturePwdListener mOnCheckGestureListener;

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // The factory must be assigned before createLockViews runs, because that method calls it.
        mLockViewFactory = () -> new LockView(getContext());
        createLockViews();
    }

    private void createLockViews() {
        // Clears both lists together so child i and mLockViews entry i stay aligned; selectAt and
        // showResult rely on that pairing.
        removeAllViews();
        mLockViews.clear();
        for (int i = 0; i < DOT_COUNT * DOT_COUNT; i++) {
            ILockView lockView = mLockViewFactory.newLockView();
            mLockViews.add(lockView);
            addView(lockView.getView());
        }
    }

    /**
     * @param mode 0 设置手势，1 验证手势
     */
    public void setMode(int mode) {
        mMode = mode;
        // Changing mode discards any pending first drawing.
        mFirstAnswer = null;
        resetGesture();
    }

    public void setTryTimes(int tryTimes) {
        mTryTimes = tryTimes;
    }

    public int getTryTimes() {
        return mTryTimes;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    /**
     * 清除已画的手势
     */
    public void resetGesture() {
        mAnswer.clear();
        mPath.reset();
        mFinished = false;
        // Restores the normal path colour after a failed result turned it red.
        mPathPaint.setColor(pathColor());
        for (ILockView lockView : mLockViews) {
            lockView.onNoFinger();
        }
        invalidate();
    }

    /**
     * 验证模式下，服务端校验结果
     */
    public void setVerifyAnswerResult(boolean success) {
        // Colours the dots still held in mAnswer, so the result must arrive before the next
        // touch-down clears them.
        showResult(success);
        if (!success) {
            mTryTimes--;
        }
        if (mOnLockVerifyListener != null) {
            mOnLockVerifyListener.onGestureFinished(success);
            // The boundary callback comes after onGestureFinished and fires on every later failure
            // too, since mTryTimes keeps falling below zero. With no verify listener set, the
            // count still drops but no one is told.
            if (!success && mTryTimes <= 0) {
                mOnLockVerifyListener.onGestureTryTimesBoundary();
            }
        }
    }

    public void setOnLockVerifyListener(OnLockVerifyListener listener) {
        mOnLockVerifyListener = listener;
    }

    public void setOnLockResetListener(OnLockResetListener listener) {
        mOnLockResetListener = listener;
    }

    public void setOnCheckGestureListener(OnCheckGesturePwdListener listener) {
        mOnCheckGestureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The square side is the width alone when the height is unconstrained, otherwise the
        // smaller side, and each dot gets exactly a third of it. For example, 900 by 1200 gives a
        // size of 900 and 300 px cells.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        int cell = MeasureSpec.makeMeasureSpec(size / DOT_COUNT, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getMeasuredWidth() / DOT_COUNT;
        for (int i = 0; i < getChildCount(); i++) {
            // Child 5 with 300 px cells goes to column 2, row 1, so left is 600 and top is 300.
            int left = (i % DOT_COUNT) * cell;
            int top = (i / DOT_COUNT) * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable) {
            // Events are still consumed while touch is disabled, so they do not pass through to
            // views behind.
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts clean, wiping any result colours from the last one.
                resetGesture();
                selectAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mFinished) {
                    selectAt(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting without touching any dot is ignored: mFinished stays false and nothing
                // is reported.
                if (!mFinished && !mAnswer.isEmpty()) {
                    mFinished = true;
                    onGestureDrawn();
                }
                break;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    private void selectAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The hit radius is 3/10 of the cell width (1/2 minus 1/5), so a touch must land near
            // the centre. With 300 px cells the radius is 90 px.
            float radius = child.getWidth() / 2f - child.getWidth() / 5f;
            float dx = x - (child.getLeft() + child.getWidth() / 2f);
            float dy = y - (child.getTop() + child.getHeight() / 2f);
            // A dot already in the gesture cannot be chosen again, and the loop stops at the first
            // new hit, so at most one dot is added per event.
            if (!mAnswer.contains(i) && dx * dx + dy * dy <= radius * radius) {
                mAnswer.add(i);
                mLockViews.get(i).onFingerTouch();
                float cx = child.getLeft() + child.getWidth() / 2f;
                float cy = child.getTop() + child.getHeight() / 2f;
                if (mAnswer.size() == 1) {
                    mPath.moveTo(cx, cy);
                } else {
                    mPath.lineTo(cx, cy);
                }
                if (mOnLockVerifyListener != null) {
                    mOnLockVerifyListener.onGestureSelected(i);
                }
                break;
            }
        }
    }

    private void onGestureDrawn() {
        // A copy is handed to the listeners and stored as mFirstAnswer, so clearing mAnswer later
        // does not change it.
        List<Integer> answer = new ArrayList<>(mAnswer);
        if (mMode == VERIFY_MODE) {
            if (answer.size() < MIN_COUNT) {
                showResult(false);
                if (mOnCheckGestureListener != null) {
                    mOnCheckGestureListener.onGestureNumError();
                }
            } else if (mOnCheckGestureListener != null) {
                mOnCheckGestureListener.onCheckGesture(answer);
            }
            // For a gesture of MIN_COUNT dots or more, the dots stay in the touched state until
            // setVerifyAnswerResult reports the result.
            return;
        }
        if (answer.size() < MIN_COUNT) {
            showResult(false);
            if (mOnLockResetListener != null) {
                mOnLockResetListener.onConnectCountUnmatched(answer.size(), MIN_COUNT);
            }
        } else if (mFirstAnswer == null) {
            mFirstAnswer = answer;
            if (mOnLockResetListener != null) {
                mOnLockResetListener.onFirstPasswordFinished(answer);
            }
        } else {
            // List equality checks order as well as members, so the same dots drawn in a different
            // order do not match.
            boolean matched = mFirstAnswer.equals(answer);
            showResult(matched);
            if (!matched) {
                // A mismatch restarts setting, so the next drawing becomes the new first answer.
                mFirstAnswer = null;
            }
            if (mOnLockResetListener != null) {
                mOnLockResetListener.onSetPasswordFinished(matched, answer);
            }
        }
    }

    private void showResult(boolean matched) {
        for (Integer index : mAnswer) {
            if (matched) {
                mLockViews.get(index).onFingerUpMatched();
            } else {
                mLockViews.get(index).onFingerUpUnmatched();
            }
        }
        mPathPaint.setColor(matched ? pathColor() : Color.parseColor("#F7564A"));
        invalidate();
    }

    private int pathColor() {
        // Uses the theme colour from Constant when it is set, prefixing it with '#'.
        // Color.parseColor throws if that value is not a valid hex colour.
        return TextUtils.isEmpty(Constant.mThemeBgColor) ? Color.parseColor("#FDDE47") : Color.parseColor("#" + Constant.mThemeBgColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // dispatchDraw runs after the children have drawn, so the path appears on top of the dots.
        super.dispatchDraw(canvas);
        if (mAnswer.isEmpty()) {
            return;
        }
        canvas.drawPath(mPath, mPathPaint);
        // While the finger is down, a live segment follows it from the last chosen dot.
        if (!mFinished) {
            View last = getChildAt(mAnswer.get(mAnswer.size() - 1));
            canvas.drawLine(last.getLeft() + last.getWidth() / 2f, last.getTop() + last.getHeight() / 2f, mLastX, mLastY, mPathPaint);
        }
    }

    public interface OnLockVerifyListener {
        void onGestureSelected(int id);

        void onGestureFinished(boolean success);

        void onGestureTryTimesBoundary();
    }

    public interface OnLockResetListener {
        void onConnectCountUnmatched(int connectCount, int minCount);

        void onFirstPasswordFinished(List<Integer> answerList);

        void onSetPasswordFinished(boolean isMatched, List<Integer> answerList);
    }

    public interface OnCheckGesturePwdListener {
        void onCheckGesture(List<Integer> answerList);

        void onGestureNumError();
    }
}
