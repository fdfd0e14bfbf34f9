/*
 * Displays the salary-advance agreement as a web page in a child container, with an optional
 * button that leads on to the fee payment step. newInstance packs the SalaryAdvance and the button
 * flag into the arguments, and the lazy properties read them back on first use in initView.
 * initView fills an agreement URL template from the customer and the advance, appends a timestamp,
 * and hands the URL to a WebViewFragment placed in R.id.fl.
 */
package com.weldefen.nypay.ui.advsalary

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.weldefen.model.api.ApiGenerator
import com.weldefen.model.data.UserRepository
import com.weldefen.model.util.DoubleFormatTool
import com.weldefen.model.vo.SalaryAdvance
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.ui.web.WebViewFragment
import kotlinx.android.synthetic.main.fg_salary_agreement.*

class SalaryAgreement : KtBaseFragment(){

    // Read from the key that newInstance writes, so the fragment must be created through
    // newInstance.
    val salary by lazy {
        arguments?.getSerializable("extra_from_type") as SalaryAdvance
    }

    val showNextBtn by lazy {
        arguments?.getBoolean("extra_show_next_btn")
    }

    // Looked up once through baseActivity on first access, which happens in initView.
    val customer by lazy {

        UserRepository.getGlobalCustomer(baseActivity)
    }

    companion object {

        fun newInstance(advance: SalaryAdvance,showNextBtn: Boolean): SalaryAgreement {

            val fragment = SalaryAgreement()
            val bundle = Bundle()
            bundle.putBoolean("extra_show_next_btn",showNextBtn)
            bundle.putSerializable("extra_from_type",advance)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutId(): Int = R.layout.fg_salary_agreement

    override fun initView() {


        val transaction = childFragmentManager.beginTransaction()
        var info = WebInfo()
        // Seven values fill the template in order: two fixed strings, the customer name, the unit
        // name, the limit formatted to two decimals, the last pay time and an empty string.
        var text = String.format(ApiGenerator.H5_ADVANCE_AGREEMENT,"latest",customer.customerName,customer.unitName,DoubleFormatTool.valueFormatWithTwo(salary.limit),salary.lastPaytime,"","nopayed")

        // Adding &t= and the current millisecond clock means each load requests a distinct URL.
        info.url = TextUtils.concat(text,"&t=",System.currentTimeMillis().toString()).toString()
        info.isShowLocalTitle = false
        transaction.replace(R.id.fl, WebViewFragment.newInstance(info))
        // commitAllowingStateLoss lets the replacement go through even after the state has been
        // saved.
        transaction.commitAllowingStateLoss()


        // The button is hidden when the flag is false: newInstance(advance, false) gives GONE.
        mBtnAgreement.visibility = if(!showNextBtn!!) View.GONE  else View.VISIBLE

        mBtnAgreement.setOnClickListener{

            // Passes the same advance on to the fee payment screen.
            pushFragment(AdvanceSalaryFeePayFragment.newInstance(salary))
        }

    }


    override fun onNavigationIconClicked() {
        popupTopFragment()
    }
}
