/*
 * A read-only holder of a bill's unit, province, city, date and type, plus a list of ListBean
 * items. Each item carries its amount as text, its period and a contract number.
 */
package com.weldefen.model.vo;

import java.util.List;

/**
 * The unpaid water, electricity or gas bills of one account at one payment unit (queryLifePayBill).
 */
public class WaterPayBillBean {
    private String payUnitId;
    private String payUintName;
    private String provId;
    private String cityId;
    /**
     * The bill-level payDate is separate from each item's payDate; neither is derived from the
     * other here.
     */
    private String payDate;
    private String type;
    /**
     * May be null when the reply has no items.
     */
    private List<ListBean> list;

    public String getPayUnitId() {
        return payUnitId;
    }

    public String getPayUintName() {
        return payUintName;
    }

    public String getProvId() {
        return provId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The amount stays a string; format it with DoubleFormatTool before showing it.
         */
        private String balance;
        private String payDate;      //账期 yyyyMM
        private String contractNo;

        public String getBalance() {
            return balance;
        }

        public String getPayDate() {
            return payDate;
        }

        public String getContractNo() {
            return contractNo;
        }
    }
}
