/*
 * Shows the fee for a salary advance and takes payment for it through the inherited
 * NoahPayFragment flow. The SalaryAdvance from the arguments gives the limit, rate and lower
 * value; displayView turns them into downAmount and shows it with the masked bank card. Tapping
 * pay calls confirmPay, which creates the order on the server and passes its tid and downAmount to
 * displayPayTypeList. getPayParams builds the NyfPayInfoImpl for the chosen type and records that
 * type. payResultSuss then decides from the recorded type and the result whether to open the lend
 * result screen.
 */
package com.weldefen.nypay.ui.advsalary

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.weldefen.commons.util.DoubleFormatTool.valueFormatWithTwo
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.util.DESUtil
import com.weldefen.model.util.DoubleFormatTool
import com.weldefen.model.vo.SalaryAdvance
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.BaseInfoContract
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent
import com.weldefen.nypay.di.module.BaseInfoPresenterModule
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.presenter.BaseInfoPresenter
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.pay.NoahPayFragment
import com.lai.library.ButtonStyle

class AdvanceSalaryFeePayFragment : NoahPayFragment(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.salary_adv_fee_pay
    /**
     * Passed to NyfPayInfoImpl as its last argument in getPayParams.
     */
    override val responseType: Int = 0x6D//本次网络请求的标识
    /**
     * newInstance is the only shown way to supply this argument, and the cast fails if the
     * fragment is created without it.
     */
    val salary: SalaryAdvance by lazy {
        arguments?.getSerializable("extra_from_type") as SalaryAdvance
    }

    /**
     * The presenter gets a view whose callbacks do nothing, so it never reports back to this
     * screen; here it is used only to read bankInfo.
     */
    private val mPresenter: BaseInfoPresenter by lazy {
        DaggerBaseInfoComponent.builder()
                .applicationComponent((activity!!.applicationContext as NYApplication).applicationComponent)
                .baseInfoPresenterModule(BaseInfoPresenterModule(object : BaseInfoContract.View {
                    override fun getContext(): Context = mContext

                    override fun actionLogin() {}

                    override fun isInactive(): Boolean = true

                    override fun responseSuccess(type: Int, result: Any?) {}

                    override fun showError(error: Error?) {}
                }))
                .build()
                .baseInfoPresenter
    }
    /**
     * Set by displayView during initView and read later by confirmPay and getPayParams, so the
     * amount charged is always the one on screen.
     */
    var downAmount: String = "0"
    /**
     * Recorded in getPayParams so payResultSuss knows which channel the result came from.
     */
    private var payType: String? = null

    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, "")
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            requireView().findViewById<ButtonStyle>(R.id.mBtnPaySalaryFee).setNormalColor("#" + Constant.mThemeBgColor)
            requireView().findViewById<ButtonStyle>(R.id.mBtnPaySalaryFee).setPressedColor("#" + Constant.mThemeBgColor)
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            val color = Color.parseColor("#" + Constant.mThemeFontColor)
            requireView().findViewById<ButtonStyle>(R.id.mBtnPaySalaryFee).setTextColor(color)
        }
        requireView().findViewById<TextView>(R.id.mAdvSalaryAgreementText).setOnClickListener(this)
        requireView().findViewById<ButtonStyle>(R.id.mBtnPaySalaryFee).setOnClickListener(this)
        displayView()
    }

    private fun displayView() {
        // The fee is limit times rate percent: a limit of 1000 and a rate of 2 give 1000 × 0.02 =
        // 20, which is then formatted by valueFormatWithTwo.
        downAmount = valueFormatWithTwo((DoubleFormatTool.multiply(salary.limit.toDouble(), salary.rate.toDouble() / 100)).toString())
        // If DoubleFormatTool.compareTo returns false for the fee against salary.lower, the fee is
        // replaced by salary.lower, or by "1" when lower is null.
        if (!DoubleFormatTool.compareTo(downAmount.toDouble(), (salary.lower ?: "1").toDouble())) downAmount = salary.lower ?: "1"
        requireView().findViewById<TextView>(R.id.mSalaryFeeValueTxt).text = getString(R.string.format_money, downAmount)
        requireView().findViewById<TextView>(R.id.mAdvSalaryValueTxt).text = getString(R.string.amount, valueFormatWithTwo(salary.limit)).format()
        requireView().findViewById<TextView>(R.id.mAdvSalaryFeeRateTxt).text = getString(R.string.format_money, downAmount)
        // The stored card number is decrypted so that only its last four digits can be shown next
        // to the bank name.
        val bankCardNo = DESUtil.decrypt(mPresenter.bankInfo.cardNo, DESUtil.PASSWORD)
        requireView().findViewById<TextView>(R.id.mBankCodeTxt).text = "${mPresenter.bankInfo.bankName}（${bankCardNo.substring(bankCardNo.length - 4)}）"
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mAdvSalaryAgreementText -> pushFragment(SalaryAgreement.newInstance(salary, false))
            R.id.mBtnPaySalaryFee -> {
                confirmPay()
            }
        }
    }

    /**
     * Besides building the payment info, this keeps payType for the result check in payResultSuss.
     */
    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        this.payType = payType
        return NyfPayInfoImpl(payType, orderNo, downAmount, "xyz", "-001", "", "", "", childFragmentManager, responseType)
    }

    /**
     * Asks the server to create the fee order, then reads "tid" from the returned map and uses it
     * as the order number for choosing a pay type.
     */
    private fun confirmPay() {
        HttpConfigAppGw.getApiService()!!.salaryAdvanceCreate("tradeFeePayed", null)
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<Any>(this, true) {
                    override fun onSuccess(it: Any?) {
                        val tid = (it as Map<String, String>)["tid"]
                        displayPayTypeList(tid!!, downAmount)
                    }
                })
    }

    /**
     * The refresh flag is set for every result, but the result screen opens only for WX_APP, or
     * for ALI_APP when the response reports success.
     */
    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        super.payResultSuss(apiResponse)
        Constant.REFRESH_ADVACNE_SALARY = true
        if (payType == "WX_APP" || (payType == "ALI_APP" && apiResponse.isSuccess)) {
            pushFragment(SalaryLendResultFragment.newInstance(salary.limit))
        }
    }

    companion object {
        /**
         * Puts the advance into the arguments under the key that the salary property reads.
         */
        fun newInstance(advance: SalaryAdvance): AdvanceSalaryFeePayFragment {
            val fragment = AdvanceSalaryFeePayFragment()
            val args = Bundle()
            args.putSerializable("extra_from_type", advance)
            fragment.arguments = args
            return fragment
        }
    }
}
