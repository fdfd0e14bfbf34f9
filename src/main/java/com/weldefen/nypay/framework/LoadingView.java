/*
 * One callback; the active flag turns the indicator on or off.
 */
package com.weldefen.nypay.framework;

/**
 * A view that can show a loading indicator while a request runs.
 */
public interface LoadingView {

    void displayLoading(boolean active);
}
