package com.google.jr;

/**
 * Converts one type to and from JSON; the result type of TypeAdapterFactory.
 */
public abstract class TypeAdapter<T> {
}
