/*
 * Supplies BankContract.View by calling the presenter module's provider and throwing if it returns
 * null; create wraps a module, and the static proxy calls the provider directly without the check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.BankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BankPresenterModule_ProvideBankContractViewFactory
    implements Factory<BankContract.View> {
  private final BankPresenterModule module;

  public BankPresenterModule_ProvideBankContractViewFactory(BankPresenterModule module) {
    this.module = module;
  }

  @Override
  public BankContract.View get() {
    // Returns the view stored when the module was constructed; if that view was null, this call
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideBankContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BankContract.View> create(BankPresenterModule module) {
    return new BankPresenterModule_ProvideBankContractViewFactory(module);
  }

  /** Proxies {@link BankPresenterModule#provideBankContractView()}. */
  public static BankContract.View proxyProvideBankContractView(BankPresenterModule instance) {
    return instance.provideBankContractView();
  }
}
