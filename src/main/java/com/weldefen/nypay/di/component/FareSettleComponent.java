/*
 * A user-scoped graph that takes app-wide bindings from ApplicationComponent and the view from
 * FarePresenterModule to build the FarePresenter it exposes.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.FarePresenterModule;
import com.weldefen.nypay.presenter.FarePresenter;

import dagger.Component;

/**
 * Same graph as FareComponent, for the freight settlement screens.
 */
@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {FarePresenterModule.class})
public interface FareSettleComponent {
    FarePresenter getFarePresenter();
}
