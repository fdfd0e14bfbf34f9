/*
 * An unchecked exception that stores a return code and a description in private fields, with no
 * getters here.
 */
package com.weldefen.model.api;

public class NoNetWorkException extends RuntimeException {
    private int retCd;
    private String msgDes;

    public NoNetWorkException(int retCd, String msgDes) {
        this.retCd = retCd;
        this.msgDes = msgDes;
    }
}
