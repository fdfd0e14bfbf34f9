/*
 * Dagger component implemented by DaggerTransComponent, whose builder needs both
 * ApplicationComponent and TransPresenterModule before getTransPresenter() can be called.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.presenter.TransPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {TransPresenterModule.class})
public interface TransComponent {
    TransPresenter getTransPresenter();
}
