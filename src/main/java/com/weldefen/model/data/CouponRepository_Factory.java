package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.data.contract.CouponDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Gives Dagger CouponRepository objects. Each get() reads the context provider and the data source
 * provider once and hands both to a new repository. create() is a static shortcut to the same
 * constructor.
 */
public final class CouponRepository_Factory implements Factory<CouponRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CouponDataSource> urdsProvider;

  public CouponRepository_Factory(
      Provider<Context> contextProvider, Provider<CouponDataSource> urdsProvider) {
    this.contextProvider = contextProvider;
    this.urdsProvider = urdsProvider;
  }

  @Override
  public CouponRepository get() {
    return new CouponRepository(contextProvider.get(), urdsProvider.get());
  }

  public static Factory<CouponRepository> create(
      Provider<Context> contextProvider, Provider<CouponDataSource> urdsProvider) {
    return new CouponRepository_Factory(contextProvider, urdsProvider);
  }
}
