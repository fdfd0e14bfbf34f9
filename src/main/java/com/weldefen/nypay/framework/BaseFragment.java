/*
 * Provides the shared base for this app's screens built as fragments. It keeps the attached
 * context and a pool of Rx subscriptions from attach to destroy, and reports page start and end to
 * the tracking helper each time the screen becomes visible or hidden, but only once a stored flag
 * is set. It builds a simple title bar from views in the fragment's own layout and forwards
 * toolbar, status bar and navigation calls to the host BaseActivity. It also shows the app's
 * standard dialogs: pay password, bank binding, real-name check, version update and privacy
 * consent. onAttach must run before onCreate, and initBaseTitle before the title setters, because
 * later steps use the fields that these fill in.
 */
package com.weldefen.nypay.framework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.gyf.barlibrary.OnKeyboardListener;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.di.component.ApplicationComponent;
import com.weldefen.nypay.thridpay.alipay.AliPay;
import com.weldefen.nypay.track.PageStreamTrack;
import com.weldefen.nypay.ui.bank.MeBankFragment;
import com.weldefen.nypay.ui.messageCenter.MessageListActivity;
import com.weldefen.nypay.ui.set.PayPwdMobileCheckFragment;
import com.weldefen.nypay.ui.set.PayPwdSetFragment;
import com.weldefen.nypay.ui.set.RealNameFragment;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.DeviceUtil;
import com.weldefen.nypay.utils.NyProgressDialog;
import com.joker.api.Permissions4M;
import com.timmy.tdialog.TDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

/**
 * Every helper that goes through getBaseActivity() or casts getActivity() assumes the host is a
 * BaseActivity and that the fragment is attached; otherwise it fails with a null or cast error.
 */
public class BaseFragment extends Fragment {

    /**
     * Set in onAttach and never cleared, so it is null before the first attach.
     */
    public Context mContext;

    /**
     * Opened in onCreate from the private "first" file; only its "checked_first" flag is read, to
     * gate page tracking.
     */
    SharedPreferences sharedPreferences;

    /**
     * Filled by initBaseTitle from the fragment's own layout; they stay null until then, which is
     * why the title setters check for null first.
     */
    public RelativeLayout rl_title;
    public ImageView title_back;
    public TextView title_center;
    public TextView title_right;

    /**
     * Recreated on every attach and disposed in onDestroy; addDisposable also creates it lazily if
     * it is still null.
     */
    public CompositeDisposable mCompositeDisposable;

    /**
     * Remembers the last value passed to displayLoading or displaySimpleLoading, so
     * isDisplayLoading reports what was asked for.
     */
    private boolean active = false;

    /**
     * Looks up the app-wide dependency component through the application singleton on each call.
     */
    public ApplicationComponent getAppComponent() {
        return NYApplication.getInstance().getApplicationComponent();
    }


    public BaseFragment() {
        // Required empty public constructor
    }

    /**
     * Subclasses must call super so that mContext and a fresh disposable pool exist before
     * onCreate and any subscription.
     */
    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mContext already being set by onAttach; calling this before attach would throw
        // a NullPointerException.
        sharedPreferences = mContext.getSharedPreferences("first", Context.MODE_PRIVATE);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * onResume时生命周期未回调。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed, visibility changes are not reported here; onResume
        // reports them instead, so each start is counted only once.
        if (isResumed()) {
            if (isVisibleToUser) {
                pageStart();
            } else {
                pageEnd();
            }
        }
    }

    /**
     * get/hide 会调用生命周期
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide transactions, where neither the resume nor the pause callback
        // fires, so the tracking start and end calls stay paired.
        if (hidden) {
            pageEnd();
        } else {
            pageStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before the tracking check, whether or not this page is visible.
        AliPay.Companion.getInstance().onResp();
        // onPause uses the same test, so a page that was hidden or not visible to the user reports
        // neither a start nor an end.
        if (!isHidden() && getUserVisibleHint()) {
            pageStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            pageEnd();
        }
    }

    /**
     * 默认为全类名
     *
     * @param packages
     */
    protected void pageStart(String... packages) {
        // Tracking happens only when the stored flag is true; while it is false or missing, page
        // start and end are dropped silently.
        boolean first = sharedPreferences.getBoolean("checked_first", false);
        if (first == true) {
            PageStreamTrack.Companion.pageStart(mContext, getPackageName(packages));
        }
    }

    /**
     * 默认为全类名
     *
     * @param packages
     */
    protected void pageEnd(String... packages) {
        boolean first = sharedPreferences.getBoolean("checked_first", false);
        if (first == true) {
            PageStreamTrack.Companion.pageEnd(mContext, getPackageName(packages));
        }
    }

    /**
     * Builds the page name that is sent to tracking. With no arguments it uses the class's
     * canonical name. With one argument it returns that argument unchanged, even if it is empty.
     * With several arguments it joins the non-empty ones with dots; for example, ("com.app",
     * "Home") gives "com.app.Home".
     */
    private String getPackageName(String... packages) {
        int length = packages.length;
        if (length > 0) {
            if (length == 1) {
                return packages[0];
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    String temp = packages[i];

                    if (TextUtils.isEmpty(temp)) {
                        continue;
                    }
                    // The dot is added to every part after the first, so the first non-empty part
                    // is the one written without a dot prefix.
                    if (i >= 1) {
                        temp = "." + temp;
                    }
                    builder.append(temp);

                }
                return builder.toString();
            }
        } else
            return this.getClass().getCanonicalName();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission library receives the result before the framework, so its registered
        // callbacks run first.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 点击后退按钮的事件
     */
    protected void onNavigationIconClicked() {
        // The default action closes the whole host activity; subclasses that stack fragments can
        // override this to pop a fragment instead.
        final BaseActivity ab = getBaseActivity();
        if (ab != null) {
            ab.finish();
        }
    }

    public void initBaseTitle(View view, int navigationId, String title) {
        initBaseTitle(view, navigationId, title, null);
    }

    public void initBaseTitle(View view, int navigationId, String title, String rightText) {
        rl_title = view.findViewById(R.id.rl_toolbar);
        // The status bar height is added to the existing top padding, so calling this twice on the
        // same view doubles the offset.
        setTitlePaddingStatusBarHeight(rl_title);
        title_back = view.findViewById(R.id.title_back);
        title_center = view.findViewById(R.id.title_center);
        title_right = view.findViewById(R.id.title_right);

        // Passing -1 as the icon hides the back button; the click listener below is still attached
        // to it.
        if (navigationId == -1) {
            title_back.setVisibility(View.GONE);
        } else {
            title_back.setImageResource(navigationId);
        }
        title_center.setText(title);

        // A null right text hides the right label; an empty string keeps it visible but blank.
        if (rightText != null) {
            title_right.setText(rightText);
        } else {
            title_right.setVisibility(View.GONE);
        }

        // The back button routes through onNavigationIconClicked, so overriding that method
        // changes the behaviour for every page that uses this title.
        title_back.setOnClickListener(v -> {
            onNavigationIconClicked();
        });
    }

    public void initBaseTitleBackground(int bkg) {
        if (rl_title != null) {
            // bkg is a color resource id that is resolved against the host activity; nothing
            // happens if initBaseTitle has not been called.
            rl_title.setBackgroundColor(ContextCompat.getColor(getBaseActivity(), bkg));
        }
    }

    /**
     * Builds the title bar with a null centre title and a hidden right label.
     */
    public void setStandAloneToolbar(View view, int navigationId) {
        initBaseTitle(view, navigationId, null);
    }

    public void setStandaloneToolbarTitle(String title) {
        if (title_center != null) {
            title_center.setText(title);
        }
    }

    public void setStandaloneToolbarTitleStyle(boolean bold) {
        // Passing false does nothing; it does not remove bold that an earlier call applied.
        if (title_center != null && bold) {
            title_center.setTypeface(title_center.getTypeface(), Typeface.BOLD);
        }
    }

    public void setStandaloneToolbarTitle(@StringRes int resId) {
        setStandaloneToolbarTitle(mContext.getString(resId));
    }

    public void setStandaloneToolbarBackground(@ColorRes int bkg) {
        if (rl_title != null) {
            rl_title.setBackgroundColor(ContextCompat.getColor(getBaseActivity(), bkg));
        }
    }

    /**
     * Takes a resolved color value, unlike setStandaloneToolbarBackground, which takes a resource
     * id.
     */
    public void setToolbarBackground(@ColorInt int color) {
        if (rl_title != null) {
            rl_title.setBackgroundColor(color);
        }
    }

    /**
     * This and the next two methods change the host activity's toolbar, not the title views held
     * by this fragment.
     */
    public void setToolbarTitle(CharSequence title, int position) {
        getBaseActivity().setToolbarTitle(title, position);
    }

    public void setToolbarTitleColor(int titleColor) {
        getBaseActivity().setToolbarTitleColor(titleColor);
    }

    public void setToolbarNavicatonIcon(Drawable dra) {
        getBaseActivity().setToolbarNavigationIcon(dra);
    }

    /**
     * id is a color resource id resolved through the host activity, applied to both the centre and
     * right labels.
     */
    public void setStandToolbarTextColor(int id) {
        if (title_center != null) {
            title_center.setTextColor(ContextCompat.getColor(getBaseActivity(), id));
        }
        if (title_right != null) {
            title_right.setTextColor(ContextCompat.getColor(getBaseActivity(), id));
        }
    }

    /**
     * Despite its name, id is used directly as a color value, not as a resource id.
     */
    public void setStandToolbarTitleColor(int id) {
        if (title_center != null) {
            title_center.setTextColor(id);
        }
        if (title_right != null) {
            title_right.setTextColor(id);
        }
    }


    public void setStandToolbarBackIcon(int id) {
        if (title_back != null) {
            title_back.setImageResource(id);
        }
    }

    /**
     * Returns null when the fragment is not attached to a FragmentActivity
     *
     * @return
     */
    public BaseActivity getBaseActivity() {
        // Returns the host activity only when the context is a FragmentActivity or a theme wrapper
        // around one; otherwise it returns null. The cast to BaseActivity still throws if the host
        // is another kind of activity.
        Context context = null;

        context = getContext();
        Timber.d("context " + getContext());
        if (context instanceof FragmentActivity) {
            return (BaseActivity) getActivity();
        } else if (context instanceof ContextThemeWrapper) {
            if (((ContextThemeWrapper) context).getBaseContext() instanceof FragmentActivity) {
                return (BaseActivity) getActivity();
            }
        }
        return null;
    }

    /**
     * init status font
     *
     * @param isColor
     */
    public void initBaseStatusFont(boolean isColor) {
        // Turns off system-window fitting, sets a dark or light status bar font, and enables
        // keyboard handling on the activity's immersion bar.
        getBaseActivity().getmImmersionBar().fitsSystemWindows(false).statusBarDarkFont(isColor, 0f).keyboardEnable(true).init();
    }

    public void initWhiteStatus(View view) {

    }

    public void initWhiteStatus(View view, int navigationID, OnKeyboardListener listener) {
        getBaseActivity().initWhiteStatus(view, navigationID, listener);
    }

    public void initDarkStatus(View view) {
        // Passes R.color.white_primary as the navigation argument and no keyboard listener.
        initDarkStatus(view, R.color.white_primary, null);
    }

    public void initDarkStatus(View view, int navigationID, OnKeyboardListener listener) {
        getBaseActivity().initDarkStatus(view, navigationID, listener);
    }

    public void setTitlePaddingStatusBarHeight(View v) {
        // The direct cast to BaseActivity throws if the fragment is detached or hosted by another
        // activity type.
        int statusBarHeight = ((BaseActivity) getActivity()).getStatusBarHeight();
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + statusBarHeight, v.getPaddingRight(), v.getPaddingBottom());
    }

    public void setTitleStatusBarHeight(View v) {
        int statusBarHeight = ((BaseActivity) getActivity()).getStatusBarHeight();
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Requires the view to already have layout parameters, for example by being inflated into
        // its parent; otherwise params is null.
        params.height = statusBarHeight;
        v.setLayoutParams(params);
    }

    /**
     * This and the navigation methods below only forward to the host activity's fragment stack and
     * need an attached BaseActivity.
     */
    public void replaceFragment(Fragment f) {
        getBaseActivity().replaceFragment(f);
    }

    public void replaceFragmentLast(Fragment f) {
        getBaseActivity().replaceFragmentLast(f);
    }

    public void pushFragment(Fragment f) {
        getBaseActivity().pushFragment(f);
    }

    public void popup2Fragment(Class<? extends Fragment> f) {
        getBaseActivity().popup2Fragment(f);
    }

    public void popupTopFragment() {
        getBaseActivity().popupTopFragment();
    }

    public void popBackCountFragment(int count) {
        getBaseActivity().popBackCount(count);
    }

    public void popBackToFirstFragment() {
        getBaseActivity().popBackToFirstFragment();
    }


    public void displayLoading(boolean active) {
        // The flag is stored before showing or dismissing, so isDisplayLoading reflects the
        // request even if the dialog call fails.
        this.active = active;
        if (active) {
            NyProgressDialog.show(getActivity());
        } else {
            NyProgressDialog.dismiss();
        }
    }

    /**
     * Records the flag and shows or dismisses the same progress dialog as displayLoading.
     */
    public void displaySimpleLoading(boolean active, float maxDim, boolean isCanTouch) {
        this.active = active;
        if (active) {
            NyProgressDialog.show(getActivity());
        } else {
            NyProgressDialog.dismiss();
        }
    }

    protected boolean isDisplayLoading() {
        return this.active;
    }

    public void showPayPwdDialog() {
        // Shows a single-button prompt. Confirming closes it and opens the mobile-check step in
        // the forgot-password flow.
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_stand)
                .setScreenWidthAspect(getBaseActivity(), 0.9f)
                .setDimAmount(0.3f)
                .setOnDismissListener(dialog -> {

                })
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.title, R.string.please_set_pay_pwd_msg);
                    viewHolder.setText(R.id.btn_neutral, R.string.txt_confirm_set);
                    viewHolder.setVisible(R.id.btn_neutral, true);
                    viewHolder.setGone(R.id.btn_bottom_Layout, false);
                })
                .addOnClickListener(R.id.btn_neutral)
                .setOnViewClickListener((vh, v, tDialog) -> {
                    switch (v.getId()) {
                        case R.id.btn_neutral:
                            tDialog.dismiss();
                            pushFragment(PayPwdMobileCheckFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_FORGET));
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Confirming pushes the bank card page with argument 0; cancelling only closes the dialog.
     */
    protected void showBindBankDialog() {
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_stand)
                .setScreenWidthAspect(getBaseActivity(), 0.9f)
                .setDimAmount(0.3f)
                .setOnDismissListener(dialog -> {

                })
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.title, R.string.please_set_bind_bank_info);
                    viewHolder.setText(R.id.btn_confirm, R.string.pay_to_bind_bank);
                    viewHolder.setText(R.id.btn_cancel, R.string.cancel);
                })
                .addOnClickListener(R.id.btn_confirm, R.id.btn_cancel)
                .setOnViewClickListener((vh, v, tDialog) -> {
                    switch (v.getId()) {
                        case R.id.btn_confirm:
                            tDialog.dismiss();
                            pushFragment(MeBankFragment.getInstance(0));
                            break;
                        case R.id.btn_cancel:
                            tDialog.dismiss();
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Its one button closes the dialog and pushes the real-name page with argument 4.
     */
    protected void showCertDialog() {
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_stand)
                .setScreenWidthAspect(getBaseActivity(), 0.9f)
                .setDimAmount(0.3f)
                .setOnDismissListener(dialog -> {

                })
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.title, R.string.please_set_cert_info);
                    viewHolder.setVisible(R.id.btn_neutral, true);
                    viewHolder.setGone(R.id.btn_bottom_Layout, false);
                })
                .addOnClickListener(R.id.btn_neutral)
                .setOnViewClickListener((vh, v, tDialog) -> {
                    switch (v.getId()) {
                        case R.id.btn_neutral:
                            tDialog.dismiss();
                            pushFragment(RealNameFragment.getInstance(4));
                            break;
                    }
                })
                .create()
                .show();
    }

    protected void showTaoDialog() {

    }


    /**
     * 更新app  无需更新 0   强制升级 1  选择升级 2
     *
     * @return
     */
    protected int isNeedForceUpdateApp() {
        // Returns 0 when no version data has been loaded. For example, with "adr-version" 12,
        // "adr-vforce" 10 and an installed version of 11, the force check fails because 10 is not
        // greater than 11, and 11 < 12 gives 2. A force value of 12 would give 1.
        if (Constant.mVersionMap != null && Constant.mVersionMap.size() > 0) {
            // A missing "adr-version" entry throws a NullPointerException, and a non-numeric value
            // throws a NumberFormatException.
            int vcode = Integer.parseInt(Objects.requireNonNull(Constant.mVersionMap.get("adr-version")));
            int curVersion = DeviceUtil.appVersionCode();

            String vforceStr = Constant.mVersionMap.get("adr-vforce");
            if (!TextUtils.isEmpty(vforceStr)) {
                int vforce = Integer.parseInt(Objects.requireNonNull(vforceStr));
                // The forced check runs first, so a version below both thresholds reports 1, not
                // 2.
                if (vforce > curVersion) {
                    return 1;
                }
            }
            if (curVersion < vcode) {
                return 2;
            } else {
                return 0;
            }
        }
        return 0;
    }


    protected void showUpdateDialog() {

        // The result codes are mapped to dialog types: a forced update (1) opens type 1, and an
        // optional update (2) opens type 0.
        int type = isNeedForceUpdateApp();
        switch (type) {
            case 0:
                break;
            case 1:
                displayUpdateDialog(1);
                break;
            case 2:
                displayUpdateDialog(0);
                break;
        }
    }

    /**
     * Type 1 is the forced form: it cannot be closed by tapping outside, shows only the neutral
     * button, and closing it finishes the host activity. Any other type shows the positive and
     * negative buttons.
     */
    private void displayUpdateDialog(int type) {
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_upgrade)
                .setScreenWidthAspect(getBaseActivity(), 0.9f)
                .setDimAmount(0.5f)
                .setCancelableOutside(type == 1 ? false : true)
                .setOnDismissListener(dialog -> {
                    if (type == 1 && getBaseActivity() != null) {
                        getBaseActivity().finish();
                    }
                })
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.tv_dialog_title, R.string.txt_update_app);
                    // Turns each literal backslash-n in the server text into a real line break; a
                    // missing "adr-content" entry throws a NullPointerException.
                    viewHolder.setText(R.id.tv_dialog_content, Constant.mVersionMap.get("adr-content").replace("\\n", "\n"));

                    if (type == 1) {
                        viewHolder.setGone(R.id.btn_Positive, false);
                        viewHolder.setGone(R.id.btn_Negative, false);
                        viewHolder.setVisible(R.id.btn_Neutral, true);
                        viewHolder.setText(R.id.btn_Neutral, R.string.btn_update_now);
                    } else {
                        viewHolder.setGone(R.id.btn_Positive, true);
                        viewHolder.setGone(R.id.btn_Negative, true);
                        viewHolder.setVisible(R.id.btn_Neutral, false);
                        viewHolder.setText(R.id.btn_Positive, R.string.btn_update_now);
                    }
                })
                .addOnClickListener(R.id.btn_Positive, R.id.btn_Negative, R.id.btn_Neutral)
                .setOnViewClickListener((vh, v, tDialog) -> {
                    // The update buttons open the download page but leave the dialog open, so a
                    // forced update stays on screen when the user returns.
                    switch (v.getId()) {
                        case R.id.btn_Positive:
                        case R.id.btn_Neutral:
                            navigatorApp();
                            break;
                        case R.id.btn_Negative:
                            tDialog.dismiss();
                            break;
                    }
                })
                .create()
                .show();
    }

    private void navigatorApp() {
        String url = Constant.mVersionMap.get("url");
        // An empty URL, or one that points directly at an .apk file, is replaced by the fixed
        // download page, so the user is always sent to a web page and not a file.
        if (TextUtils.isEmpty(url) || url.contains(".apk")) {
            url = Constant.OUT_DOWNLOAD_URL;
        }
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Hook for toolbar menu items; returning false means the item was not handled.
     */
    protected boolean onToolBarMenuClicked(MenuItem item) {
        return false;
    }

    /**
     * 前往用戶登錄界面
     */
    public void actionLoginPage(int state) {
        // Opens the login screen with the given state, using the current activity.
        LoginActivity.show(getActivity(), state);
    }

    public void toMessageList() {
        MessageListActivity.Companion.show(getActivity());
    }

    public void showErrorToast(com.weldefen.model.api.Error error) {
        if (error == null) {
            return;
        }
        // Only codes 400 and 500 show the network error toast; any other error, or null, is
        // ignored silently.
        if (error.errorCode() == 400 || error.errorCode() == 500) {
            ToastUtil.toastShort(mContext, R.string.error_net);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment library leaves a child screen's view in its container (a pager) when the parent
        // screen is removed; screens that keep their view add it to a container again when they come back.
        if (getView() != null && getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) getView().getParent()).removeView(getView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every subscription that was added while attached, so no callbacks reach this
        // fragment after it is destroyed.
        clearDisposable();
    }

    public void showSoftInput(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The Handler is bound to the calling thread's looper, so this must be called from a
        // thread with a looper, such as the main thread. The keyboard request is posted 150 ms
        // after focus is requested.
        new Handler().postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }, 150);
    }

    public void hideSoftInput(EditText editText) {
        if (getBaseActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and the field is attached to a
        // window; a detached fragment returns early.
        if (imm.isActive() && editText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    protected TDialog showCommonDialog(String msg) {
        // An empty or null message shows nothing and returns null, so callers must check the
        // result before using it.
        if (TextUtils.isEmpty(msg)) return null;
        return new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_fuel_error)
                .setCancelableOutside(true)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.wm_toast_custom_text, msg);
                })
                .setScreenWidthAspect(mContext, 0.8f)
                .setDimAmount(0.5f)
                .create()
                .show();
    }


    public void addDisposable(Disposable d) {
        // Covers calls that come before onAttach has created the pool.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // Once disposed, a CompositeDisposable disposes anything added to it later right away,
            // so subscriptions added after onDestroy are cancelled at once.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    /**
     * 显示隐私弹框
     */
    protected void showPrivacyDialog() {
        // Cannot be closed by tapping outside. Confirming records consent for the current mobile
        // number; declining clears the user's data and sends them to login.
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_first_privacy)
                .setCancelableOutside(false)
                .setScreenWidthAspect(mContext, 0.8f)
                .setDimAmount(0.5f)
                .addOnClickListener(R.id.tv_cancel, R.id.btn_confirm)
                .setOnBindViewListener(viewHolder -> {
                    TextView btnPositive = viewHolder.getView(R.id.tv_cancel);
                    TextView btnConfirm = viewHolder.getView(R.id.btn_confirm);

                    int colorDef = ContextCompat.getColor(mContext, R.color.colorAccent);
                    if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
                        // A server theme color, given as hex digits without the leading '#',
                        // replaces the accent color for both buttons and the links.
                        colorDef = Color.parseColor("#" + Constant.mThemeBgColor);
                        btnPositive.setTextColor(colorDef);
                        btnConfirm.setTextColor(colorDef);
                    }
                    TextView textView = viewHolder.getView(R.id.webview);

                    String msg = getString(R.string.dialog_privacy_missiles);
                    // The link positions depend on where the agreement text sits inside the full
                    // message; if it is not found, indexOf returns -1 and setSpan throws.
                    int startRegisterPos = msg.indexOf(getString(R.string.txt_user_agreement));
                    SpannableStringBuilder builder = new SpannableStringBuilder(msg);

                    ForegroundColorSpan span1 = new ForegroundColorSpan(colorDef);
                    // The message layout is fixed: the first link covers 4 characters from the
                    // match, and the second starts 7 characters after it. For example, a match at
                    // index 10 gives links at 10 to 14 and 17 to 21.
                    builder.setSpan(span1, startRegisterPos, startRegisterPos + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(colorDef);
                    builder.setSpan(span2, startRegisterPos + 7, startRegisterPos + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebInfo info = new WebInfo();
                            info.url = ApiGenerator.H5_REGISTER_AGREEMENT;
                            pushFragment(WebViewFragment.newInstance(info));

                        }

                        // The empty override skips ClickableSpan's default underline and link
                        // color, so the text keeps the color span set above.
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {

                        }
                    }, startRegisterPos, startRegisterPos + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebInfo info = new WebInfo();
                            info.url = ApiGenerator.H5_PRIVACY;
                            pushFragment(WebViewFragment.newInstance(info));

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {

                        }
                    }, startRegisterPos + 7, startRegisterPos + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(builder);

                })
                .setOnViewClickListener((vh, v, tDialog) -> {
                    switch (v.getId()) {
                        case R.id.btn_confirm:
                            //同意使用协议
                            SharedPreferencesManager.putPrivacyFlag(mContext, true, UserRepository.getMobile(mContext));
                            tDialog.dismiss();
                            break;
                        case R.id.tv_cancel:
                            tDialog.dismiss();
                            // Clears the cached user and global state before opening login with
                            // state 1.
                            UserRepository.clearCache(this.mContext);
                            Constant.resetGlobalOnLogOut(mContext);
                            LoginActivity.show(getBaseActivity(), 1);

                            break;
                        default:
                            break;
                    }
                })
                .create()
                .show();
    }

    protected boolean hasPrivacyFlag() {
        // Without a token or a mobile number there is no user to look up, so consent counts as not
        // given and false is returned.
        if (TextUtils.isEmpty(UserRepository.getToken(mContext)) || UserRepository.getMobile(mContext) == null) {
            return false;
        } else {
            return SharedPreferencesManager
                    .getPrivacyFlag(mContext, UserRepository.getMobile(mContext));
        }
    }

    protected RequestBody getRequestBody(Map<String, String> fields) {
        // Serializes the map to a JSON object, where an empty map becomes "{}", and wraps it as a
        // UTF-8 JSON request body; Gson leaves out entries whose value is null.
        Gson gson = new Gson();
        String json = gson.toJson(fields);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

}
