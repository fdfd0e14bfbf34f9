/*
 * Dagger component that takes bindings from ApplicationComponent and NavigatorPresenterModule, and
 * exposes a NavigatorPresenter through getNavigatorPresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.NavigatorPresenterModule;
import com.weldefen.nypay.presenter.NavigatorPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {NavigatorPresenterModule.class})
public interface NavigatorComponent {
    NavigatorPresenter getNavigatorPresenter();
}
