/*
 * Turns a T into a JsonElement, given its declared type and context.
 */
package com.google.jr;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
    JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
