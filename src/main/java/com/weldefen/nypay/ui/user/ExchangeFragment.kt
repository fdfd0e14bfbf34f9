/*
 * A screen with two cards whose choice either opens the exchange flow or sends the user back to
 * the main screen. Tapping the first card shows loading and calls queryExchangePro on the
 * navigator presenter. The reply arrives in fragmentResult with type 1, which hides loading. It
 * then pushes an ExchangeMainFragment when the returned list has items, and shows an error toast
 * otherwise. The string stored by newInstance under "extra_from_type" is read in onCreate and
 * passed on to ExchangeMainFragment.
 */
package com.weldefen.nypay.ui.user

import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView

import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.AccExchange
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.contract.NavigatorContract
import com.weldefen.nypay.di.component.DaggerNavigatorComponent
import com.weldefen.nypay.di.module.NavigatorPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.MainEvent
import com.weldefen.nypay.presenter.NavigatorPresenter
import com.weldefen.nypay.ui.exchange.ExchangeMainFragment

class ExchangeFragment : KtBaseFragment(), View.OnClickListener, NavigatorContract.View {

    /**
     * Assigned in onCreate from the Dagger component; the safe call in onClick skips the query
     * while it is still null.
     */
    private var mPresenter: NavigatorPresenter? = null
    /**
     * Null when the fragment was created without newInstance; it is forwarded unchanged to
     * ExchangeMainFragment.getInstance.
     */
    private var type: String? = null
    override fun getLayoutId() = R.layout.fg_exchange

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment is handed to NavigatorPresenterModule as the NavigatorContract.View it
        // implements.
        val component = DaggerNavigatorComponent.builder()
            .applicationComponent(appComponent)
            .navigatorPresenterModule(NavigatorPresenterModule(this))
            .build()
        mPresenter = component.navigatorPresenter
        type = arguments?.getString("extra_from_type")
    }

    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.mine_title_fuli_area)
        setStandToolbarTextColor(R.color.textColor_4a)
        initBaseStatusFont(true)
        // requireView throws IllegalStateException if initView runs before the fragment's view
        // exists.
        requireView().findViewById<CardView>(R.id.cd_account_ny).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cd_account_trade).setOnClickListener(this)
    }

    override fun showError(error: Error?) {
        // A null error shows no toast.
        error?.let {
            ToastUtil.toastShort(mContext, it.mRawErrorCause)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cd_account_ny -> {
                // The loading shown here is hidden at the start of fragmentResult.
                displayLoading(true)
                mPresenter?.queryExchangePro()
            }
            R.id.cd_account_trade -> {
                // Posts MainEvent(1) on the bus, then passes a count of 2 to popBackCountFragment.
                RxBus.getInstance().post(MainEvent(1))
                popBackCountFragment(2)
            }
            else -> {
            }
        }
    }

    override fun fragmentResult(type: Int, apiResponse: ApiResponse<*>?) {
        displayLoading(false)
        // Only type 1 is handled; loading is hidden above for every type.
        when (type) {
            1 -> {
                // The !! throws NullPointerException if a null response is delivered.
                if (apiResponse!!.isSuccess && apiResponse.t != null) {
                    try {
                        // The element type is erased, so only the List check happens at runtime; a
                        // non-List payload throws ClassCastException, which the catch below
                        // handles.
                        val pros = (apiResponse.t as List<AccExchange>)
                        if (pros.isNotEmpty()) {
                            pushFragment(ExchangeMainFragment.getInstance(null, this.type))
                        } else {
                            ToastUtil.toastShort(mContext, getString(R.string.p_error_account_jf_value))
                        }
                    } catch (e: Exception) {
                        // A failed cast only prints the stack trace; no toast is shown.
                        e.printStackTrace()
                    }
                } else {
                    ToastUtil.toastShort(mContext, getString(R.string.p_error_account_jf_value))
                }
            }
            else -> {
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun actionLogin() {

    }

    override fun jumpOutWebSite(webInfo: WebInfo?) {
    }

    override fun queryAccountType(apiResponse: ApiResponse<*>?) {

    }

    override fun isInactive(): Boolean {
        return false
    }

    companion object {
        /**
         * Stores type under "extra_from_type", the key onCreate reads back.
         */
        fun newInstance(type: String): ExchangeFragment {
            val fragment = ExchangeFragment()
            val bundle = Bundle()
            bundle.putString("extra_from_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
