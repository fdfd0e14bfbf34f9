/*
 * Shows the outcome of a payment from a status code and a ResultBeans passed in through
 * getInstance's argument bundle. onCreate reads both back, onCreateView inflates and binds the
 * layout once, and initView picks the icon, message, button text and money line for the status,
 * then lists the bean's map as table rows. Status 1 and 2 set the shared static
 * Constant.REFRESH_HARBOUR to true, and any other status sets it to false. The return button pops
 * back to HarbourFragment, while the toolbar back icon pops only the top fragment.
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

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.ResultBeans;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;

import java.util.Map;

/**
 * @desc : 缴费结果页面
 * @Path : com.weldefen.nypay.ui.convenience
 */
public class HarbourResultFragment extends BaseFragment {

    /**
     * The six views below are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.iv_result)
    ImageView mResultImage;
    @BindView(R.id.tv_result_content)
    TextView mResultContent;//信息
    @BindView(R.id.btn_return)
    Button mReturnButton;//返回
    @BindView(R.id.tl_result_order)
    TableLayout mTableLayout;
    @BindView(R.id.cv_result_title)
    TextView cv_result_title;
    @BindView(R.id.cv_result_money)
    TextView cv_result_money;

    /**
     * Cached root view, kept across onCreateView calls so that binding and initView run only once
     * per fragment instance.
     */
    private View mRootView;
    //结果信息
    private ResultBeans resultBeans;
    private int mStatus;

    /**
     * The bundle keys here must match the ones read in onCreate, and the bean is stored through
     * putSerializable.
     */
    public static BaseFragment getInstance(ResultBeans resultBeans, int status) {
        HarbourResultFragment fragment = new HarbourResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_result_STATUS", status);
        bundle.putSerializable("extra_result_bean", resultBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, which holds when the fragment is built through
        // getInstance.
        mStatus = getArguments().getInt("extra_result_STATUS");
        resultBeans = (ResultBeans) getArguments().getSerializable("extra_result_bean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same view, so the order rows are not appended to the table a
        // second time.
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.fg_bank_credit_reapy_result, container, false);
            ButterKnife.bind(this,mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.pay_result_house_title);
            initView();
        }
        return mRootView;
    }

    private void initView() {

        cv_result_title.setText(R.string.pay_result_house_card_title);
        // 1: 成功, 2: 处理中, 其他: 失败
        if (mStatus == 1) {
            Constant.REFRESH_HARBOUR = true;
            mResultImage.setImageResource(R.drawable.ic_action_success);
            mResultContent.setText(R.string.pay_result_house_success_content);
            mReturnButton.setText(R.string.pay_result_house_btn);
            // The amount is formatted by valueFormatWithTwo and then substituted into the
            // format_money string.
            String payMoney = DoubleFormatTool.valueFormatWithTwo(resultBeans.getMoney());
            cv_result_money.setText(String.format(getString(R.string.format_money),payMoney));
        } else if (mStatus == 2) {
            Constant.REFRESH_HARBOUR = true;
            mResultImage.setImageResource(R.drawable.ic_action_wait);
            mResultContent.setText(R.string.pay_result_house_wait_content);
            mReturnButton.setText(R.string.pay_result_house_btn);
            String payMoney = DoubleFormatTool.valueFormatWithTwo(resultBeans.getMoney());
            cv_result_money.setText(String.format(getString(R.string.format_money),payMoney));
        } else {
            // On failure the money line shows the bean's failure message instead of an amount.
            Constant.REFRESH_HARBOUR = false;
            mResultImage.setImageResource(R.drawable.ic_action_fail);
            mResultContent.setText(R.string.pay_result_house_fail_content);
            mReturnButton.setText(R.string.pay_result_house_btn_fail);
            cv_result_money.setText(resultBeans.getFailureMsg());
        }
         // Runs for every status, so a failed payment still lists its order details.
         displayOrderForm(resultBeans.getMap());
        /**返回 HarbourFragment 页面*/
        mReturnButton.setOnClickListener((v)->{
            popup2Fragment(HarbourFragment.class);
        });
    }

    /**
     * 显示订单信息
     */
    private void displayOrderForm(Map<String, String> orderMap) {
        // Adds one row per map entry in the map's own iteration order; an empty map adds no rows.
        for (Map.Entry<String, String> entry : orderMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The row is inflated without a parent, so addView supplies its layout params when it
            // joins the table.
            TableRow tableRow = (TableRow) LayoutInflater.from(getBaseActivity()).inflate(R.layout.include_tablerow_result, null);
            TextView keyText = tableRow.findViewById(R.id.tv_row_key);
            keyText.setText(key);
            TextView valueText = tableRow.findViewById(R.id.tv_row_value);
            valueText.setText(value);
            // Only the row whose key exactly equals the localized order-code label gets the
            // textColor colour.
            if (TextUtils.equals(key, getString(R.string.welfare_detail_order_code))) {
                valueText.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.textColor));
            }
            mTableLayout.addView(tableRow);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
