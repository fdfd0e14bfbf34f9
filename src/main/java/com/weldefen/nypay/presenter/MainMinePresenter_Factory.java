/*
 * Builds MainMinePresenter instances from four providers, for the view and the home, bank and user
 * repositories, plus a MembersInjector. Each get() call asks every provider for a value,
 * constructs a new presenter, and applies member injection to it before returning it. create()
 * simply forwards its arguments to the constructor in the same order.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainMineContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainMinePresenter_Factory implements Factory<MainMinePresenter> {
  /**
   * Applied to the presenter only after its constructor has run and attached the view.
   */
  private final MembersInjector<MainMinePresenter> mainMinePresenterMembersInjector;

  private final Provider<MainMineContract.View> viewProvider;

  private final Provider<HomeRepository> repositoryProvider;

  private final Provider<BankRepository> bankRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MainMinePresenter_Factory(
      MembersInjector<MainMinePresenter> mainMinePresenterMembersInjector,
      Provider<MainMineContract.View> viewProvider,
      Provider<HomeRepository> repositoryProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.mainMinePresenterMembersInjector = mainMinePresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MainMinePresenter get() {
    // The argument order must match the presenter's constructor: view, home repository, bank
    // repository, user repository.
    return MembersInjectors.injectMembers(
        mainMinePresenterMembersInjector,
        new MainMinePresenter(
            viewProvider.get(),
            repositoryProvider.get(),
            bankRepositoryProvider.get(),
            userRepositoryProvider.get()));
  }

  /**
   * Takes the constructor's five arguments in the same order and returns a new factory holding
   * them.
   */
  public static Factory<MainMinePresenter> create(
      MembersInjector<MainMinePresenter> mainMinePresenterMembersInjector,
      Provider<MainMineContract.View> viewProvider,
      Provider<HomeRepository> repositoryProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MainMinePresenter_Factory(
        mainMinePresenterMembersInjector,
        viewProvider,
        repositoryProvider,
        bankRepositoryProvider,
        userRepositoryProvider);
  }
}
