/*
 * Shows the outcome of a credit card repayment from a status code and a ResultBeans passed in the
 * argument bundle. Status 1 is treated as success, 2 as pending, and any other value as failure.
 * Each status picks its own icon, message, button text and money line, and the bean's map is drawn
 * as a key and value table. The return button pops this page, and on status 1 or 2 posts
 * "result_clear" on RxBus so the repayment form empties. A failure keeps the form filled so the
 * user can try again.
 */
package com.weldefen.nypay.ui.bank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.ResultBeans;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;

import java.util.Map;

public class BankCreditRepayResultFragment extends BaseFragment {

    @BindView(R.id.iv_result)
    ImageView mResultImage;
    @BindView(R.id.tl_result_order)
    TableLayout mTableLayout;
    @BindView(R.id.cv_result_title)
    TextView cv_result_title;
    @BindView(R.id.tv_result_content)
    TextView mResultContent;
    @BindView(R.id.cv_result_money)
    TextView cv_result_money;
    @BindView(R.id.cv_result_money_state)
    TextView mStateView;
    @BindView(R.id.btn_return)
    Button mReturnButton;

    private View mRootView;

    private int mStatus;

    private ResultBeans resultBeans;

    /**
     * Status and bean go into the argument bundle, so they are read back in onCreate.
     */
    public static BaseFragment getInstance(ResultBeans resultBeans, int status) {
        BankCreditRepayResultFragment resultFragment = new BankCreditRepayResultFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("extra_result_STATUS", status);
        mBundle.putSerializable("extra_result_bean", resultBeans);
        resultFragment.setArguments(mBundle);
        return resultFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the status and bean back from the arguments. A missing status reads as 0, which
        // falls to the failure case.
        mStatus = getArguments().getInt("extra_result_STATUS");
        resultBeans = (ResultBeans) getArguments().getSerializable("extra_result_bean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_bank_credit_reapy_result, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.pay_result_bank_credit_title);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        mStateView.setVisibility(View.GONE);
        cv_result_title.setText(R.string.pay_result_bank_credit_card_title);
        switch (mStatus) {
            case 1://成功
                mResultImage.setImageResource(R.drawable.ic_action_success);
                mResultContent.setText(R.string.pay_result_bank_credit_success_content);
                mReturnButton.setText(R.string.pay_result_bank_credit_btn);
                // Success and pending both show the amount formatted to two decimals. Failure
                // shows the failure message in that place instead.
                cv_result_money.setText(String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(resultBeans.getMoney())));
                break;
            case 2://处理中
                mResultImage.setImageResource(R.drawable.ic_action_wait);
                mResultContent.setText(R.string.pay_result_bank_credit_wait_content);
                mReturnButton.setText(R.string.pay_result_bank_credit_btn);
                cv_result_money.setText(String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(resultBeans.getMoney())));
                break;
            default:
                mResultImage.setImageResource(R.drawable.ic_action_fail);
                mResultContent.setText(R.string.pay_result_bank_credit_fail_content);
                mReturnButton.setText(R.string.pay_result_bank_credit_btn_fail);
                cv_result_money.setText(resultBeans.getFailureMsg());
                break;
        }


        displayOrderForm(resultBeans.getMap());

        // The page is popped first. The clear message is posted only for success or pending.
        mReturnButton.setOnClickListener(v -> {
            popupTopFragment();
            if (mStatus == 1 || mStatus == 2)
                RxBus.getInstance().post("result_clear");
        });
    }

    private void displayOrderForm(Map<String, String> data) {
        // Adds one table row for each map entry in the map's iteration order. The repayment screen
        // passes a LinkedHashMap, so rows follow insertion order.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // 获取map的key
            String key = entry.getKey();
            // 获取map的value
            String value = entry.getValue();
            TableRow tableRow = (TableRow) LayoutInflater.
                    from(getBaseActivity()).inflate(R.layout.include_tablerow_result, null);
            ((TextView) tableRow.findViewById(R.id.tv_row_key)).setText(key);
            TextView tv_value = tableRow.findViewById(R.id.tv_row_value);
            tv_value.setText(value);
            // The value of the row whose key equals the welfare_detail_order_code string gets the
            // textColor colour. Every other value keeps the layout's colour.
            if (TextUtils.equals(key, getString(R.string.welfare_detail_order_code)))
                tv_value.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.textColor));
            mTableLayout.addView(tableRow);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
