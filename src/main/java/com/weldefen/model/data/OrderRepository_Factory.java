/*
 * Dagger factory for OrderRepository: each get() asks both providers for a value and builds a new
 * repository, so any sharing of instances depends on how the providers themselves are scoped.
 * create() only wraps the two providers in a factory.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.OrderDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<OrderDataSource> urdsProvider;

  public OrderRepository_Factory(
      Provider<Context> contextProvider,
      Provider<OrderDataSource> urdsProvider) {
    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
  }

  @Override
  public OrderRepository get() {
    return new OrderRepository(
        contextProvider.get(),
        urdsProvider.get()
    );
  }

  public static Factory<OrderRepository> create(
      Provider<Context> contextProvider,
      Provider<OrderDataSource> urdsProvider) {
    return new OrderRepository_Factory(
        contextProvider,
        urdsProvider
    );
  }
}
