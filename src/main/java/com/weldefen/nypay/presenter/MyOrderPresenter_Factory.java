/*
 * Dagger factory for MyOrderPresenter. get() asks the view and OrderRepository providers for
 * values, constructs the presenter with them, then runs the members injector on it and returns
 * that same instance.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.OrderRepository;
import com.weldefen.nypay.contract.MyOrderContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyOrderPresenter_Factory implements Factory<MyOrderPresenter> {
  private final MembersInjector<MyOrderPresenter> myOrderPresenterMembersInjector;

  private final Provider<MyOrderContract.View> viewProvider;

  private final Provider<OrderRepository> repositoryProvider;

  public MyOrderPresenter_Factory(
      MembersInjector<MyOrderPresenter> myOrderPresenterMembersInjector,
      Provider<MyOrderContract.View> viewProvider,
      Provider<OrderRepository> repositoryProvider) {
    this.myOrderPresenterMembersInjector = myOrderPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyOrderPresenter get() {
    // Construction happens inside get(), so each call produces a separate presenter, and each one
    // attaches the provided view in its own constructor.
    return MembersInjectors.injectMembers(
        myOrderPresenterMembersInjector,
        new MyOrderPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  /**
   * Only stores the injector and both providers; resolution is deferred to get().
   */
  public static Factory<MyOrderPresenter> create(
      MembersInjector<MyOrderPresenter> myOrderPresenterMembersInjector,
      Provider<MyOrderContract.View> viewProvider,
      Provider<OrderRepository> repositoryProvider) {
    return new MyOrderPresenter_Factory(
        myOrderPresenterMembersInjector, viewProvider, repositoryProvider);
  }
}
