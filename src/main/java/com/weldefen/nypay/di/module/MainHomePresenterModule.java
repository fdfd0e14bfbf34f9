/*
 * Holds the MainHomeContract.View given at construction and returns that same instance whenever
 * Dagger injects MainHomeContract.View.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MainHomeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MainHomePresenterModule {
    private final MainHomeContract.View mView;
    public MainHomePresenterModule(MainHomeContract.View view){
        this.mView = view;
    }

    @Provides
    MainHomeContract.View provideMainHomeContractView(){
        return  mView;
    }
}
