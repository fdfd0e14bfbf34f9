/*
 * Shows a searchable, paged list of reward and thanks entries loaded through BossPresenter, with
 * pull-to-refresh, load-more and item taps that open detail screens. Every request goes through
 * loadData, and the presenter's answer comes back through responseSuccess (list under type 72) or
 * showError, which update the adapter, pageInfo and the empty notice. searchName is shared state:
 * the text watcher writes it on each edit and every load reads it. The presenter is built in
 * onCreate, so requests made from initView or onResume find it set.
 */
package com.weldefen.nypay.ui.boss

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldefen.commons.util.AppKeyBoardUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.model.vo.PageInfo
import com.weldefen.model.vo.RewardListVO
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.BossMainListAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.di.component.BossComponent
import com.weldefen.nypay.di.component.DaggerBossComponent
import com.weldefen.nypay.di.module.BossPresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.BossPresenter
import com.weldefen.nypay.widget.CommendAnimaView
import com.weldefen.nypay.widget.refresh.MaterialHeader
import com.timmy.tdialog.TDialog

import kotlinx.android.synthetic.main.boss_fragment_main_list.*

class BossMainListFragment : KtBaseFragment(), View.OnClickListener, BossContract.View {

    // Each call returns a new instance, typed as BaseFragment for the caller.
    companion object {
        fun getInstance(): BaseFragment {
            return BossMainListFragment()
        }
    }

    // Assigned in onCreate; loadData and onDestroy use ?. on it, so a null presenter just skips
    // the call.
    var mPresenter: BossPresenter? = null


    // Holds the page info from the last successful response; load-more reads pageNum and
    // totalPages from it, and does nothing while it is null.
    var pageInfo: PageInfo? = null
    // Null until the first edit of the search box; passed as userName on every request.
    var searchName: String? = null
    private val layoutId: Int = R.layout.boss_fragment_main_list


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The module is built with this fragment, which also implements BossContract.View.
        val component: BossComponent = DaggerBossComponent.builder()
                .applicationComponent(appComponent)
                .bossPresenterModule(BossPresenterModule(this))
                .build()
        // The !! throws here if the component yields a null presenter.
        mPresenter = component.bossPresenter!!
    }

    private var adapter = BossMainListAdapter()
    override fun initView() {
        initTitleView()

        iv_btn_select.setOnClickListener(this)
        // The click listener is attached, but the button starts hidden, so onClick's iv_btn_select
        // branch only runs if it is made visible.
        iv_btn_select.visibility = View.GONE
        search.setOnClickListener(this)
        smart_refresh.setRefreshHeader(MaterialHeader(baseActivity).setShowBezierWave(false))
        // A refresh empties the list and asks for page 1; responseSuccess or showError then stops
        // the refresh indicator.
        smart_refresh.setOnRefreshListener {
            adapter.setNewData(null)
            loadData(searchName, 1)
        }
        rv_boss_main.layoutManager = LinearLayoutManager(activity)
        rv_boss_main.adapter = adapter
        // Requests the page after the last loaded one. Example: pageNum 2 of totalPages 3 asks for
        // page 3; at pageNum 3 the next page is 4 > 3, so loadMoreEnd stops further load-more.
        adapter.setOnLoadMoreListener({
            if (pageInfo != null) {
                val pageNum = pageInfo?.pageNum!! + 1
                if (pageNum > pageInfo?.totalPages!!) {
                    adapter.loadMoreComplete()
                    adapter.loadMoreEnd()
                    return@setOnLoadMoreListener
                }
                loadData(searchName, pageNum)
            }
        }, rv_boss_main)
        // subjectType "0101" opens CommendDetailFragment and any other type opens
        // CommendCommonFragment, both with subjectId and false.
        adapter.setOnItemClickListener { adapter, view, position ->
            val rewardInfoListBean = adapter.data[position] as RewardListVO.RewardInfoListBean
            if (rewardInfoListBean.subjectType == "0101") {
                pushFragment(CommendDetailFragment.newInstance(rewardInfoListBean.subjectId, false))
            } else {
                pushFragment(CommendCommonFragment.newInstance(rewardInfoListBean.subjectId, false))
            }
        }

        // Tapping the empty-result notice retries page 1 with the current search text.
        notice.setOnClickListener { loadData(searchName, 1) }
        rv_boss_main.visibility = View.VISIBLE
        // The keyboard's search action goes through the search button's click, so both share one
        // clear-and-load path; returning true consumes the action.
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search.performClick()
                return@OnEditorActionListener true
            }
            false
        })

        // Focus and keyboard are requested 50 ms later through the view's message queue rather
        // than during initView.
        et_search.postDelayed(
                {
                    et_search.requestFocus()
                    AppKeyBoardUtil.showInputMethod(et_search)
                }, 50
        )
    }

    /**
     * 发起请求列表
     */
    override fun onResume() {
        super.onResume()
        // Keeps searchName in step with the typed text; the watcher is removed in onDestroyView.
        et_search.addTextChangedListener(etWatcher)
        // A reload of page 1 happens here only when the shared flag is set; clearing it afterwards
        // stops later resumes from reloading until something sets it again.
        if (Constant.REFRESH_BOSS_LIST) {
            displayLoading(true)
            loadData(searchName, 1)
            Constant.REFRESH_BOSS_LIST = false
        }
    }

    // Only the name and page vary; the last two arguments are always null.
    private fun loadData(userName: String?, page: Int) {
        mPresenter?.queryRewardList(
                userName,
                page,
                null,
                null
        )
    }

    /**
     * 注册文本监听
     */
    var etWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Typing only stores the text; no request is made until search, the keyboard action,
        // refresh or load-more.
        override fun afterTextChanged(s: Editable?) {
            searchName = s?.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        et_search.removeTextChangedListener(etWatcher)
    }

    private fun initTitleView() {
        // Makes the toolbar background transparent; mRootView!! throws if the root view is not set
        // yet.
        mRootView!!.rootView.findViewById<RelativeLayout>(R.id.standalone_toolbar).background = ContextCompat.getDrawable(mContext, R.color.transparent)
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.boss_title)
        initBaseStatusFont(true)
    }

    override fun isInactive(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Users for whom isBossFlag is true get the chooser dialog; others go straight to the
            // message editor with "0102".
            R.id.iv_btn_select -> if (UserRepository.isBossFlag(mContext)) {
                showSelectDialog()
            } else {
                pushFragment(CommendMsgEditFragment.newInstance("0102")) //留言模块
            }
            R.id.search -> {
                // A new search drops the shown items, shows loading and starts again from page 1.
                adapter.setNewData(null)
                displayLoading(true)
                loadData(searchName, 1)
            }

        }
    }

    // Full-width bottom sheet with 0.3 dim: "issue reward" opens the editor with "0101", "thanks"
    // opens it with "0102", and close only dismisses; each option dismisses the sheet before
    // pushing.
    private fun showSelectDialog() {
        TDialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.dialog_boss_main_list)
                .setScreenWidthAspect(baseActivity!!, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDialogAnimationRes(R.style.pop_bottom_anim)
                .setDimAmount(0.3f)
                .setOnDismissListener { }
                .setOnBindViewListener {
                }
                .addOnClickListener(R.id.boss_issue_reward, R.id.boss_expressing_thanks, R.id.iv_back_close)
                .setOnViewClickListener { viewHolder, view, tDialog ->
                    when (view.id) {
                        R.id.boss_issue_reward -> {
                            tDialog.dismiss()
                            pushFragment(CommendMsgEditFragment.newInstance("0101"))//悬赏模块
                        }
                        R.id.boss_expressing_thanks -> {
                            tDialog.dismiss()
                            pushFragment(CommendMsgEditFragment.newInstance("0102"))//留言模块
                        }
                        R.id.iv_back_close -> tDialog.dismiss()
                    }
                }
                .create()   //创建TDialog
                .show()

    }

    // Failure path: hide loading, toast the raw cause, stop the refresh spinner and mark load-more
    // as failed; pageInfo and the list stay as they were.
    override fun showError(error: Error?) {
        displayLoading(false)
        ToastUtil.toastShort(mContext, error?.mRawErrorCause)
        smart_refresh.finishRefresh()
        adapter.loadMoreFail()
    }

    // Loading is hidden for every type, but only type 72 changes the list.
    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        when (type) {
            72 -> {
                smart_refresh.finishRefresh()
                adapter.loadMoreComplete()
                val rewardListVO = result as ApiResponse<RewardListVO>
                val body = rewardListVO.t
                // A missing body only shows the message; list and pageInfo are left untouched.
                if (body == null) {
                    ToastUtil.toastShort(mContext, rewardListVO.msg)
                    return
                }
                val list = body.rewardInfoList
                // Page 1 replaces the data. If it is empty, the notice is shown and the method
                // returns before pageInfo is updated, so a search with no matches leaves a blank
                // list with the notice.
                if (body.pageInfo.pageNum == 1) {
                    adapter.setNewData(null)
                    if (list == null || list.size == 0) {
                        notice.visibility = View.VISIBLE
                        return
                    }
                }
                // Only a successful response moves pageInfo forward, so load-more keeps counting
                // from the last accepted page.
                if (rewardListVO.isSuccess) {
                    pageInfo = body.pageInfo
                    notice.visibility = View.GONE
                    adapter.addData(list)
                } else {
                    ToastUtil.toastShort(mContext, rewardListVO.msg)
                }
            }
        }

    }

    /**
     * 弹出悬赏
     */
    fun showDialogCommend(unread: RewardListVO.UnReadListBean) {
        // Full-screen dialog that a tap outside cannot close; the bind step fills the button with
        // the formatted amount and copies the unread entry's fields into a BonusAndThanksDetailsVO
        // for the animation view.
        TDialog.Builder(childFragmentManager)
                .setScreenWidthAspect(mContext, 1.0f) // 宽度比例
                .setScreenHeightAspect(mContext, 1.0f) // 高度比例
                .setLayoutRes(R.layout.boss_dialog_commend)
                .setCancelableOutside(false)
                .setDimAmount(0.5f)
                .addOnClickListener(R.id.cl_boss_dialog_commend, R.id.btn)
                .setOnBindViewListener { viewHolder ->
                    val commendAnimaView = viewHolder.getView<CommendAnimaView>(R.id.commend_anima_view)
                    val btn = viewHolder.getView<Button>(R.id.btn)
                    btn.text = getString(R.string.boss_red_packet_enter, DoubleFormatTool.valueFormatWithIntegerTwo(unread.goodsAmt))
                    val bonusAndThanksDetailsVO = BonusAndThanksDetailsVO()
                    bonusAndThanksDetailsVO.receiveName = unread.receiveName
                    bonusAndThanksDetailsVO.sendName = unread.sendName
                    bonusAndThanksDetailsVO.content = unread.content
                    bonusAndThanksDetailsVO.position = unread.position
                    bonusAndThanksDetailsVO.logoUrl = unread.logoUrl
                    commendAnimaView.setData(bonusAndThanksDetailsVO)
                    // The animation starts 200 ms after binding; its end callback reveals the
                    // flower, like and comment rows, and returns early when ll_flower is null, as
                    // happens once the fragment's view is gone.
                    Handler().postDelayed({
                        commendAnimaView.startAnim {
                            if (ll_flower == null) return@startAnim
                            ll_flower.visibility = View.VISIBLE
                            ll_like.visibility = View.VISIBLE
                            ll_base_comment.visibility = View.VISIBLE
                        }
                    }, 200)
                }
                .setOnViewClickListener { viewHolder, view, tDialog ->
                    if (view.id == R.id.btn) {
                        // Opens CommendFragment for this subject with true, then closes the
                        // dialog.
                        pushFragment(CommendFragment.newInstance(unread.subjectId, true))
                        tDialog.dismiss()
                    }
                }
                .create()   //创建TDialog
                .show()

    }

    /**
     * 弹出普通感谢信
     */

    private fun showDialogCommon(unread: RewardListVO.UnReadListBean) {
        //第一步
        TDialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.boss_dialog_common_one)
                .setCancelableOutside(false)
                .setDimAmount(0.5f)
                .addOnClickListener(R.id.iv_common)
                .setOnViewClickListener { viewHolder, view, tDialog ->
                    //第二步
                    TDialog.Builder(childFragmentManager)
                            .setLayoutRes(R.layout.boss_dialog_common_two)
                            .setCancelableOutside(false)
                            .setDimAmount(0.5f)
                            .setOnBindViewListener { viewHolder ->
                                val boss_red_packet = viewHolder.getView<TextView>(R.id.boss_red_packet)
                                // The second step shows the formatted amount in the
                                // boss_red_packet text.
                                boss_red_packet.text = getString(R.string.boss_red_packet, DoubleFormatTool.valueFormatWithIntegerTwo(unread.goodsAmt))
                            }
                            .addOnClickListener(R.id.btn)
                            .setOnViewClickListener { viewHolder, view, tDialog ->
                                tDialog.dismiss()
                                // btn is the only click registered on the second dialog; it closes
                                // that dialog and opens CommendCommonFragment with true.
                                pushFragment(CommendCommonFragment.newInstance(unread.subjectId, true))
                            }
                            .create()
                            .show()
                    // The first dialog closes right after the second one is shown, so tapping
                    // iv_common swaps one step for the next.
                    tDialog.dismiss()
                }
                .create()
                .show()
    }

    // The back icon removes this fragment from the top of the stack.
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the presenter to unsubscribe when the fragment is destroyed; ?. skips this if no
        // presenter was set.
        mPresenter?.onUnSubscribe()

    }
}
