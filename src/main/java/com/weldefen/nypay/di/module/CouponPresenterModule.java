/*
 * Hands the CouponContract.View given to the constructor to the graph, so the component can only
 * be built with a module instance.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.CouponContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CouponPresenterModule {
    private final CouponContract.View mView;

    public CouponPresenterModule(CouponContract.View view){
        this.mView = view;
    }

    @Provides
    CouponContract.View  provideCouponContract(){
        return  mView;
    }
}
