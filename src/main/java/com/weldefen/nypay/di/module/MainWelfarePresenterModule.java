/*
 * Binds the MainWelfareContract.View passed in; Dagger resolves this provider by its
 * MainWelfareContract.View return type, not the method's name.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MainWelfareContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MainWelfarePresenterModule {
    private final MainWelfareContract.View mView;
    public MainWelfarePresenterModule(MainWelfareContract.View view){
        this.mView = view;
    }

    @Provides
    MainWelfareContract.View provideMainHomeContractView(){
        return mView;
    }
}
