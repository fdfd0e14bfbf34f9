/*
 * Lets the user pick a province, then a city, then an area inside a bottom dialog, and hands the
 * chosen path to a static listener. The lower list shows the options for the current level,
 * fetched by parent code from the region API and cached per grade. The upper list shows the path
 * picked so far, and tapping one of its entries goes back to that level. Each option tap rewrites
 * the shared path list and loads the next level, and an area tap ends the flow. Setup runs on
 * every resume and can start from a path passed in the arguments.
 */
package com.weldefen.nypay.ui.set;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.CityBean;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.DialogSelectAddressAdapter;
import com.weldefen.nypay.adapter.DialogShowAddressAdapter;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.http.HttpConfigAppGw;
import com.weldefen.nypay.http.RxUtils;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.ui.pay.PayNoahCheckDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter callbacks from BaseInfoContract arrive in showError and responseSuccess, which both
 * update the same option list as the direct API path.
 */
public class SelectAddressDialogFragment extends BaseDialogFragment implements BaseInfoContract.View {

    /**
     * Each CityBean gets one of these grades in showResponse. The option click compares against
     * them to choose the next level, and they are the outer keys of cacheMap.
     */
    public static final String PROVINCE_GRADE = "01";
    public static final String CITY_GRADE = "02";
    public static final String AREA_GRADE = "03";
    @BindView(R.id.dialog_recycle)
    RecyclerView recyclerView;
    BaseInfoPresenter mPresenter;
    @BindView(R.id.recycle_show_city)
    RecyclerView recycle_show_city;
    @BindView(R.id.tv_msg_select)
    TextView tv_msg_select;
    private DialogShowAddressAdapter showAdapter;
    private DialogSelectAddressAdapter selectAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set only by taps on the path list. getPosition uses it to scroll the option list back to
     * that entry after a reload.
     */
    private CityBean selectCity;
    // grade -> (parent code -> region map)
    private Map<String, Object> cacheMap = new HashMap<>();
    /**
     * Path shown in the upper list, in the order province, city, then area or a placeholder. It is
     * changed in place and handed back to showAdapter after each change.
     */
    private List<CityBean> showList = new ArrayList<>();
    /**
     * Placeholders are built with a null second argument, so getPosition never matches them and
     * the option list scrolls to the top.
     */
    private CityBean pleaseSelectCity = new CityBean("请选择城市", null);
    private CityBean pleaseSelectArea = new CityBean("请选区", null);

    /**
     * The listener is static and shared by every instance. It is set through setListener and
     * cleared when the dialog is destroyed.
     */
    private static SelectAddressDialogFragment.OnSelectAddressListener listener;

    public interface OnSelectAddressListener {
        void selectCity(List<CityBean> cityList);
    }

    /**
     * The list goes under "extra_obj", which initView reads on each resume. A null list starts
     * fresh from provinces. The fragment is tagged with PayNoahCheckDialogFragment's simple name,
     * and commitAllowingStateLoss lets the add go ahead after state is saved, at the cost that it
     * may be lost.
     */
    public static SelectAddressDialogFragment showAllowingStateLoss(FragmentManager manager,
                                                                    ObjList list) {
        SelectAddressDialogFragment fragment = new SelectAddressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_obj", list);
        fragment.setArguments(bundle);
        manager.beginTransaction().add(fragment,
                PayNoahCheckDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the application context to NYApplication to reach its component, so the host app
        // must be that class. The presenter's subscriptions are released in onDestroy.
        mPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(((NYApplication) getActivity().getApplicationContext()).getApplicationComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are dropped. The window size
        // comes from initParams instead.
        View view = inflater.inflate(R.layout.dialog_select_address, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @OnClick(R.id.btn_close)
    void onClick(View view) {
        dismiss();
    }

    /**
     * This runs from onResume, so every resume builds fresh adapters and re-seeds showList. On a
     * second resume, showList is reset to the passed list.
     */
    private void initView() {
        showAdapter = new DialogShowAddressAdapter(showList);
        // Tapping a path entry reloads that entry's level under its parent without changing
        // showList. Example: on path [P, C, placeholder], tapping index 1 highlights C and
        // requests cities under P's code.
        showAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<CityBean> list = adapter.getData();
            selectCity = list.get(position);
            showAdapter.setSelectCityBean(list.get(position));
            selectAdapter.setSelectCityBean(list.get(position));
            // The path never holds more than three entries, so other positions do nothing.
            if (position == 0) {
                tv_msg_select.setText(getString(R.string.set_select_province));
                requestAddress("0", PROVINCE_GRADE);
            } else if (position == 1) {
                tv_msg_select.setText(getString(R.string.set_select_city));
                requestAddress(list.get(position - 1).getCode(), CITY_GRADE);
            } else if (position == 2) {
                tv_msg_select.setText(getString(R.string.set_select_area));
                requestAddress(list.get(position - 1).getCode(), AREA_GRADE);
            }
        });
        recycle_show_city.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_show_city.setAdapter(showAdapter);
        recycle_show_city.setVisibility(View.GONE);

        selectAdapter = new DialogSelectAddressAdapter(null);
        // Tapping an option makes the path visible and moves one level deeper, based on the grade
        // stamped on the tapped bean.
        selectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (recycle_show_city.getVisibility() == View.GONE) {
                recycle_show_city.setVisibility(View.VISIBLE);
            }
            List<CityBean> list = adapter.getData();
            // A province resets the path to [province, city placeholder] and loads that province's
            // cities.
            if (list.get(position).getGrade().equals(PROVINCE_GRADE)) {
                tv_msg_select.setText(getString(R.string.set_select_city));
                showList.clear();
                showList.add(list.get(position));
                showList.add(pleaseSelectCity);
                showAdapter.setNewData(showList);
                showAdapter.setSelectCityBean(pleaseSelectCity);
                requestAddress(list.get(position).getCode(), CITY_GRADE);
            } else if (list.get(position).getGrade().equals(CITY_GRADE)) {
                tv_msg_select.setText(getString(R.string.set_select_area));
                CityBean cityBean = showList.get(0);
                showList.clear();
                showList.add(cityBean);
                showList.add(list.get(position));
                showList.add(pleaseSelectArea);
                showAdapter.setNewData(showList);
                showAdapter.setSelectCityBean(pleaseSelectArea);
                requestAddress(list.get(position).getCode(), AREA_GRADE);
            } else if (list.get(position).getGrade().equals(AREA_GRADE)) {
                CityBean province = showList.get(0);
                CityBean city = showList.get(1);
                showList.clear();
                showList.add(province);
                showList.add(city);
                showList.add(list.get(position));
                if (listener != null) {
                    listener.selectCity(showList);
                }
                dismiss();
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(selectAdapter);

        // Needs the arguments Bundle set by showAllowingStateLoss. A passed path replaces showList
        // and is shown right away.
        if (((ObjList) getArguments().getSerializable("extra_obj")) != null) {
            ObjList obj = (ObjList) getArguments().getSerializable("extra_obj");
            showList.clear();
            showList.addAll(obj.list);
            showAdapter.setNewData(showList);
            // With three entries [P, C, A], A is highlighted in both lists and A's grade is
            // requested under C's code. Shorter paths make no request.
            if (showList.size() > 2) {
                showAdapter.setSelectCityBean(showList.get(showList.size() - 1));
                selectAdapter.setSelectCityBean(showList.get(showList.size() - 1));
                requestAddress(showList.get(showList.size() - 2).getCode(), showList.get(showList.size() - 1).getGrade());
            }
            recycle_show_city.setVisibility(View.VISIBLE);
        } else {
            // With no passed path, the path list stays hidden until the first option is tapped,
            // and loading starts from provinces under the root code "0".
            recycle_show_city.setVisibility(View.GONE);
            requestAddress("0", PROVINCE_GRADE);
        }
    }

    /**
     * Loads the options for one level, either from cacheMap or from the region API, and then
     * passes them to showResponse.
     */
    private void requestAddress(final String parentCode, final String grade) {
        // A cache hit needs both the grade and the exact parent code. A hit skips the network and
        // shows the stored map.
        if (cacheMap.containsKey(grade) && ((Map) cacheMap.get(grade)).containsKey(parentCode)) {
            showResponse(((Map) cacheMap.get(grade)).get(parentCode), grade);
        } else {
            HttpConfigAppGw.INSTANCE.getApiService().getRegion(parentCode)
                    .compose(RxSchedulerHepler.io_main())
                    .subscribe(new RxUtils.BaseObserver<Map<String, String>>(this, true) {
                        @Override
                        public void onSuccess(Map<String, String> regions) {
                            // The grade's inner map is cleared before each put, so each grade
                            // keeps only the latest parent. Example: areas of city A are dropped
                            // once city B's areas arrive, and going back to A fetches them again.
                            if (cacheMap.get(grade) == null) {
                                Map map = new HashMap<String, Map<String, String>>();
                                cacheMap.put(grade, map);
                            }
                            ((Map) cacheMap.get(grade)).clear();
                            ((Map) cacheMap.get(grade)).put(parentCode, regions);
                            showResponse(regions, grade);
                        }
                    });
        }
    }

    @SuppressWarnings("unchecked")
    private void showResponse(Object obj, String grade) {
        // Each entry becomes a CityBean built from (value, key) and stamped with the requested
        // grade, in the returned map's iteration order.
        Map<String, String> map = (Map) obj;
        List<CityBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            CityBean c = new CityBean(entry.getValue(), entry.getKey());
            c.setGrade(grade);
            list.add(c);
        }
        selectAdapter.setNewData(list);
        // The new list replaces the old one, then scrolls so that selectCity sits at the top, or
        // to index 0 if it is not found.
        linearLayoutManager.scrollToPositionWithOffset(getPosition(selectCity), 0);
    }

    /**
     * Linear search by code. A null bean, a null code or no match all give 0.
     */
    private int getPosition(final CityBean c) {
        if (c == null)
            return 0;

        for (int i = 0; i <= selectAdapter.getData().size() - 1; i++) {
            if (c.getCode() != null && selectAdapter.getData().get(i).getCode().equals(c.getCode())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void initParams() {
        // Shows the dialog as a full-width bottom sheet, with height from DensityUtil at factor
        // 0.8, a transparent background and the base class's dim amount.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.getViewHeight(getActivity(), 0.8f);
            window.setWindowAnimations(R.style.pop_bottom_anim);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
        }
    }

    /**
     * The listener is static, so the last caller's listener wins for every instance. It must be
     * set before the area tap to get a result.
     */
    public static void setListener(SelectAddressDialogFragment.OnSelectAddressListener listener) {
        SelectAddressDialogFragment.listener = listener;
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Shows the error's raw cause as a short toast.
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void responseSuccess(int command, Object responseInfo) {
        // Only command 20 is handled. A successful response replaces the option list with its
        // CityBeans and scrolls as in showResponse, and a failed one toasts the message.
        if (command == 20) {
            ApiResponse<List<CityBean>> apiResponse = ((ApiResponse) responseInfo);
            if (apiResponse.isSuccess()) {
                selectAdapter.setNewData(apiResponse.getT());
                linearLayoutManager.scrollToPositionWithOffset(getPosition(selectCity), 0);
            } else {
                ToastUtil.toastShort(getActivity(), apiResponse.getMsg());
            }
        }
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter subscriptions and the caller's listener are released when the fragment is
        // destroyed.
        mPresenter.onUnSubscribe();
        listener = null;
    }

    /**
     * Wraps the starting path so it can travel in the arguments Bundle through putSerializable.
     * initView reads its list on each resume.
     */
    public static class ObjList implements Serializable {
        public List<CityBean> list;

        public ObjList(List<CityBean> list) {
            this.list = list;
        }
    }
}
