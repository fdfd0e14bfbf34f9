/*
 * A paging block of the order list's PageInfoBean type and a list of inviters, each with a mobile
 * number and an amount. Both are strings read through getters.
 */
package com.weldefen.model.vo;

import java.util.List;

/**
 * One page of the customers this customer invited, with what each brought in.
 */
public class WelfCustInviteInfo {
    /**
     * Reuses OrderListConditionBean.PageInfoBean, so changes to that class affect this paging
     * block too.
     */
    private OrderListConditionBean.PageInfoBean pageInfo;
    private List<InvitersBean> inviters;

    public OrderListConditionBean.PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<InvitersBean> getInviters() {
        return inviters;
    }

    public static class InvitersBean {
        private String mobile;
        private String goodsAmt;

        public String getMobile() {
            return mobile;
        }

        public String getGoodsAmt() {
            return goodsAmt;
        }
    }
}
