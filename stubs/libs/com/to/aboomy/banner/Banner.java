// Stand-in for com.to.aboomy.banner's Banner: a pager whose pages are made by Holders from a HolderCreator, with an IndicatorView and auto play.
package com.to.aboomy.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {

    private static final long TURNING_TIME = 2500;

    private final ViewPager pager;
    private IndicatorView indicator;
    private HolderCreator<?> holderCreator;
    private List<?> pages = Collections.emptyList();

    /**
     * Turning goes on while the user touches the pager, whereas the library's Banner pauses auto
     * play during a touch.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                // From the last page this jumps to page 0 without animation, and the pager stops
                // at both ends. The library's Banner loops on with no visible wrap.
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
                postDelayed(this, TURNING_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.select(position);
                }
            }
        });
    }

    /** Replaces the indicator, shown at the bottom centre. */
    public Banner setIndicator(IndicatorView indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = Math.round(10 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        indicator.setCount(pages.size());
        return this;
    }

    public HolderCreator<?> getHolderCreator() {
        return holderCreator;
    }

    public Banner setHolderCreator(HolderCreator<?> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /** Shows these items from the first page and (re)starts auto play. */
    public Banner setPages(List<?> items) {
        pages = new ArrayList<>(items);
        pager.setAdapter(new Pages());
        if (indicator != null) {
            indicator.setCount(pages.size());
        }
        removeCallbacks(turn);
        postDelayed(turn, TURNING_TIME);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        postDelayed(turn, TURNING_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {

        private final List<?> items = pages;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<Object> holder = (Holder<Object>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), position, items.get(position));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
