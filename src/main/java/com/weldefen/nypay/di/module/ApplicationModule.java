/*
 * Builds the application-wide object graph from the Context passed at construction: default shared
 * preferences, local user and bank stores, a Gson instance, and remote data sources for each
 * feature area. Networking objects are taken from the HttpConfig and HttpConfigAppGw singletons
 * rather than built here. Each remote source receives the ApiService binding plus the same
 * Context. Every provider is @Singleton, so a component built with this module hands out one
 * instance of each type for its lifetime. The module must be constructed before the component,
 * because every provider except the networking and Gson ones reads mContext.
 */
package com.weldefen.nypay.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.BankDataSource;
import com.weldefen.model.data.contract.BaseDataSource;
import com.weldefen.model.data.contract.BossDataSource;
import com.weldefen.model.data.contract.CouponDataSource;
import com.weldefen.model.data.contract.FareDataSource;
import com.weldefen.model.data.contract.HomeDataSource;
import com.weldefen.model.data.contract.OrderDataSource;
import com.weldefen.model.data.contract.ProductDataSource;
import com.weldefen.model.data.contract.TransDataSource;
import com.weldefen.model.data.contract.UserDataSource;
import com.weldefen.model.data.local.BankLocalDataSource;
import com.weldefen.model.data.local.UserLocalDataSource;
import com.weldefen.model.data.remote.BankRemoteDataSource;
import com.weldefen.model.data.remote.BaseRemoteDataSource;
import com.weldefen.model.data.remote.BossRemoteDataSource;
import com.weldefen.model.data.remote.CouponRemoteDataSource;
import com.weldefen.model.data.remote.FareRemoteDataSource;
import com.weldefen.model.data.remote.HomeRemoteDataSource;
import com.weldefen.model.data.remote.OrderRemoteDataSource;
import com.weldefen.model.data.remote.ProductRemoteDataSource;
import com.weldefen.model.data.remote.TransRemoteDataSource;
import com.weldefen.model.data.remote.UserRemoteDataSource;
import com.weldefen.model.di.Remote;
import com.weldefen.nypay.http.HttpConfig;
import com.weldefen.nypay.http.HttpConfigAppGw;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@dagger.Module
public class ApplicationModule  {

    /**
     * Set once in the constructor and handed unchanged to the preferences lookup and to each local
     * and remote data source.
     */
    private final Context mContext;

    public ApplicationModule(Context mContext) {
        this.mContext = mContext;
    }

    @Provides
    @Singleton
    Context providesContext() {
        // Returns the same object given to the constructor; provideOkHttpClient declares it as its
        // input.
        return mContext;
    }

    //获取默认的SharedPreference
    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences() {
        // Reads the package's default preferences file through the held Context, so every injected
        // SharedPreferences points at that one file.
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Provides
    @Singleton
    UserDataSource.LocalSource providesUserLocalDataSource() {
        // Built only from the Context; its type is the nested LocalSource, so it is a separate
        // binding from the @Remote UserDataSource below.
        return new UserLocalDataSource(mContext);
    }

    //"apiService" 这里传递了 retrofit 网络服务层接口客户端 ,可以进行网络服务的请求

    @Remote @Provides
    @Singleton
    UserDataSource providesUserRemoteDataSource(ApiService apiService) {
        return new UserRemoteDataSource(mContext, apiService);
    }


    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(Context context) {
        // Returns the client already held by HttpConfig.INSTANCE, so timeouts, interceptors and
        // other settings are changed in HttpConfig, not here.
        return HttpConfig.INSTANCE.getOkhttpClient();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Taken from the same HttpConfig holder as the client above.
        return HttpConfig.INSTANCE.getRetrofit();
    }

    @Provides
    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        // Comes from HttpConfigAppGw.INSTANCE, a different holder from the HttpConfig used for the
        // client and Retrofit; every @Remote data source in this module receives this one
        // instance.
        return HttpConfigAppGw.INSTANCE.getApiService();
    }


    @Provides
    @Singleton
    Gson provideGson() {
        // Default Gson settings; type adapters or naming policies added to this builder reach
        // every class that injects Gson.
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }


    @Remote @Provides
    @Singleton
    HomeDataSource providesHomeRemoteDataSource(ApiService apiService) {
        // The @Remote providers from here down share one pattern: a new data source built from the
        // held Context and the shared ApiService, created once per component because of
        // @Singleton.
        return new HomeRemoteDataSource(mContext, apiService);
    }

    @Remote @Provides
    @Singleton
    OrderDataSource providesOrderRemoteDataSource(ApiService apiService) {
        return new OrderRemoteDataSource(mContext, apiService);
    }

    @Remote @Provides
    @Singleton
    CouponDataSource providesCouponRemoteDataSource(ApiService apiService) {
        return new CouponRemoteDataSource(mContext, apiService);
    }

    @Remote @Provides
    @Singleton
    BankDataSource providesBankRemoteDataSource(ApiService apiService) {
        return new BankRemoteDataSource(mContext, apiService);
    }

    @Remote @Provides
    @Singleton
    BaseDataSource providesBaseRemoteDataSource(ApiService apiService) {
        return new BaseRemoteDataSource(mContext, apiService);
    }

    @Remote  @Provides
    @Singleton
    TransDataSource providesTransRemoteDataSource(ApiService apiService) {
        return new TransRemoteDataSource(mContext, apiService);
    }

    @Remote  @Provides
    @Singleton
    BossDataSource providesBossRemoteDataSource(ApiService apiService) {
        return new BossRemoteDataSource(mContext, apiService);
    }

    @Remote @Provides
    @Singleton
    ProductDataSource providesProductRemoteDataSource(ApiService apiService) {
        return new ProductRemoteDataSource(mContext, apiService);
    }

    @Remote @Provides
    @Singleton
    FareDataSource providesFareRemoteDataSource(ApiService apiService) {
        return new FareRemoteDataSource(mContext, apiService);
    }

    @Provides
    @Singleton
    BankDataSource.LocalSource providesBankLocalDataSource() {
        // Bound as BankDataSource.LocalSource, separate from the @Remote BankDataSource binding,
        // and built from the Context alone.
        return new BankLocalDataSource(mContext);
    }




}
