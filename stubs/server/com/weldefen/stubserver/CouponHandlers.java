package com.weldefen.stubserver;

/** The stand-in's API methods for the coupon market, my coupons and goods, consign and give, my orders, messages (J15-J19, J21). */
final class CouponHandlers {

    private CouponHandlers() {
    }

    static void register(BackendServer s) {
    }
}
