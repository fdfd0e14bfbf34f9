/*
 * Holds one product's detail data: title and prices as text, image references, stock count, and
 * SKU data in maps and SkuInfo entries. Several fields are typed Object, and the helper getters
 * cast them only when called, so a wrong shape surfaces there. getDefaultImg turns a relative
 * image id into a full address.
 */
package com.weldefen.model.vo;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品详情信息实体类
 */
public class Product implements Serializable {
    public Map<String, Map<String, Object>> sku;//商品规格相关配置
    public String title;//商品标题
    public String sub_title;//副标题
    public List<String> image_list;//图片列表
    public String mkt_price;// 市场价
    public String cost_price;//市场价
    public String price;//当前价
    public String image_default_id;//默认图片ID
    public String wap_desc;//详情图文
    public String stype;//商品类型
    public String type;//商品类型
    public String jtype;//积分兑换类型
    public int num;//库存
    public String approve_status;//商品状态
    public Object newSpec;//切换到的规格
    public String vType;
    public Map<String, SkuInfo> sku_info;//商品sku信息
    public Map<String, Object> default_sku;//默认选中的sku信息
    public String selectSkuId;//选中的sku号
    public String unit;//商品单位

    /**
     * 商品默认选中sku的属性值
     */
    public static class DefaultSku {
        public String spec_info;//规格描述
        public String status;//积分兑换类型
    }

    /**
     * Non-static, so each instance holds a hidden reference to an enclosing Product, which Java
     * serialization writes out along with it.
     */
    public class SpecDesc implements Serializable {
        public String prop_id; //规格属性ID
        public String prop_value_id;//规格属性值ID
    }

    /**
     * 商品SKU信息
     */
    public class SkuInfo implements Serializable {
        public Object spec_desc;//规格描述
        public String sku_id;//SKU_ID
        public String image_default_id;//图片ID
        public String mkt_price;//市场价
        public String price;//现价
        public String title;//商品标题
        public String spec_info;//商品标题
        public String cost_price;//自动附属标题

        /**
         * Returns null unless spec_desc is a List. The cast does not check elements, so a
         * ClassCastException appears only when an element is used as a LinkedTreeMap.
         */
        public List<LinkedTreeMap<String ,String>> getSpecDesc(){
            if(spec_desc instanceof List){
                return (List<LinkedTreeMap<String ,String>>)spec_desc;
            }
            return null;
        }

    }

    /**
     * Returns null when unset; any non-Map value makes the cast throw ClassCastException.
     */
    public Map<String, Object> getNewSpec(){
        if(newSpec!=null){
            Map<String, Object> map = (Map<String, Object>)newSpec;
            return map;
        }
        return null;
    }

    /**
     * Ids not starting with "http" get the shop base prefixed, so "/a.jpg" becomes that base plus
     * "/a.jpg". A null id throws NullPointerException.
     */
    public String getDefaultImg(){
        if(!image_default_id.startsWith("http")){
            return "http://shop.example" + image_default_id ;
        }
        return image_default_id;
    }
}
