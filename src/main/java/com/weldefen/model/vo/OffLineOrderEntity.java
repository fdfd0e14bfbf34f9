/*
 * Serializable bean for an offline order and its payment result: sixteen string fields, each with
 * a plain getter and setter that do no validation or conversion. Amounts, times and codes all stay
 * strings, so any parsing is left to the code that reads them.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class OffLineOrderEntity implements Serializable{
    /**
     * Field names start with capitals, and Java serialization records these exact names; with no
     * serialVersionUID declared, the id is computed from the class structure, so adding, removing
     * or renaming a field makes previously serialized copies unreadable.
     */
    private String  Status;
    private String  IsCanceled;
    private String  NyfOrderNo;
    private String  MerOrderNo;
    private String  ResCode;
    private String  ResMessage;
    private String  PayOrgan;
    private String  OrgSerialNo;
    /**
     * Kept as text exactly as received; nothing here checks that it is numeric.
     */
    private String  PayAmount;
    private String  PayTime;
    private String  CustomerId;
    private String  AuthCode;
    private String  AccountNo;
    private String  Purpose;
    private String  RegistRationId;
    private String  AccType;


    public String getNyfOrderNo() {
        return NyfOrderNo;
    }

    /**
     * The parameter is lowercase and the field capitalized, so the bare assignment reaches the
     * field without this; the same holds for every setter below.
     */
    public void setNyfOrderNo(String nyfOrderNo) {
        NyfOrderNo = nyfOrderNo;
    }

    public String getMerOrderNo() {
        return MerOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        MerOrderNo = merOrderNo;
    }

    public String getResCode() {
        return ResCode;
    }

    public void setResCode(String resCode) {
        ResCode = resCode;
    }

    public String getResMessage() {
        return ResMessage;
    }

    public void setResMessage(String resMessage) {
        ResMessage = resMessage;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIsCanceled() {
        return IsCanceled;
    }

    public void setIsCanceled(String isCanceled) {
        IsCanceled = isCanceled;
    }

    public String getPayOrgan() {
        return PayOrgan;
    }

    public void setPayOrgan(String payOrgan) {
        PayOrgan = payOrgan;
    }

    public String getOrgSerialNo() {
        return OrgSerialNo;
    }

    public void setOrgSerialNo(String orgSerialNo) {
        OrgSerialNo = orgSerialNo;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    /**
     * Getter and setter follow the field's spelling, so bean tools see the property as
     * registRationId.
     */
    public String getRegistRationId() {
        return RegistRationId;
    }

    public void setRegistRationId(String registRationId) {
        RegistRationId = registRationId;
    }

    public String getAccType() {
        return AccType;
    }

    public void setAccType(String accType) {
        AccType = accType;
    }
}
