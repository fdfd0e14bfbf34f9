/*
 * Builds singleton networking objects for Dagger in a chain: the stored Context feeds the
 * OkHttpClient, which backs the Retrofit instance, which creates the ApiService implementation.
 * Dagger passes each provider's single result into the next by parameter type. The client turns
 * off connection retry and uses 60-second connect and read timeouts.
 */
package com.weldefen.nypay.di.module;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.weldefen.model.api.ApiConfig;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.ApiService;
import com.weldefen.model.util.HttpsUtil;
import com.weldefen.nypay.framework.IAuthResponseInterceptor;
import com.weldefen.nypay.framework.IGsonFactory;
import com.weldefen.nypay.framework.IRequestBodyInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求服务模块, 模块提供服务
 * 提供单例retrofit; 提供单例okhttp; 提供单例api
 */
@Module
public class NetModule {
    private final Context mContext;

    public NetModule(Context context) {
        this.mContext = context;
    }

    @Provides
    @Singleton
    Context providesContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(Context context) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor passes calls through without writing any log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new HttpsUtil().getTrusClient(context);
        // In a develop build the builder from getTrusClient is replaced by a plain
        // OkHttpClient.Builder, so only the settings below apply.
        if (ApiConfig.isDevelop()) {
            builder = new OkHttpClient.Builder();
        }
        // Interceptors run in the order added, so IAuthResponseInterceptor sees each request first
        // and the logging interceptor runs last before the network.
        builder.addInterceptor(new IAuthResponseInterceptor(context))
                .addInterceptor(new IRequestBodyInterceptor(context))
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(false);
        builder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS);

        return builder.build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Retrofit requires BASE_URL to end with a slash; RxJava2CallAdapterFactory.create() sets
        // no scheduler, so calls run on the subscribing thread.
        return new Retrofit.Builder()
                .baseUrl(ApiGenerator.BASE_URL)
                .addConverterFactory(IGsonFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
