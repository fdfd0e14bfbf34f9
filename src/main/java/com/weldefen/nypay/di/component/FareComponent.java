/*
 * Dagger component that takes bindings from ApplicationComponent, installs FarePresenterModule and
 * hands out a FarePresenter through getFarePresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.FarePresenterModule;
import com.weldefen.nypay.presenter.FarePresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {FarePresenterModule.class})
public interface FareComponent {
    FarePresenter getFarePresenter();
}
