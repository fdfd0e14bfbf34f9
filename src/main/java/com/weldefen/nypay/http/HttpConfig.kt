/*
 * Builds one shared OkHttpClient, one Retrofit on top of it and one ApiService proxy from that
 * Retrofit, each on first read and then cached in its property's backing field. Reading apiService
 * pulls retrofit, which pulls okhttpClient, so the chain builds itself in order. The interceptors
 * take the application instance as their context, which is read only when a getter first runs,
 * after the object's initializer has set it. Assigning null to a property makes its next read
 * build it again, but objects already built from it keep the old one.
 */
package com.weldefen.nypay.http

import com.google.gson.GsonBuilder
import com.weldefen.model.api.ApiConfig
import com.weldefen.model.api.ApiGenerator
import com.weldefen.model.api.ApiService
import com.weldefen.model.api.HostBaseUrlInterceptor
import com.weldefen.model.util.HttpsUtil
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.framework.IAuthResponseInterceptor
import com.weldefen.nypay.framework.IGsonFactory
import com.weldefen.nypay.framework.IRequestBodyInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object HttpConfig {

    /**
     * The interceptors are called in the order added: auth response handling, request body
     * handling, host base URL, then logging at level NONE. Connection failures are not retried,
     * and connecting and reading each time out after 60 seconds.
     */
    var okhttpClient: OkHttpClient? = null
        get() {
            if (field == null) {
                // Log信息拦截器
                val loggingInterceptor = HttpLoggingInterceptor()
                //打印信息级别
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

                val okHttpClient = HttpsUtil().getTrusClient(context)
                // Develop builds start from a fresh builder. Other builds start from the builder
                // that HttpsUtil returns, so its settings are kept and the same interceptors and
                // timeouts are added on top.
                val okHttpClientBuilder = if (ApiConfig.isDevelop()) {
                    OkHttpClient.Builder()
                } else {
                    okHttpClient
                }
                field = okHttpClientBuilder
                        .addInterceptor(IAuthResponseInterceptor(context))
                        .addInterceptor(IRequestBodyInterceptor(context))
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
                val baseUrl = ApiGenerator.BASE_URL
                val requester = Retrofit.Builder().baseUrl(baseUrl)
                        .addConverterFactory(IGsonFactory.create(GsonBuilder().create()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                        .client(okhttpClient)
                        .build()
                field = requester
            }
            return field
        }

    var apiService: ApiService? = null
        get() {
            if (field == null) {
                field = retrofit?.create(ApiService::class.java)
            }
            return field
        }

}
