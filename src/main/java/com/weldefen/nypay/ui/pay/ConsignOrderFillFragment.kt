/*
 * Shows an order page for the one coupon passed in the arguments, preselects the user's default
 * address, and starts payment when the buy button is pressed. initView fills the product section
 * from the coupon and requests the address list. The buy click checks the trade password and the
 * certificate before opening the pay-type list. After a successful payment, pickup saves the
 * coupon with the chosen address id and replaces this page with the result screen. An address
 * picked in MeAddressListFragment is only stored by its listener; onResume draws it, using the
 * isAddress flag.
 */
package com.weldefen.nypay.ui.pay

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.RegexUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.resultVo.ProductCheckVo
import com.weldefen.model.vo.AddressVo
import com.weldefen.model.vo.Coupon
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.OrderFillAdapter
import com.weldefen.nypay.config.CouponStatus
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.coupon.CouponPayListFragment
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment
import com.weldefen.nypay.ui.set.MeAddressListFragment
import com.weldefen.nypay.utils.ImageLoadUtil

import kotlinx.android.synthetic.main.fragment_consign_order_fill.*

import org.json.JSONArray

/**
 * 订单填写页
 */
class ConsignOrderFillFragment : NoahPayFragment(), View.OnClickListener {
    /**
     * Order number passed to the pay-type list and to the cancel dialogs. While it is empty, the
     * cancel paths return without showing a dialog.
     */
    private var mTid = ""
    private val layoutId = R.layout.fragment_consign_order_fill
    //  通用优惠券
    private val commonAdapter = OrderFillAdapter()
    //  特定优惠券
    private val specificAdapter = OrderFillAdapter()
    private var isNeedBean = false


    /**
     * Reads the coupon lazily from the "extra_obj" key that getInstance writes. It is null when
     * there are no arguments or when the stored Parcelable is not a Coupon, because of the safe
     * cast.
     */
    val coupon: Coupon? by lazy {
        val args = arguments
        when (args == null) {
            true -> null
            false -> args.getParcelable<Parcelable>("extra_obj") as? Coupon
        }
    }

    /**
     * Supplies the general and assigned coupon lists to the two coupon clicks in onClick, which
     * assert it is non-null.
     */
    private var mProductCheckVo: ProductCheckVo? = null
    /**
     * Address whose addrId pickup sends. It is set from the default address or from the picker,
     * and a null value sends a null addrId.
     */
    private var mCurrentAddr: AddressVo.ListBean? = null
    /**
     * Set when the picker returns an address, so onResume knows to redraw the address card.
     */
    private var isAddress: Boolean = false

    companion object {
        fun getInstance(coupon: Coupon): BaseFragment {
            val fragment = ConsignOrderFillFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_obj", coupon)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {

        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.order_fill_title)
        initBaseStatusFont(true)

        btn_buy.setOnClickListener(this@ConsignOrderFillFragment)

        card_add_address.setOnClickListener(this@ConsignOrderFillFragment)

        // displayProductView depends only on the coupon, so it fills the page while the address
        // request is still in flight.
        addrList()
        displayProductView()
    }

    private fun displayProductView() {
        coupon?.run {
            // The non-null assertion below relies on this empty check. A null or empty image falls
            // back to the default drawable.
            if (this.image.isNullOrEmpty()) {
                coupon_logo.setImageResource(R.drawable.ic_order_default)
            } else {
                ImageLoadUtil.loadImage(coupon_logo, this.image!!)
            }
            coupon_name.text = this.coupontitle
            coupon_spec_info.text = getString(R.string.format_subtotal_price, DoubleFormatTool.valueFormatWithTwo(discountFee))
            // The quantity is fixed at "1" because each order holds one coupon.
            coupon_num_title.text = getString(R.string.coupon_num, "1")
            coupon_price.text = getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(this.discountFee))
            // Only a cate of exactly "virtual" shows the no-distribution text. Any other value,
            // null included, shows merchant distribution.
            shipping_style.text = getString(if (cate == "virtual") R.string.txt_distribution_no else R.string.txt_distribution_merchant)

            coupon_title.text = this.coupontitle
            // Prefixes the raw discountFee with a minus sign, unlike the two-decimal formatting
            // used above.
            coupon_amount.text = "-${this.discountFee}"
        }
    }

    private fun addrList() {

        HttpConfigAppGw.apiService!!.addrList(0)
                .compose(RxUtils.main<ApiResponse<AddressVo>>())
                .subscribe(object : RxUtils.ObserverFragment<AddressVo>(this@ConsignOrderFillFragment, false) {
                    override fun onSuccess(it: AddressVo?) {
                        it?.run {
                            if (this.list.isNotEmpty()) {
                                // Picks the first address whose def_addr is "1". If the list has,
                                // say, two addresses both marked "0", nothing is preselected and
                                // the add-address card is shown instead.
                                mCurrentAddr = this.list.firstOrNull { it.def_addr == "1" }
                                if (null != mCurrentAddr) {
                                    displayAddressView(mCurrentAddr!!)
                                } else {
                                    card_add_address.visibility = View.VISIBLE
                                }

                            } else {
                                card_add_address.visibility = View.VISIBLE
                            }
                        }

                    }

                    // On a failed response or an error, the add-address card is shown so the user
                    // can still choose an address.
                    override fun onNotSuccess(it: ApiResponse<out AddressVo>) {
                        super.onNotSuccess(it)
                        card_add_address.visibility = View.VISIBLE
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        card_add_address.visibility = View.VISIBLE
                    }
                })
    }

    override fun displayLoading(active: Boolean) {
        super.displayLoading(active)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_tape_coupon -> {
                // Type "00" is the general-coupon code, the same one getCouponIds uses to pick the
                // common list. The callback stores the selection in CouponAmtHelper and the common
                // adapter.
                val fragment = CouponPayListFragment.newInstance("00", CouponStatus.UNUSED.status, mProductCheckVo!!.generalCouponList as ArrayList<Coupon>)
                fragment.setOnCouponCheckListener { coupons ->
                    CouponAmtHelper.addCoupon(coupons!!)
                    commonAdapter.setNewData(coupons)
                    isNeedBean = true
                }
                pushFragment(fragment)
            }
            R.id.tv_specific_coupon -> {
                // Type "11" is the assigned-coupon counterpart of the branch above.
                val fragment = CouponPayListFragment.newInstance("11", CouponStatus.UNUSED.status, mProductCheckVo!!.assignCouponList as ArrayList<Coupon>)
                fragment.setOnCouponCheckListener { coupons ->
                    CouponAmtHelper.addAssignCoupon(coupons!!)
                    specificAdapter.setNewData(coupons)
                    isNeedBean = true
                }
                pushFragment(fragment)
            }

            R.id.btn_buy -> {
                // Checks run in order: trade password first, then certificate. Each one returns
                // after showing its dialog, so payment starts only when both exist.
                if (!UserRepository.hasTradePwd(mContext)) {
                    showPayPwdDialog()
                    return
                }

                if (!UserRepository.hasCertNo(mContext)) {
                    showCertDialog()
                    return
                }
                //  此处调起支付
                displayPayTypeList(mTid, "0")
            }

            R.id.card_add_address -> {
                toAddressList()
            }
        }

    }

    /**
     * Runs after a successful payment. It sends the coupon's tid and couponCode with the current
     * address id. If the coupon is null, nothing is sent.
     */
    private fun pickup() {
        coupon?.run {
            HttpConfigAppGw.apiService!!.saveStatus(tid, couponCode, mCurrentAddr?.addrId)
                    .compose(RxUtils.main<ApiResponse<Any>>())
                    .subscribe(object : RxUtils.ObserverFragment<Any>(this@ConsignOrderFillFragment, true) {
                        override fun onSuccess(it: Any?) {
                            // Pops this page before pushing the result screen, so the result
                            // replaces the order page instead of stacking on top of it. The 115
                            // matches responseType.
                            popupTopFragment()
                            pushFragment(PayCommonResultFragment.newInstance(0, PayResp(coupon!!.tid, 115), null))
                        }

                    })
        }


    }

    /**
     * Builds the payment request for the order number from the pay flow, with a fixed amount
     * string of "0.0" and this page's responseType.
     */
    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        val nyfPay = NyfPayInfoImpl(payType = payType, orderId = orderNo,
                amount = 0.0.toString(),
                tradeType = "js",
                param1 = "nopush",
                param2 = "",
                stype = "1", vtype = "", fg = childFragmentManager, responseType = responseType)
        return nyfPay
    }

    override val responseType: Int get() {
        return 115
    }

    /**
     * Lets the base class handle the result first, then saves the coupon pickup.
     */
    override fun payResultSuss(t: ApiResponse<PayResp>) {
        super.payResultSuss(t)
        pickup()

    }

    /**
     * Only hides the loading state; no error message is shown here.
     */
    override fun showError(error: Error) {
        displayLoading(active = false)
    }


    /**
     * The listener only records the address and raises isAddress. The card is redrawn in onResume
     * once this page is in front again.
     */
    private fun toAddressList() {
        val fragment = MeAddressListFragment.getInstance() as MeAddressListFragment
        pushFragment(fragment)
        fragment.setOnAddrClickListener(object : MeAddressListFragment.OnAddrClickListener {
            override fun onAddrClick(bean: AddressVo.ListBean) {
                mCurrentAddr = bean
                isAddress = true
            }

        })

    }

    private fun displayAddressView(address: AddressVo.ListBean) {
        card_add_address.visibility = View.GONE
        name.text = address.name
        // Shows the phone number masked by phoneNoHide, not in full.
        mobile.text = RegexUtil.phoneNoHide(address.phone)
        address_default.visibility = if (address.def_addr == "1") View.VISIBLE else View.GONE
        address_detail.text = address.fullAddress
        current_address.visibility = View.VISIBLE
        // Registered again on each redraw, so the edit button always reopens the picker.
        edit_address.setOnClickListener {
            toAddressList()
        }

    }

    /**
     * Turns the coupon codes of the chosen list into a JSON array string; codes A and B give
     * ["A","B"], an empty list gives "[]". Any type other than "00" or "11" returns an empty
     * string.
     */
    private fun getCouponIds(type: String): String {
        when (type) {
            "00" -> {
                return JSONArray(CouponAmtHelper.commonList.map { it.couponCode }.toTypedArray()).toString()

            }
            "11" -> {
                return JSONArray(CouponAmtHelper.assignList.map { it.couponCode }.toTypedArray()).toString()

            }
            else -> {
                return ""
            }
        }
    }

    override fun onResume() {

        super.onResume()
        // When the flag is set but no address is stored, the flag stays raised until an address
        // arrives.
        if (isAddress) {
            mCurrentAddr?.run {
                displayAddressView(this)
                isAddress = false
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    /**
     * Cancelling the payment and closing the pay dialog by hand both offer to cancel the pending
     * order, but only when an order number exists.
     */
    override fun cancelPayAction() {
        super.cancelPayAction()
        if (mTid.isEmpty()) return
        displayCancelOrderDialog(mTid)
    }

    override fun payDialogManualClose() {
        super.payDialogManualClose()
        if (mTid.isEmpty()) return
        displayCancelOrderDialog(mTid)
    }

    /**
     * Cancels the trade on the server. On success it shows a toast and leaves this page.
     */
    override fun doCancelOrder(tid: String) {
        HttpConfigAppGw.apiService!!.tradeCancel(tid).compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<Any>(this@ConsignOrderFillFragment, true) {
                    override fun onSuccess(it: Any?) {
                        ToastUtil.toastLong(mContext, "取消成功")
                        popupTopFragment()
                    }
                })
    }


}
