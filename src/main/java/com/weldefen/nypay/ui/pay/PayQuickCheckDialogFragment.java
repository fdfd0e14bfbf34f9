/*
 * Shows a frameless dialog for confirming a quick bank payment, with an amount, a bank name and a
 * card number, and an SMS-code button that is enabled only while the mobile field holds text.
 * onCreateView inflates the layout, binds the annotated views and only then calls init, so init
 * always sees bound fields. The close icon dismisses the dialog through dialogClick, and
 * initParams applies the dialog-like presentation from the base class.
 */
package com.weldefen.nypay.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.widget.BaseDialogFragment;
import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

public class PayQuickCheckDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_price)
    TextView mPriceText;

    @BindView(R.id.tv_bank_name)
    TextView mBankNameText;

    @BindView(R.id.tv_bank_card)
    TextView mBankCardText;

    @BindView(R.id.et_bank_mobile)
    EditText mBankMobileEdit;

    @BindView(R.id.et_bank_mobile_code)
    EditText mMobileCodeEdit;

    @BindView(R.id.btn_sms)
    SmsButton mSmsButton;

    public PayQuickCheckDialogFragment() {
    }

    /**
     * Adds the dialog through a plain fragment transaction tagged with the class's simple name.
     * commitAllowingStateLoss lets this run even after the host has saved its state, but then the
     * added dialog can be lost if that state is later restored.
     */
    public static void showAllowingStateLoss(FragmentManager fm) {
        PayQuickCheckDialogFragment dialogFragment = new PayQuickCheckDialogFragment();
        fm.beginTransaction().add(dialogFragment, PayQuickCheckDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog window is built. STYLE_NO_FRAME
        // drops the default frame, so the custom theme and layout decide the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pay_quick_dialog_check, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        mPriceText.setText("10000");
        // The card number is shown only after it passes through RegexUtil.cardIdHide.
        mBankCardText.setText(RegexUtil.cardIdHide("123333445664232345"));
        mBankNameText.setText("中国银行");
        /**
         * 初始化按钮变化，状态选择器
         */
        ShowBtnTextWatcher.getInstance().initInputEvent(mSmsButton, new TextView[]{mBankMobileEdit}
                , view -> {
                    String phoneString = mBankMobileEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneString)) {
                        mSmsButton.setButtonEnable(true, phoneString, "07");
                    } else {
                        // When disabling, null is passed in place of the phone number, with the
                        // same "07" code as the enabling branch.
                        mSmsButton.setButtonEnable(false, null, "07");
                    }
                });

    }

    @OnClick({R.id.iv_close})
    void dialogClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void initParams() {
        setLikeDialog();
    }
}
