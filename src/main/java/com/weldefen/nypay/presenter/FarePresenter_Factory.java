/*
 * Creates FarePresenter instances for Dagger from six providers and a members injector. get()
 * calls every provider afresh and builds a new presenter with the arguments in its constructor
 * order: view, then the fare, bank, user, base and trans repositories. It then hands the presenter
 * to the members injector before returning it. create is a static form of the constructor that
 * takes the same arguments in the same order.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.FareRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.FareContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FarePresenter_Factory implements Factory<FarePresenter> {
  private final MembersInjector<FarePresenter> farePresenterMembersInjector;

  private final Provider<FareContract.View> viewProvider;

  /**
   * Supplies the FareRepository, which the presenter stores as its main repository.
   */
  private final Provider<FareRepository> repositoryProvider;

  private final Provider<BankRepository> bankRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<TransRepository> transRepositoryProvider;

  public FarePresenter_Factory(
      MembersInjector<FarePresenter> farePresenterMembersInjector,
      Provider<FareContract.View> viewProvider,
      Provider<FareRepository> repositoryProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<TransRepository> transRepositoryProvider) {
    this.farePresenterMembersInjector = farePresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.transRepositoryProvider = transRepositoryProvider;
  }

  @Override
  public FarePresenter get() {
    // Argument order must follow FarePresenter's constructor. The repositories have distinct
    // types, so a swap would not compile, but any change to that constructor's parameter list must
    // be mirrored here, in the constructor above and in create.
    return MembersInjectors.injectMembers(
        farePresenterMembersInjector,
        new FarePresenter(
            viewProvider.get(),
            repositoryProvider.get(),
            bankRepositoryProvider.get(),
            userRepositoryProvider.get(),
            baseRepositoryProvider.get(),
            transRepositoryProvider.get()));
  }

  /**
   * Returns a new factory and calls no provider; providers are only called inside get().
   */
  public static Factory<FarePresenter> create(
      MembersInjector<FarePresenter> farePresenterMembersInjector,
      Provider<FareContract.View> viewProvider,
      Provider<FareRepository> repositoryProvider,
      Provider<BankRepository> bankRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<TransRepository> transRepositoryProvider) {
    return new FarePresenter_Factory(
        farePresenterMembersInjector,
        viewProvider,
        repositoryProvider,
        bankRepositoryProvider,
        userRepositoryProvider,
        baseRepositoryProvider,
        transRepositoryProvider);
  }
}
