/*
 * Dagger factory for Retrofit, the middle link of this package's chain: it takes an OkHttpClient
 * from its provider and passes it to provideRetrofit, and Retrofit is the type the ApiService
 * factory's provider must yield. Each get() calls the module again, so reuse depends only on how
 * the provider around it is scoped.
 */
package com.weldefen.nypay.di.module;

import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApplicationModule_ProvideRetrofitFactory(ApplicationModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApplicationModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ApplicationModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ApplicationModule#provideRetrofit(OkHttpClient)}. */
  public static Retrofit proxyProvideRetrofit(ApplicationModule instance, OkHttpClient okHttpClient) {
    // The static proxy skips both the provider and the null check; the caller supplies the client.
    return instance.provideRetrofit(okHttpClient);
  }
}
