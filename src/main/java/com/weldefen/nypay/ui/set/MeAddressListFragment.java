/*
 * Shows the user's delivery addresses in a pull-to-refresh list, lets them add or edit one, and
 * can act as a picker. Each refresh calls BaseInfoPresenter.addrList, and the answer arrives in
 * responseSuccess, which fills the adapter. Edit and add both open AddShippingAddressFragment.
 * When Constant.REFRESH_DELIVERY_ADDRESS is set, onResume refreshes again. With an
 * OnAddrClickListener set, tapping a row hands that address back to the caller and closes this
 * screen.
 */
package com.weldefen.nypay.ui.set;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.AddressVo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.MeAddressListAdapter;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.widget.refresh.MaterialHeader;
import com.lai.library.ButtonStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 选择地址
 */
public class MeAddressListFragment extends BaseFragment implements BaseInfoContract.View {
    @BindView(R.id.address_list)
    RecyclerView address_list;
    @BindView(R.id.card_add_address)
    ButtonStyle card_add_address;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private View mRootView;
    private MeAddressListAdapter adapter;

    BaseInfoPresenter mPresenter;

    /**
     * Null unless a caller sets it; while null, whole-row taps do nothing.
     */
    private OnAddrClickListener mOnAddrClickListener;

    public static BaseFragment getInstance() {
        return new MeAddressListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build().getBaseInfoPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so coming back from the add or edit screen keeps the list and its
        // listeners instead of rebuilding them.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_me_address_list, container, false);
            ButterKnife.bind(this, mRootView);
            initBaseTitle(mRootView, R.drawable.bar_ic_back, "收货地址管理");
            initWhiteStatus(null);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // The '#' is added before the emptiness checks, so the checks below test the raw
        // constants, not these strings.
        String bgColor = "#" + Constant.mThemeBgColor;
        String fontColor = "#" + Constant.mThemeFontColor;
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            card_add_address.setNormalColor(bgColor);
            card_add_address.setPressedColor(bgColor);
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            card_add_address.setTextColor(Color.parseColor(fontColor));
        }
        // The title bar's right action gets a color but stays hidden.
        title_right.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_primary));
        title_right.setVisibility(View.GONE);
        // There is no paging; only pull-down refresh, which always reloads the whole list through
        // loadData.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(getBaseActivity()).setShowBezierWave(false));
        mSmartRefreshLayout.setHeaderInsetStart(DensityUtil.px2dip(mContext, 50));
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        //请求网络数据,返回地址列表
        mSmartRefreshLayout.autoRefresh();
        adapter = new MeAddressListAdapter(null);
        address_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        address_list.setAdapter(adapter);
        // Only taps on a row's tv_edit child are handled; they open the edit screen with that
        // row's AddressVo.ListBean.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_edit: {
                    //到编辑详情
                    pushFragment(AddShippingAddressFragment.getInstance((AddressVo.ListBean) adapter.getData().get(position)));
                }
                break;
            }
        });
        // Whole-row taps act only in picker mode: the chosen item is passed out, then this screen
        // is popped.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnAddrClickListener != null) {
                mOnAddrClickListener.onAddrClick(this.adapter.getItem(position));
                popupTopFragment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared before refreshing, so one setting of it causes one reload
        // here.
        if (Constant.REFRESH_DELIVERY_ADDRESS) {
            Constant.REFRESH_DELIVERY_ADDRESS = false;
            mSmartRefreshLayout.autoRefresh();
        }
    }

    private void loadData() {
        // Requests the list with argument 0; the reply arrives in responseSuccess or showError.
        mPresenter.addrList(0);
    }

    @OnClick(R.id.card_add_address)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_add_address:
                // Passes null, unlike the edit path, which passes an existing row.
                pushFragment(AddShippingAddressFragment.getInstance(null));
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // The refresh spinner also stops on failure, and the error text is shown as received.
        mSmartRefreshLayout.finishRefresh();
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void responseSuccess(int mapiType, Object content) {
        // The spinner stops for every response type, before the type check.
        mSmartRefreshLayout.finishRefresh();
        // Only type 67 is treated as the address list; its content must be an ApiResponse whose
        // getT() is an AddressVo.
        if (mapiType == 67) {
            List<AddressVo.ListBean> beans = ((AddressVo) ((ApiResponse) content).getT()).getList();
            if (beans != null && beans.size() > 0) {
                address_list.setVisibility(View.VISIBLE);
                adapter.setNewData(beans);
            } else {
                // A null or empty list hides the RecyclerView but leaves any earlier items in the
                // adapter.
                address_list.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void actionLogin() {

    }

    public interface OnAddrClickListener {
        void onAddrClick(AddressVo.ListBean bean);
    }

    /**
     * Must be set before the user taps a row; it is read only inside the row-tap handler.
     */
    public void setOnAddrClickListener(OnAddrClickListener mOnAddrClickListener) {
        this.mOnAddrClickListener = mOnAddrClickListener;
    }

    /**
     * Always reports the view as active.
     */
    @Override
    public boolean isInactive() {
        return false;
    }
}
