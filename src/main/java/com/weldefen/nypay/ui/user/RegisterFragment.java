/*
 * Registration screen: collects a phone number, the password twice, an SMS code and, when the
 * server asks for it, a picture code, then validates them and registers through UserPresenter.
 * Typing a valid phone number asks the presenter for the picture-code state. The reply (request
 * type 56) sets isNeedImgCode and shows or hides the picture row, which in turn decides how
 * btn_sms is enabled. After registering, responseSuccess starts the next presenter call by request
 * type: 3 fetches merchant relations, 118 saves the template and queries the customer, and 5 opens
 * MainActivity. The loading indicator that a request turns on stays up through that chain and is
 * cleared in case 5, in case 56 or in showError.
 */
package com.weldefen.nypay.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MerInfoBean;
import com.weldefen.nypay.MainActivity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.Navigation;
import com.weldefen.nypay.ui.SmsButton;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

import java.util.List;

import timber.log.Timber;

/**
 * 注册界面
 */

public class RegisterFragment extends BaseFragment implements UserContract.View {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;
    @BindView(R.id.et_sms_code)
    EditText et_sms_code;
    @BindView(R.id.btn_sms)
    SmsButton btn_sms;
    @BindView(R.id.cb_eye)
    CheckBox cb_eye;
    @BindView(R.id.cb_valid_eye)
    CheckBox cb_valid_eye;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.btn_registered)
    Button btn_registered;
    @BindView(R.id.rl_img_code)
    RelativeLayout mImgCodeLayout;
    @BindView(R.id.iv_img_code)
    ImageView mImgCodeImage;
    @BindView(R.id.et_img_code)
    EditText mImgCodeEdit;

    /**
     * Inflated once and reused, so the view, its bindings and its listeners survive the fragment
     * being shown again.
     */
    private View mRootView;
    private UserPresenter mUserPresenter;
    /**
     * Trimmed phone number, recorded each time the input-watcher callback runs; checkInput rejects
     * the form if the field has since changed.
     */
    private String mobile;
    /**
     * Set only by a picture-code reply: true when the server sent an image rather than "nocheck".
     */
    private boolean isNeedImgCode;

    /**
     * Stores fromType in the fragment arguments under "extra_from_type", so the value survives
     * fragment recreation.
     */
    public static RegisterFragment getInstance(int fromType) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here, before onCreateView, because initEvent's listeners and the
        // click handlers all call it. This fragment is passed in as the view that receives
        // responseSuccess and showError.
        mUserPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this)).build().getUserPresenter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls return the cached view, so listeners
        // are never added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.user_fragment_register, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.text_registered);
            initEvent();
        }
        return mRootView;
    }

    private void initEvent() {
        SpannableString hint = new SpannableString(getString(R.string.hint_input_pwd_reg));
        // Size 10 with dip set to true means 10dp. It applies from index 7 to the end of the hint,
        // so the first seven characters keep the normal size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
        hint.setSpan(ass, 7, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_pwd.setHint(hint);
        SpannableString ss = new SpannableString(getString(R.string.user_agreement));
        // Clicking the linked range opens the registration agreement page in a WebViewFragment;
        // updateDrawState colours the range with colorAccent.
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebInfo bbsInfo = new WebInfo();
                bbsInfo.url = ApiGenerator.H5_REGISTER_AGREEMENT;
                pushFragment(WebViewFragment.newInstance(bbsInfo));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getBaseActivity(), R.color.colorAccent));
            }
        };
        // Only characters 8 to 13 of the agreement text are clickable. The LinkMovementMethod set
        // next is needed for the span to receive taps.
        ss.setSpan(cs, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_user_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_user_agreement.setText(ss);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = s.toString();
                // An edit that leaves an invalid number hides and clears the picture-code row.
                // Every edit that produces a valid number requests the picture-code state again.
                if (!RegexUtil.checkMobile(mobile)) {
                    displayImgCodeLayout(false);
                } else {
                    loadImgCode();
                }

            }
        });
        // 控制按钮的显示
        ShowBtnTextWatcher.getInstance().initInputEvent(btn_registered, cb_agreement, new EditText[]{et_phone, et_pwd, et_pwd_again, et_sms_code, mImgCodeEdit}, view -> {
            // ShowBtnTextWatcher calls this while watching all five inputs together with
            // cb_agreement and btn_registered. For example, with a non-empty phone, isNeedImgCode
            // true and an empty picture code, btn_sms is disabled. Once a picture code is typed,
            // it is handed to btn_sms and the button is enabled.
            mobile = et_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile)) {
                if (isNeedImgCode) {
                    btn_sms.setNeedImageCode(true);
                    String imgCode = mImgCodeEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(imgCode)) {
                        btn_sms.setImgCode(imgCode);
                        // btn_sms receives the phone number, the same "01" code that loadImgCode
                        // sends, and checkInput as a callback.
                        btn_sms.setButtonEnable(true, mobile, "01", () -> checkInput());
                    } else {
                        btn_sms.setButtonEnable(false, null, "01");
                    }
                }else{
                    // No picture code is needed here, so a non-empty phone number is enough to
                    // enable btn_sms.
                    btn_sms.setNeedImageCode(false);
                    btn_sms.setButtonEnable(true, mobile, "01", () -> checkInput());
                }
            }else{
                btn_sms.setButtonEnable(false, null, "01");
            }
        });
        // A failed SMS request clears the picture code, so a new one must be typed.
        btn_sms.setSmsCodeListener(isSuccess -> {
            if(!isSuccess){
                mImgCodeEdit.setText("");
            }
        });
        // Checked shows the password as plain text and unchecked masks it again; cb_valid_eye
        // below does the same for the confirmation field.
        cb_eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        cb_valid_eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    private void loadImgCode() {
        // Loading stays on until the type-56 reply or showError turns it off.
        displayLoading(true);
        // Reads the raw phone text untrimmed, unlike the trimmed values used elsewhere.
        mUserPresenter.getImgCode(et_phone.getEditableText().toString(), "01");
    }

    private void displayImgCodeLayout(boolean show) {
        mImgCodeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding the row also empties the field, so text typed for an earlier picture is thrown
        // away.
        if(!show){
            mImgCodeEdit.setText("");
        }
    }

    @OnClick({R.id.btn_registered, R.id.iv_img_code})
    void onClick(View view) {
        // Both ids are bound through the generated binding. A tap on the picture fetches a fresh
        // picture code.
        switch (view.getId()) {
            case R.id.btn_registered:
                register();
                break;
            case R.id.iv_img_code:
                loadImgCode();
                break;
        }
    }

    private void register() {
        String pwd = et_pwd.getText().toString().trim();
        String smsCode = et_sms_code.getText().toString().trim();
        // checkInput runs first and shows its own message. The SMS-length and agreement checks
        // come after it, so the code needs at least six characters; for example, "12345" is
        // rejected.
        if (checkInput()) {
            if (smsCode.length() < 6) {
                ToastUtil.toastShort(getBaseActivity(), R.string.user_error_sms);
                return;
            }
            if (!cb_agreement.isChecked()) {
                ToastUtil.toastShort(getBaseActivity(), R.string.please_user_agreement);
                return;
            }

            displayLoading(true);
            //用户注册
            /**
             * 提交参数
             * mobile      手机号
             * pwd         登录密码
             * smsCode     短信验证码
             */
            String new_pwd = EncodeUtil.mmd5(pwd);
            // Sends the recorded mobile, the password after EncodeUtil.mmd5 rather than the typed
            // text, the SMS code and the id from DeviceUtil.getAndroidId. The reply arrives as
            // request type 3 or through showError.
            mUserPresenter.register(mobile, new_pwd, smsCode, DeviceUtil.getAndroidId(getBaseActivity()));
        }
    }

    //校验输入
    private boolean checkInput() {
        // The checks run in a fixed order, and the first failure shows a toast and returns false.
        // The order is: phone format; phone unchanged since it was recorded in mobile; picture
        // code present and at least 4 characters when required; both passwords present; passwords
        // equal; password matching the login pattern. Passwords are compared after trimming, so
        // "abc123 " equals "abc123".
        String phone = et_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String pwd_again = et_pwd_again.getText().toString().trim();
        String imgCode = mImgCodeEdit.getText().toString().trim();
        if (!RegexUtil.checkMobile(phone)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_regex);
            return false;
        }
        // Catches a phone number edited after btn_sms was set up, for example one digit changed
        // after mobile was recorded.
        if (!mobile.equals(phone)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_sms);
            return false;
        }
        if(isNeedImgCode){
            if (TextUtils.isEmpty(imgCode)) {
                ToastUtil.toastShort(getBaseActivity(), "请输入图片验证码");
                return false;
            }
            if (imgCode.length() < 4) {
                ToastUtil.toastShort(getBaseActivity(), "请输入正确的图片验证码");
                return false;
            }
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_input_pwd);
            return false;
        }
        if (TextUtils.isEmpty(pwd_again)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_again_input_pwd);
            return false;
        }
        if (!TextUtils.equals(pwd, pwd_again)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_pwd_again);
            return false;
        }
        if (!RegexUtil.checkLoginPwd(pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_pwd_regex);
            return false;
        }
        return true;
    }

    @Override
    public void showError(com.weldefen.model.api.Error e) {
        displayLoading(false);
        // Loading is cleared even when no error object is given; only the toast is skipped then.
        if (e != null) {
            ToastUtil.toastShort(getActivity(), e.mRawErrorCause);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe once the fragment is destroyed. The presenter was
        // created in onCreate, so it is non-null here.
        mUserPresenter.onUnSubscribe();
    }

    @Override
    public void responseSuccess(int requestType, Object result) {
        switch (requestType) {
            //注册
            case 3: {
                ApiResponse<String> apiResponse = (ApiResponse) result;
                // Sets the shared REFRESH_MINE flag and shows the server message. Loading stays on
                // while the merchant relation is fetched.
                Constant.REFRESH_MINE = true;
                ToastUtil.toastShort(getActivity(), apiResponse.getMsg());
                mUserPresenter.findCustomerMerRela();
                break;
            }
            // 交易模板
            case 118:
                // Only the first MerInfoBean is saved. queryCustomerInfo is called whether or not
                // a result came back.
                if (result != null) {
                    List<MerInfoBean> merInfoBeans = (List<MerInfoBean>) result;
                    //存储Template
                    saveTemplate(merInfoBeans.get(0));
                }
                mUserPresenter.queryCustomerInfo();
                break;
            // 进入主界面
            case 5: {
                displayLoading(false);
                // The hosting activity finishes after MainActivity starts, so Back does not return
                // to registration.
                Navigation.intentMainAct(getBaseActivity(), MainActivity.class, null);
                getActivity().finish();
                break;
            }
            case 56:{
                ApiResponse<String> response = (ApiResponse<String>) result;
                displayLoading(false);
                if(response.isSuccess()){
                    // A successful reply whose payload is "nocheck" means no picture code is
                    // needed; any other payload is loaded as the image.
                    if(!TextUtils.equals(response.getT(), "nocheck")){
                        //显示图片验证码
                        ImageLoadUtil.loadLowerImage(mImgCodeImage, response.getT());
                        displayImgCodeLayout(true);
                        isNeedImgCode = true;
                    }else{
                        isNeedImgCode = false;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Copies the merchant's template id, merchant number and business type into Constant statics
     * and SharedPreferences. It then updates the logo and unit name of the global Customer.
     */
    protected void saveTemplate(MerInfoBean merInfoBean) {
        Constant.mTemplateId = merInfoBean.getTemplateId(); // 模板id
        Constant.mMerId = merInfoBean.getMerIdOld(); // 商户号
        Constant.mBusiType = merInfoBean.getBusiType(); //商户业务类型
        SharedPreferencesManager.putTemplateId(mContext, Constant.mTemplateId);
        SharedPreferencesManager.putMerId(mContext, merInfoBean.getMerIdOld());
        SharedPreferencesManager.putBusiType(mContext, merInfoBean.getBusiType());
        Customer customer = UserRepository.getGlobalCustomer(mContext);
        //Logo地址
        if (!TextUtils.isEmpty(merInfoBean.getExpandInfo())) {
            // The extra info is parsed as JSON. A parse failure only logs and leaves the logo
            // unchanged, and the unit name below is still saved.
            try {
                Gson gson = new Gson();
                MerInfoBean.ExpandInfo expandInfo = gson.fromJson(merInfoBean.getExpandInfo(), MerInfoBean.ExpandInfo.class);
                customer.logoUrl = expandInfo.getLogoUrl();
                Constant.mLogo = customer.logoUrl;
                SharedPreferencesManager.putCompanyLogo(mContext, customer.logoUrl);
            } catch (Exception e) {
                Timber.e("logoUrl 获取失败");
            }
        }
        // 主要商户名称
        customer.unitName = merInfoBean.getMerName();
        // The unit name is written both to the in-memory Customer and to preferences, whatever
        // happened in the logo step.
        SharedPreferencesManager.putUnitName(mContext, merInfoBean.getMerName());
    }

}
