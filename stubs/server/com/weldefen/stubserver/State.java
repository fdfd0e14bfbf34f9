package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The stand-in's in-memory state, seeded from seed.json; handlers change it as the server would. */
public final class State {

    /** A customer record: its profile as the app reads it, plus what only the server knows. */
    public static final class Customer {
        public final JsonObject record;

        Customer(JsonObject record) {
            this.record = record;
        }

        public String id() {
            return profile().get("customerId").getAsString();
        }

        public JsonObject profile() {
            return record.getAsJsonObject("profile");
        }

        public String secret(String name) {
            JsonElement e = record.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public void setSecret(String name, String value) {
            record.addProperty(name, value);
        }

        public JsonArray list(String name) {
            if (!record.has(name)) {
                record.add(name, new JsonArray());
            }
            return record.getAsJsonArray(name);
        }
    }

    public final Map<String, Customer> customersByMobile = new HashMap<>();
    private final Map<String, Customer> customersByToken = new HashMap<>();
    public final JsonObject data;
    public JsonObject version;
    public JsonObject maintenance;

    private State(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("customers")) {
            Customer c = new Customer(e.getAsJsonObject());
            customersByMobile.put(c.secret("mobile"), c);
        }
        version = data.getAsJsonObject("version");
        maintenance = data.getAsJsonObject("maintenance");
    }

    static State seed(Reader reader) {
        return new State(JsonParser.parseReader(reader).getAsJsonObject());
    }

    public Customer byToken(String token) {
        return customersByToken.get(token);
    }

    /** Starts a session for the customer and returns its new token. */
    public String login(Customer c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        customersByToken.put(token, c);
        c.profile().addProperty("token", token);
        return token;
    }

    public void logout(String token) {
        customersByToken.remove(token);
    }
}
