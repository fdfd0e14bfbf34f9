/*
 * Builds BaseInfoPresenter objects by wiring together a view taken from a BaseInfoPresenterModule
 * and two repositories taken from an ApplicationComponent. A caller gets a Builder from builder(),
 * sets both dependencies, and calls build(), which refuses to proceed if either is missing. The
 * private constructor then runs initialize once to connect the providers. Each
 * getBaseInfoPresenter call goes through the presenter factory, which pulls from the view provider
 * and the repository providers. The repository providers query the ApplicationComponent at that
 * moment, not at build time.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule_ProvideBaseInfoContractViewFactory;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.presenter.BaseInfoPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaseInfoComponent implements BaseInfoComponent {
  private Provider<BaseInfoContract.View> provideBaseInfoContractViewProvider;

  private Provider<BaseRepository> getBaseRepositoryProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<BaseInfoPresenter> baseInfoPresenterProvider;

  private DaggerBaseInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three dependency providers must be assigned before the presenter factory is created,
   * because create takes them as arguments and would otherwise capture null fields. The arguments
   * are positional, so their order must follow the parameters of BaseInfoPresenter_Factory.create.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideBaseInfoContractViewProvider =
        BaseInfoPresenterModule_ProvideBaseInfoContractViewFactory.create(
            builder.baseInfoPresenterModule);

    this.getBaseRepositoryProvider =
        new BaseRepositoryProvider(builder.applicationComponent);

    this.getBankRepositoryProvider =
        new BankRepositoryProvider(builder.applicationComponent);

    // noOp means no member injection runs on the presenter after construction, so every dependency
    // has to arrive through the factory's arguments.
    this.baseInfoPresenterProvider =
        BaseInfoPresenter_Factory.create(
            MembersInjectors.<BaseInfoPresenter>noOp(),
            provideBaseInfoContractViewProvider,
            getBaseRepositoryProvider,
            getBankRepositoryProvider);
  }

  /**
   * The component keeps no presenter instance of its own; whether repeated calls return the same
   * object depends on the factory's get.
   */
  @Override
  public BaseInfoPresenter getBaseInfoPresenter() {
    return baseInfoPresenterProvider.get();
  }

  public static final class Builder {
    private BaseInfoPresenterModule baseInfoPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both checks run before construction, so no component can exist with a null module or parent.
     * For example, setting only applicationComponent throws an IllegalStateException naming
     * BaseInfoPresenterModule.
     */
    public BaseInfoComponent build() {
      if (baseInfoPresenterModule == null) {
        throw new IllegalStateException(
            BaseInfoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseInfoComponent(this);
    }

    /**
     * checkNotNull throws a NullPointerException, so a null argument fails here rather than in
     * build. Calling a setter a second time keeps the last value.
     */
    public Builder baseInfoPresenterModule(BaseInfoPresenterModule baseInfoPresenterModule) {
      this.baseInfoPresenterModule = Preconditions.checkNotNull(baseInfoPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the parent's getBaseRepository to the Provider interface the factory consumes. If the
   * parent returns null, the result is a NullPointerException carrying the message below.
   */
  private static class BaseRepositoryProvider implements Provider<BaseRepository> {
    private final ApplicationComponent applicationComponent;

    BaseRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BaseRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getBaseRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Follows the same pattern for the bank repository, and the parent is asked again on every get
   * call.
   */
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
