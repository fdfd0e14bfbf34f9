/*
 * Shows the detail screen for one order, whose trade id is passed in as an argument. After
 * initView sets up four vertical lists, it fetches the trade and fills them with product lines,
 * order facts, delivery entries and an amount breakdown. Product and delivery rows can open a
 * logistics web page built from a tracking number. Unpaid orders show cancel and pay buttons:
 * cancel calls the cancel endpoint and then reloads the detail, and pay hands the trade id and
 * amount to the inherited pay-type flow. mTradeVo exists only after a successful load, so the pay
 * paths need a load to have succeeded first.
 */
package com.weldefen.nypay.ui.order

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.ApiGenerator
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.Sku
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.AddressAdapter
import com.weldefen.nypay.adapter.OrderProductsItemAdapter
import com.weldefen.nypay.adapter.TabAdapter
import com.weldefen.nypay.bean.LabItem
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.pay.NoahPayFragment
import com.weldefen.nypay.ui.web.WebViewFragment
import kotlinx.android.synthetic.main.fg_consumtion_detail.*

class MyConsumptionDetailFragment : NoahPayFragment(), View.OnClickListener {
    // Read lazily from the same argument key that getInstance writes. It is null if the fragment
    // was built some other way, and then the tid!! calls in onClick and doPay throw.
    private val tid by lazy {
        arguments?.getString("extra_from_orderListBean")
    }
    // Checked after each load: cv_expand is shown only when this is non-empty.
    private var logi_no: String? = null

    companion object {
        /**
         * Stores the trade id under the key that tid reads back. Returns the BaseFragment type so
         * callers can push it like any other fragment.
         */
        fun getInstance(tid: String): BaseFragment {
            val fragment = MyConsumptionDetailFragment()
            val args = Bundle().apply {
                putString("extra_from_orderListBean", tid)
            }
            fragment.arguments = args
            return fragment
        }


    }

    // Assigned only in the load's onSuccess. Reading it earlier, as doPay and getPayParams do,
    // throws UninitializedPropertyAccessException.
    lateinit var mTradeVo: TradeVo

    // discountAdapter holds the amount rows and orderAdapter holds the order-fact rows; both get
    // their items as LabItem lists in onSuccess.
    val discountAdapter = TabAdapter()
    val orderAdapter = TabAdapter()
    val addressAdapter = AddressAdapter()
    val orderProductsItemAdapter = OrderProductsItemAdapter()

    // Only the cancel and pay ids have branches; any other view routed here falls through the when
    // without action.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel -> {
                displayCancelOrderDialog(tid!!)
            }

            R.id.btn_pay -> {

                doPay()

            }
        }
    }

    override fun getLayoutId() = R.layout.fg_consumtion_detail

    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle("订单详情")


        cv_expand.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        btn_pay.setOnClickListener(this)

        // Each list gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView.
        mOrderItem.layoutManager = LinearLayoutManager(mContext)
        //为了实现嵌套 滚动
        mOrderItem.isNestedScrollingEnabled = false
        // Tells RecyclerView that adapter updates do not change its own size, so it can skip a
        // relayout of itself when data changes.
        mOrderItem.setHasFixedSize(true)
        mOrderItem.adapter = orderProductsItemAdapter

        rv_order.layoutManager = LinearLayoutManager(mContext)
        //为了实现嵌套 滚动
        rv_order.isNestedScrollingEnabled = false
        rv_order.setHasFixedSize(true)
        rv_order.adapter = orderAdapter


        rv_discount.layoutManager = LinearLayoutManager(mContext)
        //为了实现嵌套 滚动
        rv_discount.isNestedScrollingEnabled = false
        rv_discount.setHasFixedSize(true)
        rv_discount.adapter = discountAdapter

        rv_address.layoutManager = LinearLayoutManager(mContext)
        //为了实现嵌套 滚动
        rv_address.isNestedScrollingEnabled = false
        rv_address.setHasFixedSize(true)
        rv_address.adapter = addressAdapter
        // Handles only taps on a product row's status view, and only for items in
        // WAIT_CONFIRM_GOODS or TRADE_FINISHED. For example, a WAIT_SEND_GOODS item does nothing,
        // while a TRADE_FINISHED item with vType "0" opens the logistics page for its logi_no. Any
        // other vType shows a toast that points the user to the e-card wallet.
        orderProductsItemAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.mStatusTv) {
                // The cast holds because this adapter's data comes only from the Sku list built in
                // onSuccess.
                val sku = adapter.data[position] as Sku
                if (sku.status == "WAIT_CONFIRM_GOODS" || sku.status == "TRADE_FINISHED") {
                    if (TextUtils.equals(sku.vType, "0")) {
                        val url = String.format(ApiGenerator.H5_EXPRESS, sku.logi_no)
                        val info = WebInfo()
                        info.title = "物流"
                        info.url = url
                        pushFragment(WebViewFragment.newInstance(info))
                    } else {
                        ToastUtil.toastShort(mContext, "请进入电子卡包查询您的电子卡卷")
                    }
                }
            }
        }

        // A delivery row's button opens the same logistics page, using that delivery's own
        // tracking number.
        addressAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {

                R.id.btn -> {
                    // These items come from the Gson rebuild in onSuccess, so they are always
                    // DeliveryItem instances.
                    val item = adapter.data[position] as TradeVo.DeliveryItem
                    val url = String.format(ApiGenerator.H5_EXPRESS, item.logi_no)
                    val info = WebInfo()
                    info.title = "物流"
                    info.url = url
                    pushFragment(WebViewFragment.newInstance(info))
                }
            }

        }
        // The load starts last so that every adapter and listener is in place before the response
        // arrives.
        loadOrderDetail()
    }

    private fun loadOrderDetail() {
        // apiService!! throws if the service has not been created.
        HttpConfigAppGw.apiService!!.tradeDetail(
            tid
        )
            .compose(RxUtils.main())
            .subscribe(object : RxUtils.ObserverFragment<TradeVo>(this, true) {

                override fun onSuccess(it: TradeVo?) {
                    // A null response changes nothing, so the views keep their previous state.
                    it?.let {
                        cv_state.visibility = View.GONE
                        detail_layout.visibility = View.VISIBLE
                        mTradeVo = it
                        // Copies each trade item into a Sku, the type the product adapter shows.
                        // num goes through toInt(), and logi_no, status and vType are carried over
                        // so the row click handler can use them.
                        var skus = arrayListOf<Sku>()
                        it.items?.forEach {
                            val sku = Sku()
                            sku.title = it.title
                            sku.num = it.num.toInt()
                            sku.price = it.price
                            sku.image_default_id = it.pic_path
                            sku.spec_info = it.spec_info
                            sku.logi_no = it.logi_no
                            sku.status = it.status
                            sku.vType = it.vType
                            skus.add(sku)
                        }
                        orderProductsItemAdapter.setNewData(skus)
                        // The count is the number of trade items, not the sum of their quantities.
                        // total_fee is formatted to two decimals.
                        mCount.text = mContext.resources.getString(R.string.format_total_count,it.items.size)
                        mTotalAmount.text=mContext.resources.getString(R.string.format_total_amount,DoubleFormatTool.valueFormatWithTwo(it.total_fee))
                        // state means "paid": any status except WAIT_BUYER_PAY, TRADE_CLOSED and
                        // TRADE_CLOSED_BY_SYSTEM. For example, TRADE_CLOSED gives state false, so
                        // the facts list says unpaid and has no payment rows. The buttons still
                        // stay hidden, because only WAIT_BUYER_PAY shows them.
                        val state = !(it.status == "WAIT_BUYER_PAY" || it.status == "TRADE_CLOSED" || it.status == "TRADE_CLOSED_BY_SYSTEM")
                        if (it.status=="WAIT_BUYER_PAY") {// 如果支付状态未支付
                                // Theme colours are stored without the leading '#', so it is added
                                // here. An empty value keeps the layout's default colours.
                                // Color.parseColor throws IllegalArgumentException on text it
                                // cannot parse.
                                if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
                                    btn_cancel.setNormalColor("#" + Constant.mThemeBgColor)
                                    btn_cancel.setPressedColor("#" + Constant.mThemeBgColor)
                                    btn_pay.setNormalColor("#" + Constant.mThemeBgColor)
                                    btn_pay.setPressedColor("#" + Constant.mThemeBgColor)
                                }
                                if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
                                    btn_cancel.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
                                    btn_pay.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
                                }

                            div.visibility = View.VISIBLE
                            btn_cancel.visibility = View.VISIBLE
                            btn_pay.visibility = View.VISIBLE
                        } else {
                            div.visibility = View.GONE
                            btn_cancel.visibility = View.GONE
                            btn_pay.visibility = View.GONE
                        }


                        // Order facts: order number and payment status always, then payment method
                        // and time when paid, then picked-up and consigned counts when present.
                        var list = arrayListOf<LabItem>()
                        list.add(LabItem("订单编号", it.tid))
                        list.add(LabItem("支付状态", if (state) "已支付" else "未支付"))
                        if (state) {
                            // The payment method row needs non-empty payTypeParams that parse to a
                            // non-null result. A null acctName shows as an empty string.
                            if (!CommonUtils.isEmpty(it.payTypeParams) && it.parsePayTypeParams() != null) {
                                list.add(
                                    LabItem(
                                        "支付方式",
                                        it.parsePayTypeParams().acctName ?: ""
                                    )
                                )
                            }
                            // A missing pay_time shows "-". Otherwise it is formatted as
                            // year-month-day hour:minute.
                            list.add(
                                LabItem(
                                    "支付时间",
                                    if (it.pay_time != null) DateTimeUtil.formatFromUnit(
                                        it.pay_time,
                                        "yyyy-MM-dd HH:mm"
                                    ) else "-"
                                )
                            )
                        }

                        // Compared as text, so only an exact "0" or null suppresses the row.
                        if (it.usedNum != null && it.usedNum != "0") {
                            list.add(
                                LabItem(
                                    "已提货",
                                    String.format(
                                        getString(R.string.coupon_num_stand),
                                        it.usedNum
                                    )
                                )
                            )
                        }
                        if (it.consignNum != null && it.consignNum != "0") {
                            list.add(
                                LabItem(
                                    "已寄售",
                                    String.format(
                                        getString(R.string.coupon_num_stand),
                                        it.consignNum
                                    )
                                )
                            )
                        }

                        orderAdapter.setNewData(list)
                        // Runs only when delivery is non-empty and is an ArrayList at runtime.
                        // Otherwise addressAdapter keeps whatever it already held. Serialising to
                        // JSON and parsing back rebuilds every element as a typed DeliveryItem.
                        if (!CommonUtils.isEmpty(it.delivery) && it.delivery is java.util.ArrayList<*>) {
                            val jsonElements = Gson().toJson(it.delivery)
                            // The anonymous TypeToken subclass keeps the generic element type,
                            // which erasure would otherwise drop, so Gson knows to build
                            // DeliveryItem objects.
                            val type =
                                object : TypeToken<ArrayList<TradeVo.DeliveryItem>>() {}.type
                            val fromJson = Gson().fromJson<ArrayList<TradeVo.DeliveryItem>>(
                                jsonElements,
                                type
                            )
                            addressAdapter.setNewData(fromJson)
                        }
                        // Amount breakdown in display order: goods total, one row per coupon,
                        // beans and hkPoint deductions, amount payable, amount actually paid.
                        var list1 = arrayListOf<LabItem>()

                        list1.add(
                            LabItem(
                                "商品总额",
                                getString(
                                    R.string.format_money,
                                    DoubleFormatTool.valueFormatWithTwo(
                                        it.total_fee
                                    )
                                )
                            )
                        )
                        // Each parsed coupon adds a row with its name, "- " followed by its
                        // discount (or an empty value when there is no discount), and its coupon
                        // code as a third value.
                        if (!CommonUtils.isEmpty(it.coupons)) {
                            val list=it.parseCouponsParam()
                            if (list.isNotEmpty()){
                                it.parseCouponsParam().forEach {
                                    list1.add(
                                        LabItem(
                                            it.name ?: "",
                                            if (TextUtils.isEmpty(it.discountFee)) "" else "- " + it.discountFee,it.couponCode
                                        )
                                    )
                                }
                            }

                        }

                        // beans must be an integer string, because Integer.parseInt throws
                        // NumberFormatException otherwise. Only a value above zero adds a row; for
                        // example, "12" shows "- 12".
                        if (Integer.parseInt(it.beans) > 0) {
                            list1.add(
                                LabItem(
                                    //提货权益
                                    "提货权益",
                                    "- " + it.beans
                                )

                            )
                        }

                        // Unlike beans, hkPoint is checked for emptiness before parsing, so an
                        // empty value just skips the row.
                        if (!TextUtils.isEmpty(it.hkPoint) && Integer.parseInt(it.hkPoint) > 0) {
                            list1.add(
                                LabItem(
                                    "汇卡权益",
                                    "- " + it.hkPoint
                                )
                            )
                        }



                        list1.add(
                            LabItem(
                                "应付金额",
                                getString(R.string.format_money,
                                    DoubleFormatTool.valueFormatWithTwo(
                                        it.payment
                                    )
                                )
                            )
                        )

                        list1.add(
                            LabItem(
                                "实际支付",
                                getString(R.string.format_money,
                                    DoubleFormatTool.valueFormatWithTwo(
                                        it.payed_fee
                                    )
                                )
                            )
                        )
                        discountAdapter.setNewData(list1)
                        if (!CommonUtils.isEmpty(it.detailUrl) && it.detailUrl.toLowerCase()
                                .contains("http")
                        ) {
                            cd_order_detail.visibility = View.VISIBLE
                            cd_order_detail.setOnClickListener(object :
                                View.OnClickListener {
                                override fun onClick(v: View?) {
                                    val info = WebInfo()
                                    info.url = it.detailUrl
                                    info.title = "订单明细"
                                    info.isShowLocalTitle = true
                                    pushFragment(WebViewFragment.newInstance(info))
                                }

                            })
                        }

                        if (!CommonUtils.isEmpty(logi_no)) {
                            cv_expand.visibility = View.VISIBLE
                        }

                    }


                }
            })
    }

    // Runs the cancel request for the given id. On success it reloads the detail, so the new
    // status hides the buttons and refreshes every list.
    override fun doCancelOrder(tid: String) {
        HttpConfigAppGw.apiService!!.tradeCancel(
            tid
        )
            .compose(RxUtils.main())
            .subscribe(object : RxUtils.ObserverFragment<Any>(this, true) {

                override fun onSuccess(it: Any?) {
                    ToastUtil.toastLong(mContext, "取消成功")
                    loadOrderDetail()
                }
            })

    }

    // A null payment is passed as "0".
    private fun doPay() {
        displayPayTypeList(tid!!, mTradeVo.payment ?: "0")
    }

    // Builds the payment request from the given pay type and order number, the loaded trade's
    // payment, the child fragment manager and responseType.
    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        return NyfPayInfoImpl(
            payType,
            orderNo,
            mTradeVo.payment.toString(),
            "pt",
            "",
            "",
            "",
            "",
            childFragmentManager, responseType
        )
    }


    // The toolbar back icon removes this fragment from the top of the stack.
    override fun onNavigationIconClicked() {
        popupTopFragment()

    }

    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        super.payResultSuss(apiResponse)
    }

    override fun payQkResult() {
    }


    // Maps status codes, spelled exactly as they appear here, to Chinese labels. Any other code,
    // or null, maps to an empty string.
    private fun getState(status: String?): String {
        return when (status) {
            "WAIT_SEND_GOODS" -> "待发货"
            "RECHArGE_SECCESS" -> "充值成功"
            "Consign" -> "寄售确认中"
            "WAIT_CONFIRM_GOODS" -> "待收货"
            "TRADE_FINISHED" -> "已完成"
            "TRADE_CLOSED" -> "已取消"
            "RECHArGE" -> "待充值"
            "WAIT_BUYER_PAY" -> "待支付"
            "TRADE_CLOSED_BY_SYSTEM" -> "已取消"

            else -> ""
        }
    }

    // Fixed value that getPayParams passes into every NyfPayInfoImpl it builds.
    override val responseType: Int get() {
        return 111
    }
}
