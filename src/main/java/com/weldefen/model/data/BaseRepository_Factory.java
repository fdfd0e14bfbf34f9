/*
 * Gives Dagger BaseRepository objects. It holds a context provider and a data source provider, and
 * each get() reads both once and builds a new repository from them. create() is equivalent to
 * calling the constructor.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.BaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRepository_Factory implements Factory<BaseRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseDataSource> urdsProvider;

  public BaseRepository_Factory(
      Provider<Context> contextProvider, Provider<BaseDataSource> urdsProvider) {
    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
  }

  @Override
  public BaseRepository get() {
    // The provider order matches the BaseRepository constructor: context first, then data source.
    return new BaseRepository(contextProvider.get(), urdsProvider.get());
  }

  public static Factory<BaseRepository> create(
      Provider<Context> contextProvider, Provider<BaseDataSource> urdsProvider) {
    return new BaseRepository_Factory(contextProvider, urdsProvider);
  }
}
