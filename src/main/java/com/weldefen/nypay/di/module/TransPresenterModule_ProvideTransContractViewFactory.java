/*
 * Dagger-style factory that hands out the TransContract.View held by a TransPresenterModule. get()
 * calls provideTransContractView on each request, create wraps a module, and the static proxy
 * calls the provider directly without the null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.TransContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransPresenterModule_ProvideTransContractViewFactory
    implements Factory<TransContract.View> {
  private final TransPresenterModule module;

  public TransPresenterModule_ProvideTransContractViewFactory(TransPresenterModule module) {
    this.module = module;
  }

  @Override
  public TransContract.View get() {
    // If the module returns null, this throws with the message below instead of injecting a null
    // view.
    return Preconditions.checkNotNull(
        module.provideTransContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransContract.View> create(TransPresenterModule module) {
    return new TransPresenterModule_ProvideTransContractViewFactory(module);
  }

  public static TransContract.View proxyProvideTransContractView(TransPresenterModule instance) {
    return instance.provideTransContractView();
  }
}
