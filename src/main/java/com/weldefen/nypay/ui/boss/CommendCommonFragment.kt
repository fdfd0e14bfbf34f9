/*
 * Concrete detail screen that fills the base fragment's contract from the fg_commend_common
 * layout. newInstance stores the subject id and an entry flag in the arguments, and onAttach reads
 * them back. initView sets up the toolbar, the comment-field touch handling and the comment list.
 * Each detail load goes through initDetail, which fills the views, joins the likers' names, and
 * sets section visibility in initVisibleGoneView. When the screen was opened from a dialog, the
 * first load also posts refresh events. commentResult scrolls to the bottom after a comment has
 * been posted.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.CommentAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.config.RefreshHomeRx
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.FlowerPostEvent
import com.weldefen.nypay.utils.ImageLoadUtil

import kotlinx.android.synthetic.main.fg_commend_common.*

class CommendCommonFragment  : BaseCommendFragment() {

    override fun getEtComment(): EditText {


        // Looked up through requireView, so this works only once the fragment's view exists.
        return requireView().findViewById(R.id.et_comment)
    }

    override fun getCbLike(): TextView {
        return cb_like
    }

    override fun getSubjectId(): String? {
        return subjectIds
    }

    // Both fields are filled in onAttach from the arguments written by newInstance.
    var subjectIds: String? = null
    var isDialogEnters: Boolean? = null
    // One adapter lives for the whole fragment; each reload replaces its data through setNewData.
    private val adapter = CommentAdapter(true)
    override fun initDetail(bonusDetails: BonusAndThanksDetailsVO) {
        // The server sends the like state as a string, and only "1" counts as liked.
        isLike = bonusDetails.isLike == "1"
        // Runs on the first load only, and only when opened from a dialog. It posts
        // RefreshHomeRx(74), sets the list-refresh constant and posts a FlowerPostEvent. isFirst
        // then keeps later reloads from repeating this. A null isDialogEnters throws here.
        if (isDialogEnters!! && isFirst) {
            RxBus.getInstance().post(RefreshHomeRx(74))
            Constant.REFRESH_BOSS_LIST = true
            RxBus.getInstance().post(FlowerPostEvent(null))
            isFirst = false
        }
        ImageLoadUtil.loadImage(iv_common_from_head, bonusDetails!!.sendPicUrl, R.drawable.ic_head_wb)
        tv_common_from_name.text = bonusDetails!!.sendName
        tv_common_from_position.text = bonusDetails!!.position
        commend_name.text = resources.getString(R.string.boss_to_name, bonusDetails!!.receiveName)
        ImageLoadUtil.loadImage(commend_logo_icon, bonusDetails!!.logoUrl)
        commend_content.text = resources.getString(R.string.boss_content, bonusDetails!!.content)
        enter_red_packet.text = getString(R.string.enter_red_packet_common, DoubleFormatTool.valueFormatWithIntegerTwo(bonusDetails!!.goodsAmt))
        create_time.text = DateTimeUtil.getFormatMin(bonusDetails!!.createTime)
        // The label text is chosen from the raw isLike string, while the icon below uses the
        // isLike field. Both come from the same value.
        cb_like.text = if (bonusDetails!!.isLike == "1") getString(R.string.boss_like_yes, bonusDetails!!.likesNum) else getString(R.string.boss_like_no, bonusDetails!!.likesNum)
        if (isLike) cb_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_like_true, 0, 0, 0)
        else cb_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_like_false, 0, 0, 0)
        // Builds a comma-separated list of likers with no trailing comma. For example,
        // ["A","B","C"] becomes "A,B,C". A null list leaves the buffer empty.
        val buffer = StringBuffer()
        if (bonusDetails != null && bonusDetails!!.likesUserList != null) {
            for (i in 0 until bonusDetails!!.likesUserList.size) {
                buffer.append(bonusDetails!!.likesUserList[i])
                if (i != bonusDetails!!.likesUserList.size - 1) {
                    buffer.append(",")
                }
            }
        }
        etv_people_num.setText(buffer)
        adapter.setNewData(bonusDetails!!.commentInfoList)

        initVisibleGoneView(bonusDetails)

    }


    // Declared after initDetail but initialised at construction, so it is true on the first call.
    private var isFirst = true
    /***
     * 控件显示隐藏
     */
    private fun initVisibleGoneView(bonusDetails: BonusAndThanksDetailsVO) {
        // && binds tighter than ||, so the block shows when comments exist with isComment "1", or
        // when anyone liked. For example, no likes with two comments and isComment "0" gives GONE.
        if (bonusDetails.commentInfoList.size > 0 && bonusDetails.isComment == "1" || !bonusDetails.likesUserList.isNullOrEmpty())  ll_base_comment.visibility = View.VISIBLE
        else  ll_base_comment.visibility = View.GONE
        ll_people_num.visibility = if (bonusDetails.likesUserList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Both clauses require likers and comments, so the divider shows only when the liker list
        // and the comment list are both non-empty.
        line.visibility = if (!bonusDetails.likesUserList.isNullOrEmpty() && bonusDetails.commentInfoList.size != 0 || !bonusDetails.likesUserList.isNullOrEmpty() && bonusDetails.isComment == "1" && bonusDetails.commentInfoList.size != 0) View.VISIBLE else View.GONE
        // Any isComment other than "0", including null, lets the comment list show when it has
        // entries.
        ll_comment.visibility = if (bonusDetails.commentInfoList.size != 0 && bonusDetails.isComment != "0") View.VISIBLE else View.GONE
        // The input row appears only for isComment "1".
        mCommentEditLayout.visibility = if (bonusDetails.isComment == "1") View.VISIBLE else View.GONE
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        subjectIds = arguments?.getString("extra_obj")
        // getBoolean goes through arguments?., so missing arguments give null and the !! throws.
        isDialogEnters = arguments?.getBoolean("extra_obj_two")!!
    }

    override fun initView() {
        super.initView()
        initTitleView()
        // This is the same field getEtComment returns, now given the touch handling that lets its
        // lines scroll.
        val etComment = requireView().findViewById<EditText>(R.id.et_comment)
        addEditFocusListener(etComment!!)
        rv_comment.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.setSmoothScrollbarEnabled(true)
        rv_comment.layoutManager = linearLayoutManager
        rv_comment.setHasFixedSize(true)
        // Nested scrolling is off, so the list does not scroll on its own and the outer
        // mScrollView scrolls the page.
        rv_comment.isNestedScrollingEnabled = false
    }

    private fun initTitleView() {
        (mRootView!!.rootView.findViewById(R.id.standalone_toolbar) as RelativeLayout).background = ContextCompat.getDrawable(mContext!!, R.color.transparent)
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.boss_title)
        initBaseStatusFont(true)
        nestScrollToolbarBackground(requireView().findViewById(R.id.mScrollView), R.color.white_primary)
    }

    override fun commentResult(resultStatus: Boolean) {
        super.commentResult(resultStatus)
        // The page scrolls only after a comment was posted, not after a like or the first load.
        // The 100 ms delay comes before fullScroll, and clearing the flag stops later reloads from
        // scrolling.
        if (resultStatus && isCommentClick) {
            val hander = Handler()
            hander.postDelayed({
                requireView().findViewById<NestedScrollView>(R.id.mScrollView).fullScroll(NestedScrollView.FOCUS_DOWN)
            }, 100)
            isCommentClick = false
        }
    }


    companion object {
        /**
         * 创建实例
         *
         * @param subjectId     详情ID
         * @param isDialogEnter 是否从弹窗进入
         */
        fun newInstance(subjectId: String, isDialogEnter: Boolean): CommendCommonFragment {
            // The keys "extra_obj" and "extra_obj_two" must match the ones onAttach reads.
            val fragment = CommendCommonFragment()
            val bundle = Bundle()
            bundle.putString("extra_obj", subjectId)
            bundle.putBoolean("extra_obj_two", isDialogEnter)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fg_commend_common
}
