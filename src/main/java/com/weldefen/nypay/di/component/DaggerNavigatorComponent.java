/*
 * Provides NavigatorPresenter, wiring a view from NavigatorPresenterModule with three repositories
 * drawn from the ApplicationComponent: TransRepository, BaseRepository and UserRepository. The
 * Builder gathers the module and the application component, and build() checks both. initialize()
 * then turns them into providers that NavigatorPresenter_Factory takes in. Each
 * getNavigatorPresenter() call goes through that factory, and every get() on a repository provider
 * asks the application component again.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.NavigatorContract;
import com.weldefen.nypay.di.module.NavigatorPresenterModule;
import com.weldefen.nypay.di.module.NavigatorPresenterModule_ProvideTransContractViewFactory;
import com.weldefen.nypay.presenter.NavigatorPresenter;
import com.weldefen.nypay.presenter.NavigatorPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger实现类，navigator
 */
public final class DaggerNavigatorComponent implements NavigatorComponent {

    /**
     * Typed as NavigatorContract.View even though its name differs; it is created by the module's
     * provideTransContractView factory.
     */
    private Provider<NavigatorContract.View> provideTransContractViewProvider;

    /**
     * Adapter over ApplicationComponent.getTransepository(); like the other two repository
     * providers, it keeps only the component reference.
     */
    private Provider<TransRepository> getTransepositoryProvider;

    private Provider<BaseRepository> getBaseRepositoryProvider;

    private Provider<UserRepository> getUserRepositoryProvider;

    private Provider<NavigatorPresenter> navigatorPresenterProvider;

    private DaggerNavigatorComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * All three repository providers share the same application component reference, and each must
     * exist before NavigatorPresenter_Factory.create receives them.
     */
    private void initialize(final Builder builder) {

        this.provideTransContractViewProvider =
                NavigatorPresenterModule_ProvideTransContractViewFactory.create(builder.navigatorPresenterModule);

        this.getTransepositoryProvider =
                new ApplicationTransepositoryProvider(builder.applicationComponent);

        this.getBaseRepositoryProvider =
                new ApplicationBaseRepositoryProvider(builder.applicationComponent);

        this.getUserRepositoryProvider =
                new ApplicationUserRepositoryProvider(builder.applicationComponent);

        // The presenter gets its dependencies only through the factory's arguments, since the noOp
        // injector adds no member injection afterwards.
        this.navigatorPresenterProvider =
                NavigatorPresenter_Factory.create(
                        MembersInjectors.<NavigatorPresenter>noOp(),
                        provideTransContractViewProvider,
                        getTransepositoryProvider,
                        getBaseRepositoryProvider,
                        getUserRepositoryProvider);
    }

    @Override
    public NavigatorPresenter getNavigatorPresenter() {
        return navigatorPresenterProvider.get();
    }

    public static final class Builder {
        private NavigatorPresenterModule navigatorPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * The module is checked before the application component, so when neither is set the
         * exception names NavigatorPresenterModule.
         */
        public NavigatorComponent build() {
            if (navigatorPresenterModule == null) {
                throw new IllegalStateException(NavigatorPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNavigatorComponent(this);
        }

        /**
         * Rejects null at once, so a missing module can only be noticed in build(); a repeat call
         * replaces the earlier module.
         */
        public Builder navigatorPresenterModule(NavigatorPresenterModule navigatorPresenterModule) {
            this.navigatorPresenterModule = Preconditions.checkNotNull(navigatorPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Each get() asks the application component anew; a null TransRepository raises a
     * NullPointerException with the quoted message instead of reaching the presenter.
     */
    private static class ApplicationTransepositoryProvider implements Provider<TransRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationTransepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public TransRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getTransepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same fail-fast adapter as above, applied to getBaseRepository().
     */
    private static class ApplicationBaseRepositoryProvider implements Provider<BaseRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationBaseRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public BaseRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getBaseRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter for getUserRepository(); the nested classes are private, so each component
     * carries its own copy.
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
