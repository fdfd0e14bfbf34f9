/*
 * Shows the details of one coupon passed in as a Parcelable argument, colours the screen from the
 * theme, and lets the user buy the coupon. The payable amount is the coupon price plus a fee rate
 * from couponFee. It is computed in initView and again whenever a type 53 response supplies a new
 * fee. Pressing pay either checks the oil-card list first (coupon type "33") or goes straight to
 * createOrder, and a type 60 response opens the payment-type list with payValue. A successful
 * payment posts a WelfareListEvent over RxBus.
 */
package com.weldefen.nypay.ui.coupon

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.resultVo.OrderVo
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.CouponFee
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.CouponContract
import com.weldefen.nypay.contract.MyOrderContract
import com.weldefen.nypay.di.component.DaggerCouponComponent
import com.weldefen.nypay.di.component.DaggerMyOrderComponent
import com.weldefen.nypay.di.module.CouponPresenterModule
import com.weldefen.nypay.di.module.MyOrderPresenterModule
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.listener.event.WelfareListEvent
import com.weldefen.nypay.presenter.CouponPresenter
import com.weldefen.nypay.presenter.MyOrderPresenter
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.mall.ProductDetailFragment
import com.weldefen.nypay.ui.pay.NoahPayFragment
import com.lai.library.ButtonStyle

/**
 * 优惠券购买详情
 */
class CouponBuyDetailFragment : NoahPayFragment(), View.OnClickListener, CouponContract.View, MyOrderContract.View{

    override fun getLayoutId(): Int = R.layout.coupon_fg_buy_detail
    //数据源
    private val coupon: Coupon?  by lazy {
        arguments?.getParcelable<Coupon>("extra_obj")
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar style is set again after returning from a pushed
        // screen or dialog.
        initWhiteStatus(null)
    }

    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.welfare_detail_title))
        val pageColor: String? = Constant.mThemeFontColor
        val bgColor: String? = Constant.mThemeBgColor
        // Theme colours are hex strings without the leading '#'. Color.parseColor throws
        // IllegalArgumentException for a non-empty value that is not a valid colour.
        if (!TextUtils.isEmpty(bgColor)) {
            setToolbarBackground(Color.parseColor("#$bgColor"))
            view!!.findViewById<LinearLayout>(R.id.ll_info_container).setBackgroundColor(Color.parseColor("#$bgColor"))
            view!!.findViewById<ButtonStyle>(R.id.mBtnPay).setNormalColor("#$bgColor")
            view!!.findViewById<ButtonStyle>(R.id.mBtnPay).setPressedColor("#$bgColor")
        }else{
            initBaseTitleBackground(R.color.color_yellow)
            view!!.findViewById<LinearLayout>(R.id.ll_info_container).setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_yellow))
            view!!.findViewById<ButtonStyle>(R.id.mBtnPay).setNormalColor(R.color.color_yellow)
            view!!.findViewById<ButtonStyle>(R.id.mBtnPay).setPressedColor(R.color.color_yellow)
        }

        if (!TextUtils.isEmpty(pageColor)) {
            val intColor = Color.parseColor("#$pageColor")
            setStandToolbarTitleColor(intColor)
            view!!.findViewById<TextView>(R.id.product_order_no).setTextColor(intColor)
            view!!.findViewById<TextView>(R.id.product_extension).setTextColor(intColor)
            view!!.findViewById<TextView>(R.id.product_price).setTextColor(intColor)
            view!!.findViewById<TextView>(R.id.product_expiry).setTextColor(intColor)
            view!!.findViewById<ButtonStyle>(R.id.mBtnPay).setTextColor(intColor)
            // calculateLuminance returns a value from 0 to 1. A theme font colour below 0.5 picks
            // bar_ic_back, anything else bar_ic_back_white.
            if (ColorUtils.calculateLuminance(intColor) < 0.5) { // текст темный
                setStandToolbarBackIcon(R.drawable.bar_ic_back)
            } else { // 深色背景
                setStandToolbarBackIcon(R.drawable.bar_ic_back_white)
            }
        } else {
            setStandToolbarTextColor(R.color.textColorPrimary)
            val parseColor = ContextCompat.getColor(mContext, R.color.black_primary)
            view!!.findViewById<TextView>(R.id.product_order_no).setTextColor(parseColor)
            view!!.findViewById<TextView>(R.id.product_extension).setTextColor(parseColor)
            view!!.findViewById<TextView>(R.id.product_price).setTextColor(parseColor)
            view!!.findViewById<TextView>(R.id.product_expiry).setTextColor(parseColor)
            view!!.findViewById<ButtonStyle>(R.id.mBtnPay).setTextColor(parseColor)
        }

        view!!.findViewById<TextView>(R.id.mRules).setOnClickListener(this)
        view!!.findViewById<ButtonStyle>(R.id.mBtnPay).setOnClickListener(this)
        // With no coupon none of the coupon fields are filled and payValue stays null.
        coupon?.let {
            // Seeds the fee from the coupon itself, so payValue() can show an amount before any
            // fee response arrives.
            couponFee = it.couponFee

            view!!.findViewById<TextView>(R.id.product_name).visibility = View.GONE
            //优惠券限制满多少
            view!!.findViewById<TextView>(R.id.mLimitTxt).text = com.weldefen.model.util.DoubleFormatTool.valueFormatTwo(it.discountFee, true)
            view!!.findViewById<TextView>(R.id.product_price).text = getString(R.string.amount, com.weldefen.commons.util.DoubleFormatTool.valueFormatWithTwo(it.getCouponFee().couponPricing))
            // The expiry text is set only when endTime is non-empty; otherwise the layout's own
            // text stays. Type "00" always shows the fixed long-term text, and other types format
            // endTime as yyyy.MM.dd.
            when {
                !TextUtils.isEmpty(it.endTime) ->
                    when (it.type) {
                        "00" ->
                            view!!.findViewById<TextView>(R.id.product_expiry).text = getString(R.string.format_expiry_time, "长期有效")
                        else ->
                            view!!.findViewById<TextView>(R.id.product_expiry).text = String.format(mContext.getString(R.string.format_trans_coupon_expiry_time), DateTimeUtil.formatFromUnit(it.endTime, "yyyy.MM.dd"))
                    }
            }

            val couponDiscount: String = it.couponDiscount

            val discount: Double = couponDiscount.toDouble()
            view!!.findViewById<TextView>(R.id.mDiscountTxt).text = if (discount >= 10) "原价" else String.format(mContext.getString(R.string.format_discount), discount.toString())

            // Only type "00" gets the common-coupon label; every other type gets the
            // special-coupon label.
            view!!.findViewById<TextView>(R.id.mCouponTypeName).text = getString(if (it.type == "00") R.string.txt_common_coupon else R.string.txt_sp_coupon)
            view!!.findViewById<TextView>(R.id.product_order_no).text = it.couponCode
            view!!.findViewById<TextView>(R.id.tv_info).text = it.description
            if (!TextUtils.isEmpty(it.couponname)) {
                view!!.findViewById<TextView>(R.id.product_extension).text = it.couponname
                view!!.findViewById<TextView>(R.id.product_extension).visibility = View.VISIBLE
            } else view!!.findViewById<TextView>(R.id.product_extension).visibility = View.GONE

            payValue()
        }
    }

    /**
     * Holds the fee that payValue() works from. It is set from the coupon in initView and replaced
     * by the "PT" entry of a type 53 response.
     */
    private var couponFee: CouponFee? = null
    private fun queryFee(){
        displayLoading(true)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.mBtnPay -> {
                // TextUtils.equals accepts null, so a missing coupon or a type other than "33"
                // goes straight to createOrder.
                if(TextUtils.equals(coupon?.type, "33")){
                    queryCard()
                } else
                    createOrder()
            }
            R.id.mRules -> {
                coupon?.let {
                    RulesDialogFragment.newInstance(childFragmentManager, it)
                }
            }
            // Opens the product page for the coupon's goodsId.
            R.id.mCheckDetails -> pushFragment(ProductDetailFragment.newInstance(coupon!!.goodsId, null, false))
        }

    }

    /**
     * Buying type "33" needs a non-empty oil-card list. An empty list shows the toast. So does a
     * result that is not a List: the cast then throws ClassCastException, which the catch turns
     * into the same toast.
     */
    private fun queryCard(){
        HttpConfigAppGw.getApiService()!!.getOilCardList()
                .compose(RxUtils.main<ApiResponse<Any>>())
                .subscribe(object : RxUtils.ObserverFragment<Any?>(this, true){
                    override fun onSuccess(result: Any?) {
                        try {
                            if(result as List<Map<String, String>> != null && result.isNotEmpty()) {
                                createOrder()
                            } else
                                ToastUtil.toastLong(mContext, "您还未持有诺易付油卡，本券无法购买")
                        }catch (e: Exception){
                            ToastUtil.toastLong(mContext, "您还未持有诺易付油卡，本券无法购买")
                        }
                    }
                })
    }

    private fun createOrder() {
        // The loading indicator shown here is hidden in responseSuccess when the order response
        // comes back.
        displayLoading(true)
        mOrderPresenter.createOrder("", "zs", "", "", "", "","", coupon!!.couponCode, "",  "", "","buy")
    }

    /**
     * Passed to NyfPayInfoImpl in getPayParams as the response type for the payment call.
     */
    override val responseType: Int = 105

    /**
     * The amount handed to payment is the string form of payValue, the coupon price plus fee
     * computed in payValue().
     */
    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        return NyfPayInfoImpl(payType, orderNo, "$payValue", "zs", coupon!!.type, "", "", "", childFragmentManager, responseType)
    }

    @SuppressLint("SetTextI18n")
    override fun responseSuccess(type: Int, result: Any?) {
        // Loading is hidden for every response type, including ones neither branch handles.
        displayLoading(false)
        if (type == 53) {
            val apiResponse = result as ApiResponse<Map<String, CouponFee>>
            if (apiResponse.isSuccess) {
                // If the map has no "PT" entry, couponFee becomes null and payValue() leaves the
                // previous amount in place.
                couponFee = apiResponse.t.get("PT")
                payValue()
            }

        } else if (type == 60) {
            val apiResponse = result as ApiResponse<OrderVo>
            if(apiResponse.isSuccess) {
                // Kept so the created order is available on this fragment after the payment-type
                // list is shown.
                mOrderVo = apiResponse.t
                // The payment list gets the new orderId and the same payValue that the screen
                // displays.
                displayPayTypeList(apiResponse.t.orderId, "$payValue")
            } else{
                ToastUtil.toastShort(mContext, apiResponse.msg)
            }

        }
    }
    /**
     * The total to pay as a string. It is null until payValue() has run with a fee whose inRate is
     * set.
     */
    private var payValue: String? = null
    private  var mOrderVo: OrderVo? = null

    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        super.payResultSuss(apiResponse)
        // The event carries 1 for type "00" coupons and 2 for every other type.
        RxBus.getInstance().post(WelfareListEvent(true,if (coupon!!.type == "00")1 else 2,
                false))
    }
    @SuppressLint("SetTextI18n")
    private fun payValue() {
        couponFee?.let {
            // A null inRate leaves the function without changing the rate text, payValue or the
            // amount shown.
            val loadRate = it.inRate ?: return
            if (null != loadRate) {
                view!!.findViewById<TextView>(R.id.mBuyRate).text = getString(R.string.format_welfare_fee_tip, loadRate)
            }

           val couponPricing = coupon!!.getCouponFee().couponPricing
            // fee = price * rate / 100
            val divide = com.weldefen.commons.util.DoubleFormatTool.divide(com.weldefen.commons.util.DoubleFormatTool.multiply(couponPricing.toDouble(), loadRate.toDouble()), 100.toDouble(), 2)

            // Continuing the example, 50 + 1.00 gives a payValue of 51, which the next line
            // formats with two decimals.
            payValue = com.weldefen.commons.util.DoubleFormatTool.add(coupon!!.getCouponFee().couponPricing, divide.toString()).toString()
            view!!.findViewById<TextView>(R.id.mPayAmount).text = String.format(getString( R.string.amount), com.weldefen.commons.util.DoubleFormatTool.valueFormatWithTwo(payValue))

        }
    }

    override fun displayLoading(active: Boolean) {
        super.displayLoading(active)
    }

    /**
     * Built through Dagger on first access and bound to this fragment as the CouponContract view.
     */
    private val mPresenter: CouponPresenter by lazy {
        DaggerCouponComponent.builder()
                .applicationComponent(appComponent)
                .couponPresenterModule(CouponPresenterModule(this))
                .build()
                .getCouponPresenter()
    }
    /**
     * Built on the first createOrder call, with this fragment as the MyOrderContract view that
     * receives responseSuccess.
     */
    private val mOrderPresenter: MyOrderPresenter by lazy {
        DaggerMyOrderComponent.builder()
                .applicationComponent(appComponent)
                .myOrderPresenterModule(MyOrderPresenterModule(this))
                .build()
                .getMyOrderPresenter()
    }

    /**
     * Left empty; page info has no effect on this screen.
     */
    override fun setPageInfo(pageInfo: PageInfo?) {

    }
    companion object {
        /**
         * Stores the coupon under "extra_obj", the key the lazy coupon property reads.
         */
        fun newInstance(coupon: Coupon) =
                CouponBuyDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("extra_obj", coupon)
                    }
                }
    }

    override fun onNavigationIconClicked() {
        // The toolbar back icon removes this fragment from the top of the stack.
        popupTopFragment()
    }
    /**
     * Left empty like setPageInfo; this screen shows no page info.
     */
    override fun displayPageInfo(pageInfo: PageInfo?) {

    }


}
