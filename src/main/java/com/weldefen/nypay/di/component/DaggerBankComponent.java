/*
 * Implements BankComponent by combining BankPresenterModule's view with repositories borrowed from
 * an ApplicationComponent instance. initialize() wraps the parent's getBankRepository and
 * getUserRepository in small Provider adapters, then hands them with the view provider to
 * BankPresenter_Factory. None of these providers is wrapped in DoubleCheck, so nothing here caches
 * the presenter or its inputs. The Builder requires both the module and the parent component
 * before build() succeeds.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.di.module.BankPresenterModule_ProvideBankContractViewFactory;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.presenter.BankPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBankComponent implements BankComponent {
  /**
   * Reads the view from the module each time get() is called, with no caching layer in between.
   */
  private Provider<BankContract.View> provideBankContractViewProvider;

  private Provider<BankRepository> getBankRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<BankPresenter> bankPresenterProvider;

  private DaggerBankComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideBankContractViewProvider =
        BankPresenterModule_ProvideBankContractViewFactory.create(builder.bankPresenterModule);

    // Delegates to the parent on each get(); with DaggerApplicationComponent as the parent, that
    // means a new BankRepository per call.
    this.getBankRepositoryProvider =
        new com_weldefen_nypay_di_component_ApplicationComponent_getBankRepository(
            builder.applicationComponent);

    this.getUserRepositoryProvider =
        new com_weldefen_nypay_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    // MembersInjectors.noOp() means no field or method injection is done on the presenter, only
    // constructor arguments.
    this.bankPresenterProvider =
        BankPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideBankContractViewProvider,
            getBankRepositoryProvider,
            getUserRepositoryProvider);
  }

  @Override
  public BankPresenter getBankPresenter() {
    // Each call goes to BankPresenter_Factory; this component keeps no presenter of its own.
    return bankPresenterProvider.get();
  }

  /**
   * Adapts a parent provision method to Provider so the presenter factory can take it like any
   * other dependency.
   */
  private static class com_weldefen_nypay_di_component_ApplicationComponent_getUserRepository
      implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_weldefen_nypay_di_component_ApplicationComponent_getUserRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null from the parent throws NullPointerException with this message instead of reaching
      // the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_weldefen_nypay_di_component_ApplicationComponent_getBankRepository
      implements Provider<BankRepository> {
    private final ApplicationComponent applicationComponent;

    com_weldefen_nypay_di_component_ApplicationComponent_getBankRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BankRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getBankRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private BankPresenterModule bankPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks the module first, then the parent, so if both are missing the error names
     * BankPresenterModule.
     */
    public BankComponent build() {
      if (bankPresenterModule == null) {
        throw new IllegalStateException(
            BankPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBankComponent(this);
    }

    public Builder bankPresenterModule(BankPresenterModule bankPresenterModule) {
      this.bankPresenterModule = Preconditions.checkNotNull(bankPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
