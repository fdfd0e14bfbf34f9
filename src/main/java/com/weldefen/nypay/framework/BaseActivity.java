/*
 * Base activity that sets up the content view, view binding, status-bar styling and an RxJava
 * CompositeDisposable in onCreate, and releases the disposables and the status-bar helper in
 * onDestroy. Between those calls, onResume and onPause report page start and end to
 * PageStreamTrack when a stored flag allows it. The toolbar helpers share mCommonToolbar and
 * mTitleView, so setToolbar or setUpToolbarAndHomeAsUp must run before setToolbarTitle does
 * anything. Fragment helpers delegate to FragmentUtil on R.id.root_container, and touch dispatch
 * hides the keyboard when a tap lands outside the focused EditText.
 */
package com.weldefen.nypay.framework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.weldefen.commons.core.FragmentUtil;
import com.weldefen.commons.util.CompatUtil;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.di.component.ApplicationComponent;
import com.weldefen.nypay.track.PageStreamTrack;
import com.joker.api.Permissions4M;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set only by the int overload of setUpToolbarAndHomeAsUp; it stays null until then, or when
     * no support action bar is installed.
     */
    protected ActionBar mActionBar;
    /**
     * Created in onCreate and disposed in onDestroy; it is public so other classes can add their
     * subscriptions to it.
     */
    public CompositeDisposable mCompositeDisposable;
    private Toolbar mCommonToolbar;
    /**
     * The title view this class adds to the toolbar; each setToolbarTitle call with non-empty text
     * replaces it with a new instance.
     */
    private TextView mTitleView;
    private ImmersionBar mImmersionBar;
    private Fragment mFragment;

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it.
        this.setContentView(getContentViewResId());
        ButterKnife.bind(this);
        // Read in onResume and onPause, so it has to be assigned here before either of them runs.
        sharedPreferences = getSharedPreferences("first",MODE_PRIVATE);
        mCompositeDisposable = new CompositeDisposable();
        //状态栏和沉浸式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.naviColor).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to false, so pages are tracked only after "checked_first" has been
        // stored as true in the "first" preferences file.
        if(sharedPreferences.getBoolean("checked_first", false)){
            //页面流量埋点
            PageStreamTrack.Companion.pageStart(getContext(), getClass().getCanonicalName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(sharedPreferences.getBoolean("checked_first", false)){
            PageStreamTrack.Companion.pageEnd(getContext(), getClass().getCanonicalName());
        }
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels and returns 0 when that resource
     * id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to Permissions4M before the framework's own handling in super.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back key; returning true reports the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    public void setToolbar(Toolbar mCommonToolbar) {
        this.mCommonToolbar = mCommonToolbar;
    }

    /**
     * Uses the toolbar given to setToolbar, or else finds R.id.toolbar in the layout. A navRes of
     * -1 picks the default back icon, as in setUpToolbarAndHomeAsUp(true, -1). The built-in title
     * is hidden because setToolbarTitle draws its own. The returned bar is null if none is
     * installed.
     */
    public ActionBar setUpToolbarAndHomeAsUp(boolean homeAsUpEnabled, int navRes) {
        if (mCommonToolbar == null) mCommonToolbar = findViewById(R.id.toolbar);
        if (navRes == -1) {
            mCommonToolbar.setNavigationIcon(R.drawable.bar_ic_back);
        } else {
            mCommonToolbar.setNavigationIcon(navRes);
        }
        setSupportActionBar(mCommonToolbar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
            mActionBar.setDisplayShowTitleEnabled(false);
        }
        return mActionBar;
    }

    /**
     * @param navIcon         The optional custom drawable for nav icon.
     */
    public void setUpToolbarAndHomeAsUp(boolean homeAsUpEnabled, Drawable navIcon) {
        // Unlike the int overload, this leaves mActionBar unset and the default title display
        // unchanged; a null navIcon keeps the toolbar's current icon.
        if (mCommonToolbar == null) mCommonToolbar = findViewById(R.id.toolbar);
        if (navIcon != null) {
            int padding = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            navIcon.setBounds(padding, padding, padding, padding);
            mCommonToolbar.setNavigationIcon(navIcon);
        }
        setSupportActionBar(mCommonToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        }
    }

    /**
     * Builds fragment arguments: an empty Bundle for a null intent, otherwise the data URI under
     * "_uri" plus every extra.
     */
    public Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }
        final Uri data = intent.getData();
        if (data != null) {
            arguments.putParcelable("_uri", data);
        }
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            // Extras are copied after the URI, so an extra named "_uri" overwrites it.
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }

    public void setToolbarTitle(CharSequence charSequence, int gravity) {
        // Does nothing until a toolbar has been set through setToolbar or setUpToolbarAndHomeAsUp.
        if (mCommonToolbar == null) return;
        // Empty text only clears an existing title view; when there is no title view yet,
        // execution falls through and adds one with empty text.
        if (TextUtils.isEmpty(charSequence)) {
            if (mTitleView != null) {
                mTitleView.setText("");
                return;
            }
        }
        if (mTitleView != null) {
            mCommonToolbar.removeView(mTitleView);
        }

        // A fresh view is built on each call, so a colour set through setToolbarTitleColor is
        // reset to black_primary.
        mTitleView = new TextView(this);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        CompatUtil.setTextApperance(mTitleView, R.style.TextAppearance_Title);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(ContextCompat.getColor(this, R.color.black_primary));
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        mCommonToolbar.addView(mTitleView, layoutParams);
        mTitleView.setText(charSequence);
    }

    public void setToolbarNavigationIcon(Drawable drawable) {
        if (mCommonToolbar == null) return;
        mCommonToolbar.setNavigationIcon(drawable);
    }

    /**
     * Set the color of the toolbar title
     */
    public void setToolbarTitleColor(@ColorInt int color) {
        // Changes only the current title view; the next setToolbarTitle call replaces that view
        // and its colour.
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    public Context getContext() {
        // Returns the wrapped base context rather than this activity; this is the context page
        // tracking receives.
        return getBaseContext();
    }

    /**
     * app之间需要注入的component统一在ApplicationComponent里。
     *
     * @return ApplicationComponent
     */
    public ApplicationComponent getAppComponent() {
        // Casts the application, so this throws ClassCastException unless the app runs as
        // NYApplication.
        return ((NYApplication) getApplication()).getApplicationComponent();
    }

    protected int getContentViewResId() {
        // Subclasses override this to supply their own layout, which onCreate inflates before
        // binding.
        return R.layout.base_activity_singlepane_empty;
    }

    public ImmersionBar getmImmersionBar() {
        return mImmersionBar;
    }

    public void initImmer() {
        mImmersionBar.init();
    }

    /**
     * 此状态栏字体和图标的提示是用在白色背景上的。
     */
    public void initWhiteStatus(View toolbarView, int imageColor, OnKeyboardListener onKeyboardListener) {
        // Dark status icons at 0.2 alpha for light backgrounds, with keyboard-aware layout and the
        // given keyboard listener.
        mImmersionBar.fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).keyboardEnable(true).setOnKeyboardListener(onKeyboardListener).init();
    }

    /**
     * 此状态栏字体和图标的提示是用在黑色背景上的。
     */
    public void initDarkStatus(View toolbarView, int imageColor, OnKeyboardListener onKeyboardListener) {
        // Same as initWhiteStatus, but with light status icons for dark backgrounds.
        mImmersionBar.fitsSystemWindows(false).statusBarDarkFont(false, 0.2f).keyboardEnable(true).setOnKeyboardListener(onKeyboardListener).init();
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // After dispose the composite stays disposed, so any subscription added to it later is
            // disposed at once.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the subscriptions and the ImmersionBar instance.
        this.clearDisposable();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    public void onBackClick(View view) {
        // Click handler for back views; it pops the top fragment through FragmentUtil.
        popupTopFragment();
    }

    public void replaceFragment(Fragment fragment) {
        FragmentUtil.replaceFragment(getSupportFragmentManager(), fragment, R.id.root_container);
    }

    public void replaceFragmentLast(Fragment fragment) {
        FragmentUtil.replaceFragmentLast(getSupportFragmentManager(), fragment, R.id.root_container);
    }

    public void pushFragment(Fragment fragment) {
        FragmentUtil.pushFragment(getSupportFragmentManager(), fragment, R.id.root_container);
    }

    public void popup2Fragment(Class<? extends Fragment> claz) {
        FragmentUtil.popupToFragment(getSupportFragmentManager(), claz);
    }

    public void popupTopFragment() {
        FragmentUtil.popupTopFragment(this);
    }

    public void popBackToFirstFragment() {
        FragmentUtil.popBackToFirstFragment(getSupportFragmentManager());
    }

    public void popBackCount(int count) {
        FragmentUtil.popBackCount(getSupportFragmentManager(), count);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch-down is checked, so move events never hide the keyboard; the
        // event is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // isHideInput returns false for a null view, so view is non-null inside this branch.
            if (isHideInput(view, ev)) {
                HideSoftInput(view.getWindowToken());
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Example: an EditText at window position (0,100) sized 300x50 spans x 0..300 and y
        // 100..150. A tap at (150,120) is inside and returns false; a tap at (150,200) returns
        // true. Taps on an edge count as outside because the comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    public void showSoftInput(EditText mEtText){
        mEtText.setFocusableInTouchMode(true);
        mEtText.requestFocus();
        // The keyboard is requested 100 ms after the focus request rather than at once; Handler()
        // is bound to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) mEtText.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtText, 0);
        },100);
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves open a keyboard that the user explicitly forced to show.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
