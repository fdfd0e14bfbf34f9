/*
 * Runs the home screen: on attach it builds its presenter through Dagger and starts the home
 * queries, and the presenter answers through the display* callbacks that fill the banner, notice
 * board, horizontal menu row, sectioned service grid and balance. loadData runs from onAttach,
 * before the view is inflated, and again on every pull-to-refresh. Login state is read from the
 * stored token on each resume to switch the balance and login widgets. The notice board rotates
 * through the shared notices list and mNoticeIndex with a Handler runnable that is started in
 * onStart and initBoard and removed in onStop. An RxBus subscription made in initView re-queries
 * unread data or the balance, and it is disposed in onDestroy.
 */
package com.weldefen.nypay.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.CommonUtils;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.AppKeyBoardUtil;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.StringUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Category;
import com.weldefen.model.vo.Notice;
import com.weldefen.model.vo.WhetherReadInfoVO;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.BannerImageLoader;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.config.RefreshHomeRx;
import com.weldefen.nypay.contract.MainHomeContract;
import com.weldefen.nypay.di.component.DaggerMainComponent;
import com.weldefen.nypay.di.component.MainComponent;
import com.weldefen.nypay.di.module.MainHomePresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.IAuthResponseInterceptor;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.OnAdapterItemClickListener;
import com.weldefen.nypay.presenter.MainHomePresenter;
import com.weldefen.nypay.ui.exchange.ExchangeMainFragment;
import com.weldefen.nypay.ui.pay.QRPayFragment;
import com.weldefen.nypay.ui.set.SetFragment;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.utils.jpush.TagAliasOperatorHelper;
import com.weldefen.nypay.view.MenuView;
import com.weldefen.nypay.widget.refresh.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.timmy.tdialog.TDialog;
import com.youth.banner.Banner;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class HomeFragment extends NavigatorFragment implements MainHomeContract.View {

    /**
     * Delay in milliseconds between notice changes; it is also the wait before the first change
     * after the board is filled or restarted.
     */
    private static final int BOARD_DISPLAY = 2000;
    @BindView(R.id.rv_more)
    RecyclerView moreRecyclerView;
    @BindView(R.id.rl_board)
    ViewGroup mBoardLayout;
    @BindView(R.id.div2)
    View mNoticeDiv;
    @BindView(R.id.cv_login)
    CardView mLoginCardView;

    @BindView(R.id.btn_expand)
    ImageButton mExpandButton;

    @BindView(R.id.vp_home)
    Banner mBannerView;

    @BindView(R.id.tv1)
    TextView mBalanceTitleView;

    @BindView(R.id.tv_welfare)
    CheckBox mWelfareText;

    @BindView(R.id.tv_pay_business)
    TextView mPayBusinessTextView;

    @BindView(R.id.ll_login_tip)
    ViewGroup mLoginTipLayout;

    @BindView(R.id.tv_login)
    TextView mLoginTextView;

    @BindView(R.id.rl_grid_item)
    RecyclerView mHomeRecyclerView;

    @BindView(R.id.switcher)
    TextSwitcher mBoardSwitcher;

    @BindView(R.id.div1)
    View mHomeMenuDiv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Balance shown in the header; showMoney falls back to "0.00" when it is empty and lets a
     * non-empty Constant.mBalance override it.
     */
    private String mBalance;

    private Activity mActivity;
    private List<Notice> notices;
    private List<Category> banners;

    /**
     * Only ever grows; each use takes it modulo notices.size() to pick the notice, so with 3
     * notices the values 0, 1, 2, 3 show entries 0, 1, 2, 0.
     */
    private int mNoticeIndex;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; only mBoardRunnable is posted on it.
     */
    private final Handler mHandler = new Handler();

    @BindView(R.id.tv_kb)
    TextView mWelFareValueText;

    private MoreMenuAdapter moreMenuAdapter;
    private MenuAdapter mAdapter;
    private MainHomePresenter mHomePresenter;
    /**
     * Kept across onCreateView calls so inflation, view binding and initView happen once per
     * fragment instance.
     */
    private View mRootView;
    /**
     * Subscription to RefreshHomeRx events made in initView; onDestroy disposes it so events stop
     * reaching the presenter.
     */
    private Disposable mRefreshHomeSubscribe;

    public static BaseFragment getInstance() {
        return new HomeFragment();
    }


    /**
     * The context is cast to Activity, so attaching to a non-Activity context throws
     * ClassCastException. The presenter must be built before loadData, which calls it immediately.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        IAuthResponseInterceptor.isLogin = true;
        MainComponent mainComponent = DaggerMainComponent.builder()
                .applicationComponent(getAppComponent())
                .mainHomePresenterModule(new MainHomePresenterModule(this))
                .build();
        mHomePresenter = mainComponent.getHomePresenter();

        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls return the same view, so the
        // listeners and subscription in initView are not registered twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.main_fragment_home, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }



    private void initView() {
        mLoginTipLayout.setBackground(ContextCompat.getDrawable(mContext,R.color.black_secondly));
        mBannerView.setImageLoader(new BannerImageLoader());

        // Tapping a banner without a token opens the login page instead; with a token, the
        // position indexes into banners, which displayBanner fills in the same order as the
        // images.
        mBannerView.setOnBannerListener(position -> {
            if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                actionLoginPage(1);
                return;
            }
            if (banners != null && banners.size() > 0) {
                navigator(banners.get(position));
            }
        });
        //禁止上拉加载
        MaterialHeader materialHeader = new MaterialHeader(getBaseActivity());
        materialHeader.setShowBezierWave(false);
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reruns every home query; the spinner is stopped later by
        // displayLoadingView.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData();
        });

        //刷新首页RX事件
        mRefreshHomeSubscribe = RxBus.getInstance().toObserverable(RefreshHomeRx.class)
                .subscribe(s -> {
                            // Type 74 reloads the unread count and type 29 reloads the "100002"
                            // balance; any other type is ignored.
                            if (s.getType() == 74) {
                                mHomePresenter.queryUnReadData();
                            } else if (s.getType() == 29) {
                                mHomePresenter.queryAccountBalance("100002");
                            }
                        }
                );

        initRecyclerView();
        showUpdateDialog();
    }

    /**
     * Home page, bank messages and the "100002" balance are requested every time; the unread count
     * only when a token is stored, so a logged-out user skips it.
     */
    private void loadData() {
        mHomePresenter.queryHomePage(3, 2);
        mHomePresenter.queryBankMessage();
        mHomePresenter.queryAccountBalance("100002");
        if (!CommonUtils.INSTANCE.isEmpty(UserRepository.getToken(mContext))) {
            mHomePresenter.queryUnReadData();
        }
    }


    /**
     * 隐藏和显示
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the immersion bar settings each time the screen returns, then closes any open
        // keyboard.
        getBaseActivity().getmImmersionBar().reset().init();
        AppKeyBoardUtil.hideInputMethod(getBaseActivity());
        initWelFare();
        initJpushAlis();
    }


    /**
     * Chooses between the logged-out layout (login text only) and the logged-in layout (balance,
     * eye toggle, pay button, optional login tip) from whether a token is stored, then redraws the
     * balance.
     */
    private void initWelFare() {
        if (TextUtils.isEmpty(UserRepository.getToken(mActivity))) {
            mLoginTextView.setVisibility(View.VISIBLE);
            mPayBusinessTextView.setVisibility(View.GONE);
            mWelfareText.setVisibility(View.GONE);
            mWelFareValueText.setVisibility(View.GONE);
            mLoginTipLayout.setVisibility(View.GONE);
            mBalanceTitleView.setVisibility(View.GONE);
        } else {
            mBalanceTitleView.setVisibility(View.VISIBLE);
            // One-shot flag: a pending global refresh request triggers an automatic
            // pull-to-refresh once and is cleared so later resumes do not repeat it.
            if (Constant.REFRESH_HOME) {
                refreshLayout.autoRefresh();
                Constant.REFRESH_HOME = false;
            }
            mLoginTextView.setVisibility(View.GONE);
            mPayBusinessTextView.setVisibility(View.VISIBLE);
            mWelfareText.setVisibility(View.VISIBLE);
            mWelFareValueText.setVisibility(View.VISIBLE);
            // The security tip stays visible until the user has both a trade and a gesture
            // password and is past first login.
            if (UserRepository.hasTradePwd(mContext) && UserRepository.hasGesturePwd(mContext)
                    && !UserRepository.isFirstLogin(mContext)) {
                mLoginTipLayout.setVisibility(View.GONE);
            } else {
                mLoginTipLayout.setVisibility(View.VISIBLE);
            }
            UserRepository.getGlobalCustomer(mActivity);
            // This overrides the VISIBLE set above: the pay button shows only when the customer's
            // ext1 equals "0".
            mPayBusinessTextView.setVisibility(
                    Objects.equals(UserRepository.getGlobalCustomer(mActivity).ext1, "0") ? View.VISIBLE : View.GONE);
        }
        showMoney();
    }

    /**
     * 显示余额
     */
    private void showMoney() {

        // Precedence: a non-empty Constant.mBalance beats the local value, and the local value
        // beats the "0.00" default; e.g. local "" and Constant "12.5" end as "12.5" before
        // two-decimal formatting.
        if (TextUtils.isEmpty(mBalance)) {
            mBalance = "0.00";
        }

        if (!TextUtils.isEmpty(Constant.mBalance)) {
            if (!TextUtils.equals(Constant.mBalance, mBalance)) {
                mBalance = Constant.mBalance;
            }
        }

        // The checkbox mirrors the stored eye status, and the amount is passed to hideMoney with
        // the negated status, so the checked state and the hide flag are always opposite.
        mWelfareText.setChecked(SharedPreferencesManager.getEyeStatus(mContext));
        mWelFareValueText.setText(StringUtil.hideMoney(!SharedPreferencesManager.getEyeStatus(mContext),
                DoubleFormatTool.valueFormatWithTwo(mBalance)));
    }


    /**
     * Both adapters start with null data and are filled later by displayMenu and
     * displayMoreService. Nested scrolling is off for the vertical list so it scrolls with the
     * page rather than on its own.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mHomeRecyclerView.setLayoutManager(manager);
        mAdapter = new MenuAdapter(null);
        mHomeRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> navigator(mAdapter.getItem(position)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        moreRecyclerView.setLayoutManager(layoutManager);
        moreRecyclerView.setNestedScrollingEnabled(false);
        moreRecyclerView.setHasFixedSize(true);
        // Grid clicks inside a section arrive here with the inner grid adapter, so the item is
        // read from that adapter, not from moreMenuAdapter.
        moreMenuAdapter = new MoreMenuAdapter(null,  (adapter, item, position) ->
                navigator((Category) adapter.getItem(position)));
        moreRecyclerView.setAdapter(moreMenuAdapter);


    }

    private void navigator(Category category) {
        router(category);
    }



    /**
     * After the parent's check, asks for the "100007" balance; displayBalance then opens the
     * exchange screen or reports the error.
     */
    @Override
    protected void checkAccount() {
        super.checkAccount();
        mHomePresenter.queryAccountBalance("100007");
    }


    /**
     * 资讯板块
     */
    private void initBoard() {
        if (notices != null && notices.size() > 0) {
            // ViewSwitcher holds at most two children and setFactory adds them, so the factory is
            // set only while the switcher is still empty; a second notice list reuses the existing
            // children.
            if (mBoardSwitcher.getChildCount() == 0) {
                mBoardSwitcher.setFactory(mFactory);
            }
            // mNoticeIndex is post-incremented, so the next runnable tick shows the following notice.
            // The modulo wraps it around the list. mNoticeIndex is never reset, so a new notice list
            // continues from the old index modulo its own size.
            String noticeContent = notices.get(mNoticeIndex++ % notices.size()).noticeContent;
            // setCurrentText changes the text without the switch animation; the timed rotation
            // then takes over.
            mBoardSwitcher.setCurrentText(noticeContent);
            startNoticeRunnable();
        }
    }

    //以下为操作部分

    @OnClick({R.id.btn_board_close, R.id.switcher, R.id.rl_board, R.id.tv_pay_business, R.id.tv_welfare,
            R.id.iv_exchange,
            R.id.tv_login})
    void homeClick(View view) {


        // Shared handler for the board, pay, eye toggle, exchange and login views, dispatched by
        // view id.
        switch (view.getId()) {
            //资讯关闭
            case R.id.btn_board_close:
                mBoardLayout.setVisibility(View.GONE);
                mNoticeDiv.setVisibility(View.GONE);
                break;
            //跳转扫码
            case R.id.tv_pay_business:
                pushFragment(QRPayFragment.getInstance());
                break;
            //切换账户状态
            case R.id.tv_welfare:
                // These two calls flip the state twice, so the value saved is the checkbox state
                // as it was on entry to this method; showMoney then reads it back from
                // preferences.
                mWelfareText.setChecked(!mWelfareText.isChecked());
                mWelfareText.toggle();
                SharedPreferencesManager.putEyeStatus(mContext, mWelfareText.isChecked());
                showMoney();
                break;
            case R.id.rl_board:
            case R.id.switcher:
                // The current view comes from mFactory, so it is always a TextView once the
                // factory is set; before that it is null and the tap is ignored.
                if (mBoardSwitcher.getCurrentView() == null) {
                    return;
                }
                String message = ((TextView) mBoardSwitcher.getCurrentView()).getText().toString();
                if (!TextUtils.isEmpty(message)) {
                    PopupWindowUtils.show(getActivity(), message, null, null);
                }
                break;
            case R.id.tv_login:
            //跳转登录
                LoginActivity.show(mActivity, 1);
                break;
            case R.id.iv_exchange:
                // Exchange requires a token; without one the user is sent to login and the
                // exchange screen is not opened.
                if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                    toLoginPage();
                    break;
                }
                intentExchangeMainFragment();
                break;

        }
    }

    /**
     * 登录提示面板
     */
    @OnClick({R.id.btn_login_tip_close, R.id.btn_collapse, R.id.btn_expand, R.id.btn_to_set})
    void loginPanelClick(View view) {
        // Close hides the whole tip, collapse and expand only slide it, and the settings button
        // opens the security settings.
        switch (view.getId()) {
            //关闭
            case R.id.btn_login_tip_close:
                mLoginTipLayout.setVisibility(View.GONE);
                break;
            //收缩
            case R.id.btn_collapse:
                displayLoginTip(false);
                break;
            //展开
            case R.id.btn_expand:
                displayLoginTip(true);
                break;
            //跳转到安全中心-设置
            case R.id.btn_to_set:
                pushFragment(SetFragment.getInstance());
                break;
        }
    }


    /**
     * 资讯版块控制
     */
    private final Runnable mBoardRunnable = new Runnable() {
        // Rotation step: with one notice or none it returns without reposting, so the loop stops
        // and the single notice stays put. Otherwise it shows the next notice and reposts itself,
        // e.g. after initBoard shows entry 0 of 3 the ticks show 1, 2, 0, 1 every 2000 ms.
        @Override
        public void run() {
            if (notices.size() <= 1) {
                return;
            }

            String str = notices.get(mNoticeIndex++ % notices.size()).noticeContent;
            mBoardSwitcher.setText(str);

            mHandler.postDelayed(this, BOARD_DISPLAY);
        }
    };

    /**
     * Builds the two TextViews the switcher alternates between: one line, ellipsized at the end,
     * 15sp, vertically centred.
     */
    private ViewSwitcher.ViewFactory mFactory = () -> {
        TextView tv = new TextView(mActivity);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // 设置虚拟显示内容时文字的颜色
        tv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_body_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    };

    /**
     * Pairs with onStop: banner autoplay and notice rotation run only while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");

        if (mBannerView != null) {
            mBannerView.startAutoPlay();
        }

        startNoticeRunnable();
    }

    /**
     * 开启资讯轮播
     */
    private void startNoticeRunnable() {
        // Removing before posting keeps at most one pending run, even when both onStart and
        // initBoard call this.
        if (notices != null && notices.size() > 0) {
            mHandler.removeCallbacks(mBoardRunnable);
            mHandler.postDelayed(mBoardRunnable, BOARD_DISPLAY);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBannerView != null) {
            mBannerView.stopAutoPlay();
        }

        // Stops the rotation; mNoticeIndex keeps its value, so onStart resumes from the next
        // notice.
        mHandler.removeCallbacks(mBoardRunnable);

    }

    /**
     * 登录提示面板展开/收起
     *
     * @param expand
     */
    private void displayLoginTip(final boolean expand) {
        // Posted to the card so its width is measured before the distances are computed.
        mLoginCardView.post(() -> {
            int offset = DensityUtil.dip2px(getContext(), 16);
            if (!expand) {
                // Collapse: the card slides left by its width plus 16dp, e.g. 300px + 32px at
                // density 2 gives 0 to -332, and only then does the expand button slide in from
                // minus its width to 0; the set's 200 ms applies to each animator.
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(mLoginCardView, "translationX", 0, -(mLoginCardView.getWidth() + offset));
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(mExpandButton, "translationX", -mExpandButton.getWidth(), 0);
                AnimatorSet as = new AnimatorSet();
                as.play(oa1).before(oa2);
                as.setDuration(200);
                as.start();

                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mExpandButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removing the card from layout only after the slide finishes keeps it
                        // visible while it moves.
                        mLoginCardView.setVisibility(View.GONE);
                        mExpandButton.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // Expand runs in reverse order: the button slides left by its own width first,
                // then the card returns to 0; the card is made visible when its animation starts.
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(mLoginCardView, "translationX", -(mLoginCardView.getWidth() + offset), 0);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(mExpandButton, "translationX", 0, -mExpandButton.getWidth());
                AnimatorSet as = new AnimatorSet();
                as.play(oa2).before(oa1);
                as.setDuration(200);
                as.start();

                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mLoginCardView.setVisibility(View.VISIBLE);
                        mExpandButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    public boolean isInactive() {
        // Always reports active, so presenter callbacks are never skipped on this check.
        return false;
    }

    @Override
    public void showError(com.weldefen.model.api.Error t) {
        // Loading is hidden for every error, but a toast with the raw cause is shown only for
        // error code 400.
        displaySimpleLoading(false, 0.0f, true);
        if (t != null && t.errorCode() == 400) {
            ToastUtil.toastShort(mContext,t.mRawErrorCause);
        }
    }

    @Override
    public void actionLogin() {
        LoginActivity.show(getActivity(), 1);
    }

    @Override
    public void displayBalance(String balance, String accountType) {

        // Types "100007" and "100008" come from the exchange path: a non-empty balance opens the
        // exchange screen, an empty one shows an error window. Any other type updates the header
        // balance and the shared Constant.mBalance; an empty value there keeps the previous
        // balance.
        if (TextUtils.equals(accountType, "100007") ||
                TextUtils.equals(accountType, "100008")) {
            if (!TextUtils.isEmpty(balance)) {
                startExchangeFragment("100007");
            } else {
                showEasyWindow(R.string.p_error_account_jf_value);
            }
        } else {
            if (!TextUtils.isEmpty(balance)) {
                mBalance = balance;
                Constant.mBalance = mBalance;
                showMoney();
            }
        }
    }

    @Override
    public void displayBanner(List<Category> banners) {
        // Stored before the empty check so banner taps always index the latest list; a null or
        // empty list leaves the old images on screen.
        this.banners = banners;
        if (banners != null && banners.size() > 0) {
            List<Object> bannerList = new ArrayList<>(banners.size());
            for (Category category : banners) {
                Timber.d("banner==" + category.picUrl);
                bannerList.add(category.picUrl);
            }
            if (mBannerView != null) {
                mBannerView.setImages(bannerList);
                mBannerView.start();
            }

        }
    }

    @Override
    public void displayNotice(List<Notice> notices) {
        // The list is stored even when empty; startNoticeRunnable then posts nothing and the board
        // and its divider are hidden.
        this.notices = notices;
        if (notices == null || notices.size() == 0) {
            mBoardLayout.setVisibility(View.GONE);
            mNoticeDiv.setVisibility(View.GONE);
            return;
        }
        mBoardLayout.setVisibility(View.VISIBLE);
        mNoticeDiv.setVisibility(View.VISIBLE);
        initBoard();
    }

    @Override
    public void displayMenu(List<Category> menus) {
        // The menu row and its divider are hidden when the list is null or empty; the adapter is
        // given the list either way.
        if (menus != null && menus.size() > 0) {
            showHomeMenu(true);
        } else {
            showHomeMenu(false);
        }

        mAdapter.setNewData(menus);
    }

    private void showHomeMenu(boolean showMenu) {
        mHomeMenuDiv.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        mHomeRecyclerView.setVisibility(showMenu ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayLoadingView(boolean isLoadingEnabled) {
        // Only stops the pull-to-refresh spinner; the flag is not read.
        if (refreshLayout != null) {

            refreshLayout.finishRefresh();

        }
    }

    @Override
    public void displayMoreService(List<Category> moreList) {
        // A null list keeps the previous sections.
        if (moreList != null) {
            moreMenuAdapter.setNewData(moreList);
        }
    }

    @Override
    public void displayJfDialog(boolean haveJF) {
        if (haveJF) {
            new TDialog.Builder(getChildFragmentManager())
                    .setLayoutRes(R.layout.dialog_ad_jf)
                    .setCancelableOutside(true)
                    .setDimAmount(0.5f)
                    .addOnClickListener(R.id.iv_exchange)
                    .setOnViewClickListener((holder, view, tDialog12) -> {
                        // Without a trade password the dialog stays open and the password dialog
                        // is shown; with one, the exchange screen opens with the current balance
                        // and type "100007".
                        if (UserRepository.hasTradePwd(mContext)) {
                            pushFragment(ExchangeMainFragment.getInstance(mBalance, "100007"));
                            tDialog12.dismiss();
                        } else {
                            showPayPwdDialog();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 是否展示商圈红色小点
     *
     * @param response
     */
    @Override
    public void displayBossNewMsg(ApiResponse response) {
        // The payload is cast to WhetherReadInfoVO; a failed response leaves the previous red-dot
        // state.
        if (response.isSuccess()) {
            mAdapter.setBossNew(((WhetherReadInfoVO) response.getT()).getHaveNotReadNum() > 0);//是否展示商圈红色小点
        }
    }

    /**
     * 调用极光推送设置别名
     */
    private void initJpushAlis() {
        // Runs on every resume and needs both a token and a mobile number; the push alias is set
        // to the mobile number.
        if (!TextUtils.isEmpty(UserRepository.getToken(mContext)) && !TextUtils.isEmpty(UserRepository.getMobile(mContext))) {
            TagAliasOperatorHelper.TagAliasBean userTagBean = new TagAliasOperatorHelper.TagAliasBean();
            userTagBean.action = TagAliasOperatorHelper.ACTION_SET;
            userTagBean.alias = UserRepository.getMobile(mContext);
            userTagBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance()
                    .handleAction(getBaseActivity().getApplicationContext(), TagAliasOperatorHelper.sequence, userTagBean);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the RxBus subscription and then the presenter's subscriptions.
        if (mRefreshHomeSubscribe != null) {
            mRefreshHomeSubscribe.dispose();
        }
        mHomePresenter.onUnSubscribe();
    }

    /**
     * Binds each more-services section: a title plus an inner grid made from the section's
     * second-level lists, with one inner row per second-level list.
     */
    private static class MoreMenuAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        private OnAdapterItemClickListener onCustomItemClickListener;

        public MoreMenuAdapter(List<Category> data,OnAdapterItemClickListener listener) {
            super(R.layout.list_item_home_menu_more, data);
            this.onCustomItemClickListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            helper.setGone(R.id.tv_title,!TextUtils.isEmpty(item.name));
            helper.setText(R.id.tv_title, item.name);
            // The column count is the product of the non-empty second-level sizes, so every list
            // divides it evenly. For sizes 2, 3 and 0, total is 6, items in the first list span 3
            // (two per row), the second span 2 (three per row), and the empty list adds nothing.
            // Each childes list must be non-null, and the product grows fast: sizes 4, 5, 6 give
            // 120 columns.
            int totalSpanSize = 1;
            List<Category> childList = item.childes;
            int childCount = childList.size();
            for (int i = 0; i < childCount; i++) {
                int gridSpanSize =  childList.get(i).childes.size();
                // 空的二级集合不参与计算，避免总格子数为0
                if (gridSpanSize != 0) {
                    totalSpanSize *= gridSpanSize;
                }
            }
            // 合并后一维gridItem List
            List<Category> gridItemList = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                List<Category> secChildes = childList.get(i).childes;
                int gridItemCount = secChildes.size();
                if (gridItemCount == 0){
                    continue;
                }
                // item总格子数 除以 二级集合长度 得出 当前二级里的item所占格子数
                int itemSpanSize = totalSpanSize / gridItemCount;
                for (int j = 0; j < gridItemCount; j++) {
                    Category gridItem = secChildes.get(j);
                    // The span is written onto the shared Category objects, and the span-size
                    // lookup reads it back.
                    gridItem.spaceSize = itemSpanSize;
                    gridItem.setItemType(totalSpanSize,itemSpanSize);
                    gridItemList.add(gridItem);
                }
            }
            initMultiGridLayout(helper, gridItemList,totalSpanSize);
        }

        /**
         * A fresh GridLayoutManager and adapter are created on every bind, because the column
         * count depends on the section.
         */
        private void initMultiGridLayout(BaseViewHolder helper, List<Category> gridList,int totalSpanSize) {
            RecyclerView gridRv = helper.getView(R.id.rv_grid_item);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, totalSpanSize);
            gridRv.setLayoutManager(gridLayoutManager);
            gridRv.setNestedScrollingEnabled(false);
            MultiGridItemAdapter gridAdapter = new MultiGridItemAdapter(gridList);
            gridRv.setAdapter(gridAdapter);
            gridAdapter.setOnItemClickListener((adapter, view, position) ->
            {
                Category adapterItem = gridAdapter.getItem(position);
                if (onCustomItemClickListener != null) {
                    // Clicks are forwarded with the inner adapter and the clicked item; a null
                    // listener drops them.
                    onCustomItemClickListener.onItemClick(adapter,adapterItem,position);
                }
            });
            gridAdapter.setSpanSizeLookup((layoutManager, position) -> {
                Category item = gridAdapter.getItem(position);
                return item.spaceSize;
            });
        }

        /**
         * Two view types backed by different layouts; both must contain iv_single because convert
         * looks it up for either type.
         */
        private static class MultiGridItemAdapter extends BaseMultiItemQuickAdapter<Category, BaseViewHolder> {


            MultiGridItemAdapter(List<Category> data) {
                super(data);
                addItemType(1, R.layout.list_item_img_simple);
                addItemType(2, R.layout.list_item_img_simple_small);
            }

            @Override
            protected void convert(BaseViewHolder helper, Category item) {

                ImageView imageView = helper.getView(R.id.iv_single);
                ImageLoadUtil.loadCenterCropImage(imageView, item.picUrl);

            }
        }

    }

    /**
     * Horizontal menu row; an item whose appUrl contains "redflower" uses MenuView with a red-dot
     * flag, and the others use a plain image.
     */
    private static class MenuAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        /**
         * 商圈是否有未读消息
         */
        private boolean isBossNew = false;

        MenuAdapter(List<Category> data) {
            super(R.layout.list_item_home_menu, data);
        }

        /**
         * Rebinds every item, because any of them may be the one using the red dot.
         */
        public void setBossNew(boolean isBossNew) {
            this.isBossNew = isBossNew;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            helper.setText(R.id.tv_name, item.name);
            LinearLayout layoutMenu = helper.getView(R.id.layout_menu);

            // With more than four items each is a 4.5th of the screen width, leaving part of the
            // next item showing; otherwise the items share the width evenly. On a 1080px screen, 6
            // items get 240px each and 3 items get 360px; the zero check avoids dividing by zero.
            if (getItemCount() > 4) {
                ViewGroup.LayoutParams layoutParams = layoutMenu.getLayoutParams();
                layoutParams.width = (int) (DensityUtil.getDisplayWidth(mContext) / 4.5);
                layoutMenu.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = layoutMenu.getLayoutParams();
                layoutParams.width = getItemCount() ==0? DensityUtil.getDisplayWidth(mContext)/4 :
                        DensityUtil.getDisplayWidth(mContext) / getItemCount();
                layoutMenu.setLayoutParams(layoutParams);
            }

            if (!CommonUtils.INSTANCE.isEmpty(item.appUrl) && item.appUrl.contains("redflower")) {//处理商圈的
                MenuView bossMenu = helper.getView(R.id.custom_menu_image);
                bossMenu.setMenuImageUrl(item.picUrl);//设置图片
                bossMenu.isBossNew(isBossNew);//是否展示小红点

                helper.setVisible(R.id.custom_menu_image, true);
                helper.setGone(R.id.iv_menu, false);
            } else {
                helper.setVisible(R.id.iv_menu, true);
                helper.setGone(R.id.custom_menu_image, false);
                ImageLoadUtil.loadImage(helper.getView(R.id.iv_menu), item.picUrl);
            }
        }

    }

    @Override
    public void queryFunctionMenuListNew(String moduleId, List<Category> menus) {

    }
}
