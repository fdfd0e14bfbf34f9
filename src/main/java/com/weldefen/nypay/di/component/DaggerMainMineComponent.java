/*
 * Wires a MainMinePresenter from a MainMinePresenterModule, which supplies the contract view, and
 * an ApplicationComponent, which supplies home, bank and user repositories. A Builder gathers both
 * inputs, and build refuses to construct the component unless both are set. initialize turns them
 * into Provider fields and then passes those to the presenter factory, which getMinePresenter
 * calls. The nested adapters forward each repository request to ApplicationComponent and reject a
 * null result.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainMineContract;
import com.weldefen.nypay.di.module.MainMinePresenterModule;
import com.weldefen.nypay.di.module.MainMinePresenterModule_ProvideMainHomeContractViewFactory;
import com.weldefen.nypay.presenter.MainMinePresenter;
import com.weldefen.nypay.presenter.MainMinePresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainMineComponent implements MainMineComponent {
  private Provider<MainMinePresenter> mainMinePresenterProvider;

  /**
   * Despite the field name, this provider yields a MainMineContract.View from the
   * MainMinePresenterModule.
   */
  private Provider<MainMineContract.View> provideMainHomeContractViewProvider;

  private Provider<HomeRepository> getHomeRepositoryProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private DaggerMainMineComponent(Builder builder) {
    // Runs once per instance. It is reachable only through Builder.build, which has already
    // verified both inputs.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Bound to the module instance stored on the builder.
    this.provideMainHomeContractViewProvider =
        MainMinePresenterModule_ProvideMainHomeContractViewFactory.create(builder.mainMinePresenterModule);
    this.getHomeRepositoryProvider =
        new ApplicationHomeRepositoryProvider(builder.applicationComponent);
    this.getBankRepositoryProvider =
        new ApplicationBankRepositoryProvider(builder.applicationComponent);
    this.getUserRepositoryProvider =
        new ApplicationUserRepositoryProvider(builder.applicationComponent);
    // This must follow the three repository assignments, since create takes the field values as
    // they are now. The argument order (view, home, bank, user) is positional and has to match the
    // factory's parameters.
    this.mainMinePresenterProvider =
        MainMinePresenter_Factory.create(
            MembersInjectors.<MainMinePresenter>noOp(),
            provideMainHomeContractViewProvider,
            getHomeRepositoryProvider,
            getBankRepositoryProvider,
            getUserRepositoryProvider);
  }

  @Override
  public MainMinePresenter getMinePresenter() {
    // There is no cache in front of the factory, so each call runs it again.
    return mainMinePresenterProvider.get();
  }

  public static final class Builder {
    private MainMinePresenterModule mainMinePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MainMineComponent build() {
      // The module is checked before the application component, so the module is named when both
      // are missing. Setters reject null, so these checks catch setters that were never called.
      if (mainMinePresenterModule == null) {
        throw new IllegalStateException(MainMinePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainMineComponent(this);
    }

    public Builder mainMinePresenterModule(MainMinePresenterModule mainMinePresenterModule) {
      // A null argument throws a NullPointerException at once. A repeated call replaces the
      // earlier module.
      this.mainMinePresenterModule = Preconditions.checkNotNull(mainMinePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * This adapter and the two below differ only in the ApplicationComponent getter they call, and
   * each looks the repository up on every get.
   */
  private static class ApplicationHomeRepositoryProvider implements Provider<HomeRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationHomeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HomeRepository get() {
      // A null home repository fails with a NullPointerException and this message when the factory
      // asks for it.
      return Preconditions.checkNotNull(applicationComponent.getHomeRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationBankRepositoryProvider implements Provider<BankRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationBankRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BankRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBankRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationUserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // The same null rule applies to the user repository.
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
