/*
 * Holds one process-wide OkHttpClient, built on the first getInstance call from HttpsUtil's
 * builder with 30-second connect and read timeouts. Only the first Context seeds the client; later
 * ones are ignored. doPost sends a form post asynchronously through that client and hands a 2xx
 * body to the callback, while getOkHttpClient exposes the same client to other callers.
 */
package com.weldefen.model.util;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared plain OkHttp client for calls outside the API (update check, APK download).
 */
public class OkHttp3Utils {

    /** Called on OkHttp's thread with the body of a successful reply. */
    public interface NetCallback {
        void onSuccess(String body);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttp3Utils sInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttp3Utils(Context context) {
        mOkHttpClient = new HttpsUtil().getTrusClient(context)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttp3Utils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OkHttp3Utils.class) {
                if (sInstance == null) {
                    // The application context is kept so the singleton never holds on to an
                    // Activity.
                    sInstance = new OkHttp3Utils(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Posts {@code params} as a form; failures and non-2xx replies are only logged. */
    public void doPost(String url, Map<String, String> params, NetCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        // A null params map, key or value throws on the calling thread, before any request is
        // enqueued.
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        // A malformed url makes Request.Builder throw IllegalArgumentException here, also on the
        // caller's thread.
        Request request = new Request.Builder().url(url).post(form.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful() && callback != null) {
                        // string() reads the whole body into memory; the callback runs on the
                        // background thread, so UI work must be posted to the main thread.
                        callback.onSuccess(response.body().string());
                    }
                } finally {
                    // Closing in finally returns the connection to the pool even if the callback
                    // throws or the reply is not a success.
                    response.close();
                }
            }
        });
    }
}
