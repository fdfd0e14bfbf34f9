/*
 * Dagger factory that builds a HomeRepository: get() takes a Context and a HomeDataSource from the
 * two providers and passes them to the constructor, making a new instance on every call, while the
 * static create() only wraps the providers in a factory.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.HomeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<HomeDataSource> urdsProvider;

  public HomeRepository_Factory(
      Provider<Context> contextProvider,
      Provider<HomeDataSource> urdsProvider) {
    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
  }

  @Override
  public HomeRepository get() {
    return new HomeRepository(
        contextProvider.get(),
        urdsProvider.get()
    );
  }

  public static Factory<HomeRepository> create(
      Provider<Context> contextProvider,
      Provider<HomeDataSource> urdsProvider) {
    return new HomeRepository_Factory(
        contextProvider,
        urdsProvider
    );
  }
}
