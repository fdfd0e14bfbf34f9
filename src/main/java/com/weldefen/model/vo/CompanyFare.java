/*
 * Company fare row with merchant id, name and draw amount as strings.
 */
package com.weldefen.model.vo;

public class CompanyFare {

    public String merId;
    public String drawAmt;
    public String merName;
}
