/*
 * Dagger-style factory that hands out the UserContract.View held by a UserPresenterModule. get()
 * calls provideUserContractView on each request, create wraps a module, and the static proxy calls
 * the provider directly without the null check.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserPresenterModule_ProvideUserContractViewFactory
    implements Factory<UserContract.View> {
  private final UserPresenterModule module;

  public UserPresenterModule_ProvideUserContractViewFactory(UserPresenterModule module) {
    this.module = module;
  }

  @Override
  public UserContract.View get() {
    // If the module returns null, this throws with the message below instead of injecting a null
    // view.
    return Preconditions.checkNotNull(
        module.provideUserContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserContract.View> create(UserPresenterModule module) {
    return new UserPresenterModule_ProvideUserContractViewFactory(module);
  }

  public static UserContract.View proxyProvideUserContractView(UserPresenterModule instance) {
    return instance.provideUserContractView();
  }
}
