/*
 * Dagger component that combines ApplicationComponent bindings with MyOrderPresenterModule and
 * returns a MyOrderPresenter from getMyOrderPresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.MyOrderPresenterModule;
import com.weldefen.nypay.presenter.MyOrderPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {MyOrderPresenterModule.class})
public interface MyOrderComponent {
    MyOrderPresenter getMyOrderPresenter();
}
