/*
 * Lets the user give a coupon to another customer. initView themes the views, fills in the
 * coupon's details and watches the mobile field, and each edit that yields a valid number other
 * than the user's own starts a customer lookup. The lookup reply (type 5) shows a masked name and
 * sets isMobileOk, which drives the button's enabled state. Pressing the button checks the inputs,
 * shows a confirmation dialog and then a payment password dialog. A passed password check sends
 * couponGive, and its reply (type 61) replaces this fragment with a result page.
 */
package com.weldefen.nypay.ui.welfare

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView


import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DeviceUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.RegexUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.BaseDialogFragment
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.resultVo.OrderVo
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.Notice
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.CouponContract
import com.weldefen.nypay.contract.CustomInfoContract
import com.weldefen.nypay.di.component.DaggerCouponComponent
import com.weldefen.nypay.di.component.DaggerCustomerInfoComponent
import com.weldefen.nypay.di.module.CouponPresenterModule
import com.weldefen.nypay.di.module.CustomerInfoPresenterModule
import com.weldefen.nypay.ext.afterTextChanged
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.CouponPresenter
import com.weldefen.nypay.presenter.CustomerInfoPresenter
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment
import com.weldefen.nypay.utils.DrawableUtils
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener

/**
 * 功　　能：赠送给他人
 */
class AwayFragment : KtBaseFragment(), View.OnClickListener, CouponContract.View, CustomInfoContract.View {

    private val layoutId: Int = R.layout.fg_away

    companion object {
        /**
         * 初始化Fragment
         */
        fun getInstance(coupon: Coupon): BaseFragment {
            // The coupon travels in the arguments under "extra_obj", the same key mCoupon reads
            // back.
            val fragment = AwayFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_obj", coupon)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 福利对象信息
     */
    private val mCoupon: Coupon? by lazy {
        // Lazy, so the arguments are read once on first use; the value is null when there are no
        // arguments or no coupon under the key.
        arguments?.getParcelable<Coupon>("extra_obj")
    }

    /**
     * Built on first use with this fragment passed as the contract view.
     */
    private val mPresenter: CouponPresenter by lazy {
        DaggerCouponComponent
                .builder()
                .applicationComponent(appComponent)
                .couponPresenterModule(CouponPresenterModule(this))
                .build()
                .couponPresenter
    }

    private val mCustomerPresenter: CustomerInfoPresenter by lazy {
        DaggerCustomerInfoComponent
                .builder()
                .applicationComponent(appComponent)
                .customerInfoPresenterModule(CustomerInfoPresenterModule(this))
                .build()
                .customerInfoPresenter
    }
    override fun getLayoutId() = layoutId

    override fun initView() {
        // Both theme colours are hex strings without the leading '#', which is added before
        // Color.parseColor; a malformed value makes parseColor throw.
        val mThemeFontColor = Constant.mThemeFontColor
        val mThemeBgColor = Constant.mThemeBgColor
        if (!TextUtils.isEmpty(mThemeBgColor)) {
            view!!.findViewById<LinearLayout>(R.id.ll_info_container).setBackgroundColor(Color.parseColor("#" + mThemeBgColor))
            val button = view!!.findViewById<Button>(R.id.btn_add)
            // The second colour prefixes "88" as an alpha byte, so a theme colour "FF6600" becomes
            // "#88FF6600"; this only parses when the theme colour has six hex digits.
            button.background = DrawableUtils.getBtnBgSelector("#" + mThemeBgColor, "#88" + mThemeBgColor, DensityUtil.dip2px(mContext, 25f).toFloat())
        }
        if (!TextUtils.isEmpty(mThemeFontColor)) {
            val parseColor = Color.parseColor("#" + mThemeFontColor)
            view!!.findViewById<TextView>(R.id.product_order_no).setTextColor(parseColor)
            view!!.findViewById<TextView>(R.id.product_name).setTextColor(parseColor)
            view!!.findViewById<TextView>(R.id.product_extension).setTextColor(parseColor)
            view!!.findViewById<TextView>(R.id.product_price).setTextColor(parseColor)
            view!!.findViewById<TextView>(R.id.product_expiry).setTextColor(parseColor)
            view!!.findViewById<Button>(R.id.btn_add).setTextColor(DrawableUtils.getTextColorStateList(parseColor, Color.parseColor("#80" + mThemeFontColor)))
        }
        view!!.findViewById<Button>(R.id.btn_add).setOnClickListener(this)
        // Runs on every text change, so a lookup starts each time the text becomes a valid number.
        view!!.findViewById<EditText>(R.id.tv_gift_mobile).afterTextChanged {
            it?.let { editable -> checkMobile(editable.toString()) }
        }
        mCoupon?.let {
            view!!.findViewById<TextView>(R.id.product_name).text = it.name
            // The extension line is always cleared for coupons.
            view!!.findViewById<TextView>(R.id.product_extension).text = ""
            view!!.findViewById<TextView>(R.id.product_order_no).text = it.couponCode
            // discountFee must be a numeric string, or parseDouble throws before the rest of the
            // view is filled.
            view!!.findViewById<TextView>(R.id.product_price).text = DoubleFormatTool.formatIntegerString(java.lang.Double.parseDouble(it.discountFee))
            // Type "00" shows fixed long-term text; any other type shows endTime formatted as
            // yyyy.MM.dd.
            view!!.findViewById<TextView>(R.id.product_expiry).text = if (it.type == "00") getString(R.string.format_expiry_time, "长期有效") else getString(R.string.format_trans_coupon_expiry_time, DateTimeUtil.formatFromUnit(it.endTime.toString(), "yyyy.MM.dd"))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_add -> {
                val strMobile = view!!.findViewById<EditText>(R.id.tv_gift_mobile).editableText.toString()
                if (!RegexUtil.checkMobile(strMobile) && isMobileOk) {
                    ToastUtil.toastShort(mContext, R.string.error_input_mobile)
                    return
                }
                // The name field is filled only by a successful lookup and cleared when the number
                // is invalid or the user's own, so it is empty until a lookup succeeds.
                val strName = view!!.findViewById<TextView>(R.id.tv_gift_user_name).text.toString()
                if (TextUtils.isEmpty(strName)) {
                    ToastUtil.toastShort(mContext, "请输入受赠人姓名")
                    return
                }
                postCouponGive()
            }
            else -> {
            }
        }
    }

    /**
     * 福利赠送
     */
    private fun postCouponGive() {
        // The confirmation dialog is 80% of the screen width and dims the background to 0.3.
        TDialog.Builder(childFragmentManager)
                //设置dialog布局文件
                .setLayoutRes(R.layout.dialog_coupon_clip)
                //设置dialog宽度
                .setScreenWidthAspect(baseActivity, 0.8f)
                .setDimAmount(0.3f)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        // The default tip is replaced by the content of the first notice of the
                        // couponPresent type, if such a notice exists and has content.
                        val mTipTView = viewHolder.getView<TextView>(R.id.mContentTxt)
                        mTipTView.text = getString(R.string.welfare_quota_gift_tip)
                        val notices = Constant.notices
                        if (notices != null && notices.isNotEmpty()) {
                            val notice = notices.firstOrNull {
                                it.noticeType == Notice.NoticeType.couponPresent.type
                            }
                            if (notice != null) {
                                val noticeContent = notice.noticeContent
                                if (noticeContent != null) {
                                    mTipTView.text = noticeContent
                                }
                            }
                        }
                        viewHolder.setGone(R.id.mTipTxt, false)
                    }
                })
                .addOnClickListener(R.id.mOkTxt)
                .setOnViewClickListener(object : OnViewClickListener {
                    // Only the OK view is registered for clicks, so this listener handles that
                    // view alone; the password dialog opens only when a coupon was passed in.
                    override fun onViewClick(holder: BindViewHolder?, view: View?, tDialog: TDialog) {
                        //处理点击逻辑
                        tDialog.dismiss()
                        if (mCoupon != null) {
                            showPayDialog()
                        }
                    }
                })
                .create()
                .show()
    }

    /**
     * 显示密码键盘
     */
    private fun showPayDialog() {
        // The amount to confirm is the coupon's discountFee.
        val pay = OrderPay()
        pay.transAmt = mCoupon?.discountFee
        pay.payResultType = 0
        // Captured by both listeners below. It becomes true only after a passed password check,
        // and the dismiss listener reads it.
        var sent = false
        PayPwdInputDialogFragment
                .showAllowingStateLoss(childFragmentManager, pay, object : PayPwdInputDialogFragment.OnPayPwdInputListener {
                    override fun payPwdCheck(pass: Boolean, payPwd: String?) {
                        if (!pass) {
                            return
                        }
                        mCoupon?.let {
                            sent = true
                            // The mobile is read from the field at send time, not taken from the
                            // lookup.
                            mPresenter.couponGive("zz", it.couponCode, view!!.findViewById<EditText>(R.id.tv_gift_mobile).text.toString(), "")
                        }
                    }
                })
                .setOnDialogDismissListener(object : BaseDialogFragment.OnDialogDismissListener {
                    override fun onDialogDismiss() {
                        // Turns the loading indicator on when the password dialog closes after
                        // the gift was sent; only responseSuccess or showError turn it off again.
                        if (sent) {
                            displayLoading(true)
                        }
                    }
                })
    }

    /**
     *校验手机号
     * @param mobile 手机号
     */
    private fun checkMobile(mobile: String?) {
        // An invalid or partial number clears any name shown by an earlier lookup.
        if (!RegexUtil.checkMobile(mobile)) {
            view!!.findViewById<TextView>(R.id.tv_gift_user_name).text = ""
            return
        }
        // The user's own mobile comes from the stored user data.
        val curMobile = UserRepository.getMobile(mContext)
        // Giving to one's own number is refused before any lookup, so the loading indicator is
        // never shown for it; the name and the button of an earlier lookup are cleared.
        if (TextUtils.equals(mobile, curMobile)) {
            isMobileOk = false
            view!!.findViewById<TextView>(R.id.tv_gift_user_name).text = ""
            addButtonState()
            ToastUtil.toastShort(mContext, getString(R.string.error_mobile_equal))
            return
        }
        // The indicator stays on until responseSuccess or showError turns it off.
        displayLoading(true)
        // The lookup sends the device's Android ID with the mobile.
        mCustomerPresenter.queryCustomerInfo(mobile, DeviceUtil.getAndroidId(activity))
    }

    override fun responseSuccess(type: Int, result: Any?) {
        // Turned off before the null check, so a null result still ends the loading state.
        displayLoading(false)
        if (result == null) return
        when (type) {
            5 -> {
                // 校验手机号
                val response = result as ApiResponse<String?>
                if (response.isSuccess) {
                    // The returned name is shown masked, and the field is disabled so it cannot be
                    // typed over.
                    view!!.findViewById<TextView>(R.id.tv_gift_user_name).text = RegexUtil.hideSimpleUserName(response.t)
                    view!!.findViewById<TextView>(R.id.tv_gift_user_name).isEnabled = false
                    // A successful lookup is what lets addButtonState enable the button.
                    isMobileOk = true
                } else {
                    isMobileOk = false
                    // On failure the server's message is shown and the button is disabled.
                    ToastUtil.toastShort(mContext, response.msg)
                }
                addButtonState()
            }
            61 -> {
                val response = result as ApiResponse<OrderVo?>
                // A missing order falls back to an empty id.
                val orderId = response.t?.orderId ?: ""
                val payResp = PayResp(orderId, 100)
                payResp.msg = response.msg
                // This fragment is popped before the result page is pushed, so going back from the
                // result skips the gift form.
                popupTopFragment()
                // The flag is set on every gift reply, whatever its status.
                Constant.REFRESH_MINE = true
                // The reply's responseStatus is passed on to the result page.
                pushFragment(PayCommonResultFragment.newInstance(response.responseStatus, payResp, null))
            }
        } // end when
    }

    /**
     * Paging is not used by this screen.
     */
    override fun setPageInfo(pageInfo: PageInfo?) {

    }

    /**
     * 手机号是否正确
     */
    private var isMobileOk: Boolean = false
    /**
     * 添加按钮是否可用
     */
    private fun addButtonState() {
        // Called after each lookup reply and after the own-number check, so the button follows the
        // latest isMobileOk.
        view!!.findViewById<Button>(R.id.btn_add).isEnabled = isMobileOk
    }

    override fun showError(error: Error?) {
        // Errors from either presenter only end the loading state; the fields and the button keep
        // their current values.
        displayLoading(false)
    }

    override fun onNavigationIconClicked() {
        // Back navigation pops this fragment without sending anything.
        popupTopFragment()
    }
}
