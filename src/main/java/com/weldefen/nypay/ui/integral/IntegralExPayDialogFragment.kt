/*
 * A bottom-anchored dialog that asks the presenter for payment methods, keeps only those whose
 * attr is "jf", and shows how many points the selected one costs for the amount passed in its
 * arguments. onViewCreated calls paymentList, responseSuccess fills the adapter, and
 * displayNeedPointsView computes the cost and enables the exchange button only when the balance
 * covers it. Tapping a row moves mPos and recomputes the cost. The exchange button passes payType
 * and the point count to mOnPayItemClickListener, which must be set before that click.
 */
package com.weldefen.nypay.ui.integral

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.KTBaseDialogFragment
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.PayTypeBean
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.PayIntegrationExAdapter
import com.weldefen.nypay.contract.BaseInfoContract
import com.weldefen.nypay.contract.UserContract
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent
import com.weldefen.nypay.di.module.BaseInfoPresenterModule
import com.weldefen.nypay.presenter.BaseInfoPresenter
import kotlinx.android.synthetic.main.pay_integral_ex.*

/**
 * 积分兑换 底部pop 支付方式框
 */
class IntegralExPayDialogFragment : KTBaseDialogFragment(), View.OnClickListener, UserContract.View, BaseInfoContract.View {

    override fun getLayoutRes() = R.layout.pay_integral_ex

    // On error only the spinner is hidden, so the dialog stays open with an empty list.
    override fun showError(error: com.weldefen.model.api.Error) {
        progress_circle.visibility = View.GONE

    }

    override fun responseSuccess(type: Int, result: Any?) {
        when (type) {
            91 -> {
                progress_circle.visibility = View.GONE
                // Unchecked cast: for type 91 the payload is assumed to be an ApiResponse of a
                // PayTypeBean list.
                val content = result as ApiResponse<ListResVo<PayTypeBean>>

                if (content.isSuccess) {
                    // The first entry of the unfiltered list is marked checked whether or not it
                    // passes the "jf" test.
                    val list = content.t?.list?.filterIndexed { index, payTypeBean ->
                        if (index == 0) payTypeBean.checked = true
                        payTypeBean.attr == "jf"
                    }

                    // An empty or null filtered list closes the dialog and shows the server's
                    // message.
                    if (list.isNullOrEmpty()) {
                        dismiss()
                        ToastUtil.toastShort(context, content.msg)
                    } else {
                        mAdapter.setNewData(list)
                        displayNeedPointsView()
                    }
                } else {
                    dismiss()
                    ToastUtil.toastShort(context, "查询支付方式失败")
                }

            }
        }
    }

    override fun actionLogin() {

    }

    override fun initView() {

        mBtnExchange.setOnClickListener(this)
        mBtnClose.setOnClickListener(this)
        mPayTypeRecyclerView.layoutManager = LinearLayoutManager(context)
        mPayTypeRecyclerView.adapter = mAdapter
        // The previous row is unchecked before the new one is checked, so at most one row set
        // through this listener stays checked; positions index the filtered adapter data.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (-1 != mPos) {
                (adapter.data[mPos] as PayTypeBean).checked = false
            }
            mPos = position
            (adapter.data[mPos] as PayTypeBean).checked = true
            displayNeedPointsView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        gravity = Gravity.BOTTOM
        super.onViewCreated(view, savedInstanceState)


        mBasePresenter.paymentList()
    }

    /**
     * 显示兑换积分数值
     */
    private fun displayNeedPointsView() {
        // With no row chosen yet, the first row is used, so mPos is at least 0 once a list has
        // been shown.
        if (-1 == mPos) {
            mPos = 0
        }
        val info: PayTypeBean = mAdapter.data[mPos] as PayTypeBean

        // A missing amount counts as 1.0. For example, with no amount and a radio of 3 the product
        // is 3.0. The product goes through valueRoundUpInteger as a string and the result is
        // converted with toInt.
        mExCouponValue = DoubleFormatTool.valueRoundUpInteger(
            DoubleFormatTool.multiply(
                (amount?.toDouble() ?: 1.0),
                info.radio.toDouble()
            ).toString()
        ).toInt()


        // Marks the default row checked when mPos was just set to 0.
        info.checked = true
        mAdapter.notifyDataSetChanged()

        val integralDescStr = "消耗${info.acctName}：${mExCouponValue}"
        mIntegralValueTxt.text = integralDescStr

        displayButtonStatus(info)

    }


    /**
     * 根据积分额度控制按钮的可操作性
     */
    private fun displayButtonStatus(account: PayTypeBean) {
        val needNum = mExCouponValue
        // Both sides are whole numbers, so the button is enabled exactly when the cost does not
        // exceed the balance as an Int.
        val haveNum = account.balance.toInt()

        /***
         * 说明：
         * 核算方式
         * 1.该积分兑换多少小数点就不要四舍五入
         * 2.核算后，如是小数，就进位
         * 3.所需积分大于当前积分，无论小数点是多少，就都是所需积分大于当前积分。不能算第一条不通过，并且排查当前积分和兑换所需积分不相等
         */

        val buttonEnable = needNum <= haveNum
        mBtnExchange.isEnabled = buttonEnable

    }

    // lateinit: clicking exchange before setOnPayItemClickListener throws
    // UninitializedPropertyAccessException.
    lateinit var mOnPayItemClickListener: ((payType: String, exIntegral: String) -> Unit)

    // -1 means no payment row has been chosen yet.
    private var mPos: Int = -1
    // Built on first use because it needs the attached activity's application component.
    private val mBasePresenter: BaseInfoPresenter by lazy {
        DaggerBaseInfoComponent.builder()
            .applicationComponent((activity!!.application as NYApplication).applicationComponent)
            .baseInfoPresenterModule(BaseInfoPresenterModule(this)).build()
            .getBaseInfoPresenter()
    }

    // Read under the same "extra_obj" key that instance writes.
    private val amount by lazy {
        arguments?.getString("extra_obj")
    }

    private val mAdapter by lazy {
        PayIntegrationExAdapter()
    }
    private var mExCouponValue = 0
    override fun isInactive() = true

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mBtnExchange -> {
                // Uses the row that displayNeedPointsView last priced, so the callback gets the
                // payType and point count shown on screen.
                val info: PayTypeBean = mAdapter.data[mPos] as PayTypeBean
                mOnPayItemClickListener.invoke(info.payType, mExCouponValue.toString())
                dismiss()
            }
            R.id.mBtnClose -> {
                dismiss()
            }
            else -> {
            }
        }
    }

    fun setOnPayItemClickListener(onPayItemClickListener: ((payType: String, exIntegral: String) -> Unit)) {
        mOnPayItemClickListener = onPayItemClickListener
    }

    companion object {
        fun instance(
            fm: FragmentManager,
            amount: String
        ): IntegralExPayDialogFragment {
            val dialog = IntegralExPayDialogFragment()
            val b = Bundle()
            // The amount travels in the arguments Bundle, where the lazy amount property reads it
            // back.
            b.putString("extra_obj", amount)
            dialog.arguments = b
            return show(fm, dialog) as IntegralExPayDialogFragment
        }
    }
}
