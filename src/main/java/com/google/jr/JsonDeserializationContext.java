/*
 * Lets deserializers delegate turning a JsonElement into a given type.
 */
package com.google.jr;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {
    <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
