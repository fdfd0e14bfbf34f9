/*
 * Builds UserRepository for Dagger from three Providers: the context, the remote UserDataSource
 * and the local source.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserDataSource> urdsProvider;

  private final Provider<UserDataSource.LocalSource> uldsProvider;


  public UserRepository_Factory(
      Provider<Context> contextProvider,
      Provider<UserDataSource> urdsProvider,
      Provider<UserDataSource.LocalSource> uldsProvider
     
  ) {

    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
    this.uldsProvider = uldsProvider;
    
  }

  @Override
  public UserRepository get() {
    return new UserRepository(contextProvider.get(), urdsProvider.get(), uldsProvider.get());
  }

  /**
   * Only wraps the three Providers; no repository is built until get is called.
   */
  public static Factory<UserRepository> create(
      Provider<Context> contextProvider,
      Provider<UserDataSource> urdsProvider,
      Provider<UserDataSource.LocalSource> uldsProvider
      
  ) {
    return new UserRepository_Factory(contextProvider, urdsProvider, uldsProvider  );
  }
}
