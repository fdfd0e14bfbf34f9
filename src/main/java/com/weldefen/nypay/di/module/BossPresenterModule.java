/*
 * Holds a BossContract.View given at construction and hands that same instance to Dagger wherever
 * it is injected.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.BossContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BossPresenterModule {
    private final BossContract.View mView;
    public BossPresenterModule(BossContract.View view){
        this.mView = view;
    }

    @Provides
    BossContract.View provideBossContractView(){
        return  mView;
    }

}
