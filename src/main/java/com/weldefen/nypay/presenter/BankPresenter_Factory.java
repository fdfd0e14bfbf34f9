/*
 * Builds BankPresenter instances for Dagger. Each get() pulls the view, BankRepository and
 * UserRepository from their providers, constructs a new presenter, then runs the members injector
 * on it before returning it. create is a static shortcut for the constructor.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.BankContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BankPresenter_Factory implements Factory<BankPresenter> {
  /**
   * Runs after construction, so anything it injects is not yet set while the BankPresenter
   * constructor executes.
   */
  private final MembersInjector<BankPresenter> bankPresenterMembersInjector;

  private final Provider<BankContract.View> viewProvider;

  private final Provider<BankRepository> bankRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public BankPresenter_Factory(
      MembersInjector<BankPresenter> bankPresenterMembersInjector,
      Provider<BankContract.View> viewProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.bankPresenterMembersInjector = bankPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BankPresenter get() {
    // Each call builds a new presenter from fresh provider values; nothing is cached here.
    // Constructor arguments are taken in the order view, bank repository, user repository, and
    // member injection is applied to the finished instance.
    return MembersInjectors.injectMembers(
        bankPresenterMembersInjector,
        new BankPresenter(
            viewProvider.get(), bankRepositoryProvider.get(), userRepositoryProvider.get()));
  }

  public static Factory<BankPresenter> create(
      MembersInjector<BankPresenter> bankPresenterMembersInjector,
      Provider<BankContract.View> viewProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Only stores the four arguments; no provider is queried until get() is called.
    return new BankPresenter_Factory(
        bankPresenterMembersInjector, viewProvider, bankRepositoryProvider, userRepositoryProvider);
  }
}
