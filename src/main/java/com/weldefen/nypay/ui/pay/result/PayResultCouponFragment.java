/*
 * Shows the coupons and cards from a paid order: the order number as a header and one row per
 * coupon in a RecyclerView. Arguments are read in onAttach; the view is inflated and set up only
 * once. WelfareAdapter lays out each row according to cardBusiType and registers the child views
 * that can be tapped. The fragment's child click handler then copies a code or password to the
 * clipboard, or opens the entity's payUrl in WebViewActivity for types "11" and "12".
 */
package com.weldefen.nypay.ui.pay.result;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.ui.web.WebViewActivity;
import com.weldefen.nypay.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PayResultCouponFragment extends BaseFragment {
  private static final String EXTRA_RESULT = "extra_result_type";
  private static final String EXTRA_RESULT_STATUS = "extra_result_status";
  private static final String EXTRA_RESULT_ORDER = "extra_order";
  @BindView(R.id.cv_result_title)
  TextView mResultOrderTitle;
  @BindView(R.id.tv_order_number)
  TextView mOrderNumberText;
  @BindView(R.id.rv_coupon)
  RecyclerView mRecyclerView;
  private int mType;
  private int mStatus;

  private OrderDetailEntity mCouponEntity;
  private View mRootView;

  /**
   * The entity travels as a Parcelable, and initView reads it directly, so it must not be null.
   */
  public static PayResultCouponFragment getInstance(int result, int orderResult, OrderDetailEntity entity) {
    PayResultCouponFragment couponFragment = new PayResultCouponFragment();
    Bundle args = new Bundle();
    args.putInt(EXTRA_RESULT, result);
    args.putInt(EXTRA_RESULT_STATUS, orderResult);
    args.putParcelable(EXTRA_RESULT_ORDER, entity);
    couponFragment.setArguments(args);
    return couponFragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The arguments are read in onAttach, so they are ready before onCreateView runs.
    mType = getArguments().getInt(EXTRA_RESULT);
    mStatus = getArguments().getInt(EXTRA_RESULT_STATUS);
    mCouponEntity = getArguments().getParcelable(EXTRA_RESULT_ORDER);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    // The root view is cached: when the view is created again, the same view is returned and
    // initView does not run again, which keeps the adapter and listeners.
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.include_fragment_pay_result_coupon, container, false);
      ButterKnife.bind(this, mRootView);
      initView();
    }
    return mRootView;
  }

  private void initView() {
    mResultOrderTitle.setText(R.string.pay_result_coupon_card_title);
    mOrderNumberText.setText(mCouponEntity.orderNo);

    // The adapter gets an empty list when mCoupons is null or empty, so it always has a list.
    List<OrderDetailEntity> couponlist = new ArrayList<>();
    if (mCouponEntity.mCoupons != null && mCouponEntity.mCoupons.size() > 0) {
      couponlist = mCouponEntity.mCoupons;
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable
        .rv_divider_trans_small)));
    // Fixed size and disabled nested scrolling let the enclosing scroll container handle scrolling
    // of this list.
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setNestedScrollingEnabled(false);
    WelfareAdapter adapter = new WelfareAdapter(couponlist);
    mRecyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener((adapter1, view, position) -> {

    });

    // Only the child views registered through addOnClickListener in convert reach this handler:
    // code, password and, for types "11" and "12", the value label.
    adapter.setOnItemChildClickListener((adapter1, view, position) -> {
      OrderDetailEntity entity = adapter.getItem(position);
      if (view.getId() == R.id.tv_coupon_code || view.getId() == R.id.tv_coupon_pwd) {
        // copy the code or password shown in the clicked view
        ClipData myClip = ClipData.newPlainText("", ((TextView) view).getText());
        ClipboardManager myClipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(myClip);
        if (view.getId() == R.id.tv_coupon_pwd) {
          ToastUtil.toastShort(mContext, R.string.copy_coupon_pwd);
        } else {
          ToastUtil.toastShort(mContext, R.string.copy_coupon_code);
        }
      } else {
        // Only the value label of types "11" and "12" is registered, so other child taps fall
        // through without any action.
        if (TextUtils.equals(entity.cardBusiType, "11") || TextUtils.equals(entity.cardBusiType, "12")) {
          WebInfo webInfo = new WebInfo();
          webInfo.url = entity.payUrl;
          WebViewActivity.show(mContext, webInfo);
        }
      }
    });
  }

  /**
   * Builds each coupon row from list_item_coupon_none; the layout and the tappable parts depend on
   * cardBusiType.
   */
  private static class WelfareAdapter extends BaseQuickAdapter<OrderDetailEntity, BaseViewHolder> {

    WelfareAdapter(@Nullable List<OrderDetailEntity> data) {
      super(R.layout.list_item_coupon_none, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailEntity entity) {
      TextView couponName, couponCode, couponPwd, couponValue;
      LinearLayout codeLayout, pwdLayout;

      couponName = helper.getView(R.id.tv_coupon_name);
      couponCode = helper.getView(R.id.tv_coupon_code);
      couponPwd = helper.getView(R.id.tv_coupon_pwd);
      codeLayout = helper.getView(R.id.ll_code);
      pwdLayout = helper.getView(R.id.ll_pwd);
      couponValue = helper.getView(R.id.tv_coupon_value);

      // The regex matches a literal backslash followed by n, and the replacement inserts a real
      // newline, so "Gift\nCard" shows on two lines.
      couponName.setText(entity.cardName.replaceAll("\\\\n", "\\\n"));

      // Types "11" and "12" show a "to use" label in place of the amount and hide both rows; "12"
      // then brings back the card number row.
      if (TextUtils.equals(entity.cardBusiType, "11") || TextUtils.equals(entity.cardBusiType, "12")) {
        couponValue.setText(R.string.coupon_to_use);
        helper.addOnClickListener(R.id.tv_coupon_value);
        codeLayout.setVisibility(View.GONE);
        pwdLayout.setVisibility(View.GONE);

        if (TextUtils.equals(entity.cardBusiType, "12")) {
          codeLayout.setVisibility(View.VISIBLE);
          // Paint.setFlags replaces the whole flag set with the underline flag; it does not add to
          // the flags already set.
          couponCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
          couponCode.setText(entity.cardNo);
          helper.addOnClickListener(R.id.tv_coupon_code);
        }
      } else {
        // All other types show both rows, with the amount formatted as an integer when sendAmt is
        // non-empty.
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.VISIBLE);
        couponCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        couponPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (!TextUtils.isEmpty(entity.sendAmt))
          couponValue.setText(DoubleFormatTool.getIntegerFormat(entity.sendAmt));

        // "01" shows both number and password, "02" only the number, "03" only the password; any
        // other type shows "-" in both.
        String pwdStr = "-", codeStr = "-";
        if (TextUtils.equals(entity.cardBusiType, "01")) {
          pwdStr = entity.tmpCardPwd;
          codeStr = entity.cardNo;
        } else if (TextUtils.equals(entity.cardBusiType, "02")) {
          codeStr = entity.cardNo;
        } else if (TextUtils.equals(entity.cardBusiType, "03")) {
          pwdStr = entity.tmpCardPwd;
        }
        couponPwd.setText(pwdStr);
        couponCode.setText(codeStr);
        helper.addOnClickListener(R.id.tv_coupon_code)
            .addOnClickListener(R.id.tv_coupon_pwd);
      }
    }
  }
}
