/*
 * Shows the result of a water, electricity or gas fee payment. getInstance packs a status code, a
 * serializable ResultBeans and a source-type string into the arguments, onCreate reads them back,
 * and onCreateView inflates and binds the layout once before initToolbar and initView fill it.
 * Status 1 shows success and 2 shows waiting, both with the amount; any other status shows
 * failure, with the failure message in the amount view. Each entry of the bean's map becomes one
 * table row, and both the return button and the toolbar's right view set Constant.REFRESH_WATER
 * before calling popBackCountFragment(2).
 */
package com.weldefen.nypay.ui.convenience;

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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.ResultBeans;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;

import java.util.Map;

public class WaterResultFragment extends BaseFragment {


    @BindView(R.id.iv_result)
    ImageView mResultImage;
    @BindView(R.id.tv_result_content)
    TextView mResultContent;
    @BindView(R.id.tl_result_order)
    TableLayout mTableLayout;
    @BindView(R.id.btn_return)
    Button mReturnButton;
    @BindView(R.id.cv_result_money_state)
    TextView mPayTypeTextView;

    @BindView(R.id.cv_result_title)
    TextView cv_result_title;
    @BindView(R.id.cv_result_money)
    TextView cv_result_money;


    /**
     * 1 means success, 2 means waiting, and every other value is handled as failure in initView.
     */
    private int mStatus;
    /**
     * Kept across view re-creation so the layout is inflated, bound and filled only once; later
     * onCreateView calls return this same view.
     */
    private View mRootView;
    private ResultBeans resultBeans;
    /**
     * Expected to be "WATERFEE", "ELECTFEE" or "GASFEE"; any other non-null value leaves the title
     * and content text as the layout sets them.
     */
    private String fromType;

    /**
     * The bundle keys used here must match the ones read back in onCreate.
     */
    public static BaseFragment getInstance(ResultBeans resultBean, int status, String fromType) {
        BaseFragment scanResultFragment = new WaterResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_result_STATUS", status);
        bundle.putSerializable("extra_result_bean", resultBean);
        bundle.putString("extra_from_type", fromType);
        scanResultFragment.setArguments(bundle);
        return scanResultFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless a bundle was set, so the fragment has to be created
        // through getInstance.
        mStatus = getArguments().getInt("extra_result_STATUS");
        resultBeans = (ResultBeans) getArguments().getSerializable("extra_result_bean");
        fromType = getArguments().getString("extra_from_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fg_bank_credit_reapy_result, container, false);
            // Binding must happen before initToolbar and initView, which both use the bound
            // fields, and mRootView must already be assigned because initToolbar passes it on.
            ButterKnife.bind(this, mRootView);
            initToolbar();
            initView();
        }

        return mRootView;
    }


    private void initView() {
        // The pay type text is set, but the view is hidden right after, so it never shows.
        mPayTypeTextView.setText(resultBeans.payType);
        mPayTypeTextView.setVisibility(View.GONE);

        // A switch on a String throws NullPointerException when fromType is null, so the arguments
        // must always carry a source type.
        switch (fromType) {
            case "WATERFEE":
                cv_result_title.setText(R.string.pay_result_water_card_title);
                break;
            case "ELECTFEE":
                cv_result_title.setText(R.string.pay_result_electricity_card_title);
                break;
            case "GASFEE":
                cv_result_title.setText(R.string.pay_result_gas_card_title);
                break;
        }

        if (mStatus == 1) {
            mResultImage.setImageResource(R.drawable.ic_action_success);
            mReturnButton.setText(R.string.pay_result_water_btn);
            cv_result_money.setText(resultBeans.getMoney());

            switch (fromType) {
                case "WATERFEE":
                    mResultContent.setText(R.string.pay_result_water_success_content);
                    break;
                case "ELECTFEE":
                    mResultContent.setText(R.string.pay_result_electricity_success_content);
                    break;
                case "GASFEE":
                    mResultContent.setText(R.string.pay_result_gas_success_content);
                    break;
            }
        } else if (mStatus == 2) {
            mResultImage.setImageResource(R.drawable.ic_action_wait);
            mReturnButton.setText(R.string.pay_result_water_btn);
            cv_result_money.setText(resultBeans.getMoney());

            switch (fromType) {
                case "WATERFEE":
                    mResultContent.setText(R.string.pay_result_water_wait_content);
                    break;
                case "ELECTFEE":
                    mResultContent.setText(R.string.pay_result_electricity_wait_content);
                    break;
                case "GASFEE":
                    mResultContent.setText(R.string.pay_result_gas_wait_content);
                    break;
            }
        } else {
            mResultImage.setImageResource(R.drawable.ic_action_fail);
            cv_result_money.setText(resultBeans.getFailureMsg());
            mReturnButton.setText(R.string.pay_result_water_btn_fail);
            switch (fromType) {
                case "WATERFEE":
                    mResultContent.setText(R.string.pay_result_water_fail_content);
                    break;
                case "ELECTFEE":
                    mResultContent.setText(R.string.pay_result_electricity_fail_content);
                    break;
                case "GASFEE":
                    mResultContent.setText(R.string.pay_result_gas_fail_content);
                    break;
            }
        }

        // The map must be non-null; rows are appended in the map's own iteration order.
        displayOrderForm(resultBeans.getMap());

        mReturnButton.setOnClickListener(v -> {
            // Same exit as the toolbar's right view: set the shared static refresh flag, then pop
            // with a count of 2.
            Constant.REFRESH_WATER = true;
            popBackCountFragment(2);
        });
    }

    private void initToolbar() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
        setStandaloneToolbarTitle(R.string.pay_result_water_title);
        // Mirrors the return button, so both exits leave the same flag set.
        title_right.setOnClickListener(v -> {
            Constant.REFRESH_WATER = true;
            popBackCountFragment(2);
        });
    }

    /**
     * Appends one row per map entry without clearing rows already in the table, so it relies on
     * initView running only once per view.
     */
    private void displayOrderForm(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Inflated with a null parent, so the row root's layout attributes are not applied;
            // addView later gives it default table layout parameters.
            TableRow tableRow = (TableRow) LayoutInflater.from(getBaseActivity())
                    .inflate(R.layout.include_tablerow_result, null);

            TextView textView = tableRow.findViewById(R.id.tv_row_key);
            textView.setText(key);

            // textView now points at the value cell, so the colour change below applies to the
            // value, not the key.
            textView = tableRow.findViewById(R.id.tv_row_value);
            textView.setText(value);

            // Only the row whose key equals the localized order-code label gets its value
            // recoloured.
            if (TextUtils.equals(key, getString(R.string.welfare_detail_order_code))) {
                textView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.textColor));
            }

            mTableLayout.addView(tableRow);
        }
    }


    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
