/*
 * Builds CustomerInfoPresenter objects from a CustomInfoContract.View supplied by a
 * CustomerInfoPresenterModule and the user and bank repositories taken from an
 * ApplicationComponent. Callers obtain a Builder through builder(), set both dependencies, and
 * call build(), which checks that neither is missing. The private constructor runs initialize,
 * which connects the view provider and two parent-backed repository providers to the presenter
 * factory. getCustomerInfoPresenter then asks that factory each time. Repository lookups happen
 * when the factory calls get, not when the component is built.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.CustomInfoContract;
import com.weldefen.nypay.di.module.CustomerInfoPresenterModule;
import com.weldefen.nypay.di.module.CustomerInfoPresenterModule_ProvideCustomerInfoContractViewFactory;
import com.weldefen.nypay.presenter.CustomerInfoPresenter;
import com.weldefen.nypay.presenter.CustomerInfoPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCustomerInfoComponent implements CustomerInfoComponent {
  private Provider<CustomInfoContract.View> provideCustomerInfoContractViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<CustomerInfoPresenter> customerInfoPresenterProvider;

  private DaggerCustomerInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignments must stay ahead of CustomerInfoPresenter_Factory.create, because the factory
   * captures the provider fields as they stand at that moment.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideCustomerInfoContractViewProvider =
        CustomerInfoPresenterModule_ProvideCustomerInfoContractViewFactory.create(
            builder.customerInfoPresenterModule);

    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.getBankRepositoryProvider = new BankRepositoryProvider(builder.applicationComponent);

    // The arguments are positional: view, user repository, bank repository, in the order the
    // factory's create declares. noOp means nothing is injected into the presenter after
    // construction.
    this.customerInfoPresenterProvider =
        CustomerInfoPresenter_Factory.create(
            MembersInjectors.<CustomerInfoPresenter>noOp(),
            provideCustomerInfoContractViewProvider,
            getUserRepositoryProvider,
            getBankRepositoryProvider);
  }

  /**
   * Nothing is cached here, so object identity across calls is decided by the factory.
   */
  @Override
  public CustomerInfoPresenter getCustomerInfoPresenter() {
    return customerInfoPresenterProvider.get();
  }

  public static final class Builder {
    private CustomerInfoPresenterModule customerInfoPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The component cannot be built until both customerInfoPresenterModule and
     * applicationComponent have been set. Otherwise an IllegalStateException names the first
     * missing one.
     */
    public CustomerInfoComponent build() {
      if (customerInfoPresenterModule == null) {
        throw new IllegalStateException(
            CustomerInfoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCustomerInfoComponent(this);
    }

    /**
     * A null argument throws a NullPointerException here, and a repeated call replaces the earlier
     * module.
     */
    public Builder customerInfoPresenterModule(
        CustomerInfoPresenterModule customerInfoPresenterModule) {
      this.customerInfoPresenterModule = Preconditions.checkNotNull(customerInfoPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Fetches the bank repository from the parent on each get. A null return becomes a
   * NullPointerException with the message below.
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
   * Fetches the user repository from the parent in the same way.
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
}
