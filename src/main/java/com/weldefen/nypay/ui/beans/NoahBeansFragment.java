/*
 * Shows the Noah bean account screen: a balance, a paged history of orders, and buttons to
 * exchange, buy or read a close notice. Three presenters feed it, all reporting back through this
 * one view. The balance arrives through displayBalance, replies with request code 43 carry order
 * pages, and replies with 18 carry the card lookup. History paging is tracked in pageInfo, the
 * latest page reply, which load-more reads to pick the next page. A global flag in Constant makes
 * onResume reload the balance and the first page.
 */
package com.weldefen.nypay.ui.beans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.BankInfo;
import com.weldefen.model.vo.Category;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.Notice;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderState;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.contract.MainHomeContract;
import com.weldefen.nypay.di.component.DaggerBankComponent;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.component.DaggerMainComponent;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.di.module.MainHomePresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.presenter.MainHomePresenter;
import com.weldefen.nypay.ui.exchange.ExchangeMainFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Most MainHomeContract.View callbacks are left empty; only displayBalance, responseSuccess and
 * showError change the screen.
 */
public class NoahBeansFragment extends BaseFragment implements MainHomeContract.View, BankContract.View, BaseInfoContract.View {
    @BindView(R.id.tv_value)
    TextView mValueText;
    @BindView(2131297210)
    NoticeWidget notice;
    @BindView(R.id.tv_u_name)
    TextView mUserNameText;

    private MainHomePresenter mHomePresenter;
    private BankPresenter mPresenter;

    @BindView(R.id.rv_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initRecyclerView, so onResume and the callbacks rely on onCreateView having run
     * first.
     */
    private HistoryAdapter mAdapter;

    private BaseInfoPresenter baseInfoPresenter;
    /**
     * Latest page metadata from a 43 reply; null until the first page arrives, and load-more does
     * nothing while it is null.
     */
    private OrderListConditionBean.PageInfoBean pageInfo;


    /**
     * Cached so the view tree, bindings and first load happen once per instance.
     */
    private View mRootView;

    public static BaseFragment getInstance() {
        return new NoahBeansFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three presenters were built in onCreate, so each is unsubscribed here.
        mHomePresenter.onUnSubscribe();
        mPresenter.onUnSubscribe();
        baseInfoPresenter.onUnSubscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each presenter gets this fragment as its view, so their results land in the callbacks
        // below.
        mHomePresenter = DaggerMainComponent.builder()
                .applicationComponent(getAppComponent())
                .mainHomePresenterModule(new MainHomePresenterModule(this))
                .build().getHomePresenter();

        mPresenter = DaggerBankComponent.builder()
                .applicationComponent(getAppComponent())
                .bankPresenterModule(new BankPresenterModule(this))
                .build().getBankPresenter();

        baseInfoPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build().getBaseInfoPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        initWhiteStatus(null, R.color.black_primary, null);
        // The global flag triggers a full reload: the list is emptied, then the balance and page 1
        // are requested again, and the flag is reset so the reload runs once per setting.
        if (Constant.REFRESH_NUODOU) {
            mAdapter.setNewData(null);
            displayLoading(true);
            mHomePresenter.queryAccountBalance("100001");
            baseInfoPresenter.queryOrderListCondition(null, "1", "05");
            Constant.REFRESH_NUODOU = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.beans_fragment_main, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back_white);
            setStandaloneToolbarTitle(R.string.exchange_nd);
            initView();
            initRecyclerView();
        }
        return mRootView;
    }

    private void initView() {
        setStandaloneToolbarBackground(R.color.transparent);
        setStandToolbarTextColor(R.color.white_primary);
        // The masked name is shown only when the user has a certificate number on record;
        // otherwise the text view is left unchanged.
        if (UserRepository.hasCertNo(getActivity())) {
            Customer customer = UserRepository.getGlobalCustomer(getActivity());
            mUserNameText.setText(RegexUtil.hideSimpleUserName(customer.getCustomerName()));
        }
        // The first load shows the loading indicator; it ends in displayBalance, responseSuccess
        // or showError, whichever comes first.
        displayLoading(true);
        mHomePresenter.queryAccountBalance("100001");
        baseInfoPresenter.queryOrderListCondition(null, "1", "05");
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new HistoryAdapter(R.layout.exchange_list_item_history, null);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a row opens the order detail page in a WebViewFragment; the URL template is
        // filled with the user's token and that row's order number, in that order.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<OrderListConditionBean.OrderListBean> data = adapter.getData();
            WebInfo web = new WebInfo();
            String url = ApiGenerator.H5_ORDER_DETAIL;
            web.url = String.format(url, UserRepository.getToken(getActivity()),
                    data.get(position).getOrderNo());
            pushFragment(WebViewFragment.newInstance(web));
        });
        // Pull-to-refresh clears the list and reloads page 1; finishRefresh is called when the
        // reply or an error arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mAdapter.setNewData(null);
            baseInfoPresenter.queryOrderListCondition(null, "1", "05");

        });
        // Example: after page 2 of 3 the next request is for page 3; after page 3 of 3 nextPage is
        // 4, above the total, so load-more is marked complete and ended.
        mAdapter.setOnLoadMoreListener(() -> {
            if (pageInfo != null) {
                int nextPage = pageInfo.getPageNum() + 1;
                if (nextPage > pageInfo.getTotalPages()) {
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreEnd();
                } else {
                    baseInfoPresenter.queryOrderListCondition(null, String.valueOf(nextPage), "05");
                }
            }
        }, mRecyclerView);
    }

    @OnClick({R.id.btn_fl_ex, R.id.btn_nd_buy, R.id.nuodou_close})
    void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fl_ex:
                // Exchange needs a trade password; without one, showPayPwdDialog is called
                // instead.
                if (UserRepository.hasTradePwd(getActivity())) {
                    pushFragment(ExchangeMainFragment.getInstance(null, "100001"));
                } else {
                    showPayPwdDialog();
                }
                break;
            case R.id.btn_nd_buy:
                displayLoading(true);
                // The card lookup's reply (request code 18) decides between the bind-card dialog
                // and the buy screen.
                mPresenter.findCustomerCardByCustomerId();
                break;
            case R.id.nuodou_close:
                PopupWindowUtils.showPopWindowCenter(getActivity(), showCloseNuoDou());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the content of the close notice popup; its button only dismisses the popup.
     */
    private View showCloseNuoDou() {
        View content = View.inflate(getActivity(), R.layout.pop_close_nuodou, null);
        TextView nuodouMessage = content.findViewById(R.id.nuodou_message);
        TextView nuodouMessagePlease = content.findViewById(R.id.nuodou_message_please);
        View popBtn = content.findViewById(R.id.pop_btn);
        nuodouMessage.setText(getString(R.string.exchange_nd_close_msg));
        nuodouMessagePlease.setText(getString(R.string.exchange_nd_close_please));
        popBtn.setOnClickListener(view -> PopupWindowUtils.dismiss());
        return content;
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        // Errors end both refresh and load-more, marking load-more as failed.
        refreshLayout.finishRefresh();
        mAdapter.loadMoreFail();
        // Error code 1101 shows the NoticeWidget with a retry action that reloads page 1; any
        // other error is only toasted.
        if (error.errorCode() == 1101) {
            notice.setVisibility(View.VISIBLE);
            notice.displayError(error, () -> {
                baseInfoPresenter.queryOrderListCondition(null, "1", "05");
            });
        } else {
            ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
        }
    }

    @Override
    public void displayBalance(String balance, String credit) {
        displayLoading(false);
        // Only the balance argument is displayed, with two decimals via DoubleFormatTool.
        mValueText.setText(DoubleFormatTool.valueFormatWithTwo(balance));
    }

    @Override
    public void displayBossNewMsg(ApiResponse msg) {

    }

    @Override
    public void displayNotice(List<Notice> notices) {

    }

    @Override
    public void jumpOutWebSite(WebInfo webInfo) {

    }

    @Override
    public void displayBanner(List<Category> banner) {

    }

    @Override
    public void displayMenu(List<Category> categories) {

    }

    @Override
    public void displayMoreService(List<Category> categories) {

    }

    @Override
    public void displayLoadingView(boolean loading) {

    }

    @Override
    public void displayJfDialog(boolean isFirstLogin) {

    }

    @Override
    public void responseSuccess(int requestCode, Object response) {
        // Loading ends on every reply, before the request code is examined.
        displayLoading(false);
        ApiResponse result = (ApiResponse) response;
        switch (requestCode) {
            case 43:
                // Both pull-to-refresh and load-more are finished regardless of success, so
                // neither spinner stays active after a 43 reply.
                refreshLayout.finishRefresh();
                mAdapter.loadMoreComplete();
                if (result.isSuccess()) {
                    notice.setVisibility(View.GONE);
                    OrderListConditionBean conditionBean = (OrderListConditionBean) result.getT();
                    pageInfo = conditionBean.getPageInfo();
                    List<OrderListConditionBean.OrderListBean> list = conditionBean.getOrderList();
                    // New pages are appended; a fresh first page starts from an empty list only
                    // because refresh and onResume clear it before asking.
                    mAdapter.addData(list);
                }
                break;
            case 18:
                // A failed card lookup is taken as no bound card and shows the bind-card dialog;
                // on success the card is handed to NoahBeansBuyFragment.
                if (!result.isSuccess()) {
                    showBindBankDialog();
                } else {
                    BankInfo bankInfo = (BankInfo) result.getT();
                    pushFragment(NoahBeansBuyFragment.getInstance(bankInfo));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void queryFunctionMenuListNew(String result, List<Category> services) {

    }

    /**
     * Renders one order row per history entry; the list grows through addData and resets through
     * setNewData(null).
     */
    class HistoryAdapter extends BaseQuickAdapter<OrderListConditionBean.OrderListBean, BaseViewHolder> {

        public HistoryAdapter(int layoutResId, @Nullable List<OrderListConditionBean.OrderListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderListConditionBean.OrderListBean item) {
            // Date and time strings are concatenated and parsed with the 14-character pattern
            // yyyyMMddHHmmss, so an 8-digit date plus a 6-digit time is expected, then reformatted
            // to minute precision.
            long listTime = DateTimeUtil.stringToMills(item.getTranDate() + item.getTranTime(), "yyyyMMddHHmmss");
            helper.setText(R.id.tv_his_name, item.getOrderName())
                    .setText(R.id.tv_his_date, DateTimeUtil.formatMills(listTime, "yyyy-MM-dd HH:mm"))
                    .setText(R.id.tv_his_price, DoubleFormatTool.valueFormatWithTwo(item.getTransAmt()))
                    .setText(R.id.tv_his_status, OrderState.getOrderConsumptionState(item.getOrderState()));
        }
    }

}
