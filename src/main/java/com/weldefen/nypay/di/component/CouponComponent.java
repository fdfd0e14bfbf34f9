/*
 * Builds a CouponPresenter in @UserScope from CouponPresenterModule and the objects
 * ApplicationComponent exposes through its provision methods.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.CouponPresenterModule;
import com.weldefen.nypay.presenter.CouponPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class, modules = CouponPresenterModule.class)
public interface CouponComponent {

    CouponPresenter getCouponPresenter();
}
