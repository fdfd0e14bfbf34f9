/*
 * Serializable order result: the JSON key tid is read into orderId, alongside a status.
 */
package com.weldefen.model.resultVo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderVo implements Serializable{
    @SerializedName("tid")
    public String orderId;
    public String status;
}
