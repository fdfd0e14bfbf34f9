/*
 * Provides RealNameContract.View to Dagger through a RealNamePresenterModule: get() calls the
 * module's provider each time and refuses null, create() wraps the module in a new factory, and
 * the static proxy calls the provider directly with no null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.RealNameContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealNamePresenterModule_ProvideRealNameContractViewFactory
    implements Factory<RealNameContract.View> {
  private final RealNamePresenterModule module;

  public RealNamePresenterModule_ProvideRealNameContractViewFactory(
      RealNamePresenterModule module) {
    this.module = module;
  }

  @Override
  public RealNameContract.View get() {
    // Since the module only returns its stored field, every call gives the same view, or a
    // NullPointerException if that field is null.
    return Preconditions.checkNotNull(
        module.provideRealNameContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealNameContract.View> create(RealNamePresenterModule module) {
    return new RealNamePresenterModule_ProvideRealNameContractViewFactory(module);
  }

  /** Proxies {@link RealNamePresenterModule#provideRealNameContractView()}. */
  public static RealNameContract.View proxyProvideRealNameContractView(
      RealNamePresenterModule instance) {
    return instance.provideRealNameContractView();
  }
}
