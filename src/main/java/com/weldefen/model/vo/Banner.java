/*
 * Banner item from JSON: the keys outsideOrderDetailPcUrl, targetObject and pollingPicUrl fill
 * link, navigationTarget and url. Category(Banner) reads its target and supplier name.
 */
package com.weldefen.model.vo;

import com.google.gson.annotations.SerializedName;


public class Banner {
    @SerializedName(value="outsideOrderDetailPcUrl")
    public String link;
    @SerializedName(value="targetObject")
    public NavigationTarget navigationTarget;
    @SerializedName(value="pollingPicUrl")
    public String url;

    public String supplierName,supplierCode;
}
