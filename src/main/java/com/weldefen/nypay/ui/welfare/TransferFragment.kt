/*
 * Shows a coupon's details, tinted with the theme colors in Constant, and runs a transfer flow
 * through CouponPresenter. initView fills the views and calls loadFee; the fee reply stores
 * couponFees and calls queryCouponDiscount, whose reply opens TransferDialogFragment. That
 * dialog's callback, displayResultAmt, sets the price, feeType and the net amount after the fee.
 * Tapping the add button checks the price, shows a confirmation dialog and then a payment password
 * dialog, whose listener calls couponPublish. The publish reply pops this fragment and pushes the
 * result page; couponFees and feeType are state that the replies and the dialog set and that later
 * clicks read.
 */
package com.weldefen.nypay.ui.welfare

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.internal.LinkedTreeMap
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.resultVo.OrderVo
import com.weldefen.model.vo.Category
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.CouponFee
import com.weldefen.model.vo.Notice
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.CouponContract
import com.weldefen.nypay.di.component.DaggerCouponComponent
import com.weldefen.nypay.di.module.CouponPresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.CouponPresenter
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment
import com.weldefen.nypay.utils.DrawableUtils
import com.lai.library.ButtonStyle
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener

/**
 * Description : 转让卡券
 */
class TransferFragment : KtBaseFragment(), View.OnClickListener, CouponContract.View {

    /**
     * Fee map keyed by "JJ", "PT" or "CARD". It stays null until a fee reply succeeds, and a tap
     * on the price field reloads the fees while it is null.
     */
    private var couponFees: Map<String, CouponFee>? = null
    /**
     * Set only in displayResultAmt, to "JJ" or "PT". It is passed to couponPublish and back into
     * TransferDialogFragment, and stays null until the dialog returns a non-empty price.
     */
    private var feeType: String? = null

    /**
     * Read on first use from the "extra_obj" argument that getInstance puts in. loadFee
     * dereferences it with !!, so that argument must be set before initView runs.
     */
    private val mCoupon: Coupon? by lazy {
        arguments?.getParcelable<Coupon>("extra_obj")
    }

    /**
     * Built on first use through Dagger with this fragment as the contract view, so presenter
     * results arrive in responseSuccess.
     */
    private val mPresenter: CouponPresenter by lazy {
        DaggerCouponComponent.builder()
            .applicationComponent(appComponent)
            .couponPresenterModule(CouponPresenterModule(this))
            .build()
            .couponPresenter
    }


    override fun getLayoutId() = R.layout.fg_transfer

    override fun initView() {
        val mThemeFontColor = Constant.mThemeFontColor
        val mThemeBgColor = Constant.mThemeBgColor
        // Each theme color is applied only when its string is non-empty; otherwise the layout's
        // own colors stay.
        if (!TextUtils.isEmpty(mThemeBgColor)) {
            (requireView().findViewById<LinearLayout>(R.id.ll_info_container)).setBackgroundColor(
                Color.parseColor("#${mThemeBgColor}")
            )
            val btnAdd = requireView().findViewById<Button>(R.id.btn_add)
            // The selector uses the full theme color and a variant with an 88 alpha prefix, with a
            // 25dp corner radius converted to pixels.
            btnAdd.background = DrawableUtils.getBtnBgSelector(
                "#${mThemeBgColor}", "#88${mThemeBgColor}", DensityUtil.dip2px(mContext, 25f).toFloat()
            )
            // "#4D" sits in the alpha position of an #AARRGGBB string in front of the theme color.
            requireView().findViewById<ButtonStyle>(R.id.mDiscountTxt).normalColor =
                "#4D" + mThemeBgColor
            requireView().findViewById<ButtonStyle>(R.id.mDiscountTxt).pressedColor =
                "#4D" + mThemeBgColor
        }
        if (!TextUtils.isEmpty(mThemeFontColor)) {
            val parseColor = Color.parseColor("#${mThemeFontColor}")
            requireView().findViewById<TextView>(R.id.product_order_no).setTextColor(parseColor)
            requireView().findViewById<TextView>(R.id.product_name).setTextColor(parseColor)
            requireView().findViewById<TextView>(R.id.product_extension).setTextColor(parseColor)
            requireView().findViewById<TextView>(R.id.product_price).setTextColor(parseColor)
            requireView().findViewById<TextView>(R.id.product_expiry).setTextColor(parseColor)
            requireView().findViewById<Button>(R.id.btn_add).setTextColor(
                DrawableUtils.getTextColorStateList(
                    parseColor, Color.parseColor("#80$mThemeFontColor")
                )
            )
        }

        Log.i("TAG", "initViewmCoupon: $mCoupon")
        requireView().findViewById<Button>(R.id.btn_add).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_trans_discount).setOnClickListener(this)
        // Placeholder size before a price is chosen; displayResultAmt raises it to 36f once a
        // price is set.
        requireView().findViewById<TextView>(R.id.tv_trans_discount).textSize = 20f

        mCoupon?.let {
            requireView().findViewById<TextView>(R.id.product_name).text = it.name
            requireView().findViewById<TextView>(R.id.product_order_no).text = it.couponCode
            requireView().findViewById<TextView>(R.id.product_price).text =
                DoubleFormatTool.formatIntegerString(it.discountFee.toDouble())
            // An endTime equal to this literal shows the long-term text; any other value is
            // formatted as yyyy.MM.dd.
            requireView().findViewById<TextView>(R.id.product_expiry).text = if ("4070880000" == it.endTime) {
                getString(R.string.format_expiry_time, "长期有效")
            } else {
                getString(
                    R.string.format_trans_coupon_expiry_time,
                    DateTimeUtil.formatFromUnit(it.endTime.toString(), "yyyy.MM.dd")
                )
            }
        }
        loadFee()
    }


    /**
     * Receives the price, discount and JJ flag from the TransferDialogFragment callback. The net
     * amount is price minus price times outRate times 0.01; for example, price 100 with outRate
     * "5" gives 100 − 100 × 5 × 0.01 = 95.
     */
    private fun displayResultAmt(price: String, discount: String, isJJ: Boolean) {
        val btnAdd = requireView().findViewById<Button>(R.id.btn_add)
        // The button is enabled only for a non-empty price that is not the literal "0".
        btnAdd.isEnabled = price.isNotEmpty() && price != "0"
        if (!TextUtils.isEmpty(price)) {
            feeType = if (isJJ) "JJ" else "PT"
            requireView().findViewById<TextView>(R.id.tv_trans_discount).text =
                DoubleFormatTool.valueFormatWithTwo(price)
            requireView().findViewById<TextView>(R.id.tv_trans_discount).textSize = 36f
            val parseDouble = price.toDouble()
            val fee = if (isJJ) {
                couponFees!!["JJ"]
            } else {
                // Without the JJ flag, coupons of type "33" use the "CARD" rate and all other
                // types use "PT".
                if ("33" != mCoupon?.type) {
                    couponFees!!["PT"]
                } else {
                    couponFees!!["CARD"]
                }
            }
            // A missing fee entry or rate counts as "0", so the net amount equals the price and
            // the fee tip is hidden.
            val outRate = fee?.outRate ?: "0"
            val realPrice = DoubleFormatTool.getDoubleFormat(
                DoubleFormatTool.subtract(
                    parseDouble,
                    DoubleFormatTool.multiply(parseDouble, DoubleFormatTool.multiply(outRate.toDouble(), 0.01))
                )
            )
            requireView().findViewById<TextView>(R.id.tv_real_price).text =
                getString(R.string.format_money, realPrice.toString())
            requireView().findViewById<LinearLayout>(R.id.ll_real_value).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fee_info).visibility =
                if (outRate != "0") View.VISIBLE else View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_fee_info).text =
                getString(R.string.format_coupon_trans_fee_tip, outRate)
            requireView().findViewById<ButtonStyle>(R.id.mDiscountTxt).visibility = View.VISIBLE
            // A discount of exactly 10.0 shows the original-price text; any other value is shown
            // through the discount format.
            if (10.0 == discount.toDouble()) {
                requireView().findViewById<ButtonStyle>(R.id.mDiscountTxt).text =
                    getString(R.string.txt_original_price)
            } else {
                requireView().findViewById<ButtonStyle>(R.id.mDiscountTxt).text =
                    getString(R.string.format_discount, DoubleFormatTool.getIntegerFormat(discount))
            }
        } else {
            // An empty price hides the discount label and clears the net amount, but feeType keeps
            // its last value.
            requireView().findViewById<ButtonStyle>(R.id.mDiscountTxt).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_real_price).text = ""
        }
    }

    /**
     * Starts the loading chain. It asks for "CARD" fees on type "33" and "PT" fees otherwise, and
     * the reply then calls queryCouponDiscount.
     */
    private fun loadFee() {
        displayLoading(true)
        mPresenter.couponFee(mCoupon!!.couponCode, if ("33" == mCoupon?.type) "CARD" else "PT")
    }

    private fun queryCouponDiscount() {
        displayLoading(true)
        // The reply reaches the third branch of responseSuccess, which opens the transfer dialog
        // with the discount the server returned.
        mPresenter.queryCouponDiscount(mCoupon?.type)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_right -> {//记录
                router(Category.buildCategory("noahpay://ordrs/my"))
            }
            R.id.btn_add -> {//转让
                if (null == mCoupon) return
                if (!UserRepository.hasBindBank(mContext)) {
                    showBindBankDialog()
                    return
                }

                val price = requireView().findViewById<TextView>(R.id.tv_trans_discount).text.toString()
                    .replace(",", "")
                // The price must not exceed the coupon's discountFee and must be at least 1. With
                // a discountFee of 50, 60 and 0.5 are rejected while 30 goes on to postCoupon.
                if (price.toDouble() > mCoupon!!.discountFee.toDouble()) {
                    ToastUtil.toastShort(mContext, "输入金额过大")
                    return
                }
                if (price.toDouble() < 1) {
                    ToastUtil.toastShort(mContext, "转让金额不能小于1")
                    return
                }
                postCoupon(price)
            }
            R.id.tv_trans_discount -> {//输入折扣
                // If the fee map never loaded, the tap retries loadFee instead of opening the
                // dialog.
                if (null == couponFees) {
                    loadFee()
                    return
                }
                val price = requireView().findViewById<TextView>(R.id.tv_trans_discount).text.toString()
                    .replace(",", "")
                // This opens the dialog directly with "" as the last argument, whereas the path
                // through responseSuccess passes the discount the server returned.
                TransferDialogFragment.newInstance(
                    childFragmentManager,
                    mCoupon!!.discountFee, couponFees as LinkedTreeMap<String, CouponFee>,
                    price, feeType, ""
                ).setOnTransClickListener { s: String, d: String, b: Boolean ->
                    displayResultAmt(s, d, b)
                }
            }
        }
    }


    /**
     * The confirmation dialog shows a default warning, which the content of the first notice with
     * the couponTransfer type replaces when that content is non-null. The commit button dismisses
     * the dialog and opens the password dialog with the chosen price.
     */
    private fun postCoupon(price: String) {
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_coupon_clip)
            .setScreenWidthAspect(baseActivity as Context, 0.8f)
            .setDimAmount(0.3f)
            .setOnBindViewListener(OnBindViewListener { viewHolder ->
                run {
                    val tvContent = viewHolder!!.getView<TextView>(R.id.mContentTxt)
                    tvContent.text = "为避免造成您的损失，请上架时注意您的卡券有效期"
                    val notices = Constant.notices
                    if (!notices.isNullOrEmpty()) {
                        val noticeBean = notices.firstOrNull {
                            Notice.NoticeType.couponTransfer.type == it.noticeType
                        }
                        if (null != noticeBean) {
                            noticeBean.noticeContent?.let {
                                tvContent.text = it
                            }
                        }
                    }
                    viewHolder.setGone(R.id.mTipTxt, false)
                }
            }) //绑定数据
            .addOnClickListener(R.id.tv_info_commit)
            .setOnViewClickListener(OnViewClickListener { _, _, tDialog ->
                tDialog.dismiss()
                showPayPwdDialog(price)
            }).create()
            .show()
    }

    private fun showPayPwdDialog(payAmt: String) {
        // The password dialog shows the coupon's full discountFee and name, while the separate
        // payAmt is the price sent to couponPublish.
        val bean = OrderPay().apply {
            transAmt = mCoupon?.discountFee
            payResultType = 115
            payTitle = mCoupon?.name
        }
        PayPwdInputDialogFragment.showAllowingStateLoss(
            childFragmentManager,
            bean,
            PayPwdInputDialogFragment.OnPayPwdInputListener { _, _ ->
                mPresenter.couponPublish(mCoupon!!.couponCode, payAmt, feeType)
            }).setDialogDismissListener { mIsSuccess ->
            if (mIsSuccess) {
                displaySimpleLoading(true, 0.4f, false)
            }
        }
    }


    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun setPageInfo(pageInfo: PageInfo) {

    }

    override fun responseSuccess(type: Int, result: Any?) {
        // Every reply clears the loading state first, including reply types that no branch
        // handles.
        displayLoading(false)
        Log.i("TAG", "responseSuccess: $result")
        when (type) {
            61 -> {//转让
                val orderVoApiResponse =
                    result as ApiResponse<OrderVo?>
                // A missing orderId becomes an empty string.
                val payResp = PayResp(orderVoApiResponse.t?.orderId ?: "", 103).apply {
                    msg = orderVoApiResponse.msg
                }
                // Pops this fragment, sets the REFRESH_MINE flag, and then pushes the result page
                // built from the response status and the PayResp.
                popupTopFragment()
                Constant.REFRESH_MINE = true //刷新我的页
                pushFragment(PayCommonResultFragment.newInstance(orderVoApiResponse.responseStatus, payResp, null))
            }
            53 -> {//获取费率
                val couponApiResponse = result as ApiResponse<Map<String, CouponFee>?>
                if (couponApiResponse.isSuccess) {
                    // The map is stored as returned; onClick and the third branch later cast it to
                    // LinkedTreeMap, so the response must hold that concrete type.
                    couponFees = couponApiResponse.t
                    //显示提示信息
                    displayFeeTip()
                    // The discount query runs only after the fees are stored, because its reply
                    // passes couponFees to the dialog.
                    queryCouponDiscount()
                } else {
                    ToastUtil.toastShort(mContext, couponApiResponse.msg)
                }
            }
            114 -> {//预约价格
                val dataBeanApiResponse: ApiResponse<Map<String, String>?> = result as ApiResponse<Map<String, String>?>
                if (dataBeanApiResponse.isSuccess) {
                    // The "discount" value may be null if the key is absent, and it is passed on
                    // as the dialog's last argument.
                    val s = dataBeanApiResponse.t!!["discount"]
                    TransferDialogFragment.newInstance(
                        childFragmentManager, mCoupon!!.discountFee, couponFees as LinkedTreeMap<String, CouponFee>,
                        requireView().findViewById<TextView>(R.id.tv_trans_discount).text.toString(), feeType, s
                    ).setOnTransClickListener { price, discount, isJJ ->
                        displayResultAmt(price, discount, isJJ)
                    }
                } else {
                    ToastUtil.toastShort(mContext, dataBeanApiResponse.msg)
                }
            }
        }
    }

    /**
     * Shows the fee container and the tip for the default key, "CARD" for type "33" and "PT"
     * otherwise. The tip is hidden only when outRate equals "0".
     */
    private fun displayFeeTip() {
        if (null == couponFees) return
        requireView().findViewById<LinearLayout>(R.id.mLayout).visibility = View.VISIBLE
        val fee = couponFees!![if ("33" == mCoupon?.type) "CARD" else "PT"]
        requireView().findViewById<TextView>(R.id.tv_fee_info).visibility =
            if ("0" == fee?.outRate) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_fee_info).text =
            getString(R.string.format_coupon_trans_fee_tip, fee?.outRate)
    }

    companion object {
        /**
         * Stores the coupon under "extra_obj", the key that mCoupon reads.
         */
        fun getInstance(coupon: Coupon): BaseFragment {
            return TransferFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_obj", coupon)
                }
            }
        }
    }
}
