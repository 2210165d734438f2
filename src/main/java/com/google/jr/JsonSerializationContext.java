/*
 * Lets serializers turn nested objects into JsonElements, optionally with explicit types.
 */
package com.google.jr;

import java.lang.reflect.Type;

public interface JsonSerializationContext {
    JsonElement serialize(Object src);

    JsonElement serialize(Object src, Type typeOfSrc);
}
