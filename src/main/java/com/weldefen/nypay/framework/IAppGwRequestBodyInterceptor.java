/*
 * OkHttp interceptor that rewrites an outgoing request into a JSON POST. Unless isNeedHandle is
 * "0", it gathers the URL query and optional token and method values as key=value text. paramToMap
 * and Gson turn that text into a flat JSON object. The JSON is sent as is when isNeedEncrypt is
 * "0", otherwise inside a signed and encrypted envelope. The query is stripped from the URL,
 * device and app headers are added, and the new body replaces any original one.
 */
package com.weldefen.nypay.framework;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.utils.DeviceUtil;
import com.weldefen.nypay.utils.RSAHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

public class IAppGwRequestBodyInterceptor implements Interceptor {

    private Context mContext;

    public IAppGwRequestBodyInterceptor(Context context) {
        this.mContext = context;
    }

    /**
     * Splits on '&', then on the first '=' only, so values may contain '='; a pair without '='
     * maps to an empty string and a repeated key keeps its last value. Example: "a=1&b=x=y&c"
     * gives {a=1, b=x=y, c=""}, and empty input gives {"":""}.
     */
    public Map<String, String> paramToMap(String param) {
        String[] params = param.split("&");
        Map<String, String> result = new HashMap<>();
        for (String param1 : params) {
            String[] p = param1.split("=", 2);
            if (p.length == 2) {
                result.put(p[0], p[1]);
            } else {
                result.put(p[0], "");
            }
        }
        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl originalHttpUrl = originalRequest.url();
        String isNeedToken = originalRequest.header("isNeedToken");
        String isNeedHandle = originalRequest.header("isNeedHandle");
        String isNeedEncrypt = originalRequest.header("isNeedEncrypt");
        // Only the value "0" skips rewriting; an absent header takes the gateway path.
        if ("0".equals(isNeedHandle)) {
            return chain.proceed(originalRequest);
        } else {
            String method = originalRequest.header("method");
            StringBuilder body = new StringBuilder();
            String url = originalHttpUrl.url().toString();
            Timber.e("原始url：" + url);
            if (!TextUtils.isEmpty(originalHttpUrl.query())) {
                // Token and method are appended after the query, so if the query already holds
                // those keys the appended values win in paramToMap.
                url = url.split("\\?")[0];
                body.append(originalHttpUrl.query());
                if ("1".equals(isNeedToken)) {
                    body.append("&" + "token" + "=");
                    body.append(UserRepository.getToken(mContext));
                }
                if (!TextUtils.isEmpty(method)) {
                    body.append("&" + "method" + "=");
                    body.append(method);
                }
                String s = new Gson().toJson(paramToMap(body.toString()));
                body.delete(0, body.length());
                body.append(s);
            } else {
                // Without a query the pairs are joined by '&' only when both exist; with neither
                // the text is empty and becomes {"":""}.
                if ("1".equals(isNeedToken) && !TextUtils.isEmpty(method)) {
                    body.append("token=");
                    body.append(UserRepository.getToken(mContext));
                    body.append("&");
                    body.append("method=");
                    body.append(method);
                } else {
                    if ("1".equals(isNeedToken)) {
                        body.append("token=");
                        body.append(UserRepository.getToken(mContext));
                    }
                    if (!TextUtils.isEmpty(method)) {
                        body.append("method=");
                        body.append(method);
                    }
                }
                String s = new Gson().toJson(paramToMap(body.toString()));
                body.delete(0, body.length());
                body.append(s);
            }
            // keep the token out of the log
            String logToken = UserRepository.getToken(mContext);
            Timber.e("请求参数：" + (TextUtils.isEmpty(logToken) ? body.toString() : body.toString().replace(logToken, "***")));

            RequestBody formBody;
            // Only "0" sends plain JSON; an absent header selects the envelope.
            if ("0".equals(isNeedEncrypt)) {
                formBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body.toString());

            } else {
                // getBytes uses the platform default charset; the Base64 text is both signed and
                // encrypted, and the server receives only channel, sign and message fields instead
                // of the parameters.
                String base64Body = EncodeUtil.base64Encode2String(body.toString().getBytes());
                RSAHelper rsaHelper = new RSAHelper();
                rsaHelper.initKey(2048);
                String sign1 = rsaHelper.sign(base64Body);
                String a = rsaHelper.encrypt(base64Body);
                Map<String, String> map = new HashMap<>();
                map.put("channel", "590000000000000");
                map.put("sign", sign1);
                map.put("message", a);
                String s = new Gson().toJson(map);
                formBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
            }
            /* 请求定制：添加请求头 */
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // Headers are added, not set, and newBuilder keeps the original ones, so the marker
            // headers isNeedToken, isNeedHandle, isNeedEncrypt and method are still sent.
            requestBuilder.addHeader("termId", com.weldefen.commons.util.DeviceUtil.getAndroidId(mContext));
            requestBuilder.addHeader("appVersion", DeviceUtil.appVersionName());
            requestBuilder.addHeader("appBuild", String.valueOf(DeviceUtil.appVersionCode()));
            requestBuilder.addHeader("platform", "android");
            // A null token is sent as an empty value, so the token header is always present on
            // this path.
            if (UserRepository.getToken(mContext) != null) {
                requestBuilder.addHeader("token", UserRepository.getToken(mContext));
            } else {
                requestBuilder.addHeader("token", "");
            }

            return chain.proceed(requestBuilder.url(url).post(formBody).build());
        }
    }
}
