/*
 * Builds BankRepository objects for Dagger. The three providers are kept from construction, and
 * each get() call reads each provider once and passes the results to a new BankRepository in
 * context, remote source, local source order. create() only wraps the constructor, so it and
 * direct construction give the same factory.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.BankDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BankRepository_Factory implements Factory<BankRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<BankDataSource> mBdsProvider;

  private final Provider<BankDataSource.LocalSource> localSourceProvider;

  public BankRepository_Factory(
      Provider<Context> contextProvider,
      Provider<BankDataSource> mBdsProvider,
      Provider<BankDataSource.LocalSource> localSourceProvider) {
    this.contextProvider = contextProvider;
    this.mBdsProvider = mBdsProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public BankRepository get() {
    // Each call makes a new repository, so any sharing of instances depends on how the factory is
    // scoped and held, not on this method.
    return new BankRepository(
        contextProvider.get(), mBdsProvider.get(), localSourceProvider.get());
  }

  public static Factory<BankRepository> create(
      Provider<Context> contextProvider,
      Provider<BankDataSource> mBdsProvider,
      Provider<BankDataSource.LocalSource> localSourceProvider) {
    return new BankRepository_Factory(contextProvider, mBdsProvider, localSourceProvider);
  }
}
