/*
 * Builds BaseInfoPresenter instances for dependency injection. get() takes one view, one
 * BaseRepository and one BankRepository from the stored providers and passes them to the presenter
 * constructor. It then hands the new object to MembersInjectors.injectMembers with the stored
 * members injector, so field and method injection run only after construction has finished.
 * create() is a static route to the same constructor, with the four arguments in the same order.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.nypay.contract.BaseInfoContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BaseInfoPresenter_Factory implements Factory<BaseInfoPresenter> {
  /**
   * Applied to every presenter that get() builds, after the constructor has already received the
   * view and both repositories.
   */
  private final MembersInjector<BaseInfoPresenter> baseInfoPresenterMembersInjector;

  private final Provider<BaseInfoContract.View> viewProvider;

  private final Provider<BaseRepository> repositoryProvider;

  private final Provider<BankRepository> mBankRepositoryProvider;

  public BaseInfoPresenter_Factory(
      MembersInjector<BaseInfoPresenter> baseInfoPresenterMembersInjector,
      Provider<BaseInfoContract.View> viewProvider,
      Provider<BaseRepository> repositoryProvider,
      Provider<BankRepository> mBankRepositoryProvider) {
    this.baseInfoPresenterMembersInjector = baseInfoPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.mBankRepositoryProvider = mBankRepositoryProvider;
  }

  @Override
  public BaseInfoPresenter get() {
    // Each call queries all three providers again and builds a new presenter, so any sharing of
    // views or repositories depends on how those providers are scoped, not on this factory.
    return MembersInjectors.injectMembers(
        baseInfoPresenterMembersInjector,
        new BaseInfoPresenter(
            viewProvider.get(), repositoryProvider.get(), mBankRepositoryProvider.get()));
  }

  public static Factory<BaseInfoPresenter> create(
      MembersInjector<BaseInfoPresenter> baseInfoPresenterMembersInjector,
      Provider<BaseInfoContract.View> viewProvider,
      Provider<BaseRepository> repositoryProvider,
      Provider<BankRepository> mBankRepositoryProvider) {
    return new BaseInfoPresenter_Factory(
        baseInfoPresenterMembersInjector, viewProvider, repositoryProvider, mBankRepositoryProvider);
  }
}
