/*
 * Creates SmsPresenter objects for Dagger. get() pulls an SmsContract.View and a UserRepository
 * from the stored providers, constructs the presenter with them, and then applies the members
 * injector to it. The static create() method only bundles the three dependencies into a new
 * factory.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.SmsContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SmsPresenter_Factory implements Factory<SmsPresenter> {
  private final MembersInjector<SmsPresenter> smsPresenterMembersInjector;

  private final Provider<SmsContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SmsPresenter_Factory(
      MembersInjector<SmsPresenter> smsPresenterMembersInjector,
      Provider<SmsContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.smsPresenterMembersInjector = smsPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SmsPresenter get() {
    // A new presenter is built on every call, and field injection happens only after the
    // constructor has attached the view.
    return MembersInjectors.injectMembers(
        smsPresenterMembersInjector,
        new SmsPresenter(viewProvider.get(), userRepositoryProvider.get()));
  }

  public static Factory<SmsPresenter> create(
      MembersInjector<SmsPresenter> smsPresenterMembersInjector,
      Provider<SmsContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SmsPresenter_Factory(
        smsPresenterMembersInjector, viewProvider, userRepositoryProvider);
  }
}
