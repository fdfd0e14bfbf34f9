/*
 * Supplies SharedPreferences on request by calling the module's preferences provider and throwing
 * if it returns null; create wraps a module, and the static proxy calls the provider directly
 * without that check.
 */
package com.weldefen.nypay.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Each call performs a new lookup through the module's Context; the value is checked for null
    // before it is returned, and a null raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesSharedPreferences()}. */
  public static SharedPreferences proxyProvidesSharedPreferences(ApplicationModule instance) {
    return instance.providesSharedPreferences();
  }
}
