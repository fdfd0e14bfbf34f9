/*
 * Supplies BankDataSource by pulling an ApiService from the given Provider and handing it to the
 * module's remote bank provider, then checking the result for null. create pairs the module with
 * the provider; the static proxy takes an ApiService directly and skips the null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.BankDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesBankRemoteDataSourceFactory
    implements Factory<BankDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesBankRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BankDataSource get() {
    // The ApiService is fetched before the module call on every get, and the module builds a fresh
    // data source each time, so two calls yield two objects; only the returned source is
    // null-checked, not the service.
    return Preconditions.checkNotNull(
        module.providesBankRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BankDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesBankRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesBankRemoteDataSource(ApiService)}. */
  public static BankDataSource proxyProvidesBankRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesBankRemoteDataSource(apiService);
  }
}
