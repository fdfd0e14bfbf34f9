/*
 * Pairs a target type string with its TargetParameter, which Gson reads from the "parameter" key.
 */
package com.weldefen.model.vo;

import com.google.gson.annotations.SerializedName;

public class NavigationTarget {

    @SerializedName("parameter")
    public TargetParameter parameter;
    public String type;
}
