/*
 * Collects the holder's name, ID number, card number, city, mobile and SMS code, and binds the
 * card through BankPresenter. Picking a card type in the radio group, or pressing confirm, calls
 * checkCardBin. Its answer comes back to responseSuccess under key 19, which shows the bank name
 * and logo. Only when isSure was set by the confirm button does that handler also send
 * customerCardVrfyBund, using the values sureBindBank cached in fields. Key 30 asks UserPresenter
 * to refresh customer info and key 5 closes the page. The chosen city arrives as a CityBean
 * through an RxBus subscription held until onDestroy.
 */
package com.weldefen.nypay.ui.bank;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.constant.BankModel;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.commons.widget.ClearEditText;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.CityBean;
import com.weldefen.model.vo.Customer;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerBankComponent;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.SmsButton;
import com.weldefen.nypay.ui.convenience.SelectCityFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.EditTextUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.lai.library.ButtonStyle;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Acts as the view for both the bank presenter and the user presenter, so one responseSuccess
 * receives results from both, told apart by key.
 */
public class BankAddBindFragment extends BaseFragment implements BankContract.View , UserContract.View {

    @BindView(R.id.rl_bank_info)
    View rl_bank_info;
    @BindView(R.id.bank_logo)
    ImageView bank_logo;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_certno)
    EditText et_certno;
    @BindView(R.id.et_bank_number)
    ClearEditText et_bank_number;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_sms_code)
    EditText et_sms_code;
    @BindView(R.id.btn_sms)
    SmsButton btn_sms;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.sure_bind_bank)
    ButtonStyle sure_bind_bank;
    @BindView(R.id.rg_bank_type)
    RadioGroup mBankTypeRadio;
    @BindView(R.id.rb_bank_type_credit)
    RadioButton mBankTypeRadioCredit;
    @BindView(R.id.rb_bank_type_deposit)
    RadioButton mBankTypeRadioDeposit;
    @BindView(R.id.ll_set_default_bank)
    LinearLayout ll_set_default_bank;
    @BindView(R.id.switch_defalut_bank)
    SwitchCompat switch_defalut_bank;

    /**
     * Caches the inflated layout, so if the fragment's view is created again, onCreateView returns
     * the same view and initView and the ButterKnife binding are not repeated.
     */
    private View mRootView;
    /**
     * Set only by the RxBus CityBean subscription; its up-code, up-name, code and name are sent in
     * the bind request.
     */
    private CityBean cityBean;
    /**
     * True only between a confirm click and the next key 19 result. A bin check started by the
     * radio group clears it, so that check only shows the bank info and never submits.
     */
    private boolean isSure = false;
    /**
     * Both fields are set in onCreate, once the fragment is attached. customerName is cached once
     * and does not change when the customer info is refreshed later.
     */
    private Customer customer;
    private String customerName;
    /**
     * These fields are filled by sureBindBank and the key 19 handler and read later when the bind
     * request is built; bankCardType is set by the radio listener and is empty while no type is
     * checked.
     */
    String sms_code;
    String mobile;
    String bank_number;
    String city;
    String name;
    String cert_no;
    String bankCardType;
    String bankNumCode;
    String bankName;

    public static BaseFragment getInstance() {
        return new BankAddBindFragment();
    }

    BankPresenter mPresenter;
    UserPresenter userPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customerName is the name sent in the request whenever the name field is not editable.
        customer = UserRepository.getGlobalCustomer(getActivity());
        customerName = customer.getCustomerName();
        mPresenter = DaggerBankComponent.builder()
                .applicationComponent(getAppComponent())
                .bankPresenterModule(new BankPresenterModule(this))
                .build()
                .getBankPresenter();
        userPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build()
                .getUserPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate, bind and initialise only on the first call; later calls reuse the cached view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_add_bank, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.bind_bank_title);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // Both radio buttons get themed backgrounds and text colours before the theme colour is
        // applied to the other widgets.
        setStateListDrawable(mBankTypeRadioDeposit);
        setStateListDrawable(mBankTypeRadioCredit);
        String mThemeBgColor = Constant.mThemeBgColor;
        String mThemeFontColor = Constant.mThemeFontColor;
        // Fallback link colour, used when no theme background colour is set.
        int colore = ContextCompat.getColor(getActivity(), R.color.color_yellow_protocol);
        //设置主体色
        if (!TextUtils.isEmpty(mThemeBgColor)){
            // Theme colours are stored without '#', so a value of "FF8800" becomes "#FF8800" here.
            colore =Color.parseColor("#"+mThemeBgColor);
            sure_bind_bank.setNormalColor("#"+mThemeBgColor);
            sure_bind_bank.setPressedColor("#"+mThemeBgColor);
            switch_defalut_bank.setThumbTintList(new ColorStateList(new int[][]{
                            {android.R.attr.state_checked},
                            {}},
                    new int[]{Color.parseColor("#"+Constant.mThemeBgColor), ContextCompat.getColor(mContext, R.color.color_999)}));
            // Prefixing "40" gives an alpha byte of 0x40 (about 25%) when the theme colour has six
            // hex digits, e.g. "FF8800" becomes "#40FF8800" for the checked track.
            switch_defalut_bank.setTrackTintList(new ColorStateList(new int[][]{
                            {android.R.attr.state_checked},
                            {}},
                    new int[]{Color.parseColor("#40"+Constant.mThemeBgColor), ContextCompat.getColor(mContext, R.color.color_999_40)}));
        }
        //设置字体色
        if (!TextUtils.isEmpty(mThemeFontColor)) {
            int colorf = Color.parseColor("#" + mThemeFontColor);
            sure_bind_bank.setTextColor(colorf);
        }
         // Copied into a local that is never reassigned, because colore is reassigned above and
         // the anonymous span class below can only capture an effectively final variable.
         int  color=colore;
        SpannableString spannable = new SpannableString(getString(R.string.add_bank_agreement));
        // Only the text from index 7 to the end of the agreement string is clickable; it is drawn
        // in the theme colour and opens the agreement page in a WebViewFragment.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebInfo info = new WebInfo();
                info.url = ApiGenerator.H5_BANK_AGREEMENT;
                pushFragment(WebViewFragment.newInstance(info));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
            }
        }, 7, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        tv_user_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        tv_user_agreement.setText(spannable);

        // The confirm button and the six input views are handed to ShowBtnTextWatcher; the
        // callback receives the view whose text changed and reacts only to the mobile field.
        ShowBtnTextWatcher.getInstance()
                .initInputEvent(sure_bind_bank, new TextView[]{et_name, et_certno, et_bank_number, tv_city, et_mobile, et_sms_code},
                        (view) -> {
                            if (view.getId() == R.id.et_mobile) {
                                this.mobile = et_mobile.getText().toString().trim();
                                if (TextUtils.isEmpty(this.mobile)) {
                                    // An empty mobile disables the SMS button; any other value
                                    // enables it with that number and passes checkBindBank as a
                                    // callback.
                                    btn_sms.setButtonEnable(false, null, "07");
                                } else {
                                    btn_sms.setButtonEnable(true, this.mobile, "07", () -> checkBindBank());
                                }
                            }
                        });

        // This listener replaces the one ClearEditText sets on itself, so it forwards the event
        // first to keep that widget's own focus handling.
        et_bank_number.setOnFocusChangeListener((v, hasFocus) -> {
            et_bank_number.onFocusChange(v, hasFocus);
            if (!hasFocus) {
                String checkBankNumber = et_bank_number.getText().toString().trim().replaceAll(" ", "");
                // Checked when focus leaves the field, with spaces removed: "6222 0000 0000 1"
                // becomes 13 digits, so the user is told the format is wrong, the card type is
                // unchecked and both radio buttons are disabled until at least 14 digits are
                // entered.
                if (checkBankNumber.length() < 14) {
                    ToastUtil.toastShort(getActivity(), "银行卡号格式有误请重新输入");
                    mBankTypeRadio.clearCheck();
                }
                mBankTypeRadioCredit.setEnabled(checkBankNumber.length() >= 14);
                mBankTypeRadioDeposit.setEnabled(checkBankNumber.length() >= 14);
            }
        });

        // Three cases: with an ID number on file, both fields show masked values and are
        // read-only; if the name may still be updated, both are editable; otherwise the name is
        // masked and read-only and only the ID number is editable.
        if (UserRepository.hasCertNo(getActivity())) {//是否有身份证号【名字为只读】
            et_name.setText(RegexUtil.hideSimpleUserName(customerName));
            et_certno.setText(RegexUtil.idCardNoHide(UserRepository.getCertNo(getActivity())));
            EditTextUtils.editTextEnable(et_name, false);
            EditTextUtils.editTextEnable(et_certno, false);
        } else if (UserRepository.isUpdateName(getContext())) {//真实身份尚未替换【可编辑】
            // 手动去填写真实姓名和身份验证】
            EditTextUtils.editTextEnable(et_name, true);
            EditTextUtils.editTextEnable(et_certno, true);
        } else {
            et_name.setText(RegexUtil.hideSimpleUserName(customerName));
            EditTextUtils.editTextEnable(et_name, false);
            EditTextUtils.editTextEnable(et_certno, true);
        }
        // The Disposable is kept in a field so onDestroy can release it through RxBus.
        subscribe = RxBus.getInstance()
                .toObserverable(CityBean.class)
                .subscribe((cityBean -> {
                    this.cityBean = cityBean;
                    tv_city.setText(cityBean.getUpname() + " " + cityBean.getName());
                    tv_city.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }));
        mBankTypeRadio.setOnCheckedChangeListener(new MyCheckedChangeListener());
    }

    //动态设置主题色
    private void setStateListDrawable(RadioButton radioButton) {
        String mThemeBgColor = Constant.mThemeBgColor;
        String mThemeFontColor = Constant.mThemeFontColor;

        if (!TextUtils.isEmpty(mThemeBgColor)) {
            // A StateListDrawable uses the first entry whose state matches, so the checked entry
            // must be added before the empty catch-all.
            StateListDrawable stateListDrawable = new StateListDrawable();
            // 选中时的背景
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#" + mThemeBgColor));
            // 25 dp is converted to pixels for the current screen density so the rounded corners
            // look the same on every screen.
            gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, 25));

            // 未选中时的背景
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(Color.parseColor("#F9F9F9"));
            gradientDrawable2.setCornerRadius(DensityUtil.dip2px(mContext, 25));
            stateListDrawable.addState(new int[]{ android.R.attr.state_checked}, gradientDrawable);
            stateListDrawable.addState(new int[]{}, gradientDrawable2);
            radioButton.setBackground(stateListDrawable);
        }


        if (!TextUtils.isEmpty(mThemeFontColor)) {
            // 设置字体颜色
            int colorf = Color.parseColor("#" + mThemeFontColor);
            int colorf2 = ContextCompat.getColor(mContext, R.color.color_666);
            int[] colors = new int[]{colorf, colorf2};

            // 设置选中和未选中已经可用和不可用状态
            int[][] states = new int[2][];
            // The theme text colour applies only when the button is both checked and enabled;
            // every other state matches the empty set and uses color_666.
            states[0] = new int[]{android.R.attr.state_checked,android.R.attr.state_enabled};
            states[1] = new int[]{};

            radioButton.setTextColor(new ColorStateList(states, colors));
        }

    }


    Disposable subscribe;
    /**
     * Bound by ButterKnife to both the city row and the confirm button.
     */
    @OnClick({R.id.select_city, R.id.sure_bind_bank})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_city: //选择所在城市
                pushFragment(SelectCityFragment.getInstance(SelectCityFragment.FromType.FROM_BIND_BANK));
                break;
            case R.id.sure_bind_bank: //确定
                // Set before sureBindBank, so the bin check it starts leads to the bind request in
                // responseSuccess.
                isSure = true;
                sureBindBank();
                break;
        }
    }

    /**
     * Checks the ID number, the card length (14 or more digits after spaces are removed) and the
     * mobile format in that order; it shows a toast for the first failure and returns false, or
     * returns true if all pass. The stored ID number is checked when one is on file, otherwise the
     * typed one.
     */
    private boolean checkBindBank() {

        String name;
        //判断是否已有身份证号
        if (!UserRepository.hasCertNo(getActivity()) && UserRepository.isUpdateName(getContext())) {
            name = et_name.getText().toString().trim();
        }
        String certno = UserRepository.hasCertNo(getActivity()) ? UserRepository.getCertNo(getActivity()) : et_certno.getText().toString().trim();
        String bankNumber = et_bank_number.getText().toString().trim().replaceAll(" ", "");
        String city = tv_city.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String sms_code = et_sms_code.getText().toString().trim();

        if (!RegexUtil.checkIdCard(certno)) {
            ToastUtil.toastShort(getActivity(), getString(R.string.set_idcard_failed));
            return false;
        } else if (bankNumber.length() < 14) {
            ToastUtil.toastShort(getActivity(), getString(R.string.bind_bank_number_error));
            return false;
        } else if (!RegexUtil.checkMobile(mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_regex);
            return false;
        }
        return true;
    }

    /**
     * Caches all input in fields, then validates. If the input passes, it starts only the bin
     * check; the bind request itself is sent from responseSuccess when key 19 arrives.
     */
    private void sureBindBank() {

        // The typed name is used only when no ID number is on file and the name may be updated;
        // otherwise the cached customerName is used.
        name = !UserRepository.hasCertNo(getActivity()) && UserRepository.isUpdateName(getContext()) ? et_name.getText().toString().trim() : customerName;
        //判断是否已有身份证号
        cert_no = UserRepository.hasCertNo(getActivity()) ? UserRepository.getCertNo(getActivity()) : et_certno.getText().toString().trim();
        bank_number = et_bank_number.getText().toString().trim().replaceAll(" ", "");
        city = tv_city.getText().toString().trim();
        mobile = et_mobile.getText().toString().trim();
        sms_code = et_sms_code.getText().toString().trim();


        if (!checkBindBank()) {
            return;
        } else if (!mobile.equals(mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_sms);
            return;
        } else if (sms_code.length() < 6) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_sms);
            return;
        } else if (TextUtils.isEmpty(bankCardType)) {
            ToastUtil.toastShort(getActivity(), "请选择卡类型");
            return;
        }
        displayLoading(true);
        mPresenter.checkCardBin(bank_number, bankCardType);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions and the RxBus city subscription so neither calls
        // back into a destroyed fragment.
        mPresenter.onUnSubscribe();
        RxBus.getInstance().destroy(subscribe);
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void responseSuccess(int key, Object t) {
        displayLoading(false);
        switch (key) {
            case 30:
                ApiResponse response2 = (ApiResponse) t;
                if (response2.isSuccess()) {
                    displayLoading(true);
                    // After key 30 succeeds, customer info is refreshed through UserPresenter
                    // while loading stays visible.
                    userPresenter.queryCustomerInfo(); //更新用户信息
                } else {
                    displayLoading(false);
                    ToastUtil.toastShort(getActivity(), response2.getMsg());
                }
                break;
            case 19: //银行卡bin验证结果
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    rl_bank_info.setVisibility(View.VISIBLE);
                    // The default-card switch row is shown unless the credit radio is checked.
                    ll_set_default_bank.setVisibility(mBankTypeRadio.getCheckedRadioButtonId() ==  R.id.rb_bank_type_credit ? View.GONE : View.VISIBLE);
                    Map<String, Object> maps = (Map<String, Object>) response.getT();
                    String bankChCode=(String) maps.get("bankChCode");
                    String cardLen=(String) maps.get("cardLen");
                    bankName = (String) maps.get("bankName");
                    String cardType = (String) maps.get("cardType");
                    bankNumCode = (String) maps.get("bankNumCode");
                    tv_bank_name.setText(bankName);
                    // BankModel maps bankNumCode to a map whose "logo" entry is a drawable
                    // resource id.
                    Map bankResMap = BankModel.getBankResId(bankNumCode);
                    bank_logo.setImageResource((Integer) bankResMap.get("logo"));
                    if (isSure) { //确定按钮操作
                        isSure = false;
                        // An empty bankNumCode stops the bind, hides the bank info and disables
                        // the confirm button.
                        if (TextUtils.isEmpty(bankNumCode)) {
                            ToastUtil.toastShort(getActivity(), "暂不支持此卡种");
                            rl_bank_info.setVisibility(View.GONE);
                            ll_set_default_bank.setVisibility(View.GONE);
                            sure_bind_bank.setEnabled(false);
                        } else {
                            Math.random();
                            displayLoading(true);
                            // cert_no is upper-cased, so an ID ending in 'x' is sent with 'X'. The
                            // last argument is "00" only for a deposit card ("01") with the
                            // default switch on; a credit card ("02") or a switch left off sends
                            // "01".
                            mPresenter.customerCardVrfyBund("", name, cert_no.toUpperCase(),
                                    "01", bank_number, bankNumCode, bankName, bankCardType,
                                    cityBean.getUpcode(), cityBean.getUpname(), cityBean.getCode(), cityBean.getName(),
                                    "N", mobile, sms_code,"02".equals(bankCardType) || !switch_defalut_bank.isChecked() ? "01" : "00");
                        }
                    }
                } else {
                    ToastUtil.toastShort(getActivity(), response.getMsg());
                    rl_bank_info.setVisibility(View.GONE);
                    ll_set_default_bank.setVisibility(View.GONE);
                    // Clearing the group calls the radio listener with -1, which resets
                    // bankCardType to empty, so confirm then asks for a card type again.
                    mBankTypeRadio.clearCheck();
                }
                break;
            case 5:
                displayLoading(false);
                popupTopFragment(); //销毁
                break;
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    /**
     * Every new selection clears isSure and starts a bin check for the card number with spaces
     * removed, using "02" for credit and "01" for deposit.
     */
    private class MyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            isSure = false;
            String number = et_bank_number.getText().toString().trim().replaceAll(" ", "");
            switch (checkedId) {
                case R.id.rb_bank_type_credit:
                    bankCardType = "02";
                    mPresenter.checkCardBin(number, bankCardType);
                    break;
                case R.id.rb_bank_type_deposit:
                    bankCardType = "01";
                    mPresenter.checkCardBin(number, bankCardType);
                    break;
                // Reached when the group is cleared (checkedId -1); no bin check is started.
                default:
                    bankCardType = "";
                    break;
            }
        }
    }
}
