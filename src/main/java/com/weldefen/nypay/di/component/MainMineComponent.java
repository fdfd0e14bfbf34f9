/*
 * Dagger component that builds on ApplicationComponent and MainMinePresenterModule, and hands
 * callers a MainMinePresenter through getMinePresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.MainMinePresenterModule;
import com.weldefen.nypay.presenter.MainMinePresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {MainMinePresenterModule.class})
public interface MainMineComponent {
    MainMinePresenter getMinePresenter();
}
