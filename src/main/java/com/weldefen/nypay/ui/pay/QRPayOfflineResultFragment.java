/*
 * Shows the outcome of an offline payment: the paid amount and a table of order details.
 * getInstance packs the transaction and the pay type into the arguments, and onCreate reads them
 * back. onCreateView builds the view once and fills it through initView and displayOrderForm.
 * Because the root view is cached, returning to the fragment neither rebuilds the table nor adds
 * its rows twice.
 */
package com.weldefen.nypay.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.model.vo.OffLineOrderEntity;
import com.weldefen.model.vo.PayTypeBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class QRPayOfflineResultFragment extends BaseFragment {

    @BindView(R.id.cv_result_money)
    TextView cv_result_money;

    @BindView(R.id.tl_result_order)
    TableLayout mTableLayout;

    private View mRootView;

    OffLineOrderEntity offLineOrderEntity;

    PayTypeBean payTypeBean;

    /**
     * Both objects go into the arguments as Serializable values, so the system can recreate the
     * fragment with them.
     */
    public static BaseFragment getInstance(OffLineOrderEntity offLineOrderEntity, PayTypeBean payTypeBean) {
        QRPayOfflineResultFragment fragment = new QRPayOfflineResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_obj", offLineOrderEntity);
        bundle.putSerializable("extra_obj_two", payTypeBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on getArguments being non-null, which holds when the fragment was created through
        // getInstance.
        offLineOrderEntity = (OffLineOrderEntity) getArguments().getSerializable("extra_obj");
        payTypeBean = (PayTypeBean) getArguments().getSerializable("extra_obj_two");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_qr_pay_offline_result, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.pay_result);
            initWhiteStatus(null);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // Without a transaction, the amount and the table stay empty.
        if (offLineOrderEntity == null) return;
        cv_result_money.setText(offLineOrderEntity.getPayAmount());
        //交易详情
        Map<String, String> orderMap = new LinkedHashMap<String, String>();
        // LinkedHashMap keeps insertion order, so the rows appear as goods, transaction number,
        // payment method and transaction time.
        orderMap.put("商品", offLineOrderEntity.getPurpose());
        orderMap.put("交易单号", offLineOrderEntity.getOrgSerialNo());
        String accType = offLineOrderEntity.getAccType();
        // This row shows the account name of the pay type that was passed in, not a field of the
        // transaction.
        orderMap.put("支付方式", payTypeBean.getAcctName());
        orderMap.put("交易时间", offLineOrderEntity.getPayTime());
        displayOrderForm(orderMap);
    }

    /**
     * 填充订单列表数据
     */
    private void displayOrderForm(Map<String, String> dataMap) {
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes one row, inflated from its own layout with no parent and then
            // appended to the table.
            TableRow tableRow = (TableRow) LayoutInflater.from(getBaseActivity()).inflate(R.layout.include_tablerow_result, null);
            TextView keyTextView = tableRow.findViewById(R.id.tv_row_key);
            keyTextView.setText(key);
            TextView valueTextView = tableRow.findViewById(R.id.tv_row_value);
            valueTextView.setText(value);
            // Only the row whose label equals the welfare_detail_order_code string gets the
            // textColor color. Labels are compared as text, so this depends on that string
            // matching one of the labels put in above.
            if (TextUtils.equals(key, getString(R.string.welfare_detail_order_code))) {
                valueTextView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.textColor));
            }
            mTableLayout.addView(tableRow);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

}
