/*
 * Dagger component that combines ApplicationComponent with SmsPresenterModule to provide the
 * SmsPresenter returned by getSmsPresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.SmsPresenterModule;
import com.weldefen.nypay.presenter.SmsPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {SmsPresenterModule.class})
public interface SmsComponent {
    SmsPresenter getSmsPresenter();
}
