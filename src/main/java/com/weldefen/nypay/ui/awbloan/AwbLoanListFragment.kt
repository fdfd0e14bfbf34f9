/*
 * Lists a merchant's fare orders and lets the user tick some of them before moving on to an edit
 * screen that receives the ticked orders, the displayed total and the merchant id. The
 * Dagger-built presenter is called from fetchData, and it answers through responseSuccess or
 * showError. Those two hand off to showEmptyView, which switches between the list with its
 * withdrawal button and a notice widget. A bus subscription made in onAttach raises mRefresh,
 * onResume reloads while it is set, and onStop lowers it. The ticked orders are kept in mFares,
 * which follows checkbox toggles and is emptied on each non-empty reload.
 */
package com.weldefen.nypay.ui.awbloan

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.FareLoanResponse
import com.weldefen.model.vo.FareOrder
import com.weldefen.nypay.R
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.framework.StatusBarUtil
import com.weldefen.nypay.listener.event.FareEvent
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.widget.NoticeWidget
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AwbLoanListFragment : KtBaseFragment(), View.OnClickListener, FareContract.View {
    override fun isInactive(): Boolean = false


    override fun getLayoutId(): Int = R.layout.loan_fragment_awb_list
    private lateinit var mPresenter: FarePresenter
    private var mAdapter: TransBillAdapter? = null
    /**
     * Orders the user has ticked, in the order they were ticked. Rows are added on check and
     * removed on uncheck with ArrayList.remove, which drops the first element equal to the row.
     */
    private val mFares = ArrayList<FareOrder>()
    private var mFetchSubscribe: Disposable? = null
    /**
     * Set by a bus event and read in onResume. Only onStop resets it, so a pause and resume
     * without a stop reloads again.
     */
    private var mRefresh = false
    private var mCurrentPage = 1
    private var merId: String? = null
    private var merName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets this fragment as its view and must exist before initView calls
        // fetchData, because reading an unset lateinit property throws.
        mPresenter = DaggerFareComponent.builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this))
                .build().farePresenter
        // Keys match newInstance: the merchant name is stored under KEY_EXTRA_OBJ and the id under
        // KEY_EXTRA_ORDER. Both are null if no arguments were set.
        merName = arguments?.getString(KEY_EXTRA_OBJ)
        merId = arguments?.getString(KEY_EXTRA_ORDER)
    }

    override fun initView() {
        val headLayout = view!!.findViewById<LinearLayout>(R.id.ll_loan_head)
        farePageAutoCutPage(headLayout)
        initBaseTitle(mRootView, R.drawable.bar_ic_back_white, getString(R.string.loans_title_awb))
        setStandToolbarTextColor(R.color.white_primary)
        setStandaloneToolbarBackground(R.color.transparent)
        nestScrollToolbarBackground(view!!.findViewById<NestedScrollView>(R.id.mScrollView))

        view!!.findViewById<Button>(R.id.btn_withdrawal).isEnabled = true
        view!!.findViewById<Button>(R.id.btn_withdrawal).setOnClickListener(this)

        view!!.findViewById<TextView>(R.id.companyNameText).text = merName

        initRecyclerView()
        // Loads the list as soon as the views are ready. Results arrive through responseSuccess or
        // showError.
        fetchData(1)

        view!!.findViewById<TextView>(R.id.companyNameText).setOnClickListener {
            pushFragment(AwbLoanFirmHistoryFragment.newInstance())
        }

    }


    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        view!!.findViewById<RecyclerView>(R.id.transBillRecycler).layoutManager = layoutManager
        // Turned off so the list scrolls as part of the surrounding NestedScrollView instead of by
        // itself.
        view!!.findViewById<RecyclerView>(R.id.transBillRecycler).isNestedScrollingEnabled = false
        mAdapter = TransBillAdapter(null)
        view!!.findViewById<RecyclerView>(R.id.transBillRecycler).adapter = mAdapter

        // Tapping anywhere on a row flips its checkbox in code. Setting isChecked does not fire
        // the checkbox's click listener, so mFares is updated here directly with the new state.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            view!!.findViewById<CheckBox>(R.id.checkbox).isChecked = !view.findViewById<CheckBox>(R.id.checkbox).isChecked
            setOrderChecked(view!!.findViewById<CheckBox>(R.id.checkbox), position)
        }

        // Here the CheckBox has already toggled itself before the listener runs, so
        // setOrderChecked reads the state after the tap.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view!!.id) {
                R.id.checkbox -> setOrderChecked(view, position)
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A fare event asking for refresh reloads the list on the next resume
        mFetchSubscribe = RxBus.getInstance().toObserverable(FareEvent::class.java)
                .subscribe(object : Consumer<FareEvent> {
                    override fun accept(t: FareEvent?) {
                        if (t?.refresh == true) mRefresh = true
                    }

                })
    }

    override fun onDetach() {
        super.onDetach()
        // Disposes the bus subscription made in onAttach, so events stop reaching a detached
        // fragment.
        if (!mFetchSubscribe?.isDisposed!!) mFetchSubscribe?.dispose()
    }

    /**
     * The position indexes the adapter's current data, so it must match the rows shown. The view
     * must be a CheckBox, or the cast throws.
     */
    private fun setOrderChecked(checkbox: View?, position: Int) {
        if ((checkbox as CheckBox).isChecked) {
            mFares.add(mAdapter!!.data[position])
        } else {
            mFares.remove(mAdapter!!.data[position])
        }
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBar(baseActivity, R.color.transparent, true)
        // Reloads only after a refresh event has arrived since the last stop.
        if (mRefresh) fetchData(1)
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    /**
     * A null error is treated as having data: the notice is cleared and the button shown. A real
     * error shows the empty notice only when no rows are loaded, and always toasts its raw cause.
     */
    override fun showError(error: Error?) {
        if (error == null) {
            showEmptyView(true)
            return
        }
        // If the adapter is null the comparison is null == 0, which is false, so no empty notice
        // is shown.
        if (mAdapter?.data?.size == 0) {
            showEmptyView(false)
        }
        ToastUtil.toastShort(mContext, error.mRawErrorCause)
    }

    /**
     * The type argument is not read, and result must be a FareLoanResponse or the cast throws. A
     * null or empty list gives the empty state. Otherwise the total amount text is set before the
     * rows are replaced.
     */
    override fun responseSuccess(type: Int, result: Any?) {

        val fareResponse = result as FareLoanResponse<FareOrder>
        if (fareResponse.T == null || fareResponse.T!!.isEmpty()) {
            showEmptyView(false)
        } else {
            showEmptyView(true)
            view!!.findViewById<TextView>(R.id.shippingFareAmountText)?.text = fareResponse.totalAmt
            // setNewData replaces the rows, so earlier selections in mFares are cleared on reload.
            mFares.clear()
            initList(fareResponse.T!!)
        }
    }

    private fun initList(info: List<FareOrder>) {
        mAdapter?.setNewData(info)
    }

    private fun fetchData(page: Int) {
        mPresenter.queryLogisticsDrawList(merId, "01", "")
    }


    /**
     * True clears the notice and shows the withdrawal button. False shows an empty-fares notice
     * whose retry calls fetchData, hides the button and resets the amount to 0.00 through
     * format_money. Each view is null-checked before use.
     */
    private fun showEmptyView(hasData: Boolean) {
        if (hasData) {
            if (view!!.findViewById<NoticeWidget>(R.id.notice) != null) {
                view!!.findViewById<NoticeWidget>(R.id.notice)
                        .displayError(null, null)
            }


            if (view!!.findViewById<Button>(R.id.btn_withdrawal) != null) {

                view!!.findViewById<Button>(R.id.btn_withdrawal).visibility = View.VISIBLE

            }

        } else {
            if (view!!.findViewById<NoticeWidget>(R.id.notice) != null) {
                view!!.findViewById<NoticeWidget>(R.id.notice)
                        .displayError(Error(Error.ERROR_EMPTY_FARES), object : NoticeWidget.OnErrorClickedListener {
                            override fun handleErrorClick() {
                                fetchData(mCurrentPage)
                            }
                        }, true)
            }

            if (view!!.findViewById<Button>(R.id.btn_withdrawal) != null) {
                view!!.findViewById<Button>(R.id.btn_withdrawal).visibility = View.GONE
            }

            if (view!!.findViewById<TextView>(R.id.shippingFareAmountText) != null) {
                view!!.findViewById<TextView>(R.id.shippingFareAmountText).text = String.format(getString(R.string.format_money), "0.00")
            }

        }
    }


    /**
     * Withdrawal needs at least one ticked order, or only a centred toast appears. The button is
     * hidden while the list is empty, so the amount passed on is the totalAmt text from the last
     * non-empty response.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_withdrawal -> {
                if (mFares.isEmpty()) {
                    ToastUtil.toastShort(mContext, R.string.message_withdraw_check, Gravity.CENTER)
                } else {
                    pushFragment(AwbLoanFareEditFragment.newInstance(mFares, view!!.findViewById<TextView>(R.id.shippingFareAmountText).text.toString(),merId!!))
                }
            }
            R.id.title_right -> {

                pushFragment(AwbLoanHistoryFragment.newInstance())
            }
        }
    }

    /**
     * Binds one FareOrder per row. citys must hold at least two entries, the origin at index 0 and
     * the destination at index 1, or binding throws IndexOutOfBoundsException. Money fields go
     * through DoubleFormatTool.formatMoney.
     */
    private class TransBillAdapter(data: List<FareOrder>?) : BaseQuickAdapter<FareOrder, BaseViewHolder>(R.layout.list_item_trans_order, data) {
        override fun convert(helper: BaseViewHolder, item: FareOrder) {
            helper.setText(R.id.awbCodeText, String.format(mContext.getString(R.string.format_awb_code), item.orderNo))
            helper.setText(R.id.awbStatus, item.orderStatusName)
            helper.setText(R.id.addsFrom, item.citys[0])
            helper.setText(R.id.addsTo, item.citys[1])
            helper.setText(R.id.orderDate, String.format(mContext.getString(R.string.format_order_date), item.transDate))
            helper.setText(R.id.estimateFareText, DoubleFormatTool.formatMoney(mContext, item.orderAmt))
            helper.setText(R.id.shippingFareText, DoubleFormatTool.formatMoney(mContext, item.drawAmt))
            helper.setText(R.id.awbInfo, item.orderRemark)
            helper.setText(R.id.withdrawFareText, DoubleFormatTool.formatMoney(mContext, item.drawedAmt))
            // div1 is drawn with a software layer, set again on every bind.
            helper.getView<View>(R.id.div1).setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            // Toggles the expanded details of the order card
            helper.getView<View>(R.id.cardArrow).setOnClickListener {
                val view = helper.getView<View>(R.id.div1)
                if (view.visibility == View.VISIBLE) {
                    helper.setGone(R.id.div1, false)
                    helper.setGone(R.id.awbInfo, false)
                    helper.setGone(R.id.ll_awb_fare_withdraw, false)
                    val view1 = helper.getView<View>(R.id.arrowDownImage)
                    view1.rotation = 0f
                } else {
                    helper.setGone(R.id.div1, true)
                    helper.setGone(R.id.awbInfo, true)
                    helper.setGone(R.id.ll_awb_fare_withdraw, true)
                    val view1 = helper.getView<View>(R.id.arrowDownImage)
                    view1.rotation = 180f
                }
            }

            // Registers the checkbox so its taps reach the child-click listener set in
            // initRecyclerView.
            helper.addOnClickListener(R.id.checkbox)
        }
    }

    override fun onStop() {
        super.onStop()
        // Lowers the refresh flag, so a later resume reloads only if another refresh event
        // arrives.
        mRefresh = false
    }

    private fun getCheckList() {


    }

    companion object {
        private const val KEY_EXTRA_OBJ = "extra_obj"
        private const val KEY_EXTRA_ORDER = "extra_order";
        /**
         * Stores merId and merName under the keys that onCreate reads back. Both are required
         * non-null here, but onCreate still reads them as nullable.
         */
        fun newInstance(merId: String, merName: String): AwbLoanListFragment {
            val fragment = AwbLoanListFragment()
            val args = Bundle()
            args.putString(KEY_EXTRA_ORDER, merId)
            args.putString(KEY_EXTRA_OBJ, merName)
            fragment.arguments = args
            return fragment
        }
    }
}
