/*
 * Dagger component that depends on ApplicationComponent, installs RealNamePresenterModule, and
 * exposes a RealNamePresenter through getRealNamePresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.RealNamePresenterModule;
import com.weldefen.nypay.presenter.RealNamePresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {RealNamePresenterModule.class})
public interface RealNameComponent {
    RealNamePresenter getRealNamePresenter();
}
