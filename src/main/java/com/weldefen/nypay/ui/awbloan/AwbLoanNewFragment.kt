/*
 * Shows an available credit amount and a company name read from the shared Constant.mConfigMap,
 * with buttons to extract funds and open the funds detail. Each onResume requests the account
 * balance. initView also requests the config list when the map is still null. responseSuccess
 * treats type 4 as the config arriving and every other type as the balance ApiResponse. Failures
 * show a NoticeWidget error whose retry calls fetchData.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.view.View
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.StatusBarUtil
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.widget.NoticeWidget
import kotlinx.android.synthetic.main.loan_fragment_awb_new_main.*

class AwbLoanNewFragment : KtBaseFragment(), View.OnClickListener, FareContract.View {

    private lateinit var mPresenter: FarePresenter

    override fun responseSuccess(type: Int, result: Any) {
        // This branch does not hide the loading indicator. Only the balance branch below does
        // that.
        if (type == 4) {
            mCompanyText.text = Constant.mConfigMap?.get("waybillUnitName")?.configValue
        } else {
            displayLoading(false)
            val response = result as ApiResponse<*>
            if (response.isSuccess()) {
                mFareItemLayout.visibility = View.VISIBLE

                // Passing true clears any error left on the notice widget.
                showEmptyView(true, null)

                //账户额度
                money = response.t as String?
                if (!money.isNullOrEmpty()) {
                    // An empty or null balance leaves the placeholder that initView set.
                    mAvailableCredit.text = DoubleFormatTool.valueFormatWithTwoRoundHalfUp(response.t as String)
                }
            } else {
                // A failed response hides the credit items and shows its message, with a retry
                // button.
                mFareItemLayout.visibility = View.GONE
                showEmptyView(false, response.msg)
            }
        }
    }

    companion object {

        fun newInstance(): AwbLoanNewFragment {
            val args = Bundle()
            val fragment = AwbLoanNewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.loan_fragment_awb_new_main

    override fun initView() {
        ll_loan_head.farePageAutoCutPage()

        initBaseTitle(mRootView, R.drawable.bar_ic_back_white, getString(R.string.loans_title_awb))

        initBaseStatusFont(true)
        //导航栏字体白色
        setStandToolbarTextColor(R.color.white_primary)
        setStandaloneToolbarBackground(R.color.transparent)

        //设置初始额度
        mAvailableCredit.text = "—  —"
        // This is null until the config map is loaded. The type-4 response then fills it in.
        mCompanyText.text = Constant.mConfigMap?.get("waybillUnitName")?.configValue

        mFareOutButton.setOnClickListener(this)
        mHistoryButton.setOnClickListener(this)

        // 配置尚未加载时先查询配置列表
        if (Constant.mConfigMap == null) {
            mPresenter.queryConfigList("02")
        }

        displayLoading(true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mFareOutButton -> {
                // The money value is null until a successful balance response, so earlier clicks
                // do nothing.
                money?.let { pushFragment(AwbLoanFareExtractFragment.newInstance(it)) }
            }

            R.id.title_right -> {
                pushFragment(AwbLoanHistoryFragment.newInstance())
            }

            R.id.mHistoryButton -> {
                pushFragment(AwbLoanFundsDetailFragment.newInstance())
            }
        }
    }

    override fun isInactive(): Boolean {
        return false
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun showError(error: Error?) {
        // A null error is treated as having data, so any shown error is cleared instead.
        error?.let { showEmptyView(false, it.mRawErrorCause) }
                ?: showEmptyView(true, null)
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume, including on return from fragments pushed from this screen.
        StatusBarUtil.setStatusBar(baseActivity, R.color.transparent, true)

        // Requests the balance on every resume, so the credit shown is refreshed after returning
        // from the extract screen.
        fetchData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = DaggerFareComponent.builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this))
                .build()
                .farePresenter
    }

    // Holds the unformatted balance from the last successful response, or null if none has
    // arrived.
    private var money: String? = null

    private fun fetchData() {
        mPresenter.queryAccountBalance("100011")
    }

    private fun showEmptyView(hasData: Boolean, errorMsg: String?) {
        // hasData true clears the notice. False shows code 1108 with the given message and a retry
        // that calls fetchData again.
        if (hasData) {
            (notice as NoticeWidget?)?.displayError(null, null)
        } else {
            (notice as NoticeWidget?)?.displayError(Error(1108, errorMsg), { fetchData() }, true)
        }
    }
}
