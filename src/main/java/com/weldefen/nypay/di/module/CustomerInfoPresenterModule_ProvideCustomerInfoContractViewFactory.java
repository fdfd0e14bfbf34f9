/*
 * Feeds CustomInfoContract.View into Dagger from a CustomerInfoPresenterModule held in a final
 * field; get() delegates to the module on every call, create() builds the factory, and the proxy
 * invokes the module on an instance supplied by the caller.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.CustomInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerInfoPresenterModule_ProvideCustomerInfoContractViewFactory
    implements Factory<CustomInfoContract.View> {
  private final CustomerInfoPresenterModule module;

  public CustomerInfoPresenterModule_ProvideCustomerInfoContractViewFactory(
      CustomerInfoPresenterModule module) {
    this.module = module;
  }

  @Override
  public CustomInfoContract.View get() {
    // The module returns the view it stored, so repeated calls yield the same object; a stored
    // null throws NullPointerException instead.
    return Preconditions.checkNotNull(
        module.provideCustomerInfoContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomInfoContract.View> create(CustomerInfoPresenterModule module) {
    return new CustomerInfoPresenterModule_ProvideCustomerInfoContractViewFactory(module);
  }

  /** Proxies {@link CustomerInfoPresenterModule#provideCustomerInfoContractView()}. */
  public static CustomInfoContract.View proxyProvideCustomerInfoContractView(
      CustomerInfoPresenterModule instance) {
    return instance.provideCustomerInfoContractView();
  }
}
