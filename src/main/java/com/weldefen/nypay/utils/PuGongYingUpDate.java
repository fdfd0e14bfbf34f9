/*
 * Checks a remote update service for a newer build and offers to install it. showDialog posts the
 * two key fields with OkHttp3Utils and parses the JSON reply into PuGongYingBean. If the reported
 * build number is above 319, it shows an upgrade dialog in the fragment; otherwise it calls the
 * PuGongYingDialogDimiss callback. Choosing the update starts DownLoadApk, and the build version
 * is then saved in preferences under the appKey value.
 */
package com.weldefen.nypay.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.weldefen.commons.util.PreferenceUtil;
import com.weldefen.model.util.OkHttp3Utils;
import com.weldefen.model.vo.PuGongYingBean;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.timmy.tdialog.TDialog;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class PuGongYingUpDate {

    /**
     * Both keys are sent as request parameters. appKey also serves as the preference key for the
     * saved build.
     */
    private final String _api_key = "YOUR_PGYER_API_KEY";
    private String queryInfoUrl = "https://www.pgyer.com/apiv2/app/check";
    private final String appKey = "YOUR_PGYER_APP_KEY";
    private PuGongYingBean puGongYingBean;
    private Fragment fg;
    PuGongYingDialogDimiss puGongYingDialogDimiss;

    public PuGongYingUpDate(Fragment fg, PuGongYingDialogDimiss puGongYingDialogDimiss) {
        this.fg = fg;
        this.puGongYingDialogDimiss = puGongYingDialogDimiss;
    }

    public void showDialog() {

        Map<String, String> params = new HashMap<>();
        params.put("_api_key", _api_key);
        params.put("appKey", appKey);

        OkHttp3Utils.getInstance(NYApplication.getInstance()).doPost(queryInfoUrl, params, new OkHttp3Utils.NetCallback() {
            @Override
            public void onSuccess(String body) {
                Timber.e("----body----" + body);
                // A malformed body makes Gson throw. A null bean or missing data ends the check
                // here without calling the callback.
                puGongYingBean = new Gson().fromJson(body, PuGongYingBean.class);
                if (puGongYingBean != null && puGongYingBean.getData() != null) {
                    final FragmentActivity activity = fg.getActivity();
                    // When the fragment has no activity there is nothing to post to, so the check
                    // ends without any dialog or callback.
                    if (activity == null) {
                        return;
                    }
                    // UI work is posted with runOnUiThread so it runs on the main thread. isAdded
                    // is checked again there because the fragment may be removed between posting
                    // and running.
                    if (puGongYingBean.getData().getBuildVersionNo() > 319) {
                        activity.runOnUiThread(() -> {
                            if (fg.isAdded()) {
                                showTDialog(puGongYingBean.getData().getBuildVersionNo() + "", puGongYingBean.getData().getDownloadURL());
                            }
                        });

                    } else {
                        activity.runOnUiThread(() -> {
                            if (puGongYingDialogDimiss != null) {
                                puGongYingDialogDimiss.dimiss();
                            }
                        });
                    }
                }
            }

            private void showTDialog(String versionCode, String downloadURL) {

                new TDialog.Builder(fg.getChildFragmentManager())
                        .setLayoutRes(R.layout.dialog_upgrade)
                        .setScreenWidthAspect(fg.getActivity(), 0.8f)
                        .setDimAmount(0.5f)
                        .setCancelableOutside(false)
                        .setOnBindViewListener(viewHolder -> {
                            viewHolder.setText(R.id.tv_dialog_title, R.string.txt_update_app);
                            // The body shows the new build number after the fixed prefix, so 320
                            // gives versionCode:320.
                            viewHolder.setText(R.id.tv_dialog_content, "测试版本versionCode:" + versionCode);
                            viewHolder.setVisible(R.id.btn_Positive, true);
                            viewHolder.setVisible(R.id.btn_Negative, true);
                            // The neutral button is hidden but is still wired below to the same
                            // action as the positive button.
                            viewHolder.setVisible(R.id.btn_Neutral, false);
                            viewHolder.setText(R.id.btn_Positive, R.string.btn_update_now);
                        })
                        .addOnClickListener(R.id.btn_Positive, R.id.btn_Negative, R.id.btn_Neutral)
                        .setOnViewClickListener((viewHolder, view, tDialog) -> {
                            switch (view.getId()) {
                                case R.id.btn_Positive:
                                case R.id.btn_Neutral:
                                    tDialog.dismiss();
                                    // The file is named from the build number, so 320 gives
                                    // noah_build_320.apk. The lambda passed to DownLoadApk stores
                                    // getBuildBuildVersion, not the build number shown in the
                                    // dialog.
                                    DownLoadApk downLoadApk = new DownLoadApk(fg, downloadURL, "noah_build_" + versionCode + ".apk", () ->
                                            PreferenceUtil.saveInt(NYApplication.getInstance(), appKey, puGongYingBean.getData().getBuildBuildVersion()));
                                    downLoadApk.showProgressDialog();
                                    break;
                                case R.id.btn_Negative:

                                    // Declining only closes the dialog; the PuGongYingDialogDimiss
                                    // callback is not called on this path.
                                    tDialog.dismiss();
                                    break;
                            }
                        })
                        .create()
                        .show();

            }
        });
    }

    /**
     * Called on the main thread when the check finds no build above 319.
     */
    public interface PuGongYingDialogDimiss {

        void dimiss();
    }
}
