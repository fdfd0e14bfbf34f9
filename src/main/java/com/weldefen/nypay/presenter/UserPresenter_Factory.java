/*
 * Builds UserPresenter instances for Dagger: get pulls the view and both repositories from their
 * providers, calls the constructor, and then runs the members injector on the new object before
 * returning it. Each get call produces a new presenter, and create is a static shortcut to the
 * constructor.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.UserContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  /**
   * Fills the presenter's injectable members after construction.
   */
  private final MembersInjector<UserPresenter> userPresenterMembersInjector;

  private final Provider<UserContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BankRepository> bankRepositoryProvider;

  public UserPresenter_Factory(
      MembersInjector<UserPresenter> userPresenterMembersInjector,
      Provider<UserContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider) {
    this.userPresenterMembersInjector = userPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
  }

  @Override
  public UserPresenter get() {
    // Constructor injection happens first and member injection second, so injected members are set
    // only after the constructor has attached the view.
    return MembersInjectors.injectMembers(
        userPresenterMembersInjector,
        new UserPresenter(
            viewProvider.get(), userRepositoryProvider.get(), bankRepositoryProvider.get()));
  }

  public static Factory<UserPresenter> create(
      MembersInjector<UserPresenter> userPresenterMembersInjector,
      Provider<UserContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider) {
    return new UserPresenter_Factory(
        userPresenterMembersInjector,
        viewProvider,
        userRepositoryProvider,
        bankRepositoryProvider);
  }
}
