/*
 * Shows a wallet's list of expired products inside a parent AwbLoanMainFragment and sends taps to
 * other screens in that parent. onCreate reads the WalletInfo argument and gets the presenter from
 * Dagger. initView wires the list and its click handlers, then asks the presenter for products by
 * merId. The presenter replies through responseSuccess or showError, and both end in showCard,
 * which chooses between the list and an empty card and sets up the direct-payout button. Every
 * navigation casts parentFragment to AwbLoanMainFragment, so this fragment must be hosted as that
 * fragment's child.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.StringUtil
import com.weldefen.commons.widget.poup.EasyPopup
import com.weldefen.model.api.Error
import com.weldefen.model.vo.DfpsProduct
import com.weldefen.model.vo.WalletInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.FarePresenter
import kotlinx.android.synthetic.main.fragment_expire_order_list.*

class ExpireOrderListFragment : KtBaseFragment(), View.OnClickListener, FareContract.View {
    override fun getLayoutId() = R.layout.fragment_expire_order_list

    private lateinit var mWalletInfo: WalletInfo
    private var money: Double = 0.0
    private lateinit var mPresenter: FarePresenter
    private var mAdapter: ExpireOrderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the fragment was built without newInstance, since only that factory
        // stores the "extra_obj" parcel.
        mWalletInfo = arguments?.getParcelable<WalletInfo>("extra_obj")!!
        // The cached balance drives showCard: a balance of exactly 0.0 hides the direct-payout
        // button.
        money = mWalletInfo.walletBalance.toDouble()
        val mainComponent = DaggerFareComponent
                .builder()
                .applicationComponent(getAppComponent())
                .farePresenterModule(FarePresenterModule(this))
                .build()
        // The presenter must exist before initView runs, because initView calls queryDfpsProducts
        // on it.
        mPresenter = mainComponent.farePresenter
    }

    override fun initView() {
        mWithDirectText.setOnClickListener(this)

        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = OrientationHelper.VERTICAL
        mSingleRecyclerView.layoutManager = layoutManager
        mSingleRecyclerView.isNestedScrollingEnabled = false
        // The adapter starts with no rows; data arrives only through setNewData in
        // responseSuccess.
        mAdapter = ExpireOrderAdapter(null)
        mSingleRecyclerView.adapter = mAdapter
        // Only the mWithExpireImage child is handled here. convert registers it with
        // addOnClickListener, and without that call this listener never fires.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mWithExpireImage -> {
                    // 到期分期借款
                    val parentFragment = parentFragment as AwbLoanMainFragment
                    val fragment = ExpireAwbWithFragment.newInstance(mWalletInfo,
                            adapter.data[position] as DfpsProduct)
                    parentFragment.replaceFareContent(fragment)
                }
            }
        }
        // A tap on the row opens the same ExpireAwbWithFragment as the image button, for the
        // product at that position.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            // 查看详情
            val parentFragment = parentFragment as AwbLoanMainFragment
            val fragment = ExpireAwbWithFragment.newInstance(mWalletInfo,
                    adapter.data[position] as DfpsProduct)
            parentFragment.replaceFareContent(fragment)
        }
        // The reply comes back later as responseSuccess with type 5, or as showError.
        mPresenter.queryDfpsProducts(mWalletInfo.merId)
    }

    // This runs after every presenter reply, whether success or error, so the screen reaches a
    // settled state even when the query fails.
    private fun showCard() {
        // 直接打款按钮是否显示
        mWithDirectText.visibility = if (money == 0.toDouble()) View.GONE else View.VISIBLE
        // 列表为空时显示空白卡片
        if (null != mAdapter && mAdapter!!.itemCount == 0) {
            // The adapter has no rows, for example after an empty first reply or an error before
            // any data. The list is hidden, the empty card is shown, and the button gets the other
            // label.
            mSingleRecyclerView.visibility = View.GONE
            mEmptyCard.visibility = View.VISIBLE
            mWithDirectText.text = getString(R.string.btn_withdrawal_just)
            // The help image gets its listener only in this branch, so it does nothing while the
            // list has rows.
            mHelpImage.setOnClickListener(this)
        } else {
            mSingleRecyclerView.visibility = View.VISIBLE
            mEmptyCard.visibility = View.GONE
            mWithDirectText.text = getString(R.string.loan_txt_with_just)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mWithDirectText -> { // 直接打款
                val parentFragment = parentFragment as AwbLoanMainFragment
                val fragment = DirectAwbWithFragment.newInstance(mWalletInfo)
                parentFragment.replaceFareContent(fragment)
            }

            R.id.mHelpImage -> {
                // Shows a tip popup over a dimmed background, anchored to the help image.
                EasyPopup.create(mContext)
                        .setContentView(R.layout.popup_bonus_tip)
                        .setAnimationStyle(R.style.pop_center_anim)
                        .setDimValue(0.4f) // 半透明
                        .apply()
                        .showAtAnchorView(mHelpImage, 2, 0, -104, -18)
            }
        }
    }

    companion object {
        /**
         * This is the only place that stores "extra_obj", which onCreate requires.
         */
        fun newInstance(walletInfo: WalletInfo): ExpireOrderListFragment {
            val fragment = ExpireOrderListFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_obj", walletInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showError(error: Error) {
        showCard()
    }

    override fun responseSuccess(type: Int, result: Any?) {
        when (type) {
            // Type 5 is the product-list reply, and result is taken as a List<DfpsProduct>.
            5 -> { // 过期订单列表
                val list = result as List<DfpsProduct>
                // An empty list skips setNewData, so any rows the adapter already holds stay, and
                // showCard decides from those rows.
                if (list.isNotEmpty()) {
                    mAdapter?.setNewData(list)
                }
                showCard()
            }
        }
    }

    // Always reports the view as active.
    override fun isInactive(): Boolean {
        return false
    }

    /**
     * 过期订单适配器
     */
    private class ExpireOrderAdapter(data: List<DfpsProduct>?) : BaseQuickAdapter<DfpsProduct, BaseViewHolder>(R.layout.list_item_expire_order, data) {
        /**
         * The income is formatted with two decimals and put into the format string. Characters
         * from index 2 up to length minus 4 get size 22 through StringUtil. For example, a
         * 12-character result enlarges indices 2 to 7. The format string needs at least six fixed
         * characters around the value for that range to be valid.
         */
        override fun convert(helper: BaseViewHolder, item: DfpsProduct) {
            val income = DoubleFormatTool.valueFormatWithTwo(item.income)
            val expireValueText = mContext.getString(R.string.format_expire_value)
            val expireValue = String.format(expireValueText, income)
            val mSpannableString = SpannableStringBuilder(expireValue)
            val mSpannableStyleChange = StringUtil.setSpannableTextSize(mContext, mSpannableString, 2, expireValue.length - 4, 22)
            helper.setText(R.id.mExpireValueText, mSpannableStyleChange)

            val expireDateText = mContext.getString(R.string.format_expire_date)
            val expireDate = String.format(expireDateText, item.productLimit)
            helper.setText(R.id.mExpireDateText, expireDate)
            helper.addOnClickListener(R.id.mWithExpireImage)
            // indexOf returns the first equal item, so the tag shows on the first row and on any
            // later row equal to that first item.
            helper.setVisible(R.id.mScriptTag, data.indexOf(item) == 0)
        }
    }
}
