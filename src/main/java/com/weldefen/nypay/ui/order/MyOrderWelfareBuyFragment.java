/*
 * Shows a paged list of welfare purchase orders, with pay and cancel actions on pending rows. The
 * inherited tab-fragment base supplies the status radio, page counters, refresh and a presenter.
 * loadData requests pages, and results return through responseSuccess (code 50 for list pages,
 * code 60 for a cancel), displayPageInfo and showError. A TransPresenter built in onAttach runs
 * payments; their outcome arrives in fragmentResult, and row state updates arrive as a
 * PayResultEvent on the RxBus. mOrderPosition remembers which row an action started from, so later
 * updates are written back to that row.
 */
package com.weldefen.nypay.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.weldefen.model.vo.QuickPay;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.bean.OrderState;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.di.component.DaggerTransComponent;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.PayResultEvent;
import com.weldefen.nypay.listener.event.WelfareListEvent;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.ui.bank.BankAddBindFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.OrderTabMenu;
import com.timmy.tdialog.TDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 福利购买
 */
public class MyOrderWelfareBuyFragment extends BaseOrderTabFragment implements TransContract.View {
  @BindView(R.id.rv_list) RecyclerView mRecyclerView;
  @BindView(R.id.notice_widget) NoticeWidget mNoticeWidget;

  private WelfareAdapter mWelfareAdapter;
  private TransPresenter mTransPresenter;
  private Disposable mSubscribe;
  private View mRootView;
  /**
   * This is the same object the adapter holds at mOrderPosition, so the edits in fragmentResult
   * also change that row's data.
   */
  OrderDetailEntity mOrderEntity;
  /**
   * Stays -1 until a row's pay or cancel button is used; the RxBus handler and the code-60 branch
   * skip row updates while it is -1.
   */
  private int mOrderPosition = -1;

  public static MyOrderWelfareBuyFragment getInstance() {
    return new MyOrderWelfareBuyFragment();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Built before onCreateView so the pay handlers can use it; the module receives this fragment
    // as the view for its callbacks.
    mTransPresenter = DaggerTransComponent.builder()
        .applicationComponent(getAppComponent())
        .transPresenterModule(new TransPresenterModule(this))
        .build()
        .getTransPresenter();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // Caching the root means initView runs once, so the RxBus subscription is not registered a
    // second time when the view is recreated.
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.order_fragment_mime_gift, container, false);
      ButterKnife.bind(this, mRootView);
      initView();
    }
    return mRootView;
  }

  private void initView() {
    // Disposed in onDestroy rather than when the view is destroyed, because the cached root view
    // outlives view recreation.
    mSubscribe = RxBus.getInstance()
        .toObserverable(PayResultEvent.class)
        .subscribe(event -> {
          // Copies only the order and pay states from the event onto the remembered row, then
          // redraws that single item.
          if (event != null && event.entity != null && mOrderPosition != -1) {
            OrderDetailEntity detail = mWelfareAdapter.getItem(mOrderPosition);
            detail.orderState = event.entity.orderState;
            detail.payState = event.entity.payState;
            mWelfareAdapter.notifyItemChanged(mOrderPosition);
          }
        });
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStatusRadio.getLayoutParams();
    // Half of the screen width minus 68dp, e.g. a 1080px-wide screen where 68dp is 204px gives
    // (1080 - 204) / 2 = 438px.
    params.leftMargin = (DensityUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 68)) / 2;
    mStatusRadio.setLayoutParams(params);

    initSmartRefresh();
    initRecyclerView();
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    layoutManager.setSmoothScrollbarEnabled(true);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setNestedScrollingEnabled(false);
    // Starts with no data; rows arrive through setNewData or addData in responseSuccess.
    mWelfareAdapter = new WelfareAdapter(null);
    mRecyclerView.setAdapter(mWelfareAdapter);
    mWelfareAdapter.setOnItemClickListener((adapter, view, position) -> {
    });
    mWelfareAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.btn_right:
          // 支付
          mOrderPosition = position;
          mOrderEntity = mWelfareAdapter.getItem(position);
          // The dialog amount is sendAmt plus feeAmt, e.g. 100 and 1.5 give 101.5 before
          // two-decimal formatting. Either field being null or non-numeric makes
          // Double.parseDouble throw.
          WelfarePayDialogFragment.showAllowingStateLoss(getChildFragmentManager(), DoubleFormatTool.valueFormatWithTwo(String.valueOf(
              DoubleFormatTool.add(Double.parseDouble(mOrderEntity.sendAmt), Double.parseDouble(mOrderEntity.feeAmt)))), null)
              .setOnPayTypeListener(new WelfarePayDialogFragment.OnPayTypeListener() {
                @Override public void startPay(String type) {
                  // CARDPAY asks for the pay password first, QUICKPAY goes straight to the
                  // presenter, and any other type does nothing.
                  if (TextUtils.equals(type, "CARDPAY")) {
                    payCardBank(mOrderEntity);
                  } else if (TextUtils.equals(type, "QUICKPAY")) {
                    payQuick(mOrderEntity);
                  }
                }

                @Override public void bindBank() {
                  pushFragment(BankAddBindFragment.getInstance());
                }

                @Override public boolean manualClickClose() {
                  return true;
                }
              });
          break;
        case R.id.btn_left:
          showWithdrawOrder(position);
          break;
      }
    });
    // Increments the page before requesting it; displayPageInfo later overwrites mCurrentPage with
    // the pageNum the server reports.
    mWelfareAdapter.setOnLoadMoreListener(() -> loadData(++mCurrentPage), mRecyclerView);
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads from page 1 on every resume, so rows that changed while another screen was on top
    // are fetched again.
    loadData(1);
  }

  @Override
  protected void onRefresh() {
    loadData(1);
  }

  private void loadData(int pageNum) {
    // Delegates to the inherited four-argument loadData with all filter values null.
    loadData(pageNum, null,null, null);
  }

  @Override
  protected String[] getTypes() {
    return new String[] { "03" };
  }

  @Override
  protected int getFragmentTab() {
    return OrderTabMenu.FG_BUY;
  }

  @Override
  public void responseSuccess(int code, Object responseObj) {
    // Code 50 carries a page of rows; a null payload only hides the loading overlay and leaves the
    // list and notice widget unchanged.
    if (code == 50) {
      displaySimpleLoading(false, 0, false);
      if (responseObj != null) {
        mNoticeWidget.setVisibility(View.GONE);
        List<OrderDetailEntity> list = (List<OrderDetailEntity>) responseObj;
        // Page 1 replaces all rows, so a refresh or a menu filter change drops earlier pages;
        // later pages append and close the load-more spinner.
        if (mCurrentPage == 1) {
          mWelfareAdapter.setNewData(list);
        } else {
          mWelfareAdapter.addData(list);
          mWelfareAdapter.loadMoreComplete();
        }
      }
    } else if (code == 60) {
      ApiResponse<String> response = (ApiResponse<String>) responseObj;
      // On success the row is updated locally instead of reloading. The event's middle argument is
      // 2 when goodAmt and sendAmt are equal strings and 1 otherwise; the row then gets new state
      // fields and is redrawn.
      if (response.isSuccess()) {
        if (mOrderPosition != -1) {
          OrderDetailEntity detailEntity = mWelfareAdapter.getItem(mOrderPosition);
          RxBus.getInstance()
              .post(new WelfareListEvent(true,
                  TextUtils.equals(detailEntity.goodAmt, detailEntity.sendAmt) ? 2 : 1, false));
          detailEntity.orderState = "03";
          detailEntity.orderStateText = "已撤销";
          mWelfareAdapter.notifyItemChanged(mOrderPosition);
        }
      } else {
        ToastUtil.toastShort(mContext, response.getMsg());
      }
    }
  }

  @Override
  public void displayLoading(boolean isLoading) {
    super.displayLoading(isLoading);
    // Drives the loading overlay only while the fragment is attached, since a callback can arrive
    // after it has been removed.
    if (isAdded()) {
      displaySimpleLoading(isLoading, 0, true);
    }
  }

  @Override
  public void displayPageInfo(PageInfo info) {
    if (info != null) {
      mCurrentPage = info.pageNum;
      mTotalPage = info.totalPages;
    }
    mWelfareAdapter.loadMoreComplete();
    // E.g. pageNum 3 of totalPages 3 turns load-more off. If info is null, the counters from the
    // previous page are compared instead.
    if (mCurrentPage >= mTotalPage) {
      mWelfareAdapter.loadMoreEnd();
    }
  }

  @Override
  public void showError(com.weldefen.model.api.Error error) {
    if (error == null) {
      mNoticeWidget.displayError(error, null);
      return;
    }
    // Errors on later pages keep the rows already shown; a failed load-more (not a failed cancel
    // or payment, which also land here) is marked failed so it can be retried.
    if (mCurrentPage == 1) {
      // Clearing the rows leaves the notice widget's error view and its retry, which reloads page
      // 1.
      mWelfareAdapter.setNewData(null);
      mNoticeWidget.displayError(error, () -> loadData(1));
    } else {
      loadMoreFailed(mWelfareAdapter);
    }
  }

  @Override protected void menuClick(int fg, int tabType, String tabValue, int position) {
    super.menuClick(fg, tabType, tabValue, position);
    loadData(1);
  }

  @Override
  protected void withdrawOrder(int position) {
    super.withdrawOrder(position);
    // The position must be stored before the dialog opens, because the confirm handler reads the
    // row from mOrderPosition.
    mOrderPosition = position;
    showCancelOrderDialog();
  }

  void showCancelOrderDialog() {
    new TDialog.Builder(getChildFragmentManager())
        .setLayoutRes(R.layout.layout_dialog_simple)
        .setScreenWidthAspect(getBaseActivity(), 0.9f)
        .setDimAmount(0.3f)
        .setOnDismissListener(dialog -> {
        })
        .setOnBindViewListener(viewHolder -> {
          viewHolder.setText(R.id.tv_dialog_title, R.string.order_cancel_title);
          viewHolder.setVisible(R.id.btn_Negative, true);
        })
        .addOnClickListener(R.id.btn_Positive, R.id.btn_Negative)
        .setOnViewClickListener((viewHolder, view, tDialog) -> {
          switch (view.getId()) {
            case R.id.btn_Positive:
              tDialog.dismiss();
              displaySimpleLoading(true, 0, false);
              // Uses the inherited presenter with the order number of the row remembered when the
              // dialog was opened.
              mPresenter.cancelOrder(mWelfareAdapter.getItem(mOrderPosition).orderNo);
              break;
            case R.id.btn_Negative:
              tDialog.dismiss();
              break;
          }
        })
        .create()
        .show();
  }

  private void showPayDialog(OrderDetailEntity entity) {
    OrderPay orderPay = new OrderPay();
    orderPay.goodsAmt = entity.goodAmt;
    orderPay.transAmt = DoubleFormatTool.valueFormatWithTwo(String.valueOf(DoubleFormatTool.add(Double.parseDouble(entity.sendAmt), Double.parseDouble(entity.feeAmt))));
    orderPay.payTitle = "通用诺豆";
    orderPay.payResultType = 60;
    orderPay.orderNo = entity.orderNo;
    PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), orderPay, (flag, pwd) -> {
      mPresenter.cancelOrder(mWelfareAdapter.getItem(mOrderPosition).orderNo);
    }).setDialogDismissListener(flag -> {
      if(flag)displaySimpleLoading(true, 0.6f, false);
    });
  }

  /**
   * Only after the password dialog returns a password does payWelfareBuy run with it. A dismissal
   * reporting true shows the loading overlay while the request runs.
   */
  final void payCardBank(OrderDetailEntity entity) {
    OrderPay orderPay = new OrderPay();
    orderPay.payTitle =  entity.orderName;
    orderPay.transAmt = DoubleFormatTool.valueFormatWithTwo(String.valueOf(DoubleFormatTool.add(Double.parseDouble(entity.sendAmt), Double.parseDouble(entity.feeAmt))));
    PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), orderPay,
        (flag, pwd) -> {
          mTransPresenter.payWelfareBuy(entity.orderNo, "03", pwd, "CARDPAY");
        }).setDialogDismissListener(flag -> {
      if(flag)displaySimpleLoading(true, 0.6f, false);
    });
  }

  final void payQuick(OrderDetailEntity entity) {
    // Skips the password dialog and shows the loading overlay before the quick-pay request goes
    // out.
    displaySimpleLoading(true, 0.4f, false);
    mTransPresenter.payWelfareBuy(entity.orderNo, "03", "111", "QUICKPAY");
  }

  @Override
  public void fragmentResult(int requestCode, ApiResponse response) {
    // Hides the overlay shown by either pay path before the result is handled.
    displaySimpleLoading(false, 0.6f, false);
    if (requestCode == 16) {
      // Request 16 reshapes the remembered row into the data the result page shows.
      mOrderEntity.orderType = "诺豆购买";
      String discount = mOrderEntity.getDiscount();
      if (TextUtils.equals(discount, "原价")) {
        mOrderEntity.merDiscount = discount;
      } else {
        mOrderEntity.merDiscount = String.format(getString(R.string.format_discount), mOrderEntity.getDiscount());
      }
      mOrderEntity.popCount = 1;
      // For status 1 or 2, a non-null payload is taken as the message to show; a payload that is
      // not a String would throw ClassCastException.
      if (response.getResponseStatus() == 2
          || response.getResponseStatus() == 1) {
        if (response.getT() != null) {
          mOrderEntity.resultMessage = (String) response.getT();
        }
      }
      // Swaps the amounts for display: with sendAmt 10, goodAmt 12 and feeAmt 0.5, sendAmt becomes
      // 12 and goodAmt becomes 10.5 before formatting.
      String sendPrice = mOrderEntity.sendAmt;
      mOrderEntity.sendAmt = mOrderEntity.goodAmt;
      mOrderEntity.goodAmt = DoubleFormatTool.valueFormatWithTwo(String.valueOf(
          DoubleFormatTool.add(Double.parseDouble(sendPrice), Double.parseDouble(mOrderEntity.feeAmt))));
      pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_QUOTA_BUY, response.getResponseStatus(), mOrderEntity));
    } else if (requestCode == 17) {
      // Request 17 opens the quick-pay page in a web view. The request's backend URL and POST
      // parameters come from the QuickPay payload, and popCount 2 is set on the WebInfo.
      if (response.isSuccess()){
        QuickPay quickPay = (QuickPay) response.getT();
        String postQuickParam = quickPay.getPostQuickParam();
        WebInfo info = new WebInfo();
        info.url = quickPay.backEndUrl;
        info.postParam = postQuickParam;
        info.popCount = 2;
        info.isQuickPay = true;
        pushFragment(WebViewFragment.newInstance(info));
      } else {
        ToastUtil.toastShort(getActivity(), response.getMsg());
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Stops the PayResultEvent handler so it no longer touches the adapter after the fragment is
    // destroyed.
    if (mSubscribe != null && !mSubscribe.isDisposed()) {
      mSubscribe.dispose();
    }
  }

  @Override
  public void actionLogin() {
  }

  @Override
  public void fetchData() {
  }

  @Override
  public boolean isInactive() {
    return false;
  }

  /**
   * Renders each order row; click handling lives in the fragment's child-click listener.
   */
  private static class WelfareAdapter extends BaseQuickAdapter<OrderDetailEntity, BaseViewHolder> {
    WelfareAdapter(List<OrderDetailEntity> data) {
      super(R.layout.order_list_item_welfare_buy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailEntity entity) {
      helper.setText(R.id.tv_status_value, entity.orderStateText);
      helper.setText(R.id.tv_order_no, entity.orderNo);
      helper.setText(R.id.tv_quota_type, entity.orderName);
      helper.setText(R.id.tv_trans_add_time, DateTimeUtil.formatDateAndTime(entity.tranDate, entity.tranTime));

      helper.setText(R.id.tv_trans_status, OrderState.getPayState(entity.payState));
      helper.setText(R.id.tv_trans_price, String.format(mContext.getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(String.valueOf(DoubleFormatTool.add(Double.parseDouble(entity.sendAmt), Double.parseDouble(entity.feeAmt))))));
      helper.setText(R.id.tv_trans_num, DoubleFormatTool.valueFormatWithTwo(entity.goodAmt));
      // A row shows its button row and divider only when orderState is "01" and payState is "04"
      // or "01". The same test makes both buttons visible or only invisible, so any row outside
      // that case shows no actions.
      helper.setGone(R.id.rl_button, TextUtils.equals(entity.orderState, "01")
          && (TextUtils.equals(entity.payState, "04") || TextUtils.equals(entity.payState, "01")));

      helper.setGone(R.id.div2, TextUtils.equals(entity.orderState, "01")
          && (TextUtils.equals(entity.payState, "04") || TextUtils.equals(entity.payState, "01")));

      helper.setVisible(R.id.btn_right, TextUtils.equals(entity.orderState, "01")
          && (TextUtils.equals(entity.payState, "04") || TextUtils.equals(entity.payState, "01")));
      helper.setVisible(R.id.btn_left, TextUtils.equals(entity.orderState, "01")
          && (TextUtils.equals(entity.payState, "04") || TextUtils.equals(entity.payState, "01")));

      helper.addOnClickListener(R.id.btn_right);
      helper.addOnClickListener(R.id.btn_left);
    }
  }
}
