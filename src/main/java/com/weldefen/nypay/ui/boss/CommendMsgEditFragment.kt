/*
 * A screen for writing a message, picking one recipient and entering an amount, which is submitted
 * after a payment-password dialog. The recipient arrives as a BossTree event on RxBus, is kept in
 * listUser and name, and is shown in etContact on the next onResume. Changes to the three input
 * fields all go to afterTextChanged, which refreshes the character count or the cost line and
 * enables the title-bar post button only when checkPostStatus passes. UserPresenter loads the
 * balance and BossPresenter publishes the message, and responseSuccess handles both results by
 * their type code. Both presenters are built in onAttach, so they exist before initView and
 * onResume use them.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.weldefen.commons.filter.NumberInputFilter
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.EncodeUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.BossTree
import com.weldefen.model.vo.NuoDou
import com.weldefen.model.vo.ReceiveIdRequest
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.contract.UserContract
import com.weldefen.nypay.di.component.DaggerBossComponent
import com.weldefen.nypay.di.component.DaggerUserComponent
import com.weldefen.nypay.di.module.BossPresenterModule
import com.weldefen.nypay.di.module.UserPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.FlowerPostEvent
import com.weldefen.nypay.presenter.BossPresenter
import com.weldefen.nypay.presenter.UserPresenter
import com.weldefen.nypay.ui.home.TaoWelfareFragment
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnViewClickListener

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.boss_fragment_msg_edit.*

import timber.log.Timber

class CommendMsgEditFragment : KtBaseFragment(), View.OnClickListener, TextWatcher, BossContract.View, UserContract.View {


    /**
     * Upper limit for the amount, set when a type-29 result arrives; while it is null,
     * checkBalance and checkPostStatus both return false.
     */
    var mBalance: Double? = null

    //from contract list
    var name: String? = null

    /**
     * Starts true so the first onResume loads the balance; toWelfareList sets it again so that
     * coming back from the welfare list reloads the balance once.
     */
    var isToWelfareList = true

    /**
     * Read from the arguments in onAttach. "0101" selects the award image and reward wording in
     * initView, and any other value selects the common wording; it is also sent with publishTopic
     * and FlowerPostEvent.
     */
    private var mType = "0102"

    private val mHandler: Handler = Handler()

    private var disposable: Disposable? = null


    /**
     * Holds at most one recipient, because each BossTree event clears the list before adding; Gson
     * serializes it as the receiver list when publishing.
     */
    private var listUser = ArrayList<ReceiveIdRequest>()

    private var mDialog: TDialog? = null

    /**
     * Posted one second after each warning dialog so that the dialog closes on its own;
     * onDestroyView removes it.
     */
    private val hiddenDialog = object : java.lang.Runnable {
        override fun run() {
            if (mDialog != null) {
                mDialog!!.dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.boss_fragment_msg_edit
    }

    override fun isInactive(): Boolean {
        return true
    }

    companion object {
        /**
         * The type is stored under the key that onAttach reads, and onAttach falls back to "0102"
         * when the key is absent.
         */
        fun newInstance(type: String): CommendMsgEditFragment {
            val fragment = CommendMsgEditFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("extra_from_targetType", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both presenters are built from the application component with this fragment as their view;
     * the !! makes a missing presenter fail here at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mType = arguments?.getString("extra_from_targetType") ?: "0102"

        var bossComponent = DaggerBossComponent.builder()
            .applicationComponent(getAppComponent())
            .bossPresenterModule(BossPresenterModule(this))
            .build()
        mPresenter = bossComponent.bossPresenter!!

        var userComponent = DaggerUserComponent.builder()
            .applicationComponent(getAppComponent())
            .userPresenterModule(UserPresenterModule(this))
            .build()
        mUserPresenter = userComponent.userPresenter!!
    }


    /**
     * 设置基本信息
     */
    override fun initView() {

        initBaseTitle(mRootView, -1, getString(R.string.title_boss_msg_edit), getString(R.string.boss_msg_post))
        initBaseStatusFont(true)
        commendValueText.filters = arrayOf(NumberInputFilter())
        title_right.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_selector_btn))
        // The post button starts disabled and is re-enabled only through afterTextChanged.
        title_right.isEnabled = false
        backView.visibility = View.VISIBLE
        backView.setOnClickListener(this)

        // Shows the cached Constant.mBalance until the type-29 result refreshes it.
        ndValueText.text = String.format(getString(R.string.format_nd_balance, DoubleFormatTool.valueFormatWithTwo(Constant.mBalance)))

        if (mType == "0101") {
            bossAwardImage.visibility = View.VISIBLE
            commendCountTitle.text = getString(R.string.boss_edit_nd_count)
            etContact.hint = getString(R.string.hint_flower_reward_contract)
        } else {
            bossAwardImage.visibility = View.GONE
            commendCountTitle.text = getString(R.string.boss_edit_nd_count_common)
            etContact.hint = getString(R.string.hint_flower_think_contract)
        }
        fromName.text = UserRepository.getGlobalCustomer(mContext).getCustomerName()
        moreContactImage.setOnClickListener(this)
        ndBuyButton.setOnClickListener(this)
        etContact.setOnClickListener(this)
        title_right.setOnClickListener(this)

        // The subscription lasts until onDestroy, so a recipient chosen on a pushed screen is
        // stored while this fragment waits underneath; etContact picks it up in onResume.
        disposable = RxBus.getInstance().toObserverable(BossTree::class.java)
            .subscribe(object : Consumer<BossTree> {
                override fun accept(t: BossTree) {
                    listUser.clear()
                    listUser.add(ReceiveIdRequest(t.hrId, t.name))
                    name = t.name
                }
            })

    }

    override fun onResume() {
        super.onResume()
        // All three fields share this fragment as their watcher; afterTextChanged tells them apart
        // by the identity of the Editable.
        commendMsgEdit.addTextChangedListener(this@CommendMsgEditFragment)
        commendValueText.addTextChangedListener(this@CommendMsgEditFragment)
        etContact.addTextChangedListener(this@CommendMsgEditFragment)

        // The watcher is already attached at this point, so setting the contact text runs
        // afterTextChanged and rechecks whether the post button should be enabled for the new
        // recipient.
        etContact.text = name

        if (isToWelfareList){
            displayLoading(true)
            mUserPresenter?.beanGet()
            isToWelfareList = false
        }

    }

    /**
     * An empty amount hides both the cost line and the buy button. For "2.5", the cost line shows
     * the amount formatted to two decimals, becomes visible, and checkBalance runs; for "0", the
     * line is hidden and no balance check runs.
     */
    private fun initLastCost() {
        if (TextUtils.isEmpty(commendValueText.text)) {
            lastCostText.visibility = View.GONE
            ndBuyButton.visibility = View.GONE
            return
        }

        var nd = commendValueText.editableText.toString().toDouble()

        lastCostText.text = String.format(getString(R.string.format_commend_nd, DoubleFormatTool.valueFormatWithTwo((nd).toString())))
        if (nd != 0.00000) {
            lastCostText.visibility = View.VISIBLE
            checkBalance()
        } else {
            lastCostText.visibility = View.GONE
        }
    }

    /**
     * 检查余额，及 其 的合理性
     */
    private fun checkBalance(): Boolean {
        // With mBalance 10: an amount of 0.5 shows the minimum warning and returns false; 12 shows
        // the maximum warning quoting 10.0 and returns false; 5 returns true. When mBalance is
        // null, it returns false without showing a dialog.
        var nd = commendValueText.editableText?.toString()?.toDouble() ?: 0.0
        if (nd < 1) {
            mDialog = showCommonDialog("小红花数量最少不低于1")
            mHandler.postDelayed(hiddenDialog, 1000)
            return false
        } else if (nd > (mBalance ?: return false)) {
            mDialog = showCommonDialog("小红花数量最大不超过$mBalance")
            mHandler.postDelayed(hiddenDialog, 1000)
            return false
        }
        return true
    }

    override fun onClick(v: View) {

        when (v.id) {

            R.id.backView -> {
                backClick()
            }
            R.id.title_right -> {
                postWard()
            }
            R.id.moreContactImage, R.id.etContact -> {
                checkContact()
            }
            R.id.ndBuyButton -> {
                toWelfareList()
            }
        }
    }


    /**
     * 题赏
     */
    private fun postWard() {

        // Shows the same warnings as a typed amount would, before the password dialog opens.
        checkBalance()

        var content: String = commendMsgEdit.text.toString()
        var nd = commendValueText.editableText.toString()
        Timber.d("content= $content")
        var pay = OrderPay()
        pay.payTitle = "提货权益"
        pay.transAmt = nd
        // 75 is also the type code that responseSuccess handles as the publish outcome.
        pay.payResultType = 75
        // The password callback publishes the message, the amount string, the recipients as JSON,
        // the type and EncodeUtil.mmd5 of the password; loading is shown once the dialog reports a
        // dismissal with true.
        PayPwdInputDialogFragment.showAllowingStateLoss(childFragmentManager, pay, object : PayPwdInputDialogFragment.OnPayPwdInputListener {
            override fun payPwdCheck(success: Boolean, pwd: String?) {
                mPresenter?.publishTopic(content, nd, Gson().toJson(listUser), mType, EncodeUtil.mmd5(pwd))
            }
        }).setDialogDismissListener(object :PayPwdInputDialogFragment.OnDialogDismissListener{
            override fun dismiss(isDismiss: Boolean) {
                if (isDismiss){
                    displayLoading(true)
                }
            }
        })
    }


    private fun toWelfareList() {
        isToWelfareList = true
        pushFragment(TaoWelfareFragment.getInstance())
    }

    private fun checkContact() {
        pushFragment(SearchContactFragment.newInstance(mType, true))
    }

    private fun backClick() {
        exitEdit()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * 监听相关
     */
    override fun afterTextChanged(s: Editable) {
        // Reference comparison chooses which field changed; the post button state is recomputed
        // after every change, whichever field it was.
        if (s === commendMsgEdit.editableText) {
            initEditCount()
        } else if (s === commendValueText.editableText) {
            initLastCost()
        }
        title_right.isEnabled = checkPostStatus()
    }

    /**
     * Requires a contact, a message that is not blank after trimming and removing line breaks, and
     * an amount from 1 up to mBalance inclusive. A message of only "\n\n" reduces to empty and
     * returns false, as does an amount of 10.5 when mBalance is 10.
     */
    private fun checkPostStatus(): Boolean {
        if (TextUtils.isEmpty(etContact.text)
        ){
            return false
        }
        val msg = commendMsgEdit.editableText.toString()
        if (TextUtils.isEmpty(msg.trim().replace("\n","").replace("\r",""))){
            return false
        }
        if (TextUtils.isEmpty(commendValueText.editableText)
        ){
            return false
        }
        var nd = commendValueText.editableText?.toString()?.toDouble() ?: 0.0
        if (nd < 1) {
            return false
        } else if (nd > (mBalance ?: return false)) {
            return false
        }
        return true
    }


    private fun initEditCount() {
        // Shows the current message length against a fixed 100.
        editCount.text = String.format(getString(R.string.format_edit_count), commendMsgEdit.editableText.toString().length, "100")
    }

    private fun exitEdit() {

        // Confirm dismisses the dialog and pops this fragment; cancel, or a tap outside the
        // dialog, only closes the dialog and keeps the edit.
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_stand)
            .addOnClickListener(R.id.btn_cancel, R.id.btn_confirm)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder?, view: View?, dialog: TDialog?) {
                    when (view?.id) {
                        R.id.btn_confirm -> {
                            dialog?.dismiss()
                            popupTopFragment()
                        }
                        R.id.btn_cancel -> {
                            dialog?.dismissAllowingStateLoss()
                        }
                        else -> {

                        }
                    }
                }
            })
            .setCancelableOutside(true)
            .setScreenWidthAspect(mContext, 0.8f)
            .setDimAmount(0.5f)
            .create()
            .show()
    }

    /**
     * Clears loading for any failure and shows a toast only when an error object is present.
     */
    override fun showError(error: com.weldefen.model.api.Error?) {
        displayLoading(false)
        if (error != null) {
            ToastUtil.toastShort(mContext, error.mRawErrorCause)
        }
    }

    /**
     * On a successful type 75 result, it sets the REFRESH_BOSS_LIST flag, posts FlowerPostEvent
     * with mType and pops this screen; a failed result only shows its message. A type-29 result
     * that is a NuoDou takes the balance from Constant.mBalance, not from the result object, then
     * reruns initLastCost so the entered amount is checked against it.
     */
    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        if (type == 75) {
            var response = result as ApiResponse<*>
            if (response.isSuccess) {
                ToastUtil.toastShort(mContext, response.msg)
                Constant.REFRESH_BOSS_LIST = true
                RxBus.getInstance().post(FlowerPostEvent(mType))
                popupTopFragment()
            } else {
                ToastUtil.toastShort(mContext, response.msg);
            }
        } else if (type == 29) {
            if (result is NuoDou) {
                mBalance = Constant.mBalance.toDouble()
                ndValueText.text = String.format(getString(R.string.format_nd_balance, DoubleFormatTool.valueFormatWithTwo(Constant.mBalance)))
                initLastCost()
            }
        }
    }

    /**
     * Watchers and the pending dialog dismissal are tied to the view, so they are removed here,
     * while the RxBus subscription stays until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        commendMsgEdit.removeTextChangedListener(this@CommendMsgEditFragment)
        commendValueText.removeTextChangedListener(this@CommendMsgEditFragment)
        etContact.removeTextChangedListener(this@CommendMsgEditFragment)

        mHandler.removeCallbacks(hiddenDialog)

    }


    var mPresenter: BossPresenter? = null
    var mUserPresenter: UserPresenter? = null

    /**
     * Disposing here matches the subscription made in initView, and both presenters are
     * unsubscribed together when the fragment itself ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        mPresenter?.onUnSubscribe()
        mUserPresenter?.onUnSubscribe()
    }
}
