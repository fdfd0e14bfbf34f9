/*
 * Wires a FarePresenter from two inputs: a FarePresenterModule that supplies the contract view,
 * and an ApplicationComponent that supplies five repositories. Callers obtain a Builder, set both
 * inputs and call build, which rejects a missing one before the private constructor runs
 * initialize. initialize stores one Provider per dependency in the fields and then hands them all
 * to the presenter factory, which getFarePresenter then calls. The five nested classes are thin
 * adapters that forward each get to the matching ApplicationComponent getter and refuse a null
 * result.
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

public final class DaggerFareSettleComponent implements FareSettleComponent {
  /**
   * Assigned last in initialize because the factory captures the other provider fields. Nothing
   * wraps it in a caching provider, so every get goes back to the factory.
   */
  private Provider<FarePresenter> farePresenterProvider;

  private Provider<FareContract.View> provideFareContractViewProvider;

  private Provider<FareRepository> getFareRepositoryProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<BaseRepository> getBaseRepositoryProvider;

  private Provider<TransRepository> getTransepositoryProvider;

  private DaggerFareSettleComponent(Builder builder) {
    // All wiring happens here, once. The constructor is private, so the only way in is
    // Builder.build, which has already checked that both inputs are set.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The view comes from the module instance held by the builder, not from ApplicationComponent.
    this.provideFareContractViewProvider =
        FarePresenterModule_ProvideFareContractViewFactory.create(builder.farePresenterModule);
    // Each repository provider keeps a reference to the ApplicationComponent and looks the
    // repository up on every get, so nothing is fetched while the component is being built.
    this.getFareRepositoryProvider =
        new ApplicationFareRepositoryProvider(builder.applicationComponent);
    this.getBankRepositoryProvider =
        new ApplicationBankRepositoryProvider(builder.applicationComponent);
    this.getUserRepositoryProvider =
        new ApplicationUserRepositoryProvider(builder.applicationComponent);
    this.getBaseRepositoryProvider =
        new ApplicationBaseRepositoryProvider(builder.applicationComponent);
    this.getTransepositoryProvider =
        new ApplicationTransRepositoryProvider(builder.applicationComponent);
    // This must stay after the five assignments above, because create receives the current field
    // values, and any field still unassigned would be passed as null. The arguments are
    // positional, so their order (view, fare, bank, user, base, trans) has to match the factory's
    // parameters.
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

  @Override
  public FarePresenter getFarePresenter() {
    // Nothing here caches the result, so each call runs the factory again.
    return farePresenterProvider.get();
  }

  public static final class Builder {
    private FarePresenterModule farePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked before the application component, so when both are missing the
     * exception names the module. The setters already reject null, so these checks only fire when
     * a setter was never called.
     */
    public FareSettleComponent build() {
      if (farePresenterModule == null) {
        throw new IllegalStateException(FarePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFareSettleComponent(this);
    }

    public Builder farePresenterModule(FarePresenterModule farePresenterModule) {
      // A null argument throws a NullPointerException here, at the setter, rather than later in
      // build. Calling the setter again replaces the earlier module.
      this.farePresenterModule = Preconditions.checkNotNull(farePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts one ApplicationComponent getter to a Provider. The four classes below repeat this
   * pattern, and only the getter changes.
   */
  private static class ApplicationFareRepositoryProvider implements Provider<FareRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationFareRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FareRepository get() {
      // A null repository from the application component fails here with a NullPointerException
      // carrying this message, at the moment the presenter factory asks for it.
      return Preconditions.checkNotNull(applicationComponent.getFareRepository(), "Cannot return null from a non-@Nullable component method");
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
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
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

  private static class ApplicationTransRepositoryProvider implements Provider<TransRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationTransRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TransRepository get() {
      // Forwards to getTransepository, the name ApplicationComponent exposes. The same null rule
      // applies as in the other adapters.
      return Preconditions.checkNotNull(applicationComponent.getTransepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
