/*
 * Builds CouponPresenter instances for dependency injection. get() takes a view, a UserRepository
 * and a CouponRepository from the stored providers and passes them to the CouponPresenter
 * constructor in that order. It then runs MembersInjectors.injectMembers with the stored members
 * injector on the new presenter, so field injection follows construction. create() is a static
 * route to the same constructor.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.CouponRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.CouponContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CouponPresenter_Factory implements Factory<CouponPresenter> {
  /**
   * Applied to each new presenter after the constructor has attached the view.
   */
  private final MembersInjector<CouponPresenter> couponPresenterMembersInjector;

  private final Provider<CouponContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  public CouponPresenter_Factory(
      MembersInjector<CouponPresenter> couponPresenterMembersInjector,
      Provider<CouponContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    this.couponPresenterMembersInjector = couponPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  @Override
  public CouponPresenter get() {
    // Each call queries all three providers again and returns a separate presenter, so any sharing
    // of instances comes from how the providers are scoped.
    return MembersInjectors.injectMembers(
        couponPresenterMembersInjector,
        new CouponPresenter(
            viewProvider.get(), userRepositoryProvider.get(), couponRepositoryProvider.get()));
  }

  public static Factory<CouponPresenter> create(
      MembersInjector<CouponPresenter> couponPresenterMembersInjector,
      Provider<CouponContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    return new CouponPresenter_Factory(
        couponPresenterMembersInjector,
        viewProvider,
        userRepositoryProvider,
        couponRepositoryProvider);
  }
}
