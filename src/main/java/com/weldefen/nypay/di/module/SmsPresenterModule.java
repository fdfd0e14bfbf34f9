/*
 * Binds the SmsContract.View passed in; Dagger selects this provider by its SmsContract.View
 * return type, not its name.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.SmsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SmsPresenterModule {
    private final SmsContract.View mView;
    public  SmsPresenterModule(SmsContract.View view){
        this.mView = view;
    }

    @Provides
    SmsContract.View provideSetContractView(){
        return mView;
    }
}
