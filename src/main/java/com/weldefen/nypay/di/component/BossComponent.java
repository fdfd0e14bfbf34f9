/*
 * Builds a BossPresenter in @UserScope from BossPresenterModule and the objects
 * ApplicationComponent exposes through its provision methods.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.BossPresenterModule;
import com.weldefen.nypay.presenter.BossPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class, modules = BossPresenterModule.class)
public interface BossComponent {

    BossPresenter getBossPresenter();

}
