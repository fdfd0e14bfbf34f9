/*
 * Stores a ProductContract.View at construction and supplies that same instance wherever Dagger
 * injects ProductContract.View.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.ProductContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductPresenterModule {
    private final ProductContract.View mView;
    public ProductPresenterModule(ProductContract.View view){
        this.mView = view;
    }

    @Provides
    ProductContract.View provideProductContractView(){
        return mView;
    }
}
