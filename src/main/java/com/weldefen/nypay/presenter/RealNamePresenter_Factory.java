/*
 * Creates RealNamePresenter objects for Dagger. get() takes a view and a UserRepository from the
 * stored providers and passes them to the presenter's constructor. It then runs the members
 * injector on the new object before returning it. create() is the static entry point, and it only
 * wraps the three dependencies.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.RealNameContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RealNamePresenter_Factory implements Factory<RealNamePresenter> {
  private final MembersInjector<RealNamePresenter> realNamePresenterMembersInjector;

  private final Provider<RealNameContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RealNamePresenter_Factory(
      MembersInjector<RealNamePresenter> realNamePresenterMembersInjector,
      Provider<RealNameContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.realNamePresenterMembersInjector = realNamePresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RealNamePresenter get() {
    // Each call asks both providers again and builds a new presenter, so whether the view or
    // repository is shared depends on how the providers are scoped. The constructor runs first and
    // member injection second, so injected fields are not set while the constructor runs.
    return MembersInjectors.injectMembers(
        realNamePresenterMembersInjector,
        new RealNamePresenter(viewProvider.get(), userRepositoryProvider.get()));
  }

  public static Factory<RealNamePresenter> create(
      MembersInjector<RealNamePresenter> realNamePresenterMembersInjector,
      Provider<RealNameContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RealNamePresenter_Factory(
        realNamePresenterMembersInjector, viewProvider, userRepositoryProvider);
  }
}
