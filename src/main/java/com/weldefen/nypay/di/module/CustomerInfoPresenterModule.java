/*
 * Keeps the CustomInfoContract.View passed to its constructor and returns that same object each
 * time Dagger asks for CustomInfoContract.View.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.CustomInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CustomerInfoPresenterModule {

    private final CustomInfoContract.View mView;

    public  CustomerInfoPresenterModule(CustomInfoContract.View view){
        this.mView = view;
    }

    @Provides
    CustomInfoContract.View provideCustomerInfoContractView(){
        return mView;
    }
}
