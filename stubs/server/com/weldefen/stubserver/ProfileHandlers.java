package com.weldefen.stubserver;

/** The stand-in's API methods for about and feedback, personal info and real name, phone, pay password, gesture settings, addresses (J52-J57). */
final class ProfileHandlers {

    private ProfileHandlers() {
    }

    static void register(BackendServer s) {
    }
}
