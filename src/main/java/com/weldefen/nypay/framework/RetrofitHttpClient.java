/*
 * Builds one shared Retrofit ApiService over OkHttp and uses it for two multipart uploads: a
 * picture upload that turns the raw JSON reply into an ApiResponse, and a feedback form sent as
 * text parts plus picture parts. Both read the user's token from UserRepository, enqueue the call,
 * and hand results to a NetCallback on the main thread. Static helpers turn files into parts,
 * strings into text bodies, and a file path into bytes.
 */
package com.weldefen.nypay.framework;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.utils.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * okhttp
 *
 */

public class RetrofitHttpClient {
    /**
     * 上传图片类型
     */
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * Written once under the class lock in getInstance; volatile so other threads see the fully
     * built client.
     */
    private static volatile RetrofitHttpClient mInstance = null;
    private ApiService mApiService;
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    /**
     * Keeps only the application context, so holding the singleton never keeps the caller's
     * Activity alive.
     */
    private RetrofitHttpClient(Context context) {
        mContext = context.getApplicationContext();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order added: the auth one, then the host one, then
        // logging, whose level NONE writes nothing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new IAuthResponseInterceptor(mContext))
                .addInterceptor(new com.weldefen.model.api.HostBaseUrlInterceptor())
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true);
        // Connect and read each time out after 15 seconds, and OkHttp retries a failed connection
        // before the call fails.
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // Relative paths resolve against APP_GW_BASE_URL, replies are parsed by Gson, and
        // interface methods may return either Call or RxJava 2 types.
        mApiService = new Retrofit.Builder()
                .baseUrl(ApiGenerator.APP_GW_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                // the callbacks update screens: on the main thread, wherever Retrofit runs
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build().create(ApiService.class);
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the client exists. Only the
     * first caller's context is used, and later calls ignore the argument.
     */
    public static RetrofitHttpClient getInstance(final Context mContext) {

        final RetrofitHttpClient httpInstance = mInstance;
        if (httpInstance == null) {
            synchronized (RetrofitHttpClient.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitHttpClient(mContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * 将File转变成Part
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Each file becomes one part named fileBytes, carrying the file's own name and declared as
        // image/png whatever its real type. An empty list gives an empty result, and a null list
        // throws.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileBytes", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 提交图片（多张图片）
     *
     * @param imgPath 图片文件列表
     */
    public void postImageFile(List<File> imgPath, NetCallback netCallback) {
        // The token goes as its own form part alongside the picture parts.
        String token = UserRepository.getToken(mContext);
        MultipartBody.Part part = MultipartBody.Part.createFormData("token", token);

        List<MultipartBody.Part> parts = filesToMultipartBodyParts(imgPath);

        Call<okhttp3.ResponseBody> call = mApiService.upLoadHead(part, parts);
        call.enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                // Any status but 200 only shows a toast with the HTTP message, or the fixed
                // failure text when that message is empty, and netCallback is not called.
                if (response.code() != 200) {
                    ToastUtil.toastLong(mContext, TextUtils.isEmpty(response.message()) ? "上传失败" : response.message());
                    return;
                }
                if (netCallback != null) {
                    // Code and message start empty, so they stay defined when the body lacks data
                    // or meta.
                    Map<String, String> map = new HashMap<>();
                    map.put("returnCode", "");
                    map.put("returnMessage", "");
                    Gson gson = new Gson();
                    try {
                        // Example: a body
                        // {"data":{"headImg":"h"},"meta":{"success":true,"msg":"ok"}} yields
                        // returnCode success, returnMessage ok, returnObject h. Without both data
                        // and meta, only the empty code and message remain.
                        JSONObject json = new JSONObject(response.body().string());
                        if (json.has("data") && json.has("meta")) {
                            JSONObject data = json.optJSONObject("data");
                            JSONObject meta = json.optJSONObject("meta");
                            if (data != null) {
                                map.put("returnObject", data.optString("headImg"));
                            }
                            if (meta != null) {
                                map.put("returnCode", meta.optBoolean("success") ? "success" : "failure");
                                map.put("returnMessage", meta.optString("msg"));
                            }
                        }
                        // The map is turned into JSON and back so that Gson builds the ApiResponse
                        // from these keys.
                        String json_resp = gson.toJson(map);
                        netCallback.onSuccess(response.isSuccessful(), gson.fromJson(json_resp, ApiResponse.class));
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure is reported through netCallback.onFailure.
            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                if (netCallback != null) {
                    // Reports code -1 because a failed call has no HTTP status.
                    netCallback.onFailure(-1, t.getMessage());
                }
            }
        });

    }

    /**
     * 意见反馈
     */
    public void feedBack(Map<String, String> map, List<File> files, NetCallback netCallback) {
//        创建封装参数的集合
        Map<String, RequestBody> params = new HashMap<>();
        String token = UserRepository.getToken(mContext);
        // Each value becomes a plain text part, and a null value is sent as an empty string.
        putRequestBodyMap(params, "token", token);
//存放图片
        List<MultipartBody.Part> parts = new ArrayList<>(files.size() == 0 ? 1 : files.size());
        // With no files, one one-byte part is added, so the request always carries at least one
        // fileBytes part.
        if (files.size() == 0) {
            parts.add(MultipartBody.Part.createFormData("fileBytes", "111.jpg", RequestBody.create(MediaType.parse("image/png"), new byte[1])));
        }
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Every part is sent under the same file name, whatever the file is called.
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileBytes", "111.jpg", requestBody);
            parts.add(part);
        }
//存放其他的字段
        putRequestBodyMap(params, "customerMobile", UserRepository.getMobile(mContext));
        // Keys missing from map come back null and are sent as empty text.
        putRequestBodyMap(params, "ideaType", map.get("ideaType"));
        putRequestBodyMap(params, "feedbackIdea", map.get("feedbackIdea"));

        // The current date as eight digits in yyyyMMdd form, with no separators.
        putRequestBodyMap(params, "feedbackDate", DateTimeUtil.formatMills(Calendar.getInstance().getTimeInMillis(), "yyyyMMdd"));
        putRequestBodyMap(params, "customerMail", "");
        // res1 carries the device model and Android release, and res2 carries the app version
        // code.
        putRequestBodyMap(params, "res1", "手机型号：" + Build.MODEL + ";安卓：" + Build.VERSION.RELEASE);
        putRequestBodyMap(params, "res2", "app版本号：" + DeviceUtil.appVersionCode());
        Call<ApiResponse> call = mApiService.feedBack(params, parts);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                Timber.d("result=" + response.isSuccessful() + "," + response.message());
                // body() is null for non-2xx replies, so the success log is skipped and
                // netCallback gets null with isSuccess false.
                ApiResponse responseBody = response.body();
                if (null != responseBody && responseBody.isSuccess()) {
                    Timber.d("--------" + responseBody.getMsg());
                }
                if (netCallback != null) {
                    netCallback.onSuccess(response.isSuccessful(), response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (netCallback != null) {
                    // A network failure reaches the caller as onSuccess(false, null), not through
                    // onFailure.
                    netCallback.onSuccess(false, null);
                }
            }
        });
    }

    /**
     * A null value becomes an empty text part, so the key is still added. Only an empty or null
     * key is dropped.
     */
    public static void putRequestBodyMap(Map requestBodyMap, String key, String value) {
        RequestBody requestBody = createPartFromString(value);
        putRequestBodyMap(requestBodyMap, key, requestBody);
    }

    private static RequestBody createPartFromString(String request) {
        // With no media type, OkHttp encodes the string as UTF-8.
        return RequestBody.create(null, request == null ? "" : request);
    }

    /**
     * A later put under the same key replaces the earlier part.
     */
    private static void putRequestBodyMap(Map requestBodyMap, String key, RequestBody requestBody) {
        if (TextUtils.isEmpty(key) || null == requestBody) {
            return;
        }
        requestBodyMap.put(key, requestBody);
    }

    /**
     * 转化为byte[]
     */
    public static byte[] getBytes(String filePath) {
        // Reads the file in 1024-byte chunks. Returns null when the file cannot be opened, because
        // the buffer is created only after the open succeeds. A read error after that returns the
        // bytes read up to that point.
        File file = new File(filePath);
        ByteArrayOutputStream bos = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            bos.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos == null ? null : bos.toByteArray();
    }



    /**
     * Results arrive on the main thread. postImageFile uses onFailure for network errors, while
     * feedBack reports every outcome through onSuccess.
     */
    public interface NetCallback {
        void onFailure(int code, String message);

        void onSuccess(boolean isSuccess, ApiResponse responseBody);
    }

}
