/*
 * Draws grouped-list headers for a RecyclerView from a map whose keys are adapter positions where
 * a group starts and whose values are the group titles. getItemOffsets reserves a bar-high gap
 * above each group's first item. onDraw paints a bar into that gap behind the items. onDrawOver
 * paints a pinned bar for the group of the first visible child on top of everything. The map is
 * kept by reference, not copied, so later changes to it show up on the next layout and draw.
 */
package com.weldefen.nypay.utils.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

/**
 * 列表分组标题：在每组第一项上方画出标题栏，并在顶部悬浮当前分组的标题
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * key：分组第一项的位置，value：分组标题
     */
    private final LinkedHashMap<Integer, String> mHeaders;
    private final int mBarHeight;
    private final int mTextStart;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, LinkedHashMap<Integer, String> headers) {
        mHeaders = headers;
        // Sizes are converted from dp and sp to pixels once; for example, at density 3 the bar is
        // 84 px tall and the text starts 48 px from the left.
        mBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mTextStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mBackgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is ever set, and only for group starts; every other item gets no
        // gap, so onDraw relies on this gap being exactly mBarHeight.
        outRect.set(0, mHeaders.containsKey(position) ? mBarHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (mHeaders.containsKey(position)) {
                // The bar's bottom sits on the child's top margin, so the bar fills the gap that
                // getItemOffsets reserved above it.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawBar(c, left, right, bottom - mBarHeight, mHeaders.get(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no visible children or no groups there is nothing to pin.
        if (parent.getChildCount() == 0 || mHeaders.isEmpty()) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        // This is null when the first visible child lies before every group start; for example,
        // position 0 with groups starting at 3 draws no pinned bar.
        String title = headerFor(position);
        if (title == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // 下一组的标题到达时把悬浮标题顶上去
        if (mHeaders.containsKey(position + 1) && first.getBottom() < top + mBarHeight) {
            // When the next item starts a new group and the first child's bottom has risen into
            // the pinned bar, the bar follows that bottom upward, so the incoming header pushes it
            // out; for example, padding 0, a bar of 84 and a bottom of 50 give a top of -34.
            top = first.getBottom() - mBarHeight;
        }
        drawBar(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, title);
    }

    /**
     * 位置所属分组的标题（不大于该位置的最大分组起点）
     */
    private String headerFor(int position) {
        String title = null;
        int start = -1;
        // Every key is scanned instead of relying on insertion order, so the map need not be
        // sorted; the largest start not past the position wins, so keys 0, 5 and 12 with position
        // 7 give 5.
        for (Integer key : mHeaders.keySet()) {
            if (key <= position && key > start) {
                start = key;
                title = mHeaders.get(key);
            }
        }
        return title;
    }

    private void drawBar(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mBarHeight, mBackgroundPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their average from the bar's
        // middle centres the glyph box vertically.
        float baseline = top + mBarHeight / 2f - (fm.ascent + fm.descent) / 2;
        c.drawText(title == null ? "" : title, left + mTextStart, baseline, mTextPaint);
    }
}
