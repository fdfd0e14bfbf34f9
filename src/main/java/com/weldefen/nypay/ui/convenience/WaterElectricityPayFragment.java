/*
 * Lists the bills for the chosen unit and account, creates an order for a tapped bill, takes
 * payment through a dialog and pushes a result page. Each resume queries the bills through the
 * presenter, and the answer fills the adapter in responseSuccess case 46. A tap builds a Gson
 * request for createOrderFee; case 49 then opens PayNoahCheckDialogFragment, whose listener calls
 * payBaseLifeOrder, and case 58 turns the outcome into a WaterResultFragment. Fields set in
 * earlier steps (waterPayBillBean, listBean, createOrderFee, allPay, mPayTypeBean) are read in
 * later ones, so this order of calls must hold.
 */
package com.weldefen.nypay.ui.convenience;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.CreateOrderFee;
import com.weldefen.model.vo.PayTypeBean;
import com.weldefen.model.vo.PayUnitBean;
import com.weldefen.model.vo.WaterPayBillBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.WaterPayAdapter;
import com.weldefen.nypay.bean.ResultBeans;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxFragment;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.ui.pay.PayNoahCheckDialogFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WaterElectricityPayFragment extends RxFragment implements BaseInfoContract.View {

    /**
     * Argument key for the account text entered on the previous screen.
     */
    private static final String ACCOUNT = "account";
    @BindView(R.id.water_recycler)
    RecyclerView recyclerView;

    private View mRootView;
    private String fromType;
    private String account;
    private PayUnitBean payUnitBean;
    private WaterPayAdapter adapter;

    /**
     * Built in onCreate through Dagger; results come back through responseSuccess and showError.
     */
    private BaseInfoPresenter mPresenter;
    /**
     * Latest successful bill query; taps are ignored while it is null.
     */
    private WaterPayBillBean waterPayBillBean;


    public static BaseFragment getInstance(String fromType, PayUnitBean payUnitBean, String account) {
        WaterElectricityPayFragment payFragment = new WaterElectricityPayFragment();
        Bundle args = new Bundle();
        args.putString("extra_from_type", fromType);
        args.putSerializable("extra_obj", payUnitBean);
        args.putString(ACCOUNT, account);
        payFragment.setArguments(args);
        return payFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this fragment as its contract view before the arguments are
        // read.
        mPresenter = DaggerBaseInfoComponent.builder().applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();

        fromType = getArguments().getString("extra_from_type");
        payUnitBean = (PayUnitBean) getArguments().getSerializable("extra_obj");
        account = getArguments().getString(ACCOUNT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_water_pay, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.pay_bill);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // Starts with no data; case 46 fills it through setNewData.
        adapter = new WaterPayAdapter(R.layout.ad_water_pay, fromType, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (waterPayBillBean == null) {
                return;
            }
            // Repeated taps within the debounce window are dropped so only one order request is
            // sent.
            if (isFastDoubleClick()){
                return;
            }
            // Loading is hidden again in responseSuccess or showError.
            displayLoading(true);
            List<WaterPayBillBean.ListBean> list = waterPayBillBean.getList();
            // The tapped bill is kept because case 58 reads its contract number and pay date.
            listBean = list.get(position);
            if (list==null){
                return;
            }

            // Only the tapped bill's balance and pay date go into the single-element list array.
            Map<String, Object> map = new HashMap<>();
            map.put("balance",listBean.getBalance());
            map.put("payDate", listBean.getPayDate());
            Object[] o = {map};

            // Account and unit details come from the bill response, with a fixed pay mode id and
            // res1. The map is sent as JSON together with the user's mobile number.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("account",account);
            hashMap.put("payUnitId",waterPayBillBean.getPayUnitId());
            hashMap.put("provId",waterPayBillBean.getProvId());
            hashMap.put("cityId",waterPayBillBean.getCityId());
            hashMap.put("payUintName",waterPayBillBean.getPayUintName());
            hashMap.put("payDate",waterPayBillBean.getPayDate());
            hashMap.put("type",waterPayBillBean.getType());
            hashMap.put("list",o);
            hashMap.put("payModeId","v2620");
            hashMap.put("res1","android");
            mPresenter.createOrderFee(new Gson().toJson(hashMap),UserRepository.getMobile(getActivity()));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the bill list is fetched again each time the page returns to
        // the front.
        displayLoading(true);
        //查询账单
        if (payUnitBean == null) return;
        // The unit's own pay mode id is passed on, not the fixed one used when creating orders.
        mPresenter.queryLifePayBill(account, payUnitBean.getProvId(), payUnitBean.getCityId(),
                payUnitBean.getPayUnitId(), payUnitBean.getPayUnitName(), payUnitBean.getType(), payUnitBean.getPayModeId());
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Hides the loading indicator and shows the raw error cause.
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    /**
     * createOrderFee and allPay are set in case 49, mPayTypeBean in the dialog listener and
     * listBean on a tap; case 58 reads all of them.
     */
    private CreateOrderFee createOrderFee;
    private String allPay;
    private PayTypeBean mPayTypeBean;
    private WaterPayBillBean.ListBean listBean;

    @Override
    public void responseSuccess(int requestCode, Object data) {
        displayLoading(false);
        // Every request code delivers an ApiResponse.
        ApiResponse apiResponse = (ApiResponse) data;
        switch (requestCode) {
            // Case 46 holds the bill query result; it is stored for later taps and shown in the
            // list.
            case 46:
                if (apiResponse.isSuccess()) {
                    waterPayBillBean = (WaterPayBillBean) apiResponse.getT();
                    List<WaterPayBillBean.ListBean> list = waterPayBillBean.getList();
                    adapter.setNewData(list);
                } else {
                    ToastUtil.toastShort(getActivity(), apiResponse.getMsg());
                }
                break;
            // Case 49 is a created order; tipMsg depends on the fee type and is null for any other
            // type.
            case 49:

                if (apiResponse.isSuccess()) {
                    createOrderFee = (CreateOrderFee) apiResponse.getT();
                    String tipMsg = null;
                    switch (fromType) {
                        case "WATERFEE":
                            tipMsg = "BASE_PUB_001";
                            break;
                        case "ELECTFEE":
                            tipMsg = "BASE_PUB_002";
                            break;
                        case "GASFEE":
                            tipMsg = "BASE_PUB_003";
                            break;
                    }

                    // The order amount is kept for the result page.
                    allPay = createOrderFee.getGoodsAmt();
                    //显示提示框
                    PayNoahCheckDialogFragment.showAllowingStateLoss(getChildFragmentManager(), tipMsg, allPay, createOrderFee.getOrderNo())
                            .setOnPayTypeCheckListener((payTypeBean, money, payPwd) -> {
                                // The chosen pay type is saved for the result page, then payment
                                // is requested with the order number, account type and the
                                // password hashed by EncodeUtil.mmd5.
                                mPayTypeBean = payTypeBean;
                                mPresenter.payBaseLifeOrder(createOrderFee.getOrderNo(), mPayTypeBean.getAccType(), EncodeUtil.mmd5(payPwd));
                            });
                } else {
                    ToastUtil.toastShort(getActivity(), apiResponse.getMsg());
                }
                break;
            case 58:
                // A LinkedHashMap keeps the result rows in insertion order.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("订单编号", createOrderFee.getOrderNo());
                map.put("缴费账单", listBean.getContractNo());
                map.put("缴费单位", payUnitBean.getPayUnitName());

                // The bill's pay date is parsed as a six-digit year-month string and reformatted
                // with Chinese year and month suffixes.
                long mills = DateTimeUtil.stringToMills(listBean.getPayDate(), "yyyyMM");
                String payDate = DateTimeUtil.formatMills(mills, "yyyy年MM月");
                map.put("缴费账期", payDate);
                ResultBeans resultBeans;
                // Type 1 means success, 2 means isError, and 3 means any other outcome; only type
                // 3 carries the response message.
                int type = 2;
                if (apiResponse.isSuccess()) {
                    type = 1;
                    resultBeans = new ResultBeans(allPay, null, map);
                } else if (apiResponse.isError()) {
                    type = 2;
                    resultBeans = new ResultBeans(allPay, null, map);
                } else {
                    type = 3;
                    resultBeans = new ResultBeans(allPay, apiResponse.getMsg(), map);
                }
                // The account name of the pay type chosen in the dialog.
                resultBeans.payType = mPayTypeBean.getAcctName();
                pushFragment(WaterResultFragment.getInstance(resultBeans, type, fromType));
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
