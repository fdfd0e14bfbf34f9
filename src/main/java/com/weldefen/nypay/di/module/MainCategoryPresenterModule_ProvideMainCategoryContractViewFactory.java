/*
 * Supplies MainCategoryContract.View to Dagger from the MainCategoryPresenterModule passed to its
 * constructor; get() re-invokes the module's provider on each call and guards against null,
 * create() builds a factory around a module, and the static proxy calls the provider on any module
 * instance without a guard.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MainCategoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainCategoryPresenterModule_ProvideMainCategoryContractViewFactory
    implements Factory<MainCategoryContract.View> {
  private final MainCategoryPresenterModule module;

  public MainCategoryPresenterModule_ProvideMainCategoryContractViewFactory(
      MainCategoryPresenterModule module) {
    this.module = module;
  }

  @Override
  public MainCategoryContract.View get() {
    // Because the module only returns its stored field, every call yields the same view, or a
    // NullPointerException with this message if that field is null.
    return Preconditions.checkNotNull(
        module.provideMainCategoryContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainCategoryContract.View> create(MainCategoryPresenterModule module) {
    return new MainCategoryPresenterModule_ProvideMainCategoryContractViewFactory(module);
  }

  /** Proxies {@link MainCategoryPresenterModule#provideMainCategoryContractView()}. */
  public static MainCategoryContract.View proxyProvideMainCategoryContractView(
      MainCategoryPresenterModule instance) {
    return instance.provideMainCategoryContractView();
  }
}
