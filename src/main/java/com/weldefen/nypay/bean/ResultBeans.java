/*
 * Serializable result holder for an amount, a failure message, a string map and a public pay type,
 * filled through the constructor or the setters.
 */
package com.weldefen.nypay.bean;

import java.io.Serializable;
import java.util.Map;

public class ResultBeans implements Serializable {
    /**
     * Unlike the other fields, it is public and has no accessors.
     */
    public String payType;
    private String money;
    private String failureMsg;
    /**
     * Stored as the same reference the caller passed, not a copy. Serializing the holder needs the
     * map's concrete class to be serializable as well.
     */
    private Map<String, String> map;

    public ResultBeans() {
    }

    public ResultBeans(String money, String failureMsg, Map<String, String> map) {
        this.money = money;
        this.failureMsg = failureMsg;
        this.map = map;
    }

    public String getMoney() {
        return money;
    }

    public String getFailureMsg() {
        return failureMsg;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
