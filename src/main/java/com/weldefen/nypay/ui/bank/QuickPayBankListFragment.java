/*
 * Shows the quick-pay bank list: onCreateView inflates and binds the layout once, sets up a
 * toolbar, and fills a RecyclerView with the bank names from the bank_name string array. Tapping
 * tv_add_bank_know opens a popup with explanatory text whose confirm action closes it.
 */
package com.weldefen.nypay.ui.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.QuickPayBankListAdapter;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.utils.PopupWindowUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 快捷支付-添加银行卡
 */

public class QuickPayBankListFragment extends BaseFragment {


    private View mRootView;

    @BindView(R.id.recycle_add_quickbankcard)
    RecyclerView recycle;


    public static BaseFragment getInstance() {
        return new QuickPayBankListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused on later calls, so the list is built once per
        // fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_quickpay_bank_list, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.quick_pay_title);
            initView();
        }
        return mRootView;
    }

    private void initView() {

        QuickPayBankListAdapter adapter = new QuickPayBankListAdapter(R.layout.ad_quickpay, null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        recycle.setLayoutManager(manager);
        // setHasFixedSize tells RecyclerView that item changes do not change its own size, and
        // disabling nested scrolling stops the list from passing scrolls to a parent.
        recycle.setHasFixedSize(true);
        recycle.setNestedScrollingEnabled(false);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);
        adapter.setNewData(getDataList());
    }

    @OnClick({R.id.btn_add_quickbankcard, R.id.tv_add_bank_know, R.id.ll_quickpay_no})
    void onClick(View view) {
        // Only tv_add_bank_know has a case; clicks on the other two bound ids do nothing here.
        switch (view.getId()) {
            case R.id.tv_add_bank_know:
                PopupWindowUtils.show(getActivity(), getString(R.string.add_bank_know_detail), getString(R.string.sure), () -> PopupWindowUtils.dismiss());
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    public List<String> getDataList() {
        // Arrays.asList gives a fixed-size list backed by the resource array, one entry per bank
        // name.
        return Arrays.asList(getResources().getStringArray(R.array.bank_name));
    }
}
