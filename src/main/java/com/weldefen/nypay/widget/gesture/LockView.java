/*
 * Draws one gesture-lock dot as a square view whose look follows one of four state values. The
 * on... methods and setCurrentState store the state and call postInvalidate. onDraw then
 * recomputes the radii from the width and passes the centered canvas to the matching draw method.
 * All draw methods share one Paint, so style and stroke width carry over between draws.
 */
package com.weldefen.nypay.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.weldefen.commons.util.DensityUtil;
import com.weldefen.nypay.config.Constant;

/**
 * 手势密码圆点view
 */

public class LockView extends View implements ILockView {

    //状态
    //无状体
    private static final int STATE_NO_FINGER = 0;
    //手指触摸状态
    private static final int STATE_FINGER_TOUCH = 1;
    //手指抬起状态，密码匹配
    private static final int STATE_FINGER_UP_MATCH = 2;
    //手指抬起状态，密码不匹配
    private static final int STATE_FINGER_UP_UNMATCH = 3;
    //初始状态
    private int mCurrentState = STATE_NO_FINGER;

    //外圆半径
    private float mOuterRadius;
    //内圆半径
    private float mInnerRadius;

    //画笔
    private Paint mPaint;
    //画外圆背景色
    private String mOuterColor;
    //画内圆背景色
    private String mInnerColor;

    public LockView(Context context) {
        this(context,null);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Alpha bytes are prefixed to the theme color: the theme value "FDDE47" gives an outer
        // color of "#66FDDE47" (partly transparent) and an inner color of "#FFFDDE47" (opaque).
        // The theme value must be six hex digits without '#', or Color.parseColor throws when the
        // touch state is drawn.
        if (TextUtils.isEmpty(Constant.mThemeBgColor)){
            mOuterColor = "#66FDDE47";
            mInnerColor = "#FFFDDE47";
        }else {
            mOuterColor = "#66"+ Constant.mThemeBgColor;
            mInnerColor = "#FF" + Constant.mThemeBgColor;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller side for both dimensions, so a 300x200 spec gives a 200x200 view; spec
        // modes are ignored.
        int size = widthSize>heightSize?heightSize:widthSize;
        setMeasuredDimension(size,size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view center so every draw method can use (0,0) as the circle
        // center.
        canvas.translate(getWidth()/2,getHeight()/2);
        // Recomputed on each draw after integer halving: a width of 200 gives an outer radius of
        // 80 and an inner radius of 20. A width under 40 gives a negative radius, and Canvas then
        // draws nothing.
        mOuterRadius = getWidth()/2-20;
        mInnerRadius = mOuterRadius/4;
        // A value outside the four constants, possible through setCurrentState, matches no case
        // and leaves the view blank.
        switch (mCurrentState){
            case STATE_NO_FINGER:
                drawNoFinger(canvas);
                break;
            case STATE_FINGER_TOUCH:
                drawFingerTouch(canvas);
                break;
            case STATE_FINGER_UP_MATCH:
                drawFingerUpMatched(canvas);
                break;
            case STATE_FINGER_UP_UNMATCH:
                drawFingerUpUnmatched(canvas);
                break;
        }
    }

    //绘制无手指触摸状体
    private void drawNoFinger(Canvas canvas){
          mPaint.setStyle(Paint.Style.FILL);
          mPaint.setColor(Color.parseColor("#FFEBEBEB"));
          // The stroke width does not affect this fill, but it stays on the shared paint for later
          // stroked circles.
          mPaint.setStrokeWidth((float)DensityUtil.dip2px(getContext(),2));
          canvas.drawCircle(0,0,mOuterRadius,mPaint);
    }
    //绘制手指按下状体
    private void drawFingerTouch(Canvas canvas){

        //绘制外圆
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor(mOuterColor));
        canvas.drawCircle(0,0,mOuterRadius,mPaint);
        //绘制内圆
        mPaint.setColor(Color.parseColor(mInnerColor));
        canvas.drawCircle(0,0,mInnerRadius,mPaint);

    }
    //绘制手指抬起密码匹配状体
    private void drawFingerUpMatched(Canvas canvas){
        mPaint.setStyle(Paint.Style.FILL);
        //外圆颜色
        mPaint.setColor(Color.parseColor("#4CF5A623"));
        canvas.drawCircle(0,0,mOuterRadius,mPaint);

        //内圆
        mPaint.setColor(Color.parseColor("#FFF5A623"));
        canvas.drawCircle(0,0,mInnerRadius,mPaint);

        //内圈白色画线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#FFFFFFFF"));
        canvas.drawCircle(0,0,mInnerRadius+2,mPaint);

        //外圆边线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#FFF5A623"));
        mPaint.setStrokeWidth((float)DensityUtil.dip2px(getContext(),1));
        canvas.drawCircle(0,0,mOuterRadius,mPaint);

    }

    //绘制手指抬起密码不匹配状体
    private void drawFingerUpUnmatched(Canvas canvas){
         mPaint.setStyle(Paint.Style.FILL);
         //外圆颜色
         mPaint.setColor(Color.parseColor("#EDACA7"));
         canvas.drawCircle(0,0,mOuterRadius,mPaint);

         //内圆颜色
         mPaint.setColor(Color.parseColor("#F7564A"));
         canvas.drawCircle(0,0,mInnerRadius,mPaint);

         //外圆边线
         mPaint.setStyle(Paint.Style.STROKE);
         mPaint.setColor(Color.parseColor("#F7564A"));
         mPaint.setStrokeWidth((float)DensityUtil.dip2px(getContext(),1));
         canvas.drawCircle(0,0,mOuterRadius,mPaint);

    }

    /**
     * 手指离开控件（无状态）
     */
    public void onNoFinger() {
        mCurrentState = STATE_NO_FINGER;
        postInvalidate();
    }


    /**
     * 手指按下（普通状态）
     */
    public void onFingerTouch() {
        mCurrentState = STATE_FINGER_TOUCH;
        postInvalidate();
    }

    /**
     * 手指抬起，密码匹配（选中状态）
     */
    public void onFingerUpMatched() {
        mCurrentState = STATE_FINGER_UP_MATCH;
        postInvalidate();
    }

    /**
     * 手指抬起，密码不匹配（错误状态）
     */
    public void onFingerUpUnmatched() {
        mCurrentState = STATE_FINGER_UP_UNMATCH;
        postInvalidate();
    }

    /**
     * Takes the raw state value; postInvalidate lets this method and the on... methods be called
     * from any thread.
     */
    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
        postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }
}
