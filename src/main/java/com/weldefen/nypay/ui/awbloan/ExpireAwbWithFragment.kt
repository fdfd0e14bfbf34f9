/*
 * A screen for withdrawing an amount that has come due from a wallet. onCreate reads the wallet
 * and product from the arguments and asks the presenter for page data. That data comes back
 * through responseSuccess as type 6 and fills in the limits, tips, agreement text and a prefilled
 * amount. The amount the user types is checked against those limits and then sent with a payment
 * password from a dialog. The result, from either type 71 or error status 7, opens
 * AwbLoanDetailFragment.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.weldefen.commons.filter.CashierInputFilter
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.StringUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.BaseDialogFragment
import com.weldefen.model.api.ApiGenerator
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.DfpsProduct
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

import kotlinx.android.synthetic.main.loan_fragment_expire_withdraw.*

class ExpireAwbWithFragment : KtBaseFragment(), View.OnClickListener, FareContract.View {
    // Built once in onCreate; every server request goes through it, and its answers come back
    // through responseSuccess or showError.
    private var mPresenter: FarePresenter? = null
    // Read from the "extra_obj" argument; its merId is sent with every request and passed to the
    // detail page.
    private lateinit var mWalletInfo: WalletInfo

    // Read from the "extra_obj_two" argument; supplies productCode for requests and ratePA and
    // productLimit for the due-amount display.
    private lateinit var mProductInfo: DfpsProduct
    // The three limits stay 0.0 until displayDrawView copies them from the type 6 page data.
    private var mSingleLowerAmt: Double = 0.0
    private var singleMaxMoney: Double = 0.0
    private var maxMoney: Double = 0.0
    // Wallet balance rounded half up; it caps both the prefilled amount and the amount postExtract
    // accepts.
    private var money: Double = 0.0

    // Assigned only by the type 6 response, so any read before it arrives throws
    // UninitializedPropertyAccessException.
    private lateinit var mPageInit: DfpsProduct

    // Stays true until the type 6 response replaces it; while true the agreement checkbox must be
    // ticked to enable the button.
    private var isNeedSign: Boolean = true

    override fun getLayoutId(): Int = R.layout.loan_fragment_expire_withdraw

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mPresenter == null) {
            mPresenter = DaggerFareComponent.builder()
                    .applicationComponent(appComponent)
                    .farePresenterModule(FarePresenterModule(this))
                    .build().farePresenter
        }

        // The !! throws if either argument is missing; newInstance puts both in.
        this.mWalletInfo = arguments?.getParcelable<WalletInfo>("extra_obj")!!
        this.money = DoubleFormatTool.getRoundHalfUpDouble(this.mWalletInfo.walletBalance)

        this.mProductInfo = arguments?.getParcelable<DfpsProduct>("extra_obj_two")!!
        // The answer arrives later in responseSuccess as type 6 and drives displayDrawView.
        mPresenter?.queryDfpsProductInfo(mWalletInfo.merId, mProductInfo.productCode)
    }

    override fun initView() {
        mExtractButton.setOnClickListener(this)

        mExtractValue.filters = arrayOf<InputFilter>(CashierInputFilter())
        mExtractValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // An empty field shows the hint at 14sp and typed digits at 36sp; a null text counts
            // as non-empty here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isEmpty()) {
                    mExtractValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                } else {
                    mExtractValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
                }
                mClearText.isEnabled = s == null || !s.isEmpty()
            }

            // Runs after every edit, including the prefill and the clear button, so the button
            // state and due amount follow the text.
            override fun afterTextChanged(s: Editable?) {
                checkButtonEnable()
                displayDueMoney()
            }
        })

        // Starts unchecked; the type 6 response checks it when no signing is needed.
        mAgreementCheckBox.isChecked = false

        mAgreementCheckBox.setOnCheckedChangeListener { _, _ -> checkButtonEnable() }

        mClearText.setOnClickListener(this)
    }

    private fun displayDrawView() {
        mExpireRoot.visibility = View.VISIBLE

        singleMaxMoney = mPageInit.singleAmt.toDouble()
        maxMoney = mPageInit.drawMaxAmt.toDouble()
        mSingleLowerAmt = (mPageInit.singleLowerAmt ?: "0").toDouble()
        mExtractValue.hint = String.format(getString(R.string.format_expire_input_min, mPageInit.singleLowerAmt))

        // Tips of five characters or fewer are never shown; longer tips get literal backslash-n
        // pairs turned into line breaks.
        if (!TextUtils.isEmpty(mPageInit.tips)) {
            // 高亮提示的前五个字符
            if (mPageInit.tips.count() > 5) {
                val str = mPageInit.tips.replace("\\n", "\n")
                val span = StringUtil.getSpannable(mContext, SpannableStringBuilder(str), 0, 5, R.color.yellow_primary)
                mTipText.text = span
            }
        }

        // A zero overall limit shows the empty-state view in place of the input form.
        if (maxMoney == 0.0) {
            mExpireContent.visibility = View.GONE
            mExpireNoContent.visibility = View.VISIBLE
        } else {
            val drawMaxAmtStr = DoubleFormatTool.valueFormatWithTwoRoundHalfUp(mPageInit.drawMaxAmt)
            val singleAmtStr = DoubleFormatTool.valueFormatWithTwoRoundHalfUp(mPageInit.singleAmt)

            val str1 = String.format(getString(R.string.format_expire_tip, drawMaxAmtStr, singleAmtStr))
            val temp = SpannableStringBuilder(str1)
            // The offsets assume the formatted string puts the first amount at index 16 and the
            // second six characters after it ends, e.g. "1000.00" spans 16–23 and the second
            // amount starts at 29.
            val start1 = 16
            var end1 = start1 + drawMaxAmtStr.length
            var span1 = StringUtil.getSpannable(mContext, temp, start1, end1, R.color.yellow_primary)

            var start2 = end1 + 6
            var end2 = start2 + singleAmtStr.length
            val span2 = StringUtil.getSpannable(mContext, span1, start2, end2, R.color.yellow_primary)

            mExpireTitleText.text = span2

            mDueDate.text = TextUtils.concat(mProductInfo.productLimit, "天")

            displayUserProtocol()

            // Prefills the smallest of balance, single limit and overall limit, e.g. balance 500,
            // single 300 and overall 1000 give 300; setting the text also fires the watcher.
            if (money > 0) {
                mExtractValue.setText(DoubleFormatTool.getDoubleFormat(
                        Math.min(money, Math.min(singleMaxMoney, maxMoney))).toString())
            }

            // Needed when no prefill happens, so the due amount shows "- -" for the empty field.
            displayDueMoney()

            mExpireContent.visibility = View.VISIBLE
            mExpireNoContent.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mExtractButton         -> {
                postExtract()
            }
            R.id.mClearText             -> {
                mExtractValue.setText("")
            }
        }
    }

    private fun postExtract() {
        val valueStr = mExtractValue.text.toString()
        val value = valueStr.toDouble()

        // Checks run in order: lower bound, the smaller of the two upper limits, the balance, then
        // the protocol number; the first to fail shows a toast and stops.
        val maxDrawMoney = Math.min(singleMaxMoney, maxMoney)
        if (value < mSingleLowerAmt) {
            ToastUtil.toastShort(mContext, "输入金额不得低于${mSingleLowerAmt}元")
            return
        }

        if (value > maxDrawMoney) {
            ToastUtil.toastShort(mContext, "输入金额不得大于${maxDrawMoney}元")
            return
        }

        if (value > money) {
            ToastUtil.toastShort(mContext, "可提现金额不足")
            return
        }

        if (mPageInit.protocolNum == null) {
            ToastUtil.toastShort(mContext, "协议号错误")
            return
        }

        showPayDialog(valueStr)
    }

    // Hides the loading set on dialog dismissal. Status code 7 is not shown as a toast; it opens
    // the detail page with a built result of status 1.
    override fun showError(error: Error?) {
        displaySimpleLoading(false, 0.4f, false)
        if (error != null && 7 == error.mStatusCode) {
            val result = FareWithdrawResult()
            result.responseStatus = 1
            result.withFrom = 2
            pushFragment(AwbLoanDetailFragment.newInstance(result, mWalletInfo.merId))
        } else {
            ToastUtil.toastShort(mContext, error?.mRawErrorCause)
        }
    }

    override fun responseSuccess(type: Int, result: Any?) {
        when (type) {
            // Type 6 carries the page data, and type 71 carries the withdrawal result.
            6      -> {
                mPageInit = result as DfpsProduct
                isNeedSign = mPageInit.isNeedSign
                // Pre-checking the box when no signing is needed keeps checkButtonEnable from
                // blocking the button.
                mAgreementCheckBox.isChecked = !isNeedSign
                displayDrawView()
            }

            71      -> {
                displaySimpleLoading(false, 0.4f, false)

                // Copies the envelope's status and message into the payload before opening the
                // detail page; the !! throws if the payload is null.
                val resp = result as ApiResponse<FareWithdrawResult>
                resp.t?.responseStatus = resp.responseStatus
                resp.t?.drawMessage = resp.msg
                resp.t?.withFrom = 2

                pushFragment(AwbLoanDetailFragment.newInstance(resp.t!!, mWalletInfo.merId))
            }
        }
    }

    private fun showPayDialog(valueStr: String) {
        // Disabled so a second tap cannot open another dialog; the dismiss listener turns it back
        // on.
        mExtractButton.isEnabled = false

        val order = OrderPay()
        order.payResultType = 62
        order.transAmt = valueStr
        order.payTitle = "到期提取"
        // Set only once the password callback fires, so closing the dialog without a password
        // shows no loading.
        var sent = false
        PayPwdInputDialogFragment.showAllowingStateLoss(childFragmentManager, order,
                object : PayPwdInputDialogFragment.OnPayPwdInputListener {
            override fun payPwdCheck(checkPwd: Boolean, pwdStr: String?) {
                sent = true
                mPresenter!!.payDrawerOrder(mWalletInfo.merId, valueStr, mProductInfo.productCode,
                        mPageInit.protocolNum, pwdStr)
            }

        }).setOnDialogDismissListener(object : BaseDialogFragment.OnDialogDismissListener {
            override fun onDialogDismiss() {
                mExtractButton!!.isEnabled = true
                // Dismissal after the withdrawal was sent turns the loading indicator on; showError
                // or the type 71 success result turns it off again.
                if (sent) {
                    displaySimpleLoading(true, 0.4f, false)
                }
            }
        })
    }

    // Shows "- -" for an empty field; otherwise the page data works out the amount due from the
    // typed text, the product rate and the product term.
    private fun displayDueMoney() {
        if (TextUtils.isEmpty(mExtractValue.text.toString())) {
            mDueMoney.text = "- -"
        } else {
            mDueMoney.text = DoubleFormatTool.formatMoney(mContext,
                    mPageInit.getExpireMoney(mExtractValue.text.toString(), mProductInfo.ratePA,
                            mProductInfo.productLimit))
        }
    }

    // Both branches open the same protocol page. The unsigned text gets the visible checkbox, no
    // margin and a link over characters 8–16. The signed text hides the checkbox, uses a 16dp
    // margin and links characters 3–11. The offsets must match the string resources.
    private fun displayUserProtocol() {
        if (isNeedSign) {
            mAgreementCheckBox.visibility = View.VISIBLE
            setAgreementLeftMargin(0f)
            val spanString = SpannableString(getString(R.string.txt_fare_extract_protocol))
            val clickSpanProtocol = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val info = WebInfo()
                    info.url = ApiGenerator.H5_FARE_PROTOCOL
                    pushFragment(WebViewFragment.newInstance(info))
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(baseActivity!!, R.color.yellow_primary)
                }
            }
            spanString.setSpan(clickSpanProtocol, 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            agreement.movementMethod = LinkMovementMethod.getInstance()
            agreement.text = spanString
        } else {
            mAgreementCheckBox.visibility = View.GONE
            setAgreementLeftMargin(16f)
            val spanString = SpannableString(getString(R.string.txt_fare_extract_protocol_signed))
            val clickSpanProtocol = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val info = WebInfo()
                    info.url = ApiGenerator.H5_FARE_PROTOCOL
                    pushFragment(WebViewFragment.newInstance(info))
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(baseActivity!!, R.color.yellow_primary)
                }
            }
            spanString.setSpan(clickSpanProtocol, 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            agreement.movementMethod = LinkMovementMethod.getInstance()
            agreement.text = spanString
        }
    }

    private fun setAgreementLeftMargin(margin: Float) {
        val layoutParams = agreement.layoutParams as LinearLayout.LayoutParams
        // Converts dp to pixels; the params are assigned back so the view picks up the new margin.
        layoutParams.leftMargin = DensityUtil.dip2px(mContext, margin)
        agreement.layoutParams = layoutParams
    }

    // The button is enabled only when the field has text and either the box is checked or no
    // signing is needed.
    private fun checkButtonEnable() {
        if (TextUtils.isEmpty(mExtractValue.text)) {
            mExtractButton.isEnabled = false
        } else {
            mExtractButton.isEnabled = !TextUtils.isEmpty(mExtractValue.text)
                    && (mAgreementCheckBox.isChecked || !isNeedSign)
        }
    }

    override fun isInactive(): Boolean = false

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads; both objects are required.
         */
        fun newInstance(walletInfo: WalletInfo, product: DfpsProduct): ExpireAwbWithFragment {
            val fragment = ExpireAwbWithFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_obj", walletInfo)
            bundle.putParcelable("extra_obj_two", product)
            fragment.arguments = bundle
            return fragment
        }
    }


}
