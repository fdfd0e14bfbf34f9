/*
 * Builds on first read a client, a Retrofit and an ApiService for ApiGenerator.APP_GW_BASE_URL.
 * Reading apiService pulls retrofit, which pulls okhttpClient. Unlike HttpConfig, the client
 * always starts from a plain OkHttpClient builder. Requests pass through the app gateway request
 * body interceptor, and responses are converted by the app gateway Gson factory.
 */
package com.weldefen.nypay.http

import com.google.gson.GsonBuilder
import com.weldefen.model.api.ApiGenerator
import com.weldefen.model.api.ApiService
import com.weldefen.model.api.HostBaseUrlInterceptor
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.framework.IAppGwRequestBodyInterceptor
import com.weldefen.nypay.framework.IAuthResponseInterceptor
import com.weldefen.nypay.framework.IGsonFactoryAppGw

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object HttpConfigAppGw {

    var okhttpClient: OkHttpClient? = null
        get() {
            if (field == null) {
                // Log信息拦截器
                val loggingInterceptor = HttpLoggingInterceptor()
                //打印信息级别
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                // The order matches the other client: auth response, app gateway request body,
                // host base URL, then logging. Connection failures are not retried, and connect
                // and read each time out after 60 seconds.
                field = OkHttpClient.Builder()
                        .addInterceptor(IAuthResponseInterceptor(context))
                        .addInterceptor(IAppGwRequestBodyInterceptor(context))
                        .addInterceptor(HostBaseUrlInterceptor())
                        .addInterceptor(loggingInterceptor)
                        .retryOnConnectionFailure(false)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .build()
            }
            return field
        }

    private var context = NYApplication.getInstance()
    var retrofit: Retrofit? = null
        get() {
            if (field == null) {
                val baseUrl = ApiGenerator.APP_GW_BASE_URL
                val requester = Retrofit.Builder().baseUrl(baseUrl)
                        .addConverterFactory(IGsonFactoryAppGw.create(GsonBuilder().create()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                        .client(okhttpClient)
                        .build()
                field = requester
            }
            return field
        }

    /**
     * The JvmName lets Java call apiService() without clashing with getApiService() below. The !!
     * gives callers a non-null type over the cached proxy.
     */
    @get:JvmName("apiService")
    val apiService: ApiService get() = getApiService()!!

    private var service: ApiService? = null
    /**
     * Caches the proxy in the private service field. No setter exposes that field, so the proxy is
     * built once for the object's lifetime.
     */
    fun getApiService(): ApiService? {
            if (service == null) {
                service = retrofit?.create(ApiService::class.java)
            }
            return service
        }

}
