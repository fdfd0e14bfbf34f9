/*
 * Serializable record of one transfer order's amounts, expiry, payer, rate, fee and protocol link,
 * with a list of DocumentDetail rows giving waybill ranges and shipper amounts.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.List;

public class TransOrderInfo implements Serializable {
    public String payAmount;
    public String transAmt;
    public String expireDate;
    public String dueAmount;
    public String payer;
    public String ratePA;
    public String feeAmt;
    public String protoUrl;
    public List<DocumentDetail> docutList;

    public static class DocumentDetail implements Serializable{
        public String waybillStart;
        public String waybillEnd;
        public String shipper;
        public String shipperAmt;
    }
}
