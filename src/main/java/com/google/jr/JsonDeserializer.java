/*
 * Converts a JsonElement to T, using the context for nested values.
 */
package com.google.jr;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
