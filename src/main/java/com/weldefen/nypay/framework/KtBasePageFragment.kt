/*
 * Uses the same lazy-load gate as BasePageFragment, on top of NoahPayFragment's cashier:
 * isViewInitiated and isDataInitiated decide when fetchData runs, and both are cleared with the
 * view. getPayParams builds each payment's parameters from the pay type, the order number, the
 * child fragment manager and responseType, which subclasses may override.
 */
package com.weldefen.nypay.framework

import android.os.Bundle
import android.view.View
import com.weldefen.nypay.config.ResponseType
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.pay.NoahPayFragment

/**
 * A Kotlin list page (tab) with the cashier: fetchData() runs once per view, when the view exists
 * and the page is visible to the user.
 */
abstract class KtBasePageFragment : NoahPayFragment() {

    private var isViewInitiated = false
    private var isDataInitiated = false

    override val responseType: Int = ResponseType.TYPE_DEFAULT

    abstract fun fetchData()

    override fun getPayParams(payType: String, orderNo: String): IPayInfo =
            NyfPayInfoImpl(payType, orderNo, "0", "", "", "", "", "", childFragmentManager, responseType)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewInitiated = true
        // A visibility hint that arrived before the view existed did nothing; this call checks
        // again, so a page that is shown first still loads.
        prepareFetchData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        prepareFetchData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewInitiated = false
        isDataInitiated = false
    }

    private fun prepareFetchData() {
        if (isViewInitiated && userVisibleHint && !isDataInitiated) {
            isDataInitiated = true
            fetchData()
        }
    }
}
