/*
 * Supplies ProductDataSource by retrieving an ApiService from its Provider and handing it to the
 * module's remote product provider, then rejecting a null result. create joins the module and
 * provider into this supplier; the static proxy calls the module with a caller-given ApiService
 * and applies no null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.ProductDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesProductRemoteDataSourceFactory
    implements Factory<ProductDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesProductRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductDataSource get() {
    // Each call first asks the provider for the ApiService, then lets the module build a new
    // product source; no instance survives between calls, and a null return leads to
    // NullPointerException with the message shown below.
    return Preconditions.checkNotNull(
        module.providesProductRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesProductRemoteDataSourceFactory(
        module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesProductRemoteDataSource(ApiService)}. */
  public static ProductDataSource proxyProvidesProductRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesProductRemoteDataSource(apiService);
  }
}
