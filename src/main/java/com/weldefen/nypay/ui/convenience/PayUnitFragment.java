/*
 * Lists payment units for a city and, once one is chosen, fetches its fee rules and hands them to
 * WaterElectricityFragment. onCreate builds a BaseInfoPresenter and reads the city bean and the
 * source type. initView wires a search box that filters locally, sets up the list, and sends the
 * unit query for the fee kind named by the source type. Results come back through responseSuccess:
 * code 44 fills the list and the unfiltered copy used by search, and code 45 pops back to
 * WaterElectricityFragment and posts the fee rules on RxBus. onDestroy calls onUnSubscribe on the
 * presenter.
 */
package com.weldefen.nypay.ui.convenience;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.CityWaterBean;
import com.weldefen.model.vo.PayUnitBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.PayUnitAdapter;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.utils.LocalSearch;

import java.util.List;

/**
 * @ClassName: PayUnitFragment
 * @Description: 缴费单位
 */
public class PayUnitFragment extends BaseFragment implements BaseInfoContract.View {

    @BindView(R.id.recycle_pay_unit)
    RecyclerView recyclerView;

    @BindView(R.id.et_city_search)
    EditText et_city_search;

    private PayUnitAdapter adapter;

    /**
     * Full unit list from the last successful code 44 response. Search filters this copy, and an
     * empty query restores it.
     */
    private List<PayUnitBean> list;

    private CityWaterBean cityWaterBean;

    private View mRootView;

    private BaseInfoPresenter mPresenter;
    //点击来源
    private String fromType;

    /**
     * fromType should be WATERFEE, ELECTFEE or GASFEE, or initView sends no unit query.
     */
    public static BaseFragment getInstance(CityWaterBean cityWaterBean, String fromType) {
        PayUnitFragment payUnitFragment = new PayUnitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_obj", cityWaterBean);
        bundle.putString("extra_from_type", fromType);
        payUnitFragment.setArguments(bundle);
        return payUnitFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();
        cityWaterBean = (CityWaterBean) getArguments().getSerializable("extra_obj");
        fromType = getArguments().getString("extra_from_type");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onUnSubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached root, so binding, listener wiring and the unit query run only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_pay_unit, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.pay_unit_title);
            initView();
        }
        return mRootView;
    }

    /**
     * set up local search and the list, then request the pay units
     *
     */
    private void initView() {
        et_city_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For input such as "a", searchWaterPunit filters the full list, and a toast
                // reports when nothing matches. Clearing the box shows the full list again.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    List<PayUnitBean> list2 = LocalSearch.searchWaterPunit(s, list);
                    if (list2.size() <= 0) {
                        ToastUtil.toastShort(getActivity(), R.string.search_no_data);
                    }
                    adapter.setNewData(list2);
                } else {
                    adapter.setNewData(list);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The adapter is created after the watcher is attached, but the watcher touches it only
        // when the text changes, which happens later.
        adapter = new PayUnitAdapter(R.layout.ad_pay_unit, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //拿缴费单位的参数 去查询费用规则
            PayUnitBean payUnitBean = (PayUnitBean) adapter.getData().get(position);
            displayLoading(true);
            // The chosen unit's province, city, type and unit id select the fee rules, and the
            // answer arrives as code 45.
            mPresenter.queryBaseLifePayModelType(payUnitBean.getProvId(), payUnitBean.getCityId(), payUnitBean.getType(), payUnitBean.getPayUnitId());
        });
        //请求缴费单位信息
        displayLoading(true);
        // Each source type selects its own fee-kind code for the query; any other value sends
        // nothing.
        switch (fromType) {
            case "WATERFEE":
                mPresenter.queryBaseLifeMsg(cityWaterBean.getUpAreaCode(), cityWaterBean.getAreaCode(),
                        "001");
                break;
            case "ELECTFEE":
                mPresenter.queryBaseLifeMsg(cityWaterBean.getUpAreaCode(), cityWaterBean.getAreaCode(),
                        "002");
                break;
            case "GASFEE":
                mPresenter.queryBaseLifeMsg(cityWaterBean.getUpAreaCode(), cityWaterBean.getAreaCode(),
                        "003");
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
        // Errors from both the unit query and the fee-rule query land here.
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void responseSuccess(int code, Object object) {
        displayLoading(false);
        // The cast is unchecked, and the element type of getT depends on the code, so the code 45
        // branch reads it as a plain List.
        ApiResponse<List<PayUnitBean>> apiResponse = (ApiResponse<List<PayUnitBean>>) object;
        if (code == 44) {
            if (apiResponse.isSuccess()) {
                list = apiResponse.getT();
                adapter.setNewData(list);
            } else {
                // On failure the server message is shown and the list keeps its previous contents.
                ToastUtil.toastShort(getActivity(), apiResponse.getMsg());
            }
        } else if (code == 45) {
            if (apiResponse.isSuccess()) {
                List<?> lifePeyChargeList = (List<?>) apiResponse.getT();
                popup2Fragment(WaterElectricityFragment.class);
                RxBus.getInstance().post(lifePeyChargeList);
            } else {
                ToastUtil.toastShort(getActivity(), apiResponse.getMsg());
            }
        }
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
