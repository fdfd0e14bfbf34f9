/*
 * Builds a MainHomePresenter from two inputs: a MainHomePresenterModule that supplies the contract
 * view, and an ApplicationComponent that supplies user, home, base, bank and boss repositories.
 * The Builder collects both inputs, build checks that both are present, and the private
 * constructor runs initialize. initialize converts every dependency into a Provider field and
 * finally passes them all to the presenter factory, which getHomePresenter calls. Each nested
 * adapter forwards its get to one ApplicationComponent getter and rejects a null result.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.BossRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainHomeContract;
import com.weldefen.nypay.di.module.MainHomePresenterModule;
import com.weldefen.nypay.di.module.MainHomePresenterModule_ProvideMainHomeContractViewFactory;
import com.weldefen.nypay.presenter.MainHomePresenter;
import com.weldefen.nypay.presenter.MainHomePresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * <p>
 * 首页组件dagger实现类
 **/
public final class DaggerMainComponent implements MainComponent {
  /**
   * Assigned last, after every provider it depends on. It holds no cached instance, so each get
   * asks the factory again.
   */
  private Provider<MainHomePresenter> mainHomePresenterProvider;

  private Provider<MainHomeContract.View> provideMainHomeContractViewProvider;

  private Provider<HomeRepository> getHomeRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<BaseRepository> getBaseRepositoryProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<BossRepository> getBossRepositoryProvider;

  private DaggerMainComponent(Builder builder) {
    // Wiring happens once, here. Only Builder.build reaches this constructor, after checking that
    // both inputs are present.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The contract view comes from the module instance held by the builder.
    this.provideMainHomeContractViewProvider =
        MainHomePresenterModule_ProvideMainHomeContractViewFactory.create(builder.mainHomePresenterModule);
    // The user provider is set before the home provider here. Among the repository assignments the
    // order does not matter, as long as all of them precede the presenter factory call.
    this.getUserRepositoryProvider =
        new ApplicationUserRepositoryProvider(builder.applicationComponent);
    this.getHomeRepositoryProvider =
        new ApplicationHomeRepositoryProvider(builder.applicationComponent);
    this.getBaseRepositoryProvider =
        new ApplicationBaseRepositoryProvider(builder.applicationComponent);
    this.getBankRepositoryProvider =
        new ApplicationBankRepositoryProvider(builder.applicationComponent);
    this.getBossRepositoryProvider =
        new ApplicationBossRepositoryProvider(builder.applicationComponent);
    // create captures the field values as they are now, so moving this above any assignment would
    // hand it a null provider. The arguments are positional, in the order view, user, home, base,
    // bank, boss, and must line up with the factory's parameters.
    this.mainHomePresenterProvider =
        MainHomePresenter_Factory.create(
            MembersInjectors.<MainHomePresenter>noOp(),
            provideMainHomeContractViewProvider,
            getUserRepositoryProvider,
            getHomeRepositoryProvider,
            getBaseRepositoryProvider,
            getBankRepositoryProvider,
            getBossRepositoryProvider);
  }

  @Override
  public MainHomePresenter getHomePresenter() {
    // Each call goes through the factory provider, and nothing here keeps a previously returned
    // presenter.
    return mainHomePresenterProvider.get();
  }

  public static final class Builder {
    private MainHomePresenterModule mainHomePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MainComponent build() {
      // The module is checked first, so when both inputs are missing the exception mentions the
      // module. Because the setters reject null, these checks fire only when a setter was never
      // called.
      if (mainHomePresenterModule == null) {
        throw new IllegalStateException(MainHomePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainHomePresenterModule(MainHomePresenterModule mainHomePresenterModule) {
      // A null argument fails here with a NullPointerException, not in build. Calling the setter
      // twice keeps the second module.
      this.mainHomePresenterModule = Preconditions.checkNotNull(mainHomePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Stores only the application component. The repository is looked up again on every get.
   */
  private static class ApplicationUserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null user repository fails with a NullPointerException and this message, when the
      // presenter factory asks for it.
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationHomeRepositoryProvider implements Provider<HomeRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationHomeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HomeRepository get() {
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

  private static class ApplicationBossRepositoryProvider implements Provider<BossRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationBossRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BossRepository get() {
      // Same pattern as the other adapters, applied to the boss repository getter.
      return Preconditions.checkNotNull(applicationComponent.getBossRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
