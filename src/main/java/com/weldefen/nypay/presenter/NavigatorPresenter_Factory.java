/*
 * Dagger factory that assembles NavigatorPresenter from four providers: the view, TransRepository,
 * BaseRepository and UserRepository. get() constructs a new presenter from their current values
 * and then applies the members injector. create only stores the providers and the injector, so
 * nothing is resolved until get() runs.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.NavigatorContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NavigatorPresenter_Factory implements Factory<NavigatorPresenter> {
  private final MembersInjector<NavigatorPresenter> navigatorPresenterMembersInjector;

  private final Provider<NavigatorContract.View> viewProvider;

  /**
   * Supplies the TransRepository that the presenter takes as its second constructor argument,
   * despite the generic field name.
   */
  private final Provider<TransRepository> repositoryProvider;

  /**
   * Feeds the presenter's BaseRepository, which it uses for the H5 activity lookup and the
   * outside-site request.
   */
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public NavigatorPresenter_Factory(
      MembersInjector<NavigatorPresenter> navigatorPresenterMembersInjector,
      Provider<NavigatorContract.View> viewProvider,
      Provider<TransRepository> repositoryProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.navigatorPresenterMembersInjector = navigatorPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public NavigatorPresenter get() {
    // Provider values are fetched anew on each call and passed in the presenter constructor's
    // parameter order: view, TransRepository, BaseRepository, UserRepository.
    return MembersInjectors.injectMembers(
        navigatorPresenterMembersInjector,
        new NavigatorPresenter(
            viewProvider.get(),
            repositoryProvider.get(),
            baseRepositoryProvider.get(),
            userRepositoryProvider.get()));
  }

  /**
   * Static entry point that only stores the four providers and the injector for later get() calls.
   */
  public static Factory<NavigatorPresenter> create(
      MembersInjector<NavigatorPresenter> navigatorPresenterMembersInjector,
      Provider<NavigatorContract.View> viewProvider,
      Provider<TransRepository> repositoryProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new NavigatorPresenter_Factory(
        navigatorPresenterMembersInjector,
        viewProvider,
        repositoryProvider,
        baseRepositoryProvider,
        userRepositoryProvider);
  }
}
