/*
 * Builds a BankPresenter in @UserScope, taking its view from BankPresenterModule and its
 * repositories from ApplicationComponent's provision methods.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.presenter.BankPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class, modules = BankPresenterModule.class)
public interface BankComponent {

    BankPresenter getBankPresenter();

}
