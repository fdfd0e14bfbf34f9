// Stand-in for com.to.aboomy.banner's IndicatorView: one mark per page (dots, or dashes for style 3), the current one in the selector colour.
package com.to.aboomy.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class IndicatorView extends View {

    private static final int INDICATOR_DASH = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float unit;
    private int style;
    private int color = 0x88ffffff;
    private int selectorColor = 0xffffffff;
    private int count;
    private int current;

    public IndicatorView(Context context) {
        super(context);
        unit = 3 * context.getResources().getDisplayMetrics().density;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        invalidate();
        return this;
    }

    void setCount(int count) {
        this.count = count;
        this.current = 0;
        requestLayout();
        invalidate();
    }

    void select(int position) {
        current = position;
        invalidate();
    }

    /**
     * Any style but 3 draws the same round mark, which jumps on select, whereas the library's
     * IndicatorView draws its other styles differently and slides the mark with the page scroll.
     */
    private float markWidth() {
        return style == INDICATOR_DASH ? 4 * unit : 2 * unit;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : (int) Math.ceil(count * markWidth() + (count - 1) * 2 * unit);
        setMeasuredDimension(width, (int) Math.ceil(2 * unit));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = markWidth();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectorColor : color);
            float left = i * (w + 2 * unit);
            canvas.drawRoundRect(left, 0, left + w, 2 * unit, unit, unit, paint);
        }
    }
}
