/*
 * Shows the detail of an order just created for a harbour card, collects the payment password,
 * asks the presenter to deduct from the account, and then hands the outcome to a result page.
 * Order and CardCouponBean arrive through the arguments bundle and are read in onCreate. The view
 * build uses the bean to work out the total and fill a label/value table. The pay button opens a
 * check dialog whose listener calls deductAccountAmount. The reply comes back through
 * responseSuccess, which picks the result state and replaces this page with HarbourResultFragment.
 */
package com.weldefen.nypay.ui.convenience;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.util.DoubleFormatTool;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.Order;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.ResultBeans;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.ui.pay.PayNoahCheckDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

//港湾
@SuppressLint("NonConstantResourceId")
public class HarbourDetailFragment extends BaseFragment implements BaseInfoContract.View{
    private BaseInfoPresenter mPresenter;
    private View mRootView;
    /**
     * Order returned by createOrder; orderNo and orderName label the table, and goodsAmt is passed
     * to the pay dialog.
     */
    private Order order;
    /**
     * Card bean carrying the user-typed rent price (initAmt), deposit (welfareAmt) and month count
     * (goodsDiscount) as strings.
     */
    private CardCouponBean cardCouponBean;
    /**
     * Total to pay, computed once in initView and reused as the amount shown on the result page.
     */
    private String allPay;
    @BindView(R.id.tl_result_order)
    TableLayout mTableLayout;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.sure_pay)
    Button sure_pay;
    private static final String COSH_AMT = "coshAmt";
    private static final String HOUSE_AMT = "houseAmt";
    private static final String HOUSE_COUNT = "houseCount";
    private static final String ALL_PAY = "allPay";



    /**
     * Stores both objects under "extra_obj" and "extra_obj_two". onCreate reads them back with the
     * same keys, so those keys must stay in step.
     */
    public static BaseFragment getInstance (Order order,CardCouponBean cardCouponBean) {
        BaseFragment fragment = new HarbourDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("extra_obj", order);
        mBundle.putSerializable("extra_obj_two", cardCouponBean);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on getInstance having set the arguments; a fragment created any other way has no
        // bundle here.
        order = (Order) getArguments().getSerializable("extra_obj");
        cardCouponBean = (CardCouponBean)getArguments().getSerializable("extra_obj_two");
        mPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onUnSubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached. A second onCreateView call does not re-run initView, which
        // would otherwise add a second set of rows to the table.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fg_harbour_detail, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.harbour_title);
            initView();
        }
        return mRootView;
    }

    private void initView(){
        // Total is months × rent price + deposit, each rounded by getRoundHalfUpDouble first. For
        // example, "3", "1500" and "2000" give 3×1500+2000 = 6500.0, which is shown as 6500.00.
        allPay = String.valueOf(DoubleFormatTool.getRoundHalfUpDouble(cardCouponBean.goodsDiscount)
                *DoubleFormatTool.getRoundHalfUpDouble(cardCouponBean.initAmt)+
                DoubleFormatTool.getRoundHalfUpDouble(cardCouponBean.welfareAmt));
        tv_total_amount.setText(String.format(getString(R.string.format_money),
                DoubleFormatTool.valueFormatWithTwo(allPay)));
        // LinkedHashMap keeps insertion order, so the rows appear in the order they are put.
        Map<String, String> tableRowMap = new LinkedHashMap<>();
        tableRowMap.put(getString(R.string.pay_harbour_house_orderno),order.orderNo);
        tableRowMap.put(getString(R.string.pay_harbour_house_name),order.orderName);
        tableRowMap.put(getString(R.string.pay_harbour_house_money),
                String.format(getString(R.string.format_money),
                DoubleFormatTool.valueFormatWithTwo(cardCouponBean.initAmt)));
        tableRowMap.put(getString(R.string.pay_harbour_house_money_cash),
                String.format(getString(R.string.format_money),
                DoubleFormatTool.valueFormatWithTwo(cardCouponBean.welfareAmt)));
        tableRowMap.put(getString(R.string.pay_harbour_house_count),
                "x"+Integer.parseInt(cardCouponBean.goodsDiscount));
        displayOrderForm(tableRowMap);

    }

    private void displayOrderForm(Map<String ,String > map){
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A fresh row is inflated for every entry and added to mTableLayout, so calling this
            // twice doubles the table.
            TableRow tableRow  = (TableRow) LayoutInflater.from(getBaseActivity()).inflate(R.layout.include_tablerow_result,null);
            TextView textViewKey =  tableRow.findViewById(R.id.tv_row_key);
            textViewKey.setText(key);
            TextView textViewValue = tableRow.findViewById(R.id.tv_row_value);
            textViewValue.setText(value);
            // Only a row whose label equals the welfare_detail_order_code string gets the
            // textColor value colour.
            if (TextUtils.equals(key, getString(R.string.welfare_detail_order_code))) {
                textViewValue.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.textColor));
            }
            mTableLayout.addView(tableRow);
        }
    }

    @OnClick({R.id.sure_pay})
    void onClick(View v){
        switch (v.getId()){
            case R.id.sure_pay:
                // The dialog gets the card code, the order's goods amount and the order number. On
                // confirm, the password goes through EncodeUtil.mmd5 and is sent with the chosen
                // account type; the reply arrives in responseSuccess.
                PayNoahCheckDialogFragment.showAllowingStateLoss(
                        getChildFragmentManager()
                        ,cardCouponBean.cardCode
                        ,order.goodsAmt
                        ,order.orderNo)
                        .setOnPayTypeCheckListener((payType, value, passWord) ->
                                mPresenter.deductAccountAmount(order.orderNo,EncodeUtil.mmd5(passWord),payType.getAccType()));

                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void responseSuccess(int tag, Object response) {
        displayLoading(false);
        String msg = null;
        // Result state passed to HarbourResultFragment: 1 means success, 2 means isError(), and 3
        // means any other failure, which also carries the server message.
        int resultItem = 1;
        ApiResponse orderResponse = (ApiResponse) response;
        //账户扣款
        if (tag == 49) {
            // The table is rebuilt with fixed labels for the result page. Here the month count is
            // the raw goodsDiscount string, without the "x" prefix used in initView.
            Map<String, String> tableRowMap = new LinkedHashMap<>();
            tableRowMap.put("订单编号",order.orderNo);
            tableRowMap.put("租房价格",String.format(getString(R.string.format_money),DoubleFormatTool.valueFormatWithTwo(cardCouponBean.initAmt)));
            tableRowMap.put("租房押金",String.format(getString(R.string.format_money),
                    DoubleFormatTool.valueFormatWithTwo(cardCouponBean.welfareAmt)));
            tableRowMap.put("兑换数量(月)",cardCouponBean.goodsDiscount);

            if (!orderResponse.isSuccess()) {

                if (orderResponse.isError()) {
                    resultItem =2;
                }else {
                    resultItem =3;
                    msg = orderResponse.getMsg();
                }
            }
            // This page is popped before the result page is pushed, so the result page takes its
            // place.
            popupTopFragment();
            pushFragment(HarbourResultFragment.getInstance(
                    new ResultBeans(DoubleFormatTool.valueFormatWithTwo(allPay),msg, tableRowMap),
                    resultItem));
        }

    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void actionLogin() {

    }

}
