/*
 * Wires PwdUpPresenter from a view given by PwdUpPresenterModule and a UserRepository from the
 * ApplicationComponent. Both inputs pass through the Builder, and build() rejects a Builder
 * missing either one. initialize() assembles the providers once, and getPwdUpPresenter() pulls a
 * presenter from the last of them.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.PwdUpContract;
import com.weldefen.nypay.di.module.PwdUpPresenterModule;
import com.weldefen.nypay.di.module.PwdUpPresenterModule_ProvideSetContractViewFactory;
import com.weldefen.nypay.presenter.PwdUpPresenter;
import com.weldefen.nypay.presenter.PwdUpPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger实现类,修改密码
 */
public final class DaggerPwdUpComponent implements PwdUpComponent {
    /**
     * Holds the PwdUpContract.View provider made by
     * PwdUpPresenterModule_ProvideSetContractViewFactory from the module.
     */
    private Provider<PwdUpContract.View> provideSetContractViewProvider;

    private Provider<UserRepository> getUserRepositoryProvider;

    private Provider<PwdUpPresenter> pwdUpPresenterProvider;

    private DaggerPwdUpComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter factory is created last because it takes the view and user repository
     * providers as arguments.
     */
    private void initialize(final Builder builder) {

        this.provideSetContractViewProvider =
                PwdUpPresenterModule_ProvideSetContractViewFactory.create(builder.pwdUpPresenterModule);

        this.getUserRepositoryProvider =
                new ApplicationUserRepositoryProvider(builder.applicationComponent);

        // The noOp injector means no member injection follows construction, and no scoping wrapper
        // is added here.
        this.pwdUpPresenterProvider =
                PwdUpPresenter_Factory.create(
                        MembersInjectors.<PwdUpPresenter>noOp(),
                        provideSetContractViewProvider,
                        getUserRepositoryProvider);
    }

    @Override
    public PwdUpPresenter getPwdUpPresenter() {
        return pwdUpPresenterProvider.get();
    }

    public static final class Builder {
        private PwdUpPresenterModule pwdUpPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Throws IllegalStateException for whichever required input is unset, checking the module
         * first.
         */
        public PwdUpComponent build() {
            if (pwdUpPresenterModule == null) {
                throw new IllegalStateException(PwdUpPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPwdUpComponent(this);
        }

        /**
         * Null fails at once through checkNotNull; a second call replaces the earlier module.
         */
        public Builder pwdUpPresenterModule(PwdUpPresenterModule pwdUpPresenterModule) {
            this.pwdUpPresenterModule = Preconditions.checkNotNull(pwdUpPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Asks the application component for the UserRepository on each get(), turning a null result
     * into a NullPointerException with the quoted text.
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
