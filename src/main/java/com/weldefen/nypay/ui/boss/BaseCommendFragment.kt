/*
 * Base screen for showing one bonus-and-thanks detail record, with a like toggle and a comment
 * box. onCreate builds the presenter with this fragment as its view and asks for the details of
 * getSubjectId(). Each presenter reply comes back through responseSuccess or showError. A type-76
 * reply carries the details and is handed to initDetail and then commentResult. Successful type-77
 * and type-78 replies trigger a fresh detail query, so the screen redraws from server data.
 * Subclasses supply the subject id, the comment field and the like view, and render the record.
 */
package com.weldefen.nypay.ui.boss

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.di.component.DaggerBossComponent
import com.weldefen.nypay.di.module.BossPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.BossPresenter

import java.util.concurrent.TimeUnit

abstract class BaseCommendFragment : KtBaseFragment(), BossContract.View {

    override fun isInactive(): Boolean {
        return true
    }

    /**
     * Assigned in onCreate. Every presenter call goes through ?. so it is skipped while this is
     * null.
     */
    var mPresenter: BossPresenter? = null
    /**
     * Set only after a successful type-78 reply. Subclasses read it in commentResult once the
     * reloaded details arrive, and must reset it themselves.
     */
    var isCommentClick = false
    /**
     * Filled by the subclass in initDetail from the server record. It is never flipped locally, so
     * it changes only after the details are reloaded.
     */
    var isLike = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The module receives this fragment as the view, which is how showError and
        // responseSuccess get called.
        val mBossComponent = DaggerBossComponent.builder().applicationComponent(appComponent).bossPresenterModule(BossPresenterModule(this)).build()
        mPresenter = mBossComponent.bossPresenter!!
        // The loading indicator stays up until showError or responseSuccess turns it off.
        displayLoading(true)
        mPresenter?.queryBonusAndThanksDetails(getSubjectId())
    }


    override fun initView() {
        val etComment = getEtComment()
        // throttleLast passes on only the last click of each one-second window, so several quick
        // taps send a single request. It sends "1" while not liked and "0" while liked.
        RxView.clicks(getCbLike()).throttleLast(1, TimeUnit.SECONDS).subscribe {
            mPresenter?.addOrRemoveLikes(if (!isLike) "1" else "0", getSubjectId())
        }
        // Turning off horizontal scrolling and capping at five lines lets long comments wrap onto
        // up to five rows.
        etComment.setHorizontallyScrolling(false)
        etComment.maxLines =5
        etComment.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // An empty send is refused with a toast, but the action still counts as handled so
                // the keyboard does nothing more.
                if (TextUtils.isEmpty(etComment.text)) {
                    ToastUtil.toastShort(mContext, "请输入评论内容")
                    return@setOnEditorActionListener true
                }
                displayLoading(true)
                mPresenter?.addComments(etComment.text.toString(), getSubjectId())
                // The field is cleared as soon as the request goes out, whatever the server
                // answers.
                etComment.setText("")
                return@setOnEditorActionListener true
            }
            false
        }
    }

    abstract fun getSubjectId(): String?

    abstract fun getEtComment(): EditText

    abstract fun getCbLike(): TextView

    /**
     * While a finger is down, the parent is told not to intercept touches, so the field can scroll
     * its own lines inside a scrolling container. The block is lifted on up or cancel. Returning
     * false leaves normal EditText touch handling in place.
     */
    fun addEditFocusListener(edit: EditText) {
        edit.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            } else if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            } else if (event.action == MotionEvent.ACTION_CANCEL) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
    }

    override fun showError(error: Error?) {
        displayLoading(false)
        // If error is null, the toast text is null as well.
        ToastUtil.toastShort(mContext, error?.mRawErrorCause)
    }

    override fun responseSuccess(type: Int, t: Any?) {
        displayLoading(false)
        if (type == 76) {
            // Unchecked cast. A successful reply with a null payload makes the !! below throw.
            val result = t as ApiResponse<BonusAndThanksDetailsVO>
            if (result.isSuccess) {
                val info = result.t!!
                initDetail(info)
                // Called after every successful detail load, not just after comments. The subclass
                // decides what to do with it.
                commentResult(true)
            } else {
                ToastUtil.toastShort(mContext, result.msg)
            }
        } else if (type == 77) {
            val result = t as ApiResponse<*>
            if (result.isSuccess) {
                // After success the full record is queried again instead of patching the view
                // locally.
                displayLoading(true)
                mPresenter?.queryBonusAndThanksDetails(getSubjectId())
            } else {
                ToastUtil.toastShort(mContext, result.msg)
            }
        } else if (type == 78) {
            val result = t as ApiResponse<*>
            if (result.isSuccess) {
                displayLoading(true)
                mPresenter?.queryBonusAndThanksDetails(getSubjectId())
                // This runs once the reload is requested, so the next type-76 reply can tell that
                // a comment was just posted.
                isCommentClick = true
            } else {
                ToastUtil.toastShort(mContext, result.msg)
            }
        }
    }

    abstract fun initDetail(bonusDetails: BonusAndThanksDetailsVO)

    /**
     * Empty by default; the hook is optional for subclasses.
     */
    open fun commentResult(resultStatus: Boolean) {

    }

    /**
     * 点击返回键
     */
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's subscriptions when the fragment is destroyed.
        mPresenter?.onUnSubscribe()
    }

}
