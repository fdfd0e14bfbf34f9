/*
 * Dagger component that depends on ApplicationComponent, installs MainCategoryPresenterModule, and
 * exposes a MainCategoryPresenter through the method named getCategoryPresenter().
 */
package com.weldefen.nypay.di.component;

import com.weldefen.nypay.di.UserScope;
import com.weldefen.nypay.di.module.MainCategoryPresenterModule;
import com.weldefen.nypay.presenter.MainCategoryPresenter;

import dagger.Component;

@UserScope
@Component(dependencies = ApplicationComponent.class,modules = {MainCategoryPresenterModule.class})
public interface MainCategoryComponent {
    MainCategoryPresenter getCategoryPresenter();
}
