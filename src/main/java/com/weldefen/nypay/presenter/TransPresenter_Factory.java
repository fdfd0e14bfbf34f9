/*
 * Creates TransPresenter objects for Dagger. get() takes the view, the TransRepository and the
 * OrderRepository from their providers, passes them to the presenter's constructor in that order,
 * and then runs the members injector on the result. create() is the static entry point, and it
 * wraps the four dependencies in a new factory.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.nypay.contract.TransContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TransPresenter_Factory implements Factory<TransPresenter> {
  private final MembersInjector<TransPresenter> transPresenterMembersInjector;

  private final Provider<TransContract.View> viewProvider;

  private final Provider<TransRepository> repositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public TransPresenter_Factory(
      MembersInjector<TransPresenter> transPresenterMembersInjector,
      Provider<TransContract.View> viewProvider,
      Provider<TransRepository> repositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.transPresenterMembersInjector = transPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public TransPresenter get() {
    // Each call builds a new presenter and asks every provider again, so sharing depends on the
    // providers' scoping. The argument order must match the TransPresenter constructor: view, then
    // TransRepository, then OrderRepository.
    return MembersInjectors.injectMembers(
        transPresenterMembersInjector,
        new TransPresenter(
            viewProvider.get(), repositoryProvider.get(), orderRepositoryProvider.get()));
  }

  public static Factory<TransPresenter> create(
      MembersInjector<TransPresenter> transPresenterMembersInjector,
      Provider<TransContract.View> viewProvider,
      Provider<TransRepository> repositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new TransPresenter_Factory(
        transPresenterMembersInjector, viewProvider, repositoryProvider, orderRepositoryProvider);
  }
}
