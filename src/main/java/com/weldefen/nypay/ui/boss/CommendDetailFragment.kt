/*
 * Shows the detail of one bonus-and-thanks record whose subject id comes from the fragment
 * arguments, and hands its comment box and like view to BaseCommendFragment through the overridden
 * getters. Each time initDetail receives a BonusAndThanksDetailsVO, it fills the like label, the
 * heart icon, the liker names and the comment list. On the first call it also starts the
 * commend_anim animation after 200 ms, and only that animation's callback reveals the like view
 * and sets the comment sections. If the dialog flag is true, the first call also posts two refresh
 * events on RxBus. A successful comment can scroll the page to its bottom.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.CommentAdapter
import com.weldefen.nypay.config.RefreshHomeRx
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.FlowerPostEvent
import kotlinx.android.synthetic.main.fragment_commend_detail.*

class CommendDetailFragment : BaseCommendFragment(), BossContract.View {
    // True until the first initDetail call, so the entry animation and the RxBus events happen
    // once per fragment instance.
    private var isFirst = true
    private var subjectIds: String? = null
    // Set in onAttach from the arguments and unwrapped in initDetail, so the arguments must hold
    // this extra, as newInstance ensures.
    private var isDialogEnters: Boolean? = null
    private val adapter = CommentAdapter(false)
    override fun getSubjectId(): String? = subjectIds
    override fun getLayoutId(): Int = R.layout.fragment_commend_detail
    override fun getEtComment(): EditText = et_comment
    override fun getCbLike(): TextView = cb_like
    // Reads both extras under the same keys that newInstance writes them with.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        subjectIds = arguments?.getString("extra_obj")
        isDialogEnters = arguments?.getBoolean("extra_obj_two")!!
    }

    override fun initView() {
        super.initView()
        initTitleView()
        commend_anim.hiddenRecvBtn()

        // The list stays empty until initDetail passes commentInfoList to adapter.setNewData.
        rv_comment.adapter = adapter
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.isSmoothScrollbarEnabled = true
        rv_comment.layoutManager = layoutManager
        rv_comment.layoutManager = layoutManager
        rv_comment.setHasFixedSize(true)
        rv_comment.isNestedScrollingEnabled = false
    }

    private fun initTitleView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.boss_title)
        initBaseStatusFont(true)
    }

    companion object {
        /**
         * Use this factory so that onAttach finds both extras; subjectId becomes the value
         * getSubjectId returns.
         */
        fun newInstance(subjectId: String, isDialogEnter: Boolean): CommendDetailFragment {
            val fragment = CommendDetailFragment()
            val bundle = Bundle()
            bundle.putString("extra_obj", subjectId)
            bundle.putBoolean("extra_obj_two", isDialogEnter)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initDetail(bonusDetails: BonusAndThanksDetailsVO) {
        // Only "1" counts as liked; any other value, null included, counts as not liked, and this
        // choice drives the heart icon below.
        isLike = bonusDetails.isLike=="1"
        commend_anim.setData(bonusDetails)
        if (isFirst) {
            // The animation starts 200 ms after the data is set. On the first load, the like view
            // and the comment sections are only set up in its callback, which then scrolls back to
            // the top.
            Handler().postDelayed({
                commend_anim.startAnim {
                    cb_like.visibility = View.VISIBLE
                    initVisibleGoneView(bonusDetails)
                    mScrollView.scrollTo(0, 0)
                }
            }, 200)
            // Only on the first load, and only when the fragment was opened with the dialog flag.
            if (isDialogEnters!!) {
                RxBus.getInstance().post(RefreshHomeRx(74))
                RxBus.getInstance().post(FlowerPostEvent(null))
            }
            isFirst = false
        } else {
            // After the first load the animation is skipped and only the section visibility is
            // updated.
            initVisibleGoneView(bonusDetails)
        }
        // likesNum is the format argument for both the liked and the not-liked string.
        cb_like.text = if (bonusDetails.isLike == "1") getString(R.string.boss_like_yes, bonusDetails.likesNum) else getString(R.string.boss_like_no,bonusDetails.likesNum)
        if (isLike) {
            cb_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_white_full, 0, 0, 0)
        } else {
            cb_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_white, 0, 0, 0)
        }
        // Joins the liker names with commas and no trailing comma, so [A, B, C] gives "A,B,C"; a
        // null list leaves the text empty.
        val stringBuffer = StringBuffer()
        if (bonusDetails.likesUserList != null) {
            for (i in 0 until bonusDetails.likesUserList.size) {
                stringBuffer.append(bonusDetails.likesUserList[i])
                if (i != bonusDetails.likesUserList.size - 1) {
                    stringBuffer.append(",")
                }
            }
        }
        etv_people_num.text = stringBuffer
        adapter.setNewData(bonusDetails.commentInfoList)
    }

    fun initVisibleGoneView(bonusDetails: BonusAndThanksDetailsVO) {
        // The comment block shows when there are comments and commenting is on, or when anyone has
        // liked. A null likesUserList counts as empty; commentInfoList is read as is.
        if ((bonusDetails.commentInfoList.size > 0 && bonusDetails.isComment=="1") || (!bonusDetails.likesUserList.isNullOrEmpty())) {
            ll_base_comment.visibility = View.VISIBLE
        } else {
            ll_base_comment.visibility = View.GONE
        }

        // The names row shows only when at least one person liked.
        ll_people_num.visibility = if (bonusDetails.likesUserList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The divider needs likes, at least one comment and isComment "1"; for example, two likes
        // with no comments gives GONE.
        line.visibility = if (!bonusDetails.likesUserList.isNullOrEmpty() && bonusDetails.commentInfoList.size != 0
                && !bonusDetails.likesUserList.isNullOrEmpty() && bonusDetails.isComment == "1") {
            View.VISIBLE
        } else {
            View.GONE
        }
        // This list shows for any isComment other than "0", but the edit box below needs exactly
        // "1"; comments with isComment "2" show the list and hide the box.
        ll_comment.visibility = if (bonusDetails.commentInfoList.size != 0 && bonusDetails.isComment != "0") {
            View.VISIBLE
        } else {
            View.GONE
        }
        mCommentEditLayout.visibility = if ( bonusDetails.isComment == "1") {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun commentResult(resultStatus: Boolean) {
        super.commentResult(resultStatus)
        // Because isCommentClick is compared with true, null counts as false; resetting it keeps
        // later comment results from scrolling again.
        if (resultStatus && isCommentClick == true) {
            Handler().postDelayed({
                mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
            }, 100)
            isCommentClick = false
        }
    }

}
