/*
 * Dagger-style factory that hands out the SmsContract.View held by an SmsPresenterModule. get()
 * calls provideSetContractView on each request, create wraps a module, and the static proxy calls
 * the provider directly without the null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.SmsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmsPresenterModule_ProvideSetContractViewFactory
    implements Factory<SmsContract.View> {
  private final SmsPresenterModule module;

  public SmsPresenterModule_ProvideSetContractViewFactory(SmsPresenterModule module) {
    this.module = module;
  }

  @Override
  public SmsContract.View get() {
    // If the module returns null, this throws with the message below instead of injecting a null
    // view.
    return Preconditions.checkNotNull(
        module.provideSetContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SmsContract.View> create(SmsPresenterModule module) {
    return new SmsPresenterModule_ProvideSetContractViewFactory(module);
  }

  public static SmsContract.View proxyProvideSetContractView(SmsPresenterModule instance) {
    return instance.provideSetContractView();
  }
}
