/*
 * Shows a frameless dialog where the user picks how to pay a given amount. The caller passes in
 * the amount and, optionally, a ready list of pay types; if no list is passed, the dialog asks
 * BaseInfoPresenter for one and fills it in when responseSuccess arrives. displayPayList and the
 * row click handler both keep one row checked, tracked by mPos, and turn the pay button off when a
 * "jf" row's balance is below the amount. Tapping pay closes the dialog and hands the checked
 * row's pay type to OnPayTypeListener; the close icon and the outside area ask that listener
 * whether to close.
 */
package com.weldefen.nypay.ui.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.commons.widget.BaseDialogFragment;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.resultVo.ListResVo;
import com.weldefen.model.vo.PayTypeBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.PayTypeAdapter;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.utils.DrawableUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 卡券支付方式dialog
 *
 */

public class WelfarePayDialogFragment extends com.weldefen.commons.widget.BaseDialogFragment implements BaseInfoContract.View, BankContract.View {

  /**
   * Argument key for the payment amount; it is later parsed as a double, so it should be a numeric
   * string.
   */
  private static final String EXTRA_OBJECT = "extra_obj";
  /**
   * Argument key for a pre-loaded pay type list; when it is absent, the list is requested from the
   * server instead.
   */
  private static final String EXTRA_OBJECT_TWO = "extra_obj_two";

  @BindView(R.id.recycler_view_pay_type)
  RecyclerView mRecyclerView;
  @BindView(R.id.b_login)
  ProgressBar mProgressBar;
  @BindView(R.id.btn_pay_next)
  Button mBtnPay;

  private BaseInfoPresenter presenter;
  private PayTypeAdapter mPayTypeAdapter;
  /**
   * Index of the checked row in the adapter data; it starts at 0 and payClick reads it to choose
   * the pay type.
   */
  private int mPos = 0;
  private List<PayTypeBean> mPayList;
  private String payment;
  private OnPayTypeListener mOnPayTypeListener;

  /**
   * commitAllowingStateLoss lets the dialog be added even after the host has saved its state. The
   * cast means mPayList must be a Serializable List implementation (or null), otherwise it throws
   * ClassCastException.
   */
  public static WelfarePayDialogFragment showAllowingStateLoss(FragmentManager manager, String
      payment, List<PayTypeBean> mPayList) {
    WelfarePayDialogFragment f = new WelfarePayDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_OBJECT, payment);
    bundle.putSerializable(EXTRA_OBJECT_TWO, (Serializable) mPayList);
    f.setArguments(bundle);
    manager.beginTransaction().add(f, WelfarePayDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
    return f;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // STYLE_NO_FRAME drops the default dialog frame, so the layout and the given theme control the
    // whole look.
    setStyle(STYLE_NO_FRAME, R.style.AppTheme_DialogFragment);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.pay_fragment_dialog_welfare, container, false);
    // Binding must happen before initView, because initRecyclerView uses mBtnPay and
    // mRecyclerView.
    ButterKnife.bind(this, rootView);
    initView();
    return rootView;
  }

  @Override
  protected void initParams() {
  }

  private void initRecyclerView() {
    // Theme colours are stored as hex without '#'; the pressed colour adds the alpha byte 88, e.g.
    // "FF6600" gives "#FF6600" and "#88FF6600".
    if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
      String normalStr = "#" + Constant.mThemeBgColor;
      String pressStr = "#88" + Constant.mThemeBgColor;
      mBtnPay.setBackground(DrawableUtils.INSTANCE.getBtnBgSelector(normalStr, pressStr, DensityUtil
          .dip2px(mContext, 25)));
    }
    if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
      String normalColor = "#" + Constant.mThemeFontColor;
      // The second colour of the state list is the theme colour at alpha 0x80, e.g. "#80333333"
      // for "333333".
      mBtnPay.setTextColor(DrawableUtils.INSTANCE.getTextColorStateList(Color.parseColor(normalColor),
          Color.parseColor("#80" + Constant.mThemeFontColor)));
    }
    // Arguments are read here, so the fragment must have been created through
    // showAllowingStateLoss.
    payment = getArguments().getString(EXTRA_OBJECT);
    mPayList = (List<PayTypeBean>) getArguments().getSerializable(EXTRA_OBJECT_TWO);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mPayTypeAdapter = new PayTypeAdapter(payment);
    mRecyclerView.setAdapter(mPayTypeAdapter);

    // Moves the check mark to the tapped row and redraws the list. The button is disabled only for
    // a "jf" row whose non-empty balance is below the amount, e.g. balance "30" with payment "50"
    // gives disabled, and balance "80" gives enabled.
    mPayTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
      PayTypeBean typeBean = mPayTypeAdapter.getData().get(position);
      if (mPos != -1)
        mPayTypeAdapter.getData().get(mPos).checked = false;
      mPos = position;
      typeBean.checked = true;
      mPayTypeAdapter.notifyDataSetChanged();
      if (typeBean.attr.equals("jf") && !TextUtils.isEmpty(typeBean.getBalance()) && Double.valueOf
          (typeBean.getBalance()) < Double.valueOf(payment)) {
        mBtnPay.setEnabled(false);
      } else {
        mBtnPay.setEnabled(true);
      }
    });

    // A list that was passed in is shown at once; otherwise the presenter is built from the
    // application's component and the result comes back through responseSuccess or showError.
    if (mPayList != null) {
      displayPayList();
    } else {
      presenter = DaggerBaseInfoComponent.builder()
          .applicationComponent(((NYApplication) getActivity().getApplicationContext()).getApplicationComponent())
          .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
          .build().getBaseInfoPresenter();
      presenter.paymentList();
    }
  }

  private void initView() {
    initRecyclerView();
  }

  /**
   * Close and outside taps share manualClick; the pay button dismisses first, then reports the pay
   * type of the row at mPos.
   */
  @OnClick({R.id.iv_close_dialog, R.id.btn_pay_next, R.id.view_outside})
  void payClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close_dialog:
      case R.id.view_outside:
        manualClick();
        break;
      case R.id.btn_pay_next:
        dismiss();
        if (mOnPayTypeListener != null)
          mOnPayTypeListener.startPay(mPayTypeAdapter.getData().get(mPos).getPayType());
        break;
    }
  }

  /**
   * The dialog closes only when a listener is set and returns true, so with no listener these taps
   * do nothing.
   */
  private void manualClick() {
    if (mOnPayTypeListener != null && mOnPayTypeListener.manualClickClose()) {
      dismiss();
    }
  }

  @Override
  public void actionLogin() {
  }

  @Override
  public boolean isInactive() {
    return false;
  }

  /**
   * Any request error hides the progress bar, shows a generic network message and closes the
   * dialog.
   */
  @Override
  public void showError(com.weldefen.model.api.Error error) {
    mProgressBar.setVisibility(View.GONE);
    ToastUtil.toastShort(mContext, getString(R.string.error_net));
    dismiss();
  }

  @Override
  public void responseSuccess(int requestCode, Object object) {
    // 91: pay type list request
    if (requestCode == 91) {
      mProgressBar.setVisibility(View.GONE);
      // On success, the list in the response body replaces mPayList; on failure, the server's
      // message is shown and the dialog closes.
      ApiResponse<ListResVo<PayTypeBean>> response = (ApiResponse<ListResVo<PayTypeBean>>) object;

      if (response.isSuccess()) {
        mPayList = response.getT().list;
        displayPayList();
      } else {
        ToastUtil.toastShort(mContext, response.getMsg());
        dismiss();
      }
    }
  }

  /**
   * Checks the first row that can be paid and leaves every later row's checked flag as it was.
   * Example with payment "50": [jf balance "10", card, jf "100"] leaves row 0 unchecked, checks
   * row 1 and sets mPos to 1. If no row qualifies, mPos and the button state stay unchanged.
   */
  private void displayPayList() {
    int size = mPayList.size();
    boolean isChecked = false;

    for (int i = 0; i < size; i++) {
      if (!isChecked) {
        PayTypeBean typeBean = mPayList.get(i);
        if (typeBean.attr.equals("jf") && !TextUtils.isEmpty(typeBean.getBalance()) && Double
            .parseDouble(typeBean.getBalance()) < Double.parseDouble
            (payment)) {
          typeBean.checked = false;
        } else {
          isChecked = true;
          typeBean.checked = true;
          mPos = i;
          mBtnPay.setEnabled(true);
        }
      }
    }
    // The adapter gets this same list, so later row clicks change these PayTypeBean objects.
    mPayTypeAdapter.setNewData(mPayList);
  }

  public void setOnPayTypeListener(OnPayTypeListener mOnPayTypeListener) {
    this.mOnPayTypeListener = mOnPayTypeListener;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * manualClickClose decides whether a close or outside tap dismisses the dialog; startPay
   * receives the chosen row's pay type.
   */
  public interface OnPayTypeListener {
    boolean manualClickClose();

    void startPay(String payType);

    void bindBank();
  }
}
