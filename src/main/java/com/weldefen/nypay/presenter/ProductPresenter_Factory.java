/*
 * Dagger factory for ProductPresenter that holds a view provider and a ProductRepository provider.
 * Each get() builds a new presenter from their values and runs member injection on it before
 * returning it.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.ProductRepository;
import com.weldefen.nypay.contract.ProductContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProductPresenter_Factory implements Factory<ProductPresenter> {
  private final MembersInjector<ProductPresenter> productPresenterMembersInjector;

  private final Provider<ProductContract.View> viewProvider;

  /**
   * Supplies the ProductRepository passed as the presenter constructor's second argument.
   */
  private final Provider<ProductRepository> mRepositoryProvider;

  public ProductPresenter_Factory(
      MembersInjector<ProductPresenter> productPresenterMembersInjector,
      Provider<ProductContract.View> viewProvider,
      Provider<ProductRepository> mRepositoryProvider) {
    this.productPresenterMembersInjector = productPresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public ProductPresenter get() {
    // Member injection runs after the constructor returns, so any injected fields are not yet set
    // while the constructor executes.
    return MembersInjectors.injectMembers(
        productPresenterMembersInjector,
        new ProductPresenter(viewProvider.get(), mRepositoryProvider.get()));
  }

  public static Factory<ProductPresenter> create(
      MembersInjector<ProductPresenter> productPresenterMembersInjector,
      Provider<ProductContract.View> viewProvider,
      Provider<ProductRepository> mRepositoryProvider) {
    return new ProductPresenter_Factory(
        productPresenterMembersInjector, viewProvider, mRepositoryProvider);
  }
}
