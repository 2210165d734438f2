/*
 * Produces a TypeAdapter for the requested TypeToken, given the Gson instance.
 */
package com.google.jr;

import com.google.jr.reflect.TypeToken;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
