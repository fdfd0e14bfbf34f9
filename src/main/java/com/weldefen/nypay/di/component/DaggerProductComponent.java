/*
 * Creates ProductPresenter from a view supplied by ProductPresenterModule and a ProductRepository
 * taken from the ApplicationComponent. The Builder collects both inputs and build() checks them.
 * initialize() then links the view and repository providers into ProductPresenter_Factory, and
 * getProductPresenter() just calls get() on that factory's provider.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.model.data.ProductRepository;
import com.weldefen.nypay.contract.ProductContract;
import com.weldefen.nypay.di.module.ProductPresenterModule;
import com.weldefen.nypay.di.module.ProductPresenterModule_ProvideProductContractViewFactory;
import com.weldefen.nypay.presenter.ProductPresenter;
import com.weldefen.nypay.presenter.ProductPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 *
 * 产品dagger实现
 */
public final class DaggerProductComponent implements ProductComponent {
    private Provider<ProductContract.View> provideProductContractViewProvider;

    private Provider<ProductRepository> getProductRepositoryProvider;

    private Provider<ProductPresenter> productPresenterProvider;

    private DaggerProductComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called only from the constructor after build() has confirmed both builder fields are
     * non-null, so neither factory captures a null module or component.
     */
    private void initialize(final Builder builder) {

        this.provideProductContractViewProvider =
                ProductPresenterModule_ProvideProductContractViewFactory.create(builder.productPresenterModule);

        this.getProductRepositoryProvider =
                new ApplicationProductRepositoryProvider(builder.applicationComponent);

        // With the noOp injector, nothing further is injected into the presenter once the factory
        // has built it, and no caching wrapper surrounds the factory.
        this.productPresenterProvider =
                ProductPresenter_Factory.create(
                        MembersInjectors.<ProductPresenter>noOp(),
                        provideProductContractViewProvider,
                        getProductRepositoryProvider);
    }

    @Override
    public ProductPresenter getProductPresenter() {
        return productPresenterProvider.get();
    }

    public static final class Builder {
        private ProductPresenterModule productPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * A missing module throws IllegalStateException with the module's canonical name; the
         * application component is checked second in the same way.
         */
        public ProductComponent build() {
            if (productPresenterModule == null) {
                throw new IllegalStateException(ProductPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerProductComponent(this);
        }

        public Builder productPresenterModule(ProductPresenterModule productPresenterModule) {
            this.productPresenterModule = Preconditions.checkNotNull(productPresenterModule);
            return this;
        }

        /**
         * Rejects null immediately and returns this, so the two setters can be chained in either
         * order before build().
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Calls getProductRepository() on every get(); a null return raises a NullPointerException
     * carrying the quoted message.
     */
    private static class ApplicationProductRepositoryProvider implements Provider<ProductRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationProductRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ProductRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getProductRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
