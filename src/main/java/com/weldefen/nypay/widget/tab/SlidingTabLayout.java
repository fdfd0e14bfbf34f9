/*
 * Keeps a row of text tabs, one per ViewPager page, inside a horizontal scroller and mirrors the
 * pager. Clicking a tab sets the pager's current item, and the pager's scroll callbacks move the
 * indicator and scroll the row to keep the current tab centred. setViewPager must be called first:
 * it registers this view as the page listener and builds the tabs through
 * notifyDataSetChangedNormal, which must be called again when the pages change. onDraw reads
 * mCurrentTab and mCurrentPositionOffset to place the indicator between two tabs during a swipe.
 */
package com.weldefen.nypay.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 联动的标签栏：标题取自 adapter 的 getPageTitle，选中标签下画指示条，底部画分隔线。
 * 标签少时平分宽度，多时可横向滚动。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroller's only child. All tabs live here and are indexed by page position.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnderlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mTextSelectColor = Color.BLACK;
    private int mTextUnselectColor = Color.GRAY;
    private final float mIndicatorHeight;
    private final float mIndicatorWidth;
    private final float mUnderlineHeight;
    private final float mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the scroller's width so equal-weight tabs fill it when they
        // fit.
        setFillViewport(true);
        // onDraw paints the indicator and the underline, so drawing must stay enabled for this
        // view.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        mIndicatorWidth = dp(20);
        mUnderlineHeight = dp(0.5f);
        mTabPadding = dp(12);
        mIndicatorPaint.setColor(Color.parseColor("#FDDE47"));
        mUnderlinePaint.setColor(Color.parseColor("#EEEEEE"));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (mViewPager != null) {
            // Detaches from any previous pager so two pagers cannot both drive the tabs.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChangedNormal();
    }

    /**
     * 按 adapter 当前的页数和标题重建标签
     */
    public void notifyDataSetChangedNormal() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        // With no pager or no adapter, the row is simply left empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            tab.setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(v -> {
                // Skips setCurrentItem when the tab is already current, avoiding a redundant page
                // change.
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps the pager's item into the tab range. For example, item 5 with 3 pages gives 2,
        // and no pages gives 0.
        mCurrentTab = mViewPager == null ? 0 : Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
        mCurrentPositionOffset = 0;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlinePaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 标签总宽超过可见宽度时改为按内容宽度排列、可滚动
        int available = MeasureSpec.getSize(widthMeasureSpec);
        // Sums each title's text width plus both side paddings, which is the width every tab needs
        // at wrap_content. Three 60 px titles with 36 px padding on each side total 3 × (60 + 72)
        // = 396.
        float total = 0;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            total += tab.getPaint().measureText(tab.getText().toString()) + 2 * mTabPadding;
        }
        // An available width of 0, as with an unspecified spec, keeps the equal-weight layout.
        boolean scrollable = available > 0 && total > available;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabsContainer.getChildAt(i).getLayoutParams();
            lp.width = scrollable ? LayoutParams.WRAP_CONTENT : 0;
            lp.weight = scrollable ? 0 : 1;
        }
        // The layout params change before super measures, so the new widths take effect in this
        // same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // The underline spans the container's width, which can be wider than the visible area, so
        // it scrolls along with the tabs.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mUnderlinePaint);
        // getChildAt returns null for an out-of-range index, which also covers an empty row.
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            // During a swipe the indicator slides linearly. Halfway (offset 0.5) from a tab
            // spanning 0–200 to one spanning 200–400, the span is 100–300, centred at 200.
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        float center = (left + right) / 2;
        // The indicator has the fixed width mIndicatorWidth and is centred on the tab rather than
        // covering its full width.
        canvas.drawRect(center - mIndicatorWidth / 2, height - mIndicatorHeight, center + mIndicatorWidth / 2, height, mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the indicator moves here; the text colours change in onPageSelected.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab, shifted by the swipe fraction, is centred in the visible width,
            // never scrolling past the left edge. For example, a 200 px tab at 600 in a 1000 px
            // view scrolls to 600 − 400 = 200.
            scrollTo(Math.max(0, tab.getLeft() + (int) (tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
