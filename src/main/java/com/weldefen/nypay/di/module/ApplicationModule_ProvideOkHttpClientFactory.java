/*
 * Dagger factory for OkHttpClient: each get() takes a Context from contextProvider and hands it to
 * the module's provideOkHttpClient. Nothing is cached here, so every get() calls the module again
 * unless the provider wrapping this factory is scoped.
 */
package com.weldefen.nypay.di.module;

import okhttp3.OkHttpClient;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The module's result is checked for null, so a missing client throws here rather than at its
    // first use.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideOkHttpClient(Context)}. */
  public static OkHttpClient proxyProvideOkHttpClient(ApplicationModule instance, Context context) {
    return instance.provideOkHttpClient(context);
  }
}
