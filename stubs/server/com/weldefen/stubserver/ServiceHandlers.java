package com.weldefen.stubserver;

/** The stand-in's API methods for e-vouchers, offline pay code, vendor mall, H5 pages, invite and share (J46-J50). */
final class ServiceHandlers {

    private ServiceHandlers() {
    }

    static void register(BackendServer s) {
    }
}
