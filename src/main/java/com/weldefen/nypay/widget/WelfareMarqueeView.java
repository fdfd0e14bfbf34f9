/*
 * Scrolls one line of text horizontally across a SurfaceView on a background thread. setContent
 * turns a string or list into `content` (items joined by a spacer of spaces) and into `string`,
 * the text actually drawn, and starts the thread. run() moves x left by speed every 10 ms and
 * calls onDraw1. onDraw1 applies the repeat mode (wrap in continuous, restart from the right in
 * interval, stop in once-time), then clears the canvas and draws. x, string, content and isRoll
 * are written by UI-thread setters and read by the rolling thread; onDraw1 draws while holding the
 * holder's lock.
 */
package com.weldefen.nypay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;

import com.weldefen.nypay.R;

import java.util.List;

public class WelfareMarqueeView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private static final String TAG = "MarqueeView";
    private SurfaceHolder holder;
    private Thread thread;
    //滚动速度：数值越大滚动越快
    private float speed = 1.0f;
    //字符颜色
    private int textColor = Color.BLACK;
    //字号:dp
    private float textSize = 12;
    //水平字符间距：dp
    private int textDistanceDp = 10;
    /**
     * Run of spaces put after each content item. setTextDistance rebuilds it with one more space
     * than the whole-space count it computes.
     */
    private String blankSpacer = "";
    /**
     * Width in px of one space, measured by getBlankWidth.
     */
    private float blankWidth;

    //滚动类型(一次性滚动，间隔滚动，连续滚动),默认间隔滚动
    private int repeatType = REPET_INTERVAL;
    /**
     * 起始滚动位置, 值在 0.0-1.0 之间有效，默认在最右侧
     */
    private float startLocationDistance = 1;
    //点击停止滚动
    private boolean isClickStop = false;
    //设置内容时是否重新设置滚动初始位置（需要startLocationDistance配置来辅助）
    private boolean isResetLocation = true;
    //------变量----
    private TextPaint paint;
    /**
     * Left edge of the drawn string in px. It drops by speed each tick and goes negative once the
     * text passes the view's left edge.
     */
    private float x = 0;
    /**
     * Half the font's top-to-bottom height. Every getContentWidth call refreshes it, and onDraw1
     * uses it to centre the baseline.
     */
    private float textHeight;
    private boolean isRoll = false;
    /**
     * In continuous mode this is one copy of content plus textDistance; otherwise it is content
     * alone. Interval and once-time modes compare -x against it.
     */
    private int contentWidth;
    /**
     * content ends with blankSpacer; string is what gets drawn, which is several copies of content
     * in continuous mode.
     */
    private String content = "",
            string;
    private int repetCount = 0;
    /**
     * Gap width in px, rounded down to a whole number of spaces.
     */
    private int textDistance;
    /**
     * When true, the next frame recomputes spacing and moves x back to the start position.
     */
    private boolean resetInit = true;
    private Rect rect;
    /**
     * 循环 定值
     */
    public static final int REPET_INTERVAL = 1;
    /**
     * 一次性 定值
     */
    public static final int REPET_ONCETIME = 0;
    /**
     * 连续 定值
     */
    public static final int REPET_CONTINUOUS = 2;

    public WelfareMarqueeView(@NonNull Context context) {
        this(context, null);
    }

    public WelfareMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs must run before initPaint, because the paint takes the colour and size read from
     * attributes.
     */
    public WelfareMarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initPaint();
        initClick();
    }

    public void appendContent(String newContent){

    }

    private void initClick() {
        setOnClickListener(v -> {
            // Clicks toggle rolling only when click-to-stop is enabled.
            if (!isClickStop) return;
            if (isRoll) {
                stopRoll();
            } else {
                continueRoll();
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        // Indices 0 to 7 are positions in the WelfareMarqueeView styleable array, so they must
        // follow the order of its entries.
        TintTypedArray tintTypedArray = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.WelfareMarqueeView);
        textColor = tintTypedArray.getColor(3, textColor);
        isClickStop = tintTypedArray.getBoolean(1, isClickStop);
        isResetLocation = tintTypedArray.getBoolean(0, isResetLocation);
        speed = tintTypedArray.getFloat(6, speed);
        // Read in dp; initPaint converts it to px.
        textSize = tintTypedArray.getFloat(5, textSize);
        textDistanceDp = tintTypedArray.getInteger(4, textDistanceDp);
        startLocationDistance = tintTypedArray.getFloat(7, startLocationDistance);
        repeatType = tintTypedArray.getInt(2, repeatType);
        tintTypedArray.recycle();
        this.holder = getHolder();
        this.holder.addCallback(this);
        // The surface is drawn over the window with a translucent format, so cleared pixels show
        // the views behind it.
        this.setZOrderMediaOverlay(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);// 设置画布 背景透明
    }

    private void initPaint() {
        rect = new Rect();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(dp2px(textSize));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to nearest. For example, 12 dp at density 2.75 gives 33 + 0.5, which
        // becomes 33.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Locks the holder's canvas, so each frame replaces the surface content. It runs on the
     * rolling thread under the holder lock.
     */
    protected void onDraw1(Canvas canvas) {
        synchronized (holder) {
            Canvas mCanvas = holder.lockCanvas();
            if (resetInit) {//是否重新初始化位置和数据
                setTextDistance(textDistanceDp);
                // Clamps the start fraction to 0..1. A value of 1 starts the text at the right
                // edge and 0 at the left edge.
                if (startLocationDistance < 0) {
                    startLocationDistance = 0;
                } else if (startLocationDistance > 1) {
                    startLocationDistance = 1;
                }
                x = getWidth() * startLocationDistance;
                resetInit = false;
            }
            /**
             * 按循环类型处理滚动位置
             */
            switch (repeatType) {
                case REPET_CONTINUOUS://连续
                    // After the text has scrolled past one full copy, x moves back by one copy's
                    // width. The copies are identical, so the frame looks the same and the drawn
                    // string keeps its length.
                    float copyWidth = paint.measureText(content);
                    // For example, with copyWidth 200, once x reaches -200 it becomes 0.
                    if (copyWidth > 0 && -x >= copyWidth) {
                        x += copyWidth;
                    }
                    break;
                case REPET_INTERVAL://间隔
                    // After the whole content has left on the left, the text restarts at the right
                    // edge. For example, with width 300 and contentWidth 500, x goes from -500
                    // back to 300.
                    if (contentWidth <= -x) {
                        x = getWidth();
                    }
                    break;
                case REPET_ONCETIME://一次性
                    // stopRoll runs here on the rolling thread itself. Clearing isRoll ends the
                    // run loop after this frame is drawn.
                    if (contentWidth < -x) {
                        stopRoll();
                    }
                    break;
                // Any unknown repeat type behaves like once-time.
                default:
                    if (contentWidth < -x) {
                        stopRoll();
                    }
                    break;
            }
            if (string != null && mCanvas != null) {
                // Clears the previous frame first; otherwise earlier positions of the text would
                // stay visible.
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // The baseline sits at mid-height plus a quarter of the font height, as textHeight
                // is already halved.
                mCanvas.drawText(string, x, getHeight() / 2 + textHeight / 2, paint);
            }
            // lockCanvas returns null when no surface is available, so unlock only happens after a
            // successful lock.
            if (mCanvas != null) {
                holder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    /**
     * 设置循环类型,重置数据和初始化
     */
    public void setRepetType(int repetType) {
        // setContent rebuilds string and contentWidth for the new mode.
        this.repeatType = repetType;
        resetInit = true;
        setContent(content);
    }

    /**
     * 重置内容数据集，并重新初始化位置和数据
     */
    public void setResetContent(List<String> content) {
        resetInit = true;
        setContent(content);
    }

    @Override
    public void run() {
        // The loop runs until isRoll is cleared or content is empty. At speed 1.0 that is about 1
        // px per 10 ms, plus the time spent drawing.
        while (isRoll && !TextUtils.isEmpty(content)) {
            try {
                Thread.sleep(10);
                x -= speed;
                onDraw1(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 继续滚动
     */
    public void continueRoll() {
        // Does nothing if already rolling; any earlier thread is interrupted before a new one
        // starts.
        if (!isRoll) {
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
            isRoll = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * 暂停滚动
     */
    public void stopRoll() {
        // isRoll is cleared before the interrupt so the run loop exits instead of continuing.
        isRoll = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void setClickStop(boolean isClickStop) {
        this.isClickStop = isClickStop;
    }

    private void setContinueble(int type) {
        this.repeatType = type;
    }

    /**
     * 设置空格大小（文字间距）
     */
    public void setTextDistance(int texDistance) {
        // The gap is rounded down to whole spaces, with at least one. For example, 10 dp at
        // density 3 is 30 px; with a 7 px space, w = 4, textDistance = 28 and blankSpacer gets 5
        // spaces.
        blankWidth = getBlankWidth();
        int w = (int) (dp2px(texDistance) / blankWidth);
        // Forces at least one space when the gap is narrower than a space.
        if (w == 0) w = 1;
        textDistance = (int) (blankWidth * w);
        blankSpacer = "";
        for (int i = 0; i <= w; i++) {//获得空格数量
            blankSpacer += " ";
        }
        // Re-applies the current content so it picks up the new spacer. setContent(String) ignores
        // empty content.
        setContent(content);
    }

    /**
     * 获得空格大小
     */
    private float getBlankWidth() {
        // Measuring the same letters with and without a space between them gives the space's
        // width.
        float w1 = getContentWidth("en en");
        float w2 = getContentWidth("enen");
        return w1 - w2;
    }

    /**
     * 获得内容宽度
     */
    private float getContentWidth(String content) {
        if (content == null || content == "") return 0;
        if (rect == null) {
            rect = new Rect();
        }
        paint.getTextBounds(content, 0, content.length(), rect);
        // Also refreshes textHeight as a side effect.
        textHeight = getContentHeight(); //获取绘制文字的高度
        return rect.width();
    }

    /**
     * 文字高度
     */
    private float getContentHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float fontHeight = Math.abs(metrics.bottom - metrics.top);
        // Half the font height; onDraw1 halves it again when centring.
        return fontHeight / 2;
    }

    /**
     * 字符颜色
     */
    public void setTextColor(@ColorRes int resId) {
        if (resId != 0) {
            // Stores the resource id, not the resolved colour.
            this.textColor = resId;
            paint.setColor(getResources().getColor(resId));
        }
    }

    /**
     * 字号:dp
     */
    public void setTextSize(float size) {
        if (size > 0) {
            this.textSize = size;
            paint.setTextSize(dp2px(size));
            // Recomputes contentWidth with the gap, as continuous mode does; string is not
            // rebuilt.
            contentWidth = (int) (getContentWidth(content) + textDistance);
        }
    }

    /**
     * 滚动速度：数值越大滚动越快
     */
    public void setTextSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * 新文字元素内容（list）
     */
    public void setContent(List<String> list) {
        setTextDistance(textDistanceDp);
        String strNews = "";
        // Each item is followed by the spacer. For example, ["A","B"] becomes "A" + spacer + "B" +
        // spacer.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++)
                strNews += list.get(i) + blankSpacer;//有多少个字符创就有多少个空格
        }
        setContent(strNews);
    }

    /**
     * 新文字元素内容
     */
    public void setContent(String str) {
        // Empty input leaves the current content unchanged.
        if (TextUtils.isEmpty(str)) return;
        // With reset enabled, every new content restarts from the start position.
        if (isResetLocation)
            x = getWidth() * startLocationDistance;

        // Guarantees a trailing gap, so joined copies do not touch.
        if (!str.endsWith(blankSpacer)){
            str += blankSpacer;
        }
        content = str;

        if (repeatType == REPET_CONTINUOUS) {
            contentWidth = (int) (getContentWidth(str) + textDistance);
            // Enough copies to cover the view plus overhang. For example, with width 1080 and
            // contentWidth 400, count is 4 and the loop appends 5 copies (2000 px).
            int count = getWidth() / contentWidth + 2;//文字连接拼装
            repetCount = 0;
            string = "";
            for (int i = 0; i <= count; i++) {
                string += content;
            }
        } else {
            // In once-time mode, new content after the text has fully scrolled off restarts from
            // the start position.
            if (x < 0 && repeatType == REPET_ONCETIME && -x > contentWidth){
                x = getWidth() * startLocationDistance;
            }
            string = str;
            // Outside continuous mode, the width excludes the gap.
            contentWidth = (int) getContentWidth(content);
        }
        // Setting content starts rolling if it is not already running.
        if (!isRoll) {
            continueRoll();
        }
    }

    /**
     * 设置内容时是否重新设置滚动初始位置
     */
    private void setResetLocation(boolean reset) {
        this.isResetLocation = reset;
    }

    @Override
    public void surfaceCreated(SurfaceHolder s) {
        this.holder = s;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts rolling that was running when the surface was destroyed.
        if (thread != null && !isRoll) {
            continueRoll();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears isRoll so the loop ends but keeps the thread reference; surfaceChanged later sees
        // it and restarts rolling.
        if (thread != null) {
            isRoll = false;
        }
    }


}
