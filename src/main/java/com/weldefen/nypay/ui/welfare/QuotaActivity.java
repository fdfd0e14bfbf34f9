/*
 * Hosts the quota process screen. show puts a tab index and a balance into the intent extras, and
 * onCreate reads them back to build QuotaProcessFragment.
 */
package com.weldefen.nypay.ui.welfare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weldefen.nypay.framework.BaseActivity;

public class QuotaActivity extends BaseActivity {

    /**
     * The extra keys written here must match the keys onCreate reads.
     */
    public static void show(Activity activity, int tabIndex, String balance) {
        Intent intent = new Intent(activity, QuotaActivity.class);
        intent.putExtra("extra_tab_index", tabIndex);
        intent.putExtra("extra_balance", balance);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing tab index defaults to 0, and a missing balance arrives as null. The fragment
        // is replaced on every onCreate, including when the activity is recreated.
        replaceFragment(QuotaProcessFragment.getInstance(getIntent().getIntExtra("extra_tab_index", 0), getIntent().getStringExtra("extra_balance")));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
