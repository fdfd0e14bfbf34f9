/*
 * Builds MainCategoryPresenter instances. It keeps one Provider per constructor argument plus a
 * MembersInjector. Each get() call asks every provider for a value, constructs a new presenter
 * from them, runs member injection on it, and returns it. create() is a static wrapper over the
 * constructor and takes the same arguments in the same order.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainCategoryContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainCategoryPresenter_Factory implements Factory<MainCategoryPresenter> {
  /**
   * Applied after construction, so any injected fields or methods see a presenter whose view is
   * already attached.
   */
  private final MembersInjector<MainCategoryPresenter> mainCategoryPresenterMembersInjector;

  private final Provider<MainCategoryContract.View> viewProvider;

  private final Provider<HomeRepository> repositoryProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<BankRepository> bankRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MainCategoryPresenter_Factory(
      MembersInjector<MainCategoryPresenter> mainCategoryPresenterMembersInjector,
      Provider<MainCategoryContract.View> viewProvider,
      Provider<HomeRepository> repositoryProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.mainCategoryPresenterMembersInjector = mainCategoryPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MainCategoryPresenter get() {
    // The argument order must match the presenter's constructor: view, then the home, base, bank
    // and user repositories. Because each parameter has a distinct type, a wrong order fails to
    // compile rather than swapping dependencies.
    return MembersInjectors.injectMembers(
        mainCategoryPresenterMembersInjector,
        new MainCategoryPresenter(
            viewProvider.get(),
            repositoryProvider.get(),
            baseRepositoryProvider.get(),
            bankRepositoryProvider.get(),
            userRepositoryProvider.get()));
  }

  /**
   * Takes the same arguments in the same order as the constructor; each returned factory keeps its
   * own references to the given providers.
   */
  public static Factory<MainCategoryPresenter> create(
      MembersInjector<MainCategoryPresenter> mainCategoryPresenterMembersInjector,
      Provider<MainCategoryContract.View> viewProvider,
      Provider<HomeRepository> repositoryProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MainCategoryPresenter_Factory(
        mainCategoryPresenterMembersInjector,
        viewProvider,
        repositoryProvider,
        baseRepositoryProvider,
        bankRepositoryProvider,
        userRepositoryProvider);
  }
}
