/*
 * Assembles a UserPresenter from a UserPresenterModule and an ApplicationComponent. The Builder
 * takes both, and build() checks that neither is missing before the constructor runs initialize().
 * initialize() makes a view provider from the module, plus user and bank repository providers that
 * read from the application component, and passes all three into UserPresenter_Factory.
 * getUserPresenter() asks the resulting provider for each presenter it returns.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.di.module.UserPresenterModule_ProvideUserContractViewFactory;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.presenter.UserPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserComponent implements UserComponent {
  private Provider<UserContract.View> provideUserContractViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<UserPresenter> userPresenterProvider;

  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is required here: userPresenterProvider is built last because it captures the other
   * three provider fields as they stand at that moment.
   */
  private void initialize(final Builder builder) {
    this.provideUserContractViewProvider =
        UserPresenterModule_ProvideUserContractViewFactory.create(builder.userPresenterModule);
    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.applicationComponent);
    this.getBankRepositoryProvider =
        new BankRepositoryProvider(builder.applicationComponent);
    // With the noOp members injector the presenter gets no field injection; the view and both
    // repositories reach it only through these providers.
    this.userPresenterProvider =
        UserPresenter_Factory.create(
            MembersInjectors.<UserPresenter>noOp(),
            provideUserContractViewProvider,
            getUserRepositoryProvider,
            getBankRepositoryProvider);
  }

  /**
   * No scoping wrapper is added around userPresenterProvider, so any reuse of presenters between
   * calls depends on UserPresenter_Factory alone.
   */
  @Override
  public UserPresenter getUserPresenter() {
    return userPresenterProvider.get();
  }

  public static final class Builder {
    private UserPresenterModule userPresenterModule;
    private ApplicationComponent applicationComponent;
    private Builder() {}

    /**
     * Checks run in a fixed order, so if neither input was set the exception names
     * UserPresenterModule first; either missing input stops construction with
     * IllegalStateException.
     */
    public UserComponent build() {
      if (userPresenterModule == null) {
        throw new IllegalStateException(UserPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    /**
     * checkNotNull rejects a null module immediately, so a null never reaches the check in
     * build().
     */
    public Builder userPresenterModule(UserPresenterModule userPresenterModule) {
      this.userPresenterModule = Preconditions.checkNotNull(userPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each get() calls the application component again, and a null repository raises an exception
   * instead of being passed on to the presenter.
   */
  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BankRepositoryProvider implements Provider<BankRepository> {
    private final ApplicationComponent applicationComponent;

    BankRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BankRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getBankRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
