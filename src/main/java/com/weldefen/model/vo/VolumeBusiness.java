/*
 * Holds volume totals for yesterday, this month and last month plus a user name and certification
 * status; the four volume getters report the value "-1" as "0".
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class VolumeBusiness implements Serializable {
    private String myYesterdayVol;
    private String yesterdayVol;
    private String thisMonthVol;
    private String lastMonthVol;
    private String userName;
    private String certStatus;
    /**
     * Maps "-1" to "0", so "-1" reads as "0" and "25" stays "25"; calling it before the field is
     * set throws NullPointerException because equals is invoked on the field.
     */
    public String getMyYesterdayVol() {
        if (myYesterdayVol.equals("-1")){
            return "0";
        }else {
            return myYesterdayVol;
        }
    }

    public void setMyYesterdayVol(String myYesterdayVol) {
        this.myYesterdayVol = myYesterdayVol;
    }

    /**
     * Same "-1" to "0" rule as getMyYesterdayVol.
     */
    public String getYesterdayVol() {
        if (yesterdayVol.equals("-1")){
            return "0";
        }else {
            return yesterdayVol;
        }
    }

    public void setYesterdayVol(String yesterdayVol) {
        this.yesterdayVol = yesterdayVol;
    }

    /**
     * Same "-1" to "0" rule as getMyYesterdayVol.
     */
    public String getLastMonthVol() {
        if (lastMonthVol.equals("-1")){
            return "0";
        }else {
            return lastMonthVol;
        }
    }

    public void setLastMonthVol(String lastMonthVol) {
        this.lastMonthVol = lastMonthVol;
    }

    /**
     * Same "-1" to "0" rule as getMyYesterdayVol.
     */
    public String getThisMonthVol() {
        if (thisMonthVol.equals("-1")){
            return "0";
        }else {
            return thisMonthVol;
        }
    }

    public void setThisMonthVol(String thisMonthVol) {
        this.thisMonthVol = thisMonthVol;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

}
