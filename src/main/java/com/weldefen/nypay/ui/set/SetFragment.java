/*
 * Settings screen for a signed-in user. It shows certification, payment password, gesture and
 * login password status, the app version and the current merchant, and it handles logout and
 * merchant switching. The Dagger-built presenter asks for the merchant list when the view is first
 * created. Results come back through responseSuccess, keyed by an integer tag, and errors come
 * back through showError. Status rows are refreshed from UserRepository on every resume. Merchant
 * and theme state is shared with the rest of the app through static fields on Constant and through
 * SharedPreferencesManager.
 */
package com.weldefen.nypay.ui.set;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.PreferenceUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MerInfoBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.MainEvent;
import com.weldefen.nypay.listener.event.WelfareListEvent;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.gesture.GestureEntranceFragment;
import com.weldefen.nypay.ui.user.MerchantSelectDIalogFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.DeviceUtil;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.utils.jpush.TagAliasOperatorHelper;
import com.lai.library.ButtonStyle;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Description: 设置
 */
public class SetFragment extends BaseFragment implements UserContract.View {
    @BindView(R.id.tv_cer_status)
    ButtonStyle mCerStatusView;
    @BindView(R.id.tv_pay_pwd_status)
    TextView mPayPwdStatusView;
    @BindView(R.id.tv_gesture_set)
    TextView mGestureSetTextView;
    @BindView(R.id.iv_version)
    ImageView mVersionIcon;
    @BindView(R.id.tv_version)
    TextView mVersionText;
    @BindView(R.id.tv_version_title)
    TextView mVersionTitleText;
    @BindView(R.id.safe_exit)
    ButtonStyle mSafeExit;
    @BindView(R.id.tv_u_name)
    TextView mUserNameView;
    @BindView(R.id.tv_u_mobile)
    TextView mMobileView;
    @BindView(R.id.tv_status_login_pwd)
    TextView mLoginPwdStatusView;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_cer_status)
    ImageView iv_cer_status;

    /**
     * Built in onCreate and detached in onDestroy. Every network call and result callback in this
     * fragment goes through it.
     */
    UserPresenter presenter;
    @BindView(R.id.select_company)
    LinearLayout mSelectCompany;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.iv_company_arrow)
    ImageView mIvCompanyArrow;

    /**
     * Stays null until the tag 118 response arrives. The select_company click handler reads it to
     * decide whether a choice exists.
     */
    List<MerInfoBean> list;

    /**
     * Cached root view, so returning to this fragment reuses the same bound view instead of
     * inflating it again.
     */
    private View mRootView;

    /**
     * Takes no arguments. All displayed data comes from UserRepository, Constant and the
     * presenter.
     */
    public static SetFragment getInstance() {
        SetFragment fragment = new SetFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this fragment as the contract view to the presenter module, so the presenter can
        // call responseSuccess and showError back on it.
        presenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build().getUserPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in onCreate. After this call, results must not reach
        // the fragment.
        presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding, theming and the merchant-list request happen only when the view is
        // first created. A recreated view with a cached root skips the request, and the list from
        // the earlier response is kept.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.set_fragment_main, container, false);
            ButterKnife.bind(this, mRootView);

            initTitleView();
            // The loading indicator is hidden again by either the tag 118 response or showError.
            displayLoading(true);
            presenter.findCustomerMerRela();
        }
        return mRootView;
    }

    private void initTitleView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
        setStandaloneToolbarTitle(R.string.set_title);
        initWhiteStatus(null);

        //主题
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            // Theme colors are stored without the leading hash, so it is added here.
            // Color.parseColor throws IllegalArgumentException if the result is not a valid color
            // string.
            String bgcolor = "#" + Constant.mThemeBgColor;
            mCerStatusView.setNormalColor(bgcolor);
            mCerStatusView.setPressedColor(bgcolor);

            mSafeExit.setNormalColor(bgcolor);
            mSafeExit.setPressedColor(bgcolor);

        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            String fontColor = "#" + Constant.mThemeFontColor;

            mCerStatusView.setTextColor(Color.parseColor(fontColor));
            mSafeExit.setTextColor(Color.parseColor(fontColor));
        }

        // Combines the version name and code. For example, name 1.2.0 with code 12 shows as "1.2.0
        // ( 12 )".
        mVersionText.setText(String.format(Locale.getDefault(), "%s ( %d )", DeviceUtil.appVersionName(), DeviceUtil.appVersionCode()));

        if (Constant.mVersionMap != null) {
            // Integer.parseInt throws NumberFormatException if the key is missing (null) or its
            // value is not numeric. For example, a value of 25 against installed code 24 shows the
            // update icon and title.
            int newVersionCode = Integer.parseInt(Constant.mVersionMap.get("adr-version"));
            if (newVersionCode > DeviceUtil.appVersionCode()) {
                mVersionIcon.setVisibility(View.VISIBLE);
                mVersionTitleText.setText(R.string.set_title_version);
            } else {
                mVersionTitleText.setText("当前版本");
            }
        } else {
            mVersionIcon.setVisibility(View.GONE);
            mVersionTitleText.setText("当前版本");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the hints disappear once the user finishes setting a password on
        // a pushed screen and comes back.
        mGestureSetTextView.setVisibility(UserRepository.hasGesturePwd(mContext) ? View.GONE : View.VISIBLE);
        mLoginPwdStatusView.setVisibility(UserRepository.hasLoginPwd(getContext()) ? View.GONE : View.VISIBLE);


        if (!TextUtils.isEmpty(Constant.mThemeBgColor) && UserRepository.hasCertNo(getContext())) {
            String bgcolor = "#" + Constant.mThemeBgColor;
            mCerStatusView.setNormalColor(bgcolor);
            mCerStatusView.setPressedColor(bgcolor);

            mSafeExit.setNormalColor(bgcolor);
            mSafeExit.setPressedColor(bgcolor);
        }

        // The label switches between verified and to-certify based on whether a certificate number
        // is stored.
        mCerStatusView.setText(UserRepository.hasCertNo(getContext()) ? R.string.set_verified_sure : R.string.set_to_certified);

        Customer customer = UserRepository.getGlobalCustomer(getActivity());
        // A null status leaves the payment password view as it was. Codes other than the three
        // handled ones also leave it unchanged.
        if (customer.payPwdStatus != null) {

            switch (customer.payPwdStatus) {
                case "00":
                    mPayPwdStatusView.setVisibility(View.GONE);
                    break;
                case "01":
                    mPayPwdStatusView.setVisibility(View.VISIBLE);
                    mPayPwdStatusView.setText(getString(R.string.set_no_add));
                    break;
                case "02"://为锁定
                    mPayPwdStatusView.setVisibility(View.GONE);
                    mPayPwdStatusView.setText(getString(R.string.pay_lock));
                    break;
            }
        }
        if (UserRepository.hasCertNo(getContext())) {
            // The name is masked by RegexUtil before display and is only shown once the user is
            // certified.
            mUserNameView.setText(RegexUtil.hideSimpleUserName(UserRepository.getGlobalCustomer(getContext()).getCustomerName()));
        } else {
            mUserNameView.setBackgroundResource(R.drawable.shape_btn_disable_white);
        }
        initView();
    }

    private void initView() {
        // Without a token, the mobile number and avatar are not touched.
        if (!TextUtils.isEmpty(UserRepository.getToken(getBaseActivity()))) {
            mMobileView.setText(RegexUtil.phoneNoHide(UserRepository.getMobile(getContext())));
            ImageLoadUtil.loadPlaceImage(iv_head
                    ,
                    R.drawable.ic_head_default,
                    UserRepository.getGlobalCustomer(mContext).avatar);
        }
    }

    @OnClick({R.id.set_real_name, R.id.ll_gesture, R.id.set_phone, R.id.ll_pay_pwd, R.id.set_login_pwd, R.id.set_me_address, R.id.set_help,
            R.id.about_us, R.id.set_version, R.id.safe_exit, R.id.select_company})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gesture: // 手势密码设置
                pushFragment(GestureEntranceFragment.getInstance());
                break;
            case R.id.ll_pay_pwd: // 交易密码
                pushFragment(PayPwdEntranceFragment.getInstance());
                break;
            case R.id.set_real_name: // 实名认证
                pushFragment(PersonInfoFragment.getInstance(2));
                break;
            case R.id.set_phone: // 修正手机号码
                // Changing the phone number requires certification and then a trade password,
                // checked in that order. The first one missing shows its toast and stops.
                if (!UserRepository.hasCertNo(getActivity())) {
                    ToastUtil.toastShort(getActivity(), getString(R.string.please_real_name));
                    return;
                }
                if (!UserRepository.hasTradePwd(getActivity())) {
                    ToastUtil.toastShort(getActivity(), getString(R.string.please_set_pay_pwd));
                    return;
                }
                pushFragment(MePhoneFragment.getInstance());
                break;
            case R.id.safe_exit: // 安全退出
                // Local push alias, cookies and globals are cleared before the server token is
                // destroyed. The tag 14 response then clears preferences and the cache and leaves
                // this screen; on error, showError only hides the loading indicator.
                displayLoading(true);
                // 极光Alias删除
                JPushInterface.deleteAlias(mContext, TagAliasOperatorHelper.sequence);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                Constant.resetGlobalOnLogOut(mContext);
                presenter.destroyToken(UserRepository.getToken(getBaseActivity()));
                break;
            case R.id.about_us: // 关于我们
                pushFragment(AboutFragment.getInstance());
                break;
            case R.id.set_help:// 帮助中心
                WebInfo webInfo = new WebInfo();
                webInfo.url = ApiGenerator.H5_HELP;
                pushFragment(WebViewFragment.newInstance(webInfo));
                break;
            case R.id.set_version:// 版本
                showUpdateDialog();
                break;
            case R.id.set_login_pwd: // 登录密码
                pushFragment(LoginPwdSetFragment.getInstance("2", null));
                break;
            case R.id.set_me_address: // 我的地址
                pushFragment(MeAddressListFragment.getInstance());
                break;
            case R.id.select_company: // 切换公司
                // Switching needs at least two merchants. If the list is still null because the
                // request has not answered or failed, the tap does nothing.
                if (list == null || list.size() <= 1) {
                    return;
                }
                // The dialog can come back null, in which case no listener is attached and the
                // selection cannot be applied.
                MerchantSelectDIalogFragment dIalogFragment = MerchantSelectDIalogFragment.Companion.showAllowingStateLoss(getChildFragmentManager(), list, true);
                if (dIalogFragment != null) {
                    dIalogFragment.setMerSelectListener(item -> {
                        displayLoading(true);
                        // The chosen merchant is written both to the static globals and to
                        // persistent storage, so the current session and later launches agree.
                        Constant.mTemplateId = item.getTemplateId();
                        Constant.mMerId = item.getMerIdOld();
                        Constant.mBusiType = item.getBusiType();

                        SharedPreferencesManager.putTemplateId(mContext, Constant.mTemplateId);
                        SharedPreferencesManager.putMerId(mContext, item.getMerIdOld());
                        SharedPreferencesManager.putBusiType(mContext, item.getBusiType());

                        Customer customer = UserRepository.getGlobalCustomer(mContext);
                        if (!TextUtils.isEmpty(item.getExpandInfo())) {
                            try {
                                // If the JSON cannot be parsed, only a log line is written and
                                // customer.logoUrl keeps its previous value. That value is still
                                // copied into Constant.mLogo and storage below.
                                MerInfoBean.ExpandInfo expandInfo = new Gson().fromJson(item.getExpandInfo(), MerInfoBean.ExpandInfo.class);
                                customer.logoUrl = expandInfo.getLogoUrl();
                            } catch (Exception e) {
                                Timber.e("logoUrl 获取失败");
                            }
                            Constant.mLogo = customer.logoUrl;
                            SharedPreferencesManager.putCompanyLogo(mContext, customer.logoUrl);
                        }

                        customer.unitName = item.getMerName();
                        SharedPreferencesManager.putUnitName(mContext, item.getMerName());

                        // The customer with its new logo and unit name is saved before the
                        // template for the new merchant is requested. Results arrive through
                        // responseSuccess.
                        presenter.saveCustomerInfo(customer);
                        presenter.queryTemplate(Constant.mTemplateId);

                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void responseSuccess(int tag, Object data) {
        // Each tag identifies which presenter request finished. Tags not listed here are ignored.
        switch (tag) {
            case 118: //商户列表
                displayLoading(false);
                list = (List<MerInfoBean>) data;
                // A null or empty list hides the whole company row. A single merchant keeps the
                // row but hides the arrow with INVISIBLE, so the layout does not shift.
                if (list != null && list.size() > 0) {
                    if (list.size() == 1) {
                        mIvCompanyArrow.setVisibility(View.INVISIBLE);
                    }
                    for (MerInfoBean merInfoBean : list) {
                        // Shows the name of the merchant whose old id matches the current
                        // Constant.mMerId. If none matches, the text stays as laid out.
                        if (TextUtils.equals(merInfoBean.getMerIdOld(), Constant.mMerId)) {
                            mTvCompany.setText(merInfoBean.getMerName());
                            break;
                        }
                    }
                } else {
                    mSelectCompany.setVisibility(View.GONE);
                }
                break;
            case 14: //退出登录
                // The event is posted before local data is cleared, then this fragment is popped.
                MainEvent event = new MainEvent(0,true);
                //退出登录直接跳转到首页
                RxBus.getInstance().post(event);

                displayLoading(false);
                // Clears the default shared preferences file and the user cache, so the next
                // screen sees a signed-out state.
                PreferenceUtil.clear(getActivity(), PreferenceUtil.getSharedPreferences(getActivity()));
                UserRepository.clearCache(mContext);

                popupTopFragment();
                break;
            case 117: // 刷新各页面并返回
                displayLoading(false);
                // These static flags tell other screens to reload on their next check after the
                // merchant change.
                Constant.REFRESH_MINE = true;
                Constant.REFRESH_HOME = true;
                Constant.REFRESH_MAIN_TAB = true;
                Constant.REFRESH_TRANS_NAV = true;

                WelfareListEvent welfareListEvent = new WelfareListEvent(true);
                RxBus.getInstance().post(welfareListEvent);

                // Pops only one fragment, returning to the screen that opened settings.
                popBackCountFragment(1);
                break;
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        // Shows the server's raw error text directly to the user.
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active to the presenter.
        return false;
    }
}
