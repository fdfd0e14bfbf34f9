/*
 * Shows a screen of integral accounts as a horizontal pager of cards, with a paged list of balance
 * flows for the selected account below it. On resume, while isRefresh is set, the user presenter
 * asks for account types. Type 23 results keep accounts marked "Y", build one
 * IntegrationPageFragment per account, and load page 1 of flows for the first one. Each flow query
 * goes through load, which records page, dates and dict so that the load-more and retry paths
 * repeat it. Results return through responseSuccess, displayPageInfo and showError, which share
 * mCurrentPage to decide between replacing rows, appending rows and ending paging.
 */
package com.weldefen.nypay.ui.user

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.Account
import com.weldefen.model.vo.BalanceFlow
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.AccountDetailAdapter
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.MyOrderContract
import com.weldefen.nypay.contract.UserContract
import com.weldefen.nypay.di.component.DaggerMyOrderComponent
import com.weldefen.nypay.di.component.DaggerUserComponent
import com.weldefen.nypay.di.module.MyOrderPresenterModule
import com.weldefen.nypay.di.module.UserPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.AccountIntegrationEvent
import com.weldefen.nypay.presenter.MyOrderPresenter
import com.weldefen.nypay.presenter.TransPresenter
import com.weldefen.nypay.presenter.UserPresenter
import com.weldefen.nypay.ui.exchange.MyPageTransform
import com.weldefen.nypay.widget.NoticeWidget
import com.weldefen.nypay.widget.refresh.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tmall.ultraviewpager.UltraViewPager
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_account_integration.*

class AccountIntegrationFragment : KtBaseFragment(), View.OnClickListener, UserContract.View, MyOrderContract.View {

    // One-based page of the last flow request. load sets it, load-more raises it before
    // requesting, and a failed later page lowers it again.
    private var mCurrentPage = 0
    // Starts at 0, so until page info arrives any mCurrentPage counts as the last page in
    // displayPageInfo.
    private var mTotalPage: Int = 0
    private var mUserPresenter: UserPresenter? = null
    private var mWelfareAdapter: AccountDetailAdapter? = null
    private var mOrderPresenter: MyOrderPresenter? = null
    // The dates and dict of the last query are kept so that load-more asks for the next page with
    // the same filter.
    private var mStartDate: String? = null
    private var mEndDate: String? = null
    private var mDict: String? = null
    private var mPresenter: TransPresenter? = null
    private var mFragments: ArrayList<IntegrationPageFragment>? = null
    // Account type of the selected pager card. It stays null until initViewPager runs and is sent
    // with every flow query.
    private var accType: String? = null

    // Built on first use, which must come after the views exist, since the popup takes
    // detail_layout and mFilterText. Filter choices made in the popup come back through the query
    // callback into load.
    private val mWelfarePopupHelper by lazy {
        val popupHelper = WelfarePopupHelper(detail_layout, mFilterText)
        popupHelper.setOnAccountDetailQueryListener(object : WelfarePopupHelper.OnAccountDetailQueryListener {
            override fun query(sDate: String?, eDate: String?, dict: String, page: Int) {
                load(sDate, eDate, dict, page)
            }
        })
        return@lazy popupHelper
    }

    private var subscribe : Disposable? = null

    // Starts true so the first onResume loads account types. An AccountIntegrationEvent can set it
    // again to force a reload on the next resume.
    private var isRefresh      = true


    override fun getLayoutId(): Int {
        return R.layout.fragment_account_integration
    }

    override fun isInactive(): Boolean {
        return false
    }

    override fun displayLoading(active: Boolean) {
        super.displayLoading(active)
    }

    companion object {
        fun newInstance(): AccountIntegrationFragment {
            val args = Bundle()
            val fragment = AccountIntegrationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // The null checks keep existing presenters. Each module gets this fragment as its View, so
    // results come back to responseSuccess, showError and displayPageInfo.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mUserPresenter == null) {
            val userComponent = DaggerUserComponent.builder()
                    .applicationComponent(appComponent)
                    .userPresenterModule(UserPresenterModule(this))
                    .build()
            mUserPresenter = userComponent.userPresenter
        }

        if(mOrderPresenter == null){
            val component = DaggerMyOrderComponent
                    .builder()
                    .applicationComponent(appComponent)
                    .myOrderPresenterModule(MyOrderPresenterModule(this))
                    .build()
            mOrderPresenter = component.myOrderPresenter
        }
    }


    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.mine_integral)
        setStandToolbarTextColor(R.color.textColor_4a)
        initBaseStatusFont(true)

        mFilterText.setOnClickListener(this)

        // Pull-to-refresh queries account types again, which rebuilds the pager, and also loads
        // page 1 unfiltered for the current accType.
        smartRefresh.setRefreshHeader(MaterialHeader(baseActivity).setShowBezierWave(false))
        smartRefresh.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mUserPresenter?.queryAccountType()
                load(null, null, null,1)
            }
        })

        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        manager.isSmoothScrollbarEnabled = true
        mDetailRecycler.layoutManager = manager
        mWelfareAdapter = AccountDetailAdapter(null, "100007")
        mDetailRecycler.adapter = mWelfareAdapter
        // The page is raised before load, so mCurrentPage matches the page being requested, and
        // the stored filter is reused.
        mWelfareAdapter!!.setOnLoadMoreListener({
            ++mCurrentPage
            load(mStartDate, mEndDate, mDict, mCurrentPage)
        }, mRecyclerView)

        // The Disposable is kept so onDestroy can pass it to RxBus.
        subscribe = RxBus.getInstance().toObserverable(AccountIntegrationEvent::class.java)
                .subscribe {
                    event->
                    isRefresh = event.isRefresh
                }

    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag means a later resume does not query again unless an event sets it. The
        // loading indicator is switched off in responseSuccess.
        if (isRefresh){
            displayLoading(true)
            mUserPresenter?.queryAccountType()
            isRefresh = false
        }

    }

    // State is stored before the request because the result and error handlers read mCurrentPage
    // to choose between replacing and appending. For example, load(null, null, null, 1) drops the
    // filter and starts again from the first page.
    fun load(sd: String?, ed: String?, mDict: String?, pageNum: Int) {
        mCurrentPage = pageNum
        mStartDate = sd
        mEndDate = ed
        this.mDict = mDict
        mOrderPresenter!!.queryFlowBalance(accType, sd, ed, mCurrentPage, Constant.PAGE_SIZE, mDict)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mFilterText -> {
                mFilterText.toggle()
                mWelfarePopupHelper.show()
            }
        }
    }

    override fun showError(error: Error?) {
        // The refresh spinner is stopped first, so it ends whatever the error is.
        smartRefresh.finishRefresh()
        if (error == null) {
            notice.displayError(null, null)
            return
        }
        when (error.errorCode()) {
            // no more data
            1011 -> if (mCurrentPage != 1) {
                // On a later page this only ends load-more, passing true when the adapter holds no
                // more than PAGE_SIZE items. On page 1 it shows a notice with a retry instead.
                mWelfareAdapter!!.loadMoreEnd(mWelfareAdapter!!.itemCount <= Constant.PAGE_SIZE)
            } else {
                notice.displayError(error, object : NoticeWidget.OnErrorClickedListener {
                    override fun handleErrorClick() {
                        load(null, null, null, 1)
                    }
                })
            }
            else -> when (mCurrentPage) {
                1 -> {
                    // Rows from an earlier account or filter are cleared so they do not stay under
                    // the error notice.
                    mWelfareAdapter!!.setNewData(null)
                    notice.displayError(error, object : NoticeWidget.OnErrorClickedListener {
                        override fun handleErrorClick() {
                            load(null, null, null, 1)
                        }
                    })
                }
                else -> {
                    // Stepping back lets the next scroll retry the same page. For example, page 3
                    // fails, so mCurrentPage becomes 2, and the next load-more raises it to 3
                    // again.
                    mCurrentPage--
                    mWelfareAdapter!!.loadMoreFail()
                }
            }
        }
    }

    override fun responseSuccess(type: Int, t: Any?) {
        displayLoading(false)
        when(type){
            // account type query result
            23 ->{
                // Only accounts with integralOrNot equal to "Y" are kept, in response order, and
                // that order becomes the pager order.
                val response = t as ApiResponse<List<Account>>
                if (response.isSuccess) {
                    val list = ArrayList<Account>()
                    for (account in response.t as List<Account>){
                        if (account.integralOrNot == "Y") {
                            list.add(account)
                        }
                    }

                    initViewPager(list)
                } else {
                    ToastUtil.toastShort(mContext, response.msg)
                }
            }
            // flow balance page result
            51 ->{
                // Page 1 replaces the rows, and later pages are appended and close the loading
                // footer. A null payload leaves the list unchanged, and the end of paging is
                // decided in displayPageInfo.
                smartRefresh.finishRefresh()
                if (t != null) {
                    val datas = t as ArrayList<BalanceFlow>
                    if (mCurrentPage == 1) {
                        mWelfareAdapter!!.setNewData(datas)
                    } else {
                        mWelfareAdapter!!.addData(datas)
                        mWelfareAdapter!!.loadMoreComplete()
                    }
                }
            }
        }
    }

    override fun displayPageInfo(pageInfo: PageInfo?) {
        // The total is taken from every reported page info, so each query uses its own value.
        if (pageInfo != null) {
            mTotalPage = pageInfo.totalPages
        }
        // With totalPages 3, after page 3 the check 3 >= 3 ends load-more, while after page 2 it
        // only completes the current load.
        if (mCurrentPage >= mTotalPage) {
            mWelfareAdapter!!.loadMoreEnd(mWelfareAdapter!!.itemCount <= Constant.PAGE_SIZE)
        } else {
            mWelfareAdapter!!.loadMoreComplete()
        }
    }


    private fun initViewPager(list: List<Account>) {
        mFragments = ArrayList()
        for (accData in list) {
            mFragments!!.add(IntegrationPageFragment.newInstance(accData))
        }
        val mAdapter = TabPagerAdapter(childFragmentManager, mFragments!!, null)

        uvp_ex.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Switching cards changes accType, clears the popup's filter check and reloads page 1
            // with no dates or dict.
            override fun onPageSelected(p0: Int) {
                val fragment = mFragments!![p0]
                accType = fragment.account?.accType
                mWelfarePopupHelper.clearCheck()
                load(null, null, null,1)
            }
        })
        uvp_ex.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        // Up to three pages on each side of the current card stay attached.
        uvp_ex.offscreenPageLimit = 3
        uvp_ex.adapter = mAdapter
        uvp_ex.setPageTransformer(true, MyPageTransform())
        uvp_ex.pageMargin = DensityUtil.dip2px(mContext, 12f)

        val layoutParams = uvp_ex.layoutParams
        // Card width is the screen width minus 64dp. On a 1080px-wide screen at density 3 that
        // gives 1080 - 192 = 888px, with a 12dp gap between cards.
        layoutParams.width = DensityUtil.getWidthInPx(mContext) - DensityUtil.dip2px(mContext, 64f)
        uvp_ex.layoutParams = layoutParams

        // Nothing is loaded when no account is marked "Y", since the list is then empty.
        if (list.isEmpty()) return
        // Setting the adapter does not fire onPageSelected for the first card, so the first
        // account's flows are loaded here directly.
        accType = list[0].accType
        mWelfarePopupHelper.clearCheck()
        load(null, null, null,1)
    }








    // The back icon pops this fragment off the stack.
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun actionLogin() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The RxBus subscription is handed back so events no longer reach this fragment after it
        // is destroyed.
        RxBus.getInstance().destroy(subscribe)
    }


}
