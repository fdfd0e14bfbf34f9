/*
 * Holds the result of one offline QR payment as String fields, each with a get/set pair. Every
 * value, including amount, time, status and cancel flag, is kept as raw text. No accessor
 * converts, checks or defaults anything, and the class is a plain serializable holder.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class QROfflineTrans implements Serializable {

    /**
     * Field names start with a capital letter. Field-based serializers such as Java serialization
     * use these exact names, while bean introspection exposes the getters as properties with a
     * lower-case first letter, so the two name sets differ.
     */
    private String OrgSerialNo;
    private String NyfOrderNo;
    private String PayOrgan;
    private String RegistRationId;
    private String MerOrderNo;
    private String IsCanceled;
    private String AccFlag;
    private String AccType;
    private String ResMessage;
    private String Status;
    private String ResCode;
    private String AuthCode;
    private String PayTime;
    private String CustomerId;
    private String PayAmount;
    private String AccountNo;
    private String Purpose;

    public String getOrgSerialNo() {
        return OrgSerialNo;
    }

    /**
     * The parameter shares the field's name, so the this qualifier is what sends the value to the
     * field. Without it, the parameter would just be assigned to itself.
     */
    public void setOrgSerialNo(String OrgSerialNo) {
        this.OrgSerialNo = OrgSerialNo;
    }

    public String getNyfOrderNo() {
        return NyfOrderNo;
    }

    public void setNyfOrderNo(String NyfOrderNo) {
        this.NyfOrderNo = NyfOrderNo;
    }

    public String getPayOrgan() {
        return PayOrgan;
    }

    public void setPayOrgan(String PayOrgan) {
        this.PayOrgan = PayOrgan;
    }

    public String getRegistRationId() {
        return RegistRationId;
    }

    public void setRegistRationId(String RegistRationId) {
        this.RegistRationId = RegistRationId;
    }

    public String getMerOrderNo() {
        return MerOrderNo;
    }

    public void setMerOrderNo(String MerOrderNo) {
        this.MerOrderNo = MerOrderNo;
    }

    public String getIsCanceled() {
        return IsCanceled;
    }

    /**
     * IsCanceled is text, not a boolean, so callers compare its string value; null means it was
     * never set.
     */
    public void setIsCanceled(String IsCanceled) {
        this.IsCanceled = IsCanceled;
    }

    public String getAccFlag() {
        return AccFlag;
    }

    public void setAccFlag(String AccFlag) {
        this.AccFlag = AccFlag;
    }

    public String getAccType() {
        return AccType;
    }

    public void setAccType(String AccType) {
        this.AccType = AccType;
    }

    public String getResMessage() {
        return ResMessage;
    }

    public void setResMessage(String ResMessage) {
        this.ResMessage = ResMessage;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String AuthCode) {
        this.AuthCode = AuthCode;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getResCode() {
        return ResCode;
    }

    public void setResCode(String ResCode) {
        this.ResCode = ResCode;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    /**
     * Stored as given, with no numeric parsing, so a malformed amount is not rejected here.
     */
    public void setPayAmount(String PayAmount) {
        this.PayAmount = PayAmount;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String AccountNo) {
        this.AccountNo = AccountNo;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String Purpose) {
        this.Purpose = Purpose;
    }
}
