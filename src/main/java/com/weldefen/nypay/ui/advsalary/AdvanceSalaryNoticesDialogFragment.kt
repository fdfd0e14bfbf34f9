/*
 * Shows the salary advance notices as a web page in a dialog anchored to the bottom of the screen.
 * Its agree button gets the theme colours and calls a callback when tapped. newInstance shows the
 * dialog at once through KTBaseDialogFragment.show, so the caller sets the callback on the
 * returned instance after that.
 */
package com.weldefen.nypay.ui.advsalary

import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentManager

import com.weldefen.commons.ext.onClick
import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.KTBaseDialogFragment
import com.weldefen.model.api.ApiGenerator
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.lai.library.ButtonStyle

class AdvanceSalaryNoticesDialogFragment : KTBaseDialogFragment(), View.OnClickListener {

    /**
     * Must be set through setOnAgreeClickListener before the button is tapped; otherwise onClick
     * throws because the lateinit is still unset.
     */
    private lateinit var mOnAgreeClickListener: () -> Unit

    override fun getLayoutRes(): Int = R.layout.fragment_advance_salary_notices_dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so the value is in place when the base class's
        // onViewCreated runs.
        gravity = Gravity.BOTTOM
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        requireView().findViewById<ButtonStyle>(R.id.mBtnNoticesSalary).onClick(this)
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            requireView().findViewById<ButtonStyle>(R.id.mBtnNoticesSalary).setNormalColor("#" + Constant.mThemeBgColor)
            requireView().findViewById<ButtonStyle>(R.id.mBtnNoticesSalary).setPressedColor("#" + Constant.mThemeBgColor)
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            val color = Color.parseColor("#" + Constant.mThemeFontColor)
            requireView().findViewById<ButtonStyle>(R.id.mBtnNoticesSalary).setTextColor(color)
        }
        initWebView()
    }

    private fun initWebView() {
        // JavaScript is enabled for the page, while file access and file-URL access are turned
        // off.
        requireView().findViewById<WebView>(R.id.advSaNoticesWb).settings.apply {
            useWideViewPort = true
            allowFileAccess = false
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            javaScriptEnabled = true
        }
        // With LOAD_NO_CACHE the notices are fetched from the network each time and never taken
        // from the cache.
        requireView().findViewById<WebView>(R.id.advSaNoticesWb).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        requireView().findViewById<WebView>(R.id.advSaNoticesWb).webViewClient = object : WebViewClient() {
            // Returning false keeps link navigation inside this WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

            // Any load error ends in the same "no network" toast.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                ToastUtil.toastShort(activity, getString(R.string.network_no))
            }

            // Cancelling the handler stops the page from loading when its certificate fails.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }
        }
        requireView().findViewById<WebView>(R.id.advSaNoticesWb).loadUrl(ApiGenerator.H5_ADVANCE_NOTICES)
    }

    /**
     * Replaces any earlier callback; only the most recent one runs.
     */
    fun setOnAgreeClickListener(onAgreeClickListener: () -> Unit) {
        mOnAgreeClickListener = onAgreeClickListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mBtnNoticesSalary -> mOnAgreeClickListener()
        }
    }

    companion object {
        /**
         * show returns the dialog it displayed, which is cast back so the caller can attach the
         * agree callback.
         */
        fun newInstance(fm: FragmentManager): AdvanceSalaryNoticesDialogFragment {
            val f = AdvanceSalaryNoticesDialogFragment()
            return KTBaseDialogFragment.show(fm, f) as AdvanceSalaryNoticesDialogFragment
        }
    }
}
