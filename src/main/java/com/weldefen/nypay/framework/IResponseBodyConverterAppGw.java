/*
 * Retrofit converter that normalises gateway replies into a returnCode, returnMessage and
 * returnObject envelope for the target type adapter. Before parsing, unsigned integers and nulls
 * in the raw text become strings. Three reply formats are then recognised by their keys, and a
 * later format overwrites an earlier one when keys overlap.
 */
package com.weldefen.nypay.framework;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

import timber.log.Timber;

public class IResponseBodyConverterAppGw<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    IResponseBodyConverterAppGw(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String result = value.string();
        Timber.d("服务端返回#" + result);
        /**
         * 用正则将 :0, :1, :2 以及 :0} :1}  :2}形式转换为 :"0", :"1", :"2" :"0"} :"1"} :"2"}
         */
        String regex = "\":(\\d+)([,}])";
        String replacement = "\":\"$1\"$2";
        // Only whole unsigned integers right after a quote and colon, followed by ',' or '}',
        // match; decimals, negatives, numbers inside arrays and values with a space after the
        // colon are left as they are.
        result = result.replaceAll(regex, replacement);
        result = result.replaceAll(":null", ":\"\"");
        Map<String, Object> netWorkMap = new HashMap<>();
        netWorkMap.put("returnCode", "");
        netWorkMap.put("returnMessage", "");
        // returnObject defaults to an empty map, so a reply in no known format still yields an
        // object.
        netWorkMap.put("returnObject", new HashMap<>());

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data") && jsonObject.has("meta")) {
                Gson gson = new Gson();
                Object object = gson.fromJson(jsonObject.optString("data"), Object.class);
                netWorkMap.put("returnObject", object);
                JSONObject meta = jsonObject.optJSONObject("meta");
                if (meta != null) {
                    netWorkMap.put("returnCode", meta.optBoolean("success") ? "success" : "failure");
                    netWorkMap.put("returnMessage", meta.optString("msg"));
                }
            }
            if (jsonObject.has("errorcode")) {
                if (jsonObject.has("data")) {
                    // Data containing '{' or ']' is parsed as JSON; other data is kept as text.
                    if (jsonObject.optString("data").contains("{") || jsonObject.optString("data").contains("]")) {
                        Gson gson = new Gson();
                        Object object = gson.fromJson(jsonObject.optString("data"), Object.class);
                        netWorkMap.put("returnObject", object);
                    } else {
                        netWorkMap.put("returnObject", jsonObject.optString("data"));
                    }

                }
                netWorkMap.put("returnCode", jsonObject.optString("errorcode").equals("0") ? "success" : "failure");
                netWorkMap.put("returnMessage", jsonObject.optString("msg"));
            }
            // A status-and-info reply takes its object from geocodes and counts status "1" as
            // success.
            if (jsonObject.has("status") && jsonObject.has("info")) {
                Gson gson = new Gson();
                Object object = gson.fromJson(jsonObject.optString("geocodes"), Object.class);
                netWorkMap.put("returnObject", object);
                netWorkMap.put("returnCode", jsonObject.optString("status").equals("1") ? "success" : "failure");
                netWorkMap.put("returnMessage", jsonObject.optString("info"));
            }

        } catch (Exception e) {
            // On a parse failure the rewritten raw text becomes the message and the code is
            // failure.
            netWorkMap.put("returnCode", "failure");
            netWorkMap.put("returnMessage", result);
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String s = gson.toJson(netWorkMap);

        return adapter.fromJson(s);
    }

}
