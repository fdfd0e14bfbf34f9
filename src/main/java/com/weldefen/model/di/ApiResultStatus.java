/*
 * Annotation for ints that hold a result status, with three status codes as constants and a
 * default type of -1; source retention means it exists only in source code, not at runtime.
 */
package com.weldefen.model.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface ApiResultStatus {

    int SUCCESS = 0;
    int ERROR = 1;
    int FAIL = 2;
    int type() default -1;
}
