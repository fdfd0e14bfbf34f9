/*
 * Supplies BaseInfoContract.View to Dagger from the BaseInfoPresenterModule held in a final field:
 * get() asks that module for its view on every call and rejects null, create() only wraps a module
 * in a new factory, and the static proxy calls the module directly without the null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.BaseInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseInfoPresenterModule_ProvideBaseInfoContractViewFactory
    implements Factory<BaseInfoContract.View> {
  private final BaseInfoPresenterModule module;

  public BaseInfoPresenterModule_ProvideBaseInfoContractViewFactory(
      BaseInfoPresenterModule module) {
    this.module = module;
  }

  @Override
  public BaseInfoContract.View get() {
    // A null from the module, such as a null view passed to its constructor, becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideBaseInfoContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseInfoContract.View> create(BaseInfoPresenterModule module) {
    return new BaseInfoPresenterModule_ProvideBaseInfoContractViewFactory(module);
  }

  /** Proxies {@link BaseInfoPresenterModule#provideBaseInfoContractView()}. */
  public static BaseInfoContract.View proxyProvideBaseInfoContractView(
      BaseInfoPresenterModule instance) {
    return instance.provideBaseInfoContractView();
  }
}
