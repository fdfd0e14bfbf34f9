/*
 * Shows the salary-advance card screen and drives its repay or apply flow. Each resume triggers a
 * pull-to-refresh, which loads the advance list (filtered to three statuses) and then the
 * salary-advance details, and renders either a repay card or an apply card with fee text and an
 * agreement row. onSuccess stores the loaded SalaryAdvance and computed fee in fields that onClick
 * and getPayParams read later, so both need a completed load first. Clicks open the pay-type list
 * for repayment, push the fee-pay screen, or show the notices dialog. A reported payment success
 * sets a shared refresh flag in Constant.
 */
package com.weldefen.nypay.ui.advsalary

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.StringUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.ErrorException
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.util.DoubleFormatTool
import com.weldefen.model.vo.AdvanceSalaryList
import com.weldefen.model.vo.MenuInfo
import com.weldefen.model.vo.SalaryAdvance
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.pay.NoahPayFragment
import com.weldefen.nypay.utils.ImageLoadUtil
import com.weldefen.nypay.utils.NyProgressDialog
import com.lai.library.ButtonStyle
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONArray

/**
 * Acts as the screen and as the click listener for the main button and the title's right action,
 * and supplies the pay hooks that NoahPayFragment calls.
 */
class AdvanceSalaryLendFragment : NoahPayFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): AdvanceSalaryLendFragment {
            return AdvanceSalaryLendFragment()
        }
    }

    @BindView(R.id.mCardTitle)
    lateinit var mCardTitle: TextView

    @BindView(R.id.mCardTitleLeft)
    lateinit var mCardTitleLeft: TextView

    @BindView(R.id.mCardCode)
    lateinit var mCardCode: TextView

    @BindView(R.id.mGrayCardCode)
    lateinit var mGrayCardCode: TextView
    @BindView(R.id.mGrayCardTitle)
    lateinit var mGrayCardTitle: TextView

    @BindView(R.id.mCardDate)
    lateinit var mCardDate: TextView

    @BindView(R.id.mCardCouponValue)
    lateinit var mCardCouponValue: TextView

    @BindView(R.id.mGrayCardDate)
    lateinit var mGrayCardDate: TextView

    @BindView(R.id.mOrderValueText)
    lateinit var mOrderValueText: TextView

    @BindView(R.id.mPayTypeTitleTxt)
    lateinit var mPayTypeTitleTxt: TextView

    @BindView(R.id.mOrderDateText)
    lateinit var mOrderDateText: TextView

    @BindView(R.id.mOrderTypeTxt)
    lateinit var mOrderTypeTxt: TextView

    @BindView(R.id.mBtnAdvSalary)
    lateinit var mBtnAdvSalary: ButtonStyle

    @BindView(R.id.mSalaryFeeInfoTxt)
    lateinit var mSalaryFeeInfoTxt: TextView

    @BindView(R.id.cb_agreement)
    lateinit var cbAgreement: CheckBox

    @BindView(R.id.ll_cb_agreement)
    lateinit var llCbAgreement: RelativeLayout

    @BindView(R.id.tv_loans_sa_user_agreement)
    lateinit var tvLoansSaUserAgreement: TextView

    @BindView(R.id.rl_container)
    lateinit var rlContainer: RelativeLayout
    @BindView(R.id.mGrayCardCouponValue)
    lateinit var mGrayCardCouponValue: TextView
    @BindView(R.id.include_gray_card_coupon)
    lateinit var include_gray_card_coupon:RelativeLayout
    var isBlockBackPressKey: Boolean = false
    /**
     * Holds the last list entry from the latest load, or null when the list came back empty. It is
     * reset at the start of every load so an old entry cannot keep the repay card on screen.
     */
    private var advanceList: AdvanceSalaryList.AdvanceList? = null

    //协议勾选时显示的图片地址
    private val couponSelected:String? = Constant.templateMenus?.find { it.res1 == MenuInfo.MenuItemType.couponSelected.type }?.menuUrl

    /**
     * 代发状态
     */
    enum class PayStatus(
        val code: String,
        val Name: String
    ) {
        /**
         * code is compared with advanceList.payStatus, and Name becomes the button label for the
         * two blocking states. SUCCESS is never matched, so a finished payout falls into the else
         * branch and shows the repay button.
         */
        SUCCESS("success", ""),
        PROCESSING("processing","打款处理中"),
        FAILED("failed","打款失败，请联系客服");
    }

    override fun getLayoutId(): Int {
        return R.layout.salary_adv_lend
    }

    /**
     * The main button starts disabled so nothing can be submitted until onSuccess decides its
     * state. Theme colours are applied only when non-empty, because Color.parseColor throws on a
     * bare "#".
     */
    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.loans_title_sa), getString(R.string.loans_sa_title_history))
        mBtnAdvSalary.isEnabled = false
        mBtnAdvSalary.setOnClickListener(this)
        title_right.setOnClickListener(this)
        mCardTitleLeft.visibility = View.GONE
        //容器样式
        val bgColor = Constant.mThemeBgColor
        val fontColor = Constant.mThemeFontColor
        val cbColor = ContextCompat.getColor(activity!!, R.color.color_yellow_protocol)
        if (!TextUtils.isEmpty(bgColor)) {
            val mBgColor = Color.parseColor("#$bgColor")
            mBtnAdvSalary.setNormalColor("#$bgColor")
            mBtnAdvSalary.setPressedColor("#$bgColor")
        }
        if (!TextUtils.isEmpty(fontColor)) {
            val mFontColor = Color.parseColor("#$fontColor")
            mBtnAdvSalary.setTextColor(mFontColor)
            view!!.findViewById<TextView>(R.id.mCardCompanyName).setTextColor(mFontColor)
            mCardDate.setTextColor(mFontColor)
            mCardTitle.setTextColor(mFontColor)
            mCardCouponValue.setTextColor(mFontColor)
        }

        // Swaps the check image between the couponSelected URL and the local unchecked drawable.
        // It also fires when the agreement span or the notices dialog changes isChecked in code.
        cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ImageLoadUtil.loadLowerImage(view?.findViewById(R.id.iv_check),couponSelected)
            } else {
                ImageLoadUtil.loadLowerImage(view?.findViewById(R.id.iv_check),R.drawable.bg_coupon_choose_normal)
            }
        }
        val salaryCardBgImg = Constant.mSalaryCardBgImg
        if (!TextUtils.isEmpty(salaryCardBgImg)) {
            ImageLoadUtil.loadBgWithGlide(rlContainer, salaryCardBgImg)
        }

        // INVISIBLE, rather than GONE, keeps the company-name row's space in the card layout when
        // no unit name is shown.
        if (UserRepository.getGlobalCustomer(mContext).organType == "01") {
            this.view!!.findViewById<TextView>(R.id.mCardCompanyName).visibility = View.VISIBLE
            this.view!!.findViewById<TextView>(R.id.mCardCompanyName).text = UserRepository.getGlobalCustomer(mContext).unitName
        } else {
            this.view!!.findViewById<TextView>(R.id.mCardCompanyName).visibility = View.INVISIBLE
        }
        this.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setEnableLoadMore(false)
        // This listener is the only path shown into loadData; onResume's autoRefresh goes through
        // it.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setOnRefreshListener {
            loadData()
        }
    }


    /**
     * The last successful detail response. onClick and getPayParams dereference it with !!.
     */
    private var salary:SalaryAdvance? =null
    /**
     * Fee as a two-decimal string, or the raw minimum-fee string when that replaces it.
     */
    private var downAmount:String? =null
    /**
     * Requests page 1 of the list with the statuses sent as a JSON array string. doOnNext throws
     * ErrorException on a failed list response, which ends the chain before the second request
     * runs. Only the salaryAdvance response reaches the observer; the list result arrives only
     * through the advanceList side effect.
     */
    private fun loadData() {
        advanceList = null
        HttpConfigAppGw.apiService!!.salaryAdvanceList(
            JSONArray(arrayListOf("tradeFeePayed", "unrepayed", "expired")).toString(),
            1,
            Constant.PAGE_SIZE
        )
            .doOnNext {
                    response ->
                if (!response.isSuccess) {
                    throw ErrorException(response)
                }
                // Keeps only the final element: for a list [A, B], advanceList ends as B. An empty
                // list leaves it null, which selects the apply branch below.
                response.t.list.forEach { advanceList = it }

            }
            .flatMap { HttpConfigAppGw.apiService!!.salaryAdvance() }
            .compose(RxUtils.main())
            .subscribe(object : RxUtils.ObserverFragment<SalaryAdvance>(this@AdvanceSalaryLendFragment, true) {
                // Stops the refresh spinner. The view can already be gone at this point, so the
                // lookups use ?.
                override fun onComplete() {
                    super.onComplete()
                    view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.finishRefresh()
                }

                override fun onSuccess(it: SalaryAdvance?) {
                    salary = it


                    // The limit is formatted to two decimals and inserted into the amount
                    // resource. The same text feeds the card value and the order value.
                    val text =
                            String.format(getString(R.string.amount,
                                    com.weldefen.commons.util.DoubleFormatTool.valueFormatWithTwo(it!!.limit)))

                    // One spannable is built here and reused on both the main card and the gray
                    // coupon card.
                    val spannableString = StringUtil.setSpannableTextSize(
                        mContext,
                        SpannableStringBuilder(text), 0, 1, 18
                    )

                    val status = advanceList?.status
                    val payStatus = advanceList?.payStatus

                    mCardCouponValue.text = spannableString
                    mOrderValueText.text = text
                    mOrderDateText.text = DateTimeUtil.formatFromUnit(it.lastPaytime,"yyyy.MM.dd")

                    val salaryFeePer = if(it.rate.isNullOrEmpty()) "0" else it.rate
                    val minSalaryFeePer = if(it.lower.isNullOrEmpty())"0" else it.lower
                    //按费率计算手续费,不低于最低手续费
                    downAmount = DoubleFormatTool.valueFormatTwo(
                        DoubleFormatTool.multiply(
                            it.limit.toDouble(),
                            salaryFeePer.toDouble() / 100.00
                        ).toString()
                    )

                    // Example: limit "1000" and rate "1.5" give 1000 × 0.015 = 15.0, which
                    // valueFormatTwo turns into the fee string. When compareTo returns false,
                    // lower's own string replaces the fee as-is, without reformatting.
                    if (!DoubleFormatTool.compareTo(downAmount!!.toDouble(), minSalaryFeePer.toDouble())) {
                        downAmount = minSalaryFeePer
                    }


                    // A null advanceList gives a null status and lands in the else branch, the
                    // apply card.
                    if (status == "tradeFeePayed" || status == "unrepayed" || status == "expired") {
                        mCardTitle.text = getString(R.string.loans_sa_card_title_repay)
                        mPayTypeTitleTxt.text = getString(R.string.loans_sa_pay_money)
                        //订单类型 代还款
                        mOrderTypeTxt.text = getString(R.string.loans_sa_card_title_repay)

                        include_gray_card_coupon.visibility = View.VISIBLE
                        mGrayCardTitle.text = getString(R.string.loans_sa_coupon_name)

                        // The entry's tid serves as the code on both the main card and the gray
                        // coupon card.
                        mGrayCardCode.text =  advanceList?.tid
                        mCardCode.text =  advanceList?.tid
                        mGrayCardCouponValue.text = spannableString
                        mGrayCardDate.text = "有效期：${DateTimeUtil.formatFromUnit(it.validTime.startTime, "yyyy.MM.dd")}-${
                            DateTimeUtil.formatFromUnit(it.validTime.endTime, "yyyy.MM.dd")
                        }"
                        //显示还款日期
                        mCardDate.text = "还款日期：${DateTimeUtil.formatFromUnit(it.lastPaytime,"yyyy.MM.dd")}"

                        // In repay mode the fee line keeps its space (INVISIBLE) while the
                        // agreement row is removed (GONE).
                        mSalaryFeeInfoTxt.visibility = View.INVISIBLE
                        llCbAgreement.visibility = View.GONE

                        // FAILED and PROCESSING disable the button and use their Name as its
                        // label. Any other or null payStatus shows "还款", enabled only for
                        // unrepayed or expired. For example, tradeFeePayed with payStatus
                        // "success" shows the label but disabled.
                        if(payStatus !=null){
                            when(payStatus){
                                PayStatus.FAILED.code ->
                                {
                                    mBtnAdvSalary.text = PayStatus.FAILED.Name
                                    mBtnAdvSalary.isEnabled = false
                                }
                                PayStatus.PROCESSING.code ->
                                {
                                    mBtnAdvSalary.text = PayStatus.PROCESSING.Name
                                    mBtnAdvSalary.isEnabled = false
                                }
                                else ->
                                {
                                    mBtnAdvSalary.text = "还款"
                                    mBtnAdvSalary.isEnabled = status == "unrepayed" || status == "expired"
                                }
                                }
                        }else{
                            mBtnAdvSalary.text = "还款"
                            mBtnAdvSalary.isEnabled = status == "unrepayed" || status == "expired"
                        }


                    } else {
                        // In apply mode the button is always enabled. onClick then handles the
                        // zero-limit toast and the agreement check.
                        mCardTitle.text = getString(R.string.loans_sa_coupon_name)
                        mPayTypeTitleTxt.text = getString(R.string.loans_sa_use_money)
                        //订单类型
                        mOrderTypeTxt.text = getString(R.string.loans_sa_coupon_name)

                        include_gray_card_coupon.visibility = View.GONE
                        mCardDate.text = "有效期：${DateTimeUtil.formatFromUnit(it.validTime.startTime, "yyyy.MM.dd")}-${
                            DateTimeUtil.formatFromUnit(it.validTime.endTime, "yyyy.MM.dd")
                        }"


                        mBtnAdvSalary.text = getString(R.string.loans_sa_btn_adv_salary)
                        mBtnAdvSalary.isEnabled = true

                        // This is a string comparison, so only an exact "0", including the
                        // defaulted empty rate, skips the fee label. A rate "1.5" is shown as
                        // "1.5%".
                        if(salaryFeePer!="0") {
                            mSalaryFeeInfoTxt.text =
                                getString(R.string.loans_sa_fee, "${salaryFeePer}%")
                        }

                        llCbAgreement.visibility = View.VISIBLE

                        val str = getString(R.string.loans_sa_user_agreement)

                        // The text is split at the fixed index 8: the first eight characters
                        // toggle the checkbox, and the rest opens the notices dialog.
                        val spannableStr = SpannableString(str)
                        spannableStr.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Toggling isChecked here also fires the checkbox listener set in
                                // initView, which loads the same image.
                                cbAgreement.isChecked = !cbAgreement.isChecked
                                if (cbAgreement.isChecked){
                                    ImageLoadUtil.loadLowerImage(view?.findViewById(R.id.iv_check),couponSelected)
                                }else{
                                    ImageLoadUtil.loadLowerImage(view?.findViewById(R.id.iv_check),R.drawable.bg_coupon_choose_normal)
                                }
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // Overriding without calling super drops ClickableSpan's default
                                // link colour and underline, so this part reads as plain black
                                // text.
                                ds.color = ContextCompat.getColor(baseActivity, R.color.black)
                            }
                        }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                        spannableStr.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                openAdvanceSalaryNoticesDialogFragment()
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                val bgColor = Constant.mThemeBgColor
                                val defaultColor = ContextCompat.getColor(baseActivity, R.color.colorAccent)
                                // The link takes the theme background colour when one is set, and
                                // colorAccent otherwise.
                                ds.color = if (!TextUtils.isEmpty(bgColor)) Color.parseColor("#$bgColor") else defaultColor
                            }
                        }, 8, spannableStr.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                        // ClickableSpan receives taps only when the TextView uses
                        // LinkMovementMethod.
                        tvLoansSaUserAgreement.movementMethod = LinkMovementMethod.getInstance()
                        tvLoansSaUserAgreement.text = spannableStr
                    }

                    mCardCouponValue.text = spannableString


                    mOrderValueText.text = text
                    mOrderDateText.text = DateTimeUtil.formatFromUnit(it.lastPaytime,"yyyy.MM.dd")
                }

                // A failed detail response disables the button. Its label stays whatever the last
                // successful render set.
                override fun onNotSuccess(it: ApiResponse<out SalaryAdvance>) {
                    super.onNotSuccess(it)
                    mBtnAdvSalary.isEnabled = false
                }
            })
    }

    /**
     * The charged amount is limit plus fee, e.g. 1000.0 + 15.0 gives "1015.0" through
     * Double.toString. onClick's repay path builds the same sum. Both need salary and downAmount
     * from a completed load.
     */
    override fun getPayParams(payType:String, orderNo:String): IPayInfo {
        return NyfPayInfoImpl(payType,orderNo,
                DoubleFormatTool.add(salary!!.limit.toDouble(),downAmount!!.toDouble()).toString(),
            "xyz","-002","","","",childFragmentManager,responseType
        )
    }

    /**
     * autoRefresh runs the refresh listener, so data reloads on every resume, for example after
     * returning from the fee-pay or pay screens. The flag is cleared here, but the reload happens
     * whatever its value.
     */
    override fun onResume() {
        super.onResume()
        initWhiteStatus(null)
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).autoRefresh()

        if (Constant.REFRESH_ADVACNE_SALARY) {
            Constant.REFRESH_ADVACNE_SALARY = false
        }


    }

    /**
     * Ends the spinner if a load is still running when the screen stops.
     */
    override fun onStop() {
        super.onStop()
        view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.finishRefresh()
    }

    /**
     * Dismisses the shared progress dialog so it doesn't outlive this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        NyProgressDialog.dismiss()
    }

    /**
     * Checks run in order: bank binding first, then repay statuses (which use advanceList.tid and
     * limit plus fee), then the zero-limit toast, then the agreement check that chooses between
     * the fee-pay screen and the notices dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.mBtnAdvSalary -> {
                if (!UserRepository.hasBindBank(mContext)) {
                    showBindBankDialog()
                    return
                }
                val status = advanceList?.status
                if(status=="unrepayed"||status=="expired"){
                    displayPayTypeList(advanceList!!.tid,DoubleFormatTool.add(salary!!.limit.toDouble(),downAmount!!.toDouble()).toString())
                }else if (salary?.limit != null && salary!!.limit.toDouble() == 0.0) {
                    ToastUtil.toastShort(mContext, "薪预支额度为0")
                    return
                }else{
                    if(cbAgreement.isChecked) {


                        pushFragment(AdvanceSalaryFeePayFragment.newInstance(salary!!))
                    }else{
                        openAdvanceSalaryNoticesDialogFragment()
                    }
                }

            }
            R.id.title_right -> {
                pushFragment(AdvanceSalaryRecordListFragment.newInstance(false))
            }
        }
    }


    /**
     * The dialog is created with childFragmentManager. Its agree callback dismisses it and checks
     * the box, which fires the checkbox listener and swaps the check image.
     */
    private fun openAdvanceSalaryNoticesDialogFragment() {
        val dialogFragment =
            AdvanceSalaryNoticesDialogFragment.newInstance(childFragmentManager).apply {
                setOnAgreeClickListener {
                    dismiss()
                    cbAgreement.isChecked =true
                }
            }
    }



    /**
     * Back navigation removes this screen by popping the top fragment.
     */
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }



    /**
     * The flag is set after the base class has handled the response, and onResume clears it.
     */
    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        super.payResultSuss(apiResponse)
        Constant.REFRESH_ADVACNE_SALARY = true
    }

    /**
     * Passed into NyfPayInfoImpl by getPayParams as its response type.
     */
    override val responseType: Int get() {
        return 112
    }

    override fun payQkResult() {
    }

}
