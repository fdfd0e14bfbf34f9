/*
 * Injection qualifier marking a remote binding; runtime retention lets the injector tell it apart
 * from Local.
 */
package com.weldefen.model.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Remote {
}
