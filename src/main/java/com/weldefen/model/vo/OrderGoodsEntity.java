/*
 * Serializable holder for one goods line; the count and amount fields stay strings, and nothing
 * here parses or checks them.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class OrderGoodsEntity implements Serializable{
    //商品
    public String goodsCode;
    public String goodsType;
    public String goodsName;
    public String goodsCount; //数量
    public String goodsAmt; //成本价
    public String totalAmt; //抵扣金
    public String rechargeNo; //商品购买人手机号
    public String res1;
    public String res2;
    public String outSupplierOrderNo;

}
