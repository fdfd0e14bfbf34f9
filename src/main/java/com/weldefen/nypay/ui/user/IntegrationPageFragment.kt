/*
 * Shows one account's name and lets the user query its balance, open the exchange screen, or
 * return to the main screen. The Account is stored by newInstance under "extra_obj" and read in
 * onCreate. initView then uses it for the title, and onClick uses its accType. A balance query
 * shows loading, and either responseSuccess or showError hides it. On success the query button is
 * swapped for the returned value text.
 */
package com.weldefen.nypay.ui.user

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.Account
import com.weldefen.nypay.R
import com.weldefen.nypay.contract.UserContract
import com.weldefen.nypay.di.component.DaggerUserComponent
import com.weldefen.nypay.di.module.UserPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.MainEvent
import com.weldefen.nypay.presenter.UserPresenter

class IntegrationPageFragment : KtBaseFragment(), View.OnClickListener, UserContract.View {

    override fun getLayoutId() = R.layout.fg_page_integration
    private var mUserPresenter: UserPresenter? = null

    /**
     * Null if the bundle held null; the title then shows empty text and the query passes a null
     * accType.
     */
    var account: Account? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DaggerUserComponent.builder()
            .applicationComponent(appComponent)
            .userPresenterModule(UserPresenterModule(this))
            .build()
        mUserPresenter = component.userPresenter
        // arguments!! throws if the fragment was not created with arguments, so build it through
        // newInstance.
        account = arguments!!.getSerializable("extra_obj") as Account?
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_mall).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_exchange).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_query).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.title_name).text = account?.acctName
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_mall -> {
                // Posts the same MainEvent(1) as ExchangeFragment's trade card, but pops only the
                // top fragment.
                RxBus.getInstance().post(MainEvent(1))
                popupTopFragment()
            }
            R.id.tv_exchange -> {
                // accType!! throws NullPointerException when the account or its accType is null.
                pushFragment(ExchangeFragment.newInstance(account?.accType!!))
            }
            R.id.btn_query -> {
                displayLoading(true)
                // accType is passed as is, even when null.
                mUserPresenter!!.queryAccountBalance(account?.accType)
            }
            else -> {
            }
        }
    }

    override fun showError(error: Error?) {
        displayLoading(false)
        ToastUtil.toastShort(mContext, error?.mRawErrorCause)
    }

    /**
     * The type argument is ignored and the result is cast unchecked; a result that is not an
     * ApiResponse throws ClassCastException. A failed response only hides loading.
     */
    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        val response = result as ApiResponse<String>
        if (response.isSuccess) {
            requireView().findViewById<TextView>(R.id.value).text = response.t
            // Hiding the button after a successful answer allows one balance query per view.
            requireView().findViewById<TextView>(R.id.btn_query).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.value).visibility = View.VISIBLE
        }
    }

    override fun isInactive(): Boolean {
        return true
    }

    companion object {
        /**
         * Stores the account under "extra_obj", the key onCreate reads back.
         */
        fun newInstance(account: Account?): IntegrationPageFragment {
            val fragment = IntegrationPageFragment()
            val bundle = Bundle()
            bundle.putSerializable("extra_obj", account)
            fragment.arguments = bundle
            return fragment
        }
    }
}
