/*
 * Event object carrying the changed bank card binding as a BankInfo in a public field.
 */
package com.weldefen.nypay.listener.event;

import com.weldefen.model.vo.BankInfo;

/**
 * Description: 银行卡绑定信息变更
 *
 */
public class BankInfoEvent {

    public BankInfo mBankInfo;

    public BankInfoEvent(BankInfo bankInfo) {
        mBankInfo = bankInfo;
    }
}
