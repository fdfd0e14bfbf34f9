/*
 * Lets Dagger obtain ProductContract.View from a ProductPresenterModule held in a final field:
 * get() calls the module's provider on each request and rejects null, create() builds a factory,
 * and the static proxy calls the provider directly without that check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.ProductContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductPresenterModule_ProvideProductContractViewFactory
    implements Factory<ProductContract.View> {
  private final ProductPresenterModule module;

  public ProductPresenterModule_ProvideProductContractViewFactory(ProductPresenterModule module) {
    this.module = module;
  }

  @Override
  public ProductContract.View get() {
    // A null view passed to the module's constructor becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideProductContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductContract.View> create(ProductPresenterModule module) {
    return new ProductPresenterModule_ProvideProductContractViewFactory(module);
  }

  /** Proxies {@link ProductPresenterModule#provideProductContractView()}. */
  public static ProductContract.View proxyProvideProductContractView(
      ProductPresenterModule instance) {
    return instance.provideProductContractView();
  }
}
