/*
 * Runs an order-confirmation screen for a single SKU. It shows the product, a delivery address or
 * recharge target, coupon and bean deductions, and the amount still due, then creates the order
 * and hands it to the payment flow. onAttach seeds the shared CouponAmtHelper with this product's
 * amount, and initView asks MyOrderPresenter for checkout data, whose result in responseSuccess
 * turns on the coupon and bean controls. Coupon and address picks happen in pushed fragments whose
 * callbacks only set flags, and onResume applies them when this screen is shown again. The
 * remainder shown and sent for payment is max_amt minus current_amt from CouponAmtHelper, clamped
 * at zero, and once an order id exists, closing or cancelling payment offers to cancel that order.
 */
package com.weldefen.nypay.ui.pay

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.RegexUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.resultVo.OrderVo
import com.weldefen.model.resultVo.ProductCheckVo
import com.weldefen.model.vo.AddressVo
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.PageInfo
import com.weldefen.model.vo.Sku
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.OrderFillAdapter
import com.weldefen.nypay.adapter.OrderProductsItemAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.config.CouponStatus
import com.weldefen.nypay.contract.BaseInfoContract
import com.weldefen.nypay.contract.MyOrderContract
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent
import com.weldefen.nypay.di.component.DaggerMyOrderComponent
import com.weldefen.nypay.di.module.BaseInfoPresenterModule
import com.weldefen.nypay.di.module.MyOrderPresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.listener.event.ProductDetailEvent
import com.weldefen.nypay.presenter.BaseInfoPresenter
import com.weldefen.nypay.presenter.MyOrderPresenter
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayParams
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.coupon.CouponPayListFragment
import com.weldefen.nypay.ui.set.MeAddressListFragment
import com.weldefen.nypay.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.fragment_order_fill.view.*
import org.json.JSONArray
import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.min

/**
 * 订单填写页面
 */

class OrderFillFragment : NoahPayFragment(), BaseInfoContract.View, MyOrderContract.View, View.OnClickListener {

    companion object {
        /**
         * Single-product entry point: the Sku goes under "extra_obj", which is the key mProduct
         * reads and the rest of the screen works from.
         */
        fun getInstance(product: Sku): BaseFragment {
            val fragment = OrderFillFragment()
            val bundle = Bundle()
            bundle.putSerializable("extra_obj", product)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores the list under "extra_obj_two" and the double under "extra_discount", which
         * mProducList and mTotalPrice read back.
         */
        fun getInstance(product: List<Sku>, discount: Double): BaseFragment {
            val fragment = OrderFillFragment()
            val bundle = Bundle()
            // putSerializable takes a Serializable, so the list is cast to one; this relies on the
            // runtime list class implementing it, as ArrayList does.
            bundle.putSerializable("extra_obj_two", product as Serializable)
            bundle.putDouble("extra_discount", discount)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Resolved lazily because arguments are only attached after the factory returns; the non-null
     * cast makes a missing "extra_obj" throw on first access, which is in onAttach.
     */
    private val mProduct by lazy {
        arguments?.getSerializable("extra_obj") as Sku
    }

    private val mProducList by lazy {
        arguments?.getSerializable("extra_obj_two") as? List<Sku>
    }


    private val mTotalPrice by lazy { arguments?.getDouble("extra_discount") }
    /**
     * Delivery address for product orders, filled by addrList, by the 67 branch of responseSuccess
     * or by the address picker callback; its addrId is sent by createProductOrder.
     */
    private var mCurrentAddr: AddressVo.ListBean? = null
    /**
     * Checkout data from the 104 branch, holding both coupon lists and the bean balance string
     * nuodou; it stays null until that result succeeds, and the coupon click handlers dereference
     * it with !!.
     */
    private var mProductCheckVo: ProductCheckVo? = null
    /**
     * Set by the coupon-pick callbacks and consumed once in onResume, so totals and control states
     * are recomputed when this fragment is shown again rather than while the coupon list is on
     * top.
     */
    private var isNeedBean: Boolean = false
    /**
     * The same one-shot pattern for the address picker: set on a pick, cleared once onResume has
     * drawn the address.
     */
    private var isAddress: Boolean = false
    /**
     * Last bean deduction from beanSwitch, already rounded up to whole beans.
     */
    var needBeanValue = 0.0

    // 注入presenter
    private val mBasePresenter: BaseInfoPresenter by lazy {
        val mBasePresenter = DaggerBaseInfoComponent.builder()
                .baseInfoPresenterModule(BaseInfoPresenterModule(this))
                .applicationComponent(appComponent)
                .build().baseInfoPresenter
        mBasePresenter
    }

    /**
     * Built through its own Dagger component with this fragment as the view, on first use, which
     * is the tradeCheckout call in initView.
     */
    private val orderPresenter: MyOrderPresenter by lazy {
        DaggerMyOrderComponent.builder()
                .myOrderPresenterModule(MyOrderPresenterModule(this))
                .applicationComponent(appComponent)
                .build()
                .myOrderPresenter
    }

    /**
     * Shows the coupons picked from the general list ("00"); specificAdapter does the same for the
     * assigned list ("11").
     */
    private val commonAdapter = OrderFillAdapter()

    private val specificAdapter = OrderFillAdapter()
    private val orderProductsItemAdapter = OrderProductsItemAdapter()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each attach passes this product's line amount, which DoubleFormatTool.multiply builds
        // from the unit price and quantity, to CouponAmtHelper.resetAmt before any coupon or bean
        // is applied, since every total on this screen is read from that helper.
        CouponAmtHelper.resetAmt(DoubleFormatTool.multiply(mProduct.price.toDouble(), mProduct.num))
    }

    override fun showError(error: Error) {
        // Any presenter error only hides the loading indicator; no message is shown and no card
        // visibility changes.
        displayLoading(false)
    }

    override val responseType: Int get() {
        // Passed as responseType to both payment-info builders below.
        return 32
    }

    override fun getLayoutId() = R.layout.fragment_order_fill

    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.order_fill_title)
        initBaseStatusFont(true)
        // Theme colors are stored as hex digits without "#", so it is prepended before
        // Color.parseColor; an empty value falls back to the default title background.
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            val bgColor = "#${Constant.mThemeBgColor}"
            setToolbarBackground(Color.parseColor(bgColor))
            view!!.address_default.setNormalColor(bgColor)
            view!!.address_default.setPressedColor(bgColor)
            view!!.switch_bean.thumbTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(Color.parseColor("#${Constant.mThemeBgColor}")
                    , ContextCompat.getColor(mContext, R.color.color_999)))

            // Prefixing "40" makes an #AARRGGBB color from a six-digit theme color, so the checked
            // track is the theme color at 0x40 alpha, about a quarter opacity, and the unchecked
            // track uses a grey resource.
            view!!.switch_bean.trackTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(Color.parseColor("#40${Constant.mThemeBgColor}")
                    , ContextCompat.getColor(mContext, R.color.color_999_40)
            ))

        } else {
            initBaseTitleBackground(R.color.home_top_bg)
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            val fontColor = Color.parseColor("#${Constant.mThemeFontColor}")
            view!!.address_default.setTextColor(fontColor)
            setStandToolbarTitleColor(fontColor)
            // A font color with luminance of 0.5 or more counts as light, so the white back icon
            // is used to match it; darker fonts keep the icon set at the top of initView.
            if (ColorUtils.calculateLuminance(fontColor) >= 0.5) {
                setStandToolbarBackIcon(R.drawable.bar_ic_back_white)
            }
        }
        view!!.ll_rights_pay.visibility = if (mProduct.jtype == "1") View.GONE else View.VISIBLE

        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            view!!.btn_buy.setBackgroundColor(Color.parseColor("#${Constant.mThemeBgColor}"))
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            view!!.btn_buy.setTextColor(Color.parseColor("#${Constant.mThemeFontColor}"))
        }

        view!!.mCommonLayout.setOnClickListener(this)
        view!!.mAssignLayout.setOnClickListener(this)
        view!!.btn_buy.setOnClickListener(this)
        view!!.card_add_address.setOnClickListener(this)
        // Nested scrolling is disabled so these lists do not scroll on their own inside the page.
        view!!.common_recycler.layoutManager = LinearLayoutManager(mContext)
        view!!.common_recycler.isNestedScrollingEnabled = false
        view!!.common_recycler.setHasFixedSize(true)
        view!!.common_recycler.adapter = commonAdapter

        view!!.specific_recycler.layoutManager = LinearLayoutManager(mContext)
        view!!.specific_recycler.isNestedScrollingEnabled = false
        view!!.specific_recycler.setHasFixedSize(true)
        view!!.specific_recycler.adapter = specificAdapter

        view!!.products_recycler.layoutManager = LinearLayoutManager(mContext)
        view!!.products_recycler.isNestedScrollingEnabled = false
        view!!.products_recycler.setHasFixedSize(true)
        view!!.products_recycler.adapter = orderProductsItemAdapter

        // The loading indicator stays until responseSuccess or showError hides it; the SKU id goes
        // out as a one-element JSON array such as ["1001"], and a ProductCheckVo result is handled
        // in the 104 branch.
        displayLoading(true)
        orderPresenter.tradeCheckout(JSONArray(listOf(mProduct.sku_id)).toString())
        addrList()
        displayProductView()
    }

    private fun displayProductView() {
        mProduct?.let {
            if (!it.image_default_id.isNullOrEmpty()) {
                ImageLoadUtil.loadImage(view!!.coupon_logo, it.image_default_id)
            } else view!!.coupon_logo.setImageResource(R.drawable.ic_order_default)
            view!!.coupon_name.text = TextUtils.concat(it.title, " ")
            view!!.coupon_spec_info.text = getString(R.string.coupon_info_num, it.spec_info, it.num.toString())
            // The same line amount onAttach passes to resetAmt fills both the item price and the
            // initial amount due.
            val couponPriceValue = DoubleFormatTool.multiply(it.price.toDouble(), it.num)
            val couponPrice = getString(R.string.format_money, DoubleFormatTool.valueFormatWithTwo(couponPriceValue.toString()))
            view!!.coupon_price.text = couponPrice
            view!!.tv_last_value.text = couponPrice

            // This default shipping text is overwritten below by the skuType branches and then by
            // the custType branch, so for a gas-filling card the custType text wins.
            if (postWithAddr()) {
                view!!.shipping_style.text = getString(R.string.txt_distribution_merchant)
            } else {
                view!!.shipping_style.text = getString(R.string.txt_distribution_no)
            }

            when (it.skuType) {
                ProductOrderType.MOBILE.type -> {
                    view!!.shipping_style_title.text = "充值手机号"
                    view!!.shipping_style.text = it.mobile
                    view!!.btn_buy.text = "立即充值"
                    view!!.card_add_address.visibility = View.GONE
                    view!!.coupon_price_fee_tip.visibility = View.VISIBLE
                }
                ProductOrderType.GAS.type -> {
                    view!!.shipping_style_title.text = "加油卡号"
                    view!!.shipping_style.text = it.oilCard
                    view!!.btn_buy.text = "立即充值"
                    view!!.card_add_address.visibility = View.GONE
                    // The fee tip appears only when price and mkt_price differ as text, so "100"
                    // and "100.00" count as different.
                    view!!.coupon_price_fee_tip.visibility = if (TextUtils.equals(mProduct.price, mProduct.mkt_price))
                        View.GONE
                    else View.VISIBLE
                }
            }
            when (it.custType) {
                "gasFillingCard" -> {
                    view!!.shipping_style_title.text = "油品类型：${mProduct.oilsType}"
                    view!!.shipping_style.text = "油枪号：${mProduct.oilGunNum}"
                    view!!.coupon_spec_info.visibility = View.INVISIBLE
                }
            }
        }
        view!!.tv_bean_status.text = getString(R.string.format_bean_have, Constant.mBalance)
        // Fires on every checked change, including ones made in code; beanSwitch reads the current
        // checked state, not the callback arguments.
        view!!.switch_bean.setOnCheckedChangeListener { _, _ ->
            beanSwitch()
        }
    }

    private fun addrList() {
        // Addresses are fetched only for ordinary products whose type is "material"; recharge SKUs
        // hide the address card in displayProductView instead.
        if (mProduct.skuType == ProductOrderType.PRODUCT.type && postWithAddr())
            HttpConfigAppGw.apiService!!.addrList(0).compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<AddressVo>(this, false) {
                override fun onSuccess(it: AddressVo?) {
                    it?.apply {
                        if (list.isNotEmpty()) {
                            // The default address (def_addr "1") is preferred, otherwise the first
                            // entry; an empty list shows the add-address card.
                            mCurrentAddr = it.list?.find { it.def_addr == "1" }
                            if (mCurrentAddr == null) {
                                mCurrentAddr = it.list[0]
                            }
                            displayAddressView(mCurrentAddr!!)
                        } else view!!.card_add_address.visibility = View.VISIBLE
                    }
                }

                // Both failure paths show the add-address card so the user can still pick an
                // address by hand.
                override fun onNotSuccess(it: ApiResponse<out AddressVo>) {
                    super.onNotSuccess(it)
                    view!!.card_add_address.visibility = View.VISIBLE
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view!!.card_add_address.visibility = View.VISIBLE
                }
            })
    }

    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        when (type) {
            67 -> {
                val response: ApiResponse<AddressVo> = result as ApiResponse<AddressVo>
                if (response.isSuccess) {
                    // Unlike addrList, this path takes only the default address with no fallback
                    // to the first entry; no default leaves mCurrentAddr null and shows the
                    // add-address card.
                    mCurrentAddr = response.getT()
                            ?.list?.find { bean: AddressVo.ListBean -> bean.def_addr == "1" }
                    if (mCurrentAddr != null) {
                        displayAddressView(mCurrentAddr!!)
                    } else view!!.card_add_address.visibility = View.VISIBLE
                } else view!!.card_add_address.visibility = View.VISIBLE
            }

            60 -> {
                val response: ApiResponse<OrderVo> = result as ApiResponse<OrderVo>
                if (response.isSuccess) {
                    // Remaining amount clamped to "0.0": max_amt 50.0 and current_amt 60.0 give
                    // -10.0 and so "0.0", while 50.0 and 20.0 give "30.0".
                    val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
                    // The order id kept in mTid is what the cancel paths check later.
                    mTid = response.getT().orderId
                    displayPayTypeList(response.getT().orderId, if (needPay > 0) needPay.toString() else "0.0")
                } else ToastUtil.toastShort(mContext, response.getMsg())
            }
            104 -> {
                val response: ApiResponse<ProductCheckVo> = result as ApiResponse<ProductCheckVo>
                // A failed checkout changes no visibility and shows no message.
                if (response.isSuccess)
                    run {
                        mProductCheckVo = response.getT()
                        view!!.cardContent.visibility = View.VISIBLE
                        view!!.card_product_info.visibility = View.VISIBLE
                        view!!.layout_buy.visibility = View.VISIBLE
                        initChooseStatusView()
                    }
            }
            else -> {
            }
        }
    }

    override fun displayLoading(active: Boolean) {
        super.displayLoading(active)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.card_add_address -> {
                toAddressList()
            }

            R.id.mCommonLayout -> {
                // "00" picks the general coupon list and matches the key getCouponIds uses for it.
                CouponPayListFragment.newInstance("00", CouponStatus.UNUSED.status, mProductCheckVo!!.generalCouponList as ArrayList<Coupon>).apply {
                    // The callback updates CouponAmtHelper and the adapter at once but leaves the
                    // UI refresh to onResume through isNeedBean.
                    setOnCouponCheckListener {
                        CouponAmtHelper.addCoupon(it!!)
                        commonAdapter.setNewData(it)
                        isNeedBean = true
                    }
                    this@OrderFillFragment.pushFragment(this)
                }
            }
            R.id.mAssignLayout -> {
                // "11" picks the assigned coupon list, handled the same way as the general one.
                CouponPayListFragment.newInstance("11", CouponStatus.UNUSED.status, mProductCheckVo!!.assignCouponList as ArrayList<Coupon>).apply {
                    setOnCouponCheckListener {
                        CouponAmtHelper.addAssignCoupon(it!!)
                        specificAdapter.setNewData(it)
                        isNeedBean = true
                    }
                    this@OrderFillFragment.pushFragment(this)
                }
            }
            R.id.btn_buy -> {
                // The trade-password check comes before the certificate check, so a user missing
                // both sees only the password dialog; SKU types other than the three below do
                // nothing.
                if (!UserRepository.hasTradePwd(mContext)) {
                    showPayPwdDialog()
                } else if (!UserRepository.hasCertNo(mContext)) {
                    showCertDialog()
                } else {
                    when (mProduct.skuType) {
                        ProductOrderType.MOBILE.type -> {
                            createMobileOrder()
                        }
                        ProductOrderType.PRODUCT.type -> {
                            createProductOrder()
                        }
                        ProductOrderType.GAS.type -> {
                            createOilOrder()
                        }
                    }
                }
            }
        }
    }

    private fun toAddressList() {
        val fragment = MeAddressListFragment.getInstance() as MeAddressListFragment
        pushFragment(fragment)
        // The listener is set after pushFragment; a pick only stores the address and the flag, and
        // onResume draws it.
        fragment.setOnAddrClickListener(object : MeAddressListFragment.OnAddrClickListener {
            override fun onAddrClick(bean: AddressVo.ListBean?) {
                mCurrentAddr = bean
                isAddress = true
            }
        })
    }

    private fun displayAddressView(address: AddressVo.ListBean) {
        view!!.card_add_address.visibility = View.GONE
        view!!.name.text = address.name
        // The phone is shown through RegexUtil.phoneNoHide, and the default badge appears only for
        // def_addr "1".
        view!!.mobile.text = RegexUtil.phoneNoHide(address.phone)
        view!!.address_default.visibility = if (address.def_addr == "1") View.VISIBLE else View.GONE
        view!!.address_detail.text = address.fullAddress
        view!!.current_address.visibility = View.VISIBLE

        // Editing reopens the same address picker.
        view!!.edit_address.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toAddressList()
            }
        })
    }

    /**
     * Empty until an order-creation result succeeds; the cancel paths treat empty as no order to
     * cancel.
     */
    private var mTid: String = ""

    /**
     * Builds the JSON array of coupon codes for one list: codes "A" and "B" give ["A","B"], an
     * empty list gives [], and any key but "00" or "11" gives an empty string.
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

    /**
     * Produces a one-element array of objects, e.g. [{"skuId":"1001","nums":2}]; JSONArray wraps
     * each map as a JSONObject.
     */
    private fun getSkuIdParams() = JSONArray(listOf(mapOf("skuId" to mProduct.sku_id, "nums" to mProduct.num)).map { it }).toString()

    private fun createOilOrder() {
        displayLoading(true)
        // The three order builders send the same positional arguments and differ only in where the
        // recharge target goes: the oil card is the eleventh value here, the mobile number the
        // tenth, and the product address id the third.
        orderPresenter.createOrder(getSkuIdParams(),
                "pt",
                "",
                getCouponIds("00"),
                getCouponIds("11"),
                CouponAmtHelper.bean_amt.toString(),
                "",
                "",
                "",
                "",
                mProduct.oilCard,
                "buy"
        )
    }

    private fun createMobileOrder() {
        displayLoading(true)
        orderPresenter.createOrder(getSkuIdParams(),
                "pt",
                "",
                getCouponIds("00"),
                getCouponIds("11"),
                CouponAmtHelper.bean_amt.toString(),
                "",
                "",
                "",
                mProduct.mobile,
                "",
                "buy")
    }

    /**
     * Only SKUs of type "material" need a delivery address; this gates the address fetch, the
     * shipping label and the address check before ordering.
     */
    private fun postWithAddr() = (mProduct.type == "material")

    private fun createProductOrder() {
        // Material goods stop here with a toast when no address is chosen; other products send an
        // empty addrId.
        if (mCurrentAddr == null && postWithAddr()) {
            ToastUtil.toastLong(mContext, "请选择收获地址")
            return
        }
        displayLoading(true)
        orderPresenter.createOrder(getSkuIdParams(),
                "pt",
                mCurrentAddr?.addrId ?: "",
                getCouponIds("00"),
                getCouponIds("11"),
                CouponAmtHelper.bean_amt.toString(),
                "",
                "",
                "",
                "",
                "", "buy")
    }

    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        // The amount paid is the same clamped remainder shown on screen; this builder also gets
        // childFragmentManager, which PayParams in the oil path does not.
        val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
        return NyfPayInfoImpl(payType,
                orderNo,
                if (needPay > 0) needPay.toString() else "0.0",
                "pt",
                param1 = "",
                param2 = "",
                stype = mProduct.stype ?: "",
                vtype = mProduct.vType,
                fg = childFragmentManager,
                responseType = responseType)
    }

    override fun getOilsRechargeParams(payType: String, orderNo: String): IPayInfo {
        val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
        return PayParams(payType,
                orderNo,
                if (needPay > 0) needPay.toString() else "0.0",
                "pt",
                param1 = if (mProduct.custType == "gasFillingCard") mProduct.custType!! else "",
                param2 = if (mProduct.custType == "gasFillingCard")
                    mProduct.oilGunNum + "," + mProduct.oilsType + "," + mProduct.rechargeAmount + "," + mProduct.oilsNo + "," + mProduct.oilsName else "",
                stype = mProduct.stype ?: "",
                vtype = mProduct.vType,
                responseType = responseType)
    }

    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        super.payResultSuss(apiResponse)
        // After the base handling, a ProductDetailEvent(true) is posted on RxBus for its
        // subscribers.
        RxBus.getInstance().post(ProductDetailEvent(true))
    }

    override fun displayPageInfo(pageInfo: PageInfo) {

    }

    private fun initChooseStatusView() {
        mProductCheckVo?.apply {
            // The checkout balance is written into the global Constant.mBalance, which the bean
            // text and beanSwitch read afterwards; the switch is enabled only for a positive whole
            // balance.
            Constant.mBalance = nuodou
            view!!.tv_bean_status.text = getString(R.string.format_bean_have, Constant.mBalance)
            view!!.switch_bean.isEnabled = nuodou.toInt() > 0

            // Each coupon row is enabled only when its list has entries and then shows the count,
            // e.g. 3 gives "3张可用", with a more arrow; otherwise it shows "无可用" with no icon.
            view!!.mCommonLayout.isEnabled = generalCouponList.isNotEmpty()
            if (view!!.mCommonLayout.isEnabled) {
                view!!.mCommonCouponClickTxt.text = TextUtils.concat(mProductCheckVo!!.generalCouponList.size.toString(), "张可用")
                view!!.mCommonCouponClickTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_more_point, 0)
            } else {
                view!!.mCommonCouponClickTxt.text = "无可用"
                view!!.mCommonCouponClickTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            view!!.mAssignLayout.isEnabled = assignCouponList.isNotEmpty()
            if (view!!.mAssignLayout.isEnabled) {
                view!!.mAssignCouponClickText.text = TextUtils.concat(mProductCheckVo!!.assignCouponList.size.toString(), "张可用")
                view!!.mAssignCouponClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_more_point, 0)
            } else {
                view!!.mAssignCouponClickText.text = "无可用"
                view!!.mAssignCouponClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs when the fragment returns to the foreground after a pushed picker, so picks
        // made there are applied here; each flag is cleared so the refresh runs once per pick.
        if (isNeedBean) {
            needBean()
            isNeedBean = false
        }
        if (isAddress && mCurrentAddr != null) {
            displayAddressView(mCurrentAddr!!)
            isAddress = false
        }
    }

    private fun beanSwitch() {
        if (view!!.switch_bean.isChecked) {
            // Beans are computed only while checked and something is still due; checking after
            // discounts cover the total adds no beans but still refreshes the views.
            val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
            if (needPay > 0) {
                // The bean deduction is the smaller of the balance and the remaining payable amount.
                // For example, a balance of 30 against 12.34 still due deducts 13 beans, and a
                // balance of 5 deducts 5.
                needBeanValue = min(Constant.mBalance.toDouble(), needPay)
                // Beans are whole (CouponAmtHelper keeps and sends them as an Int), so the
                // deduction is rounded up to whole beans; the value shown is the one sent.
                needBeanValue = ceil(needBeanValue)
                view!!.tv_bean_status.text = getString(R.string.format_bean_have, Constant.mBalance)
                view!!.tv_bean_value.text = getString(R.string.format_discount_money, DoubleFormatTool.getDoubleFormat(needBeanValue))
                CouponAmtHelper.addBean(needBeanValue, true)
            }
        } else {
            // Unchecking passes the current bean_amt with false to addBean, so the amount handed
            // back is the one that was applied.
            CouponAmtHelper.addBean(CouponAmtHelper.bean_amt.toDouble(), false)
            view!!.tv_bean_status.text = getString(R.string.format_bean_have, Constant.mBalance)
            view!!.tv_bean_value.text = ""
        }
        // Both refreshes follow every toggle so row availability and the remaining amount match
        // the new bean state.
        displayChooseStatusView()
        displayLastAmt()
    }

    private fun enableBeanSwitch() {
        // The switch is only changed while no beans are applied; with beans applied its state is
        // left as it is.
        if (CouponAmtHelper.bean_amt.toDouble() == 0.0)
            view!!.switch_bean.isEnabled = !CouponAmtHelper.isMax()
    }

    private fun needBean() {
        enableBeanSwitch()
        displayChooseStatusView()
        displayLastAmt()
    }

    private fun displayLastAmt() {
        val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
        // A negative remainder is shown as 0, and the discount line stays blank unless current_amt
        // is positive.
        val amountN = if (needPay > 0) needPay else 0.0
        view!!.tv_last_value.text = getString(R.string.format_money, DoubleFormatTool.getDoubleFormat(amountN))
        if (CouponAmtHelper.current_amt > 0)
            view!!.tv_discount_value.text = getString(R.string.format_sub_money, DoubleFormatTool.getDoubleFormat(CouponAmtHelper.current_amt))
        else
            view!!.tv_discount_value.text = ""
    }

    private fun displayChooseStatusView() {
        // When discounts reach the total, rows with coupons available but none picked are disabled
        // with "无可用", rows that already hold a pick stay as they are, and an unchecked bean switch
        // is disabled.
        if (CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt) {
            if (CouponAmtHelper.commonList.isEmpty() && (mProductCheckVo?.generalCouponList != null && mProductCheckVo?.generalCouponList!!.isNotEmpty())) {
                view!!.mCommonCouponClickTxt.text = "无可用"
                view!!.mCommonCouponClickTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                view!!.mCommonLayout.isEnabled = false
            }
            if (CouponAmtHelper.assignList.isEmpty() && (mProductCheckVo?.assignCouponList != null && mProductCheckVo?.assignCouponList!!.isNotEmpty())) {
                view!!.mAssignCouponClickText.text = "无可用"
                view!!.mAssignCouponClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                view!!.mAssignLayout.isEnabled = false
            }
            if (!view!!.switch_bean.isChecked)
                view!!.switch_bean.isEnabled = false

        } else {
            // Below the total, rows with available coupons are re-enabled with their counts, and
            // the bean switch is enabled whenever nuodou is a non-empty string.
            mProductCheckVo?.apply {
                if (generalCouponList.isNotEmpty()) {
                    view!!.mCommonCouponClickTxt.text = TextUtils.concat(mProductCheckVo!!.generalCouponList.size.toString(), "张可用")
                    view!!.mCommonCouponClickTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_more_point, 0)
                    view!!.mCommonLayout.isEnabled = true
                }

                if (assignCouponList.isNotEmpty()) {
                    view!!.mAssignCouponClickText.text = TextUtils.concat(mProductCheckVo!!.assignCouponList.size.toString(), "张可用")
                    view!!.mAssignCouponClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_more_point, 0)
                    view!!.mAssignLayout.isEnabled = true
                }

                if (nuodou.length > 0) {
                    view!!.switch_bean.isEnabled = true
                }
            }
        }

    }

    private fun displayUnusedCoupons() {
        mProductCheckVo?.apply {
            if (generalCouponList.isNotEmpty()) {
                view!!.mCommonCouponClickTxt.text = TextUtils.concat(mProductCheckVo!!.generalCouponList.size.toString(), "张可用")
            }
            if (assignCouponList.isNotEmpty()) {
                view!!.mAssignCouponClickText.text = TextUtils.concat(mProductCheckVo!!.assignCouponList.size.toString(), "张可用")
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun cancelPayAction() {
        super.cancelPayAction()
        // Without an order id there is nothing to cancel, so only the base handling runs;
        // otherwise the user is asked whether to cancel mTid.
        if (mTid.isEmpty()) return
        displayCancelOrderDialog(mTid)
    }

    override fun payDialogManualClose() {
        super.payDialogManualClose()
        if (mTid.isEmpty()) return
        displayCancelOrderDialog(mTid)
    }

    override fun doCancelOrder(tid: String) {
        // On success this toasts and pops the screen; failures are left to ObserverFragment's own
        // handling.
        HttpConfigAppGw.apiService!!.tradeCancel(tid).compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<Any>(this, true) {
            override fun onSuccess(it: Any?) {
                ToastUtil.toastLong(mContext, "取消成功")
                popupTopFragment()
            }
        })
    }
}
