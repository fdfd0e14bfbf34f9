/*
 * Supplies CouponDataSource by fetching an ApiService from its Provider and handing it to the
 * module's remote coupon provider, then rejecting a null result. create builds the supplier from
 * the module and provider; the static proxy calls the module with a supplied ApiService and
 * performs no check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.contract.CouponDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesCouponRemoteDataSourceFactory
    implements Factory<CouponDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesCouponRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CouponDataSource get() {
    // The provider is queried on every call before the module method runs, and the module returns
    // a newly constructed source each time; only that return value is tested, and null raises
    // NullPointerException with the text below.
    return Preconditions.checkNotNull(
        module.providesCouponRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CouponDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesCouponRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesCouponRemoteDataSource(ApiService)}. */
  public static CouponDataSource proxyProvidesCouponRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesCouponRemoteDataSource(apiService);
  }
}
