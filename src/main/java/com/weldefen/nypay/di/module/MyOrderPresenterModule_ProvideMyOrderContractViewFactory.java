/*
 * Gives Dagger MyOrderContract.View from a MyOrderPresenterModule: get() asks the module on each
 * call and rejects null, create() wraps a module, and the static proxy reaches the module's
 * provider with no null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MyOrderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyOrderPresenterModule_ProvideMyOrderContractViewFactory
    implements Factory<MyOrderContract.View> {
  private final MyOrderPresenterModule module;

  public MyOrderPresenterModule_ProvideMyOrderContractViewFactory(MyOrderPresenterModule module) {
    this.module = module;
  }

  @Override
  public MyOrderContract.View get() {
    // If the module was built with a null view, this throws NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(
        module.provideMyOrderContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyOrderContract.View> create(MyOrderPresenterModule module) {
    return new MyOrderPresenterModule_ProvideMyOrderContractViewFactory(module);
  }

  /** Proxies {@link MyOrderPresenterModule#provideMyOrderContractView()}. */
  public static MyOrderContract.View proxyProvideMyOrderContractView(MyOrderPresenterModule instance) {
    return instance.provideMyOrderContractView();
  }
}
