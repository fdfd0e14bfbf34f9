/*
 * Shows the outcome screen after a payment or a related order action, such as listing, gifting or
 * pickup, and decides where the user goes next. The fragment is built by newInstance, which stores
 * a status code, a PayResp and an optional PayParams in its arguments. Every other member reads
 * these lazily. The PayResp response type picks the title and default texts from resultMap and
 * chooses the back-stack moves on back and next. The status picks the icon and, on success, may
 * post list-refresh events, draw a QR code for a gas card, or offer a consignment dialog.
 */
package com.weldefen.nypay.ui.pay.result

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import com.google.gson.Gson
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.EncodeUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.ApiGenerator
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.listener.event.CommodityListEvent
import com.weldefen.nypay.listener.event.WelfareListEvent
import com.weldefen.nypay.thridpay.base.PayParams
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryRecordListFragment
import com.weldefen.nypay.ui.commodity.MyCommodityFragment
import com.weldefen.nypay.ui.convenience.FuelMainFragment
import com.weldefen.nypay.ui.convenience.TelephoneRechargingFragment
import com.weldefen.nypay.ui.integral.IntegralExchangeRecordsFragment
import com.weldefen.nypay.ui.order.MyConsumptionDetailFragment
import com.weldefen.nypay.ui.order.MyOrderListFragment
import com.weldefen.nypay.ui.pay.ProductOrderType
import com.weldefen.nypay.ui.web.WebViewFragment
import com.weldefen.nypay.utils.zxing.encoding.EncodingHandler
import com.timmy.tdialog.TDialog
import kotlinx.android.synthetic.main.pay_fg_common_result.view.*
import java.util.Date
import java.util.Random

/**
 * 支付结果
 */
class PayCommonResultFragment : KtBaseFragment(), View.OnClickListener {

    //加油卡需要的支付参数
    private val payInfo by lazy {
        // Optional: the safe cast yields null when no params were passed, so every use goes
        // through ?. and its features quietly turn off.
        arguments?.getSerializable("extra_obj_two") as? PayParams
    }
    /**
     * Key for resultMap lookups and for the navigation branches in onNavigationIconClicked and
     * onClick.
     */
    private val mResponseType by lazy {
        payResp.responseType
    }
    /**
     * A hard cast, so the arguments must contain extra_obj, as newInstance always puts it; a
     * missing value throws on first access.
     */
    private val payResp by lazy {
        arguments?.getSerializable("extra_obj") as PayResp
    }

    private val layoutId: Int = R.layout.pay_fg_common_result

    /**
     * Each entry holds a title, then the text for status 0, then status 1, then status 2. Types
     * missing from the map fall back to key 0.
     */
    private val resultMap = SparseArray<Array<String>>()

    /**
     * Runs at construction, so the map is filled before initView reads it.
     */
    init {
        resultMap[103] =
            arrayOf("上架结果", "上架成功", "上架失败", "上架失败")
        resultMap[100] = arrayOf("赠送结果", "赠送成功", "赠送失败", "赠送失败")
        resultMap[0] =
            arrayOf("支付结果", "支付成功", "支付失败", "支付失败")
        // 商品提货
        resultMap[115] =
            arrayOf("提货结果", "提货成功", "提货失败", "提货失败")
    }

    companion object {

        /**
         * The only shown way to build this fragment; params may be null, and that is what makes
         * payInfo null.
         */
        fun newInstance(
            statusType: Int,
            payResp: PayResp,
            params: PayParams?
        ): PayCommonResultFragment {
            val fragment = PayCommonResultFragment()

            val bundle = Bundle()
            bundle.putInt("extra_result_status", statusType)
            bundle.putSerializable("extra_obj", payResp)
            bundle.putSerializable("extra_obj_two", params)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the white status bar comes back after returning from a
        // pushed fragment.
        initWhiteStatus(null)
    }

    private val mStatus by lazy {
        // Status 0 means success; 1 and 2 both show the error icon and differ only in the default
        // text. The !! requires arguments to be set.
        arguments!!.getInt("extra_result_status")
    }

    /**
     * Sets the title, styles and wires the next button, fills the result text, then applies the
     * status-specific icon and side effects.
     */
    override fun initView() {
        initBaseTitle(
            mRootView,
            R.drawable.bar_ic_back,
            (resultMap[mResponseType] ?: resultMap[0])[0]
        )

        //从配置初始化主题色
        val fontColor = Constant.mThemeFontColor
        val bgColor = Constant.mThemeBgColor

        // The button is hidden only when there is no order id and the type is not 103. For
        // example, type 0 with an empty orderId gives GONE, while type 103 with an empty orderId
        // stays VISIBLE.
        requireView().mBtnNext.visibility =
            if (TextUtils.isEmpty(payResp.orderId) && mResponseType != 103) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // 设置默认按钮的颜色
        if (!TextUtils.isEmpty(bgColor)) {
            // Theme values are stored without '#', so it is prepended here; an empty config keeps
            // the layout's default colors.
            requireView().mBtnNext.setNormalColor("#$bgColor")
            requireView().mBtnNext.setPressedColor("#$bgColor")
        }
        if (!TextUtils.isEmpty(fontColor)) {
            // Color.parseColor throws IllegalArgumentException if the configured value is not a
            // valid color string.
            val color = Color.parseColor("#$fontColor")
            requireView().mBtnNext.setTextColor(color)
        }
        requireView().mBtnNext.setOnClickListener(this)


        // A server message takes priority; the resultMap texts are used only when msg is empty.
        if (!TextUtils.isEmpty(payResp.msg)) {
            requireView().mPayResultContent.text = payResp.msg
        } else {
            defaultResultText()
        }
        when (mStatus) {
            0 -> {
                //展示弹窗，是否寄售
                if (isConsigned()) {
                    displayConsignmentDialog()
                }

                // Types 103 and 115 refresh the commodity list; every other success refreshes the
                // welfare list.
                if (mResponseType == 103 || mResponseType == 115) {
                    RxBus.getInstance().post(CommodityListEvent(true))
                } else {
                    RxBus.getInstance().post(WelfareListEvent(true))
                }

                //加油卡付款成功、生成单据二维码
                if (payInfo?.param1 == "gasFillingCard") {
                    generateQrCode()
                }

                requireView().mPayResultIcon.setImageResource(R.drawable.ic_result_suss)
            }
            1 -> requireView().mPayResultIcon.setImageResource(
                R.drawable.ic_result_error
            )
            2 -> requireView().mPayResultIcon.setImageResource(
                R.drawable.ic_result_error
            )
        }
    }

    /**
     * Builds a QrCodeBean from the gas-card params, signs selected fields with an MD5 digest, and
     * renders the bean's JSON as a square QR bitmap into mQrCodeIv.
     */
    private fun generateQrCode() {
        var content = QrCodeBean()
        content.g4 = "100003"
        content.g9 = "加油消费"
        content.g10 = "支付成功"
        content.g5 = payInfo?.orderId
        // nextInt(900) gives 0..899, so adding 100 yields 100..999; for example, 57 becomes
        // "000157".
        content.g6 = "000" + (Random().nextInt(900) + 100)
        content.g11 = DateTimeUtil.formatDateAndTime(Date().time)
        // param2 must hold at least five comma-separated parts, taken by position into g3, g7, g8,
        // g1 and g2; it is split again for each field.
        content.g3 = payInfo?.param2?.split(",")?.get(0)
        content.g7 = payInfo?.param2?.split(",")?.get(1)
        content.g8 = payInfo?.param2?.split(",")?.get(2)
        content.g1 = payInfo?.param2?.split(",")?.get(3)
        content.g2 = payInfo?.param2?.split(",")?.get(4)
        // Only g1, g3, g5, g8 and g11 are signed, in that order. A null field is written into the
        // string as the text null by Kotlin string concatenation.
        val waitForMd5 =
            "g1=" + content.g1 + "&g3=" + content.g3 + "&g5=" + content.g5 + "&g8=" + content.g8 + "&g11=" + content.g11 + "nuoyifu"
        val md5 = EncodeUtil.mmd5(waitForMd5)
        // Keeps characters 8 through 23 of the digest string, which is 16 characters, so mmd5 must
        // return at least 24 characters.
        content.g12 = md5.substring(8, 24).toLowerCase()
        // Integer division happens first; for a 1080 px width, 1080 / 3 * 2 gives a 720 px square.
        val qrCodeWidth = DensityUtil.getDisplayWidth(context)
        val bitmap = EncodingHandler.createQRCode(
            Gson().toJson(content),
            qrCodeWidth / 3 * 2,
            qrCodeWidth / 3 * 2,
            null
        )
        requireView().mQrCodeIv.setImageBitmap(bitmap)
    }

    /**
     * 展示寄售二次弹窗
     */
    private fun displayConsignmentDialog() {
        // Shown only on success when isConsigned is true. It offers to consign now, take the goods
        // now, or read an explanation page.
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_stand)
            .setScreenWidthAspect(getBaseActivity()!!, 0.8f)
            .setDimAmount(.3f)
            .setCancelableOutside(false)
            .setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            .setOnBindViewListener {
                it.setText(R.id.btn_confirm, "马上寄售")
                it.setText(R.id.btn_cancel, "现在提货")
                it.setText(R.id.title, "该商品可寄售，是否立即寄售")
                it.setVisible(R.id.mTip, true)
                    .setText(R.id.mTip, R.string.txt_consignment_tip)
            }
            .addOnClickListener(R.id.btn_confirm, R.id.btn_cancel, R.id.mTip)
            .setOnViewClickListener { bindViewHolder, view, tDialog ->
                when (view.id) {
                    R.id.btn_confirm -> {
                        // Pops two fragments before pushing the commodity list, instead of
                        // stacking on top of this result screen.
                        popBackCountFragment(2)
                        pushFragment(MyCommodityFragment.getInstance(0))
                    }
                    R.id.btn_cancel -> {
                        // Dismisses first, then routes by vtype: gas and mobile products open
                        // their own pickup screens, and everything else calls the pickup API.
                        tDialog.dismiss()
                        // 现在提货
                        when (payInfo?.vtype) {
                            // 加油
                            ProductOrderType.GAS.type -> {
                                pushFragment(FuelMainFragment.instance("2", "3"))
                            }
                            // 话费
                            ProductOrderType.MOBILE.type -> {
                                pushFragment(TelephoneRechargingFragment.getInstance("1"))
                            }
                            else -> {
                                pickup()
                            }
                        }

                    }
                    // The tip text is clickable because it is registered in addOnClickListener
                    // above; it opens the consignment explanation web page.
                    R.id.mTip -> {
                        //跳转H5
                        val webInfo = WebInfo()
                        webInfo.url = ApiGenerator.H5_CONGISN_EXPLAIN
                        pushFragment(WebViewFragment.newInstance(webInfo))
                    }
                }
            }
            .create()
            .show()

    }

    /**
     * 商品提货
     */
    private fun pickup() {
        // Sends the order id to updateStatus and shows a long toast on success; no error handling
        // is defined here.
        HttpConfigAppGw.getApiService()!!.updateStatus(payInfo?.orderId)
            .compose(RxUtils.main())
            .subscribe(object : RxUtils.ObserverFragment<Any>(this, true) {
                override fun onSuccess(t: Any?) {
                    ToastUtil.toastLong(mContext, "提货成功")
                }
            })
    }

    /**
     * The back arrow pops a different number of fragments per response type; for 112 it also sets
     * a shared flag before leaving.
     */
    override fun onNavigationIconClicked() {
        when (mResponseType) {
            32,
            105 -> {
                popBackCountFragment(2)
            }
            109 -> {
                popBackCountFragment(3)
            }
            112 -> {
                Constant.REFRESH_ADVACNE_SALARY = true
                popupTopFragment()
            }
            else -> {
                popupTopFragment()
            }
        }
    }


    /**
     * Only mBtnNext is handled. Each response type first unwinds part of the back stack and then
     * pushes the matching record or order screen, so the result page does not stay beneath it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.mBtnNext -> {
                when (mResponseType) {
                    32 -> {
                        popBackCountFragment(2)
                        // An order id opens its consumption detail; otherwise the order list opens
                        // at index 0.
                        if (!payResp.orderId.isNullOrEmpty()) {
                            pushFragment(MyConsumptionDetailFragment.getInstance(payResp.orderId))
                        } else {
                            pushFragment(MyOrderListFragment.getInstance(0))
                        }
                    }
                    115 -> {
                        //消费明细
                        popupTopFragment()
                        pushFragment(MyConsumptionDetailFragment.getInstance(payResp.orderId))
                    }
                    100 -> {
                        popBackCountFragment(1)
                        pushFragment(MyOrderListFragment.getInstance(2))
                    }
                    108 -> {
                        //积分兑换记录
                        popupTopFragment()
                        pushFragment(IntegralExchangeRecordsFragment.newInstance())
                    }
                    112 -> {
                        //工资预支记录
                        popupTopFragment()
                        pushFragment(AdvanceSalaryRecordListFragment.newInstance(true))
                    }
                    109 -> {
                        //工资预支记录
                        popBackCountFragment(3)
                        pushFragment(AdvanceSalaryRecordListFragment.newInstance(true))
                    }
                    105 -> {
                        popBackCountFragment(2)
                        pushFragment(MyOrderListFragment.getInstance(3))
                    }
                    else -> {
                        popupTopFragment()
                    }
                }
            }
        }
    }


    /**
     * 自定义界面默认赋值相应的文案
     */
    private fun defaultResultText() {
        // Uses the same key-0 fallback as the title; a status other than 0, 1 or 2 leaves the text
        // unchanged.
        val result = (resultMap[mResponseType] ?: resultMap[0])
        when (mStatus) {
            0 -> {
                requireView().mPayResultContent.text = result[1]
            }
            1 -> {
                requireView().mPayResultContent.text = result[2]
            }
            2 -> {
                requireView().mPayResultContent.text = result[3]
            }
        }

    }

    /**
     * 是否需要寄售
     */
    private fun isConsigned(): Boolean {
        // Consignment is offered only when params exist and stype is exactly "1".
        return "1" == payInfo?.stype
    }

    /**
     * Serialized by Gson into the QR content, so the field names g1 to g12 become the JSON keys.
     */
    class QrCodeBean {
        var g1: String? = null
        var g2: String? = null
        var g3: String? = null
        var g4: String? = null
        var g5: String? = null
        var g6: String? = null
        var g7: String? = null
        var g8: String? = null
        var g9: String? = null
        var g10: String? = null
        var g11: String? = null
        var g12: String? = null
    }
}
