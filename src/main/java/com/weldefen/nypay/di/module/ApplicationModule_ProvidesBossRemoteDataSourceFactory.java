/*
 * Supplies BossDataSource by drawing an ApiService from its Provider and passing it to the
 * module's remote boss provider, with a null check on what comes back. create wires the module and
 * provider; the static proxy uses a given ApiService and returns the module's value unchecked.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.BossDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesBossRemoteDataSourceFactory
    implements Factory<BossDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesBossRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BossDataSource get() {
    // Each get asks the provider for the service first and then has the module construct a new
    // source, so repeated calls never return the same object from here; a null source ends in
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesBossRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BossDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesBossRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesBossRemoteDataSource(ApiService)}. */
  public static BossDataSource proxyProvidesBossRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesBossRemoteDataSource(apiService);
  }
}
