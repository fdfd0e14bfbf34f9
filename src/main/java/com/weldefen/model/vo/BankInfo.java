/*
 * Serializable bank card record whose JSON keys match the field names one to one. The card number
 * is stored encrypted; getCardNo decrypts it with DESUtil and returns only its tail.
 */
package com.weldefen.model.vo;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.util.DESUtil;

import java.io.Serializable;

public class BankInfo implements Serializable {

    @SerializedName("bankCode")
    public String bankCode;
    @SerializedName("certType")
    public String certType;
    @SerializedName("certNo")
    public String certNo;
    @SerializedName("cardNo")
    public String cardNo;
    @SerializedName("userName")
    public String userName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("city")
    public String city;
    @SerializedName("remark")
    public String remark;
    @SerializedName("cardFlag")
    public String cardFlag;
    @SerializedName("cardType")
    public String cardType;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("modifyTime")
    public String modifyTime;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("cityName")
    public String cityName;
    @SerializedName("provinceName")
    public String provinceName;
    @SerializedName("province")
    public String province;
    @SerializedName("validateNo")
    public String validateNo;
    @SerializedName("validateFlag")
    public String validateFlag;

    /**
     * Returns the last i characters of the decrypted card number: for a 16-digit number and i = 4,
     * substring(12) yields the final four digits. An i larger than the decrypted length makes the
     * start index negative, and substring throws StringIndexOutOfBoundsException. The number is
     * decrypted again on every call.
     */
    public String getCardNo(int i) {
        String decrypted = DESUtil.decrypt(cardNo, DESUtil.PASSWORD);
        return decrypted.substring(decrypted.length()-i);
    }
}
