/*
 * Supplies UserDataSource.LocalSource by asking an ApplicationModule for it and refusing a null
 * result; create wraps the module, and the static proxy calls the module method directly, skipping
 * that refusal.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.data.contract.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesUserLocalDataSourceFactory
    implements Factory<UserDataSource.LocalSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUserLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UserDataSource.LocalSource get() {
    // providesUserLocalDataSource constructs a new store on every call, so nothing is cached at
    // this level; a null return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesUserLocalDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource.LocalSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUserLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesUserLocalDataSource()}. */
  public static UserDataSource.LocalSource proxyProvidesUserLocalDataSource(
      ApplicationModule instance) {
    return instance.providesUserLocalDataSource();
  }
}
