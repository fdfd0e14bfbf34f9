/*
 * Declares the application-wide Dagger graph, built from ApplicationModule and marked @Singleton.
 * It exposes the networking objects, SharedPreferences and repositories as provision methods.
 * Components that list it as a dependency, such as BankComponent, can reach these objects only
 * through these methods. DaggerApplicationComponent implements it.
 */
package com.weldefen.nypay.di.component;

import android.content.SharedPreferences;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.BossRepository;
import com.weldefen.model.data.CouponRepository;
import com.weldefen.model.data.FareRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.data.ProductRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.di.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Component(modules = ApplicationModule.class)
@Singleton
public interface ApplicationComponent {

    //expose the repository and service to child component
    OkHttpClient getOkHttp();

    ApiService getApiService();

    SharedPreferences getSharedPreferences();

    Retrofit getRetrofit();

    /**
     * In DaggerApplicationComponent each repository getter builds a new repository on every call.
     * The OkHttpClient, Retrofit, ApiService and SharedPreferences getters return one cached
     * instance per component.
     */
    UserRepository getUserRepository();

    HomeRepository getHomeRepository();

    OrderRepository getOrderRepository();

    CouponRepository getCouponRepository();

    BaseRepository getBaseRepository();

    BankRepository getBankRepository();

    TransRepository getTransepository();

    BossRepository getBossRepository();

    FareRepository getFareRepository();

    ProductRepository getProductRepository();

}
