/*
 * Carries one notice's type code, content and validity bounds as plain strings, and defines
 * NoticeType, which ties each named notice kind to a two-digit code string.
 */
package com.weldefen.model.vo;

public class Notice {
    public String noticeType;
    public String noticeContent;
    public String validBegin;
    public String validEnd;

    /**
     * Sets only the content; noticeType, validBegin and validEnd stay null until assigned.
     */
    public Notice(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public enum NoticeType{
        homeWelcome("15"),      //欢迎提示
        buyTip("17"),           //消费提示
        orderCancel("16"),      //退订提示
        couponPresent("19"),    //赠送提示
        couponTransfer("18"),   //转让提示
        home("01"),             //首页的弹框
        exchange("10"),         //兑换掌上营业厅
        couponMy("11"),         //去分享页面
        bean("12"),             //花豆页面
        point("13"),            //花豆页面
        couponBuy("14");        //团购

        private String type;
        NoticeType(String type){
            this.type=type;
        }
        /**
         * Codes do not follow declaration order, so use this value and not ordinal(): orderCancel
         * has ordinal 2 but code "16".
         */
        public String getType(){
            return type;
        }

    }
}
