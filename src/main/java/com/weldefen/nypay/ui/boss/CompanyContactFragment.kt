/*
 * Shows a company contact directory as a tree and lets the user drill down level by level, pick a
 * contact and open its detail screen. Every load goes through the presenter's queryBookList, and
 * the answer comes back in responseSuccess or showError. Top-level loads pass a null org id and
 * the search name; expanding an organisation passes its orgId. The shared mBossTree field decides
 * where an answer lands: while it holds a node, the result becomes that node's children, and while
 * it is null, the result replaces the whole list.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.BookUserAndOrgVO
import com.weldefen.model.vo.BossTree
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.CompanyContactAdapter
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.di.component.DaggerBossComponent
import com.weldefen.nypay.di.module.BossPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.BossPresenter
import kotlinx.android.synthetic.main.boss_fragment_contact.*

class CompanyContactFragment : KtBaseFragment(), View.OnClickListener, BossContract.View {


    // Latest text typed in the search field, sent as the name filter on top-level loads; it stays
    // null until the user types.
    private var searchName: String? = null
    private var mAdapter: CompanyContactAdapter? = null
    // Node whose children are being loaded: listAddChild sets it and searchContact clears it, so
    // responseSuccess can tell a child load from a top-level load.
    private var mBossTree: BossTree? = null
    var mPresenter :BossPresenter? = null
    // Passed on to ContactDetailFragment; "0102" is used when the argument is absent.
    private var mType = "0102"
    private var mFrom = false

    companion object {
        /**
         * The keys written here must match the ones onAttach reads back.
         */
        fun newInstance(type: String,from :Boolean): CompanyContactFragment {
            var companyContactFragment = CompanyContactFragment()
            var arguments = Bundle()
            arguments.putString("extra_from_targetType", type)
            arguments.putBoolean("extra_from_type",from)
            companyContactFragment.arguments = arguments
            return companyContactFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val arguments = this.arguments
        mType = arguments?.getString("extra_from_targetType") ?: "0102"
        mFrom = arguments?.getBoolean("extra_from_type") ?: false
        // Built with this fragment as the view, so the presenter reports back through
        // responseSuccess and showError; the !! throws if the component returns no presenter.
        mPresenter =  DaggerBossComponent.builder().applicationComponent(appComponent)
                .bossPresenterModule(BossPresenterModule(this)).build().bossPresenter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayLoading(true)
        // First load asks for the top level: the org id is null, and searchName is still null at
        // this point.
        mPresenter?.queryBookList(null, searchName)
    }


    override fun onResume() {
        super.onResume()
        // The watcher is added on resume and removed in onDestroyView, so it only runs while the
        // field exists.
        et_search.addTextChangedListener(etWatcher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        et_search.removeTextChangedListener(etWatcher)
    }

    override fun getLayoutId(): Int {
        return R.layout.boss_fragment_contact
    }

    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.title_contact)
        searchContactImage.setOnClickListener(this)
        var layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvContact.layoutManager = layoutManager
        mAdapter = CompanyContactAdapter()
        rvContact.adapter = mAdapter
        // Source 3 is handed to the detail screen, which passes it to popBackCountFragment after a
        // contact is picked.
        mAdapter?.listener = {
            var contactDetailFragment = ContactDetailFragment.newInstance(it,3, mType)
            pushFragment(contactDetailFragment)
        }
        // Expanding an organisation loads its members as children of that node
        mAdapter?.listAddChild = {
            mBossTree = it
            displayLoading(true)
            mPresenter?.queryBookList(it.orgId, null)
        }
    }

    override fun isInactive(): Boolean {
        return true
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.searchContactImage -> {
                searchContact()
            }
        }
    }


    private fun searchContact() {
        // Clearing the node makes the coming response replace the top-level list, and emptying the
        // adapter blanks the screen while it loads.
        mBossTree = null
        mAdapter!!.mData = ArrayList()
        displayLoading(true)
        mPresenter?.queryBookList(null, searchName)
    }

    var etWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The stored name is only used on the next search tap; typing alone starts no query.
            searchName = s?.toString()
            // Clearing the search text reloads the full list
            if (s == null || TextUtils.equals(s, "")) {
                // Goes through onClick to searchContact, so an empty field reloads the unfiltered
                // top level.
                searchContactImage.performClick()
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    }


    override fun showError(error: Error?) {
        displayLoading(false)
        ToastUtil.toastShort(mContext, error?.mRawErrorCause)
    }

    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        result?.let {
            // Assumes the presenter always delivers an ApiResponse; any other type throws
            // ClassCastException.
            var apiResponse = result as ApiResponse<*>
            // For an unsuccessful response, only the loading indicator is hidden and the list
            // stays as it was.
            if (apiResponse.isSuccess) {
                // A non-null mBossTree means this answer belongs to an expanded organisation.
                mBossTree?.let {
                    var mData = ArrayList<BossTree>()
                    var tmpData = apiResponse.t as BookUserAndOrgVO
                    tmpData.lstBookOrg.forEach {
                        var mSmall = BossTree()
                        mSmall.isExpand = true
                        mSmall.isUser = false
                        // Each child sits one level below its parent, so expanding a level-1
                        // organisation gives level-2 entries; organisations are added before
                        // users.
                        mSmall.level = mBossTree?.level!! + 1
                        mSmall.orgName = it.orgName
                        mSmall.orgId = it.orgId
                        mSmall.status = it.status
                        mSmall.orgAdminName = it.orgAdminName
                        mData.add(mSmall)
                    }
                    tmpData.lstBookUser.forEach {
                        var mSmall = BossTree()
                        mSmall.isExpand = true
                        mSmall.isUser = true
                        mSmall.level = mBossTree?.level!! + 1
                        mSmall.headImg = it.headImg
                        mSmall.hrId = it.hrId
                        mSmall.email = it.email
                        mSmall.status = it.status
                        mSmall.duty = it.duty
                        mSmall.company = it.company
                        mSmall.name = it.name
                        mSmall.bossFlag = it.bossFlag
                        mSmall.dept = it.dept
                        mSmall.mobile = it.mobile
                        mSmall.isSelf = it.isSelf
                        mData.add(mSmall)
                    }
                    // Replaces any earlier children of the node, then refreshAdapter redraws the
                    // tree.
                    it.childs = mData
                    mAdapter!!.refreshAdapter()
                } ?: kotlin.run {
                    var mData = ArrayList<BossTree>()
                    var tmpData = apiResponse.t as BookUserAndOrgVO
                    tmpData.lstBookOrg.forEach {
                        var mSmall = BossTree()
                        mSmall.isUser = false
                        mSmall.isExpand = true
                        mSmall.level = 1
                        mSmall.orgName = it.orgName
                        mSmall.orgId = it.orgId
                        mSmall.status = it.status
                        mSmall.orgAdminName = it.orgAdminName
                        mData.add(mSmall)
                    }
                    tmpData.lstBookUser.forEach {
                        var mSmall = BossTree()
                        mSmall.isExpand = true
                        mSmall.isUser = true
                        mSmall.level = 1
                        mSmall.headImg = it.headImg
                        mSmall.hrId = it.hrId
                        mSmall.email = it.email
                        mSmall.status = it.status
                        mSmall.duty = it.duty
                        mSmall.company = it.company
                        mSmall.name = it.name
                        mSmall.bossFlag = it.bossFlag
                        mSmall.dept = it.dept
                        mSmall.mobile = it.mobile
                        mSmall.isSelf = it.isSelf
                        mData.add(mSmall)
                    }
                    // Assigning mData replaces the adapter's whole list.
                    mAdapter!!.mData = mData
                }
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's pending requests when the fragment is destroyed.
        mPresenter?.onUnSubscribe()
    }


}
