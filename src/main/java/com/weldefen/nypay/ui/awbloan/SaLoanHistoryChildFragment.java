/*
 * getInstance stores the type in the arguments under "extra_from_type", and onCreateView reads it
 * back to build the adapter, so the fragment must be created through getInstance or getArguments()
 * is null there. The root view is inflated, bound and given its list only once. Later onCreateView
 * calls return the same view with the same adapter.
 */
package com.weldefen.nypay.ui.awbloan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.adapter.SaLoanHistoryAdapter;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.R;

import java.util.ArrayList;

/**
 * One tab of the salary loan history: 0x002 withdrawals, 0x001 repayments. No API serves these
 * records, so the list starts empty.
 */
public class SaLoanHistoryChildFragment extends BaseFragment {

    @BindView(R.id.recycle_sa)
    RecyclerView recycle_sa;

    private View mRootView;

    public static BaseFragment getInstance(int formType) {
        SaLoanHistoryChildFragment fragment = new SaLoanHistoryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", formType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_sa_loan_history_child, container, false);
            ButterKnife.bind(this, mRootView);
            recycle_sa.setLayoutManager(new LinearLayoutManager(mContext));
            // getArguments() here is the bundle set in getInstance, and a fragment restored by the
            // system gets the same arguments back.
            recycle_sa.setAdapter(new SaLoanHistoryAdapter(new ArrayList<>(), getArguments().getInt("extra_from_type")));
        }
        return mRootView;
    }
}
