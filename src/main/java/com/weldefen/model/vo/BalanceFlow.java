/*
 * Balance transaction row with paging counters; parseTransAmt turns the signed amount string into
 * an unsigned display value.
 */
package com.weldefen.model.vo;

import android.text.TextUtils;

import com.weldefen.model.util.DoubleFormatTool;

public class BalanceFlow {

    public String transDate;
    public String welFlow;
    public String transName;
    public String dict;
    public String transAmt;
    public String chgAmt;
    public String transCode;
    public String sumItems;
    public int nowPageNum;
    public int totalPageNum;
    public String transDateStr;
    public String transTimeStr;
    public String transTime;

    /**
     * Empty or null input gives "0.00". Otherwise the amount is rounded by DoubleFormatTool, its
     * sign is dropped, and String.valueOf formats it, so a value rounding to -12.5 returns "12.5"
     * with no second decimal.
     */
    public String parseTransAmt() {

        if (TextUtils.isEmpty(transAmt)) {
            return "0.00";
        }

        double doubleTransAmt = DoubleFormatTool.getRoundHalfUpDouble(transAmt);

        return String.valueOf(Math.abs(doubleTransAmt));
    }

}
