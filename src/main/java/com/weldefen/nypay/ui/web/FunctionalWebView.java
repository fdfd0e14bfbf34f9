/*
 * Wraps a WebView passed in by the caller and configures it once in the constructor. It installs a
 * WebViewClient that forwards navigation, page-start and page-finish callbacks to a
 * WebViewEventListener, and reports load errors to that listener with a null error. Network images
 * are blocked while the first page loads and are allowed once a page finishes. The remaining
 * methods delegate directly to the WebView: loading or posting URLs, binding JavaScript objects,
 * scrolling, visibility, history, and saving or restoring state. destroy is meant to be the last
 * call, because a destroyed WebView cannot be used again.
 */
package com.weldefen.nypay.ui.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.nypay.NYApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import timber.log.Timber;

/**
 * WebView 封装
 * <p>
 * 支持增加bindingObject关联js实现的对象
 */
public class FunctionalWebView {

    /**
     * Every public method delegates to this view. It is assigned only in the constructor.
     */
    private WebView mWebView;
    /**
     * The error and load-finish paths check this for null, but onPageStarted, onPageFinished and
     * shouldOverrideUrlLoading call it directly, so callers must pass a non-null listener.
     */
    private final WebViewEventListener mListener;

    /**
     * Default name for the JavaScript interface. The one-argument addBindingInterface uses it, and
     * destroy removes only this name.
     */
    private static final String NOAHWM_ANDROID = "APP";
    public static final String BIND_PAY = "nyf";

    private boolean isLoadNative = false;
    /**
     * Read by initWebView to block images at startup, and by onPageFinished to decide whether to
     * unblock them.
     */
    boolean mBlockLoadingNetworkImage = true;


    public interface WebViewEventListener {

        void onWebLoadError(com.weldefen.model.api.Error error);

        boolean shouldOverrideUrlLoading(final WebView view, String url);

        void onPageStarted(final WebView webView, String url, Bitmap favicon);

        void onPageFinished(final WebView webView, String url);

        void onWebLoadFinish();

    }

    /**
     * Settings and the client are applied here at once, so the WebView must already be created and
     * attached to a context before this wrapper is built.
     */
    public FunctionalWebView(WebView webView, WebViewEventListener listener) {
        this.mWebView = webView;
        this.mListener = listener;
        initWebView();
    }

    private void initWebView() {

        // The anonymous client below also captures this local to re-enable image loading.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network rather than use cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false); //隐藏WebView点击出现的放大图标
        webSettings.setDisplayZoomControls(false);
        // Images start blocked so the page text renders first. They are unblocked in
        // onPageFinished.
        webSettings.setBlockNetworkImage(mBlockLoadingNetworkImage);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content modes exist only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // On KitKat and later, a hardware layer is used only when DeviceUtil allows it; otherwise
        // the default layer type is kept. Older versions are forced onto a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DeviceUtil.canUseHardwareAccelerateForWebView()) {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            // minimum as TYPE SOFTWARE
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("should override url loading %s", url);
                // The listener's answer is returned as is: true stops the WebView from loading the
                // URL itself, false lets it continue.
                return mListener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);

                mListener.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The listener gets onWebLoadFinish before onPageFinished for the same page.
                if (mListener != null) {
                    mListener.onWebLoadFinish();
                }

                // 首次加载完成后，允许加载网络图片
                if (mBlockLoadingNetworkImage == true) {
                    // Lifts the image block set in initWebView, so images on the finished page now
                    // load.
                    mWebView.getSettings().setBlockNetworkImage(false);
                }
                // initWebView already turns this on, so this only matters if a caller disabled it
                // through getWebSettings.
                if (!webSettings.getLoadsImagesAutomatically())
                    webSettings.setLoadsImagesAutomatically(true);
                mListener.onPageFinished(webView, url);
            }

            private String getAssetsJs() {

                String jsContent = "";
                try {
                    String path = "androidhtml.js";
                    InputStream is = NYApplication.getInstance().getAssets().open(path);  //获取assets目录下的js文件
                    int len = -1;

                    byte[] buf = new byte[1024];

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // Copies the asset in 1024-byte chunks until read returns -1 at end of stream.
                    // An IOException leaves the result as an empty string.
                    while ((len = is.read(buf)) > 0) {

                        baos.write(buf, 0, len);

                    }

                    jsContent = baos.toString();

                    is.close();
                    baos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                return jsContent;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mListener != null) {
                    handleWebViewRequestError(errorCode);
                }
            }

            private void handleWebViewRequestError(int errorType) {

                mListener.onWebLoadError(null);
            }


            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                String url = view.getOriginalUrl();
            }

            // On a certificate error the load is cancelled. No listener callback is made, so the
            // page simply does not load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError
                    error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    /**
     * Returns the live settings object, so changes take effect on the wrapped WebView directly.
     */
    public WebSettings getWebSettings() {
        return mWebView.getSettings();
    }

    public void addBindingInterface(Object object) {
        addBindingInterface(object, NOAHWM_ANDROID);
    }

    public void addBindingInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void addJavascriptEvent() {

    }

    /**
     * When needReload is true, the cache, including its disk files, is cleared before loading. The
     * map is sent as extra HTTP request headers and may be null.
     */
    public void loadUrl(String url, boolean needReload, Map<String, String> param) {
        if (needReload) {
            mWebView.clearCache(true);
        }
        mWebView.loadUrl(url, param);
        Timber.d("weburl %s", url);
    }

    public void loadUrl(String url, boolean needReload) {
        loadUrl(url, needReload, null);
    }

    /**
     * The body is param's bytes in the platform default charset, so param must not be null.
     * needReload clears the cache first, as in loadUrl.
     */
    public void postUrl(String url, String param, boolean needReload) {
        if (needReload) {
            mWebView.clearCache(true);
        }
        Timber.d("postUrl>>" + url);
        mWebView.postUrl(url, param.getBytes());
    }

    public void postUrl(String url, String param) {
        postUrl(url, param, false);
    }

    /**
     * The last argument is passed on as the WebView's history URL.
     */
    public void loadDataWithBaseURL(String url, String html, String mimeType, String encoding, String versionUrl) {
        mWebView.loadDataWithBaseURL(url, html, mimeType, encoding, versionUrl);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        mWebView.setWebChromeClient(webChromeClient);
    }

    /**
     * Returns the same value as getScrollY.
     */
    public int getScrollPosition() {
        return mWebView.getScrollY();
    }

    /**
     * Jumps to the given vertical offset without animating.
     */
    public void scrollToPosition(int position) {
        mWebView.setScrollY(position);
    }

    public int getVisibility() {
        return mWebView.getVisibility();
    }

    public void setVisibility(int visibility) {
        mWebView.setVisibility(visibility);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    /**
     * Removes child views and the default interface before destroying the view. Any exception is
     * printed and swallowed. Interfaces added under other names are not removed here.
     */
    public void destroy() {
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                mWebView.removeJavascriptInterface(NOAHWM_ANDROID);
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Pairs with saveState. The bundle must come from saveState on a WebView.
     */
    public void restoreState(Bundle savedInstanceState) {
        mWebView.restoreState(savedInstanceState);
    }

    public int getScrollY() {
        return mWebView.getScrollY();
    }

    public void saveState(Bundle outState) {
        mWebView.saveState(outState);
    }

    public void isLoadNative(boolean isLoadNative) {
        this.isLoadNative = isLoadNative;
    }

    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }
}
