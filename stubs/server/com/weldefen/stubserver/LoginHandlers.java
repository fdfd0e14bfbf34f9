package com.weldefen.stubserver;

/** The stand-in's API methods for log-in by SMS, register, login passwords, company choice, settings and log-out (J04-J08, J51). */
final class LoginHandlers {

    private LoginHandlers() {
    }

    static void register(BackendServer s) {
    }
}
