/*
 * Downloads an APK from a URL on a background thread while a progress dialog shows the bytes
 * received, then launches the system installer. showProgressDialog queues the download runnable on
 * ThreadManager and builds the dialog. The runnable streams the response into apkFile and posts
 * messages to the handler, which updates the views and, on FINISH, dismisses the dialog, calls the
 * callback and installs the file. The constructor only stores its arguments, so nothing starts
 * until showProgressDialog is called.
 */
package com.weldefen.nypay.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.weldefen.model.util.DoubleFormatTool;
import com.weldefen.model.util.OkHttp3Utils;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.timmy.tdialog.TDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

public class DownLoadApk {


    private final int SHOW_DIALOG = 1;
    private final int FINISH = 2;

    private TDialog dialog;
    private Fragment fg;
    private String fileName, url;
    private File apkFile;
    private ProgressBar progressBar;
    private TextView show_size;
    /**
     * Body length in bytes, which the runnable sets from the response; it is the denominator of
     * the progress percentage.
     */
    private long progressLen = 1;

    public DownLoadApk(Fragment fg, String url, String fileName, OnDownLoadFinish onDownLoadFinish) {
        this.url = url;
        this.fg = fg;
        this.fg = fg;
        this.fileName = fileName;
        this.onDownLoadFinish = onDownLoadFinish;
    }

    void showProgressDialog() {

        // The download is queued before the dialog is built, so progress messages can arrive
        // before the bind listener sets progressBar; the handler skips them while it is null.
        ThreadManager.getInstance().execute(runnable);
        dialog = new TDialog.Builder(fg.getChildFragmentManager())
                .setLayoutRes(R.layout.progress_dialog)
                .setScreenWidthAspect(NYApplication.getInstance(), 0.8f)
                .setDimAmount(0.5f)
                .setCancelableOutside(false)
                .setOnBindViewListener(viewHolder -> {
                    progressBar = viewHolder.getView(R.id.progress);
                    show_size = viewHolder.getView(R.id.show_size);
                }).setOnDismissListener(dialog->{
                    // Dismissing the dialog by any path removes the runnable from ThreadManager.
                    ThreadManager.getInstance().remove(runnable);
                })
                .addOnClickListener(R.id.btn_Positive, R.id.btn_Negative, R.id.btn_Neutral)
                .setOnViewClickListener((viewHolder, view1, tDialog1) -> {
                    // Only the negative button acts: it deletes the partial file and closes the
                    // dialog, which also fires the dismiss listener.
                    if (view1.getId() == R.id.btn_Negative) {
                        FileUtils.DeleteFile(apkFile);
                        tDialog1.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * A Handler built without a Looper argument is bound to the Looper of the thread that creates
     * this object, so view updates run there and not on the download thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    if (progressBar != null) {
                        // Percentage of progressLen received: 5242880 of 10485760 bytes gives 50.
                        // Bytes are also divided by 1024 twice to show megabytes, so 2621440 bytes
                        // shows as 2.5.
                        progressBar.setProgress((int) ((long) msg.obj * 1.0 / progressLen * 100));
                        double done = DoubleFormatTool.getRoundHalfUpDouble((long) msg.obj * 1.0 / 1024 / 1024);
                        double total = DoubleFormatTool.getRoundHalfUpDouble(progressLen * 1.0 / 1024 / 1024);
                        show_size.setText(String.format(NYApplication.getInstance().getString(R.string.download_size), done, total));
                    }
                    break;
                case FINISH:
                    dialog.dismiss();
                    if (onDownLoadFinish != null) {
                        onDownLoadFinish.finish();
                    }
                    install(apkFile);
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable runnable = () -> {
        if (url == null) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        Response res = null;
        try {
            res = OkHttp3Utils.getInstance(NYApplication.getInstance()).getOkHttpClient().newCall(request).execute();
            // A response that is not successful writes nothing and never sends FINISH, so the
            // dialog stays open until it is dismissed.
            if (res.isSuccessful()) {
                progressLen = res.body().contentLength();
                apkFile = FileUtils.createFile(FileUtils.apkcache, fileName);
                RandomAccessFile raf = new RandomAccessFile(apkFile, "rwd");
                int len;
                InputStream in = res.body().byteStream();
                byte[] by = new byte[1024 * 50];
                long total = 0;
                while ((len = in.read(by, 0, by.length)) != -1) {
                    raf.write(by, 0, len);
                    total += len;
                    // Each read, up to 50 KB, posts the running byte total, so the handler
                    // receives one message per chunk.
                    Message message = handler.obtainMessage();
                    message.what = SHOW_DIALOG;
                    message.obj = total;
                    handler.sendMessage(message);
                }
                in.close();
                raf.close();
                handler.sendEmptyMessage(FINISH);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    };

    private void install(File path) {
        if (path != null && path.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From API 24 a file URI cannot be handed to another app. A content URI from the
            // FileProvider with authority packageName plus .fileProvider is used instead, and the
            // installer is granted read access to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(NYApplication.getInstance(), NYApplication.getInstance().getPackageName() + ".fileProvider", path);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(path);
            }
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            NYApplication.getInstance().startActivity(intent);
        }
    }

    private OnDownLoadFinish onDownLoadFinish;

    public interface OnDownLoadFinish {
        void finish();
    }
}
