package com.weldefen.stubserver;

/** The stand-in's API methods for welfare quota sale, gift and market, bank cards, credit-card repayment (J27-J32). */
final class WelfareHandlers {

    private WelfareHandlers() {
    }

    static void register(BackendServer s) {
    }
}
