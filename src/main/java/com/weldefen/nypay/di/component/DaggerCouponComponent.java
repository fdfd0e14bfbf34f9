/*
 * Builds CouponPresenter objects from a view supplied by a CouponPresenterModule and the user and
 * coupon repositories taken from an ApplicationComponent. A Builder collects both dependencies,
 * and build() checks them and creates the component. initialize then wraps the parent getters in
 * providers and hands them, with the view provider, to the presenter factory. getCouponPresenter
 * delegates to that factory on every call.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.CouponRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.CouponContract;
import com.weldefen.nypay.di.module.CouponPresenterModule;
import com.weldefen.nypay.di.module.CouponPresenterModule_ProvideCouponContractFactory;
import com.weldefen.nypay.presenter.CouponPresenter;
import com.weldefen.nypay.presenter.CouponPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCouponComponent implements CouponComponent {
  /**
   * The field is named after the contract but holds the contract's View, produced by the module's
   * factory.
   */
  private Provider<CouponContract.View> provideCouponContractProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<CouponRepository> getCouponRepositoryProvider;

  private Provider<CouponPresenter> couponPresenterProvider;

  private DaggerCouponComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The providers are created before CouponPresenter_Factory.create because the factory stores the
   * values passed to it. Moving the factory call earlier would hand it null fields.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideCouponContractProvider =
        CouponPresenterModule_ProvideCouponContractFactory.create(builder.couponPresenterModule);

    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.getCouponRepositoryProvider = new CouponRepositoryProvider(builder.applicationComponent);

    // The order view, user repository, coupon repository must follow the factory's parameters.
    // noOp skips member injection after construction.
    this.couponPresenterProvider =
        CouponPresenter_Factory.create(
            MembersInjectors.<CouponPresenter>noOp(),
            provideCouponContractProvider,
            getUserRepositoryProvider,
            getCouponRepositoryProvider);
  }

  @Override
  public CouponPresenter getCouponPresenter() {
    return couponPresenterProvider.get();
  }

  public static final class Builder {
    private CouponPresenterModule couponPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module or parent stops construction with an IllegalStateException naming the
     * missing type's canonical class name.
     */
    public CouponComponent build() {
      if (couponPresenterModule == null) {
        throw new IllegalStateException(
            CouponPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCouponComponent(this);
    }

    /**
     * checkNotNull turns a null argument into an immediate NullPointerException, and the setter
     * returns the Builder so calls can be chained.
     */
    public Builder couponPresenterModule(CouponPresenterModule couponPresenterModule) {
      this.couponPresenterModule = Preconditions.checkNotNull(couponPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Asks the parent for the coupon repository on each get and rejects a null result with the
   * message shown.
   */
  private static class CouponRepositoryProvider implements Provider<CouponRepository> {
    private final ApplicationComponent applicationComponent;

    CouponRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CouponRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCouponRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same way for the user repository.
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
