/*
 * Shows one tab of a paged order list, for the single type code returned by getTypes, inside a
 * base order-tab screen. onCreateView inflates the layout once, then initView centres mStatusRadio
 * and sets up pull-to-refresh and the list. Requests go through the base class's four-argument
 * loadData. Rows return through responseSuccess with task id 50, page counters through
 * displayPageInfo, and failures through showError. The inherited mCurrentPage and mTotalPage are
 * shared by these callbacks: they decide whether a result replaces or appends rows and when
 * load-more stops.
 */
package com.weldefen.nypay.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderState;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.OrderTabMenu;

import java.util.List;

public class MyOrderWelfareGiftFragment extends BaseOrderTabFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.notice)
    NoticeWidget mNoticeWidget;

    private WelfareAdapter mWelfareAdapter;
    private View mRootView;

    public static MyOrderWelfareGiftFragment getInstance() {
        return new MyOrderWelfareGiftFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached in a field, so inflation, binding and list setup happen only on
        // the first call. Later calls return the same view with its adapter and loaded rows.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.order_fragment_mime_gift, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusRadio.getLayoutParams();
        // Centres a 68dp span across the screen. For example, on a 1080 px wide display at density
        // 3, 68dp is 204 px, so the left margin is (1080 - 204) / 2 = 438 px.
        layoutParams.leftMargin = (DensityUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 68)) / 2;
        mStatusRadio.setLayoutParams(layoutParams);
        initSmartRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with no data. Rows arrive only in responseSuccess.
        mWelfareAdapter = new WelfareAdapter(null);
        mRecyclerView.setAdapter(mWelfareAdapter);
        mWelfareAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        mWelfareAdapter.setOnLoadMoreListener(() -> {
            // Passing null keeps the existing counters: load-more is marked complete, and it ends
            // if mCurrentPage has already reached mTotalPage.
            displayPageInfo(null);
            // The page number is incremented before the request, so responseSuccess sees a page
            // above 1 and appends. For example, a current page of 1 with 3 total pages requests
            // page 2.
            loadData(++mCurrentPage);
        }, mRecyclerView);
    }

    @Override
    protected void onRefresh() {
        loadData(1);
    }

    private void loadData(int pageNum) {
        loadData(pageNum, null, null , null);
    }

    @Override
    protected void menuClick(int fg, int tabType, String tabValue, int position) {
        super.menuClick(fg, tabType, tabValue, position);
        // Changing a menu filter reloads the list from the first page.
        loadData(1);
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"07"};
    }

    @Override
    protected int getFragmentTab() {
        return OrderTabMenu.FG_GIFT;
    }

    @Override
    public void responseSuccess(int taskId, Object obj) {
        // Only task id 50, the list result, is handled here. The spinner is hidden first, and a
        // null result leaves the rows untouched.
        if (taskId == 50) {
            displaySimpleLoading(false, 0, false);
            if (obj != null) {
                mNoticeWidget.setVisibility(View.GONE);
                // This is an unchecked cast: the result must be a list of OrderDetailEntity.
                List<OrderDetailEntity> orderList = (List<OrderDetailEntity>) obj;
                if (mCurrentPage == 1) {
                    // Page 1 replaces all rows. Any later page is appended and the load-more
                    // footer is reset.
                    mWelfareAdapter.setNewData(orderList);
                } else {
                    mWelfareAdapter.addData(orderList);
                    mWelfareAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void displayLoading(boolean show) {
        super.displayLoading(show);
        // The base call always runs, but the fragment's own loading indicator is touched only
        // while the fragment is attached, since a callback can arrive after it has been removed.
        if (!isAdded()) return;
        displaySimpleLoading(show, 0, true);
    }

    @Override
    public void displayPageInfo(PageInfo pageInfo) {
        // A null pageInfo keeps the current counters. Otherwise the server's page number and total
        // replace them.
        if (pageInfo != null) {
            this.mCurrentPage = pageInfo.pageNum;
            this.mTotalPage = pageInfo.totalPages;
        }
        mWelfareAdapter.loadMoreComplete();
        // Once the current page reaches the total, load-more ends. For example, pageNum 3 with
        // totalPages 3 ends, and so does an empty result with page 1 and total 0.
        if (mCurrentPage >= mTotalPage) {
            mWelfareAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // A null error shows the notice without a retry action and leaves the list as it is.
        if (error == null) {
            mNoticeWidget.displayError(error, null);
            return;
        }
        // A first-page failure empties the list and offers a retry that reloads page 1. A
        // later-page failure keeps the rows and marks load-more as failed.
        if (mCurrentPage == 1) {
            mWelfareAdapter.setNewData(null);
            mNoticeWidget.displayError(error, () -> loadData(1));
        } else {
            loadMoreFailed(mWelfareAdapter);
        }
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void fetchData() {
        // Loads the first page with no extra filters, the same as a pull-to-refresh.
        loadData(1, null, null, null);
    }


    /**
     * Static nested class, so it holds no reference to the fragment. It binds one
     * OrderDetailEntity to each row of the gift item layout.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<OrderDetailEntity, BaseViewHolder> {

        WelfareAdapter(List<OrderDetailEntity> data) {
            super(R.layout.order_list_item_welfare_gift, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailEntity order) {
            helper.setText(R.id.tv_status_value, order.orderStateText);
            helper.setText(R.id.tv_order_no, order.orderNo);
            helper.setText(R.id.tv_quota_type, order.orderName);
            // sendAmt goes through DoubleFormatTool.valueFormatWithTwo before display.
            helper.setText(R.id.tv_trans_price, DoubleFormatTool.valueFormatWithTwo(order.sendAmt));
            // The numeric payState field is turned into display text by OrderState.getPayState.
            helper.setText(R.id.tv_pay_status, OrderState.getPayState(order.payState));
            // The separate date and time fields are combined into one display string.
            helper.setText(R.id.tv_trans_add_time, DateTimeUtil.formatDateAndTime(order.tranDate, order.tranTime));
        }
    }
}
