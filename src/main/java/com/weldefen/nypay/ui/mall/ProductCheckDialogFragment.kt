/*
 * Shows a product's spec options and a quantity picker, then hands the chosen Sku to a callback.
 * The product comes in through the arguments. Its SKU map is reduced to the entries whose status
 * is "normal", and its spec list feeds the adapter. Each pick in the adapter replaces selectList,
 * and searchSku uses it to narrow the candidate SKUs and refresh the price, stock, image and
 * chosen-spec text. Confirm builds a Sku from the narrowed result, or from the default sku, and
 * passes it to mOnButtonClickListener.
 */
package com.weldefen.nypay.ui.mall

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.internal.LinkedTreeMap
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.StringUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.KTBaseDialogFragment
import com.weldefen.model.vo.Product
import com.weldefen.model.vo.Sku
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.ProductCheckAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.utils.ImageLoadUtil
import com.weldefen.nypay.widget.custom.NumberAddSubView
import kotlinx.android.synthetic.main.dialog_product_check.*

class ProductCheckDialogFragment : KTBaseDialogFragment(), View.OnClickListener {

    companion object {
        private const val EXTRA_DATA = "extra_obj"


        /**
         * The dialog is already shown by the base class show when this returns, so the caller sets
         * the listener on the returned instance afterwards.
         */
        fun newInstance(fm: FragmentManager, product: Product): ProductCheckDialogFragment {
            val f = ProductCheckDialogFragment()

            val b = Bundle()
            b.putSerializable(EXTRA_DATA, product)
            f.arguments = b

            return show(fm, f) as ProductCheckDialogFragment
        }
    }


    // Must be assigned, directly or through setOnButtonClickListener, before confirm is tapped.
    // Reading an unassigned lateinit property throws.
    lateinit var mOnButtonClickListener: (Sku) -> Unit

    private val product: Product by lazy {
        // The non-null assertion makes the first access fail if the arguments hold no product.
        arguments?.getSerializable(EXTRA_DATA)!! as Product
    }
    var selectList: List<Map<String, String>>? = null

    // An entry is kept only when its status, read as text, equals "normal". A missing status
    // becomes "null" and is dropped. Keys are the sku ids that initView looks up.
    private val sku: Map<String, Map<String, Any>> by lazy {
        val sku = product.sku
        var map = mutableMapOf<String, Map<String, Any>>()
        sku.forEach { entry ->
            val key = entry.value["status"]
            if ("$key" == "normal") {
                map[entry.key] = entry.value
            }
        }
        map
    }
    val adapter = ProductCheckAdapter()

    // Spec name to values, in newSpec order. Index i here lines up with index i of selectList when
    // searchSku builds the prompt text.
    private val listAll: List<Pair<String, Any>> by lazy {
        (product.newSpec as Map<String, Any>).toList()
    }

    private val layoutRes: Int = R.layout.dialog_product_check

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mBtnClose.setOnClickListener(this)
        mBtnConfirm.setOnClickListener(this)
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            val colorStr = "#" + Constant.mThemeBgColor
            mBtnConfirm.setNormalColor(colorStr)
            mBtnConfirm.setPressedColor(colorStr)
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            val fontColor = Color.parseColor("#" + Constant.mThemeFontColor)
            mBtnConfirm.setTextColor(fontColor)
        }



        recycle.layoutManager = LinearLayoutManager(context)
        recycle.adapter = adapter
        // The adapter reports the whole new selection. It is stored here and in the adapter before
        // searchSku runs, and the list is then redrawn.
        adapter.selectItemClickListener = { selectList ->
            this@ProductCheckDialogFragment.selectList = selectList

            adapter.selectList = selectList

            searchSku()
            adapter.notifyDataSetChanged()
        }

        selectList = getDefaultSelectList()

        // With a default selection, searchSku shows the matching SKU before the adapter gets its
        // data. Without one, the default sku's price and stock are shown directly.
        if (!selectList.isNullOrEmpty()) {
            searchSku()
            adapter.selectList = selectList as ArrayList<LinkedTreeMap<String, String>>
            adapter.sku = sku as MutableMap<String, MutableMap<String, Any>>
            adapter.setNewData(listAll)
        } else {
            // The stock is looked up among the normal SKUs by the default sku_id. If it is not
            // there, a stock of 0 is passed on.
            val price = DoubleFormatTool.valueFormatWithTwo("${product.default_sku["price"]}")

            val defaultSelectSku = sku["${product.default_sku["sku_id"]}"]
            val stock = "${defaultSelectSku?.get("store") ?: 0}"
            showView(price, stock, product.image_default_id)
        }
    }

    // Copies each spec_desc entry into a new map, so that setting prop_value leaves default_sku
    // untouched. It then takes prop_value from the same-index part of spec_info, after the colon.
    // For example, "Color:Red,Size:L" gives "Red" to the first entry and "L" to the second. A
    // missing or String spec_desc yields an empty list.
    private fun getDefaultSelectList(): List<LinkedTreeMap<String, String>> {
        val defaultSku = product.default_sku
        val specInfoList = "${defaultSku["spec_info"]}".split(",")
        val any = defaultSku["spec_desc"]
        var selectList = arrayListOf<LinkedTreeMap<String, String>>()

        if (any != null && any !is String) {
            selectList = (any as ArrayList<LinkedTreeMap<String, String>>).mapTo(arrayListOf()) { LinkedTreeMap<String, String>().apply { putAll(it) } }
            selectList.withIndex().forEach { bean ->
                bean.value["prop_value"] = specInfoList[bean.index].split(":")[1]
            }
        }

        return selectList
    }

    private val selectSku: MutableMap<String, Map<String, Any?>> = mutableMapOf()

    // Each selection entry, in order, keeps only the SKUs in temp whose spec_desc has an item with
    // the same prop_id and prop_value_id. An empty entry, meaning that spec is unchosen, keeps
    // every remaining SKU. selectSku is cleared each round, so it ends as the last round's result.
    // With an empty selectList it keeps its earlier contents.
    private fun searchSku() {
        val temp: MutableMap<String, Map<String, Any?>> = mutableMapOf()
        temp.putAll(sku)

        // narrow the candidate skus step by step, one selected spec at a time
        selectList!!.forEach { list ->
            selectSku.clear()

            temp.forEach { entry ->
                val mutableList = entry.value["spec_desc"] as ArrayList<LinkedTreeMap<String, String>>
                mutableList.forEach {
                    val any = list
                    if (list.isNotEmpty()) {
                        // Ids are compared as integers, so a non-numeric id throws
                        // NumberFormatException.
                        val propId = it["prop_id"]!!.toInt()
                        val propValueId = it["prop_value_id"]!!.toInt()


                      val selectProdId = any["prop_id"]!!.toInt()
                      val selectProdValueId = any["prop_value_id"]!!.toInt()


                        if (selectProdId == propId && selectProdValueId == propValueId) {
                            selectSku[entry.key] = entry.value
                        }
                    } else {
                        selectSku[entry.key] = entry.value
                    }
                }
            }

            temp.clear()
            temp.putAll(selectSku)
        }

        // With one SKU left, its own price, stock and image are shown. With none left, nothing is
        // shown and the previous values stay.
        if (selectSku.size <= 1) {
            selectSku.forEach { entry ->
                //改变显示
                val price = DoubleFormatTool.valueFormatWithTwo("${entry.value["price"]}")
                showView(price, "${entry.value["store"]}", "${entry.value["image_default_id"]}")
            }
        } else {
            // With several SKUs left, prices are sorted numerically and the two ends become the
            // range, and stocks are summed. For example, prices 12.5, 9 and 12.5 with stores 3, 0
            // and 5 give a range from 9 to 12.5 and a stock of 8.
            val priceList = arrayListOf<String>()
            val storeList = arrayListOf<Int>()

            selectSku.forEach { entry ->
                priceList.add("${entry.value["price"]}")
                storeList.add("${entry.value["store"]}".toInt())
            }
            priceList.sortWith(Comparator { s, t1 -> com.weldefen.model.util.DoubleFormatTool.compareTo2(s.toDouble(), t1.toDouble()) })
            storeList.sort()

            val min = DoubleFormatTool.valueFormatWithTwo(priceList[0])
            val max = DoubleFormatTool.valueFormatWithTwo(priceList[priceList.size - 1])

            // When the formatted min and max are equal, a single price is shown instead of a
            // range.
            val priceRemark = if (min == max) "$min" else "$min - $max"
            showView(priceRemark, "${storeList.reduce { acc, element -> acc + element }}", null)
        }

        val sb = StringBuilder()
        val b = checkSelect()
        // The stock setter inside showView has just set the button from the stock. This step can
        // only turn the button off, so it ends enabled only when stock is positive and every spec
        // is chosen.
        if (mBtnConfirm.isEnabled) {
            mBtnConfirm.isEnabled = b
        }
        // Prefixes "已选" when all specs are chosen, otherwise "请选择". The names of unchosen specs
        // follow, and chosen values are listed only once all specs are chosen.
        sb.append(if (b) "已选  " else "请选择  ")
        selectList!!.forEachIndexed { index, hashMap ->
            if (hashMap.isEmpty()) {
                sb.append("${listAll[index].first}  ")
            } else {
                if (b) {
                    sb.append("\"${hashMap["prop_value"]}\"  ")
                }
            }

        }
        mChoiceText.text = sb
    }

    // The labeled return only skips to the next element; the loop still visits every entry. The
    // result is false as soon as any entry is empty.
    private fun checkSelect(): Boolean {
        var b = true
        selectList!!.forEach {
            if (it.isEmpty()) {
                b = false
                return@forEach
            }
        }
        return b
    }

    @SuppressLint("SetTextI18n")
    private fun showView(price: String, stock: String, defaultId: String?) {
        this.price = price//商品详情价格
        this.stock = stock//商品详情库存

        if (mNumberWidget.value > stock.toInt()) {
            mNumberWidget.value = stock.toInt()
        }
        if (mNumberWidget.value == 0){
            mNumberWidget.value =1
        }
        mNumberWidget.maxValue = stock.toInt()
        mNumberWidget.minValue = 1

        defaultId?.let {
            ImageLoadUtil.loadImage(mProductImage, it)
        }
    }

    var price: String? = null
        set(value) {
            // The text comes from the format_money resource, and StringUtil sets characters 0 to 1
            // to size 14.
            val string = getString(R.string.format_money, value)
            val spannableStringBuilder = SpannableStringBuilder(string)
            val stringBuilder = StringUtil.setSpannableTextSize(context, spannableStringBuilder, 0, 1,14)
            mPriceText.text = stringBuilder
        }

    var stock: String? = null
        set(value) {
            // An empty value changes nothing. A negative value hides the stock text and disables
            // confirm. Zero shows the stock but disables confirm, and any positive value enables
            // it.
            if (CommonUtils.isEmpty(value)) {
                return
            }
            if (value!!.toInt() < 0) {
                mStockText.visibility = View.GONE
                mBtnConfirm.isEnabled = false
            } else {
                mStockText.visibility = View.VISIBLE
                mStockText.text = getString(R.string.format_stocks, value, "")
                mBtnConfirm.isEnabled = value.toInt() > 0
            }
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        gravity = Gravity.BOTTOM
        super.onViewCreated(view, savedInstanceState)
    }



    override fun onClick(v: View) {
        when (v.id) {
            R.id.mBtnClose -> dismiss()
            R.id.mBtnConfirm -> {
                // The dialog is dismissed before the quantity check, so the toast below appears
                // after it closes.
                dismiss()

                var dataSelectSku: Sku? = null

                if (mNumberWidget.value == 0) {
                    ToastUtil.toastShort(context, "请选择购买数量")
                    return
                }


                // When several SKUs are still selected, the last one in iteration order is sent.
                // When none are, the default sku is used instead.
                selectSku.entries.forEach {
                    dataSelectSku = Sku(it.value)
                    dataSelectSku?.num = mNumberWidget.value
                }

                if (dataSelectSku == null){
                    dataSelectSku = Sku(product.default_sku)
                    dataSelectSku?.num = mNumberWidget.value
                }

                if (dataSelectSku != null) {
                    mOnButtonClickListener.invoke(dataSelectSku!!)
                } else {
                    ToastUtil.toastShort(context, "请选择商品")
                }
            }
        }
    }

    fun setOnButtonClickListener(onButtonClickListener: (Sku) -> Unit) {
        mOnButtonClickListener = onButtonClickListener
    }


}
