package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.FareDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies FareRepository objects to Dagger. Each get() reads the context and data source
 * providers once and builds a new repository from them. create() is equivalent to calling the
 * constructor.
 */
public final class FareRepository_Factory implements Factory<FareRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<FareDataSource> urdsProvider;

  public FareRepository_Factory(
      Provider<Context> contextProvider, Provider<FareDataSource> urdsProvider) {
    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
  }

  @Override
  public FareRepository get() {
    return new FareRepository(contextProvider.get(), urdsProvider.get());
  }

  public static Factory<FareRepository> create(
      Provider<Context> contextProvider, Provider<FareDataSource> urdsProvider) {
    return new FareRepository_Factory(contextProvider, urdsProvider);
  }
}
