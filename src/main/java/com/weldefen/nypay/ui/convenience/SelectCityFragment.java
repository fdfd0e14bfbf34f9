/*
 * Shows a searchable, alphabetically grouped list of cities and sends the one the user picks back
 * to an earlier screen. A from-type int in the fragment arguments chooses which presenter request
 * loads the cities. It also chooses which screen is popped back to after the picked city is posted
 * on RxBus. Loaded data arrives in responseSuccess, is sorted and passed to showData, which
 * rebuilds mHeaderList (the first adapter position of each initial) and from it the floating
 * header decoration and the side index bar. Typing in the search box filters the loaded list
 * through LocalSearch and redraws it through the same showData path.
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

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.CityBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.SelectCityAdapter;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.ui.bank.BankAddBindFragment;
import com.weldefen.nypay.ui.bank.BankCreditRepayFragment;
import com.weldefen.nypay.utils.LocalSearch;
import com.weldefen.nypay.utils.sidebar.FloatingBarItemDecoration;
import com.weldefen.nypay.utils.sidebar.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 说明: 选择城市页面
 */

public class SelectCityFragment extends BaseFragment implements BaseInfoContract.View {
    /**
     * Inflated once and kept, so onCreateView hands back the same view, already bound and
     * initialized, when the fragment's view is recreated.
     */
    private View mRootView;
    /**
     * 城市列表的数据源
     */
    private List<CityBean> mCityList = new ArrayList<>();
    @BindView(R.id.recycle_select_city)
    RecyclerView recyclerView;

    /**
     * Built over the initial empty mCityList; later data reaches it only through setNewData in
     * showData.
     */
    SelectCityAdapter adapter;

    LinearLayoutManager mLayoutManager;

    @BindView(R.id.select_city_indexbar)
    IndexBar indexBar;
    @BindView(R.id.et_city_search)
    EditText et_city_search;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Created in onCreate from the Dagger component with this fragment as its view; results come
     * back through responseSuccess or showError, and onDestroy unsubscribes it.
     */
    BaseInfoPresenter mPresenter;

    /**
     * 用于存储右侧导航栏上展示的字母和其在城市列表中集合的索引位置,
     * 由于导航栏展示的字母可能重复, 所以需要添加LinkedHashMap的key来进行区分
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    /**
     * Draws the floating group headers from mHeaderList; showData removes it and adds a new one
     * whenever the shown list changes.
     */
    private FloatingBarItemDecoration decoration;

    /**
     * 字母Dialog添加在 PopupWindow里面
     */
    private PopupWindow mOperationInfoDialog;
    /**
     * Content view of mOperationInfoDialog, inflated together with it on the first
     * showLetterHintDialog call.
     */
    private View mLetterHintView;


    /**
     * Stores fromType under extra_from_type, which initView reads back to pick both the load
     * request and the screen to return to; meant to be one of the FromType values.
     */
    public static BaseFragment getInstance(int fromType) {
        SelectCityFragment selectCityFragment = new SelectCityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", fromType);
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onUnSubscribe();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The null check makes binding, toolbar setup and initView run only once per fragment
        // instance, not on each view recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_select_city, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.select_city_title);

            initView();
        }
        return mRootView;
    }

    /**
     * Restricts from-type ints to the two constants below wherever the annotation is applied; with
     * SOURCE retention it leaves nothing at runtime.
     */
    @IntDef({FromType.FROM_CREDIT_REPAY, FromType.FROM_BIND_BANK})
    @Retention(RetentionPolicy.SOURCE)
    @Target({
            ElementType.FIELD,
            ElementType.PARAMETER,
            ElementType.METHOD,
            ElementType.LOCAL_VARIABLE
    })
    public @interface FromType {
        int FROM_CREDIT_REPAY = 1; // 跳转到信用卡还款页面
        int FROM_BIND_BANK = 2; // 跳转到绑定银行
        int type() default -1;
    }

    private int from_type;

    private void initView() {
        // getInt returns 0 when the key is absent, which matches neither case below, so then
        // neither the first load nor a refresh sends a request.
        from_type = getArguments().getInt("extra_from_type");
        // Pull-to-refresh repeats the same request as the first load; showError or responseSuccess
        // ends the refresh animation.
        refresh.setOnRefreshListener(refreshLayout -> {
            switch (from_type) {
                case FromType.FROM_CREDIT_REPAY:
                    mPresenter.getRegionData("000000","01");
                    break;
                case FromType.FROM_BIND_BANK:
                    mPresenter.getCityRegionData();
                    break;
            }
        });
        adapter = new SelectCityAdapter(R.layout.ad_select_city, mCityList);
        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(decoration = new FloatingBarItemDecoration(getActivity(), mHeaderList));

        recyclerView.setAdapter(adapter);
        // mHeaderList is still empty here, so the index bar starts blank until showData fills it.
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
                // Non-empty text filters the full loaded list, not the one currently shown, so
                // each change searches from scratch; an empty result shows a toast and still shows
                // the empty list, and clearing the box restores mCityList.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    List<CityBean> cityList = LocalSearch.searchCity(s, mCityList);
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
        // The item is taken from the adapter's current data, which may be a search result, so
        // position indexes that list; the city is posted on RxBus before popping back to the
        // matching screen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<CityBean> cityList = adapter.getData();
            switch (from_type){
                case FromType.FROM_CREDIT_REPAY: // 跳转信用卡还款页面
                    RxBus.getInstance().post(cityList.get(position));
                    popup2Fragment(BankCreditRepayFragment.class);
                    break;
                case FromType.FROM_BIND_BANK: // 跳转绑定银行页面
                    RxBus.getInstance().post(cityList.get(position));
                    popup2Fragment(BankAddBindFragment.class);
                    break;
            }
        });
        // Stays shown until responseSuccess or showError hides it.
        displayLoading(true);
        switch (from_type){
            case FromType.FROM_CREDIT_REPAY:
                mPresenter.getRegionData("000000","01");
                break;
            case FromType.FROM_BIND_BANK:
                mPresenter.getCityRegionData();
                break;
        }
    }

    private void showData(List<CityBean> cityList) {
        // Headers are rebuilt before the data and decoration are set, so all three describe the
        // same list.
        getHeadList(cityList);
        adapter.setNewData(cityList);
        // The old decoration is removed first, so only one header painter runs over the new header
        // map.
        recyclerView.removeItemDecoration(this.decoration);
        recyclerView.addItemDecoration(this.decoration = new FloatingBarItemDecoration(getActivity(), mHeaderList));
        indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
    }

    /**
     * 获取索引列表
     */
    private void getHeadList(List<CityBean> cityList) {
        // Cleared first so the map always matches the list passed in; an empty list leaves no
        // headers.
        mHeaderList.clear();
        if (cityList.size() == 0) {
            return;
        }
        //首字母为空时不展示分类字母
        if (!TextUtils.isEmpty(cityList.get(0).getInitial())) {
            mHeaderList.put(0, cityList.get(0).getInitial());
            for (int i = 1; i < cityList.size(); i++) {

                if (!cityList.get(i - 1).getInitial().equalsIgnoreCase(cityList.get(i).getInitial())) {
                    mHeaderList.put(i, cityList.get(i).getInitial());
                }
            }
        }
    }

    /**
     * 显示字母对话框
     *
     * @param info 显示的字母内容
     */
    private void showLetterHintDialog(String info) {

        // The popup and its view are created once and reused; later calls only change the text.
        if (mOperationInfoDialog == null) {
            mLetterHintView = getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            mOperationInfoDialog = new PopupWindow(mLetterHintView,
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, false);
            mOperationInfoDialog.setOutsideTouchable(true);
        }
        TextView tvContent = mLetterHintView.findViewById(R.id.dialog_letter_hint_textview);
        tvContent.setText(info);
        // Showing is posted to the decor view's queue, so showAtLocation runs after this call
        // returns, centered on the activity's content view.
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
        // Ends a pull-to-refresh if one is running, on every error.
        refresh.finishRefresh();
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void responseSuccess(int method, Object object) {
        displayLoading(false);
        refresh.finishRefresh();
        // Loading and refresh end and the cast happens for every method tag; only results tagged
        // 20 or 34 update the list, all others are ignored.
        ApiResponse response = (ApiResponse) object;
        if (method == 20 || method == 34) {
            if (response.isSuccess()) {
                // The loaded list replaces mCityList, so later searches filter it; it is sorted
                // before headers are built because getHeadList groups only adjacent items.
                this.mCityList = (List<CityBean>) response.getT();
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
