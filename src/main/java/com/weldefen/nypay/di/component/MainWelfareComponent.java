/*
 * Dagger component that draws on ApplicationComponent and MainWelfarePresenterModule, and exposes
 * a MainWelfarePresenter through the method named getWelFarePresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.MainWelfarePresenterModule;
import com.weldefen.nypay.presenter.MainWelfarePresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {MainWelfarePresenterModule.class})
public interface MainWelfareComponent {
    MainWelfarePresenter getWelFarePresenter();
}
