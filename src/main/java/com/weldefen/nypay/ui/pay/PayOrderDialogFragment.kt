/*
 * Shows a bottom-anchored payment sheet for an amount taken from the arguments bundle, and asks
 * the presenter for the available pay types as soon as the view is set up. The presenter answers
 * through responseSuccess or showError, and both hide the progress bar. A successful type-41
 * answer stores the first pay type and labels the payment row by it. Tapping pay hands that stored
 * type to the listener registered through onStartPayListener, so nothing starts before the query
 * returns.
 */
package com.weldefen.nypay.ui.pay

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.KTBaseDialogFragment
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.util.DESUtil
import com.weldefen.model.vo.PayTypeBean
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.R
import com.weldefen.nypay.contract.BaseInfoContract
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent
import com.weldefen.nypay.di.module.BaseInfoPresenterModule

/**
 * Description:付款dialog
 */
class PayOrderDialogFragment : KTBaseDialogFragment(), View.OnClickListener, BaseInfoContract.View {
    override fun getLayoutRes() = R.layout.dialog_pay_one
    /**
     * Built on first access, which is the query in initView, so the fragment must already be
     * attached to an activity whose application is NYApplication.
     */
    private val mPresenter by lazy {
        DaggerBaseInfoComponent.builder().applicationComponent((this.activity!!.applicationContext as NYApplication).applicationComponent).baseInfoPresenterModule(BaseInfoPresenterModule(this)).build().baseInfoPresenter
    }
    /**
     * If this is left null, tapping pay still closes the sheet but starts nothing.
     */
    var startPayListener: ((PayTypeBean) -> Unit)? = null
    /**
     * Stays null until a successful type-41 response, and while it is null the pay button does
     * nothing.
     */
    var payTypeBean: PayTypeBean? = null
    /**
     * Read from the key that showInstance writes, then shown in the amount label and sent with the
     * pay-type query.
     */
    private val amount: String? by lazy { arguments?.getString("extra_obj") }
    fun onStartPayListener(startPayListener: (PayTypeBean) -> Unit) {
        this.startPayListener = startPayListener
    }

    override fun actionLogin() {

    }

    override fun isInactive(): Boolean {
        return true
    }

    override fun showError(error: Error?) {
        loading(false)
        ToastUtil.toastShort(context, error?.mRawErrorCause)
    }

    /**
     * Only type 41 is handled, and its result is cast unchecked to a list of pay types. On success
     * only the first entry is kept, so an empty list leaves payTypeBean null. A failed response
     * shows the error and closes the sheet.
     */
    override fun responseSuccess(type: Int, result: Any?) {
        loading(false)
        if (type == 41) {
            val requestBean = result as ApiResponse<List<PayTypeBean>>
            if (requestBean.isSuccess()) {
                val bean = requestBean.t?.firstOrNull()
                payTypeBean = bean
                val payTypeBean = payTypeBean
                if (TextUtils.equals(payTypeBean?.payType, "CARDPAY")) {
                    // Card pay shows the bound bank with the tail of the decrypted card number, or
                    // a prompt to bind a card when no bank name is stored.
                    if (!TextUtils.isEmpty(mPresenter.bankInfo.bankName)) {
                        val cardInfoBean = mPresenter.bankInfo
                        val cardNo = DESUtil.decrypt(cardInfoBean?.cardNo, DESUtil.PASSWORD)
                        // bank name followed by the card's last four digits, the digits part styled smaller
                        val bank_card_last_no = cardNo?.substring(cardNo.length - 4, cardNo.length)
                        val style = cardInfoBean?.bankName + "(" + bank_card_last_no + ")"
                        val spannableStringBuilder = SpannableStringBuilder(style);
                        // The span starts two characters before the end of the digits so it also
                        // covers the parentheses: ABC with 1234 gives ABC(1234), length 9, so the
                        // span runs from 9-4-2=3 to 9.
                        spannableStringBuilder.setSpan(AbsoluteSizeSpan(13, true), style.length - (bank_card_last_no?.length
                                ?: 0) - 2, style.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.textColor)), style.length - (bank_card_last_no?.length
                                ?: 0) - 2, style.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        view!!.findViewById<TextView>(R.id.tv_pay_style).text = spannableStringBuilder
                    } else {
                        view!!.findViewById<TextView>(R.id.tv_pay_style).setText(R.string.pay_bind_bank)
                    }
                } else if (TextUtils.equals(this.payTypeBean?.payType, "QUICKPAY")) {
                    // Quick pay puts the UnionPay icon at the start of the row with a fixed label,
                    // and other pay types leave the row as it was.
                    view!!.findViewById<TextView>(R.id.tv_pay_style).setCompoundDrawablesWithIntrinsicBounds(R.drawable.bank_unionpay, 0, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_pay_style).setText(R.string.pay_online_bank)
                }
            } else {
                ToastUtil.toastShort(context, Error.adapt(requestBean).mRawErrorCause)
                dismiss()
            }
        }
    }

    override fun initView() {
        loading(true)
        // Both leading arguments are fixed values, and the reply arrives in responseSuccess or
        // showError.
        mPresenter.queryGoodsPayTypeList("JSDDIS_20190605", "Y", amount)
        gravity = Gravity.BOTTOM
        view!!.findViewById<ImageButton>(R.id.btn_close).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_amount).text = getString(R.string.amount, amount)
    }

    fun loading(loading: Boolean) {
        view!!.findViewById<ProgressBar>(R.id.order_progressBar).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close -> dismiss()
            R.id.tv_pay -> {
                // The sheet is dismissed first, then the listener receives the stored pay type.
                if (payTypeBean != null) {
                    dismiss()
                    startPayListener?.invoke(payTypeBean!!)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    companion object {
        /**
         * Puts the amount under the key that amount reads, shows the dialog through the base class
         * and casts the result back.
         */
        fun showInstance(fm: FragmentManager, amount: String?): PayOrderDialogFragment = show(fm, PayOrderDialogFragment().apply {
            arguments = Bundle().apply {
                putString("extra_obj", amount)
            }
        }) as PayOrderDialogFragment
    }
}
