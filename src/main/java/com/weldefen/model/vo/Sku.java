/*
 * Carries one SKU as public string and int fields, filled either field by field or from a
 * key/value map by the map constructor; toString renders most fields for logging.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.Map;

public class Sku implements Serializable {
    /**
     * couponcate 优惠券标签
     * trade_type 优惠券交易类型
     */
    public String freez,spec_info,image_default_id,mkt_price,title,price,item_id,create_time,sku_id,type,stype,
            jtype,status,skuType,couponcate,logi_no,trade_type,rechargeAmount,oilCard,oilGunNum,custType,oilsType,oilsName,oilsNo;
    /**
     * Both default to 0; the map constructor sets store only when the map holds a non-null value
     * for it, and never sets num.
     */
    public int store,num;
    /**
     * Starts as an empty string rather than null, so it stays empty when the map has no vType key.
     */
    public String vType = "";
    public String mobile;

    public Sku() {
    }

    /**
     * Reads a map such as a parsed JSON object; spec_info, store, vType and type are optional, and
     * every other key read below is required.
     */
    public Sku(Map<String, Object> mcoupon) {
        if (mcoupon.containsKey("spec_info"))
            this.spec_info = mcoupon.get("spec_info").toString();
        // Parses the value's text, so 12 or "12" both give 12; a non-numeric value throws
        // NumberFormatException.
        if (mcoupon.get("store")!=null)
            this.store=Integer.parseInt(mcoupon.get("store").toString());
        // A missing or null value for any of these seven keys makes toString throw
        // NullPointerException.
        this.image_default_id = mcoupon.get("image_default_id").toString();
        this.title = mcoupon.get("title").toString();
        this.price = mcoupon.get("price").toString();
        this.item_id = mcoupon.get("item_id").toString();
        this.create_time = mcoupon.get("create_time").toString();
        this.sku_id = mcoupon.get("sku_id").toString();
        this.mkt_price = mcoupon.get("mkt_price").toString();
        if (mcoupon.containsKey("vType")){
            this.vType=mcoupon.get("vType").toString();
        }
        if (mcoupon.containsKey("type")){
            this.type=mcoupon.get("type").toString();
        }
    }

    @Override
    public String toString() {
        // Leaves out status, couponcate, logi_no and trade_type; null fields print as null.
        return "Sku{" +
                "freez='" + freez + '\'' +
                ", spec_info='" + spec_info + '\'' +
                ", store=" + store +
                ", image_default_id='" + image_default_id + '\'' +
                ", mkt_price='" + mkt_price + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", item_id='" + item_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", num=" + num +
                ", mobile='" + mobile + '\'' +
                ", oilCard='" + oilCard + '\'' +
                ", skuType='" + skuType + '\'' +
                ", vType='" + vType + '\'' +
                ", type='" + type + '\'' +
                ", stype='" + stype + '\'' +
                ", jtype='" + jtype + '\'' +
                ", oilGunNum='" + oilGunNum + '\'' +
                ", rechargeAmount='" + rechargeAmount + '\'' +
                ", custType='" + custType + '\'' +
                ", oilsType='" + oilsType + '\'' +
                ", oilsName='" + oilsName + '\'' +
                ", oilsNo='" + oilsNo + '\'' +
                '}';
    }
}
