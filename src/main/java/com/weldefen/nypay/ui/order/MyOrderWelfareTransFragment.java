/*
 * Shows one tab of a paged order list for the type code returned by getTypes, and lets the user
 * cancel individual rows. Paging works as in the base order-tab flow: loadData(page, ...)
 * requests, responseSuccess with task id 50 fills rows, and displayPageInfo ends or completes
 * load-more. A tap on a row's left button calls showWithdrawOrder. When withdrawOrder runs, it
 * records the row in mOrderPosition and opens a pay-password dialog. Confirming that dialog calls
 * mPresenter.cancelOrder. The result returns as task id 60, which rewrites that row in place or
 * shows the server message.
 */
package com.weldefen.nypay.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.OrderTabMenu;

import java.util.List;

public class MyOrderWelfareTransFragment extends BaseOrderTabFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.notice)
    NoticeWidget mNoticeWidget;
    private View mRootView;
    private WelfareAdapter mWelfareAdapter;
    /**
     * Index of the row being cancelled. It is set by withdrawOrder and read by the dialog callback
     * and the task-60 handler, so the list must not change in between for the update to reach the
     * same row.
     */
    private int mOrderPosition;

    public static MyOrderWelfareTransFragment getInstance() {
        return new MyOrderWelfareTransFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            // Reuses the gift fragment's layout, which provides the recyclerView and notice ids
            // bound below.
            mRootView = inflater.inflate(R.layout.order_fragment_mime_gift, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusRadio.getLayoutParams();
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
        mWelfareAdapter = new WelfareAdapter(null);
        mRecyclerView.setAdapter(mWelfareAdapter);
        mWelfareAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // Fires for any child view registered through addOnClickListener. convert registers only
        // button_left.
        mWelfareAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            showWithdrawOrder(position);
        });
        mWelfareAdapter.setOnLoadMoreListener(() -> {
            // The page number is incremented before the request, so the page-1 check in
            // responseSuccess sends the result down the append branch.
            loadData(++mCurrentPage);
        }, mRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRefresh() {
        loadData(1);
    }

    private void loadData(int pageNum) {
        loadData(pageNum, null, null , null);
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"02"};
    }

    @Override
    protected void menuClick(int fg, int tabType, String tabValue, int position) {
        super.menuClick(fg, tabType, tabValue, position);
        loadData(1);
    }

    @Override
    protected int getFragmentTab() {
        return OrderTabMenu.FG_TRANS;
    }

    @Override
    public void responseSuccess(int taskId, Object obj) {
        if (taskId == 50) {
            displaySimpleLoading(false, 0, false);
            if (obj != null) {
                mNoticeWidget.setVisibility(View.GONE);
                List<OrderDetailEntity> orderList = (List<OrderDetailEntity>) obj;
                if (mCurrentPage == 1) {
                    // Page 1 replaces the rows and later pages append. Load-more completion is
                    // handled in displayPageInfo.
                    mWelfareAdapter.setNewData(orderList);
                } else {
                    mWelfareAdapter.addData(orderList);
                }
            }
        } else if (taskId == 60) {
            // The cancel result arrives as an ApiResponse. Success is judged by isSuccess, not by
            // the result being null.
            ApiResponse data = (ApiResponse) obj;
            if (data.isSuccess()) {
                // Mark the withdrawn order as cancelled in place
                if (mOrderPosition != -1) {
                    // The row is changed in place and only that row is rebound. Because the new
                    // state is not "11", convert then hides that row's divider and button area.
                    OrderDetailEntity detail = mWelfareAdapter.getItem(mOrderPosition);
                    detail.orderState = "03";
                    detail.orderStateText = "已撤销";
                    mWelfareAdapter.notifyItemChanged(mOrderPosition);
                }
            } else {
                // On failure the server's message is shown as a short toast and the row stays
                // unchanged.
                ToastUtil.toastShort(mContext, data.getMsg());
            }
        }
    }

    @Override
    public void displayLoading(boolean show) {
        super.displayLoading(show);
        if (!isAdded()) return;
        displaySimpleLoading(show, 0, true);
    }


    @Override
    public void displayPageInfo(PageInfo pageInfo) {
        if (pageInfo != null) {
            this.mCurrentPage = pageInfo.pageNum;
            this.mTotalPage = pageInfo.totalPages;
        }

        // Exactly one of end or complete is called. For example, page 2 of 2 ends load-more, while
        // page 1 of 2 only completes it.
        if (mCurrentPage >= mTotalPage) {
            mWelfareAdapter.loadMoreEnd();
        } else {
            mWelfareAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // A null error shows the notice with no retry action and leaves the rows unchanged.
        if (error == null) {
            mNoticeWidget.displayError(error, null);
            return;
        }
        // A failed later page (not a failed cancel, which also lands here) keeps the rows shown and
        // marks load-more failed so it can be retried.
        if (mCurrentPage == 1) {
            // A first-page failure empties the list, and the notice's retry reloads page 1.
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
        // Delegates to onRefresh, which loads page 1.
        onRefresh();
    }

    @Override
    protected void withdrawOrder(int position) {
        super.withdrawOrder(position);
        // The position is stored before the dialog opens, because the confirm callback and the
        // task-60 handler find the row through it.
        this.mOrderPosition = position;
        OrderDetailEntity order = mWelfareAdapter.getItem(position);
        showPayDialog(order);
    }

    private void showPayDialog(OrderDetailEntity order) {
        OrderPay orderPay = new OrderPay();
        orderPay.goodsAmt = order.goodAmt;
        orderPay.transAmt = order.sendAmt;
        orderPay.payTitle = "通用诺豆";
        orderPay.orderNo = order.orderNo;
        // 60 is the same number that responseSuccess handles for the cancel result.
        orderPay.payResultType = 60;
        PayPwdInputDialogFragment dialogFragment = PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), orderPay, (isPayPwdCorrect, resultPwd) -> {
            displaySimpleLoading(true, 0.3F, false);
            // The order number is re-read from the adapter at mOrderPosition when the user
            // confirms, not taken from the order passed in.
            mPresenter.cancelOrder(mWelfareAdapter.getItem(mOrderPosition).orderNo);
        });
        dialogFragment.setOnDialogDismissListener(() -> {

        });
    }

    private static class WelfareAdapter extends BaseQuickAdapter<OrderDetailEntity, BaseViewHolder> {

        WelfareAdapter(List<OrderDetailEntity> data) {
            super(R.layout.order_list_item_welfare_trans, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailEntity order) {
            // setGone shows the divider and button area only when orderState equals "11". For
            // every other state they are GONE.
            helper.setGone(R.id.div2, TextUtils.equals(order.orderState, "11"));
            helper.setGone(R.id.rl_button, TextUtils.equals(order.orderState, "11"));
            helper.setText(R.id.tv_order_no, order.orderNo);
            helper.setText(R.id.tv_quota_type, order.orderName);
            helper.setText(R.id.tv_trans_num, DoubleFormatTool.valueFormatWithTwo(order.goodAmt));
            helper.setText(R.id.tv_trans_price, String.format(mContext.getString(R.string.format_money),
                    DoubleFormatTool.valueFormatWithTwo(String.valueOf(Double.parseDouble(order.sendAmt)))));
            helper.setText(R.id.tv_trans_add_time, DateTimeUtil.formatDateAndTime(order.tranDate, order.tranTime));
            helper.setText(R.id.tv_status_value, order.orderStateText);
            // button_left is the only child view passed to the item child click listener.
            helper.addOnClickListener(R.id.button_left);
        }
    }
}
