/*
 * Supplies BankDataSource.LocalSource on demand by asking an ApplicationModule for it and
 * rejecting a null result; create builds this supplier, while the static proxy calls the module
 * method directly without that check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.model.data.contract.BankDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesBankLocalDataSourceFactory
    implements Factory<BankDataSource.LocalSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesBankLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public BankDataSource.LocalSource get() {
    // Each call reaches providesBankLocalDataSource, which constructs a new object, so nothing is
    // cached at this level; a null return throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesBankLocalDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BankDataSource.LocalSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesBankLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesBankLocalDataSource()}. */
  public static BankDataSource.LocalSource proxyProvidesBankLocalDataSource(
      ApplicationModule instance) {
    return instance.providesBankLocalDataSource();
  }
}
