/*
 * Dagger module that keeps the TransContract.View passed to its constructor and supplies that same
 * instance whenever the view is injected.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.TransContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TransPresenterModule {

    private final TransContract.View mView;

    public TransPresenterModule(TransContract.View mView) {
        this.mView = mView;
    }

    @Provides
    TransContract.View provideTransContractView() {
        return this.mView;
    }

}
