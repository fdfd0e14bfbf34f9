/*
 * Supplies MainWelfareContract.View to Dagger by calling provideMainHomeContractView() on the held
 * MainWelfarePresenterModule; get() repeats that call on every request and refuses null, create()
 * wraps a module in a new factory, and the static proxy makes the call without refusing null.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MainWelfareContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainWelfarePresenterModule_ProvideMainHomeContractViewFactory
    implements Factory<MainWelfareContract.View> {
  private final MainWelfarePresenterModule module;

  public MainWelfarePresenterModule_ProvideMainHomeContractViewFactory(
      MainWelfarePresenterModule module) {
    this.module = module;
  }

  @Override
  public MainWelfareContract.View get() {
    // A null view given to the module's constructor is reported here as a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideMainHomeContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainWelfareContract.View> create(MainWelfarePresenterModule module) {
    return new MainWelfarePresenterModule_ProvideMainHomeContractViewFactory(module);
  }

  /** Proxies {@link MainWelfarePresenterModule#provideMainHomeContractView()}. */
  public static MainWelfareContract.View proxyProvideMainHomeContractView(
      MainWelfarePresenterModule instance) {
    return instance.provideMainHomeContractView();
  }
}
