// Stand-in for com.youth.banner 1.4's Banner: a pager of images drawn by an ImageLoader, with a dot or number indicator and auto play.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {

    // BannerConfig values: styles 0 none, 1 dots, 2 number (3-5 add titles, which the app never sets);
    // gravity 5 left, 6 center, 7 right.
    private static final int NOT_INDICATOR = 0;
    private static final int NUM_INDICATOR = 2;
    private static final int NUM_INDICATOR_TITLE = 3;
    private static final int LEFT = 5;
    private static final int RIGHT = 7;
    private static final long DELAY_TIME = 2000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final TextView number;
    private int bannerStyle = 1;
    private ImageLoader imageLoader;
    private List<?> images = Collections.emptyList();
    private List<?> shown = Collections.emptyList();
    private OnBannerListener listener;
    private boolean playing;

    /**
     * Touching the pager does not pause auto play in this stub, unlike the library's Banner, which
     * stops it on a press and starts it again on release.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = shown.size();
            if (playing && count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                // Going from the last page back to page 0 is a jump with no slide, whereas the
                // library's Banner adds a copy page at each end so auto play keeps sliding
                // forward.
                pager.setCurrentItem(next, next != 0);
                postDelayed(this, DELAY_TIME);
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
        int pad = dp(10);
        dots = new LinearLayout(context);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        number = new TextView(context);
        number.setTextColor(0xffffffff);
        number.setPadding(pad, dp(2), pad, dp(2));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);
        bg.setCornerRadius(dp(10));
        number.setBackground(bg);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(pad, pad, pad, pad);
        addView(number, lp);
        setIndicatorGravity(6);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        dots.setGravity(type == LEFT ? Gravity.START : type == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images == null ? Collections.emptyList() : images;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the images set last, from the first page, and starts auto play. */
    public Banner start() {
        shown = new ArrayList<>(images);
        pager.setAdapter(new Pages());
        dots.removeAllViews();
        for (int i = 0; i < shown.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, lp);
        }
        showIndicator(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        playing = true;
        removeCallbacks(turn);
        postDelayed(turn, DELAY_TIME);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void showIndicator(int position) {
        boolean numbered = bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE;
        dots.setVisibility(bannerStyle == NOT_INDICATOR || numbered || shown.size() < 2 ? GONE : VISIBLE);
        number.setVisibility(numbered && !shown.isEmpty() ? VISIBLE : GONE);
        number.setText((position + 1) + "/" + shown.size());
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? 0xffffffff : 0x88ffffff);
            dots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class Pages extends PagerAdapter {

        private final List<?> items = shown;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = imageLoader.createImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), items.get(position), view);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
