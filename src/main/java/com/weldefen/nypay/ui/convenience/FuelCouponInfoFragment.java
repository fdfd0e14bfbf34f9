/*
 * Shows a delivery address screen that waits for a pair of CityBean values on RxBus and shows
 * their names in the address text view. The subscription starts once, when the root view is first
 * built, and stays active until onDestroy disposes of it.
 */
package com.weldefen.nypay.ui.convenience;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.model.vo.CityBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 *  配送地址信息
 */

public class FuelCouponInfoFragment extends BaseFragment {
    private View mRootView;
    /**
     * Holds the RxBus subscription from initEvent so that onDestroy can dispose of it.
     */
    private Disposable mDisposable;
    private CityBean parentCityBean, cityBean;

    @BindView(R.id.tv_address)
    TextView tv_address;

    public static BaseFragment getInstance() {
        FuelCouponInfoFragment fragment = new FuelCouponInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_fuel_coupon_info, container, false);
            ButterKnife.bind(this, mRootView);

            initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.fuel_coupon_info_title));
            initWhiteStatus(null);
            initEvent();

        }
        return mRootView;
    }

    private void initEvent() {
        // Subscribes to every Map posted on the bus, not only to address results; a map without
        // both keys is ignored.
        mDisposable = RxBus.getInstance().toObserverable(Map.class).subscribe(map -> {
            if (map != null && map.get("extra_obj") != null &&
                    map.get("extra_obj_two") != null) {
                parentCityBean = (CityBean) map.get("extra_obj");
                cityBean = (CityBean) map.get("extra_obj_two");
                // Example: a parent name "A" and a city name "B" display as "A  B", with two
                // spaces between them.
                tv_address.setText(parentCityBean.getName() + "  " + cityBean.getName());
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_address})
    void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after disposing keeps a repeated onDestroy from touching the
        // old subscription.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
