/*
 * Shows a welfare page with a horizontal list of high-quality orders above a paged, filterable
 * list of orders that a signed-in user can buy. Three presenters are built at attach time. Each
 * resume triggers a pull-to-refresh that resets to page 1 and asks MainWelfarePresenter for both
 * lists, whose results return through displayWelFare and displayRefresh. Tapping a search tab
 * collapses the app bar, and onOffsetChanged opens the filter menu once the bar is fully
 * collapsed. Buying an order runs login, trade password and ID checks, then reserves it through
 * TransPresenter, and fragmentResult opens the detail page on success.
 */
package com.weldefen.nypay.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.weldefen.commons.util.AppUtil;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.StringUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.OrderResp;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Order;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.contract.MainWelfareContract;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.di.component.DaggerBankComponent;
import com.weldefen.nypay.di.component.DaggerMainWelfareComponent;
import com.weldefen.nypay.di.component.DaggerTransComponent;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.di.module.MainWelfarePresenterModule;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.BasePageFragment;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.presenter.MainWelfarePresenter;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.ui.order.MyOrderDetailFragment;
import com.weldefen.nypay.ui.set.SetFragment;
import com.weldefen.nypay.ui.welfare.WelFareDetailFragment;
import com.weldefen.nypay.widget.custom.DiscountCardView;
import com.weldefen.nypay.widget.custom.WelfareSearchMenuView;
import com.weldefen.nypay.widget.custom.WelfareSearchTabView;
import com.weldefen.nypay.widget.refresh.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Acts as the view for three contracts at once, so callbacks for lists, reservations and bank
 * cards all arrive on this instance; it also listens to app bar offsets to time the opening of the
 * filter menu.
 */
public class WelfareFragment extends BasePageFragment implements AppBarLayout.OnOffsetChangedListener, MainWelfareContract.View, TransContract.View, BankContract.View {

    @BindView(R.id.rl_title)
    View rl_title;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.wct_search)
    WelfareSearchTabView mTabView;
    @BindView(R.id.wmv_down)
    WelfareSearchMenuView mTabContentView;
    @BindView(R.id.ll_login_tip)
    ViewGroup mLoginTipLayout;
    @BindView(R.id.tv_bar_title)
    TextView mTitleView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_welfare)
    RecyclerView mWelfareRecyclerView;
    @BindView(R.id.rv_quality)
    RecyclerView mQualityRecyclerView;

    private MainWelfarePresenter mPresenter;
    private TransPresenter mTransPresenter;
    private QualityAdapter mQualityAdapter;
    private WelfareAdapter mWelfareAdapter;

    /**
     * Page last requested or confirmed by the server, starting at 1; showError steps it back after
     * a failed load-more so the same page is asked for again.
     */
    private int mCurrentPage = 1;
    /**
     * Total pages reported by the latest main-list response; load-more stops once mCurrentPage
     * reaches it.
     */
    private int mTotalPage;
    /**
     * App bar scroll range captured when a tab is tapped, which onOffsetChanged compares against
     * to recognise full collapse.
     */
    private int mTotalScrollRange = 0;
    /**
     * Set when a tab tap starts a collapse and cleared once the menu opens, so a user scrolling
     * the bar shut by hand does not pop the menu open.
     */
    private boolean mIsClick = false;
    /**
     * Last tag from the tab strip: true means open that tab's menu, false means close it.
     */
    private boolean mTabSelfCheck;
    /**
     * Kept across onCreateView calls so the hierarchy is inflated and bound only once per fragment
     * instance.
     */
    private View mRootView;
    /**
     * Order chosen for purchase; fragmentResult overwrites its orderNo with the value returned by
     * the reservation before opening the detail page.
     */
    private Order mClickOrder;
    /**
     * Filter criteria read by loadWelfareList; null means defaults, and once set the map is reused
     * for every later page and refresh.
     */
    private Map<String, String> mOrderMarkMap;
    /**
     * Tab index whose menu waits to open after the collapse; it is also passed to the detail page.
     */
    private int mTab;
    private BankPresenter mBankPresenter;

    public static BaseFragment getInstance() {
        return new WelfareFragment();
    }

    /**
     * Presenters are rebuilt on every attach, each given this fragment as its view. Bank cards are
     * fetched only when a token is stored, so signed-out users make no card request.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // dagger2
        mTransPresenter = DaggerTransComponent.builder()
                .applicationComponent(getAppComponent())
                .transPresenterModule(new TransPresenterModule(this))
                .build().getTransPresenter();

        mPresenter = DaggerMainWelfareComponent.builder()
                .applicationComponent(getAppComponent())
                .mainWelfarePresenterModule(new MainWelfarePresenterModule(this))
                .build().getWelFarePresenter();

        mBankPresenter = DaggerBankComponent.builder()
                .applicationComponent(getAppComponent())
                .bankPresenterModule(new BankPresenterModule(this))
                .build().getBankPresenter();

        if (!TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            mBankPresenter.findCustomerCardByCustomerId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Later calls return the cached root and skip inflation, binding and all the init steps.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.main_fragment_cart, container, false);
            ButterKnife.bind(this, mRootView);
            setTitleStatusBarHeight(rl_title);
            initView();
            initViewPager();
            initTabView();
            initRecyclerView();
            initMarqueeView();
        }

        return mRootView;
    }

    /**
     * Sets up the horizontal quality list rather than a pager. A tap runs the same login, trade
     * password and ID checks as the main list before reserving the tapped order.
     */
    private void initViewPager() {

        LinearLayoutManager layoutmanager = new LinearLayoutManager(getBaseActivity());
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mQualityRecyclerView.setLayoutManager(layoutmanager);
        mQualityAdapter = new QualityAdapter(null);
        mQualityRecyclerView.setAdapter(mQualityAdapter);
        mQualityAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The checks stop at the first one that fails, so a signed-out user sees only the
            // login page and never the password or ID prompts.
            if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                actionLoginPage(1);
                return;
            }

            if (!UserRepository.hasTradePwd(mContext)) {
                showPayPwdDialog();
                return;
            }

            if (!UserRepository.hasCertNo(mContext)) {
                showCertDialog();
                return;
            }

            mClickOrder = mQualityAdapter.getItem(position);
            createOrder();
        });
    }

    /**
     * Hides the login tip only when trade and gesture passwords both exist and this is not a first
     * login. initResume applies the same rule but also hides the tip for signed-out users.
     */
    private void initView() {

        mTitleView.setText(R.string.text_tab_home_welfare);
        mLoginTipLayout.setBackground(ContextCompat.getDrawable(mContext, R.color.black_secondly));
        if (UserRepository.hasTradePwd(mContext) && UserRepository.hasGesturePwd(mContext) && !UserRepository.isFirstLogin(mContext)) {
            mLoginTipLayout.setVisibility(View.GONE);
        } else {
            mLoginTipLayout.setVisibility(View.VISIBLE);
        }

        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(getBaseActivity())
                .setShowBezierWave(false));
        // Every pull, and every autoRefresh, restarts paging at page 1 before reloading both
        // lists.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {

            mCurrentPage = 1;
            refresh();
        });

        // Pull-up loading is turned off because paging is driven by the adapter's load-more
        // listener instead.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    private void initMarqueeView() {
    }

    /**
     * Wires the tab strip and the drop-down menu together. A tab tap either starts the
     * collapse-then-show sequence or closes the menu, and a menu choice applies its filters.
     */
    private void initTabView() {

        mTabView.setOnSearchTabClickListener((tabIndex, tag) -> {

            mTabSelfCheck = tag;
            // Created empty on the first tab tap. loadWelfareList then reads every key from this
            // map, so until a filter is chosen it sends a null sort order instead of the asc
            // default.
            if (mOrderMarkMap == null) {
                mOrderMarkMap = new HashMap<>();
            }

            // 收起 AppBar，滚动到底后再显示菜单
            if (mTabSelfCheck) {

                // Removing before adding keeps a single registration however often tabs are
                // tapped, so each offset change reaches onOffsetChanged once.
                mAppBarLayout.removeOnOffsetChangedListener(WelfareFragment.this);
                mAppBarLayout.addOnOffsetChangedListener(WelfareFragment.this);

                // Captured before collapsing so that onOffsetChanged has the full range to compare
                // against.
                mTotalScrollRange = mAppBarLayout.getTotalScrollRange();
                mAppBarLayout.setExpanded(false);
                mIsClick = true;
                mTab = tabIndex;
            } else {
                mTabContentView.displayMenu(tabIndex, tag);
            }
        });

        // Dismissing the menu by touch also resets the selection on the tab strip.
        mTabContentView.setOnMenuDismissListener(() -> {

            mTabContentView.setVisibility(View.GONE);
            mTabView.touchDismiss();
        });

        // A chosen filter replaces the whole criteria map and reloads from page 1, then closes the
        // menu and clears the tab highlight.
        mTabContentView.setOnQueryItemClickListener((tabIndex, orderMarkmap) -> {

            this.mOrderMarkMap = orderMarkmap;
            mCurrentPage = 1;
            loadWelfareList(mCurrentPage);
            mTabContentView.displayMenu(0, false);
            mTabView.displayTab(tabIndex, false);
            mTabContentView.setVisibility(View.GONE);
        });
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWelfareRecyclerView.setLayoutManager(layoutManager);
        mWelfareAdapter = new WelfareAdapter(null);
        mWelfareRecyclerView.setAdapter(mWelfareAdapter);
        // Row taps do nothing; a purchase starts only from the buy button, which WelfareAdapter
        // registers as a child click.
        mWelfareAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        mWelfareAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Together the two tests return whenever the menu view is not GONE, so buy taps are
            // ignored while the filter menu is showing.
            if (mTabContentView.getVisibility() != View.GONE || mTabContentView.getVisibility() == View.VISIBLE) {
                return;
            }

            if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                actionLoginPage(1);
                return;
            }

            if (!UserRepository.hasTradePwd(mContext)) {
                showPayPwdDialog();
                return;
            }

            if (!UserRepository.hasCertNo(mContext)) {
                showCertDialog();
                return;
            }

            mClickOrder = mWelfareAdapter.getItem(position);
            createOrder();
        });

        // Posted to the list so the page check and the request run after the current layout pass.
        // Example: with mTotalPage 3 and mCurrentPage 2 it requests page 3; at page 3 it marks the
        // end instead.
        mWelfareAdapter.setOnLoadMoreListener(() -> {

            mWelfareRecyclerView.post(() -> {

                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    loadWelfareList(mCurrentPage);
                } else {
                    mWelfareAdapter.loadMoreEnd();
                }
            });
        }, mWelfareRecyclerView);
    }

    /**
     * Does nothing when no order is chosen. Otherwise it shows a loading dialog, which
     * fragmentResult or showError later dismisses.
     */
    private void createOrder() {
        if (mClickOrder != null) {
            displaySimpleLoading(true, -1, true);
            mTransPresenter.reserveWelfareOrder(mClickOrder.goodsAmt, mClickOrder.orderNo, mClickOrder.phoneNo, "android", "", "");
        }
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void fetchData() {

    }

    /**
     * Every resume triggers a full refresh through the refresh listener, so both lists reload
     * whenever the page returns to the front.
     */
    @Override
    public void onResume() {

        super.onResume();
        getBaseActivity().getmImmersionBar().reset().init();
        mSmartRefreshLayout.autoRefresh();
        initResume();
    }

    /**
     * Signed-out users never see the tip; signed-in users see it until trade and gesture passwords
     * exist and first login is over.
     */
    private void initResume() {

        if (TextUtils.isEmpty(UserRepository.getToken(getActivity()))) {
            mLoginTipLayout.setVisibility(View.GONE);
        } else if (UserRepository.hasTradePwd(mContext) && UserRepository.hasGesturePwd(mContext) && !UserRepository.isFirstLogin(mContext)) {
            mLoginTipLayout.setVisibility(View.GONE);
        } else {
            mLoginTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closing the tip only hides it until the next resume, when initResume decides again.
     */
    @OnClick({R.id.btn_login_tip_close, R.id.iv_setting})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                pushFragment(SetFragment.getInstance());
                break;
            case R.id.btn_login_tip_close:
                mLoginTipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void refresh() {

        mPresenter.queryHighQualityOrderList();
        loadWelfareList(mCurrentPage);
    }

    /**
     * Asks for one page of 20 orders with state 00. Without a criteria map it sorts asc with no
     * time or amount bounds; with a map every value comes from it, and a missing key sends null.
     * mCurrentPage is set before the response arrives, so showError can roll it back.
     */
    protected void loadWelfareList(int page) {

        int limit = 20;
        this.mCurrentPage = page;
        String orderState = "00";

        String o = "asc";
        String maxT = null;
        String minT = null;
        String maxG = null;
        String minG = null;

        // 更新请求条件
        if (mOrderMarkMap != null) {
            o = mOrderMarkMap.get("order");
            maxT = mOrderMarkMap.get("maxT");
            minT = mOrderMarkMap.get("minT");
            maxG = mOrderMarkMap.get("maxG");
            minG = mOrderMarkMap.get("minG");
            Timber.d(mOrderMarkMap.toString());
        }

        mPresenter.queryWelTransOrderList(limit, page, o, maxT, minT, maxG, minG, orderState);
    }

    /**
     * Signed-out users are sent to login instead of the order detail list.
     */
    @OnClick(R.id.tv_action_more)
    void welfareClick(View view) {

        switch (view.getId()) {
            case R.id.tv_action_more:
                if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                    actionLoginPage(1);
                    return;
                }
                pushFragment(MyOrderDetailFragment.getInstance(2));
                break;
            default:
                break;
        }
    }


    /**
     * Posted so the tab's position is read after the collapse has been laid out. The menu's top
     * margin is the tab's bottom edge in window coordinates minus the status bar height. Example:
     * a tab top of 400, height 48 and status bar 72 give a margin of 376.
     */
    private void showContentMenuView(int index) {

        mTabView.post(() -> {
            CoordinatorLayout.LayoutParams disLayoutParam = (CoordinatorLayout.LayoutParams) mTabContentView.getLayoutParams();
            int[] displayLocation = new int[2];
            mTabView.getLocationInWindow(displayLocation);
            disLayoutParam.topMargin = displayLocation[1] + mTabView.getHeight() - AppUtil.getStatusHeight(getBaseActivity());
            mTabContentView.setLayoutParams(disLayoutParam);
            mTabContentView.displayMenu(index, true);
            mTabContentView.setVisibility(View.VISIBLE);
            mIsClick = false;
        });
    }

    /**
     * Offsets are zero or negative, so the absolute value equals mTotalScrollRange only when the
     * bar is fully collapsed. Example: with range 300, an offset of -300 opens the menu for mTab,
     * and mIsClick is cleared first so later offsets of -300 do not reopen it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        int absOffset = Math.abs(verticalOffset);
        if (absOffset == mTotalScrollRange && mIsClick) {
            mIsClick = false;
            showContentMenuView(mTab);
        }
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    /**
     * Always hides the loading dialog, but only error code 400 shows the server's message. A
     * failed page above 1 marks load-more as failed and steps mCurrentPage back; for example, a
     * failure on page 3 leaves 2, so the next load-more asks for page 3 again.
     */
    @Override
    public void showError(com.weldefen.model.api.Error error) {

        displaySimpleLoading(false, -1, true);
        if (error != null && error.errorCode() == 400) {
            ToastUtil.toastShort(mContext, error.mRawErrorCause);
        }

        if (mCurrentPage > 1) {
            mWelfareAdapter.loadMoreFail();
            mCurrentPage--;
        }
    }

    /**
     * Quality results replace that list. For the main list, the server's page number becomes the
     * current page: page 1 replaces the rows, and any other page is appended and ends the
     * load-more spinner. A null order list changes nothing, not even mTotalPage.
     */
    @Override
    public void displayWelFare(OrderResp welfareResp, boolean isQuality) {

        if (isQuality) {
            if (welfareResp.getOrders() != null) {
                mQualityAdapter.setNewData(welfareResp.getOrders());
            }
        } else {
            if (welfareResp.getOrders() != null) {

                mTotalPage = welfareResp.getPageInfo().totalPages;
                int currentPage = welfareResp.getPageInfo().pageNum;
                this.mCurrentPage = currentPage;

                if (currentPage != 1) {
                    mWelfareAdapter.addData(welfareResp.getOrders());
                    mWelfareAdapter.loadMoreComplete();
                } else {
                    mWelfareAdapter.setNewData(welfareResp.getOrders());
                }
            }
        }
    }

    @Override
    public void displayBarrage(List<String> barrageList) {

    }

    /**
     * Only stops the refresh animation; the flag is ignored.
     */
    @Override
    public void displayRefresh(boolean has) {

        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * Only request code 15 is handled. On success the response value becomes mClickOrder's order
     * number and the detail page opens with that order and mTab; on failure the server message is
     * shown as a toast.
     */
    @Override
    public void fragmentResult(int requestCode, ApiResponse apiResponse) {

        displaySimpleLoading(false, -1, true);
        if (requestCode == 15) {
            if (apiResponse.isSuccess()) {
                mClickOrder.orderNo = (String) apiResponse.getT();
                pushFragment(WelFareDetailFragment.getInstance(mClickOrder, mTab));
            } else {
                ToastUtil.toastShort(mContext, apiResponse.getMsg());
            }
        }
    }

    /**
     * The offset listener is dropped while paused and is only re-added by the next tab tap.
     */
    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * mAppBarLayout can be null if no view was ever created, hence the check. All three presenters
     * come from onAttach and are unsubscribed together here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }

        mBankPresenter.onUnSubscribe();
        mTransPresenter.onUnSubscribe();
        mPresenter.onUnSubscribe();
    }

    @Override
    public void responseSuccess(int requestCode, Object o) {

    }

    /**
     * Each quality row hands its whole order to a DiscountCardView for display.
     */
    private static class QualityAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

        QualityAdapter(List<Order> data) {
            super(R.layout.list_item_welfare_quality, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Order item) {

            DiscountCardView cardView = helper.getView(R.id.dcv_supply);
            cardView.setOrder(item);
        }
    }

    /**
     * Renders one order row. Its colours, and whether its buy button reports clicks, depend on
     * orderState.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

        WelfareAdapter(List<Order> data) {
            super(R.layout.list_item_welfare_buy, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Order item) {

            helper.setText(R.id.tv_welfare_goods_amt, String.format(mContext.getString(R.string.format_welfare), DoubleFormatTool.valueFormatWithTwo(item.goodsAmt)));

            // 卡券来源 自己 或 他人
            if (!TextUtils.isEmpty(item.orderTransDesc)) {
                // mine
                helper.setVisible(R.id.tv_welfare_mine, true);
            } else {
                // others
                helper.setVisible(R.id.tv_welfare_mine, false);
            }

            // A discount of exactly 10 shows the original-price text; any other value is formatted
            // as an integer and shown through the discount format.
            if (item.getDiscount() == 10.00f) {
                helper.setText(R.id.tv_discount_rate, R.string.txt_original_price);
            } else {
                helper.setText(R.id.tv_discount_rate, String.format(mContext.getString(R.string.format_discount), DoubleFormatTool.getIntegerFormat(String.valueOf(item.getDiscount()))));
            }

            String prefix = String.format(mContext.getString(R.string.format_welfare_trans), DoubleFormatTool.valueFormatWithTwo(item.transAmt));
            SpannableStringBuilder textSpan = new SpannableStringBuilder(prefix);

            // The first five characters of the price line take textColor and the remainder is
            // sized 18.
            textSpan = StringUtil.getSpannable(mContext, textSpan, 0, 5, R.color.textColor);
            textSpan = StringUtil.setSpannableTextSize(mContext, textSpan, 5, prefix.length(), 18);
            helper.setText(R.id.tv_trans_price, textSpan);
            helper.setText(R.id.tv_trans_date, String.format(mContext.getString(R.string.format_welfare_sell_date), DateTimeUtil.formatDate(item.tranDate)));

            // Only orderState 11 counts as available. Any other state, including null, greys the
            // row and disables buying.
            boolean unavailable = !TextUtils.equals(item.orderState, "11");

            Button buyAction = helper.getView(R.id.btn_buy_welfare);
            ImageView imeMarkDiscount = helper.getView(R.id.iv_mark_discount);
            CardView cardView = helper.getView(R.id.card_view);

            if (unavailable) {

                buyAction.setEnabled(false);
                // A disabled button shows the order's formatted transaction date in place of the
                // buy label.
                buyAction.setText(item.getFormatTransDate());
                imeMarkDiscount.setImageResource(R.drawable.ic_mark_welfare_list_gray);
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.black_hint_and_disable_second));
                helper.setTextColor(R.id.tv_welfare_goods_amt, ContextCompat.getColor(mContext, R.color.textColor));
                helper.setTextColor(R.id.tv_trans_price, ContextCompat.getColor(mContext, R.color.textColor));
                helper.setTextColor(R.id.tv_trans_date, ContextCompat.getColor(mContext, R.color.textColor));
            } else {

                buyAction.setEnabled(true);
                buyAction.setText(R.string.btn_buy_now);
                imeMarkDiscount.setImageResource(R.drawable.ic_mark_welfare_list);
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white_primary));
                // The buy button is registered as a child click only here, for available rows,
                // which is how taps reach the fragment's child click listener.
                helper.addOnClickListener(R.id.btn_buy_welfare);

                helper.setTextColor(R.id.tv_welfare_goods_amt, ContextCompat.getColor(mContext, R.color.black_primary));
                helper.setTextColor(R.id.tv_trans_price, ContextCompat.getColor(mContext, R.color.yellow_primary));
                helper.setText(R.id.tv_trans_price, StringUtil.getSpannable(mContext, textSpan, 0, 5, R.color.textColor));
                helper.setTextColor(R.id.tv_trans_date, ContextCompat.getColor(mContext, R.color.list_text_color_third));
            }
        }
    }
}
