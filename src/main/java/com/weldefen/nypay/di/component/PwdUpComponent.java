/*
 * Dagger component that uses ApplicationComponent and PwdUpPresenterModule to supply the
 * PwdUpPresenter returned by getPwdUpPresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.PwdUpPresenterModule;
import com.weldefen.nypay.presenter.PwdUpPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {PwdUpPresenterModule.class})
public interface PwdUpComponent {
    PwdUpPresenter getPwdUpPresenter();
}
