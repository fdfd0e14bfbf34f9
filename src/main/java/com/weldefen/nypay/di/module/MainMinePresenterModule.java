/*
 * Binds the MainMineContract.View passed to the constructor; Dagger matches this provider by its
 * MainMineContract.View return type, not its method name.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MainMineContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MainMinePresenterModule {
    private final MainMineContract.View mView;
    public MainMinePresenterModule(MainMineContract.View view){
        this.mView = view;
    }

    @Provides
    MainMineContract.View provideMainHomeContractView(){
        return mView;
    }
}
