/*
 * Shows one bound bank card, passed in as a serialized BankInfo, and offers three changes: a new
 * bound mobile number through a popup with an SMS code, making the card the default after a
 * payment password dialog, and unbinding it after a confirm dialog. The mobile change goes through
 * BankPresenter and answers in responseSuccess. The default and unbind actions call the API
 * service directly with RxUtils observers. Card number, mobile and certificate number stay
 * encrypted in BankInfo and are decrypted with DESUtil only when shown or sent.
 */
package com.weldefen.nypay.ui.bank;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.constant.BankModel;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.util.DESUtil;
import com.weldefen.model.vo.BankInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.di.component.DaggerBankComponent;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.http.HttpConfigAppGw;
import com.weldefen.nypay.http.RxUtils;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.ui.SmsButton;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.lai.library.ButtonStyle;
import com.timmy.tdialog.TDialog;

import java.util.Map;
import java.util.Objects;

/**
 * 更换银行卡绑定手机
 */
public class BankBindDetailFragment extends BaseFragment implements BankContract.View {

    /**
     * Bundle key shared by getInstance and initView for the BankInfo argument.
     */
    private static final String KEY = "bankInfo";
    @BindView(R.id.iv_bank_logo)
    ImageView iv_bank_logo;

    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;

    @BindView(R.id.tv_bank_number)
    TextView tv_bank_number;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;


    @BindView(R.id.switch_defalut_bank)
    SwitchCompat switch_defalut_bank;
    //是否默认
    @BindView(R.id.tv_default_bank)
    TextView tv_default_bank;

    @BindView(R.id.layout_check)
    LinearLayout layout_check;

    @BindView(R.id.change_bank_mobile)
    ButtonStyle change_bank_mobile;


    private View mRootView;
    private BankPresenter mPresenter;
    /**
     * Read from the arguments in initView. After a successful setDefaultCard, its cardFlag is set
     * to "00" in place.
     */
    private BankInfo bankInfo;

    /**
     * initView reads this argument without checking, so the fragment must be created here.
     */
    public static BaseFragment getInstance(BankInfo bankInfo) {
        BaseFragment myFragment = new BankBindDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, bankInfo);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerBankComponent.builder().applicationComponent(getAppComponent())
                .bankPresenterModule(new BankPresenterModule(this)).build().getBankPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_bank_bind_detail, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        String bgColor;
        String fontColor;
        String colorUnSelected;
        String colorSelected;
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            // Color.parseColor expects the theme value as hex digits without '#', and throws
            // IllegalArgumentException on any other form.
            bgColor = "#" + Constant.mThemeBgColor;
            change_bank_mobile.setNormalColor(bgColor);
            change_bank_mobile.setPressedColor(bgColor);

            colorSelected = "#" + Constant.mThemeBgColor;
            // Prefixing "40" adds an alpha byte. A theme of "FF6600" becomes "#40FF6600", which
            // gives a translucent track in the checked state.
            colorUnSelected = "#40" + Constant.mThemeBgColor;
            // The checked state is listed before the empty state set because a ColorStateList uses
            // the first entry that matches. In the reverse order the empty set would match every
            // state, and the colour would never change.
            switch_defalut_bank.setThumbTintList(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{Color.parseColor(colorSelected), ContextCompat.getColor(mContext, R.color.color_999)}));
            switch_defalut_bank.setTrackTintList(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{Color.parseColor(colorUnSelected), ContextCompat.getColor(mContext, R.color.color_999_40)}));

        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            fontColor = "#" + Constant.mThemeFontColor;
            change_bank_mobile.setTextColor(Color.parseColor(fontColor));
        }

        // The cast assumes getInstance stored a BankInfo. A missing argument fails at the cardFlag
        // check below.
        bankInfo = (BankInfo) getArguments().getSerializable(KEY);
        // "00" is the value setDefaultCard writes on success, so a card with that flag gets no
        // unbind action. Every other card gets the right-hand unbind text, which opens
        // showUnbindDialog.
        if ("00".equals(bankInfo.cardFlag)){
            initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.bind_bank_deatil_title));
        }else {
            initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.bind_bank_deatil_title), getString(R.string.unbind_bank));
            title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnbindDialog();
                }
            });
        }
        // The map must hold a "logo" entry, because its Integer is unboxed for setImageResource.
        Map<String, Integer> map = BankModel.getBankResId(bankInfo.bankCode);
        iv_bank_logo.setImageResource(map.get("logo"));
        tv_bank_name.setText(bankInfo.bankName);
        // The number and mobile are decrypted with DESUtil.PASSWORD and then masked, so only the
        // hidden form reaches the screen.
        tv_bank_number.setText(RegexUtil.cardIdHide(DESUtil.decrypt(bankInfo.cardNo, DESUtil.PASSWORD)));
        tv_name.setText(RegexUtil.hideSimpleUserName(bankInfo.userName));
        tv_mobile.setText(RegexUtil.phoneNoHide(DESUtil.decrypt(bankInfo.mobile, DESUtil.PASSWORD)));

        // Cards of type "02" show no default section at all.
        if ("02".equals(bankInfo.cardType)) {
            layout_check.setVisibility(View.GONE);
        } else {
            layout_check.setVisibility(View.VISIBLE);
            switch_defalut_bank.setVisibility("00".equals(bankInfo.cardFlag) ? View.GONE : View.VISIBLE);
            // Only turning the switch on does anything. The failure paths below turn it back off,
            // and that false event passes through without reopening the dialog.
            switch_defalut_bank.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    showPayPwdDialog();
                }
            });
            tv_default_bank.setText("00".equals(bankInfo.cardFlag) ? R.string.be_default_bank : R.string.set_default_bank);
        }

    }


    @OnClick({R.id.change_bank_mobile})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_bank_mobile:
                // The dismiss callback hides the keyboard that was raised for the popup's phone
                // field.
                PopupWindowUtils.showPopWindowCenter(getActivity(), getChangeMobileView() , ()->{
                    if (et_phone != null) {
                        hideSoftInput(et_phone);
                    }
                });
                break;
        }
    }

    /**
     * The last phone number read by the input watcher. The confirm click requires the field to
     * still match it, and responseSuccess displays it and stores it after a successful change.
     */
    private String mobile;

    /**
     * Null until a mobile change succeeds. After that it replaces the encrypted bankInfo.mobile as
     * the card's current number, because bankInfo itself is never rewritten.
     */
    private String boundMobile;

    /**
     * Before any change this decrypts bankInfo.mobile on each call. After one success it returns
     * the new number, so a second change on the same screen is checked against the latest number.
     */
    private String getBoundMobile() {
        return boundMobile != null ? boundMobile : DESUtil.decrypt(bankInfo.mobile, DESUtil.PASSWORD);
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    /**
     * Kept as a field so the popup's dismiss callback in onClick can hide the keyboard for it.
     */
    private EditText et_phone;

    /**
     * Builds a fresh popup view on every call. Its confirm button is what sends the change to the
     * presenter.
     */
    public View getChangeMobileView() {
        View view = View.inflate(getActivity(), R.layout.pop_bank_change_mobile, null);
        et_phone = view.findViewById(R.id.et_phone);
        EditText et_sms = view.findViewById(R.id.et_sms_code);
        SmsButton btn_sms = view.findViewById(R.id.btn_sms);
        ButtonStyle sure = view.findViewById(R.id.sure);


        String bgColor;
        String fontColor;
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            bgColor = "#" + Constant.mThemeBgColor;
            sure.setNormalColor(bgColor);
            sure.setPressedColor(bgColor);
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            fontColor = "#" + Constant.mThemeFontColor;
            sure.setTextColor(Color.parseColor(fontColor));
        }

        // The SMS button is given the number currently bound to the card.
        btn_sms.setCheckMobile(getBoundMobile());

        // On each input event the watcher reads the phone field again. It enables the SMS button,
        // with "07", only for a non-empty number and disables it otherwise.
        ShowBtnTextWatcher.getInstance().initInputEvent(sure, new EditText[]{et_phone, et_sms}, v -> {
            mobile = et_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile)) {
                btn_sms.setButtonEnable(true, mobile, "07");
            } else {
                btn_sms.setButtonEnable(false, null, "07");
            }
        });

        // Checks run in order and stop at the first failure. The field must still equal the number
        // captured by the watcher, must pass RegexUtil.checkMobile and must differ from the bound
        // number, and the SMS code must have at least six characters.
        sure.setOnClickListener(v -> {
            String inputMobile = et_phone.getText().toString().trim();
            String inputSms = et_sms.getEditableText().toString().trim();

            if (!mobile.equals(inputMobile)) {
                ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_sms);
                return;
            }

            if (!RegexUtil.checkMobile(inputMobile)) {
                ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_regex);
                return;
            }
            if (bankInfo != null && TextUtils.equals(inputMobile, getBoundMobile())) {
                ToastUtil.toastShort(getBaseActivity(), R.string.error_mobile_regex_mime);
                return;
            }

            if (inputSms.length() < 6) {
                ToastUtil.toastShort(getBaseActivity(), R.string.user_error_sms);
                return;
            }
            displayLoading(true);
            // Resends the card's own data with the certificate and card numbers decrypted, an
            // empty first argument, the new mobile and the SMS code. The answer arrives in
            // responseSuccess under request code 30.
            mPresenter.customerCardVrfyBund("", bankInfo.userName,

                    DESUtil.decrypt(bankInfo.certNo, DESUtil.PASSWORD), bankInfo.certType,
                    DESUtil.decrypt(bankInfo.cardNo, DESUtil.PASSWORD), bankInfo.bankCode,
                    bankInfo.bankName, bankInfo.cardType, bankInfo.province,
                    bankInfo.provinceName, bankInfo.city, bankInfo.cityName,
                    bankInfo.validateFlag, inputMobile, inputSms, bankInfo.cardFlag);
        });
        // The keyboard is raised for the phone field as soon as the view is built.
        showSoftInput(et_phone);
        return view;
    }


    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void responseSuccess(int requestCode, Object o) {
        displayLoading(false);
        // The cast happens before the request code check, so every response that arrives here must
        // be an ApiResponse.
        ApiResponse response = (ApiResponse) o;
        // 30: change of the card's bound mobile
        if (requestCode == 30) {
            if (response.isSuccess()) {
                ToastUtil.toastShort(getActivity(), R.string.success_update);
                // On success the popup closes and the masked new number replaces the old one on
                // screen.
                PopupWindowUtils.dismiss();
                tv_mobile.setText(RegexUtil.phoneNoHide(mobile));
                boundMobile = mobile;
            } else {
                ToastUtil.toastShort(getActivity(), response.getMsg());
            }
        }
    }

    private void setDefaultCard() {
        // Sends the decrypted card number. On success the card is marked "00" in place, the switch
        // is hidden and the label changes. If the call is refused or fails, the switch is turned
        // back off so the screen does not show a default that was not set.
        Objects.requireNonNull(HttpConfigAppGw.INSTANCE.getApiService()).setDefaultCard(DESUtil.decrypt(bankInfo.cardNo, DESUtil.PASSWORD))
                .compose(RxUtils.INSTANCE.main()).subscribe(new RxUtils.ObserverFragment<Object>(this,true) {
            @Override
            public void onSuccess(Object data) {
                bankInfo.cardFlag = "00";
                switch_defalut_bank.setVisibility(View.GONE);
                tv_default_bank.setText(R.string.be_default_bank);
            }

            @Override
            public void onNotSuccess(ApiResponse<?> response) {
                super.onNotSuccess(response);
                switch_defalut_bank.setChecked(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                switch_defalut_bank.setChecked(false);
            }
        });
    }

    @Override
    public void showPayPwdDialog() {
        // Only a confirmed password leads to setDefaultCard. If the dialog closes without success,
        // the switch is turned off, and the checked listener ignores that change.
        PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), null, (success , pwd) -> {
            if (success) {
                setDefaultCard();
            }
        }).setDialogDismissListener((success) -> {
            if (!success) {
                switch_defalut_bank.setChecked(false);
            }
        });
    }

    private void unbindBankCard() {
        // On success the fragment pops itself, because the card it shows is no longer bound.
        Objects.requireNonNull(HttpConfigAppGw.INSTANCE.getApiService()).bankCardUnbund(DESUtil.decrypt(bankInfo.cardNo, DESUtil.PASSWORD))
                .compose(RxUtils.INSTANCE.main()).subscribe(new RxUtils.ObserverFragment<Object>(this, true) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.toastShort(mContext, "解绑成功");
                popupTopFragment();
            }
        });
    }

    /**
     * The dialog takes 90 percent of the screen width with a dim of 0.3. The button with id
     * btn_cancel shows the sure_confirm text and is the one that runs unbindBankCard. btn_confirm,
     * which shows the cancel text, only dismisses the dialog.
     */
    protected void showUnbindDialog() {
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_stand)
                .setScreenWidthAspect(getBaseActivity(), 0.90f)
                .setDimAmount(0.3f)
                .setOnDismissListener(dialogInterface -> {

                })
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.title, R.string.bank_unbind);
                    viewHolder.setText(R.id.btn_cancel, R.string.sure_confirm);
                    viewHolder.setText(R.id.btn_confirm, R.string.cancel);
                })
                .addOnClickListener(R.id.btn_cancel, R.id.btn_confirm)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    switch (view.getId()) {
                        case R.id.btn_confirm:
                            tDialog.dismiss();
                            break;
                        case R.id.btn_cancel:
                            tDialog.dismiss();
                            unbindBankCard();
                            break;
                    }
                })
                .create()
                .show();
    }
}
