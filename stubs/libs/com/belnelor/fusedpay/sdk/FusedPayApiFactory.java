// Stand-in for the FusedPay SDK's FusedPayApiFactory: hands out the stand-in pay API.
package com.belnelor.fusedpay.sdk;

import android.content.Context;

public class FusedPayApiFactory {

    public static FusedPayApi createPayApi(Context context) {
        return new FusedPayApi();
    }
}
