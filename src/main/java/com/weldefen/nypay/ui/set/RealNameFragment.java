/*
 * Collects a name and an ID card number, checks the number locally and submits real-name
 * verification through the presenter. The stored customer is read in onAttach, before the view is
 * built, because initEvent may fill the name from it. Request type 13 makes the presenter query
 * customer info again. Request type 5 shows the success popup, whose confirm button opens
 * RealNameInfoFragment with the same from-type this fragment was given.
 */
package com.weldefen.nypay.ui.set;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Customer;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.utils.EditTextUtils;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

//实名认证
public class RealNameFragment extends BaseFragment implements UserContract.View {

    private View mRootView;
    UserPresenter presenter;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idCard)
    EditText et_idCard;
    @BindView(R.id.set_sure_real)
    Button set_sure_real;

    /**
     * Read once in onAttach; supplies the name that is submitted when the name field is locked.
     */
    private Customer customer;

    public static RealNameFragment getInstance(int fromType) {
        RealNameFragment fragment = new RealNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        customer = UserRepository.getGlobalCustomer(getBaseActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = DaggerUserComponent.builder().applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build().getUserPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == mRootView) {
            // Inflated without a parent; the view is cached, so a later onCreateView returns the
            // same bound views.
            mRootView = inflater.inflate(R.layout.set_fg_real_name, null);
            ButterKnife.bind(RealNameFragment.this, mRootView);
            //标准ToolBar
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_verified_title);
            initEvent();
        }
        return mRootView;
    }

    private void initEvent() {
        // Ties the state of the confirm button to the contents of both input fields through
        // ShowBtnTextWatcher.
        ShowBtnTextWatcher.getInstance().initInputEvent(set_sure_real, new TextView[]{et_name, et_idCard});
        // When the name may not be changed, the field shows only the masked name and is disabled.
        if (!UserRepository.isUpdateName(getActivity())) {
            et_name.setText(RegexUtil.hideSimpleUserName(customer.getCustomerName()));
            EditTextUtils.editTextEnable(et_name, false);
        }
    }

    @OnClick({R.id.set_sure_real})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_sure_real://确认实名认证
                sureRealName();
                break;
        }
    }

    private void sureRealName() {
        String name;
        if (!UserRepository.isUpdateName(getActivity())) {//未实名的情况才能修改
            // In this case the field holds the masked text, so the real name is taken from the
            // customer; reading the field would submit the masked name.
            name = customer.getCustomerName();
        } else {
            name = et_name.getEditableText().toString().trim();
        }
        String idCard = et_idCard.getEditableText().toString().trim();
        // An ID that fails the local check only shows a toast: no loading indicator appears and
        // nothing is sent.
        if (!RegexUtil.checkIdCard(idCard)) {
            ToastUtil.toastShort(getActivity(), getString(R.string.set_idcard_failed));
            return;
        }
        displayLoading(true);
        // Upper-casing turns a lowercase letter in the number, such as a trailing x, into its
        // uppercase form X before sending.
        presenter.customerVerify(name, idCard.toUpperCase(), "01");
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        // Hides the loading indicator started in sureRealName and shows the raw cause of the
        // error.
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup is tied to onDestroy, matching its creation in onCreate.
        presenter.onUnSubscribe();
    }

    @Override
    public void responseSuccess(int requestType, Object response) {
        switch (requestType) {
            case 13:
                presenter.queryCustomerInfo();
                break;
            case 5:
                displayLoading(false);
                //实名成功
                PopupWindowUtils.show(getActivity(), R.drawable.real_name_sure, getString(R.string.set_verified_success)
                        , getString(R.string.sure), null, () -> {
                            // Passing on the from-type received in getInstance lets the back icon
                            // of RealNameInfoFragment return to the screen where the flow began.
                            pushFragment(RealNameInfoFragment.getInstance(getArguments().getInt("extra_from_type")));
                        });
                break;
        }
    }


    @Override
    public boolean isInactive() {
        return false;
    }
}
