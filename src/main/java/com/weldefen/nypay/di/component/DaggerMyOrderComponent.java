/*
 * Assembles MyOrderPresenter from a view that MyOrderPresenterModule supplies and an order
 * repository looked up from the ApplicationComponent. The Builder collects the two inputs, and
 * build() will not go on unless both are set. The constructor then wires the providers once, and
 * getMyOrderPresenter() pulls a presenter through that chain.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.OrderRepository;
import com.weldefen.nypay.contract.MyOrderContract;
import com.weldefen.nypay.di.module.MyOrderPresenterModule;
import com.weldefen.nypay.di.module.MyOrderPresenterModule_ProvideMyOrderContractViewFactory;
import com.weldefen.nypay.presenter.MyOrderPresenter;
import com.weldefen.nypay.presenter.MyOrderPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger实现类,myorder
 */
public final class DaggerMyOrderComponent implements MyOrderComponent {

    private Provider<MyOrderContract.View> provideMyOrderContractViewProvider;

    private Provider<OrderRepository> getOrderRepositoryProvider;

    private Provider<MyOrderPresenter> myOrderPresenterProvider;

    private DaggerMyOrderComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: the view and repository providers must exist before the presenter
     * factory that receives them, or the factory would capture null fields.
     */
    private void initialize(final Builder builder) {

        this.provideMyOrderContractViewProvider =
                MyOrderPresenterModule_ProvideMyOrderContractViewFactory.create(builder.myOrderPresenterModule);

        this.getOrderRepositoryProvider =
                new ApplicationOrderRepositoryProvider(builder.applicationComponent);

        // Because of the noOp injector, nothing is injected into the presenter after construction.
        // No caching wrapper is added, so reuse of an instance depends on
        // MyOrderPresenter_Factory.
        this.myOrderPresenterProvider =
                MyOrderPresenter_Factory.create(
                        MembersInjectors.<MyOrderPresenter>noOp(),
                        provideMyOrderContractViewProvider,
                        getOrderRepositoryProvider);
    }

    @Override
    public MyOrderPresenter getMyOrderPresenter() {
        return myOrderPresenterProvider.get();
    }

    public static final class Builder {
        private MyOrderPresenterModule myOrderPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Throws IllegalStateException naming the canonical name of the missing type, checking the
         * module first and the application component second.
         */
        public MyOrderComponent build() {
            if (myOrderPresenterModule == null) {
                throw new IllegalStateException(MyOrderPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyOrderComponent(this);
        }

        /**
         * A null argument is rejected here with a NullPointerException, so build() sees null only
         * when this setter was never called; calling it twice keeps the last module.
         */
        public Builder myOrderPresenterModule(MyOrderPresenterModule myOrderPresenterModule) {
            this.myOrderPresenterModule = Preconditions.checkNotNull(myOrderPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Looks up the order repository from the application component on every get() rather than
     * once; a null result fails fast with the quoted message.
     */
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
