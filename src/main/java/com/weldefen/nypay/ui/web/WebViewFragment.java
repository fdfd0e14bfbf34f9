/*
 * Hosts a web page described by a WebInfo argument and links it to native screens, payments and
 * file pickers. onCreate copies the WebInfo fields. onCreateView wraps the WebView in
 * FunctionalWebView, registers JSNativeBridge for page JavaScript, installs the chrome client and
 * then loads the page by POST or GET. Bridge methods run on a WebView binder thread, so each one
 * posts its work to the UI thread through mWebView. Payment outcomes go back into the page by
 * evaluating global result functions. Uploads share the pending ValueCallback fields between the
 * chrome client, the bottom popup, PhotoUtils and onActivityResult.
 */
package com.weldefen.nypay.ui.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.AppKeyBoardUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseActivity;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.http.HttpConfig;
import com.weldefen.nypay.http.RxUtils;
import com.weldefen.nypay.listener.event.ConsumptionOrderEvent;
import com.weldefen.nypay.listener.event.MainEvent;
import com.weldefen.nypay.listener.event.WelfareListEvent;
import com.weldefen.nypay.thridpay.alipay.AliPay;
import com.weldefen.nypay.thridpay.base.IPayCallback;
import com.weldefen.nypay.thridpay.base.PayParams;
import com.weldefen.nypay.thridpay.base.PayResp;
import com.weldefen.nypay.thridpay.wxpay.WXPay;
import com.weldefen.nypay.ui.bank.BankAddBindFragment;
import com.weldefen.nypay.ui.commodity.MyCommodityFragment;
import com.weldefen.nypay.ui.convenience.FuelMainFragment;
import com.weldefen.nypay.ui.convenience.TelephoneRechargingFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.utils.DeviceUtil;
import com.weldefen.nypay.utils.PhotoUtils;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.lai.library.ButtonStyle;
import com.timmy.tdialog.TDialog;

import java.util.HashMap;
import java.util.Objects;

import timber.log.Timber;

public class WebViewFragment extends BaseFragment {

    /**
     * Read from the "extra_obj" argument in onCreate and null when none was supplied; closeClick,
     * quickPay and the consignment dialog read it directly, so those paths need the fragment built
     * with a WebInfo.
     */
    private WebInfo mWebInfo;
    private String mUrl;
    private String mTitle;
    /**
     * Applied only in onCreateView, so progressVisible must be called before the view is created;
     * onProgressChanged shows the bar again on any progress regardless.
     */
    private boolean mProgressBarVisible = true;
    private boolean isTitleBold = false;

    /**
     * Filled by the page through setNavRight; a name equal to "bindCardExplain" makes the right
     * toolbar action open the bind-card popup, and any other name is called as a JavaScript
     * function with h5PushPageType as its only string argument.
     */
    private String h5CalledMethodName;
    private String h5PushPageType;
    /**
     * Copied from WebInfo.isQuickPay; when true, loadUrl uses POST even if postParam is empty.
     */
    private boolean mAccessQuickPay = false;
    private View mView;

    @BindView(R.id.iv_bar_close)
    ImageView mBarCloseView;

    @BindView(R.id.progress_horizontal)
    ProgressBar mProgressBar;

    @BindView(R.id.global_webview)
    WebView mWebView;

    /**
     * Exists only between onCreateView and onDestroy; every user outside that window checks for
     * null first.
     */
    FunctionalWebView mFunctionalWebView;

    /**
     * Optional receiver for FunctionalWebView load events; each forward checks it for null.
     */
    public interface OnWebPageListener {
        void onWebLoadFinish();

        void onWebLoadError(com.weldefen.model.api.Error error);
    }

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    /**
     * Uses the same "extra_obj" key that onCreate reads, so a fragment the system recreates gets
     * its WebInfo back.
     */
    public static WebViewFragment newInstance(WebInfo webInfo) {
        WebViewFragment f = new WebViewFragment();

        Bundle argument = new Bundle();
        argument.putParcelable("extra_obj", webInfo);
        f.setArguments(argument);

        return f;
    }

    /**
     * The context must be a BaseActivity or the cast throws. The new fragment replaces whatever
     * sits in rootResId and is tagged with the class simple name. commitAllowingStateLoss lets
     * this run after state is saved, but the transaction is then lost if the activity is restored.
     */
    public static void show(Context context, int rootResId, WebInfo webInfo) {
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        final Bundle bundle = new Bundle();
        bundle.putParcelable("extra_obj", webInfo);

        final WebViewFragment transactionFragment = WebViewFragment.newInstance();
        transactionFragment.setArguments(bundle);
        fragmentTransaction.replace(rootResId, transactionFragment, WebViewFragment.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    public WebViewFragment() {
        super();
    }

    public WebViewFragment toolbarVisible(boolean visible) {
        return this;
    }

    public WebViewFragment progressVisible(boolean visible) {
        mProgressBarVisible = visible;
        return this;
    }


    /**
     * Has an effect only once onCreateView has built FunctionalWebView; called earlier it just
     * returns this.
     */
    public WebViewFragment isNativeLoad(boolean isNative) {
        if (mFunctionalWebView != null) {
            mFunctionalWebView.isLoadNative(isNative);
        }
        return this;
    }

    /**
     * getPackageInfo throws when packageName is not installed, and the catch then falls through to
     * a VIEW intent for url. With the package present the deep link is opened instead: installed
     * gives the deepLink intent, absent gives the url intent.
     */
    private Intent getOpenActivityIntent(String packageName, String deepLink, String url) {
        try {
            final PackageManager packageManager = getActivity().getPackageManager();
            packageManager.getPackageInfo(packageName, 0);

            return new Intent(Intent.ACTION_VIEW, Uri.parse((deepLink)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse((url)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no WebInfo the fields keep their defaults: no title, not bold, no
        // quick pay.
        Bundle argument = getArguments();
        if (null == argument) {
            return;
        }
        mWebInfo = argument.getParcelable("extra_obj");
        if (mWebInfo == null) {
            return;
        }
        mUrl = mWebInfo.url;
        mTitle = mWebInfo.title;
        isTitleBold = mWebInfo.isTitleBold;
        mAccessQuickPay = mWebInfo.isQuickPay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must run before any bound view is touched, and
        // FunctionalWebView must exist before the bridge, the chrome client and loadUrl use it.
        mView = inflater.inflate(R.layout.fragment_webview, container, false);

        ButterKnife.bind(this, mView);
        initBaseStatusFont(true);
        setStandAloneToolbar(mView, R.drawable.bar_ic_back);
        setStandaloneToolbarTitleStyle(isTitleBold);
        setProgressBarVisibility(mProgressBarVisible);
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);


        mFunctionalWebView = new FunctionalWebView(mWebView, new FunctionalWebView.WebViewEventListener() {
            @Override
            public void onWebLoadFinish() {
                if (mOnWebPageListener != null) {
                    mOnWebPageListener.onWebLoadFinish();
                }
            }

            @Override
            public void onWebLoadError(com.weldefen.model.api.Error error) {
                if (mOnWebPageListener != null) {
                    mOnWebPageListener.onWebLoadError(error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.e(url);
                displayBarCloseItem();
                // The go-back link pops this fragment but does not return early, so the URL still
                // runs through the map check and, if it does not match, false lets the WebView
                // handle it as well.
                if ((url).contains("noahpay://goback")) {
                    popupTopFragment();
                }
                // The map link is opened in another app only when DeviceUtil reports the map
                // package installed; otherwise a long toast asks the user to install it. Returning
                // true in both cases stops the WebView from loading the scheme itself.
                if ((url).contains("androidamap://navi")) {
                    if (DeviceUtil.isInstalled("com.autonavi.minimap", mContext)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        ToastUtil.toastLong(mContext, "请安装高德地图用于导航");
                    }
                    return true;
                }
                return false;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page rechecks back history, because navigation inside the page
                // changes whether the close icon is useful.
                displayBarCloseItem();
            }
        });

        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);

        // One bridge object is registered twice, under FunctionalWebView's default name and as
        // "nyf", so page scripts can reach it by either name; mPageListener is attached as its
        // event listener.
        JSNativeBridge jsNativeBridge = new JSNativeBridge();
        jsNativeBridge.setOnPageEventListener(mPageListener);
        mFunctionalWebView.addBindingInterface(jsNativeBridge);
        mFunctionalWebView.addBindingInterface(jsNativeBridge, "nyf");
        mFunctionalWebView.setWebChromeClient(mWebChromeClient);
        mFunctionalWebView.addJavascriptEvent();
        // The close icon is refreshed after the load starts; a fresh WebView has no back history,
        // so it starts hidden.
        loadUrl();
        displayBarCloseItem();
        // PhotoUtils is created here, so onActivityResult depends on onCreateView having run
        // first.
        initPhotoUtils();
        // title_right comes from the base fragment and is shown only after setNavRight; for method
        // "foo" and page type "order" the else branch evaluates javascript:foo("order").
        title_right.setOnClickListener(view -> {
            if ("bindCardExplain".equals(h5CalledMethodName)) {
                PopupWindowUtils.showPopWindowCenter(getActivity(), getShowView());
            } else {
                mWebView.evaluateJavascript("javascript:" + h5CalledMethodName + "(\"" + h5PushPageType + "\")", null);
            }
        });

        return mView;
    }

    private void displayConsignmentDialog() {

        // Modal dialog after a consignable purchase: confirm pops one fragment and opens
        // MyCommodityFragment with 1. Cancel routes on mWebInfo.vtype: "gas" and "mobile" swap
        // this page for the fuel or phone top-up screen, and any other value calls pickup. The tip
        // opens a new WebViewFragment at the consignment explanation URL.
        TDialog tDialog = new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_stand)
                .setScreenWidthAspect(getBaseActivity(), 0.8f)
                .setDimAmount(0.3f)     //调节灰色背景透明度[0-1]
                .setCancelableOutside(false)
                .setOnKeyListener((dialog, keyCode, event) -> {
                    // Returning true for the back key consumes it, and setCancelableOutside(false)
                    // blocks outside taps, so only a button can close the dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                })
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.btn_confirm, "马上寄售");
                    viewHolder.setText(R.id.btn_cancel, "现在提货");
                    viewHolder.setText(R.id.title, "该商品可寄售，是否立即寄售");
                    viewHolder.setVisible(R.id.mTip, true).setText(R.id.mTip, R.string.txt_consignment_tip);
                })
                .addOnClickListener(R.id.btn_confirm, R.id.btn_cancel, R.id.mTip)//点击事件
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    // Every click dismisses the dialog before its branch runs, so a pushed or
                    // popped fragment never sits under a live dialog.
                    dialog.dismiss();
                    switch (view.getId()) {
                        case R.id.btn_confirm:
                            popBackCountFragment(1);
                            pushFragment(MyCommodityFragment.Companion.getInstance(1));
                            break;
                        case R.id.btn_cancel:
                            dialog.dismiss();
                            switch (mWebInfo.vtype) {
                                case "gas"://跳到加油
                                    popupTopFragment();
                                    pushFragment(FuelMainFragment.Companion.instance("2", "3"));
                                    break;
                                case "mobile"://跳到话费充值
                                    popupTopFragment();
                                    pushFragment(TelephoneRechargingFragment.Companion.getInstance("1"));
                                    break;
                                default:
                                    pickup();
                                    break;
                            }

                            break;
                        case R.id.mTip:
                            WebInfo webInfo = new WebInfo();
                            webInfo.url = ApiGenerator.H5_CONGISN_EXPLAIN;
                            pushFragment(newInstance(webInfo));
                            break;

                    }
                })
                .create();
        tDialog.show();
    }

    //提货
    private void pickup() {
        // Sends updateStatus for mWebInfo.orderId, delivers the result on the main thread through
        // RxUtils.main and observes it with an ObserverFragment bound to this fragment;
        // requireNonNull throws if getApiService returns null, and success shows a long toast.
        Objects.requireNonNull(HttpConfig.INSTANCE.getApiService()).updateStatus(mWebInfo.orderId).compose(RxUtils.INSTANCE.main()).subscribe(new RxUtils.ObserverFragment<Object>(this, true) {
            @Override
            public void onSuccess(Object object) {
                ToastUtil.toastLong(mContext, "提货成功");
            }
        });

    }

    private void loadUrl() {
        HashMap<String, String> headers = new HashMap<>();
        // A non-empty postParam or the quick-pay flag chooses POST with mWebInfo.url; otherwise it
        // is a GET of mUrl with an empty header map. For example postParam "a=1" posts, while an
        // empty postParam without quick pay loads by GET.
        if (mWebInfo != null && (!TextUtils.isEmpty(mWebInfo.postParam) || mAccessQuickPay)) {
            mFunctionalWebView.postUrl(mWebInfo.url, mWebInfo.postParam);
        } else {
            mFunctionalWebView.loadUrl(mUrl, false, headers);
        }
    }


    private void displayBarCloseItem() {
        // Visible only when the WebView has back history, so the icon lets the user leave a
        // multi-page flow in one tap.
        mBarCloseView.setVisibility(mFunctionalWebView != null
                && mFunctionalWebView.canGoBack() ? View.VISIBLE
                : View.GONE);
    }

    public void setProgressBarVisibility(boolean visible) {
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNavigationIconClicked() {
        // The toolbar back arrow first walks WebView history and pops the fragment only from the
        // first page.
        if (!onBackPressed()) {
            popupTopFragment();
        }
    }

    /**
     * Returns true when it used the back press to navigate WebView history; false leaves the back
     * handling to the caller.
     */
    public boolean onBackPressed() {
        if (mFunctionalWebView != null && mFunctionalWebView.canGoBack()) {
            mFunctionalWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the wrapped WebView and drops the reference, so the null checks in
        // onBackPressed, displayBarCloseItem and isNativeLoad then skip it.
        if (mFunctionalWebView != null) {
            mFunctionalWebView.destroy();
            mFunctionalWebView = null;
        }
    }

    @OnClick(R.id.iv_bar_close)
    void closeClick() {
        // Hides the keyboard before leaving. Inside WebViewActivity the whole activity finishes;
        // otherwise pageBackNum fragments are popped, so the caller decides how many screens one
        // tap unwinds.
        AppKeyBoardUtil.hideInputMethod(getBaseActivity());
        if (getBaseActivity() instanceof WebViewActivity) {
            getBaseActivity().finish();
        } else {
            popBackCountFragment(mWebInfo.pageBackNum);
        }
    }

    private OnWebPageListener mOnWebPageListener;

    public void setOnWebPageListener(OnWebPageListener onWebPageListener) {
        mOnWebPageListener = onWebPageListener;
    }

    @Override
    protected void pageStart(String... params) {
        // Ignores the passed params and reports this class's canonical name together with the tag
        // from getPageTag.
        super.pageStart(getClass().getCanonicalName(), getPageTag());
    }

    @Override
    protected void pageEnd(String... params) {
        super.pageEnd(getClass().getCanonicalName(), getPageTag());
    }

    /**
     * Prefers a non-empty cardType, then the title, which may itself be null or empty, and returns
     * "" when there is no WebInfo.
     */
    private String getPageTag() {
        if (mWebInfo != null) {
            if (!TextUtils.isEmpty(mWebInfo.cardType)) {
                return mWebInfo.cardType;
            } else {
                return mWebInfo.title;
            }
        }
        return "";
    }

    /**
     * JavaScript 调用Native
     **/
    class JSNativeBridge {

        /**
         * Receives the page listener in onCreateView; the bridge methods shown here never call it.
         */
        private OnPageEventListener mEventListener;

        void setOnPageEventListener(OnPageEventListener l) {
            mEventListener = l;
        }

        @JavascriptInterface
        public void setNavRight(String content, String method, String pageType) {
            // The method name and page type are stored right away on the binder thread; only the
            // view changes are posted to the UI thread.
            Timber.e("setNavRight:" + content + ">>>>" + pageType);
            h5PushPageType = pageType;
            h5CalledMethodName = method;
            mWebView.post(() -> {
                title_right.setVisibility(View.VISIBLE);
                title_right.setText(content);
            });

        }

        @JavascriptInterface
        public void rapidPayResult(String state) {//快捷申购返回js
            mWebView.post(() -> {
                // Only state "03" has an effect: cardType "1" also opens the consignment dialog,
                // and every "03" posts WelfareListEvent(true) on RxBus so list screens refresh.
                if (state.equals("03")) {
                    if (mWebInfo != null && "1".equals(mWebInfo.cardType)) {//静态卡
                        displayConsignmentDialog();
                    }
                    RxBus.getInstance().post(new WelfareListEvent(true));
                }
            });
        }

        @JavascriptInterface
        public void addBankCard() {
            mWebView.post(() -> pushFragment(BankAddBindFragment.getInstance()));
        }

        @JavascriptInterface
        public void quickPay(String state) {
            mWebView.post(() -> {
                // This page is popped before the result page is pushed, so back from the result
                // skips the web page. Status is 0 for "success" and 2 otherwise. PayResp falls
                // back to ("", 0) when orderId is empty, and mWebInfo.orderId is read there before
                // the null check below.
                popupTopFragment();
                PayResp payResp = TextUtils.isEmpty(mWebInfo.orderId) ? new PayResp("", 0) : new PayResp(mWebInfo.orderId, mWebInfo.responseType);
                PayParams payParams = null;
                if (mWebInfo != null) {
                    // cardType "1" builds QUICKPAY params from the order id and responseType;
                    // other cards reuse nyfPayInfo, and payParams stays null when neither applies.
                    if ("1".equals(mWebInfo.cardType)) {
                        payParams = new PayParams("QUICKPAY", mWebInfo.orderId, "", "xyz", "-001", "", "1", "", mWebInfo.responseType);
                    } else if (mWebInfo.nyfPayInfo != null) {
                        payParams = mWebInfo.nyfPayInfo;
                    }
                }
                pushFragment(PayCommonResultFragment.Companion.newInstance(TextUtils.equals(state, "success") ? 0 : 2, payResp, payParams));
            });
        }


        @JavascriptInterface
        public void toLogin() {
            mWebView.post(() -> LoginActivity.show(getBaseActivity(), 1, String.valueOf(401)));
        }

        @JavascriptInterface
        public void toReloadOrder() {
            // Subscribers to ConsumptionOrderEvent on RxBus reload their order data; the page gets
            // nothing back.
            mWebView.post(() -> RxBus.getInstance().post(new ConsumptionOrderEvent(true)));
        }


        @JavascriptInterface
        public void toClose() {
            // Same exit rule as closeClick, but it always pops just one fragment and leaves the
            // keyboard alone.
            mWebView.post(() -> {
                if (getActivity() instanceof WebViewActivity) {
                    getActivity().finish();
                } else {
                    popupTopFragment();
                }
            });
        }


        @JavascriptInterface
        public void close2Transfer() {
            mWebView.post(() -> {
                if (getActivity() instanceof WebViewActivity) {
                    getActivity().finish();
                } else {
                    // Outside WebViewActivity, the shared Constant.mTransTabIndex is set and
                    // MainEvent(1) is posted before popping, so the main screen can switch tabs
                    // once it returns to view.
                    Constant.mTransTabIndex = 1;
                    RxBus.getInstance().post(new MainEvent(1));
                    popupTopFragment();
                }
            });
        }

        /**
         * 支付宝支付
         */
        @JavascriptInterface
        public void aliPay(String orderParam) {
            // process toggles the loading indicator. The page's global aliPayResult is called with
            // 1 only for a successful response and with 0 for cancel, failure or an unsuccessful
            // response, so the page must define that function.
            mWebView.post(() -> AliPay.Companion.getInstance().pay(getBaseActivity(), orderParam, new IPayCallback() {
                @Override
                public void process(boolean state) {
                    displayLoading(state);
                }

                @Override
                public void cancel() {
                    mFunctionalWebView.getWebView().evaluateJavascript("javascript:aliPayResult(0)", null);
                }

                @Override
                public void failed(int code, String msg) {
                    mFunctionalWebView.getWebView().evaluateJavascript("javascript:aliPayResult(0)", null);
                }

                @Override
                public void result(ApiResponse<PayResp> response) {
                    if (response.isSuccess()) {
                        mFunctionalWebView.getWebView().evaluateJavascript("javascript:aliPayResult(1)", null);
                    } else {
                        mFunctionalWebView.getWebView().evaluateJavascript("javascript:aliPayResult(0)", null);
                    }
                }

            }));

        }

        /**
         * 微信支付
         */
        @JavascriptInterface
        public void wxPay(String orderInfo) {
            // Same callback pattern as aliPay, reporting through the page's global wxPayResult
            // function.
            mWebView.post(() -> WXPay.Companion.getInstance().pay(getBaseActivity(), orderInfo, new IPayCallback() {

                @Override
                public void process(boolean state) {
                    displayLoading(state);
                }

                @Override
                public void cancel() {
                    mFunctionalWebView.getWebView().evaluateJavascript("javascript:wxPayResult(0)", null);
                }

                @Override
                public void failed(int code, String msg) {
                    mFunctionalWebView.getWebView().evaluateJavascript("javascript:wxPayResult(0)", null);
                }

                @Override
                public void result(ApiResponse<PayResp> response) {
                    if (response.isSuccess()) {
                        mFunctionalWebView.getWebView().evaluateJavascript("javascript:wxPayResult(1)", null);
                    } else {
                        mFunctionalWebView.getWebView().evaluateJavascript("javascript:wxPayResult(0)", null);
                    }
                }

            }));

        }


    }

    /**
     * Events for opening external content; mPageListener is the implementation attached to the
     * bridge.
     */
    public interface OnPageEventListener {
        void onBrowse(String packageName, String deepLink, String url);

        void onBrowseAll(String url);

    }

    /**
     * No-op base so an anonymous subclass overrides only the methods it needs.
     */
    private static class SimpleOnPageEventListener implements OnPageEventListener {

        @Override
        public void onBrowse(String packageName, String deepLink, String url) {

        }

        @Override
        public void onBrowseAll(String url) {

        }
    }

    private final OnPageEventListener mPageListener = new SimpleOnPageEventListener() {
        @Override
        public void onBrowse(String packageName, String deepLink, String url) {
            // An empty deep link is ignored. http and https deep links load inside this WebView,
            // and any other scheme starts an activity whose intent falls back to url when
            // packageName is not installed.
            mWebView.post(() -> {
                if (TextUtils.isEmpty(deepLink)) {
                    return;
                }

                if (deepLink.startsWith("http://") || deepLink.startsWith("https://")) {
                    mFunctionalWebView.loadUrl(deepLink, false);
                } else {
                    startActivity(getOpenActivityIntent(packageName, deepLink, url));
                }
            });
        }

        @Override
        public void onBrowseAll(String url) {
            // Opens url in a separate WebViewActivity; unlike onBrowse it does not post to the UI
            // thread.
            WebViewActivity.show(mContext, url);
        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Hold the full-screen custom view and its callback between onShowCustomView and
        // onHideCustomView; both are null when the WebView is shown normally.
        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            Fragment fg = WebViewFragment.this;
            // Location access is requested for both fine and coarse permission; only a grant
            // invokes the callback, allowing this origin without remembering the choice.
            Permissions4M.get(WebViewFragment.this).requestForce(true).requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).requestCodes(1, 2).requestListener(new ListenerWrapper.PermissionRequestListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    callback.invoke(origin, true, false);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    ToastUtil.toastShort(fg.getActivity(), fg.getString(R.string.get_permission_denied));
                }

                @Override
                public void permissionRationale(int requestCode) {
                    ToastUtil.toastShort(fg.getActivity(), fg.getString(R.string.please_open_permission));
                }
            }).request();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Any progress shows the bar again, even after progressVisible(false), and 100 hides
            // it: progress 40 leaves it visible at 40, then 100 hides it.
            if (mProgressBar.getVisibility() == View.GONE) {
                setProgressBarVisibility(true);
            }
            mProgressBar.setProgress(progress);
            if (progress == 100) {
                setProgressBarVisibility(false);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // While a custom view is already showing, a new request makes the current callback
            // hide and returns without showing the new view.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }

            // The custom view takes the WebView's place in the same parent, so the page is
            // detached but kept alive.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            parent.addView(view);
            myView = view;
            myCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }

                // addView without an index appends mWebView as the parent's last child rather than
                // at its earlier position.
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(mWebView);
                myView = null;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is used unless isShowLocalTitle is set, and a title containing "http"
            // is skipped; otherwise, or with no WebInfo, a non-empty local mTitle is shown.
            if (mWebInfo != null && !mWebInfo.isShowLocalTitle) {
                if (!TextUtils.isEmpty(title) && title.contains("http")) {
                    return;
                }
                setStandaloneToolbarTitle(title);
            } else {
                if (!TextUtils.isEmpty(mTitle)) {
                    setStandaloneToolbarTitle(mTitle);
                }
            }
        }


        // Not an override: older WebView versions call this single-Uri method by name, so its
        // signature must stay exactly as it is.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            openImageChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Returning true claims the callback, which then has to receive exactly one value, a
            // chosen Uri or null, before a later chooser can work.
            uploadMessageAboveL = valueCallback;
            openImageChooser();
            return true;
        }
    };

    //-----------------file chooser start

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set when the user taps a popup button, so the dismiss listener can tell a button press from
     * an outside tap; it is reset after every dismissal.
     */
    private boolean uploadMessageAboveLTag;

    private void openImageChooser() {
        // The chooser view is inflated once and reused; an outside-tap dismissal cancels the
        // pending upload with null.
        if (mImageChooserView == null) {
            initImageChooser();
        }
        PopupWindowUtils.showPopWindowBottom(getActivity(), mImageChooserView, () -> {
            if (!uploadMessageAboveLTag) {
                cancelFilePathCallback();
            }
            uploadMessageAboveLTag = false;
        });
    }

    private View mImageChooserView;
    private PhotoUtils photoUtils;

    private void initPhotoUtils() {
        photoUtils = new PhotoUtils(this, false, null);
        // A picked image goes to whichever callback is pending, the single-Uri one first, with the
        // array form wrapped as one element or null; each is cleared after use so it receives one
        // value only.
        photoUtils.setOnImageSelectListener(uri -> {
            Uri[] uris = uri == null ? null : new Uri[]{uri};
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            } else if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(uris);
                uploadMessageAboveL = null;
            }

        });
    }

    private void initImageChooser() {
        mImageChooserView = View.inflate(getActivity(), R.layout.pop_head_set, null);
        View photo_camera = mImageChooserView.findViewById(R.id.photo_camera);
        View photo_select = mImageChooserView.findViewById(R.id.photo_select);
        View photo_cancel = mImageChooserView.findViewById(R.id.photo_cancel);
        photo_camera.setOnClickListener(v -> {
            // The tag must be set before dismiss, because dismiss triggers the listener that would
            // otherwise cancel the callback before PhotoUtils returns a photo.
            uploadMessageAboveLTag = true;
            PopupWindowUtils.dismiss();
            photoUtils.startToCameraPhoto();
        });
        photo_select.setOnClickListener(v -> {
            uploadMessageAboveLTag = true;
            PopupWindowUtils.dismiss();
            photoUtils.startToSelectPhoto();
        });
        photo_cancel.setOnClickListener(v -> {
            uploadMessageAboveLTag = true;
            PopupWindowUtils.dismiss();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to PhotoUtils, which matches its own request codes.
        photoUtils.onActivityResult(requestCode, resultCode, data);

    }

    private void cancelFilePathCallback() {
        // Passing null is how a WebView file callback is told the choice was cancelled; clearing
        // it afterwards keeps it from being answered twice.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    //-----------------file chooser end


    public View getShowView() {
        View view = View.inflate(getActivity(), R.layout.pop_bind_card, null);
        ButtonStyle btn = view.findViewById(R.id.pop_btn);
        // Theme colors are hex strings without a leading "#": "FF6600" becomes "#FF6600". Empty
        // values keep the layout defaults, and a malformed font color makes Color.parseColor
        // throw.
        String fontColor = Constant.mThemeFontColor;
        String bgColor = Constant.mThemeBgColor;
        if (!TextUtils.isEmpty(bgColor)) {
            btn.setNormalColor("#" + bgColor);
            btn.setPressedColor("#" + bgColor);
        }
        if (!TextUtils.isEmpty(fontColor)) {
            btn.setTextColor(Color.parseColor("#" + fontColor));
        }
        btn.setOnClickListener(v -> PopupWindowUtils.dismiss());
        return view;
    }
}
