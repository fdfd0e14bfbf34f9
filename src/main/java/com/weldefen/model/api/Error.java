/*
 * Turns failures from network calls into one Error value that holds a numeric code and a message
 * for the user. adapt(Throwable) sorts an exception by its type, and each kind gets a fixed code
 * and message: HTTP errors, unknown hosts, socket timeouts, other IO failures, JSON parse failures
 * and everything else. An ErrorException is unwrapped, and its ApiResponse goes through
 * adapt(ApiResponse), which fills in a default status and hands off to adapt(int, ApiResponse) to
 * choose the message.
 */
package com.weldefen.model.api;

import com.google.gson.JsonSyntaxException;
import com.weldefen.model.api.response.ApiResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import timber.log.Timber;

public class Error {

    private static final int FORBIDDEN = 403; //禁止
    private static final int NOT_FOUND = 404; //没发现
    private static final int REQUEST_TIMEOUT = 408; //请求超时
    private static final int GATEWAY_TIMEOUT = 504; //网关超时
    private static final int BAD_GATEWAY = 502; //无效的网关
    private static final int SERVICE_UNAVAILABLE = 503; //不可用的服务
    public static final int INTERNAL_SERVER_ERROR = 500; //内部服务器错误
    public static final int UNHOST_EXCEPTION = 400;
    public static final int UNAUTHORIZED = 401; //失败
    public static final int NET_ERROR_CODE = 399;
    public static final String ERROR_401 = "当前用户已失效，请重新登录";

    public static final int ERROR_RX_THROWABLE = 1200;
    public static final int ERROR_SOKETIME = 1300;// 服务器异常

    public static final String ERROR_NET = "网络错误，请稍后再试吧";

    public static final int ERROR_EMPTY_CONTENT = 1100;
    public static final int ERROR_EMPTY_ORDER = 1101;
    public static final int ERROR_EMPTY_ACCOUNT = 1103;
    public static final int ERROR_EMPTY_SHARE_PEOPLE = 1104;
    public static final int ERROR_RELOAD = 1106;
    public static final int ERROR_EMPTY_BOSS_LIST = 1105;
    public static final int ERROR_EMPTY_FARES = 1108;
    /**
     * Same value as ERROR_EMPTY_BOSS_LIST (1105), so the two codes cannot be told apart, and a
     * switch cannot list both as cases.
     */
    public static final int ERROR_DETAIL_ORDER = 1105;
    public static final int ERROR_EMPTY_WAYBILL = 1107;      //送货单不存在
    public static final int ERROR_EMPTY_FLOWER = 1109;


    public static final int ERROR = 1011; // 未知错误
    public static final int ERROR_SYNC_FAILURE = 1013;

    public static final String ERROR_JSON = "数据解析失败";
    public static final int ERROR_SEARCH = 1120;

    /**
     * Same value as ERROR_SOKETIME (1300), so a code check cannot tell the two apart.
     */
    public static final int ERROR_SERVER = 1300;// 服务器异常

    public static final String ERROR_MSG = "服务器开小差了，请稍后再试吧";

    /**
     * Holds either a network-level code (399 or 400) or an app code such as 1013 or 1300 set by
     * adapt(Throwable), or the server's status when built from an ApiResponse.
     */
    public int mStatusCode;

    /**
     * Null when the one-argument constructor is used, as in the JsonSyntaxException branch.
     */
    public String mRawErrorCause;

    public Error(int statusCode) {
        this.mStatusCode = statusCode;
    }

    public Error(int statusCode, String rawCause) {
        this.mStatusCode = statusCode;
        this.mRawErrorCause = rawCause;
    }

     public static Error adapt(Throwable error) {
        if (error == null)
            return null;

        Timber.d("============#响应异常error#:" + error.toString() + ">>");
        if (error instanceof HttpException) {
            // Every HTTP error gives NET_ERROR_CODE and only the message differs: a 401 gets
            // ERROR_401, and a 500 gives (399, ERROR_NET).
            if (((HttpException) error).code() != Error.UNAUTHORIZED) {
                return new Error(Error.NET_ERROR_CODE, Error.ERROR_NET);
            }
            return new Error(Error.NET_ERROR_CODE, Error.ERROR_401);
        }
        if (error instanceof UnknownHostException) {
            return new Error(Error.UNHOST_EXCEPTION, Error.ERROR_NET);
        }
        if (error instanceof ErrorException) {
            // Calls the ApiResponse overload, so a wrapper with a null response makes this return
            // null.
            return Error.adapt(((ErrorException) error).getApi());
        }
        // SocketTimeoutException and UnknownHostException are both IOExceptions, so they must be
        // tested before the IOException branch or they would get ERROR_SYNC_FAILURE.
        if (error instanceof SocketTimeoutException) {
             return new Error(Error.NET_ERROR_CODE, Error.ERROR_NET);
        } else if (error instanceof IOException) {
            // Uses the message of the cause, or ERROR_NET when there is no cause; a cause with no
            // message leaves rawCause null.
            String rawCause = (error.getCause() != null) ? error.getCause().getMessage() : Error.ERROR_NET;
             Error err = new Error(Error.ERROR_SYNC_FAILURE);
            err.mRawErrorCause = rawCause;
            return err;
        } else if (error instanceof JsonSyntaxException) {
            return new Error(Error.ERROR_SOKETIME);
        } else {
             Error err = new Error(Error.ERROR_SYNC_FAILURE);
            err.mRawErrorCause = Error.ERROR_MSG;
            return err;
        }
    }

     public static Error adapt(ApiResponse apiResponse) {
        if (apiResponse == null) {
            return null;
        }
        int statusCode = apiResponse.getStatus();
        // A status of 0 counts as unset and becomes ERROR, so a response whose status was never
        // set ends up with code 1011.
        if (statusCode == 0) {
            statusCode = Error.ERROR;
        }
         return adapt(statusCode, apiResponse);
    }

     public static Error adapt(int statusCode, ApiResponse response) {
        // Uses the server's message unless the response is null or its code is "error". A
        // "failure" reply with the message "x" gives "x", while an "error" reply gives ERROR_MSG.
        String rawErrorCause = (response != null && !response.isError()) ? response.getMsg() : Error.ERROR_MSG;
         return new Error(statusCode, rawErrorCause);
    }


     public int errorCode() {
        return mStatusCode;
    }

    private String getRawErrorCause() {
        return mRawErrorCause;
    }

    @Override
    public String toString() {
        return "Error{" +
                "mStatusCode=" + mStatusCode +
                '}';
    }
}
