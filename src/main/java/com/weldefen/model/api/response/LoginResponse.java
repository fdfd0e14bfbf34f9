/*
 * Gson maps the reply's token key onto one field, which stays null when the key is absent.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login and register calls: the session token.
 */
public class LoginResponse {
    @SerializedName(value = "token")
    private String token;

    public String getToken() {
        return token;
    }
}
