/*
 * Holds one product listing entry and builds a full image address by prefixing the shop base to
 * relative image ids.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.List;

public class ProductItem implements Serializable {
    public String item_id;
    public List<TagInfo> tags;
    public String title;
    public String sub_title;
    public String mkt_price;// 市场价
    public String cost_price;//市场价
    public String price;//当前价
    public String image_default_id;
    public String stype;
    public int num;

    /**
     * Ids starting with "http" pass through unchanged; a null image_default_id throws
     * NullPointerException.
     */
    public String getDefaultImg(){
        if(!image_default_id.startsWith("http")){
            return "http://shop.example" + image_default_id ;
        }
        return image_default_id;
    }
}
