/*
 * Keeps the MyOrderContract.View passed to the constructor and hands that single instance to
 * Dagger for every MyOrderContract.View injection.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.MyOrderContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MyOrderPresenterModule {
    private final MyOrderContract.View mView;
    public  MyOrderPresenterModule(MyOrderContract.View view){
        this.mView = view;
    }

    @Provides
    MyOrderContract.View provideMyOrderContractView(){
        return mView;
    }
}
