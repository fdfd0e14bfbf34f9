/*
 * Holds the data for one invite-share entry: title, description, image, link and its display name,
 * type, id and owner. Every field is a string with a plain getter and setter and no checks. All
 * fields start null, and setters store whatever they are given, so the format of shUrl or shImg is
 * never checked here.
 */
package com.weldefen.model.vo;

public class InviteShareInfo {
    private String shDesc;            //介绍表
    private String custId;            //用户id
    private String shType;            //类型
    private String shTitle;            //标题
    private String shImg;            //图片
    private String shId;            //id
    /**
     * shSort is commented as an address number and shUrl holds the address itself. Keep the two
     * set together when building an entry.
     */
    private String shSort;            //地址编号
    private String shUrl;            //地址
    private String shName;            //地址名称

    public String getShDesc() {
        return shDesc;
    }

    public void setShDesc(String shDesc) {
        this.shDesc = shDesc;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getShType() {
        return shType;
    }

    public void setShType(String shType) {
        this.shType = shType;
    }

    public String getShTitle() {
        return shTitle;
    }

    public void setShTitle(String shTitle) {
        this.shTitle = shTitle;
    }

    public String getShImg() {
        return shImg;
    }

    public void setShImg(String shImg) {
        this.shImg = shImg;
    }

    public String getShId() {
        return shId;
    }

    public void setShId(String shId) {
        this.shId = shId;
    }

    public String getShSort() {
        return shSort;
    }

    public void setShSort(String shSort) {
        this.shSort = shSort;
    }

    public String getShUrl() {
        return shUrl;
    }

    public void setShUrl(String shUrl) {
        this.shUrl = shUrl;
    }

    public String getShName() {
        return shName;
    }

    public void setShName(String shName) {
        this.shName = shName;
    }
}
