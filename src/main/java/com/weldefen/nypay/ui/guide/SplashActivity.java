/*
 * Runs the app's entry screen. On first launch it shows a privacy consent dialog. After consent,
 * or on later launches, it checks the network, initialises the application, shows a logo and
 * starts customer and version requests on a background thread while a short timer runs. When the
 * timer completes, init opens the guide, gesture verification or the main screen and finishes this
 * activity. Presenter results arrive through responseSuccess or showError, which open the next
 * screen themselves only when the timer is done and no screen has been opened yet.
 */
package com.weldefen.nypay.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weldefen.commons.CommonUtils;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.NetworkUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Customer;
import com.weldefen.nypay.MainActivity;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.contract.CustomInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.component.DaggerCustomerInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.di.module.CustomerInfoPresenterModule;
import com.weldefen.nypay.framework.BaseActivity;
import com.weldefen.nypay.framework.IAuthResponseInterceptor;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.presenter.CustomerInfoPresenter;
import com.weldefen.nypay.track.PageStreamTrack;
import com.weldefen.nypay.ui.Navigation;
import com.weldefen.nypay.ui.gesture.GestureActivity;
import com.weldefen.nypay.ui.web.WebViewActivity;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.view.DisplayCutoutView;
import com.timmy.tdialog.TDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * 功能描述：入口欢迎页<br></br>
 */

public class SplashActivity extends BaseActivity implements CustomInfoContract.View, BaseInfoContract.View {

  /**
   * Set by responseSuccess when it gets data, or to an empty Customer by showError. init only
   * compares it with null, and both of its branches call nextIntent.
   */
  private Customer mCustomer;
  private CustomerInfoPresenter mCustomerInfoPresenter;
  private BaseInfoPresenter mPresenter;

  /**
   * Becomes true as soon as a next screen is requested, so presenter callbacks do not open a
   * second one.
   */
  private boolean isNeedIntent = false;
  private boolean isTimeFinish = false;

  private Disposable mDisposable;


  /**
   * The preferences file named first holds checked_first, which records privacy consent. onCreate
   * sets up both fields before the dialog's confirm button can use the editor.
   */
  SharedPreferences.Editor editor;
  SharedPreferences sharedPreferences;

  protected void showPrivacyDialog() {
    new TDialog.Builder(getSupportFragmentManager())
      .setLayoutRes(R.layout.dialog_first_privacy)
      .setCancelableOutside(false)
      .setScreenWidthAspect(this, 0.8f)
      .setDimAmount(0.5f)
      .addOnClickListener(R.id.tv_cancel, R.id.btn_confirm)
      .setOnBindViewListener(viewHolder -> {
        TextView cancel= (TextView) viewHolder.getView(R.id.tv_cancel);
        TextView confirm= (TextView) viewHolder.getView(R.id.btn_confirm);
        int color = ContextCompat.getColor(this, R.color.colorAccent);
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
          // The theme colour is stored without a leading '#', so one is added before parseColor.
          // Here the cancel and confirm texts are recoloured too.
          color = Color.parseColor("#" + Constant.mThemeBgColor);
          cancel.setTextColor(color);
          confirm.setTextColor(color);
        }

        TextView privacyText = (TextView) viewHolder.getView(R.id.webview);
        String string = getString(R.string.dialog_privacy_missiles);
        // The span offsets assume the agreement title is four characters long, and that the
        // privacy title starts seven characters after it and is also four long. For example, if
        // agreementStart is 10, the spans cover 10–14 and 17–21. The agreement text must occur in
        // the dialog string, since indexOf returns -1 otherwise.
        int agreementStart = string.indexOf(getString(R.string.txt_user_agreement));

        SpannableStringBuilder spannableString = new SpannableStringBuilder(
          string);
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(agreementColorSpan, agreementStart, agreementStart + 4,
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(privacyColorSpan, agreementStart + 7, agreementStart + 11,
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

          // The clickable spans cover the same two ranges. The agreement link is drawn in
          // yellow_primary, while the privacy link's empty updateDrawState skips the default link
          // colour and underline.
          spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
              WebViewActivity.show(SplashActivity.this,ApiGenerator.H5_REGISTER_AGREEMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              ds.setColor(ContextCompat.getColor(getBaseContext(), R.color.yellow_primary));
            }
          }, agreementStart, agreementStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
              WebViewActivity.show(SplashActivity.this,ApiGenerator.H5_PRIVACY);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
            }
          }, agreementStart + 7, agreementStart + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the clickable spans would not reach their onClick.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableString);
      })
      .setOnViewClickListener(((viewHolder, view, tDialog) -> {
        switch (view.getId()){
          // Declining clears cached user data and global state, then closes this screen without
          // starting the app.
          case R.id.tv_cancel:
            tDialog.dismiss();
            UserRepository.clearCache(this);
            Constant.resetGlobalOnLogOut(this);
            this.finish();
            break;
          case R.id.btn_confirm:
            // Accepting stores the consent per mobile number and in checked_first, so later
            // launches skip the dialog. commit writes synchronously before next() continues.
            SharedPreferencesManager.putPrivacyFlag(this,true,UserRepository.getMobile(this));
            editor.putBoolean("checked_first", true).commit();
            tDialog.dismiss();
            next();
            break;
        }
      }))
      .create()
      .show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    DisplayCutoutView cutoutView = new DisplayCutoutView(this);
    cutoutView.openFullScreenModel();

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);

    sharedPreferences= getSharedPreferences("first", 0);
    editor = sharedPreferences.edit();



    // Startup continues directly only after earlier consent; otherwise the dialog's confirm button
    // calls next().
    boolean checked_first = sharedPreferences.getBoolean("checked_first", false);
    if (checked_first) {
      next();
    } else {
      showPrivacyDialog();
    }
  }

  public void next(){
    // Without a connection, next stops here with a toast and no timer starts, so nothing routes
    // away from this screen.
    if (!NetworkUtil.isConnectedNet(this)) {
      ToastUtil.toastLong(this, "请检查网络是否连接...");
      return;
    }
    NYApplication.getInstance().initAll();

    // A cached customer's logo URL is shown when present; otherwise the built-in slogan image is
    // used.
    if (UserRepository.getGlobalCustomer(this) == null || CommonUtils.INSTANCE.isEmpty(UserRepository.getGlobalCustomer(this).logoUrl))
      ((ImageView)findViewById(R.id.mSloganImage)).setImageResource(R.drawable.slogan_nyf);
    else
      ImageLoadUtil.loadImage((ImageView)findViewById(R.id.mSloganImage),UserRepository.getGlobalCustomer(this).logoUrl);

    initData();
    // intervalRange(0, 3, 0, 1, SECONDS) emits 0, 1 and 2 at 0 s, 1 s and 2 s, then completes. So
    // init runs about two seconds after next(), on the main thread.
    mDisposable= Flowable.intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext((x)->{
        Timber.d("-"+x);
      })
      .doOnComplete(()->{
        // The flag is set before init so that callbacks arriving later see the timer as done.
        isTimeFinish = true;
        init();
      })
      .subscribe();


    PageStreamTrack pageStreamTrack = new PageStreamTrack();
  }

  private void initData(){
    Constant.REFRESH_MINE = true;
    // The presenters are built and assigned on a new thread, so onDestroy checks them for null in
    // case that thread has not set them yet.
    new Thread(()->{
      mCustomerInfoPresenter = DaggerCustomerInfoComponent.builder()
        .applicationComponent(getAppComponent())
        .customerInfoPresenterModule(new CustomerInfoPresenterModule(this))
        .build()
        .getCustomerInfoPresenter();
      mPresenter = DaggerBaseInfoComponent.builder().applicationComponent(getAppComponent()).baseInfoPresenterModule(new BaseInfoPresenterModule(this)).build().getBaseInfoPresenter();
      IAuthResponseInterceptor.isLogin=false;
      mCustomerInfoPresenter.queryCustomerInfo();
      mPresenter.downVersionXml();
    }).start();
  }

  private void init(){

    // isGuideShown returning false sends the user to the guide; otherwise both remaining branches
    // call nextIntent().
    if(!SharedPreferencesManager.isGuideShown(this))
      intentGuideAct();
    else if(mCustomer != null) nextIntent();
    else {
      nextIntent();
    }
    // finish runs after every branch, so this screen leaves the back stack once a next screen is
    // requested.
    finish();
  }

  private void nextIntent(){
    isNeedIntent = true;
    // Only a user with a saved token and a gesture password goes to gesture verification; everyone
    // else goes to the main screen.
    if(!TextUtils.isEmpty(UserRepository.getToken(this)) && UserRepository.hasGesturePwd(this)){
      intentGestureVerifyAct();
    }else {
      intentMainAct();
    }
  }

  private void intentMainAct() {
    Navigation.intentMainAct(this, MainActivity.class, null);
  }

  private void intentGestureVerifyAct() {
    Bundle bundle = new Bundle();
    bundle.putCharSequence("fromPage", SplashActivity.class.getSimpleName());
    Navigation.intentCommonAct(this, GestureActivity.class, bundle);
  }

  private void intentGuideAct() {
    isNeedIntent = true;
    Navigation.intentCommonAct(this, GuideActivity.class, null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing the timer keeps init from running after the activity is destroyed.
    if(mDisposable!=null)
      mDisposable.dispose();
    if (mCustomerInfoPresenter != null)
      mCustomerInfoPresenter.onUnSubscribe();
    if (mPresenter != null)
      mPresenter.onUnSubscribe();
  }

  @Override
  public void actionLogin() {
    clearCustomer(getContext());
  }

  @Override
  public void showError(@Nullable com.weldefen.model.api.Error error) {
    // After an error the customer is an empty object rather than null, so init's null check treats
    // it as present.
    mCustomer = new Customer();
    clearCustomer(getContext());
    // Routing happens here only if the timer has already finished and no screen was opened;
    // otherwise init takes care of it.
    if(!isNeedIntent && isTimeFinish){
      nextIntent();
    }
  }

  @NotNull
  @Override
  public Context getContext() {
    return getBaseContext();
  }

  @Override
  public void responseSuccess(int type, @Nullable Object data) {
    // A null result keeps any customer set earlier.
    if(data != null)
      this.mCustomer = (Customer) data;
    if(!isNeedIntent && isTimeFinish){
      nextIntent();
    }
  }

  @Override
  public boolean isInactive() {
    return false;
  }
}
