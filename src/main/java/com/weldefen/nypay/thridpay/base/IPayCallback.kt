/*
 * Callback a strategy uses to report loading state, a server reply, an error code or user
 * cancellation.
 */
package com.weldefen.nypay.thridpay.base

import com.weldefen.model.api.response.ApiResponse

interface IPayCallback {
    fun process(loading: Boolean)

    fun result(apiResponse: ApiResponse<PayResp>)

    fun failed(errorCode: Int, errorMsg: String)

    fun cancel()
}
