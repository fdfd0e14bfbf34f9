/*
 * Dagger component that relies on ApplicationComponent and ProductPresenterModule for its
 * bindings, and returns a ProductPresenter from getProductPresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.ProductPresenterModule;
import com.weldefen.nypay.presenter.ProductPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {ProductPresenterModule.class})
public interface ProductComponent {
    ProductPresenter getProductPresenter();
}
