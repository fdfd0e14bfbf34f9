package com.weldefen.stubserver;

/** The stand-in's API methods for salary advance, waybill freight withdrawal and market, red flower rewards (J33-J38). */
final class AdvanceHandlers {

    private AdvanceHandlers() {
    }

    static void register(BackendServer s) {
    }
}
