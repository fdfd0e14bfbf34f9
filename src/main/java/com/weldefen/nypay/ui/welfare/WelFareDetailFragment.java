/*
 * Shows one welfare order awaiting payment, works out the amount due and lets the user pay or
 * cancel. The order and tab index arrive as arguments. onAttach starts an order query. Its answer,
 * like every later presenter answer, comes back through fragmentResult keyed by an integer code.
 * The order-list answer refreshes the order's amounts, reveals the detail views and requests the
 * service fee. The fee answer adds fee and trans amount into mTotalTransAmount and enables the pay
 * button. The pay button opens a payment dialog; the back key and toolbar icon open a cancel
 * dialog. Each path that pops this fragment first posts a WelfareListEvent carrying the tab index.
 */
package com.weldefen.nypay.ui.welfare;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.Fee;
import com.weldefen.model.vo.Goods;
import com.weldefen.model.vo.Order;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.model.vo.QuickPay;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.di.component.DaggerTransComponent;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.framework.BackHandledFragment;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.WelfareListEvent;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.ui.bank.BankAddBindFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.timmy.tdialog.TDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 福利订单详情界面
 */
public class WelFareDetailFragment extends BackHandledFragment implements TransContract.View, BankContract.View {

  /**
   * The order from the arguments. Its goodsAmt and transAmt are overwritten with values from the
   * order-list answer before the fee is requested.
   */
  private Order mOrder;
  private TransPresenter mPresenter;
  /**
   * The service fee from the code 1 answer. While it is null, the total is unknown and nothing in
   * this class enables the pay button.
   */
  private Fee mFee;
  /**
   * Fee plus trans amount. It stays 0 until the fee arrives, and it is the amount shown in the pay
   * dialogs and sent to the result page.
   */
  private double mTotalTransAmount;
  /**
   * Kept across view re-creation, so the layout is inflated, bound and given its click
   * subscription only once per fragment instance.
   */
  private View mRootView;

  /**
   * 订单标题项
   */
  @BindView(R.id.tv_order_title)
  TextView mOrderTitleText;

  /**
   * 商户优惠项
   */
  @BindView(R.id.tv_discount)
  TextView mDiscountText;

  /**
   * 额度项
   */
  @BindView(R.id.tv_quota)
  TextView mQuotaText;

  /**
   * 类型项
   */
  @BindView(R.id.tv_order_type)
  TextView mOrderTypeText;

  /**
   * 支付总金额项
   */
  @BindView(R.id.tv_total_amount)
  TextView mTotalAmountText;

  /**
   * 手续费项
   */
  @BindView(R.id.tv_service_fee)
  TextView mServiceFeeTipText;

  /**
   * 确定支付按钮
   */
  @BindView(R.id.btn_confirm_pay)
  Button mPayButton;

  /**
   * Holds the order details. It is hidden together with the fee tip and pay button until the
   * order-list answer yields a first goods item.
   */
  @BindView(R.id.card_view)
  CardView mCardViewLayout;

  /**
   * Tab of the list the order was opened from, defaulting to 1 when absent. Every WelfareListEvent
   * posted here carries it.
   */
  private int mTabIndex;

  /**
   * Puts the order and tab index into the arguments. onAttach dereferences the order, so it must
   * not be null.
   */
  public static BaseFragment getInstance(Order order, int tabIndex) {
    BaseFragment mWelFareFragment = new WelFareDetailFragment();
    Bundle mBundle = new Bundle();
    mBundle.putParcelable("extra_order", order);
    mBundle.putInt("extra_tab_index", tabIndex);
    mWelFareFragment.setArguments(mBundle);
    return mWelFareFragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The arguments must have been set through getInstance, because getArguments() is used here
    // without a null check.
    mOrder = getArguments().getParcelable("extra_order");
    mTabIndex = getArguments().getInt("extra_tab_index", 1);
    this.mPresenter = DaggerTransComponent.builder()
        .applicationComponent(getAppComponent())
        .transPresenterModule(new TransPresenterModule(this))
        .build()
        .getTransPresenter();
    // The loading indicator shown here is hidden again by fragmentResult or showError when an
    // answer comes back.
    displaySimpleLoading(true, 0.0f, false);
    // Only the order number goes into the query. The amounts later displayed come from the answer,
    // not from the order as passed in.
    mPresenter.queryOrderDetail(mOrder.orderNo, "false", 1);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.welfare_fragment_detail, container, false);
      ButterKnife.bind(this, mRootView);
      initView();
      // INVISIBLE rather than GONE keeps the views' space in the layout while they wait for data.
      displayDetailView(false);
    }
    return mRootView;
  }

  /**
   * 展示/隐藏详情视图
   */
  private void displayDetailView(boolean isVisible) {
    // This sets visibility only. Content is refilled each time the views are shown.
    mCardViewLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    mServiceFeeTipText.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    mPayButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    if (isVisible) {
      initContent();
    }
  }

  private void initView() {
    initWhiteStatus(null);
    setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
    setStandaloneToolbarTitle(R.string.welfare_detail_title);
    // throttleFirst lets the first click through and drops further clicks for two seconds, so
    // quick repeated taps open only one pay dialog.
    addDisposable(RxView.clicks(mPayButton)
        .throttleFirst(2L, TimeUnit.SECONDS)
        .subscribe(aVoid -> {
          confirmPay();
        }));
  }

  private void initContent() {
    // The total starts at 0.00. initTotalAmount replaces it once the fee answer arrives, which can
    // only happen after the details are shown.
    mTotalAmountText.setText(String.format(getString(R.string.format_money), "0.00"));
    mOrderTypeText.setText("诺豆购买");
    if (mOrder != null) {
      mQuotaText.setText(DoubleFormatTool.valueFormatWithTwo(mOrder.goodsAmt));
      // A discount of exactly 10 shows the original-price text. Any other value, for example 8.5,
      // is turned into "8.5" by String.valueOf and inserted into format_discount.
      if (mOrder.getDiscount() == 10f) {
        mDiscountText.setText(getString(R.string.txt_original_price));
      } else {
        mDiscountText.setText(
            String.format(getString(R.string.format_discount), String.valueOf(mOrder.getDiscount())));
      }
    }
  }

  private void initTotalAmount() {
    if (mFee != null) {
      // The fee is added to the trans amount taken from the order-list answer. This is the only
      // place outside showError that enables the pay button.
      mTotalTransAmount = DoubleFormatTool.add(Double.valueOf(mFee.serviceFee), Double.valueOf(mOrder.transAmt));
      mTotalAmountText.setText(String.format(getString(R.string.format_money),
          DoubleFormatTool.valueFormatWithTwo(String.valueOf(mTotalTransAmount))));
      enableButton(true);
    }
  }

  void showCancelOrderDialog() {
    // Offers cancelling the order or leaving it unpaid. It is opened from both the back key and
    // the toolbar icon.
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
            // Cancelling keeps the screen open behind a loading indicator. The fragment closes
            // only when the code 21 answer reports success.
            case R.id.btn_Positive:
              tDialog.dismiss();
              displaySimpleLoading(true, 0f, false);
              mPresenter.cancelOrder(mOrder.orderNo);
              break;
            // Leaving does not cancel the order. The list is told to refresh and the fragment is
            // popped.
            case R.id.btn_Negative:
              RxBus.getInstance().post(new WelfareListEvent(true, mTabIndex, false));
              tDialog.dismiss();
              popupTopFragment();
              break;
            default:
              break;
          }
        })
        .create()
        .show();
  }

  void confirmPay() {
    // The amount shown is mTotalTransAmount, which is set only by initTotalAmount once the fee is
    // known.
    WelfarePayDialogFragment.showAllowingStateLoss(getChildFragmentManager(),
        DoubleFormatTool.valueFormatWithTwo(String.valueOf(mTotalTransAmount)), null).setOnPayTypeListener(
        new WelfarePayDialogFragment.OnPayTypeListener() {
          @Override
          public void startPay(String type) {
            // Any type other than these two strings is ignored.
            if (TextUtils.equals(type, "CARDPAY")) {
              payCardBank();
            } else if (TextUtils.equals(type, "QUICKPAY")) {
              payQuick();
            }
          }

          @Override
          public void bindBank() {
            // Pushes the bank-binding screen on top; this fragment stays on the stack beneath it.
            pushFragment(BankAddBindFragment.getInstance());
          }

          @Override
          public boolean manualClickClose() {
            return true;
          }
        });
  }

  private void payCardBank() {
    OrderPay mOrderPay = new OrderPay();
    mOrderPay.payTitle = "";
    // The password dialog receives the fee-inclusive total, not the order's own trans amount.
    mOrderPay.transAmt = DoubleFormatTool.valueFormatWithTwo(String.valueOf(mTotalTransAmount));
    mOrderPay.payResultType = 32;
    PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), mOrderPay, (isPayPwdCorrect, payPwd) -> {
      // The pay button is disabled before the request. Only showError enables it again, and only
      // when the fee is known.
      enableButton(false);
      mPresenter.payWelfareBuy(mOrder.orderNo, "03", payPwd, "CARDPAY");
    }).setDialogDismissListener(isButton -> {
      // Loading is shown only when the dialog was closed through a button, not on other
      // dismissals.
      if (isButton) {
        displaySimpleLoading(true, 0.4f, false);
      }
    });
  }

  private void payQuick() {
    // Quick pay opens no password dialog. The request goes out at once with a fixed value in the
    // password argument.
    displaySimpleLoading(true, 0.4f, false);
    mPresenter.payWelfareBuy(mOrder.orderNo, "03", "111", "QUICKPAY");
  }

  @Override
  protected void onNavigationIconClicked() {
    // The toolbar icon goes through the same cancel dialog as the back key.
    showCancelOrderDialog();
  }

  @Override
  public void fragmentResult(int code, ApiResponse response) {
    // Every answer hides the loading indicator first, whatever its code.
    displaySimpleLoading(false, 0f, true);
    if (code == 1) {
      // Code 1 carries a Fee, which drives both the rate tip and the total.
      mFee = (Fee) response.getT();
      initFeeTip();
      initTotalAmount();
    } else if (code == 16) {
      // For the result page, goodAmt is the fee-inclusive total rounded half up, while sendAmt is
      // the order's goods amount.
      OrderDetailEntity mOrderDetailEntity = new OrderDetailEntity();
      mOrderDetailEntity.orderNo = mOrder.orderNo;
      mOrderDetailEntity.goodAmt = DoubleFormatTool.getRoundHalfUpDoubleStr(String.valueOf(mTotalTransAmount));
      mOrderDetailEntity.orderType = "诺豆购买";
      if (mOrder.getDiscount() == 10f) {
        mOrderDetailEntity.merDiscount = getString(R.string.txt_original_price);
      } else {
        mOrderDetailEntity.merDiscount =
            String.format(getString(R.string.format_discount), String.valueOf(mOrder.getDiscount()));
      }
      mOrderDetailEntity.sendAmt = mOrder.goodsAmt;
      mOrderDetailEntity.popCount = 1;
      // The server message reaches the result page only for response status 1 or 2. Other statuses
      // leave resultMessage unset.
      if (response.getResponseStatus() == 2 || response.getResponseStatus() == 1) {
        mOrderDetailEntity.resultMessage = response.getMsg();
      }
      RxBus.getInstance().post(new WelfareListEvent(true, mTabIndex, false));
      // Popping before pushing puts the result page in place of this fragment.
      popupTopFragment();
      pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_QUOTA_BUY, response.getResponseStatus(), mOrderDetailEntity));
    } else if (code == 17) { //快捷支付
      // On success, the event's third value is true, unlike every other event posted here. The web
      // page receives the POST parameters built from the QuickPay answer, with popCount 2.
      if (response.isSuccess()) {
        RxBus.getInstance().post(new WelfareListEvent(true, mTabIndex, true));
        popupTopFragment();
        QuickPay quickPay = (QuickPay) response.getT();
        String postParam = quickPay.getPostQuickParam();
        WebInfo mWebInfo = new WebInfo();
        mWebInfo.url = quickPay.backEndUrl;
        mWebInfo.postParam = postParam;
        mWebInfo.popCount = 2;
        mWebInfo.isQuickPay = true;
        pushFragment(WebViewFragment.newInstance(mWebInfo));
      } else {
        ToastUtil.toastShort(getActivity(), response.getMsg());
      }
    } else if (code == 20) { //订单列表
      if (response.isSuccess()) {
        OrderListConditionBean mPage = (OrderListConditionBean) response.getT();
        if (mPage != null) {
          List<OrderListConditionBean.OrderListBean> mOrderBeans = mPage.getOrderList();
          // Only the first order in the list is used. An empty or missing list leaves the details
          // hidden and requests no fee.
          if (mOrderBeans != null && mOrderBeans.size() > 0) {
            OrderListConditionBean.OrderListBean mOrderBean = mOrderBeans.get(0);
            if (mOrderBean != null) {
              mOrder.goodsAmt = mOrderBean.getGoodsAmt();
              mOrder.transAmt = mOrderBean.getTransAmt();
            }
            List<Goods> goods = mOrderBean.getGoods();
            if (goods != null && goods.size() > 0) {
              Goods goods1 = goods.get(0);
              if (goods1 != null) {
                displayDetailView(true);
                // Without a goods code the fee cannot be requested. The details show, but no total
                // is computed and a network-error toast appears instead.
                if (TextUtils.isEmpty(goods1.goodsCode)) {
                  ToastUtil.toastShort(mContext, R.string.error_net);
                } else {
                  mPresenter.queryServiceFee(goods1.goodsCode, mOrder.transAmt, null);
                }
              }
            }
          }
        }
      }
    } else if (code == 21) { //取消订单
      // The list is told to refresh whether or not cancelling succeeded. The fragment closes only
      // on success.
      RxBus.getInstance().post(new WelfareListEvent(true, mTabIndex, false));
      if (response.isSuccess()) {
        popupTopFragment();
      } else {
        ToastUtil.toastShort(mContext, response.getMsg());
      }
    }
  }

  private void initFeeTip() {
    if (mFee != null) {
      // The tip appears only when validFlag is 1 and a rate string is present; the rate is
      // inserted into format_welfare_fee_tip. Otherwise the tip is hidden.
      if (mFee.validFlag == 1
          && !TextUtils.isEmpty(mFee.feeRate)) {
        mServiceFeeTipText.setVisibility(View.VISIBLE);
        mServiceFeeTipText.setText(String.format(getString(R.string.format_welfare_fee_tip), mFee.feeRate));
      } else {
        mServiceFeeTipText.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void showError(com.weldefen.model.api.Error error) {
    // The button is enabled again only when a fee is known, so paying stays impossible before a
    // total exists.
    displaySimpleLoading(false, 0.4f, false);
    if (mFee != null) {
      enableButton(true);
    }
    ToastUtil.toastShort(mContext, R.string.error_net);
  }

  @Override
  public void responseSuccess(int code, Object response) {
    if (code == 18) {
      ApiResponse result = (ApiResponse) response;
      if (result.isSuccess()) {

      }
    }
  }

  @Override
  public void actionLogin() {

  }

  private void enableButton(boolean enable) {
    mPayButton.setEnabled(enable);
  }

  @Override
  public boolean isInactive() {
    return false;
  }

  @Override
  public boolean onBackPressed() {
    // Returning true consumes the back press, so leaving this screen always goes through the
    // cancel dialog.
    showCancelOrderDialog();
    return true;
  }
}
