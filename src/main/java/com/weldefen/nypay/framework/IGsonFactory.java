/*
 * Plugs the app's Gson into Retrofit. For any declared type it looks up the Gson TypeAdapter,
 * wraps it in IResponseBodyConverter for replies and uses it directly to write JSON request
 * bodies. It never returns null, so once it comes first among the converter factories, Retrofit
 * uses it for every type it asks about.
 */
package com.weldefen.nypay.framework;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter factory whose responses go through IResponseBodyConverter; request bodies are
 * plain Gson JSON.
 */
public class IGsonFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    protected final Gson gson;

    public static IGsonFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new IGsonFactory(gson);
    }

    /**
     * The constructor is package-private so IGsonFactoryAppGw can extend the class while everyone
     * else goes through create().
     */
    IGsonFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new IResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> toBody(adapter, value);
    }

    @SuppressWarnings("unchecked")
    private <T> RequestBody toBody(TypeAdapter<T> adapter, Object value) throws IOException {
        // JSON is written as UTF-8 into an in-memory okio Buffer. Closing the writer flushes its
        // pending characters into the buffer, so the close must come before readByteString or the
        // body would come out short.
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        adapter.toJson(writer, (T) value);
        writer.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
