/*
 * Plain holder of one fee rule. All fields are strings except validFlag, where 1 means invalid.
 */
package com.weldefen.model.vo;

public class Fee {

    public String productId;                    //统一编号
    public String ruleType;                     //支付手段
    public String periodType;
    public String ruleRatio;                    //收益率
    public String serviceFee;                     //激活服务费
    public String feeRate;
    public int validFlag;                      // 是否有效 1无效
}
