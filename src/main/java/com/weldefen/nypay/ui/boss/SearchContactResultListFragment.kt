/*
 * Shows the contacts that match a search name passed in the fragment's arguments. onAttach reads
 * the arguments and builds the presenter with this fragment as its view. initView sets up the
 * toolbar and list, and the list setup starts the query. The presenter replies through
 * responseSuccess or showError. A successful reply becomes flat user rows in the adapter, and
 * displayContactView then chooses between the list and the notice widget.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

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
import com.weldefen.nypay.widget.NoticeWidget

class SearchContactResultListFragment : KtBaseFragment(), View.OnClickListener, BossContract.View {


    override fun isInactive(): Boolean = false
    companion object {
        /**
         * Stores the type and search name under the same keys that onAttach reads back.
         */
        fun newInstance(type: String, searchName: String): SearchContactResultListFragment {
            val mSearchContactFragment =SearchContactResultListFragment()
            val b = Bundle()
            b.putString("extra_from_targetType", type)
            b.putString("extra_obj", searchName)
            mSearchContactFragment.arguments = b
            return mSearchContactFragment
        }
    }

    private var mType: String? = null
    private var mSearchName: String? = null

    private var mPresenter: BossPresenter? = null
    override fun getLayoutId(): Int = R.layout.fragment_flower_search_contract_result

    private var mContactAdapter:CompanyContactAdapter?=null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        // A missing type argument falls back to the fixed "0102", so mType is non-null after
        // onAttach; the row click handler depends on this through mType!!.
        mType = args?.getString("extra_from_targetType")?:"0102"
        mSearchName = args?.getString("extra_obj")
        // The presenter is built here, before initView runs, so searchContact finds it already
        // set.
        val component = DaggerBossComponent.builder().applicationComponent(appComponent)
                .bossPresenterModule(BossPresenterModule(this)).build()
        mPresenter = component.bossPresenter!!
    }

    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.boss_title)
        initRecyclerView()
    }

    private fun initRecyclerView(){
        mContactAdapter = CompanyContactAdapter()
        // A tapped row's BossTree is passed to the detail page with the fixed value 3 and the type
        // from the arguments.
        mContactAdapter!!.listener = { tree ->
            pushFragment(ContactDetailFragment.newInstance(tree,3,mType!!))
        }
        val rvSearchContactResult = requireView().findViewById<RecyclerView>(R.id.mContactResultRecycler)
        rvSearchContactResult.adapter = mContactAdapter
        // The query starts only after the adapter exists and is attached, so responseSuccess
        // always has an adapter to fill.
        searchContact()
    }

    private fun searchContact() {
        displayLoading(true)
        // The first argument is null, so only the search name narrows the query.
        mPresenter?.queryBookList(null,mSearchName)
    }

    private fun displayContactView(){
         // This is only called after responseSuccess has set mData; an empty result hides the list
         // and shows the notice with the search-history error text.
         if(mContactAdapter?.mData!!.isEmpty()){
             val rvSearchContactResult = requireView().findViewById<RecyclerView>(R.id.mContactResultRecycler)
             rvSearchContactResult?.visibility = View.GONE
             val emptyView = requireView().findViewById<NoticeWidget>(R.id.notice)
             emptyView.displayError(Error(1120,getString(R.string.error_search_flower_history)),null)
         }else{
             val rvSearchContactResult = requireView().findViewById<RecyclerView>(R.id.mContactResultRecycler)
            rvSearchContactResult?.visibility = View.VISIBLE

         }
    }

    override fun onClick(v: View) {

    }
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun showError(error: Error?) {
        displayLoading(false)
        // Every error hides the list. The notice appears only when the error carries a raw cause,
        // which is shown under the same code as the empty result.
        val rvSearchContactResult = requireView().findViewById<RecyclerView>(R.id.mContactResultRecycler)
        rvSearchContactResult?.visibility = View.GONE
        if(error != null){
            error.mRawErrorCause?.let {
                val emptyView = requireView().findViewById<NoticeWidget>(R.id.notice)
                emptyView?.displayError(Error(1120,it),null)
            }
        }
    }

    override fun responseSuccess(target: Int, result: Any?) {
        displayLoading(false)
        result?.let {
            // A reply whose isSuccess is false only clears the loading state and leaves the list
            // untouched.
            val res = result as ApiResponse<*>
            if(res.isSuccess){
                // Only lstBookUser is read, and each user becomes an expanded level-1 user node,
                // so the adapter shows a flat list with no organisation rows.
                var treeList = ArrayList<BossTree>()
                val  response = result.t as BookUserAndOrgVO
                 for (user in response.lstBookUser){
                 val bossTree = BossTree()
                    bossTree.isExpand=true
                    bossTree.isUser=true
                    bossTree.level=1
                    bossTree.headImg=user.headImg
                    bossTree.hrId=user.hrId
                    bossTree.email=user.email
                    bossTree.status=user.status
                    bossTree.duty=user.duty
                    bossTree.company=user.company
                    bossTree.name=user.name
                    bossTree.bossFlag=user.bossFlag
                    bossTree.dept=user.dept
                    bossTree.mobile=user.mobile
                    bossTree.isSelf=user.isSelf
                    treeList.add(bossTree)
                 }
                mContactAdapter?.mData = treeList
                displayContactView()
            }
        }
    }

}
