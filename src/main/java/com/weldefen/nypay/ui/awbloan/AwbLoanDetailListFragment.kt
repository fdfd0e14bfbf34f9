/*
 * Shows a paged list of transfer orders with pull-to-refresh, search filtering and load-more
 * paging, all of which request data through the Dagger-built fare presenter. Results come back
 * through responseSuccess and go to the adapter, and failures are shown in the notice view. A
 * payment event received over RxBus sets a flag that triggers one reload the next time the
 * fragment resumes. Opening an order's payment page requires, in order, a login token, a bound
 * bank card and a trade password.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.TransferOrderMsg
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.AwbLoanDetailListAdapter
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.AwbPayEvent
import com.weldefen.nypay.widget.refresh.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.awbloan_detail_list_fg.*

class AwbLoanDetailListFragment : KtBaseFragment(),FareContract.View {

    // This flag is written by the RxBus subscriber and read and cleared in onResume.
    var isRefresh: Boolean = false
    // Holds the last search filter, so refresh, paging and retry reuse it. It stays null until the
    // first search, and every query passes it to the presenter.
    var querySort: String? = null
    var subscribe: Disposable? = null
    var adapter = AwbLoanDetailListAdapter()
    // The presenter is built on first access and bound to this fragment as its view. The first
    // access happens when the autoRefresh call in initView fires the refresh listener.
    private val mPresenter by lazy {
        val build = DaggerFareComponent.builder().applicationComponent(
            appComponent
        ).farePresenterModule(
            FarePresenterModule(
                this
            )
        ).build()
        build.farePresenter
    }
    override fun getLayoutId(): Int = R.layout.awbloan_detail_list_fg

    companion object {
        fun newInstance(): AwbLoanDetailListFragment {
            val fragment = AwbLoanDetailListFragment()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A payment event marks the list for reloading on the next resume
        subscribe = RxBus.getInstance()
            .toObserverable(AwbPayEvent::class.java)
            .subscribe {
                // The event's value is copied as-is, so a later event carrying false cancels a
                // pending reload.
                isRefresh = it.isRefresh
            }
    }



    override fun onResume() {
        super.onResume()
        if(isRefresh){
            smart_refresh.autoRefresh()
            // Clearing the flag after triggering limits each event to a single reload.
            isRefresh = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bus subscription is disposed before the presenter is detached, so no further events
        // arrive for this destroyed fragment.
        subscribe?.dispose()
        mPresenter.detachView()
    }
    override fun initView() {
        initBaseStatusFont(false)
        initBaseTitle(mRootView,R.drawable.bar_ic_back_white,getString(R.string.awb_loan_detail_list_title),getString(R.string.awb_loan_detail_list_mine) )
        setStandaloneToolbarBackground(R.color.black_primary)
        title_center.setTextColor(ContextCompat.getColor(baseActivity,R.color.white_primary))
        title_right.setTextColor(ContextCompat.getColor(baseActivity,R.color.white_primary))
        title_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Without a token, the login page opens instead of the purchases page.
                if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                    actionLoginPage(1)
                    return
                } else {
                    pushFragment(MyBuyFragment.newInstance(MyBuyFragment.MY_BUY))
                }
            }
        })
        smart_refresh.setEnableLoadMore(false)
        smart_refresh.setRefreshHeader(MaterialHeader(baseActivity).setShowBezierWave(false))
        smart_refresh.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh always requests page 1 with the current filter.
                mPresenter.queryTransferOrderList(querySort,1)
            }
        })

        // The search callback's map value under "extra_obj" becomes the new filter, and page 1 is
        // then reloaded.
        search_tab_view.setOnSearchClick { querySort = it["extra_obj"]; mPresenter.queryTransferOrderList(querySort,1)}

        // The adapter supplies the page number to load when the list is scrolled to its end.
        adapter.setOnLoadMorePageListener({
            mPresenter.queryTransferOrderList(querySort,it)
        }, recycle_awb_detail)

        adapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The cast assumes every adapter item is a TransferOrder.
                val item = adapter.getItem(position) as TransferOrderMsg.TransferOrder
                when (view.id) {
                    // Checks run in order: login, bank card, then trade password. The first one
                    // that fails shows its prompt and stops, so the payment page opens only when
                    // all three pass.
                    R.id.ll_go_buy -> {
                        if(TextUtils.isEmpty(UserRepository.getToken(mContext))){
                        actionLoginPage(1)
                        return
                    }
                        if(!UserRepository.hasBindBank(activity)){
                            showBindBankDialog()
                            return
                        }
                        if(!UserRepository.hasTradePwd(mContext)){
                            showPayPwdDialog()
                            return
                        }
                        pushFragment(AwbPayDetailFragment.newInstance(item.orderNo))
                    }
                }
            }
        })
        recycle_awb_detail.setLayoutManager(LinearLayoutManager(mContext))
        recycle_awb_detail.adapter = adapter
        // Tapping the notice view retries page 1 with the same filter.
        notice.setOnClickListener { mPresenter.queryTransferOrderList(querySort,1)}
        // This starts the first load by running the refresh listener above.
        smart_refresh.autoRefresh()
    }

    // Stops both the refresh animation and the loading indicator before the error is shown, so
    // neither stays visible on failure.
    override fun showError(error: Error?) {
        smart_refresh.finishRefresh()
        displayLoading(false)
        notice.displayError(error)
    }

    // The refresh animation ends for every response type, whether or not it is handled below.
    override fun responseSuccess(type: Int, t: Any?) {
        smart_refresh.finishRefresh()
        when(type){
            // Only type 79 is handled. Its payload is cast to ApiResponse<TransferOrderMsg>, and
            // other types are ignored.
            79 ->{
                val cast = t as ApiResponse<TransferOrderMsg>
                // The adapter receives the page info, the order list and the notice view, and uses
                // them to fill the list for that page.
                adapter.disposeResult(
                    (cast.t as TransferOrderMsg).pageInfo,
                    (cast.t as TransferOrderMsg).orderList,
                    notice
                )
            }
        }
    }

    // Always reports the fragment as active.
    override fun isInactive(): Boolean {
        return false
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }
}
