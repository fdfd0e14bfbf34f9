/*
 * Activity record with id, menu type, H5 url, validity flag and creation stamps.
 */
package com.weldefen.model.vo;


public class Act {
    public String actId;
    public String menuType;
    public String h5Url;
    public int validFlag;
    public String createDate;
    public String createTime;
}
