/*
 * Builds BossPresenter objects from a view supplied by a BossPresenterModule and four dependencies
 * taken from an ApplicationComponent: the boss, user and home repositories and the ApiService. The
 * flow is the same as in the other components. builder() returns a Builder, both setters must be
 * called, and build() validates them and constructs the component. The constructor runs
 * initialize, which wraps each parent getter in its own small Provider and passes all five
 * providers to the presenter factory. getBossPresenter asks that factory, and the factory reaches
 * back to the parent through the providers when it is invoked.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.BossRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.BossContract;
import com.weldefen.nypay.di.module.BossPresenterModule;
import com.weldefen.nypay.di.module.BossPresenterModule_ProvideBossContractViewFactory;
import com.weldefen.nypay.presenter.BossPresenter;
import com.weldefen.nypay.presenter.BossPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBossComponent implements BossComponent {
  private Provider<BossContract.View> provideBossContractViewProvider;

  private Provider<BossRepository> getBossRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<HomeRepository> getHomeRepositoryProvider;

  private Provider<BossPresenter> bossPresenterProvider;

  private DaggerBossComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every provider field is filled before BossPresenter_Factory.create runs, since the factory
   * receives the current field values. Assigning them after that call would leave the factory
   * holding nulls.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideBossContractViewProvider =
        BossPresenterModule_ProvideBossContractViewFactory.create(builder.bossPresenterModule);

    this.getBossRepositoryProvider = new BossRepositoryProvider(builder.applicationComponent);

    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.getApiServiceProvider = new ApiServiceProvider(builder.applicationComponent);

    this.getHomeRepositoryProvider = new HomeRepositoryProvider(builder.applicationComponent);

    // The argument order must match BossPresenter_Factory.create: view, boss repository, user
    // repository, ApiService, home repository. The last four come from the same
    // applicationComponent captured by the Builder.
    this.bossPresenterProvider =
        BossPresenter_Factory.create(
            MembersInjectors.<BossPresenter>noOp(),
            provideBossContractViewProvider,
            getBossRepositoryProvider,
            getUserRepositoryProvider,
            getApiServiceProvider,
            getHomeRepositoryProvider);
  }

  /**
   * Each call delegates to the factory's get, and this class caches nothing.
   */
  @Override
  public BossPresenter getBossPresenter() {
    return bossPresenterProvider.get();
  }

  public static final class Builder {
    private BossPresenterModule bossPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The checks run in declaration order, so when neither dependency is set the exception names
     * BossPresenterModule first.
     */
    public BossComponent build() {
      if (bossPresenterModule == null) {
        throw new IllegalStateException(
            BossPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBossComponent(this);
    }

    /**
     * A null argument is rejected immediately with a NullPointerException, which keeps build's
     * null checks limited to values that were never set at all.
     */
    public Builder bossPresenterModule(BossPresenterModule bossPresenterModule) {
      this.bossPresenterModule = Preconditions.checkNotNull(bossPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each nested provider holds just the parent reference and calls one getter per get. A null
   * return is turned into a NullPointerException with the message shown. Their order of
   * declaration has no effect on wiring.
   */
  private static class HomeRepositoryProvider implements Provider<HomeRepository> {
    private final ApplicationComponent applicationComponent;

    HomeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HomeRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getHomeRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Performs the same deferred lookup for the ApiService, which is fetched from the parent each
   * time get is called.
   */
  private static class ApiServiceProvider implements Provider<ApiService> {
    private final ApplicationComponent applicationComponent;

    ApiServiceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          applicationComponent.getApiService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Performs the same deferred lookup for the user repository.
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

  /**
   * Performs the same deferred lookup for the boss repository.
   */
  private static class BossRepositoryProvider implements Provider<BossRepository> {
    private final ApplicationComponent applicationComponent;

    BossRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BossRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getBossRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
