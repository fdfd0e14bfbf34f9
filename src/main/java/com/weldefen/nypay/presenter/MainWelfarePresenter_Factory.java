/*
 * Builds MainWelfarePresenter instances for Dagger. Each get() pulls a view, a UserRepository and
 * an OrderRepository from their providers and passes them to the constructor. It then runs the
 * members injector over the new object before returning it. The static create method only wraps
 * the four arguments in a factory, so no presenter exists until get() is called.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainWelfareContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainWelfarePresenter_Factory implements Factory<MainWelfarePresenter> {
  /**
   * Applied to every presenter after construction, so any field injection it performs happens only
   * once the constructor has finished.
   */
  private final MembersInjector<MainWelfarePresenter> mainWelfarePresenterMembersInjector;

  private final Provider<MainWelfareContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public MainWelfarePresenter_Factory(
      MembersInjector<MainWelfarePresenter> mainWelfarePresenterMembersInjector,
      Provider<MainWelfareContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.mainWelfarePresenterMembersInjector = mainWelfarePresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public MainWelfarePresenter get() {
    // The providers are asked for values on every call, so each get() yields a separate presenter
    // built from whatever instances they hand out at that moment. The constructor receives the
    // values in view, user-repository, order-repository order.
    return MembersInjectors.injectMembers(
        mainWelfarePresenterMembersInjector,
        new MainWelfarePresenter(
            viewProvider.get(), userRepositoryProvider.get(), orderRepositoryProvider.get()));
  }

  /**
   * Only stores the three providers and the injector; nothing is resolved until get() is invoked
   * on the returned factory.
   */
  public static Factory<MainWelfarePresenter> create(
      MembersInjector<MainWelfarePresenter> mainWelfarePresenterMembersInjector,
      Provider<MainWelfareContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new MainWelfarePresenter_Factory(
        mainWelfarePresenterMembersInjector,
        viewProvider,
        userRepositoryProvider,
        orderRepositoryProvider);
  }
}
