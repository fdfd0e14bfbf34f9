/*
 * Holds an OkHttpClient passed in by its creator and defines no other behaviour.
 */
package com.weldefen.nypay.framework;

import okhttp3.OkHttpClient;

public class ImageDownLoader {

    OkHttpClient client = null;


    public ImageDownLoader(OkHttpClient client) {

        this.client = client;
    }
}
