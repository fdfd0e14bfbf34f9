/*
 * Shows a paged, pull-to-refresh list of orders for the fragment's type and lets the user cancel
 * an order after confirming in a dialog. Refresh and load-more both call the presenter's
 * queryMyBuyAndTransOrderList, whose result returns to responseSuccess under request code 81 and
 * fills the adapter. A cancel returns under code 82, posts an AwbPayEvent and refreshes the list.
 * An AwbTransferEvent from RxBus only sets a flag, so the reload happens at the next onResume.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.BuyOrderMsg
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.AlreadyTransferAdapter
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.AwbPayEvent
import com.weldefen.nypay.listener.event.AwbTransferEvent
import com.weldefen.nypay.presenter.FarePresenter
import com.timmy.tdialog.TDialog
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fg_already_transfer.*

class AlreadyTransferFragment : KtBaseFragment(), FareContract.View {


    // Read from the "extra_obj" argument that newInstance stores; it is null when no arguments
    // were set.
    val type: String? by lazy { arguments?.getString("extra_obj") }
    // MY_BUY selects one goods id; any other value, including null, selects the other. Every list
    // query sends this id.
    val goodsId: String by lazy {
        when (type) {
            MyBuyFragment.MY_BUY -> {
                "JSDTRAN_20190627"
            }
            else -> {
                "JSDTRAN_20190605"
            }
        }
    }

    // The adapter also receives the type, so both the list and the query depend on it.
    val adapter: AlreadyTransferAdapter by lazy { AlreadyTransferAdapter(type) }
    override fun getLayoutId(): Int = R.layout.fg_already_transfer

    // Built on first use, which is the first refresh, with this fragment as the view that receives
    // showError and responseSuccess.
    private val mPresenter: FarePresenter by lazy {
        DaggerFareComponent.builder()
                .applicationComponent(getAppComponent())
                .farePresenterModule(FarePresenterModule(this))
                .build()
                .getFarePresenter()
    }


    override fun initView() {

        smartRefresh.setOnRefreshListener {
            // Pull-to-refresh always asks for page 1, so the adapter restarts the list from the
            // first page.
            mPresenter.queryMyBuyAndTransOrderList(1, "19", goodsId)
        }


        // Passed to the adapter as its page loader; the adapter supplies the page number for
        // load-more.
        val method: (page: Int) -> Unit = {
            mPresenter.queryMyBuyAndTransOrderList(it, "19", goodsId)
        }

        adapter.setOnLoadMorePageListener(method, recycle_already_transfer)

        // Only the cancel button is handled, and the cast assumes every item is a BuyOrder.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val order = adapter.getItem(position) as BuyOrderMsg.BuyOrder
            when (view.id) {
                R.id.tv_cancel_order -> {
                    //取消订单
                    showCancelOrderDialog(order)
                }
            }
        }

        recycle_already_transfer.layoutManager = LinearLayoutManager(mContext)
        recycle_already_transfer.adapter = adapter

        // Triggers the refresh listener above, which makes the first query once the list is wired
        // up.
        smartRefresh.autoRefresh()

        // Stores only the event's flag, because the list is reloaded later in onResume and not
        // here.
        subscribe = RxBus.getInstance().toObserverable(AwbTransferEvent::class.java).subscribe {
            isRefresh = it.isRefresh
        }

    }


    override fun onResume() {
        super.onResume()

        if (isRefresh) {
            smartRefresh.autoRefresh()
            // Clearing the flag makes one event cause only one reload.
            isRefresh = false
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where initView never subscribed.
        subscribe?.dispose()
        mPresenter.detachView()
    }


    override fun showError(error: Error?) {
        displayLoading(false)
        // The safe call is used because the view may already be gone when the error arrives.
        smartRefresh?.finishRefresh()
        ToastUtil.toastShort(mContext, error?.mRawErrorCause)
    }

    /**
     * 取消订单dialog
     */
    private fun showCancelOrderDialog(it: BuyOrderMsg.BuyOrder) {
        var builder = TDialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.layout_dialog_simple)
                .setScreenWidthAspect(baseActivity!!, 0.9f)
                .setDimAmount(0.3f)
                .setOnDismissListener {
                    //关闭dialog回调

                }
                .setOnBindViewListener {
                    //绑定数据
                    it.setText(R.id.tv_dialog_title, R.string.order_cancel_title)
                    it.setVisible(R.id.btn_Negative, true)
                }
                .addOnClickListener(R.id.btn_Positive, R.id.btn_Negative)
                .setOnViewClickListener { holder, view, tDialog ->
                    when (view.id) {
                        R.id.btn_Negative -> {
                            tDialog.dismiss()
                        }

                        R.id.btn_Positive -> {
                            tDialog.dismiss()
                            // The loading indicator stays visible until responseSuccess or
                            // showError hides it.
                            displayLoading(true)
                            mPresenter.cancelDrawTransOrder(it.orderNo)
                        }
                    }
                }.create().show()

    }


    override fun responseSuccess(requestCode: Int, result: Any?) {
        displayLoading(false)
        when (requestCode) {
            // Code 81 is the list result: it stops the refresh spinner and passes page info,
            // orders and the notice view to the adapter.
            81 -> {
                smartRefresh?.finishRefresh()
                val apiResponse = result as ApiResponse<BuyOrderMsg>
                val pageInfo = apiResponse.t.pageInfo
                val orderList = apiResponse.t.orderList
                adapter.disposeResult(pageInfo, orderList,notice)


            }


            // Code 82 is the cancel result: success notifies listeners and reloads the list, and
            // failure shows the adapted error message.
            82 -> {
                val apiResponse = result as ApiResponse<*>
                //取消订单返回
                if (apiResponse.isSuccess) {
                    //通知刷新已转卖
                    RxBus.getInstance().post(AwbPayEvent(true))
                    smartRefresh?.autoRefresh()
                } else
                    ToastUtil.toastShort(context, Error.adapt(apiResponse).mRawErrorCause)

            }
        }
    }

    override fun isInactive(): Boolean {
        return true
    }

    private var isRefresh: Boolean = false
    private var subscribe: Disposable? = null
    companion object {
        /**
         * Stores type under the same key that the type property reads.
         */
        fun newInstance(type: String?): BaseFragment {
            val fg = AlreadyTransferFragment()
            val bundle = Bundle()
            bundle.putString("extra_obj", type)

            fg.arguments = bundle
            return fg
        }
    }



}
