/*
 * Dagger factory for the Context. It has no dependencies, and each get() returns the module's
 * providesContext() after a null check, so a module without a context fails at injection with a
 * NullPointerException. This Context is what the OkHttpClient factory in this package asks for.
 */
package com.weldefen.nypay.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesContextFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesContext()}. */
  public static Context proxyProvidesContext(ApplicationModule instance) {
    return instance.providesContext();
  }
}
