/*
 * Flags and display values are public fields that screens read directly, while the four identity
 * fields are private with getters only. Flags are strings matched against fixed codes, so tests
 * must use equals with the exact code.
 */
package com.weldefen.model.vo;

/**
 * The logged-in customer, as returned by queryCustomerInfo and stored as Gson JSON in preferences
 * by UserRepository. Status fields are the server's codes as strings.
 */
public class Customer {
    public String token;
    public String isFirstLogin;   //"Y" 首次登录
    public String updateName;     //"0" 可修改姓名
    public String bossFlag;       //"01" 老板
    public String redFlag;        //"01"
    public String payPwdStatus;   //"00"/"02" 已设交易密码
    public String certStatus;     //"Y" 已实名
    public String gestureStatus;  //"00"
    public String avatar;
    /**
     * The only real boolean here; every other flag is a string code.
     */
    public boolean isBankCard;
    public String balance;
    public String logoUrl;
    public String unitName;
    public String organType;      //"01"/"02"
    public String ext1;

    /**
     * No setters, so these change only when a new Customer is built.
     */
    private String customerId;
    private String customerName;
    private String mobile;        //DES加密
    private String certNo;        //DES加密

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns the stored text as is; decrypting with DESUtil is left to the caller.
     */
    public String getMobile() {
        return mobile;
    }

    public String getCertNo() {
        return certNo;
    }
}
