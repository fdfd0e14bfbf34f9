/*
 * Checks that the gateway converter factory, built around a plain Gson, always yields an
 * ApiResponse instead of throwing. A meta block's success flag becomes code "success" or
 * "failure". An error code with a msg becomes failure carrying that msg. A body that is not JSON
 * becomes failure carrying the raw text. The convert helper asks the factory for a converter of
 * TYPE and feeds it a body typed application/json, as Retrofit would.
 */
package com.weldefen.nypay.framework;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldefen.model.api.response.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseConvertersTest {

    /**
     * The anonymous TypeToken subclass keeps the generic arguments, so the factory sees
     * ApiResponse of Map rather than the erased class.
     */
    private static final Type TYPE = new TypeToken<ApiResponse<Map<String, Object>>>() {}.getType();

    @SuppressWarnings("unchecked")
    private static ApiResponse<Map<String, Object>> convert(Converter.Factory factory, String body) throws Exception {
        // No annotations and a null Retrofit are passed, so these conversions must not depend on
        // either.
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(TYPE, new Annotation[0], null);
        return (ApiResponse<Map<String, Object>>) converter.convert(
                ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void readsTheGatewayShapesAndErrors() throws Exception {
        Converter.Factory gw = IGsonFactoryAppGw.create(new Gson());
        ApiResponse<Map<String, Object>> ok = convert(gw, "{\"meta\":{\"success\":true,\"msg\":\"\"},\"data\":{\"count\":5,\"memo\":null}}");
        assertEquals("success", ok.getCode());
        assertEquals("5", ok.getT().get("count"));   // numbers and nulls arrive as strings
        assertEquals("", ok.getT().get("memo"));

        // A false success flag gives failure, and the meta msg becomes the message.
        ApiResponse<Map<String, Object>> refused = convert(gw, "{\"meta\":{\"success\":false,\"msg\":\"余额不足\"},\"data\":{}}");
        assertEquals("failure", refused.getCode());
        assertEquals("余额不足", refused.getMsg());

        ApiResponse<Map<String, Object>> coded = convert(gw, "{\"errorcode\":\"1001\",\"msg\":\"参数错误\"}");
        assertEquals("failure", coded.getCode());
        assertEquals("参数错误", coded.getMsg());

        // A non-JSON body such as a bad-gateway page is not an exception here: its whole text
        // becomes the message.
        ApiResponse<Map<String, Object>> broken = convert(gw, "<html>502</html>");
        assertEquals("failure", broken.getCode());
        assertEquals("<html>502</html>", broken.getMsg());
    }
}
