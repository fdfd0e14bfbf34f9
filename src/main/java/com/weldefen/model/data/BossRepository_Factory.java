package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.BossDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies BossRepository objects to Dagger. Each get() reads the context and data source
 * providers once and passes them, in that order, to a new repository. The static create() does the
 * same as the constructor.
 */
public final class BossRepository_Factory implements Factory<BossRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<BossDataSource> urdsProvider;

  public BossRepository_Factory(
      Provider<Context> contextProvider, Provider<BossDataSource> urdsProvider) {
    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
  }

  @Override
  public BossRepository get() {
    return new BossRepository(contextProvider.get(), urdsProvider.get());
  }

  public static Factory<BossRepository> create(
      Provider<Context> contextProvider, Provider<BossDataSource> urdsProvider) {
    return new BossRepository_Factory(contextProvider, urdsProvider);
  }
}
