/*
 * Opens a web page in its own activity. show() packs a URL or a WebInfo into the intent, and
 * onCreate() unpacks it and installs a WebViewFragment. Back presses go to that fragment first.
 */
package com.weldefen.nypay.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.BaseActivity;

/**
 * Stand-alone H5 page: hosts WebViewFragment with the WebInfo passed under "extra_obj".
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Convenience overload for a bare URL; every other WebInfo field keeps its default value.
     */
    public static void show(Context context, String url) {
        WebInfo webInfo = new WebInfo();
        webInfo.url = url;
        show(context, webInfo);
    }

    public static void show(Context context, WebInfo webInfo) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_obj", webInfo);
        // Callers may hold a non-activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebInfo webInfo = getIntent().getParcelableExtra("extra_obj");
        // A missing extra still produces a fragment, built from an empty WebInfo, so the activity
        // never starts without content.
        replaceFragment(WebViewFragment.newInstance(webInfo == null ? new WebInfo() : webInfo));
    }

    @Override
    public void onBackPressed() {
        // The page's own history goes first; pages pushed over it are popped next.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_container);
        // A true return from WebViewFragment.onBackPressed() means the fragment consumed the press
        // itself, so nothing else happens.
        if (fragment instanceof WebViewFragment && ((WebViewFragment) fragment).onBackPressed()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // The activity closes only when the page could not go back and no fragments are
            // stacked over it.
            finish();
        }
    }
}
