/*
 * Returns a fresh, unbuilt OkHttpClient.Builder with an SSLContext set up from the default
 * TrustManagerFactory's managers. Timeouts and build are left to the caller.
 */
package com.weldefen.model.util;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Client builder whose TLS trusts the platform's certificate authorities.
 */
public class HttpsUtil {

    public OkHttpClient.Builder getTrusClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default certificate store.
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, managers, null);
            // OkHttp needs the X509TrustManager along with the socket factory; the cast takes the
            // first manager the default factory returns.
            builder.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) managers[0]);
        } catch (Exception e) {
            // On any failure the builder comes back without the custom SSL setup, so OkHttp's own
            // TLS defaults apply.
            e.printStackTrace();
        }
        return builder;
    }
}
