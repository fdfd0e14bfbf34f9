/*
 * Only the reply side changes: request bodies still come from IGsonFactory's converter, while each
 * reply's TypeAdapter goes to IResponseBodyConverterAppGw. The constructor is private and the
 * class final, so create(), which rejects a null Gson, is the only way to get one.
 */
package com.weldefen.nypay.framework;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * IGsonFactory whose responses go through IResponseBodyConverterAppGw (the app gateway's shapes).
 */
public final class IGsonFactoryAppGw extends IGsonFactory {

    public static IGsonFactoryAppGw create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new IGsonFactoryAppGw(gson);
    }

    private IGsonFactoryAppGw(Gson gson) {
        super(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new IResponseBodyConverterAppGw<>(gson, adapter);
    }
}
