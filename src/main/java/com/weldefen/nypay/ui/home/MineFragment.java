/*
 * Builds the user's "mine" page: a header with name, organisation, avatar and three figures
 * (balance and two coupon counts), a server-driven expandable menu list, and shortcut tiles that
 * open other screens. The root view is inflated once and kept across onCreateView calls, so
 * initView wiring runs only on first inflation, while onResume re-applies login state every time.
 * Pull-to-refresh runs load, which, when a token exists, fetches the menu template, turns it into
 * Category rows for the adapter, then chains the coupon-count request whose "mineCoupon" map fills
 * the header figures and Constant.mBalance. Constant.REFRESH_MINE is cleared after a successful
 * coupon load, and while set it makes onResume refresh again. Presenters are built in onAttach and
 * unsubscribed in onDestroy.
 */
package com.weldefen.nypay.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.CommonUtils;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.ErrorException;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Category;
import com.weldefen.model.vo.MenuInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.MineMenuAdapter;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.config.CouponStatus;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.contract.MainMineContract;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerMainMineComponent;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.MainMinePresenterModule;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.http.HttpConfigAppGw;
import com.weldefen.nypay.http.RxUtils;
import com.weldefen.nypay.presenter.MainMinePresenter;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.coupon.CouponChoiceFragment;
import com.weldefen.nypay.ui.set.AboutFragment;
import com.weldefen.nypay.ui.set.SetFragment;
import com.weldefen.nypay.ui.user.AccountFragment;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.widget.refresh.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.Observable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MineFragment extends NavigatorFragment implements UserContract.View, MainMineContract.View,
        BaseInfoContract.View {
    /**
     * Shown and passed to AccountFragment; stays "0.00" until the coupon response ("ben") or
     * responseSuccess code 29 replaces it.
     */
    private String mBalance="0.00";

    @BindView(R.id.btn_setting)
    ImageView btn_setting;

    @BindView(R.id.iv_head)
    ImageView mHeadView;

    @BindView(R.id.tv_real_name)
    TextView mNameText;
    @BindView(R.id.tv_u_company)
    TextView mUserCompanyText;

    @BindView(R.id.rl_login)
    ConstraintLayout mLoginLayout;
    @BindView(R.id.mUnLoginLayout)
    LinearLayout mUnLoginLayout;

    @BindView(R.id.tv_account_value)
    TextView mAccountValue;
    @BindView(R.id.tv_account_label)
    TextView mAccountLabel;
    @BindView(R.id.tv_common_coupon_value)
    TextView mCommonCouponValue;
    @BindView(R.id.tv_common_coupon_label)
    TextView mCommonCouponLabel;
    @BindView(R.id.tv_special_coupon_value)
    TextView mSpecialCouponValue;
    @BindView(R.id.tv_special_coupon_label)
    TextView mSpecialCouponLabel;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.homeTopBg)
    ImageView homeTopBg;

    @BindView(R.id.integral)
    LinearLayout integral;

    @BindView(R.id.message_list)
    LinearLayout messageList;

    @BindView(R.id.title_rl)
    View title_rl;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.btn_login_tip_close)
    ImageButton mLoginTipCloseButton;
    @BindView(R.id.ll_login_tip)
    ViewGroup mLoginTipLayout;

    @BindView(R.id.recycle_mine_menu)
    RecyclerView recycle_mine_menu;
    /**
     * Created once per fragment instance and attached in initView; load replaces its whole list on
     * every refresh, including an empty list when logged out.
     */
    private MineMenuAdapter adapter = new MineMenuAdapter();

    private UserPresenter mUserPresenter;
    private MainMinePresenter mPresenter;

    public static BaseFragment getInstance() {
        return new MineFragment();
    }


    /**
     * Cached root view, so a repeated onCreateView returns the same bound views instead of
     * inflating and binding again.
     */
    private View mRootView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover the case where onAttach never ran and no presenter was built.
        if (mUserPresenter != null) {
            mUserPresenter.onUnSubscribe();
        }
        if (mPresenter != null) {
            mPresenter.onUnSubscribe();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both presenters get this fragment as their view and are rebuilt on every attach,
        // replacing the previous instances.
        mUserPresenter = DaggerUserComponent.builder().applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build().getUserPresenter();
        mPresenter = DaggerMainMineComponent.builder().applicationComponent(getAppComponent())
                .mainMinePresenterModule(new MainMinePresenterModule(this))
                .build().getMinePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to another container, so the kept view is
        // detached before being returned.
        if (mRootView == null) {
            View view = inflater.inflate(R.layout.main_fragment_mine, container, false);
            mRootView = view;
            ButterKnife.bind(this, view);
            setTitlePaddingStatusBarHeight(title_rl);
            initView();
        } else if (mRootView.getParent() != null) {
            // back from a pushed screen: the main screen's old container still holds the kept view
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        // updateUI runs first so the refresh header is in place before autoRefresh shows it.
        updateUI();

        mSmartRefreshLayout.setEnableLoadMore(false);
        // The listener is set before autoRefresh on the next line so that the first automatic
        // refresh already reaches load.
        mSmartRefreshLayout.setOnRefreshListener(v -> load());
        mSmartRefreshLayout.autoRefresh();

        // The login tip starts with its close button hidden; the click branch for that button
        // hides the whole tip layout.
        mLoginTipCloseButton.setVisibility(View.GONE);

        // The threshold is in pixels: at density 3.0, 100dp is about 300px, so scrollY 300 keeps
        // the title bar hidden and 301 shows it.
        int defaultTitleHeight = DensityUtil.dip2px(mContext, 100.0F);
        // Show the title bar only once the page has scrolled past the header area
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= defaultTitleHeight) {
                    title_rl.setVisibility(View.GONE);
                } else {
                    title_rl.setVisibility(View.VISIBLE);
                }
            }
        });

        //菜单栏
        recycle_mine_menu.setNestedScrollingEnabled(false);
        // Nested scrolling is off for the list, so the outer NestedScrollView scrolls the list
        // together with the header.
        recycle_mine_menu.setHasFixedSize(true);
        recycle_mine_menu.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_mine_menu.setAdapter(adapter);
        // The lambda parameter named adapter shadows the field, which is why the refresh uses
        // this.adapter. Rows with children only toggle isExpand; leaf rows with cardType "Job" go
        // through getFlexiblejobInfo with their target, and every other leaf goes to router.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Category item = (Category) adapter.getItem(position);
            if (item.childes != null && item.childes.size() > 0) {
                item.isExpand = !item.isExpand;
                this.adapter.refreshAdapter();
            } else {
                if ("Job".equals(item.cardType)){
                    getFlexiblejobInfo(item.target);
                }else {
                    router(item);
                }
            }
        });
    }
    /**
     * Appends the logged-in token and the server result to the target, e.g. target "job/index" and
     * result 7 give "job/index?token=<token>&b=7", then opens it in a web screen. A null result
     * opens nothing, and the target is assumed to have no query string yet.
     */
    private void getFlexiblejobInfo(final String url){
        HttpConfigAppGw.INSTANCE.getApiService().queryFlexibleBank()
                .compose(RxUtils.INSTANCE.main())
                .subscribe(new RxUtils.ObserverFragment<Object>(this,true) {
                    @Override
                    public void onSuccess(Object object) {
                        if (object!=null){
                            WebInfo webInfo = new WebInfo();
                            webInfo.url = url+"?token="+UserRepository.getToken(MineFragment.this.mContext)+"&b="+object;
                            MineFragment.this.pushFragment(WebViewFragment.newInstance(webInfo));
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void load() {
        // Without a token there is nothing to load: the menu is emptied and the spinner stopped
        // without any network call.
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            adapter.setMList(new ArrayList<>());
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        Observable<ApiResponse<MenuInfo>> templateObser = HttpConfigAppGw.INSTANCE.getApiService().queryTemplate(Constant.mTemplateId, Constant.mBusiType);

        // couponObser is only subscribed through the flatMap below, so the coupon request always
        // follows a successful template response.
        Observable<ApiResponse<Object>> couponObser = HttpConfigAppGw.INSTANCE.getApiService().getCouponCount("nuoyifu.coupon.count");

        templateObser
                .compose(RxUtils.INSTANCE.main())
                .doOnNext(objectApiResponse -> {
                    // Throwing here ends the chain in onError, which stops the spinner and skips
                    // the coupon request; the menu list is left as it was.
                    if (!objectApiResponse.isSuccess()) {
                        throw new ErrorException(objectApiResponse);
                    }
                    List<Category> menuCategories = new ArrayList<>();
                    if (objectApiResponse.getT().listMenu.size() > 0) {
                        for (MenuInfo.MenuItemInfo menuInfo : objectApiResponse.getT().listMenu) {
                            // Empty keys become "" so the contains calls and the string building
                            // below never meet null.
                            if ( TextUtils.isEmpty(menuInfo.menuParamKey) ) {
                                menuInfo.menuParamKey = "";
                            }
                            if ( TextUtils.isEmpty(menuInfo.res2) ) {
                                menuInfo.res2 = "";
                            }
                            // Any item whose res2 contains "salary" sets the salary card image;
                            // when several match, the last one wins.
                            if (menuInfo.res2.contains("salary")){
                                Constant.mSalaryCardBgImg = menuInfo.menuUrl;
                            }
                            Category category = new Category();
                            category.menuId = menuInfo.menuId;
                            category.name = menuInfo.menuName;
                            category.cardType = menuInfo.res1;
                            // nodeLevel must be a numeric string; parseInt throws otherwise, and
                            // the throw ends the chain in onError like a failed response.
                            category.nodeLevel = Integer.parseInt(menuInfo.nodeLevel);
                            // target is taken before the MyOilCard suffix is added, so target
                            // keeps the bare key while appUrl carries "?m=" plus the merchant id.
                            category.target = menuInfo.menuParamKey;
                            if (menuInfo.menuParamKey.contains("MyOilCard")){
                                menuInfo.menuParamKey = menuInfo.menuParamKey + "?m="+ Constant.mMerId;
                            }
                            // appUrl is res2, "?" and the Base64 of a small JSON with login true
                            // and the key as url; with res2 "" the url starts with "?".
                            category.appUrl = menuInfo.res2 + "?"+new String(EncodeUtil.base64Encode(
                                    "{\"login\": true,\"url\": \"" + menuInfo.menuParamKey + "\"}"));
                            // requireNonNull makes a null sub-list fail the whole load. Children
                            // get only name, nodeLevel and an appUrl built from the raw Base64 key
                            // without the JSON wrapper, so they carry no cardType or target.
                            if (Objects.requireNonNull(menuInfo.tCustMenusList).size() > 0) {
                                category.childes = new ArrayList<>();
                                for (MenuInfo.MenuItemInfo menuSubInfo : menuInfo.tCustMenusList) {
                                    Category urlLinks = new Category();
                                    urlLinks.name = menuSubInfo.menuName;
                                    urlLinks.nodeLevel = Integer.parseInt(menuSubInfo.nodeLevel);
                                    urlLinks.appUrl = menuSubInfo.res2 + "?" + new String(EncodeUtil.base64Encode(menuSubInfo.menuParamKey));
                                    category.childes.add(urlLinks);
                                }
                            }
                            menuCategories.add(category);
                        }
                    }
                    adapter.setMList(menuCategories);
                })
                .flatMap(mBaseInfo -> couponObser)
                .compose(RxUtils.INSTANCE.main())
                .subscribe(new RxUtils.ObserverFragment<Object>(this, mSmartRefreshLayout.getState() != RefreshState.Refreshing) {
                    @Override
                    public void onSuccess(Object baseInfoResult) {
                        if (baseInfoResult != null) {
                            // A missing "mineCoupon" map fails with a NullPointerException.
                            // currency and directional go through String.valueOf, so numbers show
                            // as text and a missing key shows "null".
                            Map mineCoupon = (Map) ((Map) baseInfoResult).get("mineCoupon");
                            //是否刷新消费券、个人信息界面   信息变更时需要
                            Constant.REFRESH_MINE = false;
                            mBalance = (String) mineCoupon.get("ben");
                            Constant.mBalance = mBalance;
                            mAccountValue.setText((String) mineCoupon.get("ben"));
                            mCommonCouponValue.setText(String.valueOf(mineCoupon.get("currency")));
                            mSpecialCouponValue.setText(String.valueOf(mineCoupon.get("directional")));
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mSmartRefreshLayout.finishRefresh();
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that logging in or out elsewhere is reflected even when no
        // reload happens.
        initBaseView();
        // While the flag is set, a logged-in user gets a full reload and any user gets the theme
        // re-applied; a logged-out user gets no refresh, and initBaseView has already put "—" in
        // the figures.
        if (Constant.REFRESH_MINE) {
            if (!TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                mSmartRefreshLayout.autoRefresh();
            }
            updateUI();
        }

    }


    private void updateUI() {
        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(getBaseActivity()).setShowBezierWave(false));

        String bg = "";
        String setting = "";
        // The loop stops only when an iconSetting item follows a found background; otherwise it
        // scans to the end and later matches overwrite earlier ones. For items [iconSetting A,
        // companyLogoBg B, iconSetting C] the result is bg B and setting C.
        for (MenuInfo.MenuItemInfo menuItemInfo : Constant.templateMenus) {
            if (MenuInfo.MenuItemType.companyLogoBg.getType().equals(menuItemInfo.res1)) {
                bg = menuItemInfo.menuUrl;
            } else if (MenuInfo.MenuItemType.iconSetting.getType().equals(menuItemInfo.res1)) {
                setting = menuItemInfo.menuUrl;
                if (!TextUtils.isEmpty(bg)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(bg)) {
            homeTopBg.setVisibility(View.GONE);
        } else {
            ImageLoadUtil.loadLowerImageWithGlide(homeTopBg, bg);
            homeTopBg.setVisibility(View.VISIBLE);
        }

        // Without a configured icon the settings button falls back to the bundled edit drawable.
        if (TextUtils.isEmpty(setting)){
            btn_setting.setImageResource(R.drawable.edit);
        }else {
            ImageLoadUtil.loadLowerImageWithGlide(btn_setting, setting);
        }

        // The theme colour is stored without "#", so "333333" becomes "#333333". A value
        // parseColor cannot read throws IllegalArgumentException, and the same colour covers every
        // header text, label and the title.
        if (TextUtils.isEmpty(Constant.mThemeFontColor)){
            mNameText.setTextColor(ContextCompat.getColor(mContext, R.color.textColorPrimary));
            mUserCompanyText.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
            mAccountValue.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
            mCommonCouponValue.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
            mSpecialCouponValue.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
            mAccountLabel.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
            mCommonCouponLabel.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
            mSpecialCouponLabel.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
            mTitle.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
        }else {
            int themeFontColor = Color.parseColor("#" + Constant.mThemeFontColor);
            mNameText.setTextColor(themeFontColor);
            mUserCompanyText.setTextColor(themeFontColor);
            mAccountValue.setTextColor(themeFontColor);
            mCommonCouponValue.setTextColor(themeFontColor);
            mSpecialCouponValue.setTextColor(themeFontColor);
            mAccountLabel.setTextColor(themeFontColor);
            mCommonCouponLabel.setTextColor(themeFontColor);
            mSpecialCouponLabel.setTextColor(themeFontColor);
            mTitle.setTextColor(themeFontColor);
        }

        // The title bar background follows the same rule: a hex string without "#", or
        // color_yellow when empty.
        if (TextUtils.isEmpty(Constant.mThemeBgColor)){
            title_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_yellow));
        }else {
            title_rl.setBackgroundColor(Color.parseColor("#"+ Constant.mThemeBgColor));
        }


    }

    private void initBaseView() {
        // Logged out: default avatar, login prompt, no points entry and "—" in all three figures.
        // messageList is only ever made visible in the logged-in branch.
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            ImageLoadUtil.loadLowerImage(mHeadView, R.drawable.ic_head_default);
            mUnLoginLayout.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
            integral.setVisibility(View.GONE);

            mCommonCouponValue.setText("—");
            mSpecialCouponValue.setText("—");
            mAccountValue.setText("—");
        } else {
            mUnLoginLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            integral.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.VISIBLE);
            mNameText.setText(UserRepository.getGlobalCustomer(mContext).getCustomerName());
            if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                mUserCompanyText.setText("登陆/注册");
            } else {
                String organType = UserRepository.getGlobalCustomer(mContext).organType;
                // The company line shows only for organType "01" with a non-empty unitName; every
                // other case hides it.
                if (!CommonUtils.INSTANCE.isEmpty(organType) && organType.equals("01")) {
                    mUserCompanyText.setText(UserRepository.getGlobalCustomer(mContext).unitName);
                    mUserCompanyText.setVisibility(!TextUtils.isEmpty(UserRepository.getGlobalCustomer(mContext).unitName)
                            ? View.VISIBLE : View.GONE);
                } else {
                    mUserCompanyText.setVisibility(View.GONE);
                }
            }
            // With no avatar the image view keeps whatever it showed before, which is the default
            // drawable only if it was loaded earlier.
            if (!TextUtils.isEmpty(UserRepository.getGlobalCustomer(mContext).avatar)){
                ImageLoadUtil.loadLowerImage(mHeadView, R.drawable.ic_head_default, UserRepository.getGlobalCustomer(mContext).avatar);
            }
        }

    }

    @OnClick({R.id.set_help, R.id.about_us, R.id.integral, R.id.message_list, R.id.ll_pull_amt, R.id.ll_sp_coupon,
            R.id.ll_common_coupon, R.id.myMenuBank, R.id.myMenuOrder, R.id.myMenuConsignment, R.id.myMenuDetail, R.id.myMenuCoupon, R.id.tv_u_account,
            R.id.btn_setting, R.id.btn_login_tip_close,R.id.title_ll, 2131296430})
    void mineClick(View view) {
        // About and help open without a login check; every other id below first requires a token.
        if (view.getId() == R.id.about_us) {
            pushFragment(AboutFragment.getInstance());
            return;
        }else if (view.getId() == R.id.set_help){
            WebInfo webInfo = new WebInfo();
            webInfo.url = ApiGenerator.H5_HELP;
            pushFragment(WebViewFragment.newInstance(webInfo));
            return;
        }

        // isLogin already opens the login screen when there is no token, so the click just stops
        // here.
        if (!isLogin()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_common_coupon://通用券
                pushFragment(CouponChoiceFragment.Companion.newInstance("00",1, CouponStatus.UNUSED.getStatus()));
                break;
            case R.id.ll_sp_coupon://报销券
                pushFragment(CouponChoiceFragment.Companion.newInstance("11",1, CouponStatus.UNUSED.getStatus()));
                break;
            case R.id.tv_u_account:
                // Passes the current balance, which is still "0.00" if no load has finished.
                pushFragment(AccountFragment.getInstance(mBalance));
                break;
            case R.id.myMenuOrder:
                router(Category.buildCategory("noahpay://ordrs/my"));
                break;
            case R.id.myMenuConsignment:
                router(Category.buildCategory("noahpay://commodity/my"));
                break;
            case R.id.ll_pull_amt:
            // The amount tile and the detail entry share one route.
            case R.id.myMenuDetail:
                router(Category.buildCategory("noahpay://welfare"));
                break;
            case R.id.integral:
                intentExchangeMainFragment();
                break;
            case R.id.myMenuCoupon://我的消费券
                router(Category.buildCategory("noahpay://couponcard/my"));
                break;
            case R.id.myMenuBank:
                router(Category.buildCategory("noahpay://bankcard/my"));
                break;
            case R.id.message_list:
                toMessageList();
                break;
            // This numeric id opens settings in the same way as btn_setting and title_ll.
            case 2131296430:
            case R.id.btn_setting:
            case R.id.title_ll:
                pushFragment(SetFragment.getInstance());
                break;
            case R.id.btn_login_tip_close:
                mLoginTipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_login_status)
    void toLogin() {
        LoginActivity.show(getBaseActivity(), 1);
    }

    @Override
    public boolean isLogin() {
        boolean isLogin = !TextUtils.isEmpty(UserRepository.getToken(getBaseActivity()));
        if (!isLogin) {
            toLogin();
        }
        return isLogin;
    }


    @Override
    public void responseSuccess(int requestCode, Object data) {
        mSmartRefreshLayout.finishRefresh();
        switch (requestCode) {
            case 29:
                ApiResponse<String> balanceResponse = (ApiResponse<String>) data;
                if (balanceResponse.isSuccess()) {
                    mBalance = balanceResponse.getT();
                    Constant.mBalance = mBalance;
                }
                break;
            case 23:
                ApiResponse accountResponse = (ApiResponse) data;
                if (accountResponse.isSuccess()) {
                    Constant.mAccounts = (List) accountResponse.getT();
                }
                break;
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        mSmartRefreshLayout.finishRefresh();
        if (error != null && (error.errorCode() == HttpURLConnection.HTTP_BAD_REQUEST
                || error.errorCode() == HttpURLConnection.HTTP_INTERNAL_ERROR)) {
            ToastUtil.toastShort(mContext, error.mRawErrorCause);
        }
    }

    @Override
    public void actionLogin() {
    }

    @Override
    public void displayMineMenu(List<Category> categories,String themeId) {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
