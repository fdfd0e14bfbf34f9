/*
 * Drives a fare withdrawal from the wallet balance passed in as arguments. onCreate builds the
 * presenter and asks for draw info, and the type 6 branch of responseSuccess then shows the
 * screen, stores the DrawInfo and decides whether the agreement checkbox is needed. Pressing the
 * button checks the amount against the balance, then opens a pay password dialog whose callback
 * sends the order through the presenter. A type 71 response, or an error with status code 7,
 * pushes the detail page. mDrawInfo must be set by the type 6 response before postExtract or
 * showPayDialog reads it.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.weldefen.commons.filter.CashierInputFilter
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.BaseDialogFragment
import com.weldefen.model.api.ApiGenerator
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.DrawInfo
import com.weldefen.model.vo.FareWithdrawResult
import com.weldefen.model.vo.WalletInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment
import com.weldefen.nypay.ui.web.WebViewFragment
import kotlinx.android.synthetic.main.loan_fragment_direct_withdraw.*

class DirectAwbWithFragment : KtBaseFragment(), View.OnClickListener, FareContract.View {
    // Set only in the type 6 branch of responseSuccess and read when a withdrawal is validated and
    // sent.
    private lateinit var mDrawInfo: DrawInfo
    // Filled in initView from the "extra_obj" argument that newInstance stores.
    private lateinit var mWalletInfo: WalletInfo
    private var mPresenter: FarePresenter? = null
    // Starts true, so the button needs a checked agreement until the draw info says signing is not
    // needed.
    private var isNeedSign = true
    override fun getLayoutId() = R.layout.loan_fragment_direct_withdraw

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built only once per instance, so an existing one is kept.
        if (mPresenter == null) {
            val component = DaggerFareComponent.builder().applicationComponent(appComponent)
                    .farePresenterModule(FarePresenterModule(this)).build()
            mPresenter = component.farePresenter
        }
        // The type 6 branch of responseSuccess is where a DrawInfo result is accepted and the
        // screen made visible.
        mPresenter?.queryDrawInfo()
    }

    override fun initView() {
        mClearText.setOnClickListener(this)
        mExtractFareButton.setOnClickListener(this)
        mExtractValue.filters = arrayOf<InputFilter>(CashierInputFilter())
        mExtractValue.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                checkButtonEnable()
                // A null editable also counts as enabled. Only an empty text disables the clear
                // button.
                mClearText.isEnabled = s == null || s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        mAgreementCheckBox.isChecked = false
        mAgreementCheckBox.setOnCheckedChangeListener { _, _ -> checkButtonEnable() }
        //arguments为WalletInfo
        mWalletInfo = (arguments?.getParcelable<WalletInfo>("extra_obj")) ?: throw NullPointerException()
        var walletBalance = mWalletInfo.walletBalance
        // The amount is prefilled with the whole balance only when it parses above zero, and the
        // cursor is moved to the end of that text.
        if (walletBalance != null && walletBalance.toDouble() > 0) {
            mExtractValue.setText(DoubleFormatTool.getDoubleFormat(walletBalance.toDouble()).toString())
            mExtractValue.setSelection(mExtractValue.text.toString().length)
        }
    }

    private fun checkButtonEnable() {
        // For example, text "10" with isNeedSign false enables the button whatever the checkbox
        // shows. With isNeedSign true and the box unchecked it stays disabled.
        mExtractFareButton.isEnabled = !TextUtils.isEmpty(mExtractValue.text) && (mAgreementCheckBox.isChecked || !isNeedSign)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mClearText -> mExtractValue.setText("")
            R.id.mExtractFareButton -> postExtract()
        }
    }

    /**
     * 提取申请
     */
    private fun postExtract() {
        val value = mExtractValue.text.toString()
        // Entry and balance are rounded the same way so they compare on one scale. The checks run
        // in order, and the first that matches shows its toast and stops the request.
        val enterValue = DoubleFormatTool.getRoundHalfUpDouble(value)
        val balance = mWalletInfo.walletBalance
        val walletDouble = DoubleFormatTool.getRoundHalfUpDouble(balance)
        when {
            enterValue <= 0 -> {
                ToastUtil.toastShort(mContext, "请输入正确的金额")
            }
            enterValue > walletDouble -> {
                ToastUtil.toastShort(mContext, "提取金额不能大于账户余额")
            }
            mDrawInfo.protocolNum == null -> {
                ToastUtil.toastShort(mContext, "协议号错误")
            }
            else -> {
                // The raw text is sent on, not the rounded value.
                showPayDialog(value)
            }
        }
    }

    override fun showError(error: Error?) {
        displaySimpleLoading(false, 0.4f, false)
        //状态码为 7 时，直接进入订单明细页面
        if (7 == error?.mStatusCode) {
            val result = FareWithdrawResult()
            result.responseStatus = 1
            result.withFrom = 1
            //成功跳转
            pushFragment(AwbLoanDetailFragment.newInstance(result, mWalletInfo.merId))
        } else
            ToastUtil.toastShort(mContext, error?.mRawErrorCause)
    }

    override fun responseSuccess(type: Int, result: Any?) {
        when (type) {
            6 -> {
                // A null type 6 result returns early, so the screen is not made visible and
                // mDrawInfo stays unset.
                result ?: return
                mDirectRoot.visibility = View.VISIBLE
                mDrawInfo = result as DrawInfo
                isNeedSign = mDrawInfo.isNeedSign
                // Checking the box also fires its listener, which rechecks the button state.
                mAgreementCheckBox.isChecked = !isNeedSign
                displayUserProtocol()
            }
            71 -> {
                displaySimpleLoading(false, 0.4f, false)
                @Suppress("UNCHECKED_CAST")
                val response = result as ApiResponse<FareWithdrawResult?>
                // Status and message are copied from the response onto its payload before it is
                // handed to the detail page. A null payload throws on the push below.
                response.t?.responseStatus = response.responseStatus
                response.t?.drawMessage = response.msg
                response.t?.withFrom = 1
                //成功跳转
                pushFragment(AwbLoanDetailFragment.newInstance(response.t ?: throw NullPointerException(), mWalletInfo.merId))
            }
        }
    }

    override fun isInactive() = false

    companion object {

        /**
         * arguments:
         * WalletInfo:  extra_obj
         */
        fun newInstance(walletInfo: WalletInfo): DirectAwbWithFragment {
            val fragment = DirectAwbWithFragment()
            val args = Bundle()
            args.putParcelable("extra_obj", walletInfo)
            fragment.arguments = args
            return fragment
        }
    }

    private fun showPayDialog(value: String) {

        // The button stays disabled while the dialog is open, and the dismiss listener enables it
        // again.
        mExtractFareButton.isEnabled = false
        val info = OrderPay()
        info.payResultType = 62
        info.transAmt = value
        info.payTitle = "运费提取"
        // Tells a dismiss after a submitted password apart from a plain cancel, so loading is
        // shown only when a request is in flight.
        var sent = false
        PayPwdInputDialogFragment.showAllowingStateLoss(childFragmentManager, info, object : PayPwdInputDialogFragment.OnPayPwdInputListener {
            override fun payPwdCheck(flag: Boolean, pwd: String) {
                sent = true
                // Relies on the presenter built in onCreate.
                mPresenter!!.payDirectDrawerOrder(mDrawInfo.merId, value, mDrawInfo.goodsId, mDrawInfo.protocolNum, pwd)
            }
        }).setOnDialogDismissListener(object : BaseDialogFragment.OnDialogDismissListener {
            override fun onDialogDismiss() {
                mExtractFareButton.isEnabled = true
                // The loading overlay is shown when the password dialog closes after sending the
                // withdrawal. It is hidden again only in showError or in the type 71 branch of
                // responseSuccess, so every request outcome must reach one of those two.
                if (sent) {
                    displaySimpleLoading(true, 0.4f, false)
                }
            }
        })

    }
    private fun displayUserProtocol() {
        val text: SpannableString
        // The two branches differ in checkbox visibility, left margin, string resource and span
        // range. Both open the same protocol page.
        if (isNeedSign) {
            mAgreementCheckBox.visibility = View.VISIBLE
            setAgreementLeftMargin(0f)
            text = SpannableString(getString(R.string.txt_fare_extract_protocol))
            class CustomSpan : ClickableSpan() {
                override fun onClick(widget: View) {
                    val webInfo = WebInfo()
                    webInfo.url = ApiGenerator.H5_FARE_PROTOCOL
                    pushFragment(WebViewFragment.newInstance(webInfo))
                }

                override fun updateDrawState(ds: TextPaint) {
                    //去掉下划线并改变颜色
                    ds.color = ContextCompat.getColor(baseActivity
                            ?: throw java.lang.NullPointerException(), R.color.yellow_primary)
                }
            }
            // Characters 8 to 15 of the unsigned protocol string become clickable, so these
            // offsets must match the wording of that resource.
            text.setSpan(CustomSpan(), 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            mAgreementCheckBox.visibility = View.GONE
            // With the checkbox gone, a 16 dp margin takes its place before the text.
            setAgreementLeftMargin(16f)
            text = SpannableString(getString(R.string.txt_fare_extract_protocol_signed))
            class SignedCustomSpan : ClickableSpan() {
                override fun onClick(widget: View) {
                    val webInfo = WebInfo()
                    webInfo.url = ApiGenerator.H5_FARE_PROTOCOL
                    pushFragment(WebViewFragment.newInstance(webInfo))
                }

                override fun updateDrawState(ds: TextPaint) {
                    //去掉下划线并改变颜色
                    ds.color = ContextCompat.getColor(baseActivity
                            ?: throw java.lang.NullPointerException(), R.color.yellow_primary)
                }
            }
            // The signed string uses characters 3 to 10 as the link, and those offsets are tied to
            // that resource too.
            text.setSpan(SignedCustomSpan(), 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        //初始化文字点击事件
        agreement.movementMethod = LinkMovementMethod.getInstance()
        agreement.text = text
    }
    private fun setAgreementLeftMargin(dp: Float) {
        val params = agreement.layoutParams as LinearLayout.LayoutParams
        // The dp value is turned into pixels for the current screen density. Zero removes the
        // margin.
        params.leftMargin = DensityUtil.dip2px(mContext, dp)
        agreement.layoutParams = params
    }
}
