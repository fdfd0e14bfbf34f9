package com.weldefen.stubserver;

/** The stand-in's API methods for the home tab, search, product detail, cart, order forms and the cashier (J09-J14). */
final class MallHandlers {

    private MallHandlers() {
    }

    static void register(BackendServer s) {
    }
}
