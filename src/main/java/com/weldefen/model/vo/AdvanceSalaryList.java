/*
 * Paged advance-salary result: a total count and a list of AdvanceList records.
 */
package com.weldefen.model.vo;

import java.util.List;

public class AdvanceSalaryList {
    public int total;
    public List<AdvanceList> list;

    /**
     * One advance record whose amounts, times and statuses are all kept as raw strings, so callers
     * must parse them.
     */
    public static class AdvanceList{
        public String tid;
        public String createdTime;
        public String relUid;
        public String repaymentTime;
        public String companyname;
        public String companyId;
        public String limit;
        public String payedTime;
        public String repaymentDate;
        public String status;
        public String tradeFeePayedTime;
        public String repaymentFee;
        public String payStatus;
        public String tradeFee;
        public String url;
    }
}
