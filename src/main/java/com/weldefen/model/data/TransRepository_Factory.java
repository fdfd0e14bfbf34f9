/*
 * Dagger factory for TransRepository: on each call get() resolves a Context and a TransDataSource
 * from the two providers and returns a new repository built from them, while the static create()
 * wraps the providers without resolving anything.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.TransDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransRepository_Factory implements Factory<TransRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<TransDataSource> urdsProvider;

  public TransRepository_Factory(
      Provider<Context> contextProvider,
      Provider<TransDataSource> urdsProvider) {
    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
  }

  @Override
  public TransRepository get() {
    return new TransRepository(
        contextProvider.get(),
        urdsProvider.get()
    );
  }

  public static Factory<TransRepository> create(
      Provider<Context> contextProvider,
      Provider<TransDataSource> urdsProvider) {
    return new TransRepository_Factory(
        contextProvider,
        urdsProvider
    );
  }
}
