/*
 * Builds MainHomePresenter instances through its injected constructor. It keeps a Provider for the
 * view and for each of the five repositories, plus a MembersInjector. Each get() call asks every
 * provider for a value, creates a presenter from them, and applies member injection before
 * returning it. The Fragment-based constructor is never used here. create() forwards its arguments
 * to the constructor in the same order.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.BossRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainHomeContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainHomePresenter_Factory implements Factory<MainHomePresenter> {
  /**
   * Runs after the constructor has attached the view, so any injected members see a fully built
   * presenter.
   */
  private final MembersInjector<MainHomePresenter> mainHomePresenterMembersInjector;

  private final Provider<MainHomeContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<BankRepository> bankRepositoryProvider;

  private final Provider<BossRepository> bossRepositoryProvider;

  public MainHomePresenter_Factory(
      MembersInjector<MainHomePresenter> mainHomePresenterMembersInjector,
      Provider<MainHomeContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<BossRepository> bossRepositoryProvider) {
    this.mainHomePresenterMembersInjector = mainHomePresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
    this.bossRepositoryProvider = bossRepositoryProvider;
  }

  @Override
  public MainHomePresenter get() {
    // The argument order follows the injected constructor: view, then the user, home, base, bank
    // and boss repositories. Each has a distinct type, so a reordering fails to compile.
    return MembersInjectors.injectMembers(
        mainHomePresenterMembersInjector,
        new MainHomePresenter(
            viewProvider.get(),
            userRepositoryProvider.get(),
            homeRepositoryProvider.get(),
            baseRepositoryProvider.get(),
            bankRepositoryProvider.get(),
            bossRepositoryProvider.get()));
  }

  /**
   * A static entry point that takes the same seven arguments as the constructor and wraps them in
   * a new factory without changing them.
   */
  public static Factory<MainHomePresenter> create(
      MembersInjector<MainHomePresenter> mainHomePresenterMembersInjector,
      Provider<MainHomeContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<BossRepository> bossRepositoryProvider) {
    return new MainHomePresenter_Factory(
        mainHomePresenterMembersInjector,
        viewProvider,
        userRepositoryProvider,
        homeRepositoryProvider,
        baseRepositoryProvider,
        bankRepositoryProvider,
        bossRepositoryProvider);
  }
}
