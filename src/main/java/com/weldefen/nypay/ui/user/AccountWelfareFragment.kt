/*
 * Shows a welfare account balance above a paged list of account detail entries, with
 * pull-to-refresh, load-more, a filter popup and three action buttons. onCreate builds a user
 * presenter and an order presenter through Dagger, and the view code uses both through non-null
 * assertions. Every list request goes through load, which stores the page and filter in fields
 * before asking the order presenter. Results come back through responseSuccess for rows,
 * displayPageInfo for the page count and showError for failures, and all three read mCurrentPage
 * to tell a first page from a later one.
 */
package com.weldefen.nypay.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.weldefen.commons.util.AppUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.api.Error
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.AccountDetailAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.MyOrderContract
import com.weldefen.nypay.contract.UserContract
import com.weldefen.nypay.di.component.DaggerMyOrderComponent
import com.weldefen.nypay.di.component.DaggerUserComponent
import com.weldefen.nypay.di.module.MyOrderPresenterModule
import com.weldefen.nypay.di.module.UserPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.MainEvent
import com.weldefen.nypay.presenter.MyOrderPresenter
import com.weldefen.nypay.presenter.UserPresenter
import com.weldefen.nypay.ui.home.TaoWelfareFragment
import com.weldefen.nypay.ui.welfare.QuotaActivity
import com.weldefen.nypay.widget.NoticeWidget
import com.weldefen.nypay.widget.refresh.MaterialHeader
import kotlinx.android.synthetic.main.fragment_account_welfare.*

class AccountWelfareFragment : KtBaseFragment(), View.OnClickListener, UserContract.View, MyOrderContract.View {

    // Both presenters are set only in onCreate and are used with !!, so onCreate must run before
    // initView, onResume or load.
    private var mUserPresenter: UserPresenter? = null
    private var mOrderPresenter: MyOrderPresenter? = null
    private var mWelfareAdapter: AccountDetailAdapter? = null

    // mTotalPage starts at 0 and is replaced only by page info that is not null, so until a
    // response brings it, page 1 already counts as the last page.
    private var mTotalPage = 0
    private var mCurrentPage = 0
    // These hold the filter of the last request so load-more can repeat it, and every call to load
    // overwrites all three.
    private var mStartDate: String? = null
    private var mEndDate: String? = null
    private var mDict: String? = null

    companion object {
        fun newInstance(): AccountWelfareFragment {
            val fragment = AccountWelfareFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    // The popup is built lazily on the first filter click, after the views exist, and its query
    // callback goes through load, so a popup filter replaces the stored filter and page.
    private val mWelfarePopupHelper: WelfarePopupHelper by lazy {
        val helper = WelfarePopupHelper(detail_layout, mFilterText)
        helper.setOnAccountDetailQueryListener(object : WelfarePopupHelper.OnAccountDetailQueryListener {
            override fun query(sDate: String?, eDate: String?, dict: String, page: Int) {
                load(sDate, eDate, dict, page)
            }
        })
        helper
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_welfare;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mUserPresenter == null) {
            val userComponent = DaggerUserComponent.builder()
                    .applicationComponent(getAppComponent())
                    .userPresenterModule(UserPresenterModule(this))
                    .build()
            mUserPresenter = userComponent.userPresenter
        }
        if(mOrderPresenter == null) {
            val userComponent = DaggerMyOrderComponent.builder()
                    .applicationComponent(getAppComponent())
                    .myOrderPresenterModule(MyOrderPresenterModule(this))
                    .build()
            mOrderPresenter = userComponent.myOrderPresenter
        }
    }

    override fun initView() {

        mToolbar.title = ""
        mToolbar.setNavigationOnClickListener {
            onNavigationIconClicked()
        }
        // The resize is posted so it runs once the toolbar has layout params; for example, if 48dp
        // comes to 144px and the status bar is 72px, the toolbar becomes 216px tall with 72px of
        // top padding.
        mToolbar.post(Runnable {
            val layoutParams = mToolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
            layoutParams.height = DensityUtil.dip2px(mContext, 48f) + AppUtil.getStatusHeight(mContext)
            mToolbar.setPadding(0, AppUtil.getStatusHeight(mContext), 0, 0)
            mToolbar.layoutParams = layoutParams
        })

        mSmartRefresh.setRefreshHeader(MaterialHeader(baseActivity).setShowBezierWave(false));
        // A refresh asks for the balance again and reloads page 1 through fetchData, which drops
        // any filter chosen in the popup.
        mSmartRefresh.setOnRefreshListener {
            mUserPresenter!!.queryAccountBalance("100002")
            fetchData()
        }
        mTaoButton.setOnClickListener(this)
        mTransButton.setOnClickListener(this)
        mMallButton.setOnClickListener(this)
        mFilterText.setOnClickListener(this)

        initRecyclerView()
    }

    fun initRecyclerView() {
        var layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        layoutManager.isSmoothScrollbarEnabled = true
        mDetailRecycler.setLayoutManager(layoutManager)
        mWelfareAdapter = AccountDetailAdapter(null, "100002")
        mDetailRecycler.setAdapter(mWelfareAdapter)
        // Load-more keeps the current filter and asks for the next page. The counter is bumped
        // before the call, and a failed page steps it back so a retry asks for the same page.
        mWelfareAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { load(mStartDate, mEndDate, mDict, ++mCurrentPage) }, mDetailRecycler)

        // The first page is requested as soon as the list is wired up.
        fetchData()
    }

    override fun onResume() {
        super.onResume()
        // The balance is asked for on every resume, not only when the view is first shown.
        mUserPresenter!!.queryAccountBalance("100002")
    }

    // The parameter mDict shadows the field of the same name, which is why the field writes use
    // this.
    internal fun load(sd: String?, ed: String?, mDict: String?, page:Int) {
        this.mCurrentPage = page
        this.mStartDate = sd
        this.mEndDate = ed
        this.mDict = mDict
        mOrderPresenter!!.queryFlowBalance("100002", sd, ed, mCurrentPage, Constant.PAGE_SIZE, mDict)
    }

    private fun setBalanceText() {
        // An empty Constant.mBalance leaves whatever text the view already had.
        if(!TextUtils.isEmpty(Constant.mBalance)) {
            tv_welfare_value.text = DoubleFormatTool.valueFormatWithTwo(Constant.mBalance)
        }
    }

    override fun showError(throwable: Error?) {
        mSmartRefresh.finishRefresh()
        if(throwable != null) {
            // For error code 1011 on a later page, load-more ends, and the end footer is hidden
            // when the list holds no more than one page of items; on page 1 a notice is shown
            // whose retry reloads the unfiltered first page.
            if (throwable!!.errorCode() == 1011) {
                if (mCurrentPage != 1) {
                    mWelfareAdapter!!.loadMoreEnd(mWelfareAdapter!!.itemCount <= Constant.PAGE_SIZE)
                } else {
                    notice.displayError(throwable, NoticeWidget.OnErrorClickedListener { fetchData() })
                }
            } else {
                if (mCurrentPage == 1) {
                    // A first page that fails with any other code clears the list before the
                    // notice is shown, so rows from an earlier filter don't stay on screen.
                    mWelfareAdapter!!.setNewData(null)
                    notice.displayError(throwable, NoticeWidget.OnErrorClickedListener { fetchData() })
                } else {
                    mCurrentPage--
                    mWelfareAdapter!!.loadMoreFail()
                }
            }
        } else {
            // A null error still gets a notice, but with no retry action.
            notice.displayError(throwable, null)
        }
    }

    private fun fetchData() {
        load(null, null, null, 1)
    }

    override fun responseSuccess(receiver: Int, data: Any?) {
        when(receiver) {
            29 -> {
                setBalanceText()
            }
            51 -> {
                mSmartRefresh.finishRefresh()
                if(data != null) {
                    // The cast is unchecked, and null data leaves the list as it is, although the
                    // refresh spinner has already been stopped.
                    val details = data as List<Nothing>
                    // Page 1 replaces the adapter data, while later pages are appended to it.
                    if (mCurrentPage == 1) {
                        mWelfareAdapter!!.setNewData(details)
                    } else {
                        mWelfareAdapter!!.addData(details)
                        mWelfareAdapter!!.loadMoreComplete()
                    }
                }
            }
        }
    }

    override fun displayPageInfo(pageInfo: PageInfo?) {
        // The total page count is taken from each response that carries page info, so a refresh
        // or a new filter updates the count.
        if(pageInfo != null) {
            mTotalPage = pageInfo.totalPages
        }
        // With totalPages 3, a response for page 2 leaves load-more open and a response for page 3
        // ends it; the argument hides the end footer when there are at most PAGE_SIZE items.
        if(mCurrentPage >= mTotalPage) {
            mWelfareAdapter!!.loadMoreEnd(mWelfareAdapter!!.itemCount <= Constant.PAGE_SIZE)
        } else {
            mWelfareAdapter!!.loadMoreComplete()
        }
    }

    override fun isInactive() = false

    override fun displayLoading(state: Boolean) {
        // The loading view is touched only while the fragment is attached.
        if (isAdded) displaySimpleLoading(state, 0f, state)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.mTaoButton -> {
                pushFragment(TaoWelfareFragment.getInstance())
            }
            R.id.mTransButton -> {
                // The transfer checks run in order, namely login token, then trade password, then
                // bound bank, and QuotaActivity opens only when all three pass, receiving
                // Constant.mBalance.
                if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                    actionLoginPage(1)
                } else if(!UserRepository.hasTradePwd(mContext)) {
                    showPayPwdDialog()
                } else if(!UserRepository.hasBindBank(mContext)) {
                    showBindBankDialog()
                } else {
                    QuotaActivity.show(baseActivity, 0, Constant.mBalance)
                }
            }
            R.id.mMallButton -> {
                // The mall button closes this fragment and posts MainEvent(1) on RxBus.
                popupTopFragment()
                RxBus.getInstance().post(MainEvent(1))
            }
            R.id.mFilterText -> {
                // The filter text toggles its own state before the popup opens.
                mFilterText.toggle()
                mWelfarePopupHelper.show()
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun actionLogin() {

    }

}
