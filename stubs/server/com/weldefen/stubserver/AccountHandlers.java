package com.weldefen.stubserver;

/** The stand-in's API methods for the Mine tab, NuoDou, points, accounts, exchange and the balance flow (J20, J22-J26). */
final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(BackendServer s) {
    }
}
