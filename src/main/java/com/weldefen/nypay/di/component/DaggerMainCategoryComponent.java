/*
 * Wires a MainCategoryPresenter from a MainCategoryPresenterModule, which supplies the contract
 * view, and an ApplicationComponent, which supplies home, base, bank and user repositories. A
 * Builder collects both inputs, and build refuses to proceed unless both are set. The
 * constructor's initialize call turns each input into Provider fields and then feeds those into
 * the presenter factory. getCategoryPresenter reads only the resulting presenter provider, and the
 * nested adapters forward each repository lookup to ApplicationComponent on demand.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainCategoryContract;
import com.weldefen.nypay.di.module.MainCategoryPresenterModule;
import com.weldefen.nypay.di.module.MainCategoryPresenterModule_ProvideMainCategoryContractViewFactory;
import com.weldefen.nypay.presenter.MainCategoryPresenter;
import com.weldefen.nypay.presenter.MainCategoryPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainCategoryComponent implements MainCategoryComponent {
  /**
   * Holds the factory that combines every other provider field. It is not cached, so each get runs
   * the factory again.
   */
  private Provider<MainCategoryPresenter> mainCategoryPresenterProvider;

  private Provider<MainCategoryContract.View> provideMainCategoryContractViewProvider;

  private Provider<HomeRepository> getHomeRepositoryProvider;

  private Provider<BaseRepository> getBaseRepositoryProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private DaggerMainCategoryComponent(Builder builder) {
    // Runs once per component instance. Builder.build is the only caller, and it has already
    // verified that both inputs are set.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The view is bound to the specific module instance given to the builder.
    this.provideMainCategoryContractViewProvider =
        MainCategoryPresenterModule_ProvideMainCategoryContractViewFactory.create(builder.mainCategoryPresenterModule);
    // Each of these adapters only stores the application component. The repository itself is
    // fetched later, on each get.
    this.getHomeRepositoryProvider =
        new ApplicationHomeRepositoryProvider(builder.applicationComponent);
    this.getBaseRepositoryProvider =
        new ApplicationBaseRepositoryProvider(builder.applicationComponent);
    this.getBankRepositoryProvider =
        new ApplicationBankRepositoryProvider(builder.applicationComponent);
    this.getUserRepositoryProvider =
        new ApplicationUserRepositoryProvider(builder.applicationComponent);
    // This has to come after the four provider assignments above, since create captures the field
    // values as they are at this point. The argument order (view, home, base, bank, user) is
    // positional and must match the factory's parameters.
    this.mainCategoryPresenterProvider =
        MainCategoryPresenter_Factory.create(
            MembersInjectors.<MainCategoryPresenter>noOp(),
            provideMainCategoryContractViewProvider,
            getHomeRepositoryProvider,
            getBaseRepositoryProvider,
            getBankRepositoryProvider,
            getUserRepositoryProvider);
  }

  @Override
  public MainCategoryPresenter getCategoryPresenter() {
    // Delegates straight to the factory provider, with no reuse between calls.
    return mainCategoryPresenterProvider.get();
  }

  public static final class Builder {
    private MainCategoryPresenterModule mainCategoryPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MainCategoryComponent build() {
      // The module is checked first, so when both inputs are missing the message names the module.
      // Setters reject null outright, so these checks only fire for a setter that was never
      // called.
      if (mainCategoryPresenterModule == null) {
        throw new IllegalStateException(MainCategoryPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainCategoryComponent(this);
    }

    public Builder mainCategoryPresenterModule(
        MainCategoryPresenterModule mainCategoryPresenterModule) {
      // A null argument throws a NullPointerException immediately. A second call overwrites the
      // stored module.
      this.mainCategoryPresenterModule = Preconditions.checkNotNull(mainCategoryPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * This adapter and the three below differ only in the ApplicationComponent getter they call.
   */
  private static class ApplicationHomeRepositoryProvider implements Provider<HomeRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationHomeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HomeRepository get() {
      // A null repository fails here with a NullPointerException and this message, when the
      // presenter factory first asks for it, not at build time.
      return Preconditions.checkNotNull(applicationComponent.getHomeRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationBaseRepositoryProvider implements Provider<BaseRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationBaseRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BaseRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBaseRepository(), "Cannot return null from a non-@Nullable component method");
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
      // Same null rule as the other adapters: a null user repository fails on this call.
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
