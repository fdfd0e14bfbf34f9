/*
 * Supplies HomeDataSource by obtaining an ApiService from its Provider and handing it to the
 * module's remote home provider, then checking the result. create assembles the supplier from the
 * module and provider; the static proxy passes a caller's ApiService straight through with no null
 * check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.HomeDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesHomeRemoteDataSourceFactory
    implements Factory<HomeDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesHomeRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomeDataSource get() {
    // The service comes from the provider on each call, before the module constructs a new home
    // source; nothing is stored here, and a null module result throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesHomeRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesHomeRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesHomeRemoteDataSource(ApiService)}. */
  public static HomeDataSource proxyProvidesHomeRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesHomeRemoteDataSource(apiService);
  }
}
