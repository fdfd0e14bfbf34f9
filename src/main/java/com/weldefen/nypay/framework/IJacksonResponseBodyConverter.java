/*
 * Retrofit converter that reshapes two reply formats into one envelope of returnCode,
 * returnMessage and returnObject before Jackson binds it to the target type. A data-and-meta reply
 * takes its code from meta.success, and an errorcode reply from errorcode being "0". Both map the
 * outcome to the strings "success" or "failure".
 */
package com.weldefen.nypay.framework;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

import timber.log.Timber;

final class IJacksonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final ObjectReader adapter;

    IJacksonResponseBodyConverter(ObjectReader adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        try {
            String result = value.string();
            ObjectMapper objectMapper = new ObjectMapper();
            Timber.d("服务端返回：" + result);
            Map<String, Object> netWorkMap = new HashMap<>();
            // Code and message default to empty strings when the reply matches neither format;
            // returnObject is then absent.
            netWorkMap.put("returnCode", "");
            netWorkMap.put("returnMessage", "");

            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data") && jsonObject.has("meta")) {
                netWorkMap.put("returnObject", objectMapper.readValue(jsonObject.optString("data"), Object.class));
                JSONObject meta = jsonObject.optJSONObject("meta");
                if (meta != null) {
                    netWorkMap.put("returnCode", meta.optBoolean("success") ? "success" : "failure");
                    netWorkMap.put("returnMessage", meta.optString("msg"));
                }
            }
            // Checked after the meta branch, so a reply with both ends with errorcode's values.
            // Data containing '{' is parsed as JSON, with "{}" becoming an empty string; other
            // data, including an array of plain values, stays text.
            if (jsonObject.has("errorcode")) {
                if (jsonObject.has("data")){
                    if (jsonObject.optString("data").contains("{")){
                        if ("{}".equals(jsonObject.optString("data"))) {
                            netWorkMap.put("returnObject", "");
                        } else {
                            netWorkMap.put("returnObject", objectMapper.readValue(jsonObject.optString("data"), Object.class));
                        }
                    }else{
                        netWorkMap.put("returnObject",  jsonObject.optString("data"));
                    }

                }
                netWorkMap.put("returnCode",  jsonObject.optString("errorcode").equals("0") ? "success" : "failure");
                netWorkMap.put("returnMessage",  jsonObject.optString("msg"));
            }
            String json = objectMapper.writeValueAsString(netWorkMap);
            return adapter.readValue(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not a JSON object falls back to reading an empty string, so the
            // adapter's behaviour on empty input decides the result.
            return adapter.readValue("");
        } finally {
            value.close();
        }
    }
}
