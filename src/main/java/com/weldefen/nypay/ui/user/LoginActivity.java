/*
 * Hosts `LoginFragment` for the given source type. It shows a toast for a token-error start or for
 * an `extra_message` string. When it closes after a token error, it reopens the main activity with
 * code 401.
 */
package com.weldefen.nypay.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.nypay.MainActivity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseActivity;
import com.weldefen.nypay.ui.Navigation;

public class LoginActivity extends BaseActivity {

    private String mErrorMessage;

    /**
     * Starts the screen with only a source type; without `extra_result_status`, `onDestroy` opens
     * nothing.
     */
    public static void show(Activity activity, int fromType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("extra_from_type", fromType);
        activity.startActivity(intent);
    }

    /**
     * The status string marks a token-error start and sets up both the toast in `onCreate` and the
     * 401 navigation in `onDestroy`.
     */
    public static void show(Activity activity, int fromType, String status) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("extra_from_type", fromType);
        intent.putExtra("extra_result_status", status);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give -1, which matches none of `LoginFragment`'s toolbar cases.
        int mFromType = getIntent().getIntExtra("extra_from_type", -1);
        mErrorMessage = getIntent().getStringExtra("extra_result_status");
        if (!TextUtils.isEmpty(mErrorMessage)) {
            ToastUtil.toastShort(getContext(), R.string.error_login_token);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_message"))) {
            ToastUtil.toastShort(getContext(), getIntent().getStringExtra("extra_message"));
        }
        replaceFragment(LoginFragment.getInstance(mFromType));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes the activity directly after the default back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When opened for a token error, closing this screen reopens the main activity with HTTP
        // code 401; a screen that is only being recreated opens nothing.
        if (!TextUtils.isEmpty(mErrorMessage) && !isChangingConfigurations()) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_http_code", 401);
            Navigation.intentMainAct(this, MainActivity.class, bundle);
        }

    }
}
