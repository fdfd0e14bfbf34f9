/*
 * Shared steps for login screens once the server has answered. `saveTemplate` stores the chosen
 * merchant's template, merchant and business ids in `Constant` and `SharedPreferences`, sets the
 * push alias, reads the logo from `expandInfo`, and ends in the `saveTemplateNext` hook.
 * `agreementDialog` either confirms the login or asks for privacy consent through `RxBus`.
 * `loginResult` then leaves the login flow, and `showMerSelectDialog` offers a merchant choice.
 */
package com.weldefen.nypay.ui.user;

import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MerInfoBean;
import com.weldefen.nypay.MainActivity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.PrivacyDialogEvent;
import com.weldefen.nypay.listener.event.WelfareListEvent;
import com.weldefen.nypay.ui.Navigation;
import com.weldefen.nypay.ui.gesture.GestureActivity;

import java.util.List;

import timber.log.Timber;

public abstract class BaseLoginFragment extends BaseFragment {

    /**
     * Empty by default; subclasses receive the customer after `saveTemplate` has set its logo and
     * unit name.
     */
    protected void saveTemplateNext(Customer customer) {
    }

    /**
     * 协议隐私提示框
     */
    public void agreementDialog() {
        // Nothing happens without both a stored token and a stored mobile.
        if (UserRepository.getToken(mContext) == null
                || UserRepository.getMobile(mContext) == null) {
            return;
        }
        // The privacy flag is stored per mobile number; if it is unset, a subscriber to
        // `PrivacyDialogEvent` is expected to show the consent dialog.
        boolean isPrivacy = SharedPreferencesManager.getPrivacyFlag(mContext, UserRepository.getMobile(mContext));
        if (isPrivacy) {
            ToastUtil.toastShort(mContext, R.string.login_success);
        } else {
            RxBus.getInstance().post(new PrivacyDialogEvent(true));
        }
    }

    public void loginResult(boolean hasTemplate) {
        // A false result leaves the user on the current screen.
        if (hasTemplate) {
            RxBus.getInstance().post(new WelfareListEvent(true));

            // 每次登录重置手势密码禁用时间
            SharedPreferencesManager.setGestureLockTime(getContext(), 0L);
            // Users with a gesture password go to `GestureActivity` tagged "LoginPage"; all others
            // go straight to `MainActivity`.
            if (UserRepository.hasGesturePwd(getActivity())) {
                Bundle bundle = new Bundle();
                bundle.putCharSequence("fromPage", "LoginPage");
                Navigation.intentCommonAct(getActivity(), GestureActivity.class, bundle);

            } else {
                Navigation.intentMainAct(getActivity(), MainActivity.class, null);
            }
            // Only a `LoginActivity` host is finished, so fragments shown elsewhere leave their
            // activity open.
            if (getActivity() instanceof LoginActivity) {
                getActivity().finish();
            }
        }
    }

    protected void showMerSelectDialog(List<MerInfoBean> merInfoBean, MerchantSelectDIalogFragment.OnMerSelectListener listener) {
        // `showAllowingStateLoss` may return null, and then no listener is attached.
        MerchantSelectDIalogFragment fragment = MerchantSelectDIalogFragment.Companion.showAllowingStateLoss(getChildFragmentManager(), merInfoBean, false);
        if (fragment != null) {
            fragment.setMerSelectListener(listener);
        }
    }

    protected void saveTemplate(MerInfoBean data) {
        // 保存数据
        setPushAlias();
        Constant.mTemplateId = data.getTemplateId();
        Constant.mMerId = data.getMerIdOld();
        Constant.mBusiType = data.getBusiType();
        SharedPreferencesManager.putTemplateId(mContext, Constant.mTemplateId);
        SharedPreferencesManager.putMerId(mContext, data.getMerIdOld());
        SharedPreferencesManager.putBusiType(mContext, data.getBusiType());
        Customer customer = UserRepository.getGlobalCustomer(mContext);
        // The logo is saved only if `expandInfo` parses; a parse failure is logged, and the unit
        // name is still stored below.
        if (!TextUtils.isEmpty(data.getExpandInfo())) {
            try {
                MerInfoBean.ExpandInfo expandInfo = new Gson().fromJson(data.getExpandInfo(), MerInfoBean.ExpandInfo.class);
                customer.logoUrl = expandInfo.getLogoUrl();
                Constant.mLogo = customer.logoUrl;
                SharedPreferencesManager.putCompanyLogo(mContext, customer.logoUrl);
            } catch (Exception e) {
                Timber.e("logoUrl 获取失败");
            }

        }
        customer.unitName = data.getMerName();
        SharedPreferencesManager.putUnitName(mContext, data.getMerName());
        saveTemplateNext(customer);
    }

    private void setPushAlias() {
        Customer customer = UserRepository.getGlobalCustomer(mContext);
        // The alias is the `mmd5` hash of the customer's mobile, sent with sequence 1.
        JPushInterface.setAlias(mContext, 1, EncodeUtil.mmd5(customer.getMobile()));
    }
}
