package com.weldefen.stubserver;

/** The stand-in's API methods for fuel cards and coupons, phone recharge, utility bills, harbour, promotions, card vouchers (J39-J45). */
final class RechargeHandlers {

    private RechargeHandlers() {
    }

    static void register(BackendServer s) {
    }
}
