/*
 * Shows a list of fare orders handed in through the arguments, adds up their drawedAmt values and
 * lets the user withdraw that sum after entering a payment password. onCreate builds the presenter
 * and reads the bundle written by newInstance. initView then sets up the toolbar, the list and the
 * withdraw button, and calls fetchData to fill the list and store the sum in mDrawed. Tapping the
 * button checks mDrawed, disables the button and opens a password dialog whose callback sends
 * every order number to FarePresenter.postFareWithDraw. Results come back through the
 * FareContract.View callbacks responseSuccess and showError; success opens a detail page and posts
 * a FareEvent on RxBus.
 */
package com.weldefen.nypay.ui.awbloan

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.BaseDialogFragment
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.FareOrder
import com.weldefen.model.vo.FareWithdrawResult
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.framework.StatusBarUtil
import com.weldefen.nypay.listener.event.FareEvent
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment
import java.math.BigDecimal

/**
 * 符合提现条件的运费--选择 EDIT
 */
class AwbLoanFareEditFragment : KtBaseFragment(), View.OnClickListener, FareContract.View {

    override fun getLayoutId() = R.layout.loan_fragment_awb_fare_edit

    /**
     * Replaced in onCreate by the argument list. Its order drives both the rows shown and the
     * billNo entries sent on withdrawal.
     */
    private var mFares: ArrayList<FareOrder> = arrayListOf()
    /**
     * Only displayed, after formatting. The withdrawal amount comes from mDrawed, not from this
     * value.
     */
    private var mTotalAmt: String? = ""
    /**
     * Passed unchanged as the second argument of postFareWithDraw.
     */
    private var mId: String? = null

    private var mPresenter: FarePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check means the presenter is built only once per fragment instance, even if
        // onCreate runs again.
        if (mPresenter == null) {
            val component = DaggerFareComponent.builder()
                    .applicationComponent(appComponent)
                    .farePresenterModule(FarePresenterModule(this))
                    .build()
            mPresenter = component.farePresenter
        }
        // A bundle without "extra_obj" throws NullPointerException here, so the fragment must be
        // created through newInstance or with the same keys.
        mFares = arguments?.getParcelableArrayList("extra_obj") ?: throw NullPointerException()
        mTotalAmt = arguments?.getString("extra_obj_two")
        mId = arguments?.getString("extra_from_type")
    }

    override fun initView() {
        val mOldHeaderLayout = requireView().findViewById<LinearLayout>(R.id.ll_loan_head)
        farePageAutoCutPage(mOldHeaderLayout)

        //初始化ToolBar配置
        initBaseTitle(mRootView, R.drawable.bar_ic_back_white, getString(R.string.loans_title_awb))
        setStandToolbarTextColor(R.color.white_primary)
        setStandaloneToolbarBackground(R.color.transparent)
        val mScrollView = requireView().findViewById<NestedScrollView>(R.id.mScrollView)
        nestScrollToolbarBackground(mScrollView)

        // The button is enabled here because showPayDialog disables it until the dialog is
        // dismissed.
        requireView().findViewById<Button>(R.id.btn_withdrawal).setOnClickListener(this)
        (requireView().findViewById<Button>(R.id.btn_withdrawal)).isEnabled =
                true
        initRecyclerView()

        // Must run after initRecyclerView, because fetchData dereferences mAdapter with !!.
        fetchData()

    }

    private var mAdapter: TransBillAdapter? = null

    private fun initRecyclerView() {
        val mLayoutManager = LinearLayoutManager(baseActivity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.transBillRecycler).layoutManager =
            mLayoutManager
        // With nested scrolling off, the list moves together with the surrounding NestedScrollView
        // instead of scrolling on its own.
        requireView().findViewById<RecyclerView>(R.id.transBillRecycler).isNestedScrollingEnabled =
                false
        // The adapter starts with no data; fetchData adds the rows.
        mAdapter =
                TransBillAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.transBillRecycler).adapter =
            mAdapter
    }


    private class TransBillAdapter(data: List<FareOrder>?) :
        BaseQuickAdapter<FareOrder, BaseViewHolder>(R.layout.list_item_trans_order, data) {
        override fun convert(helper: BaseViewHolder, item: FareOrder) {
            /* 一行描述内容 */
            helper.setText(
                R.id.awbCodeText, String.format(
                    mContext.getString(R.string.format_awb_code),
                    item.orderNo
                )
            )
            helper.setText(R.id.awbStatus, item.orderStatusName)
            // Reads citys[0] and citys[1], so each order needs at least two city entries or
            // binding throws an index exception.
            helper.setText(R.id.addsFrom, item.citys[0])
            helper.setText(R.id.addsTo, item.citys[1])
            helper.setText(
                R.id.orderDate, String.format(
                    mContext.getString(R.string.format_order_date), item.transDate
                )
            )
            helper.setText(
                R.id.estimateFareText,
                DoubleFormatTool.formatMoney(
                    mContext,
                    item.orderAmt
                )
            )
            helper.setText(
                R.id.shippingFareText,
                DoubleFormatTool.formatMoney(
                    mContext,
                    item.drawAmt
                )
            )
            helper.setText(R.id.awbInfo, item.orderRemark)
            helper.setText(
                R.id.withdrawFareText, DoubleFormatTool.formatMoney(
                    mContext, item.drawedAmt
                )
            )
            helper.getView<View>(R.id.div1).setLayerType(
                View.LAYER_TYPE_SOFTWARE,
                null
            )
            // 点击箭头展开或收起详情
            helper.getView<View>(R.id.cardArrow)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The second argument of BaseViewHolder.setGone is "visible". False hides
                        // the divider, remark and withdraw block and resets the arrow to 0°; true
                        // shows them and turns it to 180°. The current visibility of div1 decides
                        // which branch runs.
                        if (helper.getView<View>(R.id.div1).visibility == View.VISIBLE) {
                            helper.setGone(R.id.div1, false)
                            helper.setGone(R.id.awbInfo, false)
                            helper.setGone(R.id.ll_awb_fare_withdraw, false)
                            helper.getView<View>(R.id.arrowDownImage).rotation = 0f
                        } else {
                            helper.setGone(R.id.div1, true)
                            helper.setGone(R.id.awbInfo, true)
                            helper.setGone(R.id.ll_awb_fare_withdraw, true)
                            helper.getView<View>(R.id.arrowDownImage).rotation = 180f
                        }
                    }
                })
            // The shared row layout has a checkbox, and this screen always hides it.
            helper.setGone(
                R.id.checkbox, false
            )
            //初始化单号字段位置距离
            val awbCodeText = helper.getView<TextView>(R.id.awbCodeText)
            // The cast requires awbCodeText to sit directly inside a ConstraintLayout. The 16dp
            // left margin is converted to pixels for the device density.
            val params = awbCodeText.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = DensityUtil.dip2px(mContext, 16f)
            awbCodeText.layoutParams = params
        }
    }

    /**
     * 数据填充
     */
    private var mDrawed = 0.0
    /**
     * Adds mFares to the adapter, shows the formatted total, and computes the withdrawable sum
     * that withdrawAction and showPayDialog read from mDrawed.
     */
    private fun fetchData() {
        mAdapter!!.addData(mFares)
        requireView().findViewById<TextView>(R.id.shippingFareAmountText).text =
            DoubleFormatTool.formatMoney(
                mContext,
                mTotalAmt
            )
        var drawedSum = BigDecimal.ZERO
        for (item in mFares) {
            // Adding BigDecimal values parsed from the strings keeps decimals exact. For example,
            // "0.10" and "0.20" give 0.30, where Double addition would give 0.30000000000000004.
            // Surrounding spaces are trimmed, but a non-numeric string throws
            // NumberFormatException. An empty list leaves the sum at zero.
            drawedSum = drawedSum.add(BigDecimal(item.drawedAmt.trim()))
        }
        // The text shows Double.toString of the sum, so 0.30 appears as "0.3", unlike the
        // formatted total above.
        mDrawed = drawedSum.toDouble()
        requireView().findViewById<TextView>(R.id.mfareText).text =
            mDrawed.toString()
    }

    override fun onClick(clickView: View) {
        when (clickView.id) {
            R.id.btn_withdrawal -> withdrawAction()
            R.id.title_right -> pushFragment(AwbLoanHistoryFragment.newInstance())
        }
        val objectAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<TextView>(R.id.mfareText), "", 1f
        )
        objectAnimator.start()
    }

    private fun withdrawAction() {
        when {
            // The comparison is exact, so an empty list or all-zero amounts only show a toast and
            // never open the dialog.
            mDrawed == 0.0 -> {
                ToastUtil.toastShort(
                    mContext,
                    R.string.error_loans_zero
                )
            }
            else -> {
                showPayDialog()
            }
        }
    }

    override fun showError(
        error: com.weldefen.model.api.Error?
    ) {
        ToastUtil.toastShort(mContext, error?.mRawErrorCause)
    }

    override fun responseSuccess(
        type: Int,
        result: Any
    ) {
        // The cast is unchecked and type is not read. Any result that is not an
        // ApiResponse<FareWithdrawResult> fails once its content is used.
        val apiResponse = result as ApiResponse<FareWithdrawResult>
        // Failure prefers the server message and falls back to a generic network error when that
        // message is empty.
        if (apiResponse.isSuccess) {
            pushFragment(AwbLoanDetailFragment.newInstance(apiResponse.t, ""))
            // The event is posted after the detail page is pushed, carrying true for this
            // successful withdrawal.
            RxBus.getInstance().post(FareEvent(true))
        } else if (!TextUtils.isEmpty(apiResponse.msg)) {
            ToastUtil.toastShort(mContext, apiResponse.msg, Gravity.CENTER)
        } else {
            ToastUtil.toastShort(mContext, R.string.error_net, Gravity.CENTER)
        }
    }

    /**
     * 出金
     */
    private fun showPayDialog() {
        (requireView().findViewById<Button>(R.id.btn_withdrawal)).isEnabled =
                false
        // Disabling the button before the dialog opens stops repeated taps from starting a second
        // withdrawal. onDialogDismiss turns it back on.
        val mOrderPay = OrderPay()
        mOrderPay.payResultType = 62
        // The amount is Double.toString of the sum, for example "0.3" rather than "0.30".
        mOrderPay.transAmt = mDrawed.toString()
        mOrderPay.payTitle = "运费提取"
        PayPwdInputDialogFragment.showAllowingStateLoss(
            childFragmentManager, mOrderPay, object : PayPwdInputDialogFragment.OnPayPwdInputListener {
                // flag is not read. Each order becomes a one-entry map keyed "billNo", and the
                // list keeps the order of mFares.
                override fun payPwdCheck(flag: Boolean, payPwd: String?) {

                    /* 集合数据  */
                    val ids = ArrayList<Map<String, String>>()
                    for (item in mFares) {
                        val map = HashMap<String, String>()
                        map["billNo"] = item.orderNo
                        ids.add(map)
                    }
                    // A null presenter makes the elvis branch throw NullPointerException instead
                    // of skipping the request silently.
                    mPresenter?.postFareWithDraw(ids, mId, payPwd, "01") ?: throw NullPointerException()
                }
            }
        ).setOnDialogDismissListener(object : BaseDialogFragment.OnDialogDismissListener {
            // Runs however the dialog closes, so the button is usable again after a cancel or
            // after the password step.
            override fun onDialogDismiss() {
                (requireView().findViewById<Button>(R.id.btn_withdrawal)).isEnabled =
                        true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBar(
            baseActivity,
            R.color.transparent,
            true
        )
    }

    /**
     * Always returns false, whatever the fragment's state.
     */
    override fun isInactive(): Boolean {
        return false
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onCreate. list is the only one whose absence
         * makes onCreate throw.
         */
        fun newInstance(
            list: ArrayList<FareOrder>,
            totalAmt: String, mid: String
        ): AwbLoanFareEditFragment {
            val fragment =
                AwbLoanFareEditFragment()
            val args = Bundle()
            args.putParcelableArrayList("extra_obj", list)
            args.putString("extra_obj_two", totalAmt)
            args.putString("extra_from_type", mid)
            fragment.arguments = args
            return fragment
        }
    }
}
