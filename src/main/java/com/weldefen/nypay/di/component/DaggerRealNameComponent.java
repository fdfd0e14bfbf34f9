/*
 * Supplies RealNamePresenter by combining a view from RealNamePresenterModule with a
 * UserRepository looked up through the ApplicationComponent. The Builder holds both inputs until
 * build() confirms they are set. The private constructor then runs initialize() to connect the
 * providers, and getRealNamePresenter() draws a presenter from the resulting factory provider.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.RealNameContract;
import com.weldefen.nypay.di.module.RealNamePresenterModule;
import com.weldefen.nypay.di.module.RealNamePresenterModule_ProvideRealNameContractViewFactory;
import com.weldefen.nypay.presenter.RealNamePresenter;
import com.weldefen.nypay.presenter.RealNamePresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from builder().build(), because the constructor is private and needs a
 * Builder that has already been checked.
 */
public final class DaggerRealNameComponent implements RealNameComponent {
    private Provider<RealNameContract.View> provideRealNameContractViewProvider;

    private Provider<UserRepository> getUserRepositoryProvider;

    private Provider<RealNamePresenter> realNamePresenterProvider;

    private DaggerRealNameComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The application component reference is copied into its provider here, so setting a different
     * component on the Builder later does not change this instance.
     */
    private void initialize(final Builder builder) {

        this.provideRealNameContractViewProvider =
                RealNamePresenterModule_ProvideRealNameContractViewFactory.create(builder.realNamePresenterModule);

        this.getUserRepositoryProvider =
                new ApplicationUserRepositoryProvider(builder.applicationComponent);

        // The noOp injector means the presenter gets nothing beyond what the factory passes in; no
        // caching wrapper is applied.
        this.realNamePresenterProvider =
                RealNamePresenter_Factory.create(
                        MembersInjectors.<RealNamePresenter>noOp(),
                        provideRealNameContractViewProvider,
                        getUserRepositoryProvider);
    }

    @Override
    public RealNamePresenter getRealNamePresenter() {
        return realNamePresenterProvider.get();
    }

    public static final class Builder {
        private RealNamePresenterModule realNamePresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Both inputs are required; a null module is reported first, as an IllegalStateException
         * naming RealNamePresenterModule.
         */
        public RealNameComponent build() {
            if (realNamePresenterModule == null) {
                throw new IllegalStateException(RealNamePresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRealNameComponent(this);
        }

        /**
         * Null is refused here with a NullPointerException, so the module check in build() catches
         * only a setter that was never called.
         */
        public Builder realNamePresenterModule(RealNamePresenterModule realNamePresenterModule) {
            this.realNamePresenterModule = Preconditions.checkNotNull(realNamePresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Fetches the UserRepository from the application component on each get(); a null from the
     * component fails with the quoted message instead of reaching the presenter.
     */
    private static class ApplicationUserRepositoryProvider implements Provider<UserRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationUserRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
