/*
 * Shows a searchable, alphabetically grouped list of water-service cities and opens the payment
 * unit screen for the one picked. A single presenter call, queryCityArea, loads the list on first
 * view creation and on pull-to-refresh. responseSuccess sorts the result and passes it to
 * showData, which rebuilds mHeaderList (the first adapter position of each initial), the floating
 * header decoration and the side index bar. The search box filters the loaded list through
 * LocalSearch along the same path. The fromType string from the arguments plays no part in
 * loading; it is only passed on to PayUnitFragment with the chosen city.
 */
package com.weldefen.nypay.ui.convenience;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.CityWaterBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.SelectWaterCityAdapter;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.utils.LocalSearch;
import com.weldefen.nypay.utils.sidebar.FloatingBarItemDecoration;
import com.weldefen.nypay.utils.sidebar.IndexBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 说明: 选择城市页面
 */

public class SelectWaterCityFragment extends BaseFragment implements BaseInfoContract.View {
    /**
     * Inflated once and kept, so a recreated view reuses the already bound and initialized layout.
     */
    private View mRootView;
    /**
     * 城市列表的数据源
     */
    private List<CityWaterBean> mCityList = new ArrayList<>();
    @BindView(R.id.recycle_select_city)
    RecyclerView recyclerView;

    /**
     * Built over the initial empty mCityList; new data reaches it only through setNewData in
     * showData.
     */
    SelectWaterCityAdapter adapter;

    LinearLayoutManager mLayoutManager;

    @BindView(R.id.select_city_indexbar)
    IndexBar indexBar;
    @BindView(R.id.et_city_search)
    EditText et_city_search;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    /**
     * Built in onCreate with this fragment as its view; queryCityArea results come back through
     * responseSuccess or showError.
     */
    BaseInfoPresenter mPresenter;

    /**
     * 用于存储右侧导航栏上展示的字母和其在城市列表中集合的索引位置,
     * 由于导航栏展示的字母可能重复, 所以需要添加LinkedHashMap的key来进行区分
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    /**
     * Removed and replaced in showData each time the shown list changes, so only one header
     * painter is attached.
     */
    private FloatingBarItemDecoration decoration;

    /**
     * 字母Dialog添加在 PopupWindow里面
     */
    private PopupWindow mOperationInfoDialog;
    private View mLetterHintView;
    /**
     * Read in onCreate, before any view exists, and forwarded unchanged to PayUnitFragment on item
     * click; getString yields null if the key is absent.
     */
    private String fromType;


    /**
     * Stores fromType under extra_from_type for onCreate to read back.
     */
    public static BaseFragment getInstance(String fromType) {
        SelectWaterCityFragment selectCityFragment = new SelectWaterCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_from_type",fromType);
        selectCityFragment.setArguments(bundle);
        return selectCityFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();
        // Assumes getArguments() is non-null, i.e. the fragment was created through getInstance.
        fromType = getArguments().getString("extra_from_type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The null check keeps binding, toolbar setup and initView to one run per fragment
        // instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_select_city, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.select_city_title);

            initView();
        }
        return mRootView;
    }

    private void initView() {
        // Refresh sends the same request as the first load; finishRefresh is called on error and
        // on a result tagged 35.
        refresh.setOnRefreshListener(refreshLayout -> {
            mPresenter.queryCityArea();
        });
        adapter = new SelectWaterCityAdapter(R.layout.ad_select_city, mCityList);
        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(decoration = new FloatingBarItemDecoration(getActivity(), mHeaderList));

        recyclerView.setAdapter(adapter);
        // mHeaderList is empty at this point, so the index bar stays blank until showData fills
        // it.
        indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));//设置所有能显示的字母表
        indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingStart(String letter) {
            }

            @Override
            public void onTouchingLetterChanged(String letter) {
                //获取选中字母第一次出现的位置
                for (Integer key : mHeaderList.keySet()) {
                    if (mHeaderList.get(key).equals(letter)) {
                        //将列表滚动到某个位置
                        mLayoutManager.scrollToPositionWithOffset(key, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingEnd(String letter) {
            }
        });
        et_city_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change searches the full loaded list; an empty result shows a toast but
                // still replaces the list, and empty text restores mCityList.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    List<CityWaterBean> cityList = LocalSearch.searchWaterCity(s, mCityList);
                    if (cityList.size() <= 0) {
                        ToastUtil.toastShort(getActivity(), R.string.search_no_data);
                    }
                    showData(cityList);
                } else {
                    showData(mCityList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Pushes a new screen on top, leaving this list on the back stack; position indexes
            // the adapter's current data, which may be a search result.
            pushFragment(PayUnitFragment.getInstance((CityWaterBean) adapter.getData().get(position),fromType));
        });
        // Stays shown until responseSuccess or showError hides it.
        displayLoading(true);
        mPresenter.queryCityArea();
    }

    private void showData(List<CityWaterBean> cityList) {
        // Headers are rebuilt first, so data, decoration and index bar all reflect the same list.
        getHeadList(cityList);
        adapter.setNewData(cityList);
        recyclerView.removeItemDecoration(this.decoration);
        recyclerView.addItemDecoration(this.decoration = new FloatingBarItemDecoration(getActivity(), mHeaderList));
        indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
    }

    /**
     * 获取索引列表
     */
    private void getHeadList(List<CityWaterBean> cityList) {
        // Cleared first so the map matches the list passed in; an empty list leaves no headers.
        mHeaderList.clear();
        if (cityList.size() == 0) {
            return;
        }
            // Index 0 always gets a header, then one more at each change of initial, e.g. initials
            // A, A, B give {0:A, 2:B}; every item's getInitial must be non-null for the comparison
            // below.
            mHeaderList.put(0, cityList.get(0).getInitial());
            for (int i = 1; i < cityList.size(); i++) {

                if (!cityList.get(i - 1).getInitial().equalsIgnoreCase(cityList.get(i).getInitial())) {
                    mHeaderList.put(i, cityList.get(i).getInitial());
                }
            }
    }

    /**
     * 显示字母对话框
     *
     * @param info 显示的字母内容
     */
    private void showLetterHintDialog(String info) {

        // The popup and its view are created once; later calls only update the text.
        if (mOperationInfoDialog == null) {
            mLetterHintView = getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            mOperationInfoDialog = new PopupWindow(mLetterHintView,
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, false);
            mOperationInfoDialog.setOutsideTouchable(true);
        }
        TextView tvContent = mLetterHintView.findViewById(R.id.dialog_letter_hint_textview);
        tvContent.setText(info);
        // Posted to the decor view's queue, so the popup is shown after this call returns,
        // centered on the content view.
        getActivity().getWindow().getDecorView().post(() ->
                mOperationInfoDialog.showAtLocation(getActivity().getWindow().getDecorView().<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0));
    }

    /**
     * 隐藏字母对话框
     */
    private void hideLetterHintDialog() {
        // Expects showLetterHintDialog to have run first; before that mOperationInfoDialog is
        // null.
        mOperationInfoDialog.dismiss();
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        // Ends any running pull-to-refresh on every error.
        refresh.finishRefresh();
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void responseSuccess(int method, Object object) {
        displayLoading(false);
        // Loading is hidden for every tag, but only a result tagged 35 ends the refresh and
        // updates the list.
        if (method == 35) {
            refresh.finishRefresh();
            ApiResponse response = (ApiResponse) object;
            if (response.isSuccess()) {
                // Replaces mCityList so later searches use it, and sorts it because getHeadList
                // groups only adjacent items.
                this.mCityList = (List<CityWaterBean>) response.getT();
                Collections.sort(mCityList);
                showData(mCityList);
            } else {
                ToastUtil.toastShort(getActivity(), response.getMsg());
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
