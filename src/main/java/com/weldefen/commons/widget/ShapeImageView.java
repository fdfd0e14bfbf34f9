/*
 * Clips drawing to a circle path that is rebuilt whenever the view's size changes. onDraw applies
 * the clip around the ImageView's own drawing, unless the shape type is set to something other
 * than 0.
 */
package com.weldefen.commons.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn inside a circle (avatars); shape type 1 draws it unclipped.
 */
public class ShapeImageView extends AppCompatImageView {

    private final Path mClip = new Path();
    /**
     * 0 clips to the circle; any other value, not only 1, draws unclipped.
     */
    private int mShapeType = 0;

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmShapeType(int shapeType) {
        mShapeType = shapeType;
        // The type is read only in onDraw, so a redraw is requested.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        // Centred circle with the smaller side as its diameter: a 200x100 view gets centre (100,
        // 50) and radius 50.
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShapeType != 0) {
            super.onDraw(canvas);
            return;
        }
        // Restoring to this saved count keeps the clip from reaching anything drawn after the
        // image.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
