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
    /** Pay password, accounts, orders and SMS codes, shared by every group's handlers. */
    public final Payments pay = new Payments(this);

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

    /**
     * Adds a group's own seed file: its customers' fields join the customer of the same mobile (a
     * new mobile is a new customer), its other keys join the data (lists appended, objects merged, as within a customer).
     */
    void add(Reader reader) {
        JsonObject more = JsonParser.parseReader(reader).getAsJsonObject();
        for (String key : more.keySet()) {
            JsonElement value = more.get(key);
            if (key.equals("customers")) {
                for (JsonElement e : value.getAsJsonArray()) {
                    JsonObject fields = e.getAsJsonObject();
                    Customer c = customersByMobile.get(fields.get("mobile").getAsString());
                    if (c == null) {
                        data.getAsJsonArray("customers").add(fields);
                        customersByMobile.put(fields.get("mobile").getAsString(), new Customer(fields));
                    } else {
                        merge(c.record, fields);
                    }
                }
            } else if (!data.has(key)) {
                data.add(key, value);
            } else if (value.isJsonArray()) {
                data.getAsJsonArray(key).addAll(value.getAsJsonArray());
            } else {
                merge(data.getAsJsonObject(key), value.getAsJsonObject());
            }
        }
    }

    private static void merge(JsonObject into, JsonObject fields) {
        for (String k : fields.keySet()) {
            if (into.has(k) && into.get(k).isJsonObject() && fields.get(k).isJsonObject()) {
                merge(into.getAsJsonObject(k), fields.getAsJsonObject(k));
            } else if (into.has(k) && into.get(k).isJsonArray() && fields.get(k).isJsonArray()) {
                into.getAsJsonArray(k).addAll(fields.getAsJsonArray(k));
            } else {
                into.add(k, fields.get(k));
            }
        }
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
