/*
 * Shows a paged history of flower rewards and lets the user switch between received and sent
 * records. onCreate builds the presenter and reads the summary passed in. initView then wires the
 * list, the pull-to-refresh and the switch button, and asks for the counts and page 1. Replies
 * come back through responseSuccess, keyed by type 72 for list pages and 89 for counts, or through
 * showError. mSelfTypeIndex is the shared state: it picks the query code, the header labels and
 * counts, and, through the adapter's mSelfType, which name each row shows.
 */
package com.weldefen.nypay.ui.boss

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.api.response.FlowerCustomerResponse
import com.weldefen.model.vo.RewardListVO
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.BasePageQuickAdapter
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.di.component.DaggerBossComponent
import com.weldefen.nypay.di.module.BossPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.BossPresenter
import com.weldefen.nypay.widget.NoticeWidget
import com.weldefen.nypay.widget.refresh.MaterialHeader
import kotlinx.android.synthetic.main.boss_reward_history.*

class MyRewardHistoryFragment : KtBaseFragment(), View.OnClickListener, BossContract.View{

    var mPresenter: BossPresenter? = null

    private var mFlowerCustomerResponse: FlowerCustomerResponse ?= null
    // Indexed by mSelfTypeIndex, so index 0 sends "02" and index 1 sends "01" as the last argument
    // of queryRewardList.
    private val mQuerySelfType = arrayOf("02", "01")
    // Only 0 or 1 are valid, since it indexes the two-element mQuerySelfType.
    private var mSelfTypeIndex = 0 //默认显示收花记录

    override fun getLayoutId(): Int = R.layout.boss_reward_history

    companion object {
        /**
         * Stores the summary under "extra_obj", the key onCreate reads back, so the header has
         * counts before any network reply arrives.
         */
        fun newInstance(flowerCustomerResponse: FlowerCustomerResponse): MyRewardHistoryFragment {
            return MyRewardHistoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_obj", flowerCustomerResponse)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DaggerBossComponent.builder().applicationComponent(getAppComponent())
                .bossPresenterModule(BossPresenterModule(this))
                .build().bossPresenter.also {
                        // The non-null assertion throws if the component yields no presenter, so
                        // later calls through mPresenter?. only skip when this never ran.
                        mPresenter = it!!
        }
        // With no arguments the summary stays null and initTopView formats null counts until a
        // type 89 reply arrives.
        mFlowerCustomerResponse = arguments?.getParcelable("extra_obj")
    }

    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.boss_title))

        //初始化标题
        changeTopView(0)
        initTopView()
        initNoticeWidget()

        mFlowChangeText.setOnClickListener(this)
        mHistoryRecycler.layoutManager = LinearLayoutManager(mContext)
        mHistoryRecycler.adapter = mAdapter
        // The adapter supplies the page number to load; these pages load without the loading
        // display.
        mAdapter.setOnLoadMorePageListener ({
            fetchData(it)
        }, mHistoryRecycler)
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // The cast relies on the adapter holding only RewardInfoListBean rows. Items with
                // subjectType "0101" open the detail page, the same items the adapter marks with
                // the award flag.
                val item = adapter.data[position] as RewardListVO.RewardInfoListBean
                if(item.subjectType == "0101"){
                    pushFragment(CommendDetailFragment.newInstance(item.subjectId,false))
                } else {
                    pushFragment(CommendCommonFragment.newInstance(item.subjectId,false))
                }
            }
        }

        mOrderRefreshLayout.setRefreshHeader(MaterialHeader(getBaseActivity()).setShowBezierWave(false))
        // A pull reloads both the counts and page 1, but the first reply of either type ends the
        // refresh.
        mOrderRefreshLayout.setOnRefreshListener {
            loadFlowerCount()
            fetchData(1)
        }

        loadFlowerCount()
        fetchData(1, true)
    }

    private fun loadFlowerCount(){
        mPresenter?.queryCustomerFlowerData()
    }

    // Only the first load and a switch pass true, because pull-to-refresh and load more show their
    // own indicators.
    private fun fetchData(pageNum: Int, isShowLoading: Boolean = false) {
        displayLoading(isShowLoading)
        mPresenter?.queryRewardList("", pageNum, null, mQuerySelfType[mSelfTypeIndex])
    }

    override fun showError(error: Error?) {
        displayLoading(false)
        mOrderRefreshLayout.finishRefresh()
        // An error keeps the rows already loaded and only ends a pending load more.
        mAdapter.loadMoreFail()
        // A null error, or one without a raw cause, only ends the loading states and shows no
        // toast.
        error?.run {
            mRawErrorCause?.let { ToastUtil.toastShort(mContext, it) }
        }
    }

    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        mOrderRefreshLayout.finishRefresh()
        if (type == 72) {
            // An unchecked cast: type 72 is taken to carry a reward list page.
            val response = result as ApiResponse<RewardListVO>
            val customerListVO = response.t
            // A reply without a body shows the empty notice when no rows are shown; otherwise the
            // rows stay and a pending load more is marked failed.
            if (customerListVO == null) {
                if (mAdapter.data.isEmpty()) notice.visibility = View.VISIBLE else mAdapter.loadMoreFail()
                return
            }
            val historyList = customerListVO.rewardInfoList
            // The adapter receives the page info, the rows and the notice widget, so it can handle
            // paging and the empty state itself.
            mAdapter.disposeResult(customerListVO.pageInfo, historyList, notice)
        } else if (type == 89) {
            val responseData=result as ApiResponse<FlowerCustomerResponse>
            // A failed counts reply keeps the previous summary and header values.
            if(responseData.isSuccess){
                mFlowerCustomerResponse = responseData.t
                initTopView()
            }
        }
    }

    private fun initTopView(){
        //0表示收花，1表示送花
        if(mSelfTypeIndex == 0){
            mFlowerValue.text = DoubleFormatTool.valueFormatWithIntegerTwo(mFlowerCustomerResponse?.getfCount())
            mFlowerLeftValue.text = DoubleFormatTool.valueFormatWithIntegerTwo(mFlowerCustomerResponse?.rewardCount)
            mFlowerRightValue.text = DoubleFormatTool.valueFormatWithIntegerTwo(mFlowerCustomerResponse?.gratefulCount)
        } else {
            mFlowerValue.text = DoubleFormatTool.valueFormatWithIntegerTwo(mFlowerCustomerResponse?.sendFlowerCount)
            mFlowerLeftValue.text = DoubleFormatTool.valueFormatWithIntegerTwo(mFlowerCustomerResponse?.sendRewardCount)
            mFlowerRightValue.text = DoubleFormatTool.valueFormatWithIntegerTwo(mFlowerCustomerResponse?.sendGratefulCount)
        }
    }
    
    // Sets the index before writing the labels, then refreshes the counts so labels and numbers
    // describe the same direction.
    private fun changeTopView(type: Int){
        mSelfTypeIndex = type
        if(type == 0){
            mFlowChangeText.text = getString(R.string.flower_history_change_btn_send)
            mFlowerFrom.text = getString(R.string.flower_history_get)
            mFlowerLeftTitle.text = getString(R.string.flower_history_get_reward)
            mFlowerRightTitle.text = getString(R.string.flower_history_get_think)
        } else {
            mFlowChangeText.text = getString(R.string.flower_history_change_btn_get)
            mFlowerFrom.text = getString(R.string.flower_history_send)
            mFlowerLeftTitle.text = getString(R.string.flower_history_send_reward)
            mFlowerRightTitle.text = getString(R.string.flower_history_send_think)
        }
        initTopView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mFlowChangeText -> {
                // Flips between 0 and 1, the only two modes.
                mSelfTypeIndex = if(mSelfTypeIndex==0){
                    1
                } else {
                    0
                }
                // The adapter reads this in convert, so it must change before the new rows bind,
                // or they would show the wrong name.
                mAdapter.mSelfType = mSelfTypeIndex
                changeTopView(mSelfTypeIndex)
                // Clearing first keeps rows of the old mode from mixing with the new page 1. It
                // also lets an empty body show the notice in responseSuccess.
                mAdapter.setNewData(null)
                fetchData(1, true)
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun isInactive(): Boolean = false

    private fun initNoticeWidget(){
        // The notice is filled once with code 1109 and the empty text, with a click that does
        // nothing. It stays hidden until an empty result shows it.
        notice.displayError(Error(1109, getString(R.string.empty_no_flowers)), NoticeWidget.OnErrorClickedListener{}, true)
        notice.visibility = View.GONE
    }

    // Created lazily on first use in initView. onClick and the reply handlers reach the same
    // instance.
    private val mAdapter : HistoryAdapter by lazy { HistoryAdapter() }

    class HistoryAdapter : BasePageQuickAdapter<RewardListVO.RewardInfoListBean, BaseViewHolder>(R.layout.item_history_flower_reward){

        /**
         * 0 shows the sender's name and 1 the receiver's. It is kept in step with mSelfTypeIndex
         * by onClick.
         */
        var mSelfType: Int = 0

        override fun convert(helper: BaseViewHolder, item: RewardListVO.RewardInfoListBean) {
            if(mSelfType == 0) {
                helper.setText(R.id.mUserNameText, item.sendName)
            } else {
                helper.setText(R.id.mUserNameText, item.receiveName)
            }
            helper.setText(R.id.mDataTimeText, DateTimeUtil.getFormatMin(item.createTime))
            helper.setText(R.id.mFlowerValueText, DoubleFormatTool.valueFormatWithIntegerTwo(item.goodsAmt))
            // TextUtils.equals accepts a null subjectType, so only "0101" items show the flag, the
            // same test the click handler uses.
            if(TextUtils.equals(item.subjectType, "0101")) {
                helper.setVisible(R.id.mBossAwardFlag, true)
            } else {
                helper.setVisible(R.id.mBossAwardFlag, false)
            }
        }
    }

}
