/*
 * Shows the draw orders for the merchant id passed in the fragment arguments, loading pages
 * through FarePresenter, which answers in responseSuccess with a type code: 80 for a list page and
 * 90 for the withdrawal check. Pull-to-refresh, the notice view and the first automatic refresh
 * load page 1, and the adapter asks for later pages. Tapping an item child whose order has
 * transFlag "Y" runs the withdrawal check, and a "N" answer opens AwbTransferFragment with that
 * order. A FareTransEvent on RxBus sets a flag that onResume turns into one reload. onDestroy
 * disposes the bus subscription and detaches the presenter.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.DrawOrderMsg
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.AlreadyMoneyAdapter
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.FareTransEvent
import com.weldefen.nypay.presenter.FarePresenter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fg_alread_money.view.*

/**
 *   AWB - 已拨款
 */
class AlreadyMoneyFragment : KtBaseFragment(), FareContract.View {

    private var subscribe: Disposable? = null
    // Set by the bus event and cleared in onResume once the reload starts, so one event gives at
    // most one refresh.
    private var isRefresh: Boolean = false

    val merId: String? by lazy {
        arguments?.getString(EXTRA_ID)
    }
    private val layoutId: Int = R.layout.fg_alread_money
    var adapter: AlreadyMoneyAdapter = AlreadyMoneyAdapter()
    // Kept from the last tap so the type-90 response can hand it to the transfer screen; a later
    // tap replaces it before an earlier check answers.
    private var order: DrawOrderMsg.DrawOrder? = null
    private var transPosition = -1 //转账Position

    /**
     * presenter
     */
    private val mPresenter: FarePresenter by lazy {
        // Built on first use, so appComponent must be ready by the time initView registers the
        // listeners.
        DaggerFareComponent
                .builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this))
                .build().farePresenter
    }


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        view!!.smartRefresh.setOnRefreshListener {
            mPresenter.queryDrawOrderList(1, merId)
        }


        // The adapter works out the page number and passes it in.
        adapter.setOnLoadMorePageListener({ page->
            mPresenter.queryDrawOrderList(page, merId)
        },view!!.recycle_already_money)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!UserRepository.hasTradePwd(mContext)) {
                showPayPwdDialog()
                return@setOnItemChildClickListener
            }
            order = adapter.data[position] as DrawOrderMsg.DrawOrder
            if (order?.transFlag=="Y"){
                mPresenter.queryAvailTxTransOrder(order?.drawOrderNo)
            }
        }


        view!!.recycle_already_money.layoutManager = LinearLayoutManager(mContext)
        view!!.recycle_already_money.adapter =  adapter
        // Fires the refresh listener above, so the first load is page 1.
        view!!.smartRefresh.autoRefresh()

        subscribe = RxBus.getInstance().toObserverable(FareTransEvent::class.java).subscribe { fareTransEvent: FareTransEvent ->
            isRefresh = fareTransEvent.isRefresh
        }

        view!!.notice.setOnClickListener{
            mPresenter.queryDrawOrderList(1, merId)
        }
    }

    companion object {
        private const val EXTRA_ID :String = "extra_obj"

        /**
         * merId is read lazily from these arguments, so they must be set before merId is first
         * used.
         */
        fun newInstance(merId: String): BaseFragment {
            val fragment = AlreadyMoneyFragment()
            val todo = Bundle()
            todo.putString(EXTRA_ID, merId)
            fragment.arguments = todo
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            view!!.smartRefresh.autoRefresh()
            isRefresh = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscribe?.dispose()
        mPresenter.detachView()
    }

    override fun showError(error: Error?) {
        displayLoading(false)
        // Stops the refresh spinner so a failed load does not leave it running.
        view!!.smartRefresh?.finishRefresh()
        ToastUtil.toastShort(mContext,error?.mRawErrorCause)
    }

    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        when(type){
            //拨款单列表-查询
            80 -> {
                var responses = result as ApiResponse<DrawOrderMsg>
                view!!.smartRefresh?.finishRefresh()
                // The adapter gets the page info, the orders and the notice view together.
                adapter.disposeResult(
                        responses.t.pageInfo
                        ,responses.t.orderList
                        , view!!.notice)
            }
            //是否可提现
            90 -> {
                var data = result as ApiResponse<String>
                // Only a successful response whose body is "N" opens the transfer; for example, a
                // body of "Y" or a failed call shows the error cause instead.
                if (data.isSuccess && data.t != null &&data.t == "N"){
                    pushFragment(AwbTransferFragment.newInstance(null, order))
                } else {
                    ToastUtil.toastShort(context, Error.adapt(data).mRawErrorCause)
                }
            }
        }

    }

    override fun isInactive(): Boolean {
        return false
    }

}
