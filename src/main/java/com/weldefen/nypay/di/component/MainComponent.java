/*
 * Dagger component that depends on ApplicationComponent and installs MainHomePresenterModule to
 * supply a MainHomePresenter from getHomePresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.MainHomePresenterModule;
import com.weldefen.nypay.presenter.MainHomePresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {MainHomePresenterModule.class})
public interface MainComponent {
    MainHomePresenter getHomePresenter();
}
