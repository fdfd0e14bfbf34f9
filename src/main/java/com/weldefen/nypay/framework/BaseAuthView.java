/*
 * Contract for views that react to authentication failures. handleUnAuthError sends a 401 error to
 * actionLogin while isLogin reports a logged-in user, and clearCustomer wipes the stored
 * preferences.
 */
package com.weldefen.nypay.framework;

import android.content.Context;

import com.weldefen.commons.SharedPreferencesManager;

public interface BaseAuthView extends CommonView {

    default void clearCustomer(Context context) {
        SharedPreferencesManager.clearAll(context);
    }

    void actionLogin();

    /**
     * 返回判断用户是否是登陆状态的实现
     */
    default boolean isLogin(){
    	// The default reports logged in, so every 401 error leads to actionLogin unless an
    	// implementer overrides this.
    	return true;
    }

    /**
     * 处理unAuthToken
     */
    default void handleUnAuthError(com.weldefen.model.api.Error error) {
        if (error.errorCode() == 401 && isLogin()) {
            actionLogin();
        }
    }

}
