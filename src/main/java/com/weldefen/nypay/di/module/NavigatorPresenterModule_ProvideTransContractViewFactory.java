/*
 * Provides NavigatorContract.View to Dagger by calling provideTransContractView() on the held
 * NavigatorPresenterModule; get() does this on every request and checks for null, create() wraps a
 * module, and the static proxy makes the call with no check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.NavigatorContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorPresenterModule_ProvideTransContractViewFactory
    implements Factory<NavigatorContract.View> {
  private final NavigatorPresenterModule module;

  public NavigatorPresenterModule_ProvideTransContractViewFactory(NavigatorPresenterModule module) {
    this.module = module;
  }

  @Override
  public NavigatorContract.View get() {
    // Throws NullPointerException with this message when the module's stored view is null.
    return Preconditions.checkNotNull(
        module.provideTransContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigatorContract.View> create(NavigatorPresenterModule module) {
    return new NavigatorPresenterModule_ProvideTransContractViewFactory(module);
  }

  /** Proxies {@link NavigatorPresenterModule#provideTransContractView()}. */
  public static NavigatorContract.View proxyProvideTransContractView(
      NavigatorPresenterModule instance) {
    return instance.provideTransContractView();
  }
}
