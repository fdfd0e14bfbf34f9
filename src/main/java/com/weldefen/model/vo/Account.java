/*
 * Serializable account entry holding type, name and balance strings, an int query status and a
 * checked flag.
 */
package com.weldefen.model.vo;

import java.io.Serializable;


public class Account implements Serializable{
    public String accType;
    public String acctName;
    public String balance;
    public String radio;
    public String integralOrNot;
    public int queryStatus;
    public boolean checked;
}
