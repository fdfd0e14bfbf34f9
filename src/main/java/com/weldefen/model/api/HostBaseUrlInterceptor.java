/*
 * Rewrites every outgoing OkHttp request to whichever server ApiGenerator holds at that moment.
 * Path and query stay as they were, and nothing is cached, so changing the server takes effect on
 * the next request.
 */
package com.weldefen.model.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the server currently set in {@link ApiGenerator} (scheme, host and port),
 * so a client built before the server was changed follows the new address; the path stays.
 */
public class HostBaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The server is parsed on every call. HttpUrl.get throws IllegalArgumentException if the
        // stored value is not a valid http or https URL.
        HttpUrl host = HttpUrl.get(ApiGenerator.getServer());
        HttpUrl url = request.url().newBuilder()
                .scheme(host.scheme())
                .host(host.host())
                .port(host.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
