/*
 * Builds BossPresenter instances for dependency injection. get() takes a view, a BossRepository, a
 * UserRepository, an ApiService and a HomeRepository from the stored providers. It passes them to
 * the BossPresenter constructor in that order, then runs MembersInjectors.injectMembers with the
 * stored members injector on the new object. Field injection therefore happens only after the
 * constructor has attached the view. create() is a static route to the constructor, with the same
 * six arguments in the same order.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.BossRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.BossContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BossPresenter_Factory implements Factory<BossPresenter> {
  /**
   * Runs against each freshly built presenter, after construction has finished.
   */
  private final MembersInjector<BossPresenter> bossPresenterMembersInjector;

  private final Provider<BossContract.View> viewProvider;

  private final Provider<BossRepository> repositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  public BossPresenter_Factory(
      MembersInjector<BossPresenter> bossPresenterMembersInjector,
      Provider<BossContract.View> viewProvider,
      Provider<BossRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    this.bossPresenterMembersInjector = bossPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public BossPresenter get() {
    // Every call queries all five providers again and returns a new presenter. Whether
    // repositories or the ApiService are shared between presenters is decided by the providers'
    // scoping.
    return MembersInjectors.injectMembers(
        bossPresenterMembersInjector,
        new BossPresenter(
            viewProvider.get(),
            repositoryProvider.get(),
            userRepositoryProvider.get(),
            apiServiceProvider.get(),
            homeRepositoryProvider.get()));
  }

  /**
   * The parameter order must match the constructor's order, because both simply forward the
   * providers to the matching fields.
   */
  public static Factory<BossPresenter> create(
      MembersInjector<BossPresenter> bossPresenterMembersInjector,
      Provider<BossContract.View> viewProvider,
      Provider<BossRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    return new BossPresenter_Factory(
        bossPresenterMembersInjector,
        viewProvider,
        repositoryProvider,
        userRepositoryProvider,
        apiServiceProvider,
        homeRepositoryProvider);
  }
}
