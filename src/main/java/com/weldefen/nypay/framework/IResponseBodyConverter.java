/*
 * Retrofit converter for replies whose returnObject field is DES encrypted. It copies returnCode
 * and returnMessage, then decrypts returnObject with DESUtil.PASSWORD. The plain text is parsed
 * with Gson, and the envelope is rebuilt for the target type adapter.
 */
package com.weldefen.nypay.framework;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.weldefen.model.util.DESUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

import timber.log.Timber;

public class IResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    IResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String result = value.string();
        Timber.d("#解密前#" + result);
        Map<String, Object> netWorkMap = new HashMap<>();
        try {
            // An empty reply becomes an envelope of empty strings instead of a parse error.
            if (TextUtils.isEmpty(result)) {
                netWorkMap.put("returnCode", "");
                netWorkMap.put("returnMessage", "");
                netWorkMap.put("returnObject", "");
            } else {
                JSONObject jsonObject = new JSONObject(result);
                netWorkMap.put("returnCode", jsonObject.optString("returnCode"));
                netWorkMap.put("returnMessage", jsonObject.optString("returnMessage"));
                if (jsonObject.has("returnObject")) {
                    String resultDec = DESUtil.decrypt(jsonObject.optString("returnObject"), DESUtil.PASSWORD);
                    Gson gson = new Gson();
                    Object object = gson.fromJson(resultDec, Object.class);
                    netWorkMap.put("returnObject", object);
                }
            }
        } catch (Exception e) {
            // A failure in JSON parsing, decryption or Gson is only printed; the map keeps what
            // was filled before it, so a bad returnObject yields code and message without an
            // object.
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String s = gson.toJson(netWorkMap);
        Timber.d("#解密后#" + new Gson().toJson(netWorkMap));
        return adapter.fromJson(s);
    }

}
