/*
 * Shows the entry screen for fuel services, with two images taken from a Category's first two
 * children; tapping the coupon image pushes FuelCouponFragment. The category arrives through the
 * arguments written by getInstance and is read when the cached root view is first built.
 */
package com.weldefen.nypay.ui.convenience;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.model.vo.Category;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.utils.ImageLoadUtil;

public class FuelEnterFragment extends BaseFragment {
    private View mRootView;
    private Category category;

    @BindView(R.id.iv_fuel_coupon)
    ImageView iv_fuel_coupon;//加油券
    @BindView(R.id.iv_fuel_no_coupon)
    ImageView iv_fuel_no_coupon;//全部商家(暂未启用)

    public static BaseFragment getInstance(Category category) {
        FuelEnterFragment fragment = new FuelEnterFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_obj", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_fuel_enter, container, false);
            ButterKnife.bind(this, mRootView);

            initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.fuel_title));
            initWhiteStatus(null);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // category.childes must hold at least two entries, since indexes 0 and 1 are read below;
        // fewer entries throw IndexOutOfBoundsException.
        category = getArguments().getParcelable("extra_obj");
        ImageLoadUtil.loadPlaceImage(iv_fuel_coupon, R.drawable.ic_app_in, category.childes.get(0).picUrl);//加油券
        ImageLoadUtil.loadPlaceImage(iv_fuel_no_coupon, R.drawable.ic_app_in, category.childes.get(1).picUrl);//全部商家
    }

    @OnClick({R.id.iv_fuel_coupon, R.id.iv_fuel_no_coupon})
    void onClick(View view) {
        // Only the coupon image opens a screen; the case for the other image does nothing.
        switch (view.getId()) {
            case R.id.iv_fuel_coupon:
                pushFragment(FuelCouponFragment.getInstance());
                break;
            case R.id.iv_fuel_no_coupon:
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

}
