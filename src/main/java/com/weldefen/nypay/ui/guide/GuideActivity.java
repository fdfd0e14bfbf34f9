/*
 * Shows the first-launch guide as three swipeable image pages in a ViewPager and records that the
 * guide has been seen.
 */
package com.weldefen.nypay.ui.guide;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.TabPagerAdapter;
import com.weldefen.nypay.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First-launch guide: three GuideImgFragment pages; the last page's button opens MainActivity.
 */
public class GuideActivity extends BaseActivity {
    /**
     * The pages are numbered 0 to PAGE_COUNT - 1, and each index goes to
     * GuideImgFragment.getInstance.
     */
    private static final int PAGE_COUNT = 3;

    @BindView(R.id.vp_guide)
    ViewPager mViewPager;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SplashActivity shows the guide until this flag is stored.
        SharedPreferencesManager.setGuideShown(this, true);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            fragments.add(GuideImgFragment.getInstance(i));
        }
        // No page titles are supplied, only the list of fragments.
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, null));
    }
}
