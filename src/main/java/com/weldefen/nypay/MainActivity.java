/*
 * Hosts the home screen and handles app-wide events that reach it while it is alive. On creation
 * it registers a connectivity receiver, shows MainFragment, builds a BaseInfoPresenter through
 * Dagger, subscribes to RxBus exit and maintenance events, and asks the presenter for maintenance
 * info. A maintenance event with flag "1" opens a full-screen dialog that cannot be dismissed; any
 * other flag closes it. On each resume it sets the push alias once per user, and onDestroy undoes
 * the receiver and subscriptions. Back on an empty fragment back stack needs two presses within
 * 1.5 s to exit.
 */
package com.weldefen.nypay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.core.backhandler.BackHandlerHelper;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.broadcast.NetworkConnectChangedReceiver;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseActivity;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.ExitEvent;
import com.weldefen.nypay.listener.event.MaintenanceInfo;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.track.PageStreamTrack;
import com.weldefen.nypay.ui.home.MainFragment;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.utils.jpush.TagAliasOperatorHelper;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MainActivity extends BaseActivity implements BaseInfoContract.View {
    /**
     * Time of the last back press that showed the exit hint; 0 until the first press, so the first
     * press always shows the hint.
     */
    protected long lastPressBackTime;
    private NetworkConnectChangedReceiver mNetworkChangeListener = new NetworkConnectChangedReceiver();

    /**
     * Set after the first alias request so later onResume calls in the same activity instance skip
     * it.
     */
    boolean isSetAlias;
    private BaseInfoPresenter mPresenter;
    /**
     * URL of the image from the latest maintenance event, kept so showMtDialog can skip reloading
     * an unchanged image.
     */
    private String tDialogIvImgUrl;
    private TDialog tDialog;
    private ImageView tDialogIv;
    private Disposable mExitSubscribe;
    private Disposable mMtSubscribe;


    private void changeNetReceive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mNetworkChangeListener, filter);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // These flags are raised on every new intent, not only on a 401.
        Constant.REFRESH_HOME = true;
        Constant.REFRESH_CATEGORY = true;
        Constant.REFRESH_MINE = true;
        if (intent != null) {
            int httpCode = intent.getIntExtra("extra_http_code", 0);
            // 401: session expired
            if (httpCode == 401) {
                popBackToFirstFragment();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNetReceive();
        replaceFragment(new MainFragment());
        this.mPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();
        // Both subscriptions are disposed in onDestroy so no event reaches a destroyed activity.
        mExitSubscribe = RxBus.getInstance().toObserverable(ExitEvent.class).subscribe(new Consumer<ExitEvent>() {
            @Override
            public void accept(ExitEvent exitEvent) {
                if (exitEvent != null && exitEvent.isExit) {
                    exitApp();
                }
            }
        });
        mMtSubscribe = RxBus.getInstance().toObserverable(MaintenanceInfo.class).subscribe(new Consumer<MaintenanceInfo>() {
            @Override
            public void accept(MaintenanceInfo maintenanceInfo) {
                if (TextUtils.equals(maintenanceInfo.getFlag(), "1")) {
                    showMtDialog(maintenanceInfo.getUrl());
                } else {
                    if (tDialog != null && !tDialog.isHidden()) {
                        tDialog.dismiss();
                    }
                }
                // Stored after showMtDialog runs, so during that call the field still holds the
                // previous URL. Example: events with "a.png" then "b.png" make the second call
                // compare "b.png" with "a.png" and reload.
                tDialogIvImgUrl = maintenanceInfo.getUrl();
            }
        });
        // Triggers the first maintenance check; its result is expected to come back through the
        // MaintenanceInfo subscription.
        mPresenter.queryMaintenanceInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPushAlias();
    }

    private void setPushAlias() {
        Log.i("TAGsetPushAlias", "setPushAlias: " + EncodeUtil.mmd5(UserRepository.getGlobalCustomer(this).getMobile()));

        // Skips the alias when there is no mobile, when this instance already set it, or when the
        // preference flag for that mobile says it was done.
        if (UserRepository.getMobile(getApplicationContext()) != null && !isSetAlias && !SharedPreferencesManager.getPushAliasFlag(getContext(), UserRepository.getMobile(getApplicationContext()))) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            // 2: set alias
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            tagAliasBean.isAliasAction = true;

            String alias = EncodeUtil.mmd5(UserRepository.getGlobalCustomer(this).getMobile());
            tagAliasBean.alias = alias;

            // A fixed sequence of 1 is passed for every request.
            int sequence = 1;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), sequence, tagAliasBean);

            isSetAlias = true;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The receiver was registered in onCreate, so it is unregistered here once for each
        // registration.
        unregisterReceiver(mNetworkChangeListener);
        TagAliasOperatorHelper.getInstance().destroy();
        if (mExitSubscribe != null && !mExitSubscribe.isDisposed()) {
            mExitSubscribe.dispose();
        }
        if (mMtSubscribe != null && !mMtSubscribe.isDisposed()) {
            mMtSubscribe.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments get the first chance to handle back; the activity's default runs only when
        // none does.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only an empty back stack takes the double-press path; otherwise the key falls through to
        // super and normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // a second back press within 1.5 s exits the app
            if ((System.currentTimeMillis() - lastPressBackTime) > 1500L) {
                ToastUtil.toastShort(this, R.string.text_exit_tip);
                lastPressBackTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // Returning true consumes the key in both branches.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // Shared static caches are cleared before finish so stale data is not reused by a later
        // launch in the same process.
        clearResource();
        finish();
    }

    private void clearResource() {
        PageStreamTrack.Companion.clear();
        Constant.mPageStreams = null;
        Constant.mConfigMap = null;
        Constant.mAccounts = null;
        Constant.mBalance = null;
    }

    private void showMtDialog(String url) {
        // The dialog is built only once; later calls just swap its image when the URL changed.
        if (tDialog == null) {
            tDialog = new TDialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(R.layout.layout_dialog_maintenance)
                    .setScreenWidthAspect(this, 1.0f)
                    .setScreenHeightAspect(this, 0.95f)
                    .setDimAmount(1.0f)
                    .setCancelableOutside(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            switch (keyCode) {
                                // Back is consumed so the dialog can be closed only by a
                                // maintenance event whose flag is not "1".
                                case KeyEvent.KEYCODE_BACK:
                                    return true;
                                default:
                                    break;
                            }
                            return false;
                        }
                    })
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            // Kept so the else branch can reload the image into the same view.
                            tDialogIv = (ImageView) viewHolder.getView(R.id.mtIv);
                            ImageLoadUtil.loadImageWithGlide((ImageView) viewHolder.getView(R.id.mtIv), url);
                        }

                    }).create().show();
        } else {
            if (!TextUtils.equals(url, tDialogIvImgUrl)) {
                ImageLoadUtil.loadImageWithGlide(tDialogIv, url);
            }
        }
    }

    @Override
    public void responseSuccess(int what, Object result) {

    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {

    }

    @Override
    public void actionLogin() {

    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active.
        return false;
    }
}
