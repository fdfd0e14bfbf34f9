/*
 * Supplies TransDataSource by pulling an ApiService from its Provider and passing it to the
 * module's remote trans provider, with a null check on the result. create builds the supplier from
 * the module and provider; the static proxy calls the module with a supplied ApiService and does
 * no check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.TransDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesTransRemoteDataSourceFactory
    implements Factory<TransDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesTransRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TransDataSource get() {
    // The ApiService is fetched on every call before the module runs, and the module returns a new
    // trans source each time, so two calls produce two objects; a null source throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesTransRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesTransRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesTransRemoteDataSource(ApiService)}. */
  public static TransDataSource proxyProvidesTransRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesTransRemoteDataSource(apiService);
  }
}
