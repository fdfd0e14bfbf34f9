/*
 * Gson type adapter for OrderDetailEntity. It logs the kind of the next JSON token, then hands the
 * stream to a new Gson instance that does the parse.
 */
package com.weldefen.nypay.bean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.weldefen.model.vo.OrderDetailEntity;

import java.io.IOException;

import timber.log.Timber;

public class OrderDetailJsonAdapter extends TypeAdapter<OrderDetailEntity> {

    @Override
    public void write(JsonWriter out, OrderDetailEntity value) throws IOException {

    }

    @Override
    public OrderDetailEntity read(JsonReader in) throws IOException {
        // peek does not consume the token, so the parse below still sees the whole value.
        Timber.e(in.peek().name()+"----------------------------");
        return new Gson().fromJson(in, OrderDetailEntity.class);
    }
}
