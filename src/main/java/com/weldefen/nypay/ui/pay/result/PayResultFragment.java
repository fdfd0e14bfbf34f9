/*
 * Shows the outcome of a payment or transfer flow as a result image, message, button label and
 * toolbar title, picked by a result type and a status code. getInstance packs the type, the status
 * and an OrderDetailEntity into the arguments, and onCreate reads them back. initView then builds
 * the screen once and places an order or coupon detail child fragment below it. The return button
 * and the toolbar back icon both lead to buttonClick, which pops fragments and posts RxBus events
 * that depend on the type.
 */
package com.weldefen.nypay.ui.pay.result;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.core.FragmentUtil;
import com.weldefen.model.vo.AccExchange;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.AwbBuyEvent;
import com.weldefen.nypay.listener.event.AwbPayEvent;
import com.weldefen.nypay.listener.event.AwbTransferEvent;
import com.weldefen.nypay.listener.event.FareTransEvent;
import com.weldefen.nypay.listener.event.PayResultEvent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 支付结果
 */
public class PayResultFragment extends BaseFragment {
    /**
     * ButterKnife fills the four view fields when onCreateView binds the root view, so they are
     * null before that.
     */
    @BindView(R.id.iv_result)
    ImageView mResultImage;
    @BindView(R.id.tv_result_content)
    TextView mResultContent;
    @BindView(R.id.btn_return)
    Button mReturnButton;
    @BindView(R.id.hint_txt)
    TextView hint_txt;

    /**
     * Holds one of the ResultType constants and selects both the text in initView and the exit
     * path in buttonClick.
     */
    @ResultType
    private int mType;
    /**
     * Status 0 selects the success branch, 1 the waiting branch, and any other value the failure
     * branch in every display method.
     */
    private int mStatus;
    /**
     * Keeps the inflated view so a later onCreateView returns the same view instead of inflating
     * and binding it again.
     */
    private View mRootView;

    private OrderDetailEntity mOrderDetailEntity;

    /**
     * The bundle keys here must match the ones onCreate reads. The order is parcelled, so this
     * fragment works on its own copy after it is restored.
     */
    public static PayResultFragment getInstance(@ResultType int resultType,
                                                int resultStatus,
                                                OrderDetailEntity orderDetailEntity) {
        PayResultFragment fragment = new PayResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_result_type", resultType);
        bundle.putInt("extra_result_status", resultStatus);
        bundle.putParcelable("extra_order", orderDetailEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only for instances made through getInstance. A missing key
        // reads as 0.
        mType = getArguments().getInt("extra_result_type");
        mStatus = getArguments().getInt("extra_result_status");
        mOrderDetailEntity = getArguments().getParcelable("extra_order");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment restored from the back stack calls onCreateView again, and this check keeps
        // initView and the child fragment push to the first call.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.pay_fragment_result, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView(){
        //工具栏
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
        //结果图片
        if (mStatus == 0) {
            mResultImage.setImageResource(R.drawable.ic_action_success);
        } else if (mStatus == 1) {
            mResultImage.setImageResource(R.drawable.ic_action_wait);
        } else {
            mResultImage.setImageResource(R.drawable.ic_action_fail);
        }
        //结果文字
        if (mType == ResultType.RESULT_QUOTA_TRANS) {
            displayTransView();
        } else if (mType == ResultType.RESULT_QUOTA_GIFT) {
            displayGiftView();
        } else if (mType == ResultType.RESULT_QUOTA_BUY) {
            displayBuyView();
        } else if (mType == ResultType.RESULT_COUPON) {
            displayCouponView();
        } else if (mType == ResultType.RESULT_PHONE_CHARGE){
            displayPhoneChargeView();
        } else if (mType == ResultType.RESULT_FUEL) {
            displayFuelCardView();
        } else if (mType == ResultType.RESULT_WATER) {
            displayWaterCardView();
        } else if (mType == ResultType.RESULT_HOUSE_RENT) {
            displayHouseRentCardView();
        } else if (mType == ResultType.RESULT_NUODOU_PAY) {
            displayNuoDouView();
        } else if (mType == ResultType.RESULT_EXCHANGE) {
            displayExchangeCardView();
        } else if (mType == ResultType.RESULT_FARE_TRANS) {
            displayFareTransView();
        } else if (mType == ResultType.RESULT_FARE_TRANS_BUY || mType == ResultType.RESULT_FARE_TRANS_BUY_ORDER ) {
            displayFareTransBuyView();
        }
        // Coupon results show PayResultCouponFragment in fl_result_order, and every other type
        // shows PayResultOrderFragment with the same three values.
        if (mType == ResultType.RESULT_COUPON) {
            FragmentUtil.pushFragment(getChildFragmentManager(),
                    PayResultCouponFragment.getInstance(mType, mStatus, mOrderDetailEntity), R.id.fl_result_order);
        } else {
            FragmentUtil.pushFragment(getChildFragmentManager(),
                    PayResultOrderFragment.getInstance(mType, mStatus, mOrderDetailEntity), R.id.fl_result_order);
        }

    }

    /**
     * Also runs from the toolbar back icon through onNavigationIconClicked, so both exits behave
     * the same way. Types not listed here do nothing.
     */
    @OnClick(R.id.btn_return)
    void buttonClick() {
        if (mType == ResultType.RESULT_QUOTA_TRANS) {
            popupTopFragment();
        } else if (mType == ResultType.RESULT_QUOTA_GIFT) {
            popupTopFragment();
        } else if (mType == ResultType.RESULT_QUOTA_BUY) {
            // For a bought quota the waiting status only closes this screen. Any other status pops
            // as many fragments as the order's popCount says.
            if (mStatus == 1) {
                popupTopFragment();
            } else {
                popBackCountFragment(mOrderDetailEntity.popCount);
                // When only this screen is popped, the order is marked with payState "03" and
                // orderState "02" before PayResultEvent carries it to subscribers. This mutates
                // the shared entity in place, and it expects a non-null order.
                if (mOrderDetailEntity.popCount == 1) {
                    mOrderDetailEntity.payState = "03";
                    mOrderDetailEntity.orderState = "02";
                    RxBus.getInstance().post(new PayResultEvent(mOrderDetailEntity));
                }
            }
        } else if (mType == ResultType.RESULT_COUPON) {
            if (mStatus == 1) {
                popupTopFragment();
            } else {
                //刷新优惠券状态
                Constant.REFRESH_VOUCHER_LIST = true;
                popupTopFragment();
            }
        } else if (mType == ResultType.RESULT_FUEL || mType == ResultType.RESULT_WATER
                || mType == ResultType.RESULT_HOUSE_RENT || mType == ResultType.RESULT_NUODOU_PAY) {
            popupTopFragment();
        } else if (mType == ResultType.RESULT_PHONE_CHARGE) {
            popupTopFragment();
        } else if(mType == ResultType.RESULT_EXCHANGE) {
            popupTopFragment();
        } else if(mType == ResultType.RESULT_FARE_TRANS) {
            // All three events are posted before two fragments are popped, so subscribers get them
            // while this screen is still on the stack.
            RxBus.getInstance().post(new AwbTransferEvent(true));
            RxBus.getInstance().post(new FareTransEvent(true));
            RxBus.getInstance().post(new AwbBuyEvent(true));
            popBackCountFragment(2);
        } else if(mType == ResultType.RESULT_FARE_TRANS_BUY) {
            // This type pops two fragments, while RESULT_FARE_TRANS_BUY_ORDER posts AwbBuyEvent
            // and pops only this screen.
            RxBus.getInstance().post(new AwbPayEvent(true));
            popBackCountFragment(2);
        } else if(mType == ResultType.RESULT_FARE_TRANS_BUY_ORDER) {
            RxBus.getInstance().post(new AwbBuyEvent(true));
            popupTopFragment();
        }
    }

    private void displayFareTransView(){
        setStandaloneToolbarTitle(R.string.pay_result_trans_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_fare_trans_success_content);
            mReturnButton.setText(R.string.pay_result_fare_trans_btn);
            // The hint is shown only on success with a non-null hintText. It expects at least four
            // characters, since setSpan with end 4 throws on a shorter string.
            if(null != mOrderDetailEntity.hintText){
                SpannableString  spannableString = new SpannableString(mOrderDetailEntity.hintText);
                // The first four characters get the yellow colour. With SPAN_EXCLUSIVE_INCLUSIVE,
                // text later inserted right after them takes the colour too.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_primary)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hint_txt.setText(spannableString);
                hint_txt.setVisibility(View.VISIBLE);
            }
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_fare_trans_wait_content);
            mReturnButton.setText(R.string.pay_result_fare_trans_btn);
        } else {
            mResultContent.setText(R.string.pay_result_fare_trans_fail_content);
            mReturnButton.setText(R.string.pay_result_fare_trans_btn_fail);
        }
    }

    private void displayFareTransBuyView(){
        // Used for both RESULT_FARE_TRANS_BUY and RESULT_FARE_TRANS_BUY_ORDER, so the two show the
        // same text and differ only in buttonClick.
        setStandaloneToolbarTitle(R.string.pay_result_buy_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_fare_trans_buy_success_content);
            mReturnButton.setText(R.string.pay_result_fare_trans_buy_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_fare_trans_buy_wait_content);
            mReturnButton.setText(R.string.pay_result_fare_trans_buy_btn);
        } else {
            mResultContent.setText(R.string.pay_result_fare_trans_buy_fail_content);
            mReturnButton.setText(R.string.pay_result_fare_trans_buy_btn_fail);
        }
    }

    private void displayExchangeCardView() {
        setStandaloneToolbarTitle(R.string.pay_result_ex_title);
        // Reads mExchange from the order, so the order itself must be non-null here.
        AccExchange accExchange = mOrderDetailEntity.mExchange;
        // Falls back to an empty name when the exchange or its target account is missing, so the
        // format below always gets a string.
        String exchangeName = "";
        if (accExchange != null && accExchange.targetAcc != null) {
            exchangeName = accExchange.targetAcc.getAcctName();
        }

        if (mStatus == 0) {
            // String.format puts the account name into the resource pattern, for example "Cash"
            // into a pattern with one %s.
            mResultContent.setText(String.format(getString(R.string.format_pay_result_ex_success_content), exchangeName));
            mReturnButton.setText(R.string.pay_result_house_btn);
        } else if (mStatus == 1) {

            mResultContent.setText(String.format(getString(R.string.format_pay_result_ex_wait_content), exchangeName));
            mReturnButton.setText(R.string.pay_result_house_btn);
        } else {
            mResultContent.setText(String.format(getString(R.string.format_pay_result_ex_fail_content), exchangeName));
            mReturnButton.setText(R.string.pay_result_house_btn_fail);
        }
    }

    private void displayHouseRentCardView() {
        // Shares the water title resource, so changing that string also changes the water screen.
        setStandaloneToolbarTitle(R.string.pay_result_water_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_house_success_content);
            mReturnButton.setText(R.string.pay_result_house_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_house_wait_content);
            mReturnButton.setText(R.string.pay_result_house_btn);
        } else {
            mResultContent.setText(R.string.pay_result_house_fail_content);
            mReturnButton.setText(R.string.pay_result_house_btn_fail);
        }
    }

    private void displayWaterCardView() {
        setStandaloneToolbarTitle(R.string.pay_result_water_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_water_success_content);
            mReturnButton.setText(R.string.pay_result_water_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_water_wait_content);
            mReturnButton.setText(R.string.pay_result_water_btn);
        } else {
            mResultContent.setText(R.string.pay_result_water_fail_content);
            mReturnButton.setText(R.string.pay_result_water_btn_fail);
        }
    }

    private void displayFuelCardView() {
        // Fuel cards reuse the phone charge title and button strings, so editing those resources
        // affects both screens.
        setStandaloneToolbarTitle(R.string.pay_result_phone_charge_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_fuel_success_content);
            mReturnButton.setText(R.string.pay_result_phone_charge_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_fuel_wait_content);
            mReturnButton.setText(R.string.pay_result_phone_charge_btn);
        } else {
            mResultContent.setText(R.string.pay_result_fuel_fail_content);
            mReturnButton.setText(R.string.pay_result_phone_charge_btn_fail);
        }
    }

    private void displayPhoneChargeView() {
        setStandaloneToolbarTitle(R.string.pay_result_phone_charge_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_phone_charge_success_content);
            mReturnButton.setText(R.string.pay_result_phone_charge_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_phone_charge_wait_content);
            mReturnButton.setText(R.string.pay_result_phone_charge_btn);
        } else {
            mResultContent.setText(R.string.pay_result_phone_charge_fail_content);
            mReturnButton.setText(R.string.pay_result_phone_charge_btn_fail);
        }
    }

    private void displayNuoDouView() {
        setStandaloneToolbarTitle(R.string.pay_result_nuodou_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_nuodou_success_content);
            mReturnButton.setText(R.string.pay_result_nuodou_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_nuodou_wait_content);
            mReturnButton.setText(R.string.pay_result_nuodou_btn);
        } else {
            mResultContent.setText(R.string.pay_result_nuodou_fail_content);
            mReturnButton.setText(R.string.pay_result_nuodou_btn_fail);
        }
    }

    private void displayCouponView() {
        // Coupons share the exchange title and the house-rent button strings.
        setStandaloneToolbarTitle(R.string.pay_result_ex_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_coupon_success_content);
            mReturnButton.setText(R.string.pay_result_house_btn);
        } else if (mStatus == 1) {

            mResultContent.setText(R.string.pay_result_coupon_wait_content);
            mReturnButton.setText(R.string.pay_result_house_btn);
        } else {
            mResultContent.setText(R.string.pay_result_coupon_fail_content);
            mReturnButton.setText(R.string.pay_result_house_btn_fail);
        }
    }

    private void displayTransView() {
        setStandaloneToolbarTitle(R.string.pay_result_trans_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_trans_success_content);
            mReturnButton.setText(R.string.pay_result_trans_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_trans_wait_content);
            mReturnButton.setText(R.string.pay_result_trans_btn);
        } else {
            mResultContent.setText(R.string.pay_result_trans_fail_content);
            mReturnButton.setText(R.string.pay_result_trans_btn_fail);
        }
    }

    private void displayGiftView() {
        setStandaloneToolbarTitle(R.string.pay_result_gift_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_gift_success_content);
            mReturnButton.setText(R.string.pay_result_gift_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_gift_wait_content);
            mReturnButton.setText(R.string.pay_result_gift_btn);
        } else {
            mResultContent.setText(R.string.pay_result_gift_fail_content);
            mReturnButton.setText(R.string.pay_result_gift_btn_fail);
        }
    }

    private void displayBuyView() {
        setStandaloneToolbarTitle(R.string.pay_result_buy_title);
        if (mStatus == 0) {
            mResultContent.setText(R.string.pay_result_buy_success_content);
            mReturnButton.setText(R.string.pay_result_buy_btn);
        } else if (mStatus == 1) {
            mResultContent.setText(R.string.pay_result_buy_wait_content);
            mReturnButton.setText(R.string.pay_result_buy_btn);
        } else {
            mResultContent.setText(R.string.pay_result_buy_fail_content);
            mReturnButton.setText(R.string.pay_result_buy_btn_fail);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        buttonClick();
    }

    /**
     * SOURCE retention means the annotation exists only for lint and compile checks, which flag
     * ints outside the listed constants, and nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    @IntDef(value = {
            ResultType.RESULT_QUOTA_TRANS,              //转让额度
            ResultType.RESULT_QUOTA_GIFT,               //赠送额度
            ResultType.RESULT_QUOTA_BUY,                //购买额度
            ResultType.RESULT_COUPON,                   //购买优惠券
            ResultType.RESULT_EXCHANGE,                 //兑换
            ResultType.RESULT_NUODOU_PAY,               //糯豆支付
            ResultType.RESULT_HOUSE_RENT,               //房屋租赁
            ResultType.RESULT_PHONE_CHARGE,             //话费充值
            ResultType.RESULT_FUEL,                     //加油卡
            ResultType.RESULT_WATER,                    //水费
            ResultType.RESULT_FARE_TRANS,                    //开放额度转让
            ResultType.RESULT_FARE_TRANS_BUY,                    //开放额度转让购买
            ResultType.RESULT_FARE_TRANS_BUY_ORDER,                    //开放额度转让批量购买
    })
    public @interface ResultType {

        // An element with a default, so @ResultType can still be written without arguments.
        int type() default -1;

        //转让额度
        int RESULT_QUOTA_TRANS = 1;

        //开放额度转让
        int RESULT_FARE_TRANS = 11;

        //开放额度转让购买
        int RESULT_FARE_TRANS_BUY = 12;

        //开放额度转让批量购买
        int RESULT_FARE_TRANS_BUY_ORDER = 13;

        //赠送额度
        int RESULT_QUOTA_GIFT = 2;

        //交易订单
        int RESULT_QUOTA_BUY = 3;

        //优惠券
        int RESULT_COUPON = 4;

        //话费
        int RESULT_PHONE_CHARGE = 5;

        //加油卡
        int RESULT_FUEL = 6;

        //水费
        int RESULT_WATER = 7;

        //房屋租赁
        int RESULT_HOUSE_RENT = 8;

        //糯豆支付
        int RESULT_NUODOU_PAY = 9;
        //兑换
        int RESULT_EXCHANGE = 10;

    }
}
