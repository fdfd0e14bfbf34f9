package com.weldefen.nypay.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 寿命等于用户的生命周期
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface UserScope {

}
