/*
 * Binds the PwdUpContract.View passed in; Dagger matches this provider by its PwdUpContract.View
 * return type, not its method name.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.PwdUpContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PwdUpPresenterModule {
    private final PwdUpContract.View mView;

    public  PwdUpPresenterModule(PwdUpContract.View view){
        this.mView = view;
    }

    @Provides
    PwdUpContract.View provideSetContractView(){
        return mView;
    }
}
