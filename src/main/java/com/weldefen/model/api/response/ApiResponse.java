/*
 * A generic wrapper for a server reply, read by Gson or Jackson: returnMessage, returnObject and
 * returnCode fill the message, payload and string code. The is* checks and getResponseStatus
 * compare that code exactly with "success", "error" and "failure".
 */
package com.weldefen.model.api.response;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.weldefen.model.di.ApiResultStatus;

public class ApiResponse<T> {
    public static final String RESP_SUSS = "success";
    public static final String RESP_ERROR = "error";
    public static final String RESP_FAIL = "failure";

    private int mStatus;
    @JsonProperty("returnMessage")
    @SerializedName(value = "returnMessage")
    private String mMsg;
    @JsonProperty("returnObject")
    @SerializedName(value = "returnObject")
    private T mT;

    /**
     * Gson accepts both "returncode" and "returnCode", while Jackson reads only "returnCode".
     */
    @JsonProperty("returnCode")
    @SerializedName(value = "returncode", alternate = "returnCode")
    private String mCode;//success

    public ApiResponse() {
    }


    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public T getT() {
        return mT;
    }

    public void setT(T mT) {
        this.mT = mT;
    }

    public boolean isSuccess() {
        // TextUtils.equals accepts null, so a missing code makes all three checks return false
        // instead of throwing.
        return TextUtils.equals(mCode, RESP_SUSS);
    }

    public boolean isError() {
        return TextUtils.equals(mCode, RESP_ERROR);
    }

    public boolean isFail() {
        return TextUtils.equals(mCode, RESP_FAIL);
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public int getResponseStatus() {
        // Any code other than success or error maps to FAIL, including "failure", null and unknown
        // strings.
        int code = ApiResultStatus.FAIL;
        if (TextUtils.equals(mCode, RESP_SUSS)) {
            code = ApiResultStatus.SUCCESS;
        } else if (TextUtils.equals(mCode, RESP_ERROR)) {
            code = ApiResultStatus.ERROR;
        }
        return code;
    }

}
