/*
 * Shows a paged list of flower reward records for one reward type. A Dagger-built BossPresenter,
 * with this fragment as its view, runs the queries. Results come back through responseSuccess, and
 * failures come back through showError. A page-1 reload is queued for onResume in two cases: an
 * RxBus FlowerPostEvent for the same type arrives, or the parent's refresh layout is already
 * refreshing when the view is set up. Rows are styled by subject type, and a tap on a row opens a
 * detail screen chosen by that type.
 */
package com.weldefen.nypay.ui.boss

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.RewardListVO
import com.weldefen.model.vo.RewardListVO.RewardInfoListBean
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.BasePageQuickAdapter
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.di.component.DaggerBossComponent
import com.weldefen.nypay.di.module.BossPresenterModule
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.FlowerPostEvent
import com.weldefen.nypay.presenter.BossPresenter
import com.weldefen.nypay.utils.ImageLoadUtil
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_single_list.*

class FlowerRewardListFragment : KtBasePageFragment(), BossContract.View {

    companion object {
        fun newInstance(rewardType: String): FlowerRewardListFragment {
            return FlowerRewardListFragment().apply {
                arguments = Bundle().apply { putString("extra_obj", rewardType) }
            }
        }
    }

    // Holds the page of the latest request. fetchData sets it just before it queries the
    // presenter.
    private var mCurrentPage = 1
    // The two reload flags are each checked and cleared on their own in onResume, so if both are
    // set, page 1 is fetched twice.
    private var mRefreshRefresh = false
    private var mPostRefresh = false
    var mPresenter: BossPresenter? = null
    private var subscribe: Disposable? = null
    private val mAdapter: RewardListAdapter by lazy { RewardListAdapter()}
    private val mRewardType by lazy {
        // Throws if the argument is missing. newInstance always puts it in.
        arguments?.getString("extra_obj")!!
    }
    override fun getLayoutId() = R.layout.fragment_single_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBossComponent = DaggerBossComponent.builder()
                .applicationComponent(appComponent)
                .bossPresenterModule(BossPresenterModule(this))
                .build()
        // Until this runs, mPresenter is null, and fetchData's safe call sends no query.
        mPresenter = mBossComponent.bossPresenter!!
    }

    override fun initView() {
        mRecyclerView.adapter = mAdapter
        // The load-more callback supplies the next page number. It passes loading = false so that
        // no loading overlay covers the list while paging.
        mAdapter.setOnLoadMorePageListener({ b -> fetchData(b,false)},mRecyclerView)
        mAdapter.setOnItemClickListener { adapter, _, i ->
            val detailsBean = adapter.data[i] as RewardInfoListBean
            // Subject type "0101" opens CommendDetailFragment, and every other type opens
            // CommendCommonFragment.
            if (detailsBean.subjectType == "0101") {
                pushFragment(CommendDetailFragment.newInstance(detailsBean.subjectId,false))
            }else{
                pushFragment(CommendCommonFragment.newInstance(detailsBean.subjectId,false))
            }
        }
        // Installs the empty notice and its retry handler, but keeps the notice hidden until a
        // failure leaves the list empty.
        displayEmptyView(false)

        // Only events whose tagType equals this fragment's reward type mark it for reload. The
        // subscription is released in onDestroy.
        subscribe = RxBus.getInstance().toObserverable(FlowerPostEvent::class.java)
                .subscribe { if (it.tagType == mRewardType) mPostRefresh = true }
        // Reload on resume if the parent was refreshing while this page was set up
        val mRefreshLayout = (parentFragment as FlowerMainFragment).view!!
                .findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // The cast requires a FlowerMainFragment parent whose view already exists, or it throws.
        mRefreshRefresh = mRefreshLayout.state == RefreshState.Refreshing
    }

    override fun fetchData() {
        fetchData( 1,true )
    }

    override fun onResume() {
        super.onResume()
        if (mPostRefresh) {
            fetchData( 1,true )
            mPostRefresh = false
        }
        if(mRefreshRefresh){
            fetchData( 1,true )
            mRefreshRefresh = false
        }
    }

    fun fetchData(page: Int, loading: Boolean) {
        mCurrentPage = page
        displayLoading(loading)
        mPresenter?.queryRewardList("",mCurrentPage,mRewardType,null)
    }

    private fun displayEmptyView(showEmpty: Boolean) {
        // Every call re-installs the notice with a retry that reloads page 1 with the loading
        // overlay. Only the visibility depends on showEmpty.
        notice?.displayError(Error(Error.ERROR_EMPTY_FLOWER),object : NoticeWidget.OnErrorClickedListener{
            override fun handleErrorClick() {
                fetchData(1,true)
            }
        }, true)
        if (showEmpty) {
            notice?.visibility = View.VISIBLE
        } else {
            notice?.visibility = View.GONE
        }
    }

    override fun showError(error: Error?) {
        displayLoading(false)
        // The error is surfaced only when there are no rows. If rows are already loaded, they stay
        // on screen and nothing is shown.
        if (mAdapter.data.isEmpty() ){
            displayEmptyView(true)
        }
    }

    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        when(type){
            // Only response type 72 is handled, and other types just clear the loading state. The
            // cast is unchecked, and a null payload makes `!!` throw.
            72 -> {
                result as ApiResponse<RewardListVO>
                val rewardResp: RewardListVO = result.t!!
                val dataList = rewardResp.rewardInfoList
                val pageInfo = rewardResp.pageInfo

                // Passes the page info, the list and the notice widget to the adapter, together.
                mAdapter.disposeResult(pageInfo, dataList, notice)
            }
        }
    }

    class RewardListAdapter : BasePageQuickAdapter<RewardInfoListBean, BaseViewHolder>(R.layout.item_flower_main_reward, null){

        override fun convert(helper: BaseViewHolder?, item: RewardInfoListBean) {
            val awardName = SpannableStringBuilder(mContext.getString(R.string.boss_award_name, item.receiveName))
            // Colours everything except the last six characters. For example, with a 20-character
            // string, characters 0 to 13 are coloured.
            awardName.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), 0, awardName.length-6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            val fromAwardName =
            if (item.subjectType == "0101"){
                    SpannableStringBuilder(mContext.getString(R.string.boss_from_award_name, item.sendName))
            }else{
                    SpannableStringBuilder(mContext.getString(R.string.boss_from_award_name_common, item.sendName))
            }
            // Colours from index 2 up to the last three characters. For a 12-character string,
            // that is characters 2 to 8.
            fromAwardName.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), 2, fromAwardName.length-3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            helper!!.setText(R.id.boss_award_name, awardName)
                    .setText(R.id.boss_position, item.position)
                    .setText(R.id.boss_award_time, DateTimeUtil.getFormatMin(item.createTime))
                    .setVisible(R.id.iv_boss_award, item.subjectType == "0101")
                    .setText(R.id.boss_from_name, fromAwardName)
            // The placeholder head image is passed along with the receiver's picture URL.
            ImageLoadUtil.loadImage(helper.getView(R.id.boss_list_head), item.receivePicUrl, R.drawable.ic_head_wb)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the event subscription to RxBus for disposal, so that events stop arriving after
        // the fragment is destroyed.
        RxBus.getInstance().destroy(subscribe)
    }

    override fun isInactive(): Boolean {
        // Always reports the fragment as active.
        return false
    }

}
