/*
 * Binds the NavigatorContract.View passed in; Dagger picks this provider by its
 * NavigatorContract.View return type, not its method name.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.NavigatorContract;

import dagger.Module;
import dagger.Provides;

@Module
public class NavigatorPresenterModule {
    private final NavigatorContract.View mView;
    public  NavigatorPresenterModule(NavigatorContract.View view){
        this.mView = view;
    }

    @Provides
    NavigatorContract.View provideTransContractView(){
        return mView;
    }



}
