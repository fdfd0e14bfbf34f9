/*
 * Event object carrying one public pwdSet flag, set at construction.
 */
package com.weldefen.nypay.listener.event;

public class LoginPwdEvent {

    public boolean pwdSet;

    public LoginPwdEvent(boolean pwdSet) {
        this.pwdSet = pwdSet;
    }
}
