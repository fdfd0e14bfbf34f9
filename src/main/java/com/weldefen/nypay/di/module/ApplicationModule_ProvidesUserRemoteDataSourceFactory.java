/*
 * Supplies the remote UserDataSource by taking an ApiService from its Provider and passing it to
 * the module's remote user provider, then checking the result. create pairs the module with the
 * provider, and the static proxy uses a caller-supplied ApiService and returns the result
 * unchecked.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUserRemoteDataSourceFactory
    implements Factory<UserDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesUserRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserDataSource get() {
    // Each call resolves the ApiService before the module builds a fresh user source, so repeated
    // calls give distinct objects; only the returned source is tested, and null raises
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesUserRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesUserRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesUserRemoteDataSource(ApiService)}. */
  public static UserDataSource proxyProvidesUserRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesUserRemoteDataSource(apiService);
  }
}
