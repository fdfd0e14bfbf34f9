/*
 * Models the parsed reply for a page of withdrawal orders: paging data plus a list of DrawOrder
 * entries. Each entry implements MultiItemEntity, so a multi-type RecyclerView adapter from
 * BaseRecyclerViewAdapterHelper can ask getItemType which layout to use. Finished orders,
 * successful or failed, get one layout and all others get the other. Both classes are
 * Serializable, so a whole reply can travel in an Intent or Bundle.
 */
package com.weldefen.model.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

//返回值解析
public class DrawOrderMsg implements Serializable {

    /**
     * pageInfo : {"pageCount":1,"pageNum":1,"pageSize":10,"total":1}
     * orderList : [{"orderState":"04","orderStateText":"失败","drawOrderNo":"201708151208221000151747","drawDate":"20170815","drawAmount":"100.00","dueAmount":null,"expireDate":null},{"orderState":"01","orderStateText":"收益中","drawOrderNo":"872506117P6342","drawDate":"20170815","drawAmount":"100.00","dueAmount":"100.34","transFlag":"N","expireDate":"20170818"},{"orderState":"00","orderStateText":"成功","drawOrderNo":"872506117P6325","drawDate":"20170815","drawAmount":"100.00","dueAmount":"100.34","transFlag":"Y","expireDate":"20170818"},{"orderState":"01","orderStateText":"收益中","drawOrderNo":"872506117P6288","drawDate":"20170815","drawAmount":"1000.00","dueAmount":"1003.40","transFlag":"N","expireDate":"20170818"},{"orderState":"00","orderStateText":"成功","drawOrderNo":"872506117P6242","drawDate":"20170815","drawAmount":"1000.00","dueAmount":"1003.40","transFlag":"Y","expireDate":"20170818"},{"orderState":"00","orderStateText":"成功","drawOrderNo":"872506117P6273","drawDate":"20170815","drawAmount":"1000.00","dueAmount":"1003.40","transFlag":"Y","expireDate":"20170818"}]
     */

    private PageInfo pageInfo;
    /**
     * Holds entries in the order the reply lists them. Nothing here sorts or filters them.
     */
    private List<DrawOrder> orderList;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<DrawOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<DrawOrder> orderList) {
        this.orderList = orderList;
    }

    /**
     * One withdrawal record whose fields are filled by name from the reply. Amounts and dates stay
     * strings, and dueAmount and expireDate may be null, as the sample shows.
     */
    public static class DrawOrder implements Serializable ,MultiItemEntity{
        /**
         * orderState : 04         //00:成功;01:处理中;04:失败
         * orderStateText : 失败    //订单状态描述
         * drawOrderNo : 201708151208221000151747
         * drawDate : 20170815     //提现时间
         * drawAmount : 100.00     //提现金额
         * dueAmount : null        //到账金额
         * expireDate : null       //到账时间
         * transFlag : N
         */

        public String orderState;
        public String orderStateText;
        public String drawOrderNo;
        public String drawDate;
        public String drawAmount;
        public String dueAmount;
        public String expireDate;
        public String transFlag;  //Y 可以转入 N不能转入

        /**
         * These are the values getItemType returns. The adapter must register its layouts under
         * these same ints.
         */
        public static int TYPE_ONE = 0;
        public static int TYPE_TWO = 1;

        /**
         * orderState must not be null here, since equals is called on it. Any code other than 04
         * or 00, such as 01, falls through to TYPE_ONE.
         */
        @Override
        public int getItemType() {

            // 失败(04)或成功(00)的订单使用第二种布局
            if (orderState.equals("04") || orderState.equals("00")) {
                return TYPE_TWO;
            }

            return TYPE_ONE;
        }
    }
}
