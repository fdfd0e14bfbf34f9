/*
 * Lists exchange order history for order types "08" and "12" in a pull-to-refresh list that pages
 * as it scrolls. The presenter is built in onAttach and requests page 1 at once. Its callbacks
 * then drive the screen: responseSuccess fills or extends the adapter, displayPageInfo syncs the
 * page numbers and stops paging at the last page, and showError clears the list or rolls back a
 * failed page. mCurrentPage is shared by requests and callbacks, so its value at callback time
 * decides whether data replaces or appends. Tapping a row pushes a web view for that order's
 * detail.
 */
package com.weldefen.nypay.ui.exchange;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.Error;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderState;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.contract.MyOrderContract;
import com.weldefen.nypay.di.component.DaggerMyOrderComponent;
import com.weldefen.nypay.di.module.MyOrderPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.MyOrderPresenter;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import timber.log.Timber;

public class ExchangeHistoryFragment extends BaseFragment
    implements BaseInfoContract.View, OnRefreshListener, MyOrderContract.View {

  private View mRootView;

  private MyOrderPresenter mOrderPresenter;

  @BindView(R.id.rv_history)
  RecyclerView mRecyclerView;

  @BindView(R.id.noticeWidget)
  NoticeWidget mNoticeWidget;

  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout mSmartRefreshLayout;

  /**
   * Page of the latest request. Page 1 means a fresh list, and any higher page appends to it.
   */
  private int mCurrentPage;
  /**
   * Total page count reported by the server; it is 0 until the first displayPageInfo call.
   */
  private int mTotalPage;
  private HistoryAdapter mAdapter;

  public static ExchangeHistoryFragment getInstance() {
    return new ExchangeHistoryFragment();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The presenter has to exist before loadData runs; it is built with this fragment as its view
    // for callbacks.
    mOrderPresenter = DaggerMyOrderComponent.builder()
        .applicationComponent(getAppComponent())
        .myOrderPresenterModule(new MyOrderPresenterModule(this))
        .build()
        .getMyOrderPresenter();
    loadData(1);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (mRootView == null) {
      Timber.d("onCreateView");
      mRootView = inflater.inflate(R.layout.exchange_fragment_history, container, false);
      ButterKnife.bind(this, mRootView);
      initView();
    }
    return mRootView;
  }

  private void initView() {
    setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
    setStandaloneToolbarTitle(R.string.exchange_history);
    // The refresh layout only handles pull-to-refresh, because paging is driven by the adapter's
    // own load-more listener.
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSmartRefreshLayout.setOnRefreshListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mAdapter = new HistoryAdapter(R.layout.exchange_list_item_history, null);
    mRecyclerView.setAdapter(mAdapter);
    // The pre-increment advances mCurrentPage before the request. At page 2, reaching the end asks
    // for page 3.
    mAdapter.setOnLoadMoreListener(() -> loadData(++mCurrentPage), mRecyclerView);
    mAdapter.setOnItemClickListener((adapter1, view, position) -> {
      OrderDetailEntity entity = mAdapter.getItem(position);
      // 跳转
      WebInfo web = new WebInfo();

      // The format string is filled with the user token, the order number and the current time in
      // milliseconds, in that order.
      String url = String.format(ApiGenerator.H5_ORDER_DETAIL, UserRepository.getToken(mContext),
          entity.orderNo, System.currentTimeMillis());
      web.url = url;
      pushFragment(WebViewFragment.newInstance(web));
    });
  }

  private void loadData(int page) {
    mCurrentPage = page;
    mOrderPresenter.queryOrderList(getTypes(), mCurrentPage, null, null, null);
  }

  /**
   * Order type codes sent with every query; subclasses can override this to list other types.
   */
  protected String[] getTypes() {
    return new String[] { "08", "12" };
  }

  @Override protected void onNavigationIconClicked() {
    popupTopFragment();
  }

  private void loading(boolean show) {
    displaySimpleLoading(show, 0, true);
  }

  @Override public void responseSuccess(int status, Object object) {
    loading(false);
    mSmartRefreshLayout.finishRefresh();
    // Only status 50 changes the list. Other statuses, or a null object, just stop the refresh
    // indicator.
    if (status == 50) {
      displaySimpleLoading(false, 0, false);
      if (object != null) {
        mNoticeWidget.setVisibility(View.GONE);
        List<OrderDetailEntity> data = (List<OrderDetailEntity>) object;
        // Page 1 replaces the adapter's data, for example after a pull-to-refresh; later pages are
        // appended.
        if (mCurrentPage == 1) {
          mAdapter.setNewData(data);
        } else {
          mAdapter.addData(data);
        }
      }
    }
  }

  @Override public void displayLoading(boolean show) {
    // The show flag is ignored; only a first-page load ends the pull-to-refresh animation.
    if (mCurrentPage == 1) {
      if (mSmartRefreshLayout != null) {
        mSmartRefreshLayout.finishRefresh();
      }
    }
  }

  /**
   * Server values overwrite the local page numbers. With pageNum 3 and totalPages 3, loadMoreEnd
   * stops further page requests. A null info keeps the old values, and while mTotalPage is still 0
   * any page already counts as the last.
   */
  @Override public void displayPageInfo(PageInfo info) {
    if (info != null) {
      mCurrentPage = info.pageNum;
      mTotalPage = info.totalPages;
    }
    mAdapter.loadMoreComplete();
    if (mCurrentPage >= mTotalPage) {
      // 数据全部加载完毕
      mAdapter.loadMoreEnd();
    }
  }

  @Override public void showError(Error error) {
    mSmartRefreshLayout.finishRefresh();
    // A null error is passed to the notice widget with no retry action.
    if (error == null) {
      mNoticeWidget.displayError(error, null);
      return;
    }

    // A failed first page clears the list and offers a retry of page 1. A failed later page undoes
    // the load-more increment, so the retry asks for the same page.
    if (mCurrentPage == 1) {
      // 加载失败
      mAdapter.setNewData(null);
      mNoticeWidget.displayError(error, () -> loadData(1));
    } else {
      mCurrentPage--;
      mAdapter.loadMoreFail();
    }
  }

  @Override public void actionLogin() {

  }

  @Override public boolean isInactive() {
    return false;
  }

  @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    loadData(1);
  }

  /**
   * Fills each row with name, formatted date and time, two-decimal amount and status text, and
   * hides the divider on the last row.
   */
  class HistoryAdapter extends BaseQuickAdapter<OrderDetailEntity, BaseViewHolder> {

    HistoryAdapter(int layoutResId, @Nullable List<OrderDetailEntity> data) {
      super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, OrderDetailEntity item) {

      helper.setText(R.id.tv_his_name, item.orderName)
          .setText(R.id.tv_his_date, DateTimeUtil.formatDateAndTime(item.tranDate, item.tranTime))
          .setText(R.id.tv_his_price, DoubleFormatTool.valueFormatWithTwo(item.goodAmt))
          .setText(R.id.tv_his_status, OrderState.getOrderConsumptionState(item.orderState));
      // count is the item's 1-based position. When getItemCount equals the data size, the last of
      // five items gives 5 and hides the divider. indexOf matches with equals, so of two equal
      // items only the first position is found.
      int count = getData().indexOf(item) + 1;
      if (count >= getItemCount()) {
        helper.setVisible(R.id.view, false);
      } else {
        helper.setVisible(R.id.view, true);
      }
    }
  }
}
