/*
 * Converts between JSON text or jr tree nodes and Java objects by handing every call to one
 * wrapped Gson instance. Each fromJson overload catches Gson's JsonParseException and rethrows
 * jr's JsonParseException with the same message and the original as cause, so callers only ever
 * see the jr type. Tree inputs are unwrapped to Gson nodes first. toJson passes straight through.
 */
package com.google.jr;

import java.lang.reflect.Type;

/**
 * Object/JSON conversion, done by the served Gson. Parse failures surface as jr's
 * JsonParseException.
 */
public class Gson {
    final com.google.gson.Gson gson;

    public Gson() {
        this(new com.google.gson.Gson());
    }

    /**
     * GsonBuilder.create uses this to wrap a configured Gson, while the public constructor passes
     * a default one.
     */
    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) throws JsonParseException {
        try {
            return gson.fromJson(json, classOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    public <T> T fromJson(String json, Type typeOfT) throws JsonParseException {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    public <T> T fromJson(JsonElement json, Class<T> classOfT) throws JsonParseException {
        try {
            // A null tree is unwrapped to JsonNull rather than null, so Gson reads it as a JSON
            // null.
            return gson.fromJson(JsonElement.unwrap(json), classOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    public <T> T fromJson(JsonElement json, Type typeOfT) throws JsonParseException {
        try {
            return gson.fromJson(JsonElement.unwrap(json), typeOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
