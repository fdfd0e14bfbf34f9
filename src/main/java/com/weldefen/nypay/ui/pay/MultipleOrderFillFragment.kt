/*
 * Checkout screen for buying several SKUs at once, with coupons and bean deduction. getInstance
 * adds each SKU's price times quantity into CouponAmtHelper.maxAmtForType by coupon category, and
 * onAttach resets the helper with the passed total. initView asks the presenter for the checkout
 * data (type 104) and loads the address list in parallel; presenter results then arrive in
 * responseSuccess by type code. Coupon and address choices are made in pushed fragments whose
 * callbacks only set flags, and onResume redraws from those flags. Every amount shown or paid is
 * CouponAmtHelper.max_amt minus current_amt, clamped at zero.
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
import com.weldefen.nypay.di.component.DaggerMyOrderComponent
import com.weldefen.nypay.di.module.MyOrderPresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.listener.event.ProductDetailEvent
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayParams
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.coupon.CouponPayListFragment
import com.weldefen.nypay.ui.coupon.MulTypeCouponListFragment
import com.weldefen.nypay.ui.set.MeAddressListFragment
import kotlinx.android.synthetic.main.fragment_order_fill.*
import org.json.JSONArray
import java.io.Serializable

class MultipleOrderFillFragment : NoahPayFragment(), BaseInfoContract.View, MyOrderContract.View, View.OnClickListener {
    /**
     * Read lazily from the key written by getInstance; it is null if there are no arguments or the
     * stored value is not a List.
     */
    private val productList by lazy { arguments?.getSerializable("extra_obj_two") as? List<Sku> }
    /**
     * Null only when arguments are missing; Bundle.getDouble returns 0.0 for an absent key.
     */
    private val totalPrice by lazy { arguments?.getDouble("extra_discount") }
    /**
     * Set by the address-list callback and consumed in onResume, which then redraws the chosen
     * address.
     */
    private var isAddress = false
    /**
     * Set by either coupon-picker callback; onResume then runs needBean once and clears it.
     */
    private var isNeedBean = false
    /**
     * Built on first use, in initView, with this fragment as the view that receives
     * responseSuccess and showError.
     */
    private val orderPresenter by lazy { DaggerMyOrderComponent.builder().myOrderPresenterModule(MyOrderPresenterModule(this)).applicationComponent(appComponent).build().getMyOrderPresenter() }
    private var mCurrentAddr: AddressVo.ListBean? = null//当前显示的收获地址
    private val commonAdapter = OrderFillAdapter()//普通券
    /**
     * Shows the chosen assign coupons, the "11" list.
     */
    private val specificAdapter = OrderFillAdapter()
    private val orderProductsItemAdapter = OrderProductsItemAdapter()//商品详情
    private val layoutId = R.layout.fragment_order_fill
    /**
     * Filled by the type 104 response and null until then; the coupon clicks and the panel-state
     * methods read it.
     */
    private var mProductCheckVo: ProductCheckVo? = null
    /**
     * Set when order creation succeeds; while it is empty, the two pay-dialog close paths return
     * without offering to cancel.
     */
    private var mTid: String = "" //订单号

    //诺豆抵扣金额
    var needBeanValue = 0.0

    companion object {
        /**
         * Runs before the fragment exists, so the per-category maximums are ready when the screen
         * opens. Example: SKUs with couponcate A at price 10 × 2 and price 5 × 1 leave A = 20 + 5
         * = 25. Values are added onto any entry already in the shared map.
         */
        fun getInstance(product: List<Sku>, d: Double): BaseFragment {
            product.forEach {
                //需要计算最大可用下限
                if (CouponAmtHelper.maxAmtForType.containsKey(it.couponcate)) {
                    CouponAmtHelper.maxAmtForType.put(it.couponcate, CouponAmtHelper.maxAmtForType[it.couponcate]!! + DoubleFormatTool.multiply(it.price.toDouble(), it.num))
                } else CouponAmtHelper.maxAmtForType.put(it.couponcate, DoubleFormatTool.multiply(it.price.toDouble(), it.num))
            }
            val fragment = MultipleOrderFillFragment()
            var bundle = Bundle()
            // The cast needs the runtime list to implement Serializable; otherwise it throws
            // ClassCastException here.
            bundle.putSerializable("extra_obj_two", product as Serializable)
            bundle.putDouble("extra_discount", d)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // arguments are already set by getInstance, so the lazy totalPrice resolves here; a
        // missing value resets the helper with 0.0.
        CouponAmtHelper.resetAmt(totalPrice ?: 0.0)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        this.setStandaloneToolbarTitle(R.string.order_fill_title)
        initBaseStatusFont(true)
        // Theme colours are stored without '#', so one is prefixed; Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            val color = "#${Constant.mThemeBgColor}"
            setToolbarBackground(Color.parseColor(color))
            address_default.setNormalColor(color)
            address_default.setPressedColor(color)
            // ColorStateList takes the first matching state set, so checked gets the theme colour
            // and the empty set is the fallback grey.
            switch_bean.thumbTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked)
                            , intArrayOf())
                    , intArrayOf(
                        Color.parseColor("#${Constant.mThemeBgColor}")
                        , ContextCompat.getColor(mContext, R.color.color_999))
            )
            // For a six-digit theme colour the "40" prefix becomes the alpha byte, a translucent
            // track, e.g. #40FF0000.
            switch_bean.trackTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked)
                            , intArrayOf())
                    , intArrayOf(
                        Color.parseColor("#40${Constant.mThemeBgColor}")
                        , ContextCompat.getColor(mContext, R.color.color_999_40))
            )
        } else {
            initBaseTitleBackground(R.color.home_top_bg)
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            val color = Color.parseColor("#${Constant.mThemeFontColor}")
            address_default.setTextColor(color)
            setStandToolbarTitleColor(color)
            // A title colour with luminance of 0.5 or more is light, so the white back icon is
            // used with it.
            if (ColorUtils.calculateLuminance(color) >= 0.5) {
                setStandToolbarBackIcon(R.drawable.bar_ic_back_white)
            }
        }
        ll_rights_pay.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            btn_buy.setBackgroundColor(Color.parseColor("#${Constant.mThemeBgColor}"))
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            btn_buy.setTextColor(Color.parseColor("#${Constant.mThemeFontColor}"))
        }
        mCommonLayout.setOnClickListener(this)
        mAssignLayout.setOnClickListener(this)
        btn_buy.setOnClickListener(this)
        card_add_address.setOnClickListener(this)
        common_recycler.layoutManager = LinearLayoutManager(mContext)
        common_recycler.isNestedScrollingEnabled = false
        common_recycler.setHasFixedSize(true)
        common_recycler.adapter = commonAdapter

        specific_recycler.layoutManager = LinearLayoutManager(mContext)
        specific_recycler.isNestedScrollingEnabled = false
        specific_recycler.setHasFixedSize(true)
        specific_recycler.adapter = specificAdapter

        products_recycler.layoutManager = LinearLayoutManager(mContext)
        products_recycler.isNestedScrollingEnabled = false//必须不滚动
        products_recycler.setHasFixedSize(true)
        products_recycler.adapter = orderProductsItemAdapter
        // Hidden again by the first responseSuccess of any type or by showError.
        displayLoading(true)
        val skuIds = arrayListOf<String>()
        // Throws if the arguments lacked the list. The ids go out as a JSON string such as
        // ["s1","s2"].
        productList!!.forEach {
            skuIds.add(it.sku_id)
        }
        orderPresenter.tradeCheckout(JSONArray(skuIds).toString())
        // Goes straight to the API service, not through the presenter, so it runs independently of
        // the checkout request.
        addrList()//默认地址
        displayProductView()
    }

    private fun displayProductView() {
        card_product_List.visibility = View.VISIBLE
        orderProductsItemAdapter.setNewData(productList)
        // Interpolates the raw Double, e.g. "25.0"; displayLastAmt later replaces the last-value
        // text with formatted text.
        coupon_price_multiple.text = mContext.resources.getString(R.string.amount, "${totalPrice}")
        tv_last_value.text = getString(R.string.format_money, "${totalPrice}")
        tv_bean_status.text = getString(R.string.format_bean_have, Constant.mBalance)
        // Fires on every checked change, including ones set in code, and each time runs the full
        // bean recalculation.
        switch_bean.setOnCheckedChangeListener { _, _ ->
            beanSwitch()
        }
    }

    /**
     * 地址列表
     */
    private fun addrList() {
        // Picks the entry with def_addr "1", else the first one. An empty list, a failed response
        // or an error shows the add-address card; a null body leaves the view unchanged.
        HttpConfigAppGw.getApiService()!!.addrList(0).compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<AddressVo>(this, false) {
            override fun onSuccess(it: AddressVo?) {
                if (it != null) {
                    if (it.list.isNotEmpty()) {
                        mCurrentAddr = (it.list.firstOrNull { it.def_addr == "1" })
                        if (mCurrentAddr == null) mCurrentAddr = it.list[0]
                        displayAddressView(mCurrentAddr!!)
                    } else {
                        card_add_address.visibility = View.VISIBLE
                    }
                }

            }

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

    /**
     * One callback serves every presenter request, so loading is turned off first, whatever the
     * type.
     */
    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        when (type) {
            // Unlike addrList, this path does not fall back to the first address; with no default
            // it shows the add-address card.
            67 -> {
                val it = result as ApiResponse<AddressVo>
                if (it.isSuccess) {
                    mCurrentAddr = it.t?.list?.firstOrNull { it.def_addr == "1" }
                    if (mCurrentAddr != null) {
                        displayAddressView(mCurrentAddr!!)

                    } else {
                        card_add_address.visibility = View.VISIBLE
                    }
                } else {
                    card_add_address.visibility = View.VISIBLE
                }

            }
            60 -> {//下单
                val it = result as ApiResponse<OrderVo>
                if (it.isSuccess) {
                    // The order id is kept for cancellation. Example: max 100, current 120 gives
                    // -20, so "0.0" is passed to the pay type list.
                    val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
                    mTid = it.t.orderId
                    displayPayTypeList(it.t.orderId, (if (needPay <= 0) 0.toDouble() else needPay).toString())
                } else {
                    ToastUtil.toastShort(mContext, it.msg)
                }
            }
            104 -> {//检查是否售完
                // A failed check leaves the content hidden; loading is already off.
                val it = result as ApiResponse<ProductCheckVo>
                if (it.isSuccess) {
                    this.mProductCheckVo = it.t
                    //显示内容和切换选择面板按钮布局
                    cardContent.visibility = View.VISIBLE
                    card_product_info.visibility = View.GONE
                    layout_buy.visibility = View.VISIBLE
                    initChooseStatusView()
                }
            }
        }

    }

    override fun displayLoading(active: Boolean) {
        super.displayLoading(active)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_buy -> {//buy now
                //判断是否设置支付密码
                if (!UserRepository.hasTradePwd(mContext)) {
                    showPayPwdDialog()
                    return
                }
                //是否已实名认证
                if (!UserRepository.hasCertNo(mContext)) {
                    showCertDialog()
                    return
                }
                createProductOrder()
            }
            R.id.card_add_address -> {//添加收获地址
                toAddressList()
            }
            R.id.mCommonLayout -> {//选择普通券
                // The "00" picker gets the general coupons from the checkout response. Its
                // callback registers the choice in the helper and shows it; the panel refresh
                // waits for onResume via isNeedBean.
                val fragment = CouponPayListFragment.newInstance("00", CouponStatus.UNUSED.status, mProductCheckVo!!.generalCouponList as ArrayList<Coupon>)
                fragment.setOnCouponCheckListener { it ->
                    CouponAmtHelper.addCoupon(it!!)
                    commonAdapter.setNewData(it)
                    isNeedBean = true
                }
                pushFragment(fragment)
            }
            R.id.mAssignLayout -> {//选择定向券
                // Same flow for assign coupons, but the callback passes the whole selection to
                // addMulAssignCoupon.
                val fragment = MulTypeCouponListFragment.newInstance("11", CouponStatus.UNUSED.status, mProductCheckVo!!.assignCouponList as ArrayList<Coupon>)
                fragment.setOnCouponCheckListener { it ->
                    CouponAmtHelper.addMulAssignCoupon(it)
                    specificAdapter.setNewData(it)
                    isNeedBean = true
                }
                pushFragment(fragment)
            }
        }

    }

    /**
     * 地址界面
     */
    private fun toAddressList() {
        // The listener is attached after the push. The chosen address is only stored here and is
        // drawn in onResume.
        val fragment = MeAddressListFragment.getInstance() as MeAddressListFragment
        pushFragment(fragment)
        fragment.setOnAddrClickListener(object : MeAddressListFragment.OnAddrClickListener {
            override fun onAddrClick(it: AddressVo.ListBean?) {
                mCurrentAddr = it
                isAddress = true
            }
        })
    }

    /**
     * 展示收获地址内容
     */
    private fun displayAddressView(it: AddressVo.ListBean) {
        card_add_address.visibility = View.GONE
        name.text = it.name
        // The phone is shown masked by RegexUtil.phoneNoHide.
        mobile.text = RegexUtil.phoneNoHide(it.phone)
        address_default.visibility = if (it.def_addr == "1") View.VISIBLE else View.GONE
        address_detail.text = it.fullAddress
        current_address.visibility = View.VISIBLE
        // Re-attached on each redraw, so the edit button always opens the address list again.
        edit_address.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                toAddressList()
            }
        })
    }

    /**
     * Builds a JSON array of the codes held in the helper, e.g. ["C1","C2"]. An empty selection
     * gives "[]", and any type other than "00" or "11" gives "".
     */
    private fun getCouponIds(type: String): String {
        return if (type == "00") {
            JSONArray(CouponAmtHelper.commonList.map { it.couponCode }.toTypedArray()).toString()
        } else if (type == "11") {
            JSONArray(CouponAmtHelper.assignList.map { it.couponCode }.toTypedArray()).toString()
        } else ""
    }

    override fun displayPageInfo(pageInfo: PageInfo) {
    }

    /**
     * sku
     */
    private fun getSkuIdParams(): String {
        // Each SKU becomes an object, e.g. [{"skuId":"s1","nums":2}]; JSONArray wraps each map as
        // a JSONObject. A null list yields "[]".
        val param = ArrayList<Map<String, Any?>>()
        productList?.forEach {
            param.add(mapOf<String, Any?>(
                    "skuId" to it.sku_id,
                    "nums" to it.num
            ))
        }
        return JSONArray(param).toString()
    }

    /**
     * 创建订单
     */
    private fun createProductOrder() {
        // An address is required; the remaining arguments are the SKU JSON, both coupon-code
        // arrays and the helper's bean amount.
        if (mCurrentAddr == null) {
            ToastUtil.toastLong(mContext, "请选择收获地址")
            return
        }
        displayLoading(true)
        orderPresenter.createOrder(
                getSkuIdParams(),
                "pt",
                mCurrentAddr?.addrId ?: "",
                getCouponIds("00"),
                getCouponIds("11"),
                CouponAmtHelper.bean_amt.toString(),
                "",
                "",
                "",
                "",
                "",
                "shoppingCart"
        )
    }

    /**
     * 支付参数
     */
    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        // The amount comes from the helper's current values, clamped at zero as in the type 60
        // branch.
        val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
        return NyfPayInfoImpl(
                payType,
                orderNo,
                (if (needPay <= 0) 0.toDouble() else needPay).toString(),
                "pt",
                "",
                "",
                "",
                "",
                childFragmentManager,
                responseType
        )
    }

    /**
     * 支付参数
     */
    override fun getOilsRechargeParams(payType: String, orderNo: String): IPayInfo {
        // Same clamped amount as getPayParams, built as PayParams without the fragment manager.
        val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
        return PayParams(
                payType,
                orderNo,
                (if (needPay <= 0) 0.toDouble() else needPay).toString(),
                "pt",
                "",
                "",
                "",
                "",
                responseType
        )
    }

    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        super.payResultSuss(apiResponse)
        // Posts ProductDetailEvent(true) on RxBus so subscribers learn the payment succeeded.
        RxBus.getInstance().post(ProductDetailEvent(true))
    }

    /**
     * 初始化券和诺豆
     */
    private fun initChooseStatusView() {
        // The server value replaces the global Constant.mBalance. The switch is enabled only when
        // nuodou parses to more than 0; toInt throws NumberFormatException for non-integer text.
        mProductCheckVo?.let {
            //诺豆
            Constant.mBalance = it.nuodou
            tv_bean_status.text = getString(R.string.format_bean_have, Constant.mBalance)
            switch_bean.isEnabled = it.nuodou.toInt() > 0

            //普通券
            mCommonLayout.isEnabled = it.generalCouponList.isNotEmpty()
            if (mCommonLayout.isEnabled) {
                mCommonCouponClickTxt.text = TextUtils.concat(it.generalCouponList.size.toString(), "张可用")
                mCommonCouponClickTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_more_point, 0)
            } else {
                mCommonCouponClickTxt.text = "无可用"
                mCommonCouponClickTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            //定向券
            mAssignLayout.isEnabled = it.assignCouponList.isNotEmpty()
            if (mAssignLayout.isEnabled) {
                mAssignCouponClickText.text = TextUtils.concat(it.assignCouponList.size.toString(), "张可用")
                mAssignCouponClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_more_point, 0)
            } else {
                mAssignCouponClickText.text = "无可用"
                mAssignCouponClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    override fun showError(error: Error?) {
        displayLoading(false)
    }

    override fun onResume() {
        super.onResume()

        // Selections are made in a pushed fragment, so the refresh runs when this screen resumes,
        // and runs once.
        if (isNeedBean) {
            needBean()
            isNeedBean = false
        }

        // If no address was received, the flag stays set and the redraw is tried again on the next
        // resume.
        if (isAddress) {
            if (mCurrentAddr != null) {
                displayAddressView(mCurrentAddr!!)
                isAddress = false
            }
        }
    }

    /**
     * 选择是否使用诺豆
     */
    private fun beanSwitch() {
        // Example: max 100, current 69.8 gives needPay 30.2; with balance 100, min is 30.2 and
        // ceil gives 31, which can exceed needPay. The shown amounts clamp the resulting negative
        // remainder to 0.
        if (switch_bean.isChecked) {
            val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
            if (needPay > 0) {//剩余应付金额大于0时才抵扣
                needBeanValue = Math.min(Constant.mBalance.toDouble(), needPay)
                needBeanValue = Math.ceil(needBeanValue)   //向上取整
                tv_bean_status.text = getString(R.string.format_bean_have, Constant.mBalance)
                tv_bean_value.text = getString(R.string.format_discount_money, DoubleFormatTool.getDoubleFormat(needBeanValue))
                //根据应付款中最小值计算使用的诺豆数
                CouponAmtHelper.addBean(needBeanValue, true)
            }
        } else {
            // Unchecking hands the recorded bean amount back to the helper with false and clears
            // the deduction text.
            CouponAmtHelper.addBean(CouponAmtHelper.bean_amt.toDouble(), false)
            tv_bean_status.text = getString(R.string.format_bean_have, Constant.mBalance)
            tv_bean_value.text = ""
        }
        // Both toggle directions then redraw the picker states and the totals.
        displayChooseStatusView()
        displayLastAmt()
    }

    /**
     * 若当前未使用诺豆，选择券时重新决定是否可用诺豆综合面板
     */
    private fun enableBeanSwitch() {
        // Only while no beans are used: the switch is disabled when CouponAmtHelper.isMax() is
        // true.
        if (CouponAmtHelper.bean_amt.toDouble() == 0.toDouble()) {
            switch_bean.isEnabled = !CouponAmtHelper.isMax()
        }
    }


    /**
     * 上层面板选择券、诺豆触发
     */
    private fun needBean() {
        //未使用诺豆时，决定诺豆开关是否可用
        enableBeanSwitch()
        displayChooseStatusView()
        displayLastAmt()
    }


    /**
     * 还需支付、已优惠
     */
    private fun displayLastAmt() {
        // Example: max 100, current 30 shows 70 still to pay and 30 off; a current of 0 clears the
        // discount text.
        val needPay = CouponAmtHelper.max_amt - CouponAmtHelper.current_amt
        tv_last_value.text = getString(R.string.format_money, DoubleFormatTool.getDoubleFormat(if (needPay <= 0) 0.toDouble() else needPay))
        if (CouponAmtHelper.current_amt > 0) {
            tv_discount_value.text = getString(R.string.format_sub_money, DoubleFormatTool.getDoubleFormat(CouponAmtHelper.current_amt))
        } else {
            tv_discount_value.text = ""
        }
    }

    /**
     * 券、诺豆选择面板状态
     * 条件1：当前优惠大于等于最大可用
     */
    private fun displayChooseStatusView() {
        //已经抵扣券额大于等于最大可用额 所有券选择都不可用
        if (CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt) {
            //普通券不可用
            if (CouponAmtHelper.commonList.isEmpty() && mProductCheckVo?.generalCouponList?.isNotEmpty() == true) {
                mCommonCouponClickTxt.text = "无可用"
                mCommonCouponClickTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mCommonLayout.isEnabled = false
            }

            //定向券不可用
            if (CouponAmtHelper.assignList.isEmpty() && mProductCheckVo?.assignCouponList?.isNotEmpty() == true) {
                mAssignCouponClickText.text = "无可用"
                mAssignCouponClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mAssignLayout.isEnabled = false
            }

            if (!switch_bean.isChecked) {//当前没有使用诺豆
                switch_bean.isEnabled = false
            }
        } else {
            //普通券和定向券可用
            mProductCheckVo?.let {
                if (it.generalCouponList.isNotEmpty()) {
                    mCommonCouponClickTxt.text = TextUtils.concat(it.generalCouponList.size.toString(), "张可用")
                    mCommonCouponClickTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_more_point, 0)
                    mCommonLayout.isEnabled = true
                }

                if (it.assignCouponList.isNotEmpty()) {
                    mAssignCouponClickText.text = TextUtils.concat(it.assignCouponList.size.toString(), "张可用")
                    mAssignCouponClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_more_point, 0)
                    mAssignLayout.isEnabled = true
                }

                //有诺豆时开启诺豆开关
                if (it.nuodou.length > 0) {
                    switch_bean.isEnabled = true
                }
            }
        }
    }

    override fun onNavigationIconClicked() {
        // The toolbar back icon pops this fragment.
        popupTopFragment()
    }

    override fun cancelPayAction() {
        super.cancelPayAction()
        // Closing the pay step offers cancellation only after an order id exists.
        if (mTid.isEmpty()) return
        displayCancelOrderDialog(mTid)
    }

    override fun payDialogManualClose() {
        super.payDialogManualClose()
        // Same rule as cancelPayAction for a manual dialog close.
        if (mTid.isEmpty()) return
        displayCancelOrderDialog(mTid)
    }

    /**
     * 取消订单
     */
    override fun doCancelOrder(tid: String) {
        // On success the user is told and the screen is popped; failures go to
        // RxUtils.ObserverFragment's default handling.
        HttpConfigAppGw.getApiService()!!.tradeCancel(tid).compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<Any>(this, true) {
            override fun onSuccess(it: Any?) {
                ToastUtil.toastLong(mContext, "取消成功")
                popupTopFragment()
            }
        })
    }

    override val responseType: Int get() {
        // Passed into both pay-info builders as their response type.
        return 32
    }
}
