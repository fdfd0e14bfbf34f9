/*
 * Holds salary-advance values as public String fields, with a start and end time nested in
 * DataTime.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class SalaryAdvance implements Serializable {

    public String limit;
    public String advanceType;
    public String lower;
    public String upper;
    public String rate;
    public String relCode;
    public String lastPaytime;
    public String tid;
    public DataTime validTime;

    /**
     * Must stay Serializable, since serializing SalaryAdvance also writes a non-null validTime.
     */
    public static class DataTime implements Serializable {

        public String endTime;
        public String startTime;
    }
}
