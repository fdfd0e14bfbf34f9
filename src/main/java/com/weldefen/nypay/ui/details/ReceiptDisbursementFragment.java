/*
 * Shows receipt and disbursement details as a tabbed pager with a filter panel that opens and
 * closes with a check toggle. initTabView builds mFragments and detailStates as parallel lists, so
 * a pager position indexes both. While the panel is open, its radio groups write the working
 * values mDict and time. The confirm button copies them into the current tab's DetailState, turns
 * the time code into a yyyyMMdd date range and reloads that tab's DetailListFragment from page 1.
 * Each time the panel opens, it restores its radio buttons from that tab's saved state.
 */
package com.weldefen.nypay.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.TabPagerAdapter;
import com.weldefen.nypay.bean.DetailState;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReceiptDisbursementFragment extends BaseFragment {
    /**
     * Working type filter edited by the type radio group: "" for all, "add" or "sub"; it only
     * reaches a tab's DetailState when the confirm button is pressed.
     */
    private String mDict = "";
    private View mRootView;
    /**
     * Working time code: "1" means no date limit, while "2", "3" and "4" become month offsets of
     * -1, -3 and -6 when the filter is applied.
     */
    private String time = "1";

    /**
     * Holds one entry per pager page, in the same order as detailStates, so getCurrentItem()
     * indexes both lists.
     */
    List<Fragment> mFragments;
    List<DetailState> detailStates;

    @BindView(R.id.stl_tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.ctv_filter)
    CheckedTextView mFilterCheck;


    @BindView(R.id.detail_layout)
    LinearLayout detail_layout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    public static ReceiptDisbursementFragment getInstance() {
        ReceiptDisbursementFragment fragment = new ReceiptDisbursementFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once, so a later onCreateView returns the same view
        // with its listeners and current filter intact.
        if (mRootView == null) {

            mRootView = inflater.inflate(R.layout.detail_fragment_main, container, false);
            // Binding has to come before initView, which reads the bound fields.
            ButterKnife.bind(this, mRootView);
            initView();
        }

        return mRootView;
    }

    private void initView() {
        initWhiteStatus(null);
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
        setStandaloneToolbarTitle(R.string.detail_title_receipt_disbursement);
        // The filter panel stays hidden until the filter toggle is checked.
        detail_layout.setVisibility(View.GONE);
        initTabView();
    }

    private void initTabView() {
        String[] strings = getResources().getStringArray(R.array.tab_receipt_disbursement_details);
        List<String> list = new ArrayList<>();
        mFragments = new ArrayList<>();
        detailStates = new ArrayList<>();

        // Only one tab is created, so the string array must have at least one title for
        // strings[0].
        mFragments.add(DetailListFragment.getInstance("100002"));
        list.add(strings[0]);
        // A matching DetailState is added for each fragment, so the per-tab lookups by pager
        // position stay in range.
        detailStates.add(new DetailState());

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, list.toArray(new String[list.size()]));
        mViewPager.setAdapter(tabPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * Each click flips the toggle. Opening the panel looks up its views again and sets new
     * listeners, which replace the ones from the previous opening.
     */
    @OnClick(R.id.ctv_filter)
    void viewClick() {
        mFilterCheck.toggle();
        if (mFilterCheck.isChecked()) {
            detail_layout.setVisibility(View.VISIBLE);
            RadioGroup rg_detail_type_filter = detail_layout.findViewById(R.id.rg_detail_type_filter);
            RadioGroup rg_detail_time_filter = detail_layout.findViewById(R.id.rg_detail_time_filter);
            View detail_background = detail_layout.findViewById(R.id.detail_background);
            TextView pop_btn = detail_layout.findViewById(R.id.pop_btn);
            // Tapping the background closes the panel without saving anything; the next opening
            // reloads mDict and time from the tab's DetailState.
            detail_background.setOnClickListener(v -> {
                mFilterCheck.setChecked(false);
                detail_layout.setVisibility(View.GONE);
            });
            rg_detail_type_filter.setOnCheckedChangeListener((radioGroup, i) -> {
                switch (i) {
                    case R.id.type_all:
                        mDict = "";
                        break;
                    case R.id.type_add:
                        mDict = "add";
                        break;
                    case R.id.type_sub:
                        mDict = "sub";
                        break;
                }
            });
            // The checked button id is mapped to a time code; an id outside the four cases leaves
            // time unchanged.
            rg_detail_time_filter.setOnCheckedChangeListener((radioGroup, i) -> {
                switch (i) {
                    case R.id.time_all:
                        time = "1";
                        break;
                    case R.id.time_one:
                        time = "2";
                        break;
                    case R.id.time_three:
                        time = "3";
                        break;
                    case R.id.time_six:
                        time = "4";
                        break;
                }
            });
            pop_btn.setOnClickListener(v -> {
                mFilterCheck.setChecked(false);
                detail_layout.setVisibility(View.GONE);
                //设当前置的时间和筛选
                DetailState detailState = detailStates.get(mViewPager.getCurrentItem());
                detailState.mDict = mDict;
                detailState.time = time;

                //开始筛选
                Calendar calendar = Calendar.getInstance();
                int monthOffset;
                switch (time) {
                    case "2":
                        monthOffset = -1;
                        break;
                    case "3":
                        monthOffset = -3;
                        break;
                    case "4":
                        monthOffset = -6;
                        break;
                    case "1":
                    default:
                        monthOffset = 0;
                        break;
                }
                // For example, time "3" moves the calendar three months back. That earlier day
                // becomes start, and a fresh Calendar gives today as end.
                if (monthOffset != 0) {
                    calendar.add(Calendar.MONTH, monthOffset);
                }

                String start = null;
                String end = null;
                // With time "1", both start and end stay null, so the list is loaded without a
                // date range.
                if (!time.equals("1")) {
                    start = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
                    end = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
                }

                // The cast needs every entry in mFragments to be a DetailListFragment.
                DetailListFragment detailListFragment = (DetailListFragment) mFragments.get(mViewPager.getCurrentItem());
                // Page 1 is requested, so a new filter always starts from the first page.
                detailListFragment.load(start, end, mDict, 1);
            });

            // The radio buttons are restored from the saved state. Any mDict other than "" or
            // "add" selects type_sub, and any time other than "1" to "3" selects time_six. The
            // listeners above are already set, so these check calls write the same values back
            // into mDict and time.
            DetailState detailState = detailStates.get(mViewPager.getCurrentItem());
            mDict = detailState.mDict;
            time = detailState.time;
            int rb;
            if (mDict.equals("")) {
                rb = R.id.type_all;
            } else if (mDict.equals("add")) {
                rb = R.id.type_add;
            } else {
                rb = R.id.type_sub;
            }
            rg_detail_type_filter.check(rb);
            if (time.equals("1")) {
                rb = R.id.time_all;
            } else if (time.equals("2")) {
                rb = R.id.time_one;
            } else if (time.equals("3")) {
                rb = R.id.time_three;
            } else {
                rb = R.id.time_six;
            }
            rg_detail_time_filter.check(rb);
        } else {
            detail_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
