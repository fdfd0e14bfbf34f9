/*
 * Dagger factory for ApiService: each get() asks retrofitProvider for a Retrofit and passes it to
 * the module's provideApiService, which puts it at the end of the Context, OkHttpClient, Retrofit
 * chain formed by this package's factories. It caches nothing itself, so any reuse comes from how
 * the provider around it is scoped.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.api.ApiService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideApiServiceFactory(ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // If the module returns null, it fails here with a NullPointerException instead of reaching an
    // injection site.
    return Preconditions.checkNotNull(
        module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApplicationModule#provideApiService(Retrofit)}. */
  public static ApiService proxyProvideApiService(ApplicationModule instance, Retrofit retrofit) {
    return instance.provideApiService(retrofit);
  }
}
