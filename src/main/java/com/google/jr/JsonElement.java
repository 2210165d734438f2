package com.google.jr;

/**
 * A JSON tree node. It wraps the served Gson tree node and hands out the same wrapper kinds
 * (JsonObject, JsonArray) that the callers cast to.
 */
public class JsonElement {
    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element == null ? com.google.gson.JsonNull.INSTANCE : element;
    }

    /**
     * Wraps a Gson node in the matching jr kind; null becomes null so map lookups keep their
     * "absent" answer.
     */
    static JsonElement wrap(com.google.gson.JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            return new JsonObject(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return new JsonArray(element.getAsJsonArray());
        }
        return new JsonElement(element);
    }

    static com.google.gson.JsonElement unwrap(JsonElement element) {
        return element == null ? com.google.gson.JsonNull.INSTANCE : element.element;
    }

    public boolean isJsonArray() {
        return element.isJsonArray();
    }

    public boolean isJsonObject() {
        return element.isJsonObject();
    }

    public boolean isJsonPrimitive() {
        return element.isJsonPrimitive();
    }

    public boolean isJsonNull() {
        return element.isJsonNull();
    }

    public JsonObject getAsJsonObject() {
        return new JsonObject(element.getAsJsonObject());
    }

    public JsonArray getAsJsonArray() {
        return new JsonArray(element.getAsJsonArray());
    }

    public String getAsString() {
        return element.getAsString();
    }

    public Number getAsNumber() {
        return element.getAsNumber();
    }

    public boolean getAsBoolean() {
        return element.getAsBoolean();
    }

    /**
     * True when this is a primitive holding a boolean.
     */
    public boolean isBoolean() {
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean();
    }

    /**
     * True when this is a primitive holding a number.
     */
    public boolean isNumber() {
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber();
    }

    /**
     * True when this is a primitive holding a string.
     */
    public boolean isString() {
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isString();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
