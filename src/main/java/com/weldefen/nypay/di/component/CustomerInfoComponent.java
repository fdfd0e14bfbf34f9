/*
 * Builds a CustomerInfoPresenter in @UserScope, combining CustomerInfoPresenterModule with the
 * repositories and services that ApplicationComponent exposes to dependent components.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.CustomerInfoPresenterModule;
import com.weldefen.nypay.presenter.CustomerInfoPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class, modules = CustomerInfoPresenterModule.class)
public interface CustomerInfoComponent {

    CustomerInfoPresenter getCustomerInfoPresenter();
}
