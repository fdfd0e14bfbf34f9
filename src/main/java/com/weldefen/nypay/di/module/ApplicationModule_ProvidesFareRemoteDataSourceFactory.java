/*
 * Supplies FareDataSource by getting an ApiService from its Provider and passing it to the
 * module's remote fare provider, guarding against a null result. create combines the module and
 * provider into this supplier; the static proxy takes an ApiService directly and skips the null
 * guard.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.FareDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesFareRemoteDataSourceFactory
    implements Factory<FareDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesFareRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FareDataSource get() {
    // Per call the ApiService is resolved, a fresh source is built by the module, and a null
    // source throws NullPointerException; calling get twice therefore gives two distinct
    // FareDataSource objects.
    return Preconditions.checkNotNull(
        module.providesFareRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FareDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesFareRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesFareRemoteDataSource(ApiService)}. */
  public static FareDataSource proxyProvidesFareRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesFareRemoteDataSource(apiService);
  }
}
