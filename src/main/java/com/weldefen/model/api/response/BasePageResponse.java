/*
 * Holds only the paging info from a reply's pageInfo key.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.vo.PageInfo;

public class BasePageResponse {
    @SerializedName(value = "pageInfo")
    public PageInfo pageInfo;
}
