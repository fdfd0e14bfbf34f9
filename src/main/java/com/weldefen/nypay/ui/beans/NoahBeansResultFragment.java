/*
 * Shows a payment result screen: status 1 gives success, status 2 gives waiting, and any other
 * value gives failure, each with its own icon, message, button text and either the amount or the
 * failure message. getInstance stores the arguments, onCreate reads them back, onCreateView
 * inflates and binds the layout once, and initView fills it, adding one table row per entry of the
 * result map. The return button pops this screen and, for status 1 or 2, posts "result_clear" on
 * RxBus. The status also sets the shared static Constant.REFRESH_NUODOU flag.
 */
package com.weldefen.nypay.ui.beans;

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
import com.weldefen.nypay.framework.RxBus;

import java.util.Map;

public class NoahBeansResultFragment extends BaseFragment {

    @BindView(R.id.iv_result)
    ImageView mResultImage;

    @BindView(R.id.tv_result_content)
    TextView mResultContent;

    @BindView(R.id.btn_return)
    Button mReturnButton;

    @BindView(R.id.tl_result_order)
    TableLayout mTableLayout;

    @BindView(R.id.cv_result_title)
    TextView cv_result_title;

    @BindView(R.id.cv_result_money)
    TextView cv_result_money;

    private ResultBeans resultBeans;
    private View mRootView;
    private int mStatus;

    /**
     * Creating the fragment through this method matters, because onCreate reads both values back
     * by these exact keys and getArguments would otherwise be null.
     */
    public static BaseFragment getInstance(ResultBeans resultBeans, int status) {//paySucess失败和等待flag判断

        NoahBeansResultFragment fragment = new NoahBeansResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_result_STATUS", status);
        //传递一个对象实例
        bundle.putSerializable("extra_result_bean", resultBeans);
        fragment.setArguments(bundle);
        return fragment;

    }

    public NoahBeansResultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 for a missing key, and 0 falls into the failure branch of initView.
        mStatus = getArguments().getInt("extra_result_STATUS");
        resultBeans = (ResultBeans) getArguments().getSerializable("extra_result_bean");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view recreations, such as a return from the back stack,
        // so binding and initView run only once; running initView again would append the order
        // rows a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_noah_bean_result, container, false);
            ButterKnife.bind(this, mRootView);

            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.pay_result_nuodou_title);

            initView();
        }

        return mRootView;
    }

    private void initView() {
        cv_result_title.setText(R.string.pay_result_nuodou_card_title);
        if (mStatus == 1) {
            mResultImage.setImageResource(R.drawable.ic_action_success);
        } else if (mStatus == 2) {
            mResultImage.setImageResource(R.drawable.ic_action_wait);
        } else {
            mResultImage.setImageResource(R.drawable.ic_action_fail);
        }
        // Example: status 2 sets the flag to true, shows the waiting text, keeps the success
        // button label and shows getMoney. Status 0 sets the flag to false and puts getFailureMsg
        // into the money field instead.
        if (mStatus == 1) {
            Constant.REFRESH_NUODOU=true;
            mResultImage.setImageResource(R.drawable.ic_action_success);
            mResultContent.setText(R.string.pay_result_nuodou_success_content);
            mReturnButton.setText(R.string.pay_result_nuodou_btn);
            cv_result_money.setText(resultBeans.getMoney());
        } else if (mStatus == 2) {
            Constant.REFRESH_NUODOU=true;
            mResultImage.setImageResource(R.drawable.ic_action_wait);
            mResultContent.setText(R.string.pay_result_nuodou_wait_content);
            mReturnButton.setText(R.string.pay_result_nuodou_btn);
            cv_result_money.setText(resultBeans.getMoney());
        } else {
            Constant.REFRESH_NUODOU=false;
            mResultImage.setImageResource(R.drawable.ic_action_fail);
            mResultContent.setText(R.string.pay_result_nuodou_fail_content);
            mReturnButton.setText(R.string.pay_result_nuodou_btn_fail);
            cv_result_money.setText(resultBeans.getFailureMsg());
        }

        //显示交易凭据
        displayOrderForm(resultBeans.getMap());

        mReturnButton.setOnClickListener(view -> {
            popupTopFragment();
            // Only success and waiting post the clear event, and only after popupTopFragment has
            // run; a failed payment pops without posting it.
            if (mStatus == 1 || mStatus == 2 ){//清除逻辑
                RxBus.getInstance().post("result_clear");
            }
        });
    }

    //显示结果信息
    private void displayOrderForm(Map<String, String> map) {
        // Rows appear in the map's iteration order, and the map must not be null; an empty map
        // leaves the table without rows.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each row is a fresh inflation of include_tablerow_result with no parent, added to
            // the table at the end of the loop.
            TableRow tableRow = (TableRow) LayoutInflater.from(getBaseActivity()).inflate(R.layout.include_tablerow_result, null);
            ((TextView) tableRow.findViewById(R.id.tv_row_key)).setText(key);

            TextView valueTextView = tableRow.findViewById(R.id.tv_row_value);
            valueTextView.setText(value);
            // Only the row whose key equals the localized order-code label gets the textColor
            // color; the other values keep the color from the row layout.
            if (TextUtils.equals(key, getString(R.string.welfare_detail_order_code))) {
                valueTextView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.textColor));
            }
            mTableLayout.addView(tableRow);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        // The toolbar back icon pops this screen without posting the clear event, even after a
        // success.
        popupTopFragment();
    }


}
