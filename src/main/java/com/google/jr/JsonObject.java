package com.google.jr;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object node, wrapping the served Gson object.
 */
public class JsonObject extends JsonElement {

    JsonObject(com.google.gson.JsonObject object) {
        super(object);
    }

    private com.google.gson.JsonObject object() {
        return (com.google.gson.JsonObject) element;
    }

    /**
     * Returns null when the key is absent.
     */
    public JsonElement get(String memberName) {
        return wrap(object().get(memberName));
    }

    /**
     * Members in insertion order, each value wrapped.
     */
    public Set<Map.Entry<String, JsonElement>> entrySet() {
        Map<String, JsonElement> map = new LinkedHashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : object().entrySet()) {
            map.put(entry.getKey(), wrap(entry.getValue()));
        }
        return map.entrySet();
    }
}
