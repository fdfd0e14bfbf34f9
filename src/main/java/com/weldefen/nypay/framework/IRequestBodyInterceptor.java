/*
 * OkHttp interceptor that turns a request into one encrypted form field. Form values are decoded
 * and, where they hold JSON objects, parsed so they nest; a default version and the method header
 * are added. With a method the whole map is wrapped as a JSON string under data. The token is
 * added, and the map is serialised with Gson, encrypted through RSAUtils, Base64 encoded and
 * posted as field p.
 */
package com.weldefen.nypay.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.utils.DeviceUtil;
import com.weldefen.nypay.utils.RSAUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import timber.log.Timber;

public class IRequestBodyInterceptor implements Interceptor {

    private Context mContext;


    public IRequestBodyInterceptor(Context context) {
        this.mContext = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String method = request.header("method");
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        RequestBody requestBody = request.body();
        Map<String, Object> postData = new HashMap<>();
        Timber.d("#请求url#" + request.url());
        Timber.d("#请求method#" + method);

        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {

                String reqValue = formBody.encodedValue(i);
                // Values starting with http stay in their encoded form; all others are URL decoded
                // first. Names are never decoded.
                if (reqValue.startsWith("http")) {
                    postData.put(formBody.encodedName(i), parseJsonValue(reqValue));
                } else {
                    String decode = URLDecoder.decode(reqValue, "UTF-8");
                    Timber.d("#请求参数#" + formBody.encodedName(i) + ":" + parseJsonValue(decode));
                    postData.put(formBody.encodedName(i), parseJsonValue(decode));
                }
            }
        }

        // A caller's own v value is kept; only a missing one gets v1.
        if (!postData.containsKey("v")) {
            postData.put("v", "v1");
        }
        if (!TextUtils.isEmpty(method)) {
            postData.put("method", method);
        }
        Gson gson = new Gson();
        String jsonObject = gson.toJson(postData);

        // With a method header the payload becomes {"data": "<json text>"}, so parameters, v and
        // method travel as one escaped string; without a method they stay top level.
        if (!TextUtils.isEmpty(method)) {
            postData.clear();
            postData.put("data", jsonObject);
        }
        Timber.d("-----------" + postData);
        try {
            String token = UserRepository.getToken(mContext);
            // The token sits beside data, outside the wrapped string, and is left out when empty.
            if (!TextUtils.isEmpty(token)){
                postData.put("token",token);
            }
            byte[] encrypt = RSAUtils.encrypt(new Gson().toJson(postData).getBytes());
            bodyBuilder.add("p", new String(Base64.encode(encrypt, Base64.NO_WRAP), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // If encryption fails the exception is only printed and the request goes out with an
            // empty form, without field p.
            e.printStackTrace();
        }


        // The original body is always replaced by the form built here and the method is always
        // POST, even for a request that had no form body.
        return chain.proceed(request.newBuilder()
                .addHeader("termId", com.weldefen.commons.util.DeviceUtil.getAndroidId(mContext))
                .addHeader("appVersion", DeviceUtil.appVersionName())
                .addHeader("appBuild", String.valueOf(DeviceUtil.appVersionCode()))
                .addHeader("platform", "android")
                .url(request.url().toString())
                .post(bodyBuilder.build()).build());
    }


    /**
     * Object text becomes a JsonElement so Gson nests it, array text is returned re-serialised as
     * a string, and anything else or unparseable text comes back unchanged. Example: {"a":1}
     * nests, [1,2] becomes "[1,2]", abc stays abc.
     */
    private Object parseJsonValue(String str) {

        if (str.startsWith("http")) {
            return str;
        }
        try {
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonElement element = parser.parse(str);  //创建JsonElement
            if (element.isJsonArray()) {

                return element.toString();
            } else if (element.isJsonObject()) {
                return element;
            } else {
                return str;
            }
        } catch (Exception e) {
            return str;
        }
    }

    private String bodyToString(final okhttp3.RequestBody request) {
        try {
            final okhttp3.RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
