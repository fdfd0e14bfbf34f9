/*
 * Produces SmsPresenter from a view exposed by SmsPresenterModule and a UserRepository obtained
 * from the ApplicationComponent. The Builder must receive both before build() succeeds. The
 * constructor then wires the view and repository providers into SmsPresenter_Factory, and
 * getSmsPresenter() asks that factory's provider for a presenter.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.SmsContract;
import com.weldefen.nypay.di.module.SmsPresenterModule;
import com.weldefen.nypay.di.module.SmsPresenterModule_ProvideSetContractViewFactory;
import com.weldefen.nypay.presenter.SmsPresenter;
import com.weldefen.nypay.presenter.SmsPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger实现类，短信
 */
public final class DaggerSmsComponent implements SmsComponent {
    /**
     * Holds the SmsContract.View provider created by
     * SmsPresenterModule_ProvideSetContractViewFactory from the module that was set at build time.
     */
    private Provider<SmsContract.View> provideSetContractViewProvider;

    private Provider<UserRepository> getUserRepositoryProvider;

    private Provider<SmsPresenter> smsPresenterProvider;

    private DaggerSmsComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor; the repository provider keeps the component reference, so
     * later edits to the Builder leave this instance unchanged.
     */
    private void initialize(final Builder builder) {

        this.provideSetContractViewProvider =
                SmsPresenterModule_ProvideSetContractViewFactory.create(builder.smsPresenterModule);

        this.getUserRepositoryProvider =
                new ApplicationUserRepositoryProvider(builder.applicationComponent);

        // Created after its two inputs; the noOp injector means no member injection follows
        // construction.
        this.smsPresenterProvider =
                SmsPresenter_Factory.create(
                        MembersInjectors.<SmsPresenter>noOp(),
                        provideSetContractViewProvider,
                        getUserRepositoryProvider);
    }

    @Override
    public SmsPresenter getSmsPresenter() {
        return smsPresenterProvider.get();
    }

    public static final class Builder {
        private SmsPresenterModule smsPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Throws IllegalStateException naming the first missing input, module before application
         * component.
         */
        public SmsComponent build() {
            if (smsPresenterModule == null) {
                throw new IllegalStateException(SmsPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSmsComponent(this);
        }

        /**
         * A null module is rejected right away; returning this allows chaining with
         * applicationComponent() in either order.
         */
        public Builder smsPresenterModule(SmsPresenterModule smsPresenterModule) {
            this.smsPresenterModule = Preconditions.checkNotNull(smsPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Looks up the UserRepository from the application component on every get(), and converts a
     * null into a NullPointerException with the quoted message.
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
