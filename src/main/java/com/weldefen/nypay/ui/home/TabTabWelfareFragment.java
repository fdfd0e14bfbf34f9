/*
 * Shows one tab's paged, filterable list of welfare orders, with a scrolling notice above it and a
 * buy button on each orderable row. The tab index from the arguments picks the list query type,
 * the notice type and the analytics label. refresh() and the filter menus both reset to page 1 and
 * call loadWelfareList. The presenter's answers come back through displayWelFare, which replaces
 * or appends rows by page number, and through showError, which rolls back a failed load-more page.
 * A buy click checks login, trade password and certificate in that order, then reserves the order
 * through TransPresenter; fragmentResult opens the detail page. Presenters are built in onAttach
 * and unsubscribed in onDestroy.
 */
package com.weldefen.nypay.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.StringUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.Error;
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
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.WelfareListEvent;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.presenter.MainWelfarePresenter;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.ui.welfare.WelFareDetailFragment;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.TextsMarqueeView;
import com.weldefen.nypay.widget.custom.WelfareSearchMenuView;
import com.weldefen.nypay.widget.custom.WelfareSearchTabView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 福利淘tab fragment
 */
public class TabTabWelfareFragment extends BasePageFragment implements MainWelfareContract.View, TransContract.View, BankContract.View {

    @BindView(R.id.wct_search)
    WelfareSearchTabView mTabView;

    /**
     * Drop-down filter menu. showContentMenuView places it below mTabView, and tabQuery or a
     * dismiss hides it again. While it is visible, buy clicks in the list are ignored.
     */
    @BindView(R.id.wmv_down)
    WelfareSearchMenuView mTabContentView;

    @BindView(R.id.rv_welfare)
    RecyclerView mWelfareRecyclerView;

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSmartRefreshLayout; //下拉刷新

    @BindView(R.id.marqueeView)
    TextsMarqueeView marqueeView;//滑动公告

    @BindView(R.id.welfare_notice)
    NoticeWidget mNoticeWidget;

    private WelfareAdapter mWelfareAdapter;

    /**
     * The position is stored under "extra_tab_index" and read back in initView. It also indexes
     * QUERY_TYPE, so it must be 0, 1 or 2; TaoWelfareFragment passes 1 and 2.
     */
    public static BaseFragment getInstance(int position) {
        final TabTabWelfareFragment fragment = new TabTabWelfareFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TransPresenter mTransPresenter;
    private MainWelfarePresenter mPresenter;
    private BankPresenter mBankPresenter;

    /**
     * Set when a buy button is clicked. createOrder reads it, and fragmentResult overwrites its
     * orderNo with the reserved number before opening the detail page.
     */
    private Order mClickOrder;

    /**
     * Page numbers are 1-based. mTotalPage is taken from the last list response and ends load-more
     * once mCurrentPage reaches it.
     */
    private int mCurrentPage = 1;
    private int mTotalPage;

    /**
     * Set by loadWelfareList and cleared by displayWelFare or showError. It lets showError tell a
     * failed list request apart from other failures.
     */
    private boolean mListLoading;

    /**
     * Keys read by loadWelfareList are "order", "maxT", "minT", "maxG" and "minG". Any key that is
     * absent is sent as null.
     */
    private Map<String, String> mOrderMarkMap; //缓存筛选条件
    /**
     * Indexed by mTabIndex, so tab 1 queries with "00" and tab 2 with "01".
     */
    private static final String[] QUERY_TYPE = {"00", "00", "01"};

    /**
     * True only when the last notice list was non-empty. onResume and onStop touch the marquee
     * only in that case.
     */
    private boolean isMarquee;

    /**
     * Cached so the layout is inflated and bound once. Later onCreateView calls return the same
     * view without running the init methods again.
     */
    private View mRootView;

    private int mTabIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each presenter gets this fragment as its view. Results therefore arrive in the contract
        // callbacks below (showError, fragmentResult, displayWelFare, displayRefresh,
        // displayBarrage).
        mTransPresenter = DaggerTransComponent.builder()
                .applicationComponent(getAppComponent())
                .transPresenterModule(new TransPresenterModule(this))
                .build().getTransPresenter();
        mPresenter = DaggerMainWelfareComponent
                .builder()
                .applicationComponent(getAppComponent())
                .mainWelfarePresenterModule(new MainWelfarePresenterModule(this))
                .build()
                .getWelFarePresenter();
        mBankPresenter = DaggerBankComponent
                .builder()
                .applicationComponent(getAppComponent())
                .bankPresenterModule(new BankPresenterModule(this))
                .build()
                .getBankPresenter();

        // The bank card lookup runs only for a logged-in user, meaning a non-empty token.
        if (!TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            mBankPresenter.findCustomerCardByCustomerId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tao_welfare, container, false);
            ButterKnife.bind(this, mRootView);
            // Order matters: initView reads mTabIndex before initRecyclerView passes it to the
            // adapter.
            initView();
            initTabView();
            initRecyclerView();
            initMarqueeView();
        }
        return mRootView;
    }

    /**
     * Bus subscription made in initView and disposed in onDestroy, so a destroyed fragment stops
     * refreshing.
     */
    private Disposable mWelfareRefreshSubscribe;

    private void initView() {
        mTabIndex = getArguments().getInt("extra_tab_index");
        mTabView.initTab(mTabIndex);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        // Paging is handled by the adapter's load-more listener, so the refresh layout does
        // pull-to-refresh only.
        mSmartRefreshLayout.setEnableLoadMore(false);
        //刷新监听
        mWelfareRefreshSubscribe = RxBus.getInstance().toObserverable(WelfareListEvent.class).subscribe(event -> {
            // A login event refreshes every tab instance. A refresh event affects only the tab
            // whose index matches, and also shows the loading indicator.
            if (event != null && event.isLogin()) {
                refresh();
            } else if (event != null && event.isRefresh() && mTabIndex == event.getTabIndex()) {
                displayLoading(true);
                refresh();
            }
        });
    }

    private void initTabView() {
        mTabView.setOnSearchTabClickListener((index, display) -> {
            // The map is created lazily on the first tab click. From then on tabQuery merges into
            // it instead of adopting the params map.
            if (mOrderMarkMap == null) {
                mOrderMarkMap = new HashMap<>(); //筛查条件筛选
            }
            showContentMenuView(index, display);
        });
        mTabContentView.setOnMenuDismissListener(() -> {
            mTabContentView.setVisibility(View.GONE);
            mTabView.touchDismiss();
        });
        mTabView.setOnQueryItemClickListener((index, params) -> {
            tabQuery(index, params);
        });
        mTabContentView.setOnQueryItemClickListener((index, params) -> {
            tabQuery(index, params);
        });
    }

    /**
     * Merges the chosen filter into mOrderMarkMap and reloads from page 1. With index 3, params
     * {minG=10, maxG=50} stores both bounds, and a later empty params removes them so both are
     * sent as null. Other indexes overwrite only the keys they carry.
     */
    private void tabQuery(int index, Map<String, String> params) {
        displayLoading(true);
        if (mOrderMarkMap != null) {
            if (index == 3) {
                if (params.isEmpty()) {
                    mOrderMarkMap.remove("minG");
                    mOrderMarkMap.remove("maxG");
                } else {
                    mOrderMarkMap.putAll(params);
                }
            } else {
                mOrderMarkMap.putAll(params);
            }
        } else {
            // With no map yet, the caller's params map itself becomes the filter store.
            mOrderMarkMap = params;
        }
        mCurrentPage = 1;
        loadWelfareList(mCurrentPage);
        //重置菜单
        if (1 != index) {
            mTabContentView.displayMenu(0, false);
            mTabView.displayTab(index, false);
        }
        mTabContentView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWelfareRecyclerView.setLayoutManager(layoutManager);

        mWelfareAdapter = new WelfareAdapter(mTabIndex, null);
        mWelfareRecyclerView.setAdapter(mWelfareAdapter);
        mWelfareAdapter.setOnItemClickListener((adapter, viewIndex, position) -> {

        });
        // Child clicks come only from btn_order, which convert registers for orderable rows only.
        // The checks run in order: login, then trade password, then certificate. The order is
        // reserved only when all three pass.
        mWelfareAdapter.setOnItemChildClickListener((adapter, viewIndex, position) -> {
            if (mTabContentView.getVisibility() == View.GONE && mTabContentView.getVisibility() != View.VISIBLE) {
                if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                    actionLoginPage(1);
                } else {
                    if (UserRepository.hasTradePwd(mContext)) {
                        if (!UserRepository.hasCertNo(mContext)) {
                            showCertDialog();
                        } else {
                            mClickOrder = mWelfareAdapter.getItem(position);
                            createOrder();
                        }
                    } else {
                        showPayPwdDialog();
                    }
                }
            }
        });
        //加载更多监听
        mWelfareAdapter.setOnLoadMoreListener(() -> mWelfareRecyclerView.post(() -> {
            if (mCurrentPage >= mTotalPage) {
                mWelfareAdapter.loadMoreEnd();
            } else {
                mCurrentPage++;
                loadWelfareList(mCurrentPage);
            }
        }), mWelfareRecyclerView);
    }

    private void initMarqueeView() {
    }

    /**
     * The notice text is set after a 500 ms delay, while visibility changes at once. A null or
     * empty list hides the marquee and clears isMarquee.
     */
    private void displayMarqueeView(List<String> notice) {
        if (notice != null && notice.size() > 0) {
            marqueeView.postDelayed(() -> marqueeView.setResetContent(notice), 500);
            isMarquee = true;
        } else {
            isMarquee = false;
        }

        marqueeView.setVisibility(isMarquee ? View.VISIBLE : View.GONE);
    }

    private void createOrder() {
        if (mClickOrder != null) {
            displaySimpleLoading(true, -1.0F, true);
            // Passes the clicked order's amount, number and phone with the platform string
            // "android" and two empty strings. The answer arrives in fragmentResult.
            mTransPresenter.reserveWelfareOrder(mClickOrder.goodsAmt, mClickOrder.orderNo, mClickOrder.phoneNo,
                    "android", "", "");
        }
    }

    /**
     * 根据类型初始化数据
     */
    @Override
    public void fetchData() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The immersion bar is reset and re-initialised on every resume.
        getBaseActivity().getmImmersionBar()
                .reset()
                .init();
        if (isMarquee) {
            marqueeView.continueRoll();
        }
    }

    /**
     * Reloads page 1 with the current filters and requests the notice list: type "01" for tab 1
     * and "02" for any other tab.
     */
    private void refresh() {
        mCurrentPage = 1;
        loadWelfareList(mCurrentPage);
        mPresenter.queryBarrage(mTabIndex == 1 ? "01" : "02"); //请求公告
    }

    protected void loadWelfareList(int page) {
        mCurrentPage = page;
        mListLoading = true;
        String list = null, maxT = null, minT = null, maxG = null, minG = null;
        if (mOrderMarkMap != null) {
            list = mOrderMarkMap.get("order");
            maxT = mOrderMarkMap.get("maxT");
            minT = mOrderMarkMap.get("minT");
            maxG = mOrderMarkMap.get("maxG");
            minG = mOrderMarkMap.get("minG");
            Timber.d(mOrderMarkMap.toString());
        }
        // Page size is fixed at 20. The query type comes from QUERY_TYPE by tab index.
        mPresenter.queryWelTransOrderList(20, mCurrentPage, list, maxT, minT, maxG, minG, QUERY_TYPE[mTabIndex]);
    }

    /**
     * 筛选菜单
     *
     * @param index
     * @param display
     */
    private void showContentMenuView(int index, boolean display) {
        // Posted so mTabView has been laid out and getHeight returns its measured height. Setting
        // topMargin to that height puts the menu directly under the tab bar. The cast requires the
        // menu's layout params to be FrameLayout.LayoutParams, otherwise it throws
        // ClassCastException.
        mTabView.post(() -> {
            if (index == 1) {
                mTabContentView.setVisibility(View.GONE);
            } else {
                if (display) {
                    ViewGroup.LayoutParams lp = mTabContentView.getLayoutParams();
                    int[] pos = new int[2];
                    mTabView.getLocationInWindow(pos);

                    FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) lp;
                    lp2.topMargin = mTabView.getHeight();
                    mTabContentView.setLayoutParams(lp2);
                    mTabContentView.displayMenu(index, true);
                    mTabContentView.setVisibility(View.VISIBLE);
                } else {
                    mTabContentView.displayMenu(index, false);
                    mTabContentView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showError(Error error) {
        displaySimpleLoading(false, -1.0F, true);
        // Only errors with code 400 show their raw cause as a toast; other errors just hide the
        // loading indicator.
        if (error != null && error.errorCode() == 400) {
            ToastUtil.toastShort(mContext, error.mRawErrorCause, Gravity.CENTER);
        }
        // A failed load-more steps the page back so the next scroll retries the same page.
        // Example: a request for page 3 fails, mCurrentPage returns to 2, and the next load-more
        // asks for page 3 again.
        if (mListLoading && mCurrentPage > 1) {
            mWelfareAdapter.loadMoreFail();
            mCurrentPage--;
        }
        mListLoading = false;
    }

    @Override
    public void actionLogin() {
        //nothing to do
    }

    @Override
    public void fragmentResult(int requestCode, ApiResponse response) {
        displaySimpleLoading(false, -1.0F, true);
        // Request code 15 is the reservation answer. On success the response payload, cast to
        // String, becomes mClickOrder's order number.
        if (requestCode == 15) {
            if (response.isSuccess()) {
                mClickOrder.orderNo = (String) response.getT();
                pushFragment(WelFareDetailFragment.getInstance(mClickOrder, mTabIndex));
            } else {
                ToastUtil.toastShort(mContext, response.getMsg(), Gravity.CENTER);
            }
        }
    }

    @Override
    public void responseSuccess(int action, Object t) {
        // nothing to do
    }

    @Override
    public void displayWelFare(OrderResp orderResp, boolean append) {
        displayLoading(false);
        mListLoading = false;
        // When append is true or the order list is null, the loading flags are cleared but neither
        // the list nor mTotalPage changes.
        if (append || orderResp.getOrders() == null) {
            return;
        }
        mTotalPage = orderResp.getPageInfo().totalPages;
        // The empty-content notice appears only when there are zero pages and page 1 was
        // requested. Any other response hides it.
        if (mTotalPage == 0 && mCurrentPage == 1) {
            NoticeWidget.noticeMessage(mContext, new Error(Error.ERROR_EMPTY_CONTENT));
            mNoticeWidget.displayError(new Error(Error.ERROR_EMPTY_CONTENT), null);
            mNoticeWidget.setVisibility(View.VISIBLE);
        } else {
            mNoticeWidget.setVisibility(View.GONE);
        }

        // The page number returned by the server decides the update: page 1 replaces the adapter
        // data, and any later page appends and completes the load-more.
        mCurrentPage = orderResp.getPageInfo().pageNum;
        if (mCurrentPage != 1) {
            mWelfareAdapter.addData(orderResp.getOrders());
            mWelfareAdapter.loadMoreComplete();
        } else {
            mWelfareAdapter.setNewData(orderResp.getOrders());
        }
    }

    /**
     * 刷新完成
     * @param b
     */
    @Override
    public void displayRefresh(boolean b) {
        // The flag is ignored; the pull-to-refresh animation is always finished.
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * 跑马灯公告
     * @param barrage
     */
    @Override
    public void displayBarrage(List<String> barrage) {
        displayMarqueeView(barrage);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Pairs with continueRoll in onResume; both run only while a notice is showing.
        super.onStop();
        if (isMarquee) {
            marqueeView.stopRoll();
        }
    }

    @Override
    public boolean isInactive() {
        // Always reports the fragment as active.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes all three presenters and disposes the bus subscription.
        mBankPresenter.onUnSubscribe();
        mTransPresenter.onUnSubscribe();
        mPresenter.onUnSubscribe();
        if (mWelfareRefreshSubscribe != null && !mWelfareRefreshSubscribe.isDisposed()) {
            mWelfareRefreshSubscribe.dispose();
        }
    }

    @Override
    protected void pageStart(String... args) {
        // Any passed arguments are replaced by the class's canonical name and the tab label.
        super.pageStart(getClass().getCanonicalName(), getTabPackageName());
    }

    @Override
    protected void pageEnd(String... args) {
        super.pageEnd(getClass().getCanonicalName(), getTabPackageName());
    }

    private String getTabPackageName() {
        // Tab 1 is labelled "discount" and every other tab "original".
        return mTabIndex == 1 ? "discount" : "original";
    }

    /**
     * Binds each Order to a list row. The stored tab index hides the discount label on tab 2.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

        private int tabIndex;

        WelfareAdapter(int index, List<Order> data) {
            super(R.layout.list_item_welfare_tao, data);
            tabIndex = index;
        }

        @Override
        protected void convert(BaseViewHolder helper, Order order) {
            helper.setText(R.id.tv_welfare_price, String.format(mContext.getString(R.string.format_welfare),
                    DoubleFormatTool.valueFormatWithTwo(order.goodsAmt)));
            helper.setVisible(R.id.tv_welfare_mine, !TextUtils.isEmpty(order.orderTransDesc));
            TextView mDiscount = helper.getView(R.id.tv_welfare_discount);
            // An exact discount of 10.0 is shown as the original-price text. Any other value is
            // formatted through getIntegerFormat.
            if (order.getDiscount() == 10.0F) {
                mDiscount.setText(R.string.txt_original_price);
            } else {
                mDiscount.setText(String.format(mContext.getString(R.string.format_discount), DoubleFormatTool.getIntegerFormat(String.valueOf(order.getDiscount()))));
            }
            mDiscount.setVisibility(tabIndex == 2 ? View.GONE : View.VISIBLE);
            String formatTrans = String.format(mContext.getString(R.string.format_welfare_trans), DoubleFormatTool.valueFormatWithTwo(order.transAmt));
            SpannableStringBuilder transBuilder = new SpannableStringBuilder(formatTrans);
            // Characters 0 to 5 of the trade price text are coloured textColor, and the rest, from
            // index 5 to the end, is passed size 18.
            transBuilder = StringUtil.getSpannable(mContext, transBuilder, 0, 5, R.color.textColor);
            transBuilder = StringUtil.setSpannableTextSize(mContext, transBuilder, 5, formatTrans.length(), 18);
            helper.setText(R.id.tv_trans_price, transBuilder);

            boolean disEnable = !TextUtils.equals(order.orderState, "11"); //不可用，11可用
            Button mButton = helper.getView(R.id.btn_order);
            CardView cardView = helper.getView(R.id.card_view);
            mDiscount.setEnabled(!disEnable);
            // A non-orderable row gets a disabled button showing the formatted trade date and a
            // grey card. No click listener is registered for it, so its button never reaches the
            // child-click handler.
            if (disEnable) {
                mButton.setEnabled(false);
                mButton.setText(order.getFormatTransDate());
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.black_hint_and_disable_second));
                helper.setTextColor(R.id.tv_welfare_price, ContextCompat.getColor(mContext, R.color.textColor));
                helper.setTextColor(R.id.tv_trans_price, ContextCompat.getColor(mContext, R.color.textColor));
            } else {
                mButton.setEnabled(true);
                mButton.setText(R.string.btn_buy_now);
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white_primary));
                helper.addOnClickListener(R.id.btn_order);
                helper.setTextColor(R.id.tv_welfare_price, ContextCompat.getColor(mContext, R.color.black_primary)); //原价
                helper.setTextColor(R.id.tv_trans_price, ContextCompat.getColor(mContext, R.color.yellow_primary));
                // Orderable rows re-apply the colour span to the first five characters after the
                // TextView colour is set to yellow.
                helper.setText(R.id.tv_trans_price, StringUtil.getSpannable(mContext, transBuilder, 0, 5, R.color.textColor));
            }
        }

    }
}
