/*
 * Shows the details of one order list entry on a screen with its own toolbar, choosing the title,
 * header texts and table rows by the detail type given to getInstance. getInstance puts the type
 * and the serializable order bean into the arguments, and onCreate reads them back. onCreateView
 * inflates and binds the layout once, then calls initView. initView fills an insertion-ordered map
 * of label-to-value pairs from the bean and hands it to the table layout, which adds one row per
 * entry. Types other than consumption, recharge and repayment get only the default title and a
 * table with no rows.
 */
package com.weldefen.nypay.ui.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderState;
import com.weldefen.nypay.framework.BaseFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ConsumptionDetailFragment extends BaseFragment {
	@BindView(R.id.table_detail) OrderTableDetailLayout mLayout;
	@BindView(R.id.tv_name) TextView tv_name;
	@BindView(R.id.tv_price) TextView tv_price;
	@BindView(R.id.tv_status) TextView tv_status;
	private View mRootView;
	/**
	 * Detail type read from the arguments in onCreate and compared against the DetailType
	 * constants in initView.
	 */
	private int mType;
	/**
	 * initView reads this bean for each handled type, so it must be non-null whenever mType is
	 * consumption, recharge or repayment.
	 */
	private OrderListConditionBean.OrderListBean orderListBean;

	/**
	 * Source-retained, so the annotation exists only at compile time; the code uses only its int
	 * constants as the allowed values of mType.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
	public  @interface DetailType {
		//消费
		int DETAIL_CONSUMPTION = 1;
		//还款
		int DETAIL_REPAYMENT = 2;
		//充值
		int DETAIL_RECHARGE = 3;
		//券余额明细详情
		int DETAIL_COUPON = 4;
		//积分兑换
		int DETAIL_EXCHANGE = 5;
		int type() default -1;
	}
	  /**
	   * The bundle keys here must match the ones read in onCreate, and the bean goes in through
	   * putSerializable.
	   */
	  public static ConsumptionDetailFragment getInstance(@DetailType int type, OrderListConditionBean.OrderListBean orderListBean) {
		ConsumptionDetailFragment fragment = new ConsumptionDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("extra_from_type", type);
		bundle.putSerializable("extra_from_orderListBean", orderListBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		   // The arguments are expected to come from getInstance; if the key is absent, getInt
		   // yields 0, which matches no DetailType constant.
		   mType = bundle.getInt("extra_from_type");
		orderListBean = (OrderListConditionBean.OrderListBean) bundle.getSerializable("extra_from_orderListBean");
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is kept, so a later call returns the same view and skips initView, and the
		// table is built only once.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.detail_fragment_consumption, container, false);
			ButterKnife.bind(this, mRootView);
			setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
			// initView runs last so the bound views and the toolbar already exist when it fills
			// them.
			initWhiteStatus(null);
			initView();
		}
		return mRootView;
	}

	private void initView() {
		// Default title; the consumption and recharge branches replace it, and the repayment
		// branch keeps it.
		setStandaloneToolbarTitle(R.string.detail_title_record);
		// LinkedHashMap keeps insertion order, so the rows appear in the same order as the label
		// array indexes used below.
		HashMap<String, String> map =new LinkedHashMap<>();
		if (mType == DetailType.DETAIL_CONSUMPTION) {
			//消费明细
			setStandaloneToolbarTitle(R.string.detail_title_consumption);
			String[] orderDetailFormArray = getResources().getStringArray(R.array.detail_order_table_consumption);

			// An empty order type gets a blank value instead of being passed to the OrderState
			// lookup; the pay state below is handled the same way.
			if (TextUtils.isEmpty(orderListBean.getOrderType()))
			map.put(orderDetailFormArray[0], "");
			else
				map.put(orderDetailFormArray[0], OrderState.getOrderType(orderListBean.getOrderType()));

			map.put(orderDetailFormArray[1], orderListBean.getOrderNo());

			if (TextUtils.isEmpty(orderListBean.getPayState()))
				map.put(orderDetailFormArray[2], "");
			else
				map.put(orderDetailFormArray[2], OrderState.getPayState(orderListBean.getPayState()));

			map.put(orderDetailFormArray[3], orderListBean.getTransAmt());

			// An 8-digit date and a 6-digit time are joined into one 14-digit string, parsed, and
			// shown as year-month-day hour:minute, so the seconds are dropped.
			long mills = DateTimeUtil.stringToMills(orderListBean.getTranDate() + orderListBean.getTranTime(), "yyyyMMddHHmmss");
			String date = DateTimeUtil.formatMills(mills, "yyyy-MM-dd HH:mm");
			map.put(orderDetailFormArray[4], date);
		} else if (mType == DetailType.DETAIL_RECHARGE) {
			//充值明细
			setStandaloneToolbarTitle(R.string.detail_title_exchange);
			// Unlike the consumption branch, recharge also fills the header with a label, an icon,
			// the amount and the order state.
			tv_name.setText(R.string.exchange_nd_add);
			tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deatil_nd, 0, 0, 0);
			tv_price.setText(orderListBean.getTransAmt());
			tv_status.setText(OrderState.getOrderConsumptionState(orderListBean.getOrderState()));

			// The recharge table has four rows, so this array needs at least four labels; index 3
			// holds the date.
			String[] orderDetailFormArray = getResources().getStringArray(R.array.detail_order_table_nd_recharge);
			map.put(orderDetailFormArray[0], orderListBean.getOrderNo());
			map.put(orderDetailFormArray[1], OrderState.getPayState(orderListBean.getPayState()));
			map.put(orderDetailFormArray[2], orderListBean.getTransAmt());
			long mills = DateTimeUtil.stringToMills(orderListBean.getTranDate() + orderListBean.getTranTime(), "yyyyMMddHHmmss");
			String date = DateTimeUtil.formatMills(mills, "yyyy-MM-dd HH:mm");
			map.put(orderDetailFormArray[3], date);
		} else if (mType == DetailType.DETAIL_REPAYMENT) {
			//还款明细
			tv_name.setText(R.string.bank_credit_repay);
			tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_bank_credit, 0, 0, 0);
			tv_price.setText(orderListBean.getTransAmt());
			tv_status.setText(OrderState.getOrderConsumptionState(orderListBean.getOrderState()));
			// Repayment adds a card number row, so this array needs at least five labels.
			String[] orderDetailFormArray = getResources().getStringArray(R.array.detail_order_table_credit_card);
			map.put(orderDetailFormArray[0], orderListBean.getOrderNo());
			map.put(orderDetailFormArray[1], OrderState.getPayState(orderListBean.getPayState()));
			map.put(orderDetailFormArray[2], orderListBean.getTransAmt());
			map.put(orderDetailFormArray[3], orderListBean.getCardNum());
			long mills = DateTimeUtil.stringToMills(orderListBean.getTranDate() + orderListBean.getTranTime(), "yyyyMMddHHmmss");
			String date = DateTimeUtil.formatMills(mills, "yyyy-MM-dd HH:mm");
			map.put(orderDetailFormArray[4], date);
		}

		// An empty map, as for any unhandled type, leaves the table without rows.
		mLayout.buildTable(map);

	}
	@Override
	protected void onNavigationIconClicked() {
		// The toolbar back icon pops this fragment.
		popupTopFragment();
	}
}
