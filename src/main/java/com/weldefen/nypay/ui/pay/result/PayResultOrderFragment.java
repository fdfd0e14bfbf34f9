/*
 * Shows the outcome of a payment order as a header (title, subtitle, amount or message) above a
 * key/value order table. getInstance packs the type code, status and order entity into arguments,
 * onAttach reads them back, and onCreateView inflates and binds the layout once and then calls
 * initView. initView picks a builder by type code. Each builder fills the header and hands an
 * ordered map of rows plus a color list to the table layout. Status 2 switches every builder to
 * its failure form, and several builders write placeholder or suffixed values straight into the
 * order entity.
 */
package com.weldefen.nypay.ui.pay.result;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.model.vo.AccExchange;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.ui.details.OrderTableDetailLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PayResultOrderFragment extends BaseFragment {

    /**
     * The four bound views are assigned by ButterKnife.bind in onCreateView, so they are null
     * until the view has been created.
     */
    @BindView(R.id.tl_order_detail)
    OrderTableDetailLayout mOrderLayout;

    @BindView(R.id.cv_result_title)
    TextView mResultOrderTitle;

    @BindView(R.id.cv_result_sub)
    TextView mResultOrderSubTitle;

    @BindView(R.id.cv_result_money)
    TextView mResultOrderMoneyText;


    /**
     * Cached root view; when it is non-null, onCreateView returns it as is, so inflating, binding
     * and initView run only once per fragment instance.
     */
    private View mRootView;
    /**
     * Status code; every builder treats 2 as failure and any other value as success.
     */
    private int mStatus;
    /**
     * Type code that initView uses to choose a builder; 0 (missing argument) matches no branch,
     * leaving the header and table unfilled.
     */
    private int mType;
    /**
     * Order data from the arguments; some builders overwrite its fields (for example "--"
     * placeholders or a "%" suffix) before showing them.
     */
    private OrderDetailEntity mOrderDetailEntity;

    /**
     * The Bundle keys here must match the ones onAttach reads, because arguments are the only
     * route by which the values reach the fragment.
     */
    public static PayResultOrderFragment getInstance(int type,int status,OrderDetailEntity orderDetailEntity) {
        PayResultOrderFragment fragment = new PayResultOrderFragment();
        Bundle args = new Bundle();
        args.putInt("extra_result_type", type);
        args.putInt("extra_result_status", status);
        args.putParcelable("extra_order", orderDetailEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so inputs travel in
     * getInstance's arguments instead of constructor parameters.
     */
    public PayResultOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the fragment came from getInstance; without arguments getArguments() returns
        // null and this line throws.
        mType = getArguments().getInt("extra_result_type");
        mStatus = getArguments().getInt("extra_result_status");
        mOrderDetailEntity = getArguments().getParcelable("extra_order");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(null==mRootView){
            mRootView = inflater.inflate(R.layout.include_fragment_pay_result_order, container, false);
            // Binding has to come before initView, which reads the bound fields straight away.
            ButterKnife.bind(this ,mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView(){

        mOrderLayout.hiddenTitle();

        // Types 1, 2 and 3 share initQuotaOrder and differ only in the title, tip and row-label
        // array; for example, type 2 uses the gift strings and array.
        if(1==mType){
            initQuotaOrder(R.string.pay_result_trans_card_title,R.string.pay_result_trans_card_tip,getResources().getStringArray(R.array.pay_result_order_trans));
        }
        else if(2==mType){
            initQuotaOrder(R.string.pay_result_gift_card_title,R.string.pay_result_gift_card_tip,getResources().getStringArray(R.array.pay_result_order_gift));
        }
        else if(3==mType){

            initQuotaOrder(R.string.pay_result_buy_card_title,R.string.pay_result_buy_card_tip,getResources().getStringArray(R.array.pay_result_order_buy));
        }
        else if(5==mType){
            // Type 5 builds a two-row table of order number and formatted phone number.
            initMobileOrder(R.string.pay_result_phone_charge_card_title,getResources().getStringArray(R.array.pay_result_order_phone_charge));
        }
        else if(6==mType){
            // Type 6 builds a two-row table of order number and card number.
            initFuelOrder(R.string.pay_result_fuel_card_title,getResources().getStringArray(R.array.pay_result_order_fuel));
        }
        else if(5==mType){
            initFuelOrder(R.string.pay_result_fuel_card_title,getResources().getStringArray(R.array.pay_result_order_phone_charge));
        }
        else if(7==mType){
            // Types 7 and 8 pass a fixed amount of 350 and a null subtitle, so failure shows the
            // fail title and success shows 350 formatted from "350.0".
            initOrderCard(R.string.pay_result_water_card_title,null,R.string.pay_result_fail_title,350,getResources().getStringArray(R.array.pay_result_order_water_bill));//水电费

        }
        else if(8==mType){
            initOrderCard(R.string.pay_result_house_card_title,null,R.string.pay_result_fail_title,350,getResources().getStringArray(R.array.pay_result_order_house_rent));//房租
        }
        else if(9==mType){
            // Type 9 uses the same card form with a fixed amount of 100.
            initOrderCard(R.string.pay_result_nuodou_card_title,null,R.string.pay_result_fail_title,100,getResources().getStringArray(R.array.pay_result_order_phone_charge));

        }
        else if(10==mType){
            // Type 10 builds its header and rows from the entity's exchange record.
            initExchangeOrderTable();
        }
        else if(11==mType){
            initFareTransOrderTable(R.string.pay_result_fare_trans_card_title,R.string.pay_result_fare_trans_card_tip,getResources().getStringArray(R.array.pay_result_fare_order_trans));
        }
        else if(12==mType ||13==mType){

            // Types 12 and 13 share one builder and one label array.
            initFareTransOrderBuyTable(R.string.pay_result_fare_trans_buy_card_title,R.string.pay_result_fare_trans_buy_card_tip,getResources().getStringArray(R.array.pay_result_fare_order_buy_trans));

        }

    }

    /**
     * Four rows: order number, end-date amount, end date and ratio. On failure the last three
     * entity fields are set to "--" and the money text shows the result message in yellow at 16sp.
     * On success the subtitle shows the tip and the amount text is 30sp.
     */
    private void initFareTransOrderBuyTable(int orderTitleId, int orderTip, String[] arrays){
        mResultOrderTitle.setText(orderTitleId);
        if(2==mStatus){
            mOrderDetailEntity.endDateAmount = "--";
            mOrderDetailEntity.endDate = "--";
            mOrderDetailEntity.radio = "--";
            mResultOrderSubTitle.setVisibility(View.GONE);
            mResultOrderMoneyText.setText(mOrderDetailEntity.resultMessage);
            mResultOrderMoneyText.setTextColor(ContextCompat.getColor(getBaseActivity(),R.color.yellow_primary));
            mResultOrderMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
        else {
            // A null ratio becomes "--"; otherwise "%" is appended to the entity field, so "5"
            // becomes "5%". The onCreateView guard keeps this from running twice on one instance.
            if(null==mOrderDetailEntity.radio){
                mOrderDetailEntity.radio ="--";
            }
            else {
                mOrderDetailEntity.radio += "%";
            }

            mResultOrderSubTitle.setText(orderTip);

            // With type 12 or 13 this check is false, so the amount is wrapped in format_money.
            if(1==mType || 2==mType){
                //充赠值卡
                mResultOrderMoneyText.setText(DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.goodAmt));
            }
            else {
                mResultOrderMoneyText.setText(String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.goodAmt)));
            }
            mResultOrderMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        }


        // Rows appear in insertion order, and the color ids are added in the same order as the
        // rows.
        LinkedHashMap<String,String> maps = new LinkedHashMap<>();
        List<Integer> colors = new ArrayList<>();
        maps.put(arrays[0], mOrderDetailEntity.orderNo);
        maps.put(arrays[1], mOrderDetailEntity.endDateAmount);
        maps.put(arrays[2], mOrderDetailEntity.endDate);
        maps.put(arrays[3], mOrderDetailEntity.radio);
        colors.add(R.color.textColor);
        colors.add(R.color.yellow_primary);
        colors.add(R.color.yellow_primary);
        colors.add(R.color.yellow_primary);
        mOrderLayout.buildTable(maps,colors);

    }


    /**
     * Two rows: order number and send amount. sendAmtText starts as "--" and keeps that value on
     * failure.
     */
    private void initFareTransOrderTable(int orderTitleId, int orderTip, String[] arrays){
        mResultOrderTitle.setText(orderTitleId);
        String sendAmtText = "--";
        if(2==mStatus){
            // On failure the entity's sendAmt is also set to "--", but the table row reads
            // sendAmtText.
            mOrderDetailEntity.sendAmt = "--";
            mResultOrderSubTitle.setVisibility(View.GONE);
            mResultOrderMoneyText.setText(mOrderDetailEntity.resultMessage);
            mResultOrderMoneyText.setTextColor(ContextCompat.getColor(getBaseActivity(),R.color.yellow_primary));
            mResultOrderMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
        else {

            mResultOrderSubTitle.setText(orderTip);
            // On success the send amount is formatted as a money string before it is put into
            // the table.
            sendAmtText = String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.sendAmt));

            if(1==mType || 2==mType){
                //充赠值卡
                mResultOrderMoneyText.setText(DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.goodAmt));
            }
            else {
                mResultOrderMoneyText.setText(String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.goodAmt)));
            }
            mResultOrderMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        }


        LinkedHashMap<String,String> maps = new LinkedHashMap<>();
        List<Integer> colors = new ArrayList<>();
        maps.put(arrays[0], mOrderDetailEntity.orderNo);
        maps.put(arrays[1], sendAmtText);
        colors.add(R.color.textColor);
        colors.add(R.color.yellow_primary);
        colors.add(R.color.textColor_D8);
        mOrderLayout.buildTable(maps,colors);

    }


    /**
     * Fills the header title and the rows from the exchange record; the subtitle and amount text
     * are hidden for both outcomes.
     */
    private void initExchangeOrderTable(){
        // 处理兑换 , 在订单详情 --> model.vo 下
        AccExchange mExchange = mOrderDetailEntity.mExchange;
        mResultOrderSubTitle.setVisibility(View.GONE);
        mResultOrderMoneyText.setVisibility(View.GONE);

        // If either account is missing, the method returns after hiding the views: the title is
        // left unset and no table is built.
        if (mExchange.sourceAcc == null || mExchange.targetAcc == null) {
            return;
        }
        // The title is format_pay_result_ex_card_title filled with the target account's name.
        mResultOrderTitle.setText(String.format(getString(R.string.format_pay_result_ex_card_title), mExchange.targetAcc.getAcctName()));

        // When the source account type equals the literal "100007", deductAmt is formatted with
        // valueFormatWithIntegerTwo instead of valueFormatWithTwo.
        boolean isWater = TextUtils.equals(mExchange.sourceAcc.getAccType(), "100007");
        String mCodeString = getString(R.string.welfare_detail_order_code);
        String mSendString = String.format(getString(R.string.format_exchange_title), mExchange.sourceAcc.getAcctName());
        String mUseString = String.format(getString(R.string.format_pay_result_ex_use), mExchange.targetAcc.getAcctName());

        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put(mCodeString, mOrderDetailEntity.orderNo);

        // On failure only the order-code row is added. On success two more rows follow: goodAmt
        // labelled with the target account's name, and deductAmt labelled with the source
        // account's name.
        if (mStatus != 2) {
            maps.put(String.format(getString(R.string.format_exchange_title), mExchange.targetAcc.getAcctName()), DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.goodAmt));
            maps.put(String.format(getString(R.string.format_pay_result_ex_use), mExchange.sourceAcc.getAcctName()), isWater ? DoubleFormatTool.valueFormatWithIntegerTwo(mOrderDetailEntity.deductAmt) : DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.deductAmt));
        }

        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.textColor);
        colors.add(R.color.yellow_primary);
        colors.add(R.color.yellow_primary);
        mOrderLayout.buildTable(maps,colors);

    }


    /**
     * 初始化订单标题：失败时显示结果信息，否则显示金额。
     */
    private void buildOrderTitle(int title){
        // Shared by the mobile and fuel builders; the subtitle is hidden whatever the outcome.
        // Failure shows the result message at 20sp, and success shows goodAmt wrapped in
        // format_money at 30sp.
        mResultOrderTitle.setText(title);
        mResultOrderSubTitle.setVisibility(View.GONE);
        if (mStatus==2){
            mResultOrderMoneyText.setText(mOrderDetailEntity.resultMessage);
            mResultOrderMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }else {
            mResultOrderMoneyText.setText(String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.goodAmt)));
            mResultOrderMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        }
    }


    /**
     * The phone number passes through RegexUtil.mobileFormat before it is shown.
     */
    private void initMobileOrder(int orderTitleId,String[] arrays){
        buildOrderTitle(orderTitleId);
        LinkedHashMap<String,String> maps = new LinkedHashMap<>();
        List<Integer> colors = new ArrayList<>();
        maps.put(arrays[0],mOrderDetailEntity.orderNo);
        maps.put(arrays[1],RegexUtil.mobileFormat(mOrderDetailEntity.phoneNo));
        colors.add(R.color.textColor);
        colors.add(R.color.yellow_primary);
        mOrderLayout.buildTable(maps,colors);
    }

    private void initFuelOrder(int orderTitleId,String[] arrays){
        buildOrderTitle(orderTitleId);
        LinkedHashMap<String,String> maps = new LinkedHashMap<>();
        List<Integer> colors = new ArrayList<>();
        maps.put(arrays[0],mOrderDetailEntity.orderNo);
        maps.put(arrays[1],mOrderDetailEntity.cardNo);
        colors.add(R.color.textColor);
        colors.add(R.color.yellow_primary);
        mOrderLayout.buildTable(maps,colors);
    }

    /**
     * Fills the header from status and type, then the rows by type. Failure shows the result
     * message in yellow at 20sp. On success types 1 and 2 show the bare two-place amount, while
     * type 3 wraps it in format_money.
     */
    private void initQuotaOrder(int orderTitleId,int orderTip,String[] arrays){
        mResultOrderTitle.setText(orderTitleId);
        if(2==mStatus){
            mResultOrderSubTitle.setVisibility(View.GONE);
            mResultOrderMoneyText.setText(mOrderDetailEntity.resultMessage);
            mResultOrderMoneyText.setTextColor(ContextCompat.getColor(getBaseActivity(),R.color.yellow_primary));
            mResultOrderMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }
        else {

            mResultOrderSubTitle.setText(orderTip);

            if(1==mType || 2==mType){
                //充赠值卡
                mResultOrderMoneyText.setText(DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.goodAmt));
            }
            else {
                mResultOrderMoneyText.setText(String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.goodAmt)));
            }
            mResultOrderMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        }


        LinkedHashMap<String,String> maps = new LinkedHashMap<>();
        List<Integer> colors = new ArrayList<>();

        // The label array needs at least as many entries as rows: 2 for type 1, 3 for type 2 and 4
        // for type 3.
        if(1==mType){
            maps.put(arrays[0], mOrderDetailEntity.orderNo);
            // Type 1 shows the send amount wrapped in format_money, whereas type 3 shows it
            // without the wrapper.
            maps.put(arrays[1], String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.sendAmt)));
            colors.add(R.color.textColor);
            colors.add(R.color.yellow_primary);
            mOrderLayout.buildTable(maps,colors);
        }
        else if(2==mType){
            maps.put(arrays[0], mOrderDetailEntity.orderNo);
            maps.put(arrays[1], mOrderDetailEntity.recMobilePhone);
            maps.put(arrays[2], mOrderDetailEntity.customerName);
            colors.add(R.color.textColor);
            colors.add(R.color.yellow_primary);
            colors.add(R.color.yellow_primary);
            mOrderLayout.buildTable(maps,colors);
        }
        else if(3==mType){

            maps.put(arrays[0], mOrderDetailEntity.orderNo);
            maps.put(arrays[1], mOrderDetailEntity.orderType);
            // The discount row shows merDiscount as stored, with no formatting.
            maps.put(arrays[2], DoubleFormatTool.valueFormatWithTwo(mOrderDetailEntity.sendAmt));
            String discount = mOrderDetailEntity.merDiscount;
            maps.put(arrays[3], mOrderDetailEntity.merDiscount);

            colors.add(R.color.textColor);
            colors.add(R.color.yellow_primary);
            colors.add(R.color.yellow_primary);
            colors.add(R.color.yellow_primary);
            mOrderLayout.buildTable(maps,colors);
        }
    }

    /**
     * The amount comes from the caller's money argument, not from the entity. On failure the text
     * shows sunTitle, or the errorTip string when sunTitle is null or empty.
     */
    private void initOrderCard(int orderTitleId,String sunTitle,int errorTip,double money,String[] arrays){
        mResultOrderTitle.setText(orderTitleId);
        mResultOrderSubTitle.setVisibility(View.GONE);
        if(2==mStatus){

            mResultOrderMoneyText.setText(TextUtils.isEmpty(sunTitle)?getString(errorTip):sunTitle);
        }
        else {
            mResultOrderMoneyText.setText(DoubleFormatTool.valueFormatWithTwo(String.valueOf(money)));
        }

        displayOrderForm(arrays);
    }


    /**
     * Inflates one row per label with no parent. Each value is set to the label wrapped in
     * underscores, so "Amount" gives "_Amount_".
     */
    private void displayOrderForm(String[] array) {
        for (String title : array) {
            TableRow tableRow = (TableRow) LayoutInflater.from(getBaseActivity())
                    .inflate(R.layout.include_tablerow_result, null);
            TextView tvKey = tableRow.findViewById(R.id.tv_row_key);
            tvKey.setText(title);
            TextView tvValue = tableRow.findViewById(R.id.tv_row_value);
            tvValue.setText("_" + title + "_");
            // The order-code row is found by comparing against the localized label text and is
            // then given textColor.
            if (TextUtils.equals(title, getString(R.string.welfare_detail_order_code))) {
                tvValue.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.textColor));
            }
        }
    }


}
