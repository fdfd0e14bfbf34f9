/*
 * Shows a paged list of advance-salary records in a pull-to-refresh list and opens an agreement
 * web page for a row's button. initView sets up the refresh layout, adapter and click listeners,
 * then starts an automatic refresh that calls loadData(1). The adapter's load-more callback raises
 * mCurrentPage and asks for the next page. loadData's observer replaces the rows on page 1,
 * appends them on later pages, and shows a retry notice when page 1 is empty. mCurrentPage is
 * shared by the load-more callback, loadData and the observer, which uses it to choose replace or
 * append.
 */
package com.weldefen.nypay.ui.advsalary

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.api.ApiGenerator
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.AdvanceSalaryList
import com.weldefen.model.vo.Customer
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.SalaryRecordAdapter
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.ui.web.WebViewFragment
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 借款记录列表
 */
class AdvanceSalaryRecordListFragment : KtBaseFragment(), View.OnClickListener {
    @BindView(R.id.rv_refresh)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.srl_refresh)
    lateinit var smartRefresh: SmartRefreshLayout
    @BindView(R.id.notice)
    lateinit var notice: NoticeWidget
    var mCurrentPage = 1
    override fun getLayoutId(): Int = R.layout.layout_simple_refresh_recycler_view

    val mAdapter by lazy { SalaryRecordAdapter() }
    private val isPay by lazy { arguments?.getBoolean("extra_from_targetType", false) }
    companion object {
        /**
         * Stores state under the same key that isPay reads back.
         */
        fun newInstance(state:Boolean): AdvanceSalaryRecordListFragment {
            val f = AdvanceSalaryRecordListFragment()
            val b = Bundle()
            b.putBoolean("extra_from_targetType", state)
            f.arguments = b
            return f
        }
    }

    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.loans_sa_title_history))
        // The refresh layout's own load-more is off, so paging comes only from the adapter
        // listener set below.
        smartRefresh.setEnableLoadMore(false)
        smartRefresh.setOnRefreshListener {
                loadData(1)}
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemChildClickListener{
            adapter,view,position ->
            when(view.id){
                R.id.showIouTv ->{
                    // The cast assumes every adapter row is an AdvanceSalaryList.AdvanceList.
                    val item  = adapter.data[position] as AdvanceSalaryList.AdvanceList
                    val webInfo = WebInfo()
                    // The arguments fill the format's placeholders in order. A null url becomes
                    // "v1", and limit is passed through valueFormatWithTwo. The appended t
                    // parameter is the current time in milliseconds, so each opening builds a
                    // different URL. Reading customer here triggers its lazy lookup on the first
                    // click.
                    webInfo.url =  String.format(ApiGenerator.H5_ADVANCE_AGREEMENT,
                            item.url ?:"v1",
                            customer.customerName,
                            item.companyname,
                            DoubleFormatTool.valueFormatWithTwo(item.limit),
                            item.repaymentDate,
                            item.createdTime,
                            item.status)+"&t="+System.currentTimeMillis().toString()
                    webInfo.isShowLocalTitle =false
                    pushFragment(WebViewFragment.newInstance(webInfo))

                }
            }
        }
        mAdapter.setOnItemClickListener{
            adapter,view,position ->
        }
        // Each load-more bumps the page before loading, so after page 1 the next request is page
        // 2.
        mAdapter.setOnLoadMoreListener({mCurrentPage++
            loadData(mCurrentPage)}, mRecyclerView)
        // autoRefresh fires the refresh listener above, which loads page 1.
        smartRefresh!!.autoRefresh()
        Constant.REFRESH_ADVACNE_SALARY = isPay ?:false
    }
    fun loadData(page: Int) {
        // Storing the page here lets a pull-to-refresh reset paging to 1, so the observer replaces
        // rows instead of appending them.
        mCurrentPage = page
        HttpConfigAppGw.getApiService()!!.salaryAdvanceList(null, page, Constant.PAGE_SIZE)
                .compose(RxUtils.main())
                .subscribe(object :RxUtils.ObserverFragment<AdvanceSalaryList>(this, false){
                    // Stops the pull-to-refresh indicator once the request stream completes.
                    override fun onComplete() {
                        super.onComplete()
                        smartRefresh.finishRefresh()
                    }

                    override fun onSuccess(t: AdvanceSalaryList?) {
                        mAdapter.loadMoreEnd(false)
                        // Clears any earlier error notice and shows the list again before the new
                        // result is applied.
                        notice.displayError(null)
                        mRecyclerView.visibility = View.VISIBLE
                        t?.let {
                            if (mCurrentPage == 1) {
                                // An empty first page shows error 1100 with a retry that reloads
                                // page 1, and hides the list.
                                if (it!!.list.size == 0) {
                                    notice.displayError(com.weldefen.model.api.Error(1100),object : NoticeWidget.OnErrorClickedListener{
                                        override  fun handleErrorClick() {
                                            loadData(1)
                                        }
                                    })
                                    mRecyclerView.visibility = View.GONE
                                } else mAdapter.setNewData(it!!.list)
                            } else {
                                // Later pages are appended to the existing rows.
                                mAdapter.addData(it!!.list)
                            }
                            mAdapter.loadMoreComplete()
                            // The row count is compared to the server's total to stop paging; when it
                            // reaches total, loadMoreEnd stops further load-more calls. If total
                            // is 0 on a non-empty page, paging stops at once.
                            if (mAdapter.data.size >= it!!.total) {
                                mAdapter.loadMoreEnd()

                            }
                        }
                    }
                })
    }

    /**
     * The toolbar navigation icon closes this fragment.
     */
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }
    override fun onClick(v: View?) {

    }

    /**
     * Fetched once, on first access, which is the first agreement click.
     */
    val customer: Customer by lazy { UserRepository.getGlobalCustomer(baseActivity) }

}
