// Stand-in for the FusedPay SDK's pay API: opens no wallet and answers unpaid in the SDK's PaymentSession.
package com.belnelor.fusedpay.sdk;

import com.belnelor.fusedpay.entity.FusedPayRequest;
import com.belnelor.fusedpay.utils.PaymentSession;

public class FusedPayApi {

    /** PaymentSession status "3" is a confirmed payment; "0" stands for unpaid. */
    private static String answer = "0";

    FusedPayApi() {
    }

    /** For tests only: the status the following payments answer. */
    public static void setAnswerForTest(String status) {
        answer = status;
    }

    public void pay(FusedPayRequest request) {
        PaymentSession.getInstance().setStatus(answer);
    }
}
