/*
 * Shows paged trade messages. initView wires pull-to-refresh to reload page 1 and the adapter's
 * load-more to fetch the next page, then triggers an automatic refresh. loadData records the
 * requested page in mCurrentPage and fetches it from the gateway service on the main scheduler.
 * The observer replaces the list on page 1, appends on later pages, and ends load-more once the
 * adapter holds at least the server's count. An empty first page hides the list and shows a notice
 * whose tap reloads page 1.
 */
package com.weldefen.nypay.ui.messageCenter

import android.view.View
import com.weldefen.model.api.Error
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.MessageListItem
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.MessageListItemAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import kotlinx.android.synthetic.main.fg_message_list.*

/**
 * 消息列表
 */
class MessageListFragment : KtBaseFragment() {

    override fun getLayoutId() = R.layout.fg_message_list

    // Holds the page last requested; loadData overwrites it, so a refresh resets paging to 1.
    var mCurrentPage: Int = 1

    val mAdapter by lazy {
        MessageListItemAdapter()
    }

    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.title_message))
        // Later pages come from the adapter's load-more listener, so SmartRefresh only handles
        // pull-to-refresh.
        mSmartRefresh.setEnableLoadMore(false)
        mSmartRefresh.setOnRefreshListener { loadData(1) }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            mCurrentPage++
            loadData(mCurrentPage)
        }, mRecyclerView)
        mSmartRefresh.autoRefresh()
    }


    fun loadData(currentPage: Int) {
        mCurrentPage = currentPage
        HttpConfigAppGw.getApiService()!!.tradeMessageList(currentPage, Constant.PAGE_SIZE)
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<ListResVo<MessageListItem>>(this@MessageListFragment, false) {
                    override fun onComplete() {
                        super.onComplete()
                        // This runs in onComplete, so the refresh indicator is also stopped after
                        // load-more requests.
                        mSmartRefresh.finishRefresh()
                    }

                    override fun onSuccess(t: ListResVo<MessageListItem>?) {
                        mAdapter.loadMoreEnd(false)
                        notice.displayError(null)
                        mRecyclerView.visibility = View.VISIBLE
                        if (t != null) {
                            if (mCurrentPage == 1) {
                                if (t.list.size == 0) {
                                    // empty first page: show the empty notice, tapping it reloads
                                    notice.displayError(Error(Error.ERROR_EMPTY_CONTENT)) {
                                        loadData(1)
                                    }
                                    mRecyclerView.visibility = View.GONE
                                } else {
                                    mAdapter.setNewData(t.list)
                                }
                            } else {
                                mAdapter.addData(t.list)
                            }

                            mAdapter.loadMoreComplete()
                            // For example, with a count of 25 and pages of 20, page 1 leaves
                            // load-more open, and page 2 brings the data to 25 and ends it.
                            if (mAdapter.data.size >= t.count) {
                                mAdapter.loadMoreEnd()
                            }
                        }
                    }
                })
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    companion object {

        fun getInstance(): MessageListFragment {
            return MessageListFragment()
        }
    }
}
