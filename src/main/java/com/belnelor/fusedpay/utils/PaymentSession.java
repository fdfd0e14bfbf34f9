/*
 * Keeps one shared payment session holding a token, order id and status that callers set and read.
 */
package com.belnelor.fusedpay.utils;

public class PaymentSession {

    private static PaymentSession instance ;

    private String token = "";

    private String orderId= "";

    private String status = "";

    private PaymentSession() {
    }

    public static PaymentSession getInstance() {
        if(instance == null)
        {
            instance = new PaymentSession();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The next getInstance builds a fresh session with empty fields; references to the old object
     * keep its values.
     */
    public void clearInstance()
    {
        instance = null;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isStatusConfirmed(){
        // A null status returns false rather than throwing.
        return "3".equals(this.status);
    }
    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }
}
