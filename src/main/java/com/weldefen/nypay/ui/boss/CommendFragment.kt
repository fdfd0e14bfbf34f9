/*
 * Shows one bonus-and-thanks record with its red packet amount, creation time, likes and comments,
 * taking the subject id and a dialog flag from the fragment arguments. On every call, initDetail
 * rewrites the texts and the comment list from the BonusAndThanksDetailsVO and recomputes which
 * sections are visible. On the first call it also starts the commend_anim animation after 200 ms,
 * and that animation's callback reveals the flower and like rows. If the dialog flag is set, the
 * first call also posts a refresh event and sets the shared REFRESH_BOSS_LIST flag. The comment
 * box and like view reach BaseCommendFragment through the overridden getters.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.CommentAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.config.RefreshHomeRx
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.framework.RxBus
import kotlinx.android.synthetic.main.fg_commend.*

class CommendFragment : BaseCommendFragment(), BossContract.View {


    // Cleared after the first initDetail call, so the animation, the refresh event and the flag
    // happen once per instance.
    private var isFirst = true
    // Set in onAttach from the arguments; getSubjectId hands it to the base class.
    var subjectIds: String? = null
    var isDialogEnters: Boolean? = null
    override fun getSubjectId(): String? = subjectIds
    override fun getLayoutId(): Int = R.layout.fg_commend

    private val adapter = CommentAdapter(false)
    override fun getEtComment(): EditText = et_comment
    override fun getCbLike() = cb_like

    override fun initDetail(bonusDetails: BonusAndThanksDetailsVO) {
        commend_anim.setData(bonusDetails)
        if (isFirst) {
            Handler().postDelayed({
                commend_anim.startAnim {
                    // The callback can run after the fragment's view is gone, when the synthetic
                    // lookup yields null; in that case it does nothing.
                    if (ll_flower == null) return@startAnim
                    ll_flower.visibility = View.VISIBLE
                    ll_like.visibility = View.VISIBLE
                    initVisibleGoneView(bonusDetails)
                }
            }, 200)
            if (isDialogEnters!!) {
                RxBus.getInstance().post(RefreshHomeRx(74))
                Constant.REFRESH_BOSS_LIST = true
            }
            isFirst = false
        }
        // The amount and the time are rewritten on every call, not only on the first.
        enter_red_packet.text = getString(R.string.enter_red_packet, DoubleFormatTool.valueFormatWithIntegerTwo(bonusDetails.goodsAmt))
        create_time.text = DateTimeUtil.getTFormatDate(bonusDetails.createTime)
        cb_like.text = if (bonusDetails.isLike == "1") getString(R.string.boss_like_yes, bonusDetails.likesNum) else getString(R.string.boss_like_no, bonusDetails.likesNum)
        // The label and the checked state both follow isLike == "1"; any other value shows as not
        // liked.
        cb_like.isChecked = bonusDetails.isLike == "1"
        // Comma-joined liker names, so [A, B] gives "A,B"; a null list leaves the text empty.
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
        // Runs on every call; on the first call the animation callback runs it once more after
        // revealing the rows.
        initVisibleGoneView(bonusDetails)
    }

    fun initVisibleGoneView(bonusDetails: BonusAndThanksDetailsVO) {
        ll_people_num.visibility = if (bonusDetails.likesUserList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The divider shows when there are both likes and comments; otherwise it shows only when
        // there are likes and isComment is "1". For example, likes [A] with no comments and
        // isComment "0" gives GONE.
        line.visibility = if (bonusDetails.likesUserList.isNullOrEmpty() || bonusDetails.commentInfoList.size == 0) {
            if (!bonusDetails.likesUserList.isNullOrEmpty() && bonusDetails.isComment == "1") {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.VISIBLE
        }
        // The comment area hides only when there are no comments and isComment is exactly "0"; no
        // comments with isComment "1" still shows it.
        ll_comment.visibility = if (bonusDetails.commentInfoList.size == 0 && bonusDetails.isComment == "0") {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The edit box and its divider line show only when isComment is "1".
        et_comment.visibility = if ( bonusDetails.isComment == "1") {
            View.VISIBLE
        } else {
            View.GONE
        }
        et_comment_line.visibility = if ( bonusDetails.isComment == "1") {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subjectIds = arguments?.getString("extra_obj")
        // Reads the keys that newInstance writes; the flag is unwrapped later, in initDetail.
        isDialogEnters = arguments?.getBoolean("extra_obj_two")!!
    }


    override fun initView() {
        super.initView()
        initTitleView()
        rv_comment.adapter = adapter

        var layoutManager = LinearLayoutManager(mContext)
        layoutManager.isSmoothScrollbarEnabled = true
        rv_comment.layoutManager = layoutManager
        rv_comment.layoutManager = layoutManager
        rv_comment.setHasFixedSize(true)
        // With nested scrolling off, the list does not scroll on its own and moves with the rest
        // of the page.
        rv_comment.isNestedScrollingEnabled = false

    }

    private fun initTitleView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.boss_title)
        initBaseStatusFont(true)
    }

    companion object {

        /**
         * Sets both extras that onAttach reads back.
         */
        fun newInstance(subjectId: String, isDialogEnter: Boolean): CommendFragment {
            val fragment = CommendFragment()
            val bundle = Bundle()
            bundle.putString("extra_obj", subjectId)
            bundle.putBoolean("extra_obj_two", isDialogEnter)
            fragment.arguments = bundle
            return fragment
        }

    }
}
