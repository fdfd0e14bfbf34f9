/*
 * Holds the RealNameContract.View given at construction and returns that single instance whenever
 * Dagger injects RealNameContract.View.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.RealNameContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RealNamePresenterModule {
    private final RealNameContract.View mView;
    public  RealNamePresenterModule(RealNameContract.View view){
        this.mView = view;
    }

    @Provides
    RealNameContract.View provideRealNameContractView(){
        return mView;
    }
}
