/*
 * Hosts the payment-password flow. show starts this activity, and onCreate places
 * PayPwdEntranceFragment as its first fragment, onto which the later screens are pushed.
 */
package com.weldefen.nypay.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weldefen.nypay.framework.BaseActivity;

/**
 * load PayPwdEntranceFragment
 */
public class PayPwdSetActivity extends BaseActivity {
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, PayPwdSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(PayPwdEntranceFragment.getInstance());
    }
}
