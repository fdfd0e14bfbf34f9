// Stand-in for the FusedPay SDK's FusedPayRequest: the wallet platform and the order string to pay.
package com.belnelor.fusedpay.entity;

public class FusedPayRequest {

    private String platform;
    private String mpayInfo;
    private String merchantId;
    private String idBiz;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMpayInfo() {
        return mpayInfo;
    }

    public void setMpayInfo(String mpayInfo) {
        this.mpayInfo = mpayInfo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setIdBiz(String idBiz) {
        this.idBiz = idBiz;
    }
}
