/*
 * Serves as a smartrefresh RefreshHeader. It draws a shadowed white disc with a 270-degree arc at
 * the centre of the view and, optionally, a filled curved band across the top. A looping
 * one-second ValueAnimator feeds mRotation into onDraw while the state is Refreshing. Any other
 * state stops the animator and returns the arc to its starting angle.
 */
package com.weldefen.nypay.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Material 风格下拉刷新头：白色圆盘中一段旋转的圆弧，刷新时转动；可选在顶部画贝塞尔波浪背景。
 */
public class MaterialHeader extends View implements RefreshHeader {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final Path mWavePath = new Path();
    /**
     * The animated values from 0 to 360 are used directly as degrees of rotation.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);
    private final float mDensity;
    private boolean mShowBezierWave = true;
    private float mRotation;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // onMeasure reports this minimum height unless the parent forces a different one.
        setMinimumHeight((int) (60 * mDensity));
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setShadowLayer(2 * mDensity, 0, mDensity, 0x33000000);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(2.5f * mDensity);
        mArcPaint.setColor(Color.parseColor("#FDDE47"));
        mWavePaint.setColor(Color.parseColor("#FDDE47"));
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        // Each frame stores the new angle and redraws.
        mAnimator.addUpdateListener(animation -> {
            mRotation = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * 是否显示贝塞尔波浪背景
     */
    public MaterialHeader setShowBezierWave(boolean show) {
        mShowBezierWave = show;
        invalidate();
        return this;
    }

    /** As high as its disc (the minimum height), not the whole of the refresh layout. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // colors[0] paints the wave and colors[1] paints the arc. Extra entries are ignored, and
        // an empty call only redraws.
        if (colors.length > 0) {
            mWavePaint.setColor(colors[0]);
        }
        if (colors.length > 1) {
            mArcPaint.setColor(colors[1]);
        }
        invalidate();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            // The isStarted check prevents a restart, which would snap the arc back to 0 if
            // Refreshing were reported twice.
            if (!mAnimator.isStarted()) {
                mAnimator.start();
            }
        } else if (mAnimator.isStarted()) {
            mAnimator.cancel();
            mRotation = 0;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep calling invalidate after the view leaves
        // the window.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mShowBezierWave) {
            mWavePath.reset();
            // The path starts at (0,0) and runs along the top, then down the right side to a third
            // of the height. It then curves through a control point at the bottom centre back to
            // the left side. With a height of 180, both edges sit at 60 and the curve dips to 120
            // in the middle.
            mWavePath.lineTo(width, 0);
            mWavePath.lineTo(width, height / 3f);
            mWavePath.quadTo(width / 2f, height, 0, height / 3f);
            mWavePath.close();
            canvas.drawPath(mWavePath, mWavePaint);
        }
        float radius = 20 * mDensity;
        float cx = width / 2f;
        float cy = height / 2f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        // The arc's box is 55% of the disc radius. At density 3 the disc radius is 60 px and the
        // arc radius is 33 px.
        float arc = radius * 0.55f;
        mArcRect.set(cx - arc, cy - arc, cx + arc, cy + arc);
        // The arc starts at the top (-90 degrees) plus the rotation and sweeps 270 degrees,
        // leaving a 90-degree gap.
        canvas.drawArc(mArcRect, mRotation - 90, 270, false, mArcPaint);
    }
}
