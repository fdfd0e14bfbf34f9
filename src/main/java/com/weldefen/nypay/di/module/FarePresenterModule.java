/*
 * Stores one FareContract.View at construction and supplies it to Dagger wherever
 * FareContract.View is needed.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.FareContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FarePresenterModule {
    private final FareContract.View mView;

    public FarePresenterModule(FareContract.View view){
        this.mView = view;
    }

    @Provides
    FareContract.View  provideFareContractView(){
        return  mView;
    }
}
