/*
 * A checked exception that carries a server ApiResponse so that Error.adapt can turn it back into
 * an Error. Its own code starts at ERROR_RX_THROWABLE (1200) and is separate from the wrapped
 * response.
 */
package com.weldefen.model.api;

import com.weldefen.model.api.response.ApiResponse;

public class ErrorException extends Exception {
    private int code = Error.ERROR_RX_THROWABLE;
    private ApiResponse apiResponse;

    public ErrorException(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    public ApiResponse getApi() {
        return apiResponse;
    }

    public void setMsg(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
