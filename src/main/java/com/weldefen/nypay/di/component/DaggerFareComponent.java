/*
 * Builds FarePresenter objects from a view supplied by a FarePresenterModule and five repositories
 * taken from an ApplicationComponent: fare, bank, user, base and trans. A Builder gathers both
 * dependencies, and build() checks them and constructs the component. initialize wraps each parent
 * getter in a dedicated Provider and passes all six providers to the presenter factory.
 * getFarePresenter delegates to that factory, which reaches the parent through those providers
 * whenever it is asked for a presenter.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.FareRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.FareContract;
import com.weldefen.nypay.di.module.FarePresenterModule;
import com.weldefen.nypay.di.module.FarePresenterModule_ProvideFareContractViewFactory;
import com.weldefen.nypay.presenter.FarePresenter;
import com.weldefen.nypay.presenter.FarePresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFareComponent implements FareComponent {
  private Provider<FareContract.View> provideFareContractViewProvider;

  private Provider<FareRepository> getFareRepositoryProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<BaseRepository> getBaseRepositoryProvider;

  /**
   * Holds the TransRepository provider, which is backed by the parent's getTransepository getter.
   */
  private Provider<TransRepository> getTransepositoryProvider;

  private Provider<FarePresenter> farePresenterProvider;

  private DaggerFareComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All five repository providers and the view provider are assigned before
   * FarePresenter_Factory.create, because the factory receives the field values directly.
   * Reordering would pass nulls into it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideFareContractViewProvider =
        FarePresenterModule_ProvideFareContractViewFactory.create(builder.farePresenterModule);

    this.getFareRepositoryProvider = new FareRepositoryProvider(builder.applicationComponent);

    this.getBankRepositoryProvider = new BankRepositoryProvider(builder.applicationComponent);

    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.getBaseRepositoryProvider = new BaseRepositoryProvider(builder.applicationComponent);

    this.getTransepositoryProvider = new TransepositoryProvider(builder.applicationComponent);

    // The six providers are positional and must match the factory's parameters: view, fare, bank,
    // user, base, then trans repository. Swapping two of different types would not compile, since
    // each parameter is typed.
    this.farePresenterProvider =
        FarePresenter_Factory.create(
            MembersInjectors.<FarePresenter>noOp(),
            provideFareContractViewProvider,
            getFareRepositoryProvider,
            getBankRepositoryProvider,
            getUserRepositoryProvider,
            getBaseRepositoryProvider,
            getTransepositoryProvider);
  }

  /**
   * Each call goes straight to the factory's get, and the component itself holds no presenter.
   */
  @Override
  public FarePresenter getFarePresenter() {
    return farePresenterProvider.get();
  }

  public static final class Builder {
    private FarePresenterModule farePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Validation happens here rather than in the setters' absence. For example, calling only
     * farePresenterModule(...) then build() throws an IllegalStateException naming
     * ApplicationComponent.
     */
    public FareComponent build() {
      if (farePresenterModule == null) {
        throw new IllegalStateException(
            FarePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFareComponent(this);
    }

    /**
     * checkNotNull makes a null module fail immediately with a NullPointerException, and the
     * setter returns the Builder for chaining.
     */
    public Builder farePresenterModule(FarePresenterModule farePresenterModule) {
      this.farePresenterModule = Preconditions.checkNotNull(farePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Calls the parent's getTransepository on every get and turns a null result into a
   * NullPointerException with the message shown.
   */
  private static class TransepositoryProvider implements Provider<TransRepository> {
    private final ApplicationComponent applicationComponent;

    TransepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TransRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getTransepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Performs the same deferred, null-checked lookup for the base repository.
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
   * Performs the same deferred, null-checked lookup for the user repository.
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
   * Performs the same deferred, null-checked lookup for the bank repository.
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

  /**
   * Performs the same deferred, null-checked lookup for the fare repository, the first repository
   * the factory receives.
   */
  private static class FareRepositoryProvider implements Provider<FareRepository> {
    private final ApplicationComponent applicationComponent;

    FareRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FareRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getFareRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
