/*
 * Shows the outcome of a salary-advance request: the amount that was passed in, the bank card
 * used, the masked customer name and the time the page is displayed. newInstance stores the amount
 * as a string, and displayView formats it. The bank details come from a presenter that is built
 * lazily through Dagger with a view callback that only supplies a context and reports itself
 * inactive. The card number is decrypted so that its last four digits can be shown. Back
 * navigation hands AdvanceSalaryLendFragment to popup2Fragment.
 */
package com.weldefen.nypay.ui.advsalary

import android.content.Context
import android.os.Bundle
import android.view.View

import com.weldefen.commons.constant.BankModel
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.RegexUtil
import com.weldefen.model.api.Error
import com.weldefen.model.data.UserRepository
import com.weldefen.model.util.DESUtil
import com.weldefen.nypay.R
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.contract.BaseInfoContract
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent
import com.weldefen.nypay.di.module.BaseInfoPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import kotlinx.android.synthetic.main.salary_lend_result.*

import java.util.Calendar

class SalaryLendResultFragment : KtBaseFragment(), View.OnClickListener {

    /**
     * Created on first access in displayView from the application's component. The activity!! call
     * means the fragment must be attached at that point. Only bankInfo is read from the presenter
     * here.
     */
    private val mPresenter by lazy {
        DaggerBaseInfoComponent
                .builder()
                .applicationComponent((activity!!.applicationContext as NYApplication).applicationComponent)
                .baseInfoPresenterModule(BaseInfoPresenterModule(object : BaseInfoContract.View {

                    override fun showError(error: Error) {
                    }

                    override fun responseSuccess(type: Int, result: Any?) {
                    }

                    // Gives the presenter this fragment's mContext.
                    override fun getContext(): Context {
                        return mContext
                    }

                    override fun actionLogin() {
                    }

                    // Always reports true.
                    override fun isInactive(): Boolean {
                        return true
                    }
                }))
                .build().baseInfoPresenter
    }

    private val layoutId: Int = R.layout.salary_lend_result

    companion object {
        /**
         * The amount is stored as a string and only formatted with two decimals when it is shown.
         */
        fun newInstance(limit: String): SalaryLendResultFragment {
            val fragment = SalaryLendResultFragment()
            val bundle = Bundle()
            bundle.putString("extra_obj", limit)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutId(): Int = layoutId

    override fun onClick(v: View) {
    }

    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.loans_sa_title_salary_result))
        initBaseTitleBackground(R.color.yellow_primary)
        // Runs after the title bar setup, so the fields are filled on the first display.
        displayView()
    }

    /**
     * 页面显示处理
     */
    private fun displayView() {
        // The amount argument is formatted to two decimals, then placed into the format_money
        // resource.
        mSalaryValueText.text = String.format(getString(R.string.format_money, DoubleFormatTool.valueFormatWithTwo(arguments?.getString("extra_obj"))))

        //银行卡信息
        mPresenter.bankInfo.bankCode?.let {

            // The logo is set and made visible only when the bank code has a "logo" entry;
            // otherwise the image keeps the visibility from its layout.
            BankModel.getBankResId(it)["logo"]?.let { logo ->

                mBankLogo.setImageResource(logo as Int)
                mBankLogo.visibility = View.VISIBLE
            }

        }

        // The stored card number is encrypted, so it is decrypted with DESUtil.PASSWORD before its
        // tail can be taken.
        val cardNo = DESUtil.decrypt(mPresenter.bankInfo.cardNo, DESUtil.PASSWORD)
        // Builds the bank name, the last four digits in full-width brackets, then the masked name.
        // For example, a decrypted number ending in 1234 gives the bank name followed by （1234）.
        mBankInfoNameTxt.text = "${mPresenter.bankInfo.bankName}（${cardNo.substring(cardNo.length - 4)}）${RegexUtil.hideSimpleUserName(UserRepository.getGlobalCustomer(mContext).customerName)}"


        // The apply date is the device clock when the page is shown, formatted as yyyy.MM.dd
        // HH:mm:ss.
        mApplyDateTxt.text = DateTimeUtil.format(Calendar.getInstance().time.time, "yyyy.MM.dd HH:mm:ss")
    }

    override fun onNavigationIconClicked() {
        popup2Fragment(AdvanceSalaryLendFragment::class.java)
    }



}
