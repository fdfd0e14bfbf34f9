/*
 * Full-screen contact search screen that keeps a search history, shows it as wrapping tag chips
 * and opens a result list for each query. onAttach reads a target type and a flag from the
 * arguments bundle built by newInstance, builds the presenter through Dagger, and later passes the
 * type and flag on to the result and company-contact fragments. A query can start from the
 * keyboard search action, the search button or a history chip. Each path sets mSearchName and
 * calls searchContact, which saves the term, pushes the result fragment and reloads the history,
 * while presenter responses arrive through the BossContract.View callbacks.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.weldefen.commons.util.AppKeyBoardUtil
import com.weldefen.commons.util.AppUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.BookUserAndOrgVO
import com.weldefen.model.vo.BossTree
import com.weldefen.nypay.R
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.di.component.BossComponent
import com.weldefen.nypay.di.component.DaggerBossComponent
import com.weldefen.nypay.di.module.BossPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.BossPresenter
import kotlinx.android.synthetic.main.fragment_flower_search_contract.*

class SearchContactFragment : KtBaseFragment(), View.OnClickListener, BossContract.View {

    // Holds the current query, set from the edit text or a tapped chip just before searchContact,
    // which ignores it when null or empty.
    private var mSearchName: String? = null

    // Target type forwarded to the child fragments. It falls back to "0102" when the argument is
    // missing, so the !! reads below never see null once onAttach has run.
    private var mType: String? = null

    // Read from extra_from_type and false when absent; it is only forwarded to
    // CompanyContactFragment.
    private var mFrom: Boolean = false

    private lateinit var mPresenter: BossPresenter

    override fun getLayoutId(): Int = R.layout.fragment_flower_search_contract

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mType = arguments?.getString("extra_from_targetType") ?: "0102"

        mFrom = arguments?.getBoolean("extra_from_type") ?: false

        // onAttach runs before the view is created, so the presenter exists by the time initView
        // wires listeners. The module receives this fragment as its BossContract.View.
        val component: BossComponent = DaggerBossComponent
            .builder()
            .applicationComponent(getAppComponent())
            .bossPresenterModule(BossPresenterModule(this))
            .build()
        mPresenter = component.getBossPresenter()!!
    }

    // The adapter and history helper are created when the fragment object is constructed, so both
    // exist before initView and fetchHistoryData use them.
    private val mAdapter = SearchAdapter()

    private val mHistoryHelper = HistoryHelper()

    override fun initView() {
        // Pushes the search bar below the status bar by setting the top margin to the status bar
        // height plus 6dp converted through dip2px.
        val params = search_layout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = AppUtil.getStatusHeight(mContext) + DensityUtil.dip2px(mContext, 6F)
        search_layout.layoutParams = params

        cancel.setOnClickListener(this)
        search.setOnClickListener(this)
        mListAll.setOnClickListener(this)

        // True is returned only for the IME search action, which consumes it. Any other action
        // returns false so the framework handles it as usual.
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//按下搜索
                    mSearchName = et_search.text.toString()
                    searchContact()
                    return true
                }

                return false
            }
        })

        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Row direction with wrapping lays history terms out left to right as tags and starts a
        // new line when a row is full.
        val flexboxLayoutManager = FlexboxLayoutManager(mContext)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

        mSearchRecyclerView.layoutManager = flexboxLayoutManager
        // Tapping a chip copies its text into the edit field and runs the same search as the
        // button, so the term is passed to saveSearchHistory again.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            mSearchName = adapter.data[position] as String
            et_search.setText(mSearchName)
            searchContact()
        }
        mSearchRecyclerView.adapter = mAdapter
        fetchHistoryData()

        // Focus and the soft keyboard are requested in a runnable posted 50 ms later on the view's
        // queue rather than directly inside initView.
        et_search.postDelayed({
            et_search.requestFocus()
            AppKeyBoardUtil.showInputMethod(et_search)
        }, 50)

    }

    // mListAll is always shown here, and the history block is hidden when the helper returns an
    // empty list. The adapter receives new data only when the list is non-empty, so an emptied
    // history leaves the old chips in the hidden adapter.
    private fun fetchHistoryData() {
        var data: List<String> = mHistoryHelper.getSearchHistory(mContext)
        this.mListAll.visibility = View.VISIBLE
        if (data.isEmpty()) {
            mHistoryLayout.visibility = View.GONE
        } else {
            mHistoryLayout.visibility = View.VISIBLE
            mAdapter.setNewData(data)
        }
    }

    private fun searchContact() {
        // Null or empty queries stop here, before anything is saved or pushed.
        if (TextUtils.isEmpty(mSearchName)) return

        mHistoryHelper.saveSearchHistory(mSearchName, mContext)

        // History is reloaded after the push, so the new term is already listed when the user
        // comes back from the results.
        pushFragment(SearchContactResultListFragment.newInstance(mType!!, mSearchName!!))
        fetchHistoryData()

    }


    override fun onResume() {
        super.onResume()
    }

    // Hides the history block and the list-all entry; it is reached only from a successful
    // presenter response.
    private fun displayContactView() {
        mHistoryLayout.visibility = View.GONE
        mListAll.visibility = View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel -> {
                onNavigationIconClicked()
            }
            R.id.mListAll -> {
                // Opens the full company contact list with the same type and the from flag.
                pushFragment(CompanyContactFragment.newInstance(mType!!, mFrom))

            }
            R.id.search -> {
                mSearchName = et_search.text.toString()
                searchContact()
            }
        }
    }

    override fun isInactive(): Boolean {
        return false
    }

    override fun showError(error: Error?) {

    }

    // A null result stops right after the loading indicator is cleared. A successful ApiResponse
    // is read as BookUserAndOrgVO, and each lstBookUser entry is copied into an expanded level-1
    // BossTree marked as a user. The history and list-all views are then hidden.
    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        if (result == null) return
        result as ApiResponse<*>
        if (result.isSuccess) {
            val treeList: MutableList<BossTree> = java.util.ArrayList()
            val bookUserAndOrgVO = result.t as BookUserAndOrgVO

            for (user in bookUserAndOrgVO.lstBookUser) {
                val tree = BossTree()
                tree.isExpand = true
                tree.isUser = true
                tree.level = 1
                tree.headImg = user.headImg
                tree.hrId = user.hrId
                tree.email = user.email
                tree.status = user.status
                tree.duty = user.duty
                tree.company = user.company
                tree.name = user.name
                tree.bossFlag = user.bossFlag
                tree.dept = user.dept
                tree.mobile = user.mobile
                tree.isSelf = user.getIsSelf()
                treeList.add(tree)
            }
            displayContactView()
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    // Binds each history string into mTextName of item_simple_tag. It starts with no data and is
    // filled by fetchHistoryData.
    class SearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_tag, null) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.mTextName, item)
        }
    }

    companion object {
        /**
         * Writes the arguments under the same keys onAttach reads, so a fragment created this way
         * has its type and flag set.
         */
        fun newInstance(type: String, from: Boolean): SearchContactFragment {
            return SearchContactFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_from_targetType", type)
                    putBoolean("extra_from_type", from)
                }
            }
        }
    }
}
