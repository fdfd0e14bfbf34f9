/*
 * Shows the user's credit repayment history as a paged list, loaded through
 * BaseInfoPresenter.queryOrderListCondition with a fixed "06" argument. The first load,
 * pull-to-refresh and the error retry all empty the adapter and ask for page 1. Load-more asks for
 * the next page until the total page count is passed. Each type 43 response stops the refresh and
 * load-more indicators, stores the page info and appends rows. Tapping a row opens an order detail
 * web page built from the user token and the row's order number.
 */
package com.weldefen.nypay.ui.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.BankCreditRepayHistoryAdapter;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class BankCreditRepayHistoryListFragment extends BaseFragment implements BaseInfoContract.View {

    private View mRootView;
    @BindView(R.id.credit_repay_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.notice)
    NoticeWidget notice;
    private BaseInfoPresenter baseInfoPresenter;
    BankCreditRepayHistoryAdapter mAdapter;
    /**
     * Page info from the latest successful response. It is null before the first success, and
     * until then load-more requests nothing.
     */
    private OrderListConditionBean.PageInfoBean pageInfo;

    public static BaseFragment getInstance() {
        return new BankCreditRepayHistoryListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseInfoPresenter = DaggerBaseInfoComponent.builder().applicationComponent(getAppComponent()).baseInfoPresenterModule(new BaseInfoPresenterModule(this)).build().getBaseInfoPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseInfoPresenter.onUnSubscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_bank_credit_repay_history_list, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.credit_repay_history);
            initWhiteStatus(null);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        mAdapter = new BankCreditRepayHistoryAdapter(R.layout.ad_bank_credit_repay_history, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh clears the list before reloading page 1, because responses append rather
        // than replace.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mAdapter.setNewData(null);
            baseInfoPresenter.queryOrderListCondition(null, "1", "06");
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Works out the next page from the stored info. For example, with pageNum 2 and
            // totalPages 2 the next page is 3, which is past the end, so loading is marked
            // finished and no request is sent.
            if (pageInfo != null) {
                int currentPage = pageInfo.getPageNum() + 1;
                if (currentPage > pageInfo.getTotalPages()) {
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreEnd();
                    return;
                }
                baseInfoPresenter.queryOrderListCondition(null, String.valueOf(currentPage), "06");
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<OrderListConditionBean.OrderListBean> orderList = adapter.getData();
            WebInfo webInfo = new WebInfo();
            // Fills the ApiGenerator.H5_ORDER_DETAIL format with the stored token and the tapped
            // row's order number, then opens the page in a WebViewFragment.
            webInfo.url = String.format(ApiGenerator.H5_ORDER_DETAIL, UserRepository.getToken(getActivity()), orderList.get(position).getOrderNo());
            pushFragment(WebViewFragment.newInstance(webInfo));
        });
        baseInfoPresenter.queryOrderListCondition(null, "1", "06");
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
    public void showError(com.weldefen.model.api.Error e) {
        // Shows the error notice, whose retry clears the list and loads page 1 again.
        notice.setVisibility(View.VISIBLE);
        notice.displayError(e, () -> {
            mAdapter.setNewData(null);
            baseInfoPresenter.queryOrderListCondition(null, "1", "06");
        });
    }

    @Override
    public void responseSuccess(int type, Object response) {
        ApiResponse mResponse = (ApiResponse) response;
        switch (type) {
            case 43://查询还款记录
                // The refresh and load-more indicators are stopped whether or not the response
                // succeeded.
                refreshLayout.finishRefresh();
                mAdapter.loadMoreComplete();
                if (mResponse.isSuccess()) {
                    notice.setVisibility(View.GONE);
                    OrderListConditionBean orderListConditionBean = (OrderListConditionBean) mResponse.getT();
                    pageInfo = orderListConditionBean.getPageInfo();
                    List<OrderListConditionBean.OrderListBean> orderList = orderListConditionBean.getOrderList();
                    // Rows are appended to the current data, so a new page extends the list.
                    mAdapter.addData(orderList);
                } else
                    ToastUtil.toastShort(getActivity(), mResponse.getMsg());
                break;
        }
    }

}
