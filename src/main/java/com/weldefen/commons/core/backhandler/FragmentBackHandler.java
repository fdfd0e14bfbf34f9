/*
 * Declares a single boolean onBackPressed callback for implementers to answer back presses.
 */
package com.weldefen.commons.core.backhandler;

public interface FragmentBackHandler {

    boolean onBackPressed();

}
