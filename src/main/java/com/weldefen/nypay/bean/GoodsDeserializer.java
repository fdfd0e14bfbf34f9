/*
 * Declares a Gson deserializer whose declared result is a list of Goods.
 */
package com.weldefen.nypay.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.weldefen.model.vo.Goods;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements the raw JsonDeserializer type, which is why the override may declare List<Goods> as
 * its return type.
 */
public class GoodsDeserializer implements JsonDeserializer {

    @Override
    public List<Goods> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        json.isJsonArray();

        return null;
    }
}
