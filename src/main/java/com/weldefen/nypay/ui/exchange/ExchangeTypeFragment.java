package com.weldefen.nypay.ui.exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.vo.AccExchange;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;

/**
 * One card of the exchange pager: the source account of an AccExchange with its balance, which is
 * also the most that can be exchanged from it.
 */
public class ExchangeTypeFragment extends BaseFragment {

    @BindView(R.id.tv_exchange_type_name)
    TextView mNameText;

    @BindView(R.id.tv_exchange_type_balance)
    TextView mBalanceText;

    private AccExchange mExchange;

    public static Fragment getInstance(AccExchange exchange) {
        ExchangeTypeFragment fragment = new ExchangeTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_obj", exchange);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same object as passed in, or after the process was let go, one read back from its parcel.
        mExchange = getArguments().getParcelable("extra_obj");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view each time: the pager that held the last one may still hold it
        View root = inflater.inflate(R.layout.fragment_exchange_type, container, false);
        ButterKnife.bind(this, root);
        mNameText.setText(mExchange.sourceAcc.getAcctName());
        mBalanceText.setText(DoubleFormatTool.valueFormatWithTwo(mExchange.sourceAcc.getBalance()));
        return root;
    }

    /**
     * The whole balance of the source account, as a plain number string.
     */
    public String getMaxExchangeValue() {
        return mExchange.sourceAcc.getBalance();
    }
}
