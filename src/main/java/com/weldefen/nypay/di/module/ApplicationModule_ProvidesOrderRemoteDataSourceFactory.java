/*
 * Supplies OrderDataSource by taking an ApiService from its Provider and passing it to the
 * module's remote order provider, throwing if the result is null. create makes the supplier from
 * the module and provider, while the static proxy calls the module with a given ApiService and
 * leaves the result unchecked.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.OrderDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesOrderRemoteDataSourceFactory
    implements Factory<OrderDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesOrderRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OrderDataSource get() {
    // Every get resolves the ApiService first, then receives a newly built source from the module,
    // so separate calls produce separate objects; the null test applies only to the returned
    // source, never to the service itself.
    return Preconditions.checkNotNull(
        module.providesOrderRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesOrderRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesOrderRemoteDataSource(ApiService)}. */
  public static OrderDataSource proxyProvidesOrderRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesOrderRemoteDataSource(apiService);
  }
}
