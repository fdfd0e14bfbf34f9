/*
 * Builds CustomerInfoPresenter instances for Dagger. Each get() pulls a view, a UserRepository and
 * a BankRepository from its providers and constructs a new presenter with them in that constructor
 * order. It then passes the presenter through the members injector before returning it. create is
 * a static shortcut to the constructor.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.CustomInfoContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CustomerInfoPresenter_Factory implements Factory<CustomerInfoPresenter> {
  private final MembersInjector<CustomerInfoPresenter> customerInfoPresenterMembersInjector;

  private final Provider<CustomInfoContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BankRepository> bankRepositoryProvider;

  public CustomerInfoPresenter_Factory(
      MembersInjector<CustomerInfoPresenter> customerInfoPresenterMembersInjector,
      Provider<CustomInfoContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider) {
    this.customerInfoPresenterMembersInjector = customerInfoPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
  }

  @Override
  public CustomerInfoPresenter get() {
    // Every call builds a new presenter and asks each provider again, so whether instances are
    // shared depends only on how the providers themselves are scoped.
    return MembersInjectors.injectMembers(
        customerInfoPresenterMembersInjector,
        new CustomerInfoPresenter(
            viewProvider.get(), userRepositoryProvider.get(), bankRepositoryProvider.get()));
  }

  /**
   * Takes the same four arguments in the same order as the constructor and calls no provider.
   */
  public static Factory<CustomerInfoPresenter> create(
      MembersInjector<CustomerInfoPresenter> customerInfoPresenterMembersInjector,
      Provider<CustomInfoContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider) {
    return new CustomerInfoPresenter_Factory(
        customerInfoPresenterMembersInjector,
        viewProvider,
        userRepositoryProvider,
        bankRepositoryProvider);
  }
}
