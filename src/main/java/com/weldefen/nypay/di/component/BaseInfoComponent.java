/*
 * Builds a BaseInfoPresenter in @UserScope from BaseInfoPresenterModule plus the objects
 * ApplicationComponent exposes, so it needs an ApplicationComponent instance to build.
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.presenter.BaseInfoPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class, modules = BaseInfoPresenterModule.class)
public interface BaseInfoComponent {

    BaseInfoPresenter getBaseInfoPresenter();
}
