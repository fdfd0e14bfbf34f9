/*
 * Provides MainHomeContract.View to Dagger through a MainHomePresenterModule: get() calls the
 * module's provider on every request and rejects null, create() wraps the module, and the static
 * proxy calls the provider directly without rejecting null.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MainHomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainHomePresenterModule_ProvideMainHomeContractViewFactory
    implements Factory<MainHomeContract.View> {
  private final MainHomePresenterModule module;

  public MainHomePresenterModule_ProvideMainHomeContractViewFactory(MainHomePresenterModule module) {
    this.module = module;
  }

  @Override
  public MainHomeContract.View get() {
    // A null view stored in the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMainHomeContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainHomeContract.View> create(MainHomePresenterModule module) {
    return new MainHomePresenterModule_ProvideMainHomeContractViewFactory(module);
  }

  /** Proxies {@link MainHomePresenterModule#provideMainHomeContractView()}. */
  public static MainHomeContract.View proxyProvideMainHomeContractView(
      MainHomePresenterModule instance) {
    return instance.provideMainHomeContractView();
  }
}
