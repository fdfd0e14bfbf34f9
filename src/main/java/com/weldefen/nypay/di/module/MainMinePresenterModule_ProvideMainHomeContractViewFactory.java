/*
 * Lets Dagger obtain MainMineContract.View from a MainMinePresenterModule by calling its
 * provideMainHomeContractView() method; get() does so on each request and rejects null, create()
 * wraps a module, and the static proxy calls that method without the check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MainMineContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainMinePresenterModule_ProvideMainHomeContractViewFactory
    implements Factory<MainMineContract.View> {
  private final MainMinePresenterModule module;

  public MainMinePresenterModule_ProvideMainHomeContractViewFactory(MainMinePresenterModule module) {
    this.module = module;
  }

  @Override
  public MainMineContract.View get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideMainHomeContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainMineContract.View> create(MainMinePresenterModule module) {
    return new MainMinePresenterModule_ProvideMainHomeContractViewFactory(module);
  }

  /** Proxies {@link MainMinePresenterModule#provideMainHomeContractView()}. */
  public static MainMineContract.View proxyProvideMainHomeContractView(
      MainMinePresenterModule instance) {
    return instance.provideMainHomeContractView();
  }
}
