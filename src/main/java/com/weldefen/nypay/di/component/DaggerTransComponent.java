/*
 * Wires together the objects needed to produce a TransPresenter. The Builder collects a
 * TransPresenterModule and an ApplicationComponent, and build() refuses to continue unless both
 * are set. initialize() then turns them into providers: the view comes from the module, the two
 * repositories are fetched from the application component, and the presenter provider combines all
 * three. getTransPresenter() simply asks that last provider for an instance.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.di.module.TransPresenterModule_ProvideTransContractViewFactory;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.presenter.TransPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTransComponent implements TransComponent {
  private Provider<TransContract.View> provideTransContractViewProvider;

  private Provider<TransRepository> getTransepositoryProvider;

  private Provider<OrderRepository> getOrderRepositoryProvider;

  private Provider<TransPresenter> transPresenterProvider;

  private DaggerTransComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three dependency providers must be assigned before transPresenterProvider, because their
   * current field values are handed to TransPresenter_Factory.create; moving that step up would
   * pass nulls.
   */
  private void initialize(final Builder builder) {
    this.provideTransContractViewProvider =
        TransPresenterModule_ProvideTransContractViewFactory.create(builder.transPresenterModule);
    this.getTransepositoryProvider =
        new TransRepositoryProvider(builder.applicationComponent);
    this.getOrderRepositoryProvider =
        new OrderRepositoryProvider(builder.applicationComponent);
    // The noOp members injector injects nothing into the presenter's fields, so the three
    // providers passed here are its only source of dependencies.
    this.transPresenterProvider =
        TransPresenter_Factory.create(
            MembersInjectors.<TransPresenter>noOp(),
            provideTransContractViewProvider,
            getTransepositoryProvider,
            getOrderRepositoryProvider);
  }

  /**
   * This component adds no caching around transPresenterProvider, so whether repeated calls share
   * one presenter is left to TransPresenter_Factory.
   */
  @Override
  public TransPresenter getTransPresenter() {
    return transPresenterProvider.get();
  }

  public static final class Builder {
    private TransPresenterModule transPresenterModule;
    private ApplicationComponent applicationComponent;
    private Builder() {}

    /**
     * Both inputs are required; for example, setting only transPresenterModule(m) makes build()
     * throw IllegalStateException naming ApplicationComponent.
     */
    public TransComponent build() {
      if (transPresenterModule == null) {
        throw new IllegalStateException(TransPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTransComponent(this);
    }

    /**
     * A null argument fails here through checkNotNull, before build() is ever reached.
     */
    public Builder transPresenterModule(TransPresenterModule transPresenterModule) {
      this.transPresenterModule = Preconditions.checkNotNull(transPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Asks the application component on every get() instead of keeping the repository, and turns a
   * null result into an exception with the message below.
   */
  private static class TransRepositoryProvider implements Provider<TransRepository> {
    private final ApplicationComponent applicationComponent;

    TransRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TransRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getTransepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OrderRepositoryProvider implements Provider<OrderRepository> {
    private final ApplicationComponent applicationComponent;

    OrderRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OrderRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getOrderRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
