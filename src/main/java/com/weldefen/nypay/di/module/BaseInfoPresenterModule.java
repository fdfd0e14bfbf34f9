/*
 * Supplies the BaseInfoContract.View fixed at construction to any component that includes this
 * module; the binding has no scope annotation.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.BaseInfoContract;

import dagger.Provides;

@dagger.Module
public class BaseInfoPresenterModule {

    private final BaseInfoContract.View mView;

    public BaseInfoPresenterModule(BaseInfoContract.View view) {
        mView = view;
    }

    @Provides
    BaseInfoContract.View provideBaseInfoContractView() {
        // Each provision returns the same stored view; null is not rejected in this method.
        return mView;
    }
}
