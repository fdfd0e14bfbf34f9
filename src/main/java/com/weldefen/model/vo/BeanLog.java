/*
 * One bean log entry: the JSON key id fills logId, and createdTime is a long while most other
 * fields stay strings.
 */
package com.weldefen.model.vo;

import com.google.gson.annotations.SerializedName;

public class BeanLog {

    @SerializedName(value = "id")
    public int logId;

    public String remark;
    public String relUid;
    public int companyId;
    public String couponCode;
    public String nums;
    public String type;
    public String opType;
    public String batch;
    public long createdTime;
    public String bType;
}
