/*
 * Dagger factory for PwdUpPresenter. get() takes a view and a UserRepository from their providers,
 * constructs a new presenter with them and applies the members injector before returning it.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.PwdUpContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PwdUpPresenter_Factory implements Factory<PwdUpPresenter> {
  private final MembersInjector<PwdUpPresenter> pwdUpPresenterMembersInjector;

  private final Provider<PwdUpContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public PwdUpPresenter_Factory(
      MembersInjector<PwdUpPresenter> pwdUpPresenterMembersInjector,
      Provider<PwdUpContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.pwdUpPresenterMembersInjector = pwdUpPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PwdUpPresenter get() {
    // The providers are queried on every call, so each get() creates a separate presenter that
    // attaches its own view.
    return MembersInjectors.injectMembers(
        pwdUpPresenterMembersInjector,
        new PwdUpPresenter(viewProvider.get(), userRepositoryProvider.get()));
  }

  /**
   * Only stores the injector and both providers for later get() calls.
   */
  public static Factory<PwdUpPresenter> create(
      MembersInjector<PwdUpPresenter> pwdUpPresenterMembersInjector,
      Provider<PwdUpContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PwdUpPresenter_Factory(
        pwdUpPresenterMembersInjector, viewProvider, userRepositoryProvider);
  }
}
