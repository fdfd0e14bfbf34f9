/*
 * A fuel card top-up screen: the user enters a card number twice and taps an item in a
 * three-column grid to open the order page for it. initView sets the hint and a length cap (19 for
 * SINOPEC, 16 for any other type) and calls loadData. For SINOPEC, three chained requests fill
 * rateData, then cardData, then mProduct and noRateData, and the grid starts on noRateData.
 * Leaving a card field, or picking a saved card, calls getOilCardDiscount, which switches the grid
 * between the two lists. Other types load one product straight into the grid. A grid tap checks
 * both fields, saves the card, checks stock and builds the Sku.
 */
package com.weldefen.nypay.ui.convenience

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import butterknife.BindView

import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.ClearEditText
import com.weldefen.model.api.ApiConfig
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.util.DoubleFormatTool
import com.weldefen.model.vo.PageInfo
import com.weldefen.model.vo.Product
import com.weldefen.model.vo.Sku
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TelephoneRechargingAdapter
import com.weldefen.nypay.contract.CouponContract
import com.weldefen.nypay.di.component.DaggerCouponComponent
import com.weldefen.nypay.di.module.CouponPresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.presenter.CouponPresenter
import com.weldefen.nypay.ui.pay.OrderFillFragment
import com.weldefen.nypay.ui.pay.ProductOrderType
import com.weldefen.nypay.ui.welfare.KeyboardUtil

import kotlinx.android.synthetic.main.fg_oil_card.*

class OilCardFragment : KtBaseFragment(), View.OnClickListener {

    // Set by the product requests' onSuccess. The grid tap handler stops while it is null.
    private var mProduct: Product? = null

    // Card numbers taken from the "secondaynum" value of each SINOPEC card list entry. It is set
    // only when that list is non-empty, which is also when btn_no_more is made visible.
    private var cardData: List<String>? = null
    // Items from the cardId product whose status is "normal", ordered by mkt_price. The grid shows
    // them when the discount request ends in onNotSuccess.
    private var rateData: List<Pair<String, Any>>? = null
    // Same filtering and order, but from the product with the fixed id. The grid shows them first,
    // and again whenever the discount request succeeds.
    private var noRateData: List<Pair<String, Any>>? = null

    // loadData makes this visible only in the SINOPEC branch, once a non-empty card list arrives.
    // onClick uses it to toggle the saved card popup.
    @BindView(R.id.btn_no_more)
    lateinit var btn_no_more: ImageButton

    // Shown while the grid holds rateData and hidden while it holds noRateData.
    @BindView(R.id.tv_rate)
    lateinit var tv_rate: TextView

    companion object {
        /**
         * The type comes back as mCardType and gasId as cardId, which is the product id passed to
         * queryCatInfo.
         */
        fun getInstance(type: String, gasId: String): BaseFragment {
            val fragment = OilCardFragment()
            val bundle = Bundle()
            bundle.putString("extra_obj", type)
            bundle.putString("extra_obj_two", gasId)
            fragment.arguments = bundle
            return fragment
        }
    }

    val adapter = TelephoneRechargingAdapter()
    val mCardType by lazy { arguments?.getString("extra_obj") }
    val cardId by lazy { arguments?.getString("extra_obj_two") }
    // The view handed to the presenter ignores every callback. This fragment only calls
    // checkFuelCard, saveFuelCard and getFuelCard and uses their return values directly.
    val mPresenter: CouponPresenter  by lazy {
        DaggerCouponComponent.builder().applicationComponent(appComponent)
                .couponPresenterModule(CouponPresenterModule(object : CouponContract.View {
                    override fun responseSuccess(type: Int, result: Any?) {

                    }

                    override fun showError(error: Error?) {

                    }

                    override fun setPageInfo(pageInfo: PageInfo?) {

                    }

                    override fun getContext(): Context = mContext

                    override fun isInactive(): Boolean = true
                })).build().let {
            it.couponPresenter
        }
    }

    // Built lazily on the first popup open, which is when it is bound to lv_pop. Picking an entry
    // empties both fields, fills both with the chosen number, hides the popup and requests the
    // discount for that number.
    private val popAdapter: ArrayAdapter<String> by lazy {
        ArrayAdapter<String>(baseActivity!!, R.layout.simple_list_item_single_choice).apply {
            lv_pop.adapter = this
            lv_pop.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
                et_fuel_no.setText("")
                et_fuel_no_confirm.setText("")
                et_fuel_no.setText(getItem(i)!!)
                et_fuel_no_confirm.setText(getItem(i)!!)
                fl_pop.visibility = View.GONE
                getOilCardDiscount(getItem(i)!!)
            }
        }
    }

    override fun getLayoutId(): Int =R.layout.fg_oil_card

    // For SINOPEC, leaving either field asks for the discount of the number in that field.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        et_fuel_no.addTextChangedListener(textWatcher)
        et_fuel_no_confirm.addTextChangedListener(textWatcher)
        if (isSinopec()) {
            et_fuel_no.setOnBlur(object : ClearEditText.IBlur {
                override fun onBlurListener(s: String) {
                    getOilCardDiscount(s)
                }
            })
            et_fuel_no_confirm.setOnBlur(object : ClearEditText.IBlur {
                override fun onBlurListener(s: String) {
                    getOilCardDiscount(s)
                }
            })
        }
    }

    // Removes the watcher added in onViewCreated, so it stops running against the destroyed views.
    override fun onDestroyView() {
        super.onDestroyView()
        et_fuel_no.removeTextChangedListener(textWatcher)
        et_fuel_no_confirm.removeTextChangedListener(textWatcher)
    }

    override fun initView() {
        btn_no_more.setOnClickListener(this)
        v_dismiss.setOnClickListener(this)
        recycler.layoutManager = GridLayoutManager(activity, 3)
        recycler.adapter = adapter
        // A tap does nothing unless checkCardCode passes. The card is saved before the stock
        // check, so it is kept even when the item is out of stock.
        adapter.setOnItemClickListener { _, _, i ->
            //判断油卡输入是否合法
            if (checkCardCode()) {
                mPresenter.saveFuelCard(et_fuel_no.editableText.toString(), mCardType)
                // Grid items are Pairs made from the product's sku map entries, and the second
                // half holds that item's string fields.
                val map = adapter.getItem(i)?.second as MutableMap<String, String>
                //判断库存是否足够
                if (Integer.parseInt((map["store"]
                        ?: "0").toString()) <= 0) {
                    ToastUtil.toastShort(mContext, "库存不足")
                    return@setOnItemClickListener
                }
                val product = mProduct ?: return@setOnItemClickListener
                // Each field is copied with toString, so a missing key becomes the text "null".
                // The quantity is always 1. The card number is read from the first field, which
                // checkCardCode has already matched to the confirm field.
                val sku = Sku().apply {
                    title = map["title"].toString()
                    num = 1
                    sku_id = map["sku_id"].toString()
                    price = map["price"].toString()
                    mkt_price = map["mkt_price"].toString()
                    oilCard = et_fuel_no.getText().toString()
                    skuType = ProductOrderType.GAS.type
                    image_default_id = map["image_default_id"].toString()
                    // mProduct is set only when the product request succeeds. A tap before that,
                    // or after a failure, stops before the order page.
                    vType = product.vType
                    type = product.type
                    spec_info = map["spec_info"].toString()
                }
                pushFragment(OrderFillFragment.getInstance(sku))
                return@setOnItemClickListener
            }
        }

        //判断是否石化加油卡
        if (TextUtils.equals(mCardType, "SINOPEC")) {
            et_fuel_no.setHint(R.string.fuel_hint_card_no_input_cheap_cnpc)
            et_fuel_no_confirm.setHint(R.string.fuel_hint_card_no_input_cheap_cnpc)
            // The cap only limits what can be typed. Whether a number is valid is still decided by
            // checkFuelCard.
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(19))
            et_fuel_no.filters = filters
            et_fuel_no_confirm.filters = filters
        } else {
            et_fuel_no.setHint(R.string.fuel_hint_card_no_input_cheap)
            et_fuel_no_confirm.setHint(R.string.fuel_hint_card_no_input_cheap)
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
            et_fuel_no.filters = filters
            et_fuel_no_confirm.filters = filters
        }
        loadData()
    }

    private fun isSinopec(): Boolean {
        return TextUtils.equals(mCardType, "SINOPEC")
    }

    // The number is checked against the SINOPEC rules whatever mCardType is. The response only
    // chooses the list: onSuccess shows noRateData and onNotSuccess shows rateData. If loadData
    // has not finished, that list may still be null.
    fun getOilCardDiscount(v: String) {
        if (TextUtils.isEmpty(v)) return
        //判断加油卡号位数
        if (!mPresenter.checkFuelCard(v, "SINOPEC")) return
        HttpConfigAppGw.apiService!!.getOilCardDiscount(v).compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<Any>(this@OilCardFragment, true) {
            override fun onSuccess(it: Any?) {
                adapter.setNewData(noRateData)
                tv_rate.visibility = View.GONE
            }

            override fun onNotSuccess(it: ApiResponse<out Any>) {
                adapter.setNewData(rateData)
                tv_rate.visibility = View.VISIBLE
            }
        })
    }

    private fun loadData() {
        KeyboardUtil.hideKeyboard(baseActivity)
        fl_pop.visibility = View.GONE
        if (isSinopec()) {
            val getCardList = HttpConfigAppGw.apiService!!.getOilCardList()
            // Both SKU requests ask queryCatInfo for the same method, so only the product id tells
            // the discounted and non-discounted products apart.
            val getRateSkuList = HttpConfigAppGw.apiService!!.queryCatInfo(cardId, "nuoyifu.item.getInfo")
            //无折扣SKU列表，正式环境与测试环境id不同
            val getNoRateSkuList = HttpConfigAppGw.apiService!!.queryCatInfo(if (ApiConfig.isRelease()) "594" else "1016", "nuoyifu.item.getInfo")
            // The flatMap steps run the requests one after another, after the doOnNext before each
            // step. If an earlier request fails, the later ones never start, so mProduct and
            // noRateData stay unset.
            getRateSkuList.compose(RxUtils.main()).doOnNext {
                //这里处理rateData 原价排序
                rateData = it?.t?.sku?.filter { it.value["status"].toString() == "normal" }?.toList()?.sortedWith(Comparator { o1, o2 ->
                    DoubleFormatTool.compareTo2(o1.second["mkt_price"].toString().toDouble(), o2.second["mkt_price"].toString().toDouble())
                })
            }.flatMap { getCardList }.compose(RxUtils.main()).doOnNext {
                // If reading the card list fails, whether on the cast or on a missing
                // "secondaynum", the error is printed and cardData and the button are left as they
                // were.
                try {
                    val list = it.t as List<Map<String, String>>
                    if (list.isNotEmpty()) {
                        cardData = list.map { it["secondaynum"]!! }
                        btn_no_more.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.flatMap { getNoRateSkuList }.compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<Product>(this@OilCardFragment, true) {
                override fun onSuccess(it: Product?) {
                    // This is the non-discounted product. mProduct comes from this response, so
                    // the vType and type of the order always come from it, even when the grid
                    // shows rateData.
                    mProduct = it
                    //这里处理noRateData 原价排序
                    noRateData = it?.sku?.filter { it.value["status"].toString() == "normal" }?.toList()?.sortedWith(Comparator { o1, o2 ->
                        DoubleFormatTool.compareTo2(o1.second["mkt_price"].toString().toDouble(), o2.second["mkt_price"].toString().toDouble())
                    })
                    adapter.setNewData(noRateData)
                }
            })
        } else {
            // Types other than SINOPEC load one product, and the grid shows it with the same
            // filter and order.
            HttpConfigAppGw.apiService!!.queryCatInfo(cardId, "nuoyifu.item.getInfo").compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<Product>(this@OilCardFragment, true) {
                override fun onSuccess(it: Product?) {
                    mProduct = it
                    //原价排序
                    val list = it?.sku?.filter { it.value["status"].toString() == "normal" }?.toList()?.sortedWith(Comparator { o1, o2 ->
                        DoubleFormatTool.compareTo2(o1.second["mkt_price"].toString().toDouble(), o2.second["mkt_price"].toString().toDouble())
                    })
                    adapter.setNewData(list)
                }
            })
        }
    }

    // Runs on every edit of either field. It shows the mismatch toast only when both numbers pass
    // checkFuelCard and differ, so a number that is still partly typed stays quiet.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            //判断加油卡号位数
            val cardNo1 = et_fuel_no.editableText.toString()
            val cardNo2 = et_fuel_no_confirm.editableText.toString()
            if (!mPresenter.checkFuelCard(cardNo1, mCardType)) return
            if (!mPresenter.checkFuelCard(cardNo2, mCardType)) return
            if (TextUtils.equals(cardNo2, cardNo1)) return
            ToastUtil.toastShort(baseActivity, "两次油卡输入不一致")
        }
    }

    // The checks run in this order: first field empty, confirm field empty, mismatch, then format.
    // Only the first failure shows a toast. Once the two numbers are equal, the second format
    // check tests the same string again.
    private fun checkCardCode(): Boolean {
        val cardNo1 = et_fuel_no.editableText.toString()
        val cardNo2 = et_fuel_no_confirm.editableText.toString()
        if (TextUtils.isEmpty(cardNo1)) {
            ToastUtil.toastShort(baseActivity, "油卡号不能为空")
            return false
        }
        if (TextUtils.isEmpty(cardNo2)) {
            ToastUtil.toastShort(baseActivity, "请再次输入油卡号")
            return false
        }
        if (!TextUtils.equals(cardNo1, cardNo2)) {
            ToastUtil.toastShort(baseActivity, "两次油卡输入不一致")
            return false
        }
        if (!mPresenter.checkFuelCard(cardNo1, mCardType)) {
            ToastUtil.toastShort(baseActivity, R.string.error_fuel_card_format)
            return false
        }
        if (!mPresenter.checkFuelCard(cardNo2, mCardType)) {
            ToastUtil.toastShort(baseActivity, R.string.error_fuel_card_format)
            return false
        }
        return true
    }

    // A second btn_no_more tap while the popup is open just closes it.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_no_more -> {
                if (fl_pop.visibility == View.VISIBLE) {
                    fl_pop.visibility = View.GONE
                    return
                }
                // The adapter is cleared first so that opening the popup again does not add the
                // cards twice.
                popAdapter.clear()
                if (isSinopec()) {
                    popAdapter.addAll(cardData!!)
                } else {
                    // For other card types, the popup lists the cards the presenter has saved for
                    // this type. A null or empty list returns before the popup is shown.
                    val fuelCardList = mPresenter.getFuelCard(mCardType)
                            ?: return
                    if (fuelCardList.isNullOrEmpty()) return
                    popAdapter.addAll(fuelCardList)
                }
                fl_pop.visibility = View.VISIBLE
            }
            R.id.v_dismiss -> {
                fl_pop.visibility = View.GONE
            }
        }
    }
}
