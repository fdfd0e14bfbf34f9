/*
 * Declares a single onUnSubscribe callback that implementers must provide.
 */
package com.weldefen.nypay.framework;

public interface PresenterIn {
    void onUnSubscribe();
}
