/*
 * An OkHttp interceptor, kept as one shared instance, that adds the stored user token to each
 * outgoing request as the X-USERTOKEN header.
 */
package com.weldefen.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.weldefen.model.data.UserRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSelectionInterceptor implements Interceptor {

    private final Context mContext;
    private static HostSelectionInterceptor INSTANCE;

    /**
     * Creates an {@link Interceptor} that adds the stored user token header to each request.
     *
     * @param context calling context
     */
    private HostSelectionInterceptor(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept, and later calls get the same instance whatever
     * they pass; synchronized makes concurrent first calls create just one.
     */
    public static synchronized HostSelectionInterceptor getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new HostSelectionInterceptor(context);
        }
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Looks the token up again on each request instead of keeping it here.
        String token = UserRepository.getToken(mContext);
        // With a null or empty token the request goes on unchanged. header() replaces any
        // X-USERTOKEN value already on the request.
        if (!TextUtils.isEmpty(token)) {
            original = original.newBuilder()
                    .header("X-USERTOKEN", token)
                    .build();
        }

        return chain.proceed(original);
    }
}
