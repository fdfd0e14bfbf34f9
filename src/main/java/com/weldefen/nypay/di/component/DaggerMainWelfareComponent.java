/*
 * Builds MainWelfarePresenter instances from a view supplied by MainWelfarePresenterModule and
 * from user and order repositories fetched from an ApplicationComponent. A caller gets a Builder
 * from builder(), sets both the module and the application component, then calls build(). build()
 * checks that both are set and then runs initialize() once, which assembles the chain of
 * providers. After that, getWelFarePresenter() asks the last provider in the chain for a
 * presenter, and that provider draws the view and both repositories through their own providers at
 * that moment.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainWelfareContract;
import com.weldefen.nypay.di.module.MainWelfarePresenterModule;
import com.weldefen.nypay.di.module.MainWelfarePresenterModule_ProvideMainHomeContractViewFactory;
import com.weldefen.nypay.presenter.MainWelfarePresenter;
import com.weldefen.nypay.presenter.MainWelfarePresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger实现类
 */
public final class DaggerMainWelfareComponent implements MainWelfareComponent {
    /**
     * Supplies the view handed to the presenter; it is created from the module that the Builder
     * held when build() was called.
     */
    private Provider<MainWelfareContract.View> provideMainHomeContractViewProvider;

    /**
     * This and the order repository provider ask the application component on every get(). The
     * only thing kept here is the component reference.
     */
    private Provider<UserRepository> getUserRepositoryProvider;

    private Provider<OrderRepository> getOrderRepositoryProvider;

    /**
     * Top of the chain; it has to be assigned after the three providers it takes, which is why
     * initialize() creates it last.
     */
    private Provider<MainWelfarePresenter> mainWelfarePresenterProvider;

    private DaggerMainWelfareComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the private constructor, after build() has already rejected a Builder with
     * either field unset.
     */
    private void initialize(final Builder builder) {

        this.provideMainHomeContractViewProvider =
                MainWelfarePresenterModule_ProvideMainHomeContractViewFactory.create(builder.mainWelfarePresenterModule);

        this.getUserRepositoryProvider =
                new ApplicationUserRepositoryProvider(builder.applicationComponent);

        this.getOrderRepositoryProvider =
                new ApplicationOrderRepositoryProvider(builder.applicationComponent);

        // The noOp members injector means no field or method injection follows construction, so
        // every dependency reaches the presenter through this factory. No caching wrapper is
        // placed around the factory, so whether repeated calls share one presenter depends on
        // MainWelfarePresenter_Factory.
        this.mainWelfarePresenterProvider =
                MainWelfarePresenter_Factory.create(
                        MembersInjectors.<MainWelfarePresenter>noOp(),
                        provideMainHomeContractViewProvider,
                        getUserRepositoryProvider,
                        getOrderRepositoryProvider);
    }

    @Override
    public MainWelfarePresenter getWelFarePresenter() {
        return mainWelfarePresenterProvider.get();
    }

    public static final class Builder {
        private MainWelfarePresenterModule mainWelfarePresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * The setters already reject null, so these checks fire only when a setter was never
         * called; for example, builder().build() fails on the module check first.
         */
        public MainWelfareComponent build() {
            if (mainWelfarePresenterModule == null) {
                throw new IllegalStateException(MainWelfarePresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainWelfareComponent(this);
        }

        public Builder mainWelfarePresenterModule(MainWelfarePresenterModule mainWelfarePresenterModule) {
            this.mainWelfarePresenterModule = Preconditions.checkNotNull(mainWelfarePresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Turns ApplicationComponent.getUserRepository() into a Provider; a null from the component
     * becomes a NullPointerException with the quoted message instead of a null dependency.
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

    private static class ApplicationOrderRepositoryProvider implements Provider<OrderRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationOrderRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public OrderRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getOrderRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
