/*
 * Supplies the UserContract.View passed at construction, so every injection in the graph gets that
 * same view instance.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.UserContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UserPresenterModule {
    private final UserContract.View mView;

    public UserPresenterModule(UserContract.View view){
        this.mView = view;
    }

    @Provides
    UserContract.View  provideUserContractView(){
        return  mView;
    }
}
