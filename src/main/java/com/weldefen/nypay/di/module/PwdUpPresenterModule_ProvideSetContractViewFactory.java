/*
 * Supplies PwdUpContract.View to Dagger by calling provideSetContractView() on the held
 * PwdUpPresenterModule; get() repeats the call on each request and rejects null, create() wraps a
 * module, and the static proxy skips the null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.PwdUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PwdUpPresenterModule_ProvideSetContractViewFactory
    implements Factory<PwdUpContract.View> {
  private final PwdUpPresenterModule module;

  public PwdUpPresenterModule_ProvideSetContractViewFactory(PwdUpPresenterModule module) {
    this.module = module;
  }

  @Override
  public PwdUpContract.View get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideSetContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PwdUpContract.View> create(PwdUpPresenterModule module) {
    return new PwdUpPresenterModule_ProvideSetContractViewFactory(module);
  }

  /** Proxies {@link PwdUpPresenterModule#provideSetContractView()}. */
  public static PwdUpContract.View proxyProvideSetContractView(PwdUpPresenterModule instance) {
    return instance.provideSetContractView();
  }
}
