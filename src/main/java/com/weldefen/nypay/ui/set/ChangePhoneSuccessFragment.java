/*
 * Builds its view once and keeps it in mRootView, so returning to this fragment reuses the same
 * inflated layout and bindings instead of inflating again. Both the button and the toolbar's back
 * icon go through onNavigationIconClicked.
 */
package com.weldefen.nypay.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.RegexUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;

/**
 * End of the phone change: shows the new number (saved by the customer query that preceded this
 * page) and returns to the phone page.
 */
public class ChangePhoneSuccessFragment extends BaseFragment {

    @BindView(R.id.tv_change_phone_success_mobile)
    TextView mMobileText;

    private View mRootView;

    public static BaseFragment getInstance() {
        return new ChangePhoneSuccessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding, toolbar setup and the mobile lookup happen only on first creation; later calls
        // return the cached view unchanged.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_change_phone_success, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_phone_update);
            String mobile = UserRepository.getMobile(getBaseActivity());
            // When no mobile is stored, the text view keeps its layout text. Otherwise the number
            // is shown through RegexUtil.phoneNoHide.
            if (!TextUtils.isEmpty(mobile)) {
                mMobileText.setText(RegexUtil.phoneNoHide(mobile));
            }
        }
        return mRootView;
    }

    @OnClick({R.id.btn_change_phone_success})
    void onClick(View view) {
        // The view argument is ignored, since only one id is bound to this handler.
        onNavigationIconClicked();
    }

    @Override
    protected void onNavigationIconClicked() {
        // The check and change pages are not gone back to.
        popup2Fragment(MePhoneFragment.class);
    }
}
