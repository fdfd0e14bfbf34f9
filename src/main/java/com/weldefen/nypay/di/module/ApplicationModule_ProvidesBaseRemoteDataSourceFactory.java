/*
 * Supplies BaseDataSource by taking an ApiService from its Provider and passing it to the module's
 * remote base provider, rejecting a null result. create ties the module and provider together, and
 * the static proxy calls the module with a caller-supplied ApiService without any null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.BaseDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesBaseRemoteDataSourceFactory
    implements Factory<BaseDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesBaseRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BaseDataSource get() {
    // Order per call: fetch the ApiService, build a new data source through the module, then throw
    // NullPointerException with the message below if the module returned null; no instance is kept
    // between calls.
    return Preconditions.checkNotNull(
        module.providesBaseRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesBaseRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesBaseRemoteDataSource(ApiService)}. */
  public static BaseDataSource proxyProvidesBaseRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesBaseRemoteDataSource(apiService);
  }
}
