/*
 * Shows a paged list of BeanLog records for the type given in the arguments, loading them through
 * a Dagger-built MyOrderPresenter. fetchData asks for page 1, and the adapter's load-more callback
 * moves mCurrentPage on and asks for the next page. The presenter answers through responseSuccess,
 * displayPageInfo and showError. mCurrentPage is the state those callbacks share: it tells them
 * whether to replace the list or append to it, so it must be set before each request goes out.
 */
package com.weldefen.nypay.ui.welfare

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.weldefen.model.api.Error
import com.weldefen.model.vo.BeanLog
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.BeanLogAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.MyOrderContract
import com.weldefen.nypay.di.component.DaggerMyOrderComponent
import com.weldefen.nypay.di.module.MyOrderPresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.presenter.MyOrderPresenter
import com.weldefen.nypay.widget.CouponLoadMoreView

class CouponWelfareListFragment : KtBasePageFragment(), MyOrderContract.View {

    /**
     * The page last requested. Page 1 means a fresh list and higher pages append. loadData sets
     * it, and showError moves it back after a failed later page.
     */
    private var mCurrentPage = 1
    private lateinit var mAdapter: BeanLogAdapter

    /**
     * Read once, on first use. A missing bundle or key gives an empty string, which is passed to
     * the presenter unchanged.
     */
    private val type: String by lazy {
        arguments?.getString("extra_from_type", "") ?: ""
    }

    companion object {
        /**
         * Stores type under the key that the lazy type property reads, so the two must change
         * together.
         */
        fun getInstance(type: String): BaseFragment {
            val mFragment = CouponWelfareListFragment()
            val bundle = Bundle()
            bundle.putString("extra_from_type", type)
            mFragment.arguments = bundle
            return mFragment
        }
    }

    @BindView(R.id.rv_order)
    lateinit var rv_order: RecyclerView

    override fun getLayoutId() = R.layout.layout_recycler_simple_no_padding

    private var mOrderPresenter: MyOrderPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is built only when none is set yet, with this fragment as its view, so an
        // existing presenter is kept.
        if (mOrderPresenter == null) {
            val component = DaggerMyOrderComponent.builder()
                    .applicationComponent(appComponent)
                    .myOrderPresenterModule(MyOrderPresenterModule(this))
                    .build()
            mOrderPresenter = component.myOrderPresenter
        }

    }

    override fun initView() {

        mAdapter = BeanLogAdapter()
        // The page is increased before the request. If that page fails, showError decreases it
        // again, so the next scroll retries the same page.
        mAdapter.setOnLoadMoreListener({
            mCurrentPage++
            loadData(mCurrentPage)
        }, rv_order)
        mAdapter.setLoadMoreView(CouponLoadMoreView())
        rv_order.layoutManager = LinearLayoutManager(mContext)
        rv_order.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()

    }

    override fun fetchData() {
        loadData(1)
    }

    /**
     * All requests go through here, so mCurrentPage always names the page whose result the
     * callbacks receive next. Nothing is sent while the presenter is null.
     */
    private fun loadData(page: Int) {
        mCurrentPage = page
        mOrderPresenter?.benLogList(type, mCurrentPage, Constant.PAGE_SIZE)
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun displayLoading(active: Boolean) {
        // Skipped while the fragment is not added, when there is no UI to show the loading state
        // on.
        if (isAdded)
            displaySimpleLoading(active, 0f, active)
    }

    override fun displayPageInfo(pageInfo: PageInfo?) {
        // With 20 items shown and totalCount 20, loading stops for good. With 10 of 20, the footer
        // stays ready for another page. A null pageInfo also leaves loading open.
        if (pageInfo != null && mAdapter.data.size >= pageInfo.totalCount)
            mAdapter.loadMoreEnd()
        else
            mAdapter.loadMoreComplete()
    }

    override fun responseSuccess(code: Int, response: Any?) {
        when (code) {
            // Only result code 51 is handled, and a null response is ignored. Page 1 replaces the
            // list; later pages append and release the load-more footer.
            51 -> {
                response ?: return
                val resultSet = response as List<BeanLog>
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(resultSet)
                } else {
                    mAdapter.addData(resultSet)
                    mAdapter.loadMoreComplete()
                }
            }
        }
    }

    override fun showError(error: Error?) {
        error ?: return
        when (error.errorCode()) {
            1011 -> {
                // For error code 1011 only later pages react: loading ends, and the flag passed is
                // true only when the adapter holds at most one page of items.
                if (mCurrentPage != 1) {
                    mAdapter.loadMoreEnd(mAdapter.itemCount <= Constant.PAGE_SIZE)   // 无数据（不包括第一页）
                }
            }
            else -> {
                // Any other error on page 1 clears the list; on later pages the page is given back
                // and the footer offers a retry.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(null)
                } else {
                    mCurrentPage--
                    mAdapter.loadMoreFail()
                }
            }
        }
    }

}
