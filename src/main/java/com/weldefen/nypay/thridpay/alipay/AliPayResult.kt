/*
 * A null map leaves all three fields null, and so does any missing key. The setters are private,
 * so values change only in init, and toString prints the braces literally.
 */
package com.weldefen.nypay.thridpay.alipay

/**
 * The result map of the Alipay SDK's payV2: resultStatus, result and memo.
 */
class AliPayResult(rawResult: Map<String?, String?>?) {
    var resultStatus: String? = null
        private set
    var result: String? = null
        private set
    var memo: String? = null
        private set

    init {
        rawResult?.let {
            resultStatus = it["resultStatus"]
            result = it["result"]
            memo = it["memo"]
        }
    }

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
