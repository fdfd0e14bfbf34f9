/*
 * Gives Dagger FareContract.View by delegating to a FarePresenterModule: get() calls the module
 * each time and checks the result, create() wraps a module, and the static proxy calls the module
 * directly with no null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.FareContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FarePresenterModule_ProvideFareContractViewFactory
    implements Factory<FareContract.View> {
  private final FarePresenterModule module;

  public FarePresenterModule_ProvideFareContractViewFactory(FarePresenterModule module) {
    this.module = module;
  }

  @Override
  public FareContract.View get() {
    // Fails with NullPointerException and this message if the module was given a null view.
    return Preconditions.checkNotNull(
        module.provideFareContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FareContract.View> create(FarePresenterModule module) {
    return new FarePresenterModule_ProvideFareContractViewFactory(module);
  }

  /** Proxies {@link FarePresenterModule#provideFareContractView()}. */
  public static FareContract.View proxyProvideFareContractView(FarePresenterModule instance) {
    return instance.provideFareContractView();
  }
}
