/*
 * Dagger factory for ProductRepository: get() reads a Context and a ProductDataSource from its
 * providers and builds a new repository on each call, while the static create() just wraps the
 * providers.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.ProductDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductRepository_Factory implements Factory<ProductRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ProductDataSource> urdsProvider;

  public ProductRepository_Factory(
      Provider<Context> contextProvider,
      Provider<ProductDataSource> urdsProvider) {
    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
  }

  @Override
  public ProductRepository get() {
    return new ProductRepository(
        contextProvider.get(),
        urdsProvider.get()
    );
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static Factory<ProductRepository> create(
      Provider<Context> contextProvider,
      Provider<ProductDataSource> urdsProvider) {
    return new ProductRepository_Factory(
        contextProvider,
        urdsProvider
    );
  }
}
