/*
 * Dagger component implemented by DaggerUserComponent; its builder needs ApplicationComponent and
 * UserPresenterModule set before getUserPresenter() yields presenters.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.presenter.UserPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {UserPresenterModule.class})
public interface UserComponent {
    UserPresenter getUserPresenter();
}
