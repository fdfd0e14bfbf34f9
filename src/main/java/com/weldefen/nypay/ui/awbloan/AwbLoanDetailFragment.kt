/*
 * Shows the outcome of a fare withdrawal on a result screen. newInstance stores the result and the
 * merId string in the arguments. onCreate reads the result back before initView runs, so initView
 * relies on that order. initView picks a processing layout for status 1 or a bank-and-amount
 * layout otherwise, then displayResultText colours and sizes the message by status. The title's
 * right button and the back key share clickBack, which posts an ExpireFareEvent and pops this
 * fragment.
 */
package com.weldefen.nypay.ui.awbloan

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.weldefen.commons.constant.BankModel
import com.weldefen.commons.core.backhandler.FragmentBackHandler
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.RegexUtil
import com.weldefen.commons.util.StringUtil
import com.weldefen.model.vo.FareWithdrawResult
import com.weldefen.nypay.R
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.framework.StatusBarUtil
import com.weldefen.nypay.listener.event.ExpireFareEvent
import kotlinx.android.synthetic.main.loan_fragment_awb_detail.*

class AwbLoanDetailFragment : KtBaseFragment(), View.OnClickListener, FragmentBackHandler, FareContract.View {

    private val layoutId: Int = R.layout.loan_fragment_awb_detail

    companion object {
        /**
         * The merId goes under "extra_obj_two" and is not read in onCreate; it is read from the
         * arguments only when the link span is tapped.
         */
        fun newInstance(result: FareWithdrawResult, merId: String): AwbLoanDetailFragment {
            val detailFragment = AwbLoanDetailFragment()
            val args = Bundle()
            args.putParcelable("extra_obj", result)
            args.putString("extra_obj_two", merId)
            detailFragment.arguments = args
            return detailFragment
        }
    }

    /**
     * 提现结果
     */
    private var mWithdrawResult: FareWithdrawResult? = null


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments were set, mWithdrawResult stays null and initView takes its else branch.
        arguments?.let {
            mWithdrawResult = it.getParcelable("extra_obj")
        }
    }

    override fun initView() {
        initWhiteStatus(null)
        initBaseTitle(mRootView, -1, getString(R.string.title_detail_result),getString(R.string.txt_finish))
        title_right.setOnClickListener(this)
        // For status 1, the amount and bank block are hidden and the processing text is shown.
        // Only here the link's bottom margin is set to 12dp, which dip2px converts to pixels.
        if (mWithdrawResult != null && mWithdrawResult!!.responseStatus == 1) {
            mProcessText.visibility = View.VISIBLE
            tv_value.visibility = View.GONE
            mBankMsgLayout.visibility = View.GONE

            var layoutParams = mResultTextLink.layoutParams as LinearLayout.LayoutParams

            layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 12f)

            mResultTextLink.layoutParams = layoutParams
        } else {
            mProcessText.visibility = View.GONE
            tv_value.visibility = View.VISIBLE
            mBankMsgLayout.visibility = View.VISIBLE
            // The bank number is wrapped in full-width parentheses after the name, so bankName "X"
            // and bankNo "1234" show as "X（1234）".
            tv_bank_name.text = TextUtils.concat(
                mWithdrawResult?.bankName, "（${mWithdrawResult?.bankNo}）"
            )
            StatusBarUtil.setStatusBar(getBaseActivity() as Activity, R.color.transparent, true)
            val hashMap = BankModel.getBankResId(mWithdrawResult?.bankCode)
            mBankLogo.setImageResource(hashMap["logo"]!!)
            tv_value.text = DoubleFormatTool.formatMoney(mContext, mWithdrawResult?.totalAmt)
            tv_account_name.text = RegexUtil.hideSimpleUserName(mWithdrawResult?.userName)
        }
        // drawTime is parsed as a 14-digit yyyyMMddHHmmss value and shown with dots between the
        // date parts and colons between the time parts. A null or empty value shows "- -".
        if (!mWithdrawResult?.drawTime.isNullOrEmpty()) {
            tv_date.text = DateTimeUtil.formatDateAndTime(mWithdrawResult?.drawTime, "yyyyMMddHHmmss", "yyyy.MM.dd HH:mm:ss")
        } else {
            tv_date.text = "- -"
        }
        displayResultText(mWithdrawResult)
    }

    // Both contract callbacks are empty, so any result or error delivered to this view is ignored.
    override fun responseSuccess(type: Int, result: Any?) {
    }

    override fun showError(error: com.weldefen.model.api.Error?) {
    }

    private fun displayResultText(result: FareWithdrawResult?) {
        // Statuses 0 and 1 use yellow 14sp text; status 1 falls back to a default string when
        // drawMessage is null or empty. Status 2 uses red 16sp text. Any other value, including a
        // null result, leaves mResultText unchanged. The link appears only for status 0 or 1 when
        // withFrom is 2.
        when (result?.responseStatus) {
            0 -> {
                mResultText.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_primary))
                mResultText.text = result?.drawMessage
                mResultText.textSize = 14f
                if (result?.withFrom == 2){
                    showResultLinkContext()
                }
            }
            1 -> {
                mResultText.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_primary))
                mResultText.text = if (!result?.drawMessage.isNullOrEmpty()) result?.drawMessage else this.getString(R.string.error_fare_with_default)//提现处理中
                mResultText.textSize = 14f
                if (result?.withFrom == 2){
                    showResultLinkContext()
                }
            }
            2 -> {
                mResultText.text = result?.drawMessage
                mResultText.setTextColor(ContextCompat.getColor(mContext, R.color.color_red))
                mResultText.textSize = 16f
            }
            else -> Unit
        }

    }

    /**
     * 通道提现，展示立即回款跳转连接
     */
    private fun showResultLinkContext() {
        mResultTextLink.visibility = View.VISIBLE
        // Characters 5 up to 11 (end exclusive) become clickable and yellow. The string resource
        // must have at least 11 characters, or setSpan throws.
        val ssb = SpannableStringBuilder(getString(R.string.txt_loans_withdrawal_result_link))
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens MyBuyFragment with END_DATE_ORDER and the merId from the arguments, which
                // is null if it was never stored.
                pushFragment(MyBuyFragment.newInstance(MyBuyFragment.END_DATE_ORDER, arguments?.getString("extra_obj_two")))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the default underline, so the link is marked only by colour.
                ds.isUnderlineText = false
            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mResultTextLink.text = StringUtil.getSpannable(mContext, ssb, 5, 11, R.color.yellow_primary)
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        mResultTextLink.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_right -> {
                clickBack()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        clickBack()
        // Returning true reports the back press as handled.
        return true
    }

    private fun clickBack() {
        // The event carrying 1 is posted on every exit, before the fragment is popped.
        RxBus.getInstance().post(ExpireFareEvent(1))
        if (mWithdrawResult != null && mWithdrawResult!!.withFrom == 2) {
            popupTopFragment()
        } else {
            popupTopFragment()
        }
    }

    override fun isInactive(): Boolean {
        return false
    }
}
