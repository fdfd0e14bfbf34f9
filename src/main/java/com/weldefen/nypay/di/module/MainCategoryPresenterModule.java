/*
 * Captures the MainCategoryContract.View passed in and returns that single instance whenever
 * Dagger injects MainCategoryContract.View.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MainCategoryContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MainCategoryPresenterModule {
    private final MainCategoryContract.View mView;
    public  MainCategoryPresenterModule(MainCategoryContract.View view){
        this.mView = view;
    }

    @Provides
    MainCategoryContract.View provideMainCategoryContractView(){
        return mView;
    }
}
