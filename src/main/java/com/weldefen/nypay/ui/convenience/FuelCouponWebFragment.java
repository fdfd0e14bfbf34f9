/*
 * Hosts a WebViewFragment inside its own layout and shows an agreement button once the page has
 * loaded; tapping the button pushes FuelCouponInfoFragment. The WebInfo comes from the arguments
 * set by newInstance and is read in onCreate, before onCreateView builds the page.
 */
package com.weldefen.nypay.ui.convenience;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.core.FragmentUtil;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;

public class FuelCouponWebFragment extends BaseFragment {
    private WebInfo mWebInfo;
    private String mTitle;

    @BindView(R.id.btn_agreement)
    Button btn_agreement;

    public static FuelCouponWebFragment newInstance(WebInfo webInfo) {
        FuelCouponWebFragment fragment = new FuelCouponWebFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_obj", webInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments is null here.
        mWebInfo = getArguments().getParcelable("extra_obj");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not cached, so each call inflates the layout again and replaces the embedded
        // web fragment.
        View view = inflater.inflate(R.layout.fragment_webview_fuel, container, false);
        ButterKnife.bind(this, view);
        initWhiteStatus(null);
        initView();
        return view;
    }

    @OnClick({R.id.btn_agreement})
    void onClick(View view) {
        pushFragment(FuelCouponInfoFragment.getInstance());
    }

    private void initView() {
        // The button stays hidden until onWebLoadFinish runs; a load error leaves it hidden.
        btn_agreement.setVisibility(View.GONE);
        WebViewFragment webViewFragment = WebViewFragment.newInstance(mWebInfo);
        webViewFragment.setOnWebPageListener(new WebViewFragment.OnWebPageListener() {
            @Override
            public void onWebLoadFinish() {
                btn_agreement.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWebLoadError(com.weldefen.model.api.Error error) {
            }
        });
        // The web page is placed as a child fragment into this layout's web_fragment container.
        FragmentUtil.replaceFragment(getChildFragmentManager(), webViewFragment, R.id.web_fragment);
    }


}
