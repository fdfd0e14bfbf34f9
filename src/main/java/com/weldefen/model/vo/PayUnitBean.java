/*
 * A read-only holder of one unit's id and name, its pay mode id, province and city ids and a type
 * string, all as text.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

/**
 * A water, electricity or gas payment unit of a city, with the pay mode it accepts.
 */
public class PayUnitBean implements Serializable {
    /**
     * Getters only, no setters, so a unit can't be changed after it is built; Serializable lets a
     * chosen unit go into a Bundle.
     */
    private String payUnitId;
    private String payUnitName;
    private String payModeId;   //缴费方式
    private String provId;
    private String cityId;
    private String type;

    public String getPayUnitId() {
        return payUnitId;
    }

    public String getPayUnitName() {
        return payUnitName;
    }

    public String getPayModeId() {
        return payModeId;
    }

    public String getProvId() {
        return provId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getType() {
        return type;
    }
}
