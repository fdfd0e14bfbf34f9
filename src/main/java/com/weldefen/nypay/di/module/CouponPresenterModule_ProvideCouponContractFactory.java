/*
 * Provides CouponContract.View to Dagger by calling provideCouponContract() on the held
 * CouponPresenterModule; get() adds a null check, create() just constructs the factory, and the
 * static proxy calls the module with no check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.CouponContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponPresenterModule_ProvideCouponContractFactory
    implements Factory<CouponContract.View> {
  private final CouponPresenterModule module;

  public CouponPresenterModule_ProvideCouponContractFactory(CouponPresenterModule module) {
    this.module = module;
  }

  @Override
  public CouponContract.View get() {
    // Throws NullPointerException with the given message when the module yields null.
    return Preconditions.checkNotNull(
        module.provideCouponContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CouponContract.View> create(CouponPresenterModule module) {
    return new CouponPresenterModule_ProvideCouponContractFactory(module);
  }

  /** Proxies {@link CouponPresenterModule#provideCouponContract()}. */
  public static CouponContract.View proxyProvideCouponContract(
      CouponPresenterModule instance) {
    return instance.provideCouponContract();
  }
}
