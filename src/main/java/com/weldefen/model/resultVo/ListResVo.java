/*
 * Generic page result: the JSON key total fills count, and list holds the items.
 */
package com.weldefen.model.resultVo;

import com.google.gson.annotations.SerializedName;

import java.util.List;


public class ListResVo<T> {
    @SerializedName(value = "total")
    public int count;
    public List<T> list;
}
