/*
 * Lets Dagger obtain BossContract.View from a BossPresenterModule: each get() call asks the module
 * again and fails on null, create() wraps a module in a new factory, and the static proxy reaches
 * the module without that check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.BossContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BossPresenterModule_ProvideBossContractViewFactory
    implements Factory<BossContract.View> {
  private final BossPresenterModule module;

  public BossPresenterModule_ProvideBossContractViewFactory(BossPresenterModule module) {
    this.module = module;
  }

  @Override
  public BossContract.View get() {
    // A null view given to the module's constructor surfaces here as a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBossContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BossContract.View> create(BossPresenterModule module) {
    return new BossPresenterModule_ProvideBossContractViewFactory(module);
  }

  /** Proxies {@link BossPresenterModule#provideBossContractView()}. */
  public static BossContract.View proxyProvideBossContractView(BossPresenterModule instance) {
    return instance.provideBossContractView();
  }
}
