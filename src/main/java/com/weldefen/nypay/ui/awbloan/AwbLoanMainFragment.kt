/*
 * Shows a wallet balance and company name and hosts a child order list in the mContainer view. The
 * presenter is built in onCreate. onResume asks it for wallet info while the refresh flag is set,
 * or after an RxBus ExpireFareEvent of type 1. A type-4 response fills the text views and installs
 * ExpireOrderListFragment the first time only. A type-1 event also makes the next onResume perform
 * a back navigation after the query. mTempFragment tracks the visible child for switchFragment.
 */
package com.weldefen.nypay.ui.awbloan

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.vo.WalletInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.ExpireFareEvent
import com.weldefen.nypay.presenter.FarePresenter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.loan_fragment_awb_main1.*

class AwbLoanMainFragment : KtBaseFragment(), View.OnClickListener, FareContract.View {

    // Set only by a type-4 response; clicking the ordered layout before that response arrives
    // does nothing.
    private lateinit var mWalletInfo: WalletInfo
    // Both fields are first assigned, to the same instance, by the first type-4 response. Calling
    // switchFragment before that reads an uninitialized lateinit and throws.
    lateinit var mOrderListFragment: ExpireOrderListFragment
    lateinit var mTempFragment: Fragment

    private var mSubscribe: Disposable? = null
    // Holds 0 or 1. The bus subscription sets it to 1, and onResume puts it back to 0.
    private var mBackType = 0
    // Keeps repeated type-4 responses from stacking another order list in the container.
    private var pageLoadFinished = false

    private lateinit var mPresenter: FarePresenter

    // Only type 4 is handled, but the loading indicator is hidden for every type.
    override fun responseSuccess(type: Int, result: Any) {
        displayLoading(false)
        when (type) {
            4 -> {
                mWalletInfo = result as WalletInfo
                mWelfareValueText.text = DoubleFormatTool.formatMoney(mContext, mWalletInfo.walletBalance)
                mCompanyText.text = mWalletInfo.companyName
                if (!pageLoadFinished) {
                    mTempFragment = ExpireOrderListFragment.newInstance(mWalletInfo)
                    mOrderListFragment = mTempFragment as ExpireOrderListFragment
                    replaceFareContent(mTempFragment)
                    pageLoadFinished = true
                }
                // Once the first wallet response has arrived, later resumes query again only when
                // mBackType is 1.
                refresh = false
            }
            else -> {
            }
        }
    }

    // Starts true, so the first onResume always queries.
    var refresh = true
    override fun onResume() {
        super.onResume()

        // Example: the first resume queries and the response clears refresh. The next resume with
        // mBackType 0 does nothing. After a type-1 event, the following resume queries again and
        // then navigates back.
        if (refresh || mBackType == 1) {
            mPresenter.queryWalletInfo("")
        }

        if (mBackType == 1) {
            // Reset before navigating so that a later resume does not repeat the back action.
            mBackType = 0
            onNavigationIconClicked()
        }
    }

    companion object {

        fun newInstance(): AwbLoanMainFragment {
            val args = Bundle()
            val fragment = AwbLoanMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.loan_fragment_awb_main1

    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.loans_title_awb))
        mOrderedLayout.setOnClickListener(this)
        mOrderDetailLayout.setOnClickListener(this)

        initBaseStatusFont(false)

        mWelfareValueText.text = DoubleFormatTool.formatMoney(mContext, "0")
        displayLoading(true)
    }

    // The transaction goes on the child back stack, which popBackStack in onNavigationIconClicked
    // unwinds. commitAllowingStateLoss lets it run even if the response arrives after state has
    // been saved.
    fun replaceFareContent(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.mContainer, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
    }

    override fun isInactive(): Boolean {
        return false
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.mOrderedLayout -> {
                if (::mWalletInfo.isInitialized) {
                    pushFragment(MyBuyFragment.newInstance(MyBuyFragment.END_DATE_ORDER, mWalletInfo.merId))
                }
            }

            R.id.mOrderDetailLayout -> {
                pushFragment(AwbLoanFundsDetailFragment.newInstance())
            }
        }
    }

    override fun showError(error: Error?) {
        displayLoading(false)
        error?.mRawErrorCause?.let { ToastUtil.toastShort(mContext, it) }
    }

    override fun onNavigationIconClicked() {
        // 已有订单列表
        if (childFragmentManager.findFragmentById(R.id.mContainer) is ExpireOrderListFragment) {
            // When the order list is the current child, the whole fragment is popped from the
            // parent. Otherwise only the top child entry is removed.
            popupTopFragment()
        } else {
            childFragmentManager.popBackStack()
        }
    }

    // Unlike replaceFareContent, this adds no back stack entry, so back navigation does not undo a
    // switch.
    fun switchFragment(fragment: Fragment) {
        if (fragment == mTempFragment) return
        if (!fragment.isAdded) {    // 先判断是否被add过
            childFragmentManager.beginTransaction()
                    .hide(mTempFragment)
                    .add(R.id.mContainer, fragment)
                    .commit() // 隐藏当前的fragment，add下一个到Activity中
        } else {
            childFragmentManager.beginTransaction()
                    .hide(mTempFragment)
                    .show(fragment)
                    .commit() // 隐藏当前的fragment，显示下一个
        }
        // Records the now-visible fragment, which the next switch will hide.
        mTempFragment = fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The subscription lives from attach to detach. Events with any type other than 1 are
        // ignored, so mBackType is never set back to 0 here.
        mSubscribe = RxBus.getInstance().toObserverable(ExpireFareEvent::class.java)
                .subscribe {
                    it?.let {
                        if (it.type == 1) {
                            mBackType = it.type
                        }
                    }
                }
    }

    override fun onDetach() {
        // Disposed before super.onDetach, so no event can reach the fragment after it is detached.
        mSubscribe?.dispose()
        mSubscribe = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume, which calls the presenter. The fragment itself is passed as
        // the FareContract view.
        mPresenter = DaggerFareComponent.builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this))
                .build()
                .farePresenter
    }
}
