/*
 * Shows one coupon that can be exchanged and lets the user buy it, optionally paying part of its
 * price with beans. initView asks the user presenter for the bean balance and fills the coupon
 * details from the fragment arguments. The type-29 reply reveals the bean switch, whose state sets
 * mNeedBean. The pay button creates an order through the order presenter, and the type-60 reply
 * opens the pay-type list for the remaining amount. getPayParams later builds the payment from the
 * same coupon, mNeedBean and Constant.mBalance-derived state.
 */
package com.weldefen.nypay.ui.integral

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.resultVo.OrderVo
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.MyOrderContract
import com.weldefen.nypay.contract.UserContract
import com.weldefen.nypay.di.component.DaggerMyOrderComponent
import com.weldefen.nypay.di.component.DaggerUserComponent
import com.weldefen.nypay.di.module.MyOrderPresenterModule
import com.weldefen.nypay.di.module.UserPresenterModule
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.AccountIntegrationEvent
import com.weldefen.nypay.presenter.MyOrderPresenter
import com.weldefen.nypay.presenter.UserPresenter
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.pay.NoahPayFragment
import com.weldefen.nypay.utils.ImageLoadUtil
import com.lai.library.ButtonStyle
import kotlinx.android.synthetic.main.exchange_coupon_fg_detail.*

import timber.log.Timber

class ExchangeCouponDetailFragment : NoahPayFragment(), View.OnClickListener, UserContract.View, MyOrderContract.View {
    companion object {
        /**
         * Stores the coupon under "extra_obj", the key mCoupon reads back; the many mCoupon!!
         * calls below rely on the fragment being built here.
         */
        fun newInstance(coupon: Coupon): ExchangeCouponDetailFragment {
            val view = ExchangeCouponDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_obj", coupon)
            view.arguments = bundle
            return view
        }
    }

    override fun getLayoutId() = R.layout.exchange_coupon_fg_detail

    override fun onResume() {
        super.onResume()
        initWhiteStatus(null)
    }

    /**
     * Resolved on first access; it is null if the fragment was created without newInstance.
     */
    private val mCoupon: Coupon? by lazy {
        arguments?.getParcelable<Coupon>("extra_obj")
    }

    /**
     * The presenter gets this fragment as its view, so its replies arrive in responseSuccess.
     */
    val mUserPresenter: UserPresenter by lazy {
        DaggerUserComponent.builder()
                .applicationComponent(appComponent)
                .userPresenterModule(UserPresenterModule(this))
                .build()
                .userPresenter
    }

    private val orderPresenter: MyOrderPresenter by lazy {
        DaggerMyOrderComponent.builder()
                .applicationComponent(appComponent)
                .myOrderPresenterModule(MyOrderPresenterModule(this))
                .build()
                .myOrderPresenter
    }

    override fun initView() {
        // Fired before the views are set up; only its type-29 reply makes the bean section
        // visible.
        loadBeanGet()
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.detail_title_exchange) )
        var mThemeFontColor = Constant.mThemeFontColor
        var mThemeBgColor  = Constant.mThemeBgColor
        // Theme colours are prefixed with "#", so a value like "FF6600" becomes "#FF6600"; empty
        // or null values leave the button's style unchanged.
        mThemeBgColor?.let {
            if (!TextUtils.isEmpty(it)) {
                mBtnPay.setNormalColor("#" + it)
                mBtnPay.setPressedColor("#" + it)
            }
        }
        mThemeFontColor?.let {
            if (!TextUtils.isEmpty(it)) {
                val color = Color.parseColor("#" + it)
                mBtnPay.setTextColor(color)
            }
        }
        mBtnPay.setOnClickListener(this)
        mPayTypeTitleTxt.text = "提货券额度"
        mTitleOrderDateTxt.visibility = View.GONE
        mOrderDateText.visibility = View.GONE
        if (mCoupon != null) {
            mOrderTypeTxt.text = getString(R.string.txt_common_coupon)
            tv_info.text = mCoupon!!.description
            ImageLoadUtil.loadImage(iv, mCoupon!!.image)
            // The coupon's discountFee is its full price and is shown here as an integer string.
            mOrderValueText.text = DoubleFormatTool.formatIntegerString(mCoupon!!.discountFee.toDouble() )
        }
    }

    private fun loadBeanGet() {
        mUserPresenter.beanGet()
    }


    /**
     * Runs on every type-29 reply and sets a new listener each time, which replaces the previous
     * one.
     */
    private fun displayQyView() {
        mQuYiTxt.visibility = View.VISIBLE
        switch_bean.visibility = View.VISIBLE
        mTotalQyValueTxt.visibility = View.VISIBLE
        mNeedQyValueTxt.visibility = View.VISIBLE
        mTotalQyValueTxt.text = TextUtils.concat("共", Constant.mBalance)
        // The switch is enabled only when the balance is non-empty and not the literal "0"; the
        // balance comes with decimals ("1250.00"), and only its whole beans are used.
        switch_bean.isEnabled = !TextUtils.isEmpty(Constant.mBalance) && Constant.mBalance != "0"
        switch_bean.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    // Deducts as many beans as the price allows. For example, a price of 300 with
                    // a balance of "120.50" gives min(300, 120) = 120 beans, leaving 180 to pay;
                    // with a balance of "1250.00" all 300 are covered and 0 remains.
                    mNeedBean = Math.min(mCoupon!!.discountFee.toLong(), Constant.mBalance.toDouble().toLong())
                    mNeedQyValueTxt.visibility = View.VISIBLE
                    val res = mCoupon!!.discountFee.toLong() - mNeedBean
                    mBtnPay.setText(TextUtils.concat(getString(R.string.btn_txt_exchange), "：",res.toString()))

                } else {
                    // Resetting to 0 makes the order and the payment use the full price again.
                    mNeedBean = 0
                    mNeedQyValueTxt.visibility = View.INVISIBLE
                    mBtnPay.setText(TextUtils.concat(getString(R.string.btn_txt_exchange), "：", mCoupon!!.discountFee.toLong().toString()))
                }
                // Updated in both branches, so the label always holds the current deduction, for
                // example "-120".
                mNeedQyValueTxt.text = TextUtils.concat("-", mNeedBean.toString())
            }
        })
    }


    override fun onClick(view: View) {
        if (view.id == R.id.mBtnPay) {
            // Loading is hidden again in responseSuccess, whatever the reply type.
            displayLoading(true)
            confirmCreateOrder()
        }
    }

    private var mOrderVo: OrderVo? = null

    private fun confirmCreateOrder() {
        // Sends the current deduction with a quantity of "1" and the type "dh"; the amount paid
        // later is computed from the same mNeedBean.
        orderPresenter.createIntegralOrder(mCoupon!!.couponCode, mCoupon!!.ruleId, "1", "dh", mNeedBean.toString())
    }

    // Beans deducted from the coupon's price
    private var mNeedBean: Long = 0

    override  fun getPayParams(payType: String, orderNo: String): IPayInfo {
        // Same remainder as the one passed to displayPayTypeList: price minus the beans deducted
        // at the time of the call.
        val payMoney = (mCoupon!!.discountFee.toLong() - mNeedBean).toString()
        return NyfPayInfoImpl(payType, orderNo, payMoney, "dh", "", "", "", "", childFragmentManager, responseType)
    }



    override fun displayLoading(active: Boolean) {
        super.displayLoading(active)
    }


    /**
     * Type 60 is the createIntegralOrder reply and type 29 the beanGet reply; other types only
     * hide the loading indicator.
     */
    override  fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        when (type) {
            60 -> {
                // Unchecked cast: the code assumes that a type-60 reply always carries an
                // ApiResponse of OrderVo.
                result as ApiResponse<OrderVo>
                if (result.isSuccess) {
                    mOrderVo = result.t
                    displayPayTypeList(mOrderVo!!.orderId, (mCoupon!!.discountFee.toLong() - mNeedBean).toString())
                } else {
                    ToastUtil.toastShort(mContext, result.msg)
                }
                return
            }
            // Type 29 is the reply to beanGet, which has set Constant.mBalance.
            29 -> displayQyView()
        }
    }

    /**
     * Passed into NyfPayInfoImpl so the payment flow can tag its requests with this value.
     */
    override  val responseType: Int get() {
        return 108
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    /**
     * After the base class handles the result, this screen closes and an
     * AccountIntegrationEvent(true) is posted for any RxBus subscribers.
     */
    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        Timber.e("---------payResultSuss-----------")
        super.payResultSuss(apiResponse)
        popupTopFragment()
        RxBus.getInstance().post(AccountIntegrationEvent(true))
    }

    override fun payQkResult() {

    }

    override fun displayPageInfo(pageInfo: PageInfo?) {

    }
}
