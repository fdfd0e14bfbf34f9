/*
 * Phone top-up screen: loads a product by its id, lists its sellable SKUs in a three-column grid,
 * and turns a tapped SKU plus the entered phone number into an order. The number field is
 * pre-filled with the user's stored mobile and can be replaced by a contact picked through
 * SelectPhoneBookUtils, whose result returns in onActivityResult. loadData fills the adapter and
 * records mProduct, which the item click later reads for vType and type. A tap checks that the
 * number is present, matches RegexUtil.checkMobile and that the SKU has stock. Only then does it
 * push OrderFillFragment with the built Sku.
 */
package com.weldefen.nypay.ui.convenience

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldefen.commons.util.RegexUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.data.UserRepository
import com.weldefen.model.util.DoubleFormatTool
import com.weldefen.model.vo.Product
import com.weldefen.model.vo.Sku
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TelephoneRechargingAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.ui.pay.OrderFillFragment
import com.weldefen.nypay.ui.pay.ProductOrderType
import com.weldefen.nypay.ui.welfare.KeyboardUtil
import com.weldefen.nypay.utils.SelectPhoneBookUtils
import kotlinx.android.synthetic.main.fg_telephone_recharging.*
import java.util.Collections
import java.util.Comparator

class TelephoneRechargingFragment : KtBaseFragment() {
    override fun getLayoutId() = R.layout.fg_telephone_recharging
    /**
     * Read from the arguments on each access, so the fragment must be created with arguments, as
     * getInstance does; a missing key yields "".
     */
    private val id: String get() = requireArguments().getString("extra_id", "")
    private lateinit var mobile: String
    private var mobileAddr: String? = null
    /**
     * Assigned in onSuccess just before setNewData, the only adapter fill in this code, so a
     * tapped item's product is already known when the click handler dereferences it.
     */
    private var mProduct: Product? = null

    private lateinit var adapter: TelephoneRechargingAdapter

    companion object {
        fun getInstance(id: String): BaseFragment {
            val fragment = TelephoneRechargingFragment()
            val bundle = Bundle()
            bundle.putString("extra_id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        initBaseStatusFont(true)
        initBaseTitleBackground(R.color.transparent)

        val mThemeFontColor = Constant.mThemeFontColor
        val mThemeBgColor = Constant.mThemeBgColor
        if (!TextUtils.isEmpty(mThemeBgColor)) {
            bg_view.setBackgroundColor(Color.parseColor("#$mThemeBgColor"))
        }
        if (!TextUtils.isEmpty(mThemeFontColor)) {
            val fontColor = Color.parseColor("#$mThemeFontColor")
            title.setTextColor(fontColor)
            // Picks the back icon by how dark the theme font is: font "000000" has luminance 0, so
            // the dark bar_ic_back is used; a light font gets the white variant.
            if (ColorUtils.calculateLuminance(fontColor) < 0.5) {
                setStandToolbarBackIcon(R.drawable.bar_ic_back)
            } else {
                setStandToolbarBackIcon(R.drawable.bar_ic_back_white)
            }

        }

        address_book.setOnClickListener {
            // The request code Constant.ADDRESS_BOOK must match the check in onActivityResult, or the picked
            // contact is ignored.
            SelectPhoneBookUtils.getInstance().selectPhoneBook(this, Constant.ADDRESS_BOOK)
        }
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Below 13 characters the number is treated as incomplete and the info label is
                // cleared. From 13 on, the digits are extracted and validated, and the keyboard is
                // hidden once they form a valid mobile.
                if (s.toString().length >= 13) {
                    if (RegexUtil.checkMobile(RegexUtil.getNum(s.toString()))) {
                        KeyboardUtil.hideKeyboard(baseActivity as Activity)
                    } else {
                        ToastUtil.toastShort(activity, R.string.user_error_mobile_regex)
                    }
                } else {
                    mobile_info.text = null
                }
            }
        })

        // Setting the text fires the watcher above, so a pre-filled valid number hides the
        // keyboard at once.
        et_phone.setText(RegexUtil.mobileFormat(UserRepository.getMobile(activity)))

        adapter = TelephoneRechargingAdapter()
        telephone_recycle.layoutManager = GridLayoutManager(activity, 3)

        telephone_recycle.adapter = adapter
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val value = et_phone.text.toString()
            var startIndex = 0
            var endIndex = value.length - 1
            var isCharacter = false //是否开始比较

            // Hand-rolled trim of characters up to 0x20: for " 138 1234 5678 " startIndex stops at
            // 1 and endIndex at 13.
            while (startIndex <= endIndex) {
                val c: Char = if (!isCharacter) value[startIndex] else value[endIndex]
                if (!isCharacter) { //从头部开始比较
                    if (c.toInt() <= 0x20) {
                        startIndex++
                    } else {
                        isCharacter = true
                    }
                } else { //从尾部开始比较
                    if (c.toInt() <= 0x20) {
                        endIndex--
                    } else {
                        break
                    }
                }
            }
            // The inner spaces are then removed, so the example becomes "13812345678", the form
            // checkMobile and the order expect.
            mobile = value.subSequence(startIndex, endIndex + 1).toString().replace(" ", "")

            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.toastShort(activity, R.string.user_error_input_mobile)
                return@OnItemClickListener
            }
            if (!RegexUtil.checkMobile(mobile)) {
                ToastUtil.toastShort(baseActivity, R.string.user_error_mobile_regex)
                return@OnItemClickListener
            }
            val item = adapter.getItem(position)
            // Each item is a (key, attribute map) pair built in loadData.
            val sku = item!!.second as MutableMap<String, String>
            val storeObj = sku["store"]
            // A missing "store" counts as 0 and blocks the order with an out-of-stock toast; a
            // non-numeric value throws NumberFormatException.
            val store = Integer.parseInt(storeObj as String? ?: "0")
            if (store <= 0) {
                ToastUtil.toastShort(mContext, "库存不足")
                return@OnItemClickListener
            }

            val buy = Sku()
            // When an address string is known it is appended to the SKU title on a new line.
            if (TextUtils.isEmpty(mobileAddr)) {
                buy.title = sku["title"]
            } else {
                buy.title = sku["title"].toString() + " \n " + mobileAddr
            }

            buy.num = 1
            buy.sku_id = sku["sku_id"].toString()
            buy.price = sku["price"].toString()
            buy.mobile = mobile
            buy.skuType = ProductOrderType.MOBILE.type
            buy.vType = mProduct!!.vType
            buy.type = mProduct!!.type
            buy.image_default_id = sku["image_default_id"].toString()
            buy.spec_info = sku["spec_info"].toString()
            val orderFillFragment = OrderFillFragment.getInstance(buy)
            pushFragment(orderFillFragment!!)
        }
        loadData()
    }

    private fun loadData() {
        // Passes the product id and the method name "nuoyifu.item.getInfo"; the result is
        // delivered on the main thread through RxUtils.main().
        HttpConfigAppGw.getApiService()!!.queryCatInfo(id, "nuoyifu.item.getInfo")
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<Product>(this, true) {
                    override fun onSuccess(obj: Product?) {
                        mProduct = obj
                        val sku = obj?.sku
                        val skuList = if (obj != null && sku != null) {
                            // Keeps only SKUs whose "status" is "normal"; a missing status becomes
                            // "null" and is dropped. toList yields (sku key, attributes) pairs.
                            sku.filterValues { it["status"].toString() == "normal" }.toList()
                        } else null
                        if (skuList != null)
                            // Orders the pairs by "mkt_price" parsed as Double via compareTo2; a
                            // price that does not parse throws here. With no product or no sku map
                            // the adapter receives null.
                            Collections.sort(skuList, Comparator<Pair<String, Map<String, Any>>> { s1, s2 -> DoubleFormatTool.compareTo2(s1.second["mkt_price"].toString().toDouble(), s2.second["mkt_price"].toString().toDouble()) })
                        adapter.setNewData(skuList)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.ADDRESS_BOOK) {
            // data is only dereferenced after RESULT_OK for the address-book request code set by
            // the click listener.
            val result = SelectPhoneBookUtils.getInstance().onActivityResult(this, requestCode, resultCode, data!!)
            if (!TextUtils.isEmpty(result)) {
                // The formatted number goes through the text watcher again, so a picked contact is
                // validated like typed input.
                et_phone.setText(RegexUtil.mobileFormat(result!!))
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }
}
