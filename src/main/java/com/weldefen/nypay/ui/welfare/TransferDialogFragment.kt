/*
 * Shows a bottom sheet for entering a transfer price and a discount (on a 10-point scale) for a
 * coupon worth mPayment, with input only from an in-app number pad. Two text watchers keep the
 * fields in sync: a price edit recomputes the discount and a discount edit recomputes the price.
 * Each watcher is detached while the other field is rewritten, so the updates do not feed back
 * into each other. When the customer's organType is "02", a switch can show a tip computed from
 * the "JJ" entry of mCouponFees. Pressing "ok" checks both values and passes price, discount and
 * switch state to the listener set through setOnTransClickListener.
 */
package com.weldefen.nypay.ui.welfare

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.google.gson.internal.LinkedTreeMap
import com.weldefen.commons.util.AppKeyBoardUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.widget.KTBaseDialogFragment
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.CouponFee
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.ext.afterTextChanged
import com.weldefen.nypay.view.SafeKeyBoardView
import com.lai.library.ButtonStyle
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener

import java.io.Serializable

import timber.log.Timber

class TransferDialogFragment : KTBaseDialogFragment(), View.OnClickListener {

    /**
     * Ceiling discount shown in the tip text and filled in by mDiscountTipButton; falls back to
     * "0" when newInstance got a null discount.
     */
    private val mTopDiscount: String by lazy {
        arguments?.getString("extra_discount") ?: "0"
    }
    /**
     * Face value of the coupon, used as the divisor and multiplier in both conversions and as the
     * upper bound on price.
     */
    private val mPayment: String by lazy {
        arguments?.getString("extra_obj") ?: "0"
    }
    /**
     * Fee settings keyed by type; only the "JJ" entry is read, in displayDiscountTip.
     */
    private val mCouponFees: LinkedTreeMap<String,CouponFee> by lazy {
        arguments?.getSerializable("extra_obj_two") as LinkedTreeMap<String,CouponFee>
    }
    private val mTransPrice : String? by lazy{
        arguments?.getString("extra_from_orderListBean","")
    }
    /**
     * A null feeType passed to newInstance also yields "PT", because Bundle.getString returns the
     * default for an explicit null.
     */
    private val mFeeType : String? by lazy{
        arguments?.getString("extra_from_type","PT")
    }
    /**
     * Receives price, discount and switch state on a successful "ok"; it must be set before the
     * user confirms, since the property is lateinit.
     */
    private lateinit var mOnTransClickListener: (String, String, Boolean) -> Unit

    /**
     * Kept as fields so each conversion can remove and re-add the other field's watcher around its
     * own write.
     */
    lateinit var priceTextWatcher: TextWatcher
    lateinit var discountTextWatcher: TextWatcher

    override fun getLayoutRes() = R.layout.dialog_transfer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        gravity = Gravity.BOTTOM
        super.onViewCreated(view, savedInstanceState)
    }
    override fun initView() {
        // With a theme color set, the switch thumb uses that color when checked and color_999
        // otherwise; the track uses the same color with "40" prepended as the alpha component.
        if(!TextUtils.isEmpty(Constant.mThemeBgColor)){
            requireView().findViewById<SwitchCompat>(R.id.switch_bean).thumbTintList = ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_checked),intArrayOf()),
                intArrayOf(Color.parseColor("#${Constant.mThemeBgColor}"),ContextCompat.getColor(context!!,R.color.color_999)))
            requireView().findViewById<SwitchCompat>(R.id.switch_bean).trackTintList = ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_checked),intArrayOf()),
                intArrayOf(Color.parseColor("#40${Constant.mThemeBgColor}"),ContextCompat.getColor(context!!,R.color.color_999_40)))
        }
        requireView().findViewById<ButtonStyle>(R.id.mDiscountTipButton).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.mPriceEditText).requestFocus()
        // The system keyboard is hidden on both fields because digits arrive through
        // SafeKeyBoardView instead.
        AppKeyBoardUtil.hideSoftInput(requireView().findViewById<EditText>(R.id.mPriceEditText))
        AppKeyBoardUtil.hideSoftInput(requireView().findViewById<EditText>(R.id.mDiscountEditText))

        // displayJsTrans runs before the prefill below, so the "JJ" branch can make layout_radio
        // visible again after displayJsTrans has hidden it.
        displayTopDiscount()
        displayJsTrans()

        requireView().findViewById<EditText>(R.id.mPriceEditText).hint = "0.00"
        requireView().findViewById<EditText>(R.id.mDiscountEditText).hint = "0.00"
        requireView().findViewById<TextView>(R.id.tag_money).setTextColor(ContextCompat.getColor(context!!, R.color.black_hint_and_disable))

        requireView().findViewById<SafeKeyBoardView>(R.id.mSafeKeyBoardView).setOnNumberKeyClickListener {
            keyBoardClick(it)
        }

        // Watchers are attached before the prefill, so setting mTransPrice below triggers
        // priceToDiscount and fills the discount field.
        priceTextWatcher = requireView().findViewById<EditText>(R.id.mPriceEditText).afterTextChanged {
            priceToDiscount()
        }

        discountTextWatcher = requireView().findViewById<EditText>(R.id.mDiscountEditText).afterTextChanged {
            discountToPrice()
        }
        // The switch starts enabled only when a transfer price was passed in; after that, each
        // conversion enables it only while the price is above zero.
        requireView().findViewById<SwitchCompat>(R.id.switch_bean).isEnabled = !TextUtils.isEmpty(mTransPrice)
        if(!TextUtils.isEmpty(mTransPrice)){
            requireView().findViewById<EditText>(R.id.mPriceEditText).setText(mTransPrice)
            requireView().findViewById<EditText>(R.id.mPriceEditText).setSelection(mTransPrice!!.length)
            requireView().findViewById<TextView>(R.id.tag_money).setTextColor(ContextCompat.getColor(context!!, R.color.black))
            if(mFeeType == "JJ"){
                requireView().findViewById<SwitchCompat>(R.id.switch_bean).isChecked = true
                requireView().findViewById<LinearLayout>(R.id.layout_radio).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Derives discount = price × 10 / mPayment, rounded to 2 places; for example, a price of 80 on
     * a payment of 100 gives 800 / 100 = 8.0. An empty price counts as 0 and clears the discount
     * field.
     */
    private fun priceToDiscount(){
        var input_num = requireView().findViewById<EditText>(R.id.mPriceEditText).text.toString()
        if (TextUtils.isEmpty(input_num)) {
            requireView().findViewById<TextView>(R.id.tag_money).setTextColor(ContextCompat.getColor(context!!, R.color.black_hint_and_disable))
            input_num = "0"
        }else{
            requireView().findViewById<TextView>(R.id.tag_money).setTextColor(ContextCompat.getColor(context!!, R.color.black))
        }
        try{
            requireView().findViewById<SwitchCompat>(R.id.switch_bean).isEnabled = input_num.toDouble() > 0
            // Without this, writing the discount would run discountToPrice, which would rewrite
            // the price and call this method again.
            requireView().findViewById<EditText>(R.id.mDiscountEditText).removeTextChangedListener(discountTextWatcher) //防止递归
            val result = DoubleFormatTool.divide(input_num.toDouble() * 10, mPayment.toDouble(), 2)
            setEditText(requireView().findViewById<EditText>(R.id.mDiscountEditText), if (result == 0.0) "" else DoubleFormatTool.getIntegerFormat(result.toString()))
            requireView().findViewById<EditText>(R.id.mDiscountEditText).addTextChangedListener(discountTextWatcher)

            displayDiscountTip()
        }catch (e : Exception){
            Timber.d("格式错误")
        }

    }

    /**
     * Inverse of priceToDiscount: price = mPayment × discount / 10, rounded to 2 places. For
     * example, a payment of 100 at discount 8.5 gives 850 / 10 = 85.0; a zero result leaves the
     * price field empty and greys the currency label.
     */
    private fun discountToPrice() {
        var discount = requireView().findViewById<EditText>(R.id.mDiscountEditText).text.toString()
        val discountIsEmpty = TextUtils.isEmpty(discount)
        try {
            if (discountIsEmpty) {
                discount = "0"
            }
            requireView().findViewById<EditText>(R.id.mPriceEditText).removeTextChangedListener(priceTextWatcher) //防止递归
            val price = DoubleFormatTool.divide(DoubleFormatTool.multiply(mPayment.toDouble(), discount.toDouble()), 10.0, 2)
            if (price == 0.0) {
                requireView().findViewById<TextView>(R.id.tag_money).setTextColor(ContextCompat.getColor(context!!, R.color.black_hint_and_disable))
            } else {
                requireView().findViewById<TextView>(R.id.tag_money).setTextColor(ContextCompat.getColor(context!!, R.color.black))
            }
            requireView().findViewById<SwitchCompat>(R.id.switch_bean).isEnabled = price > 0
            setEditText(requireView().findViewById<EditText>(R.id.mPriceEditText), if (price == 0.0) "" else DoubleFormatTool.getDoubleFormat(price))
            requireView().findViewById<EditText>(R.id.mPriceEditText).addTextChangedListener(priceTextWatcher) //防止递归


            displayDiscountTip()
        } catch (e: Exception) {
            Timber.d("格式错误")
        }
    }

    /**
     * Routes number-pad keys: "-" deletes, "ok" submits, and any other key text is appended to the
     * focused field.
     */
    private fun keyBoardClick(it: String) {
        when (it) {
            "-" -> clearInputNumber()
            "ok" -> {
                val price = requireView().findViewById<EditText>(R.id.mPriceEditText).editableText.toString()
                val discount = requireView().findViewById<EditText>(R.id.mDiscountEditText).editableText.toString()
                // The dialog closes only when validation passes; otherwise an error dialog opens
                // on top and input stays as typed.
                if (checkPriceAndDiscount(price, discount)) {
                    mOnTransClickListener?.invoke(price, requireView().findViewById<EditText>(R.id.mDiscountEditText).editableText.toString(),requireView().findViewById<SwitchCompat>(R.id.switch_bean).isChecked)
                    dismiss()
                }
            }
            else -> inputNumber(it)
        }
    }

    /**
     * 检查价格和折扣是否异常
     */
    private fun checkPriceAndDiscount(price: String, discount: String): Boolean {
        // Checks in order and stops at the first failure: price present, numeric, at least 1 and
        // not above mPayment; then discount present, numeric and strictly above 5. For example, a
        // price of 50 on a payment of 100 converts to discount 5 and is rejected.
        if(TextUtils.isEmpty(price)){
            showCommonDialog("转让价格不可为空")
            return false
        }
        try{
            price.toDouble()
        }catch (e:Exception){
            showCommonDialog("转让价格格式错误")
            return false
        }
        if(price.toDouble() < 1){
            showCommonDialog("转让价格不可低于1元")
            return false
        }
        if (price.toDouble() > mPayment.toDouble()) {
            showCommonDialog("转让价格不可高于券面金额")
            return false
        }

        if(TextUtils.isEmpty(discount)){
            showCommonDialog("转让折扣不可为空")
            return false
        }
        try{
            discount.toDouble()
        }catch (e:Exception){
            showCommonDialog("转让折扣格式错误")
            return false
        }
        if(discount.toDouble() <= 5){
            showCommonDialog("转让折扣需高于5折")
            return false
        }

        return true
    }

    /**
     * Removes the last character from whichever field has focus; an empty field or no focused
     * field leaves everything unchanged. The watcher then recomputes the other field.
     */
    private fun clearInputNumber() {
        if (requireView().findViewById<EditText>(R.id.mPriceEditText).isFocused) {
            val input = requireView().findViewById<EditText>(R.id.mPriceEditText).text.toString()
            if (TextUtils.isEmpty(input)) return
            setEditText(requireView().findViewById<EditText>(R.id.mPriceEditText), input.substring(0, input.length - 1))

        } else if (requireView().findViewById<EditText>(R.id.mDiscountEditText).isFocused) {
            val input = requireView().findViewById<EditText>(R.id.mDiscountEditText).text.toString()
            if (TextUtils.isEmpty(input)) return
            setEditText(requireView().findViewById<EditText>(R.id.mDiscountEditText), input.substring(0, input.length - 1))

        }
    }

    /**
     * Appends the key's text to the focused field; nothing here limits length or decimal places,
     * so malformed text is only caught by the parse in the conversions or in validation.
     */
    private fun inputNumber(number: String) {
        if (requireView().findViewById<EditText>(R.id.mPriceEditText).isFocused) {
            setEditText(requireView().findViewById<EditText>(R.id.mPriceEditText), TextUtils.concat(requireView().findViewById<EditText>(R.id.mPriceEditText).text, number).toString())
        } else if (requireView().findViewById<EditText>(R.id.mDiscountEditText).isFocused) {
            setEditText(requireView().findViewById<EditText>(R.id.mDiscountEditText), TextUtils.concat(requireView().findViewById<EditText>(R.id.mDiscountEditText).text, number).toString())
        }
    }


    /**
     * The cursor is moved to the end only on the focused field, so the user keeps typing after the
     * last digit, while the field updated in the background keeps its caret.
     */
    private fun setEditText(editText: EditText, content: String) {
        editText.setText(content)
        if (editText.isFocused) {
            editText.setSelection(content.length)
        }
    }

    private fun displayTopDiscount() {
        requireView().findViewById<TextView>(R.id.mDiscountTipTxt).text =
            getString(R.string.format_top_discount_tip, mTopDiscount)
        requireView().findViewById<ButtonStyle>(R.id.mDiscountTipButton).setText(
            getString(R.string.format_top_discount_button, mTopDiscount)
        )
    }

    private fun displayJsTrans(){
        // The switch row and its listener exist only for customers whose organType is "02"; for
        // others the row is hidden and unchecking never clears the tip.
        if(UserRepository.getGlobalCustomer(context) != null && UserRepository.getGlobalCustomer(context).organType == "02"){
            requireView().findViewById<LinearLayout>(R.id.layout_radio).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.mJsTip).text = ""
            requireView().findViewById<SwitchCompat>(R.id.switch_bean).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(button: CompoundButton?, isCheck: Boolean) {
                    if(isCheck){
                        displayDiscountTip()
                    }else{
                        requireView().findViewById<TextView>(R.id.mJsTip).text = ""
                    }
                }
            })
        }else{
            requireView().findViewById<LinearLayout>(R.id.layout_radio).visibility = View.GONE
        }
    }

    /**
     * Updates the tip only while the switch is checked and the customer's organType is "02", and
     * leaves it unchanged otherwise. The value shown is price × outRate × 0.01; for example, price
     * 80 with outRate "3" gives 2.4, and a missing "JJ" entry or outRate counts as 0.
     */
    private fun displayDiscountTip() {
        if(requireView().findViewById<SwitchCompat>(R.id.switch_bean).isChecked && UserRepository.getGlobalCustomer(context) != null && UserRepository.getGlobalCustomer(context).organType == "02"){
            val inputNum = requireView().findViewById<EditText>(R.id.mPriceEditText)
            if(TextUtils.isEmpty(inputNum.editableText.toString())){
                requireView().findViewById<TextView>(R.id.mJsTip).text = ""
            }else{
                val couponFee = mCouponFees["JJ"]
                val outRate = if(couponFee != null && couponFee.outRate != null) couponFee.outRate else "0"
                val outRateValue =
                    DoubleFormatTool.multiply(outRate.toDouble(), 0.01)
                requireView().findViewById<TextView>(R.id.mJsTip).text = getString(
                    R.string.format_trans_js_tip,
                    DoubleFormatTool.getDoubleFormat(DoubleFormatTool.multiply(inputNum.editableText.toString().toDouble(), outRateValue))
                )
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mDiscountTipButton -> {
                // Setting the text fires discountWatcher, so the price is recomputed from the
                // ceiling discount.
                requireView().findViewById<EditText>(R.id.mDiscountEditText).setText(mTopDiscount)
            }
        }
    }

    fun setOnTransClickListener(onTransClickListener: (String, String, Boolean) -> Unit) {
        this.mOnTransClickListener = onTransClickListener
    }

    /**
     * Returns null without showing anything for an empty message; otherwise it shows a
     * dismiss-on-outside-tap dialog at 80% of screen width in the child fragment manager.
     */
    private fun showCommonDialog(message: String): TDialog? {
        if (TextUtils.isEmpty(message)) return null
        return TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_fuel_error)
            .setCancelableOutside(true)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setText(R.id.wm_toast_custom_text, message)
                }
            })
            .setScreenWidthAspect(context, 0.8f)
            .setDimAmount(0.5f)
            .create()
            .show()
    }

    companion object {

        /**
         * Packs the values under the keys read by the lazy properties, then passes the new
         * fragment to the base class's show with the given manager and returns the result cast
         * back to this type.
         */
        fun newInstance(fm: FragmentManager,payment: String,couponFees:LinkedTreeMap<String,CouponFee>,
                        transPrice:String,feeType:String?,discount:String?): TransferDialogFragment {
            val transferDialogFragment = TransferDialogFragment()
            val bundle = Bundle()

            bundle.putString("extra_obj", payment)
            bundle.putSerializable("extra_obj_two",couponFees as Serializable)
            bundle.putString("extra_from_orderListBean",transPrice)
            bundle.putString("extra_from_type",feeType)
            bundle.putString("extra_discount",discount)

            transferDialogFragment.arguments = bundle
            return show(fm, transferDialogFragment) as TransferDialogFragment
        }
    }
}
