/*
 * Builds a fuel-card top-up screen. The user picks a station from a fixed spinner list and a fuel
 * type from a string-array spinner, then enters a gun number and an amount. initView applies theme
 * colours, wires both spinners and registers the confirm click. The spinner callbacks fill the
 * lateinit fields, and onClick reads them to assemble a Sku that is pushed to OrderFillFragment.
 */
package com.weldefen.nypay.ui.convenience

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.weldefen.commons.ext.onClick
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.widget.ClearEditText
import com.weldefen.model.vo.Sku
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.ui.pay.OrderFillFragment
import com.weldefen.nypay.ui.pay.ProductOrderType
import com.lai.library.ButtonStyle

class SinopecFragment : KtBaseFragment(), View.OnClickListener {

    /**
     * These fields are set only by the spinner callbacks and are read in onClick. Reading one
     * before its spinner has reported a selection throws UninitializedPropertyAccessException.
     */
    private lateinit var oilsName: String
    private lateinit var oilsType: String
    private lateinit var oilsStaNo: String
    override fun getLayoutId() = R.layout.fg_sinopec

    companion object {
        fun instance(): KtBaseFragment {
            return SinopecFragment()
        }
    }

    override fun initView() {
        initBaseTitle(mRootView!!, R.drawable.bar_ic_back, getString(R.string.fuel_title), "")
        // Theme colours are stored as hex strings without '#', so it is prepended here. An empty
        // value keeps the layout's own colours, and Color.parseColor throws
        // IllegalArgumentException on malformed text.
        var mThemeBgColor = Constant.mThemeBgColor
        var mThemeFontColor = Constant.mThemeFontColor
        if (!TextUtils.isEmpty(mThemeBgColor)) {
            requireView().findViewById<ButtonStyle>(R.id.mBtnConfirm).setNormalColor("#" + mThemeBgColor)
            requireView().findViewById<ButtonStyle>(R.id.mBtnConfirm).setPressedColor("#" + mThemeBgColor)
        }
        if (!TextUtils.isEmpty(mThemeFontColor)) {
            val drawableColor = Color.parseColor("#" + mThemeFontColor)
            requireView().findViewById<ButtonStyle>(R.id.mBtnConfirm).setTextColor(drawableColor)
        }
        // The adapter shows each Pair through its toString, which is the value. The spinner
        // position indexes this same list in the listener below.
        var data = ArrayList<Pair>()
        data.add(Pair("20000001", "演示网点甲"))
        data.add(Pair("20000002", "演示网点乙"))
        data.add(Pair("20000003", "演示物流网点丙"))
        var arrayAdapter =
            ArrayAdapter(baseActivity, R.layout.support_simple_spinner_dropdown_item, data)
        requireView().findViewById<Spinner>(R.id.mOilsNames).adapter = arrayAdapter
        requireView().findViewById<Spinner>(R.id.mOilsNames).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                pos: Int,
                id: Long
            ) {
                // For example, selecting position 1 sets oilsName to the second entry's display
                // text and oilsStaNo to "20000002".
                oilsName = data[pos].value
                oilsStaNo = data[pos].key
            }
        }
        requireView().findViewById<Spinner>(R.id.mOilsType).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View, pos: Int, id: Long) {
                // The type is looked up by position in the sinopec_type array, so that array's
                // order must match the spinner's entries.
                this@SinopecFragment.oilsType =
                    resources.getStringArray(R.array.sinopec_type)[pos]
            }
        }
        requireView().findViewById<ButtonStyle>(R.id.mBtnConfirm).onClick(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mBtnConfirm -> {
                // isInputMissing returns true for invalid input, so a true result stops before
                // any Sku is built.
                if (isInputMissing()) {
                    return
                }

                // Most Sku fields are fixed constants. Only num, title, rechargeAmount, oilGunNum,
                // oilsType, oilsName and oilsNo come from the user's input or selections.
                var sku = Sku().apply {
                    skuType = ProductOrderType.PRODUCT.type
                    vType = "nycard"
                    price = "1.00"
                    // The amount must parse as an Int here and as a Double below; the empty check
                    // in isInputMissing does not cover non-numeric text.
                    num = requireView().findViewById<ClearEditText>(R.id.mEtAmount)
                        .text.toString().toInt()
                    type = "virtual"
                    stype = "0"
                    jtype = "0"
                    spec_info = ""
                    sku_id = "591"
                    title = this@SinopecFragment.oilsName
                    // The amount is multiplied by 1 and its Double string is passed to
                    // valueFormatTwo. For example, an input of "50" becomes 50.0 and then "50.0"
                    // before formatting.
                    rechargeAmount = DoubleFormatTool.valueFormatTwo(
                        DoubleFormatTool.multiply(
                            requireView().findViewById<ClearEditText>(R.id.mEtAmount)
                                .text.toString().toDouble(), "1".toDouble()
                        ).toString()
                    )
                    oilGunNum = requireView().findViewById<ClearEditText>(R.id.mEtNum)
                        .text.toString()
                    custType = "gasFillingCard"
                    // Inside apply, the Sku's own oilsType and oilsName shadow the fragment's
                    // fields, so the qualified this is needed to read the fragment values.
                    oilsType = this@SinopecFragment.oilsType
                    oilsName = this@SinopecFragment.oilsName
                    oilsNo = oilsStaNo
                    image_default_id =
                        "https://shop-test.example/images/10/71/5b/d7/563b9873947dda7d6e1131c086296325.png"
                }
                pushFragment(OrderFillFragment.getInstance(sku))
            }
        }
    }

    // Returns true when the gun number or the amount is empty.
    private fun isInputMissing(): Boolean {
        return TextUtils.isEmpty(
            requireView().findViewById<ClearEditText>(R.id.mEtNum)
                .text?.trim()
        ) ||
                TextUtils.isEmpty(
                    requireView().findViewById<ClearEditText>(R.id.mEtAmount)
                        .text?.trim()
                )
    }

    /**
     * ArrayAdapter displays items through toString, so returning value shows the station name
     * while key stays available as the station number.
     */
    class Pair(var key: String, var value: String){
        override fun toString(): String {
            return value
        }
    }

    override fun onNavigationIconClicked() {
        // The back icon removes this fragment from the stack.
        popupTopFragment()
    }
}
