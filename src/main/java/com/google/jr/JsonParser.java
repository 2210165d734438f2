package com.google.jr;

/**
 * Parses JSON text into a jr tree through the served Gson parser. Malformed text throws
 * JsonParseException.
 */
public class JsonParser {

    public JsonParser() {
    }

    public JsonElement parse(String json) throws JsonParseException {
        try {
            return JsonElement.wrap(com.google.gson.JsonParser.parseString(json));
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }
}
