/*
 * Sets up app-wide services in the process's Application object. onCreate only records the
 * singleton and the API environment; initAll does the rest: WebView data directory per process,
 * the Dagger application component, a BaseInfoPresenter with the application as its view, default
 * pull-to-refresh styles, foreground/background tracking, push and analytics, the cached theme,
 * and LeakCanary. The background tracker stores when MainActivity went to the background and, on
 * return, re-queries maintenance info and opens the gesture screen after 10 or more minutes for a
 * logged-in user with a gesture password. Presenter callbacks are ignored here.
 */
package com.weldefen.nypay;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.core.BaseTaskSwitch;
import com.weldefen.model.api.ApiConfig;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.MenuInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.ApplicationComponent;
import com.weldefen.nypay.di.component.DaggerApplicationComponent;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.ApplicationModule;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.ui.gesture.GestureActivity;
import com.weldefen.nypay.utils.RefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.squareup.leakcanary.LeakCanary;

import java.util.List;

public class NYApplication extends MultiDexApplication implements BaseInfoContract.View {

    private static NYApplication application;
    private ApplicationComponent mApplicationComponent;
    private BaseInfoPresenter mPresenter;
    public boolean foreground;
    private long sTime;

    public static NYApplication getInstance() {
        // Returns the instance stored by onCreate; null before onCreate runs.
        synchronized (NYApplication.class) {
            return application;
        }
    }

    /**
     * Finds the current process's name by matching its pid in the running-process list; returns
     * null for a null context, on any exception, or when no entry matches.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void initWebViewDataDirectory(Context context) {
        // From API 28, WebView requires processes other than the main one to use separate data
        // directories, so each such process gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(context);
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ApiConfig.env = BuildConfig.env;

    }

    public void initAll() {
        // Component creation must come before the presenter below, which is built from
        // getApplicationComponent().
        MultiDex.install(this);
        if (Build.VERSION.SDK_INT >= 28) {
            initWebViewDataDirectory(this);
        }
        ApiConfig.env = BuildConfig.env;
        // Built only on the first call; later calls reuse it, while the presenter is rebuilt every
        // time.
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(getApplicationContext()))
                    .build();
        }

        this.mPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getApplicationComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();
        initRefresh();
        initTaskBackground();
        initJAnalytics();
        initGlobalTheme();

        initLeakCanary();
    }


    private void initGlobalTheme() {
        String templateInfo = SharedPreferencesManager.getTemplateInfo(this);
        // With no saved template, Constant.templateMenus keeps whatever value it already has.
        if (!TextUtils.isEmpty(templateInfo)) {
            Gson gson = new Gson();
            List<MenuInfo.MenuItemInfo> list = gson.fromJson(templateInfo, new TypeToken<List<MenuInfo.MenuItemInfo>>() {
            }.getType());
            Constant.templateMenus = list;
        }
        Constant.mThemeFontColor = SharedPreferencesManager.getThemeFontColor(this);
        Constant.mThemeBgColor = SharedPreferencesManager.getThemeBgColor(this);
        Constant.mTemplateId = SharedPreferencesManager.getTemplateId(this);
        Constant.mMerId = SharedPreferencesManager.getMerId(this);
        Constant.mLogo = SharedPreferencesManager.getCompanyLogo(this);
        Constant.mUnitName = SharedPreferencesManager.getUnitName(this);
        Constant.mBusiType = SharedPreferencesManager.getBusiType(this);

    }

    private void initLeakCanary() {
        if (!Constant.INTERNAL_TEST) {
            // LeakCanary's analyzer runs in its own process; installing there is skipped.
            if (LeakCanary.isInAnalyzerProcess(this)) {
                return;
            }
            LeakCanary.install(this);
        }
    }

    private void initTaskBackground() {
        BaseTaskSwitch.init(this)
                .setOnTaskSwitchListener(new BaseTaskSwitch.OnTaskSwitchListener() {
                    @Override
                    public void onTaskSwitchToForeground(Activity activity) {
                        foreground = true;
                        // Only a switch through MainActivity triggers the maintenance check and
                        // the gesture lock.
                        if (activity != null && activity instanceof MainActivity) {
                            mPresenter.queryMaintenanceInfo();
                            long timeOffset = System.currentTimeMillis() - sTime;
                            // Integer division truncates: 650,000 ms gives 10 minutes and locks,
                            // 599,999 ms gives 9 and does not.
                            long minutes = timeOffset / (60 * 1000);
                            // ask for the gesture password after 10 minutes in the background
                            if (minutes >= 10L && !TextUtils.isEmpty(UserRepository.getToken(getApplicationContext())) && UserRepository.hasGesturePwd(getApplicationContext())) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("extra_from_type", 1);
                                GestureActivity.show(activity, bundle);
                            }
                        }
                    }

                    @Override
                    public void onTaskSwitchToBackground(Activity activity) {
                        foreground = false;
                        if (activity != null && activity instanceof MainActivity) {
                            // Only MainActivity going to the background sets the start time; other
                            // activities leave it unchanged.
                            sTime = System.currentTimeMillis();
                        }
                    }
                });
    }

    private void initJAnalytics() {
        try {
            // Debug logging for push and analytics follows whether ApiConfig is in test mode.
            JAnalyticsInterface.setDebugMode(ApiConfig.isTest());
            JPushInterface.setDebugMode(ApiConfig.isTest());
            JAnalyticsInterface.init(this);
            JPushInterface.init(this);
            JPushInterface.setSmartPushEnable(this, false);
            JAnalyticsInterface.initCrashHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRefresh() {
        // These creators are global defaults applied to every SmartRefreshLayout created after
        // this call.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.background_primary, R.color.listTextColorSecondly);
                RefreshHeader refreshHeader = new RefreshHeader(context);
                // Hides the last-refresh time and uses a 14 sp title in the custom header.
                refreshHeader.setEnableLastTime(false);
                refreshHeader.setSpinnerStyle(SpinnerStyle.Scale);
                refreshHeader.setTextSizeTitle(14.0f);
                return refreshHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setBackgroundResource(android.R.color.white);
                footer.setSpinnerStyle(SpinnerStyle.Scale);
                return footer;
            }
        });
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    private void initPicasso() {
    }

    @Override
    public void responseSuccess(int what, Object result) {

    }

    @Override
    public void actionLogin() {

    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public Context getContext() {
        // Returns null as this view's context.
        return null;
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {

    }
}
