/*
 * Supplies the BankContract.View fixed at construction to any component that includes this module;
 * the binding has no scope annotation.
 */
package com.weldefen.nypay.di.module;

import com.weldefen.nypay.contract.BankContract;

import dagger.Provides;

/**
 * Every provision returns the single view held in mView.
 */
@dagger.Module
public class BankPresenterModule {

    private final BankContract.View mView;

    public BankPresenterModule(BankContract.View view) {
        mView = view;
    }

    @Provides
    BankContract.View provideBankContractView() {
        return mView;
    }
}
