/*
 * Stores the money string unchanged as the balance. When mConfigMap is null or lacks
 * "waybillUnitName", companyName stays null. The built WalletInfo then goes to
 * DirectAwbWithFragment.newInstance.
 */
package com.weldefen.nypay.ui.awbloan

import com.weldefen.model.vo.WalletInfo
import com.weldefen.nypay.config.Constant

/**
 * 运费提现 from the older freight page, which knows only the balance: the direct withdraw screen
 * over a WalletInfo holding that balance and the waybill unit's name (no merchant id on this path).
 */
object AwbLoanFareExtractFragment {

    fun newInstance(money: String): DirectAwbWithFragment {
        val walletInfo = WalletInfo()
        walletInfo.walletBalance = money
        walletInfo.companyName = Constant.mConfigMap?.get("waybillUnitName")?.configValue
        return DirectAwbWithFragment.newInstance(walletInfo)
    }
}
