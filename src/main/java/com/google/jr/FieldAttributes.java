/*
 * Exposes a reflected field's name and declaring class, each read from the wrapped Field on every
 * call.
 */
package com.google.jr;

import java.lang.reflect.Field;

/**
 * Describes a field for an ExclusionStrategy.
 */
public final class FieldAttributes {
    private final Field field;

    public FieldAttributes(Field field) {
        this.field = field;
    }

    public String getName() {
        return field.getName();
    }

    public Class<?> getDeclaringClass() {
        return field.getDeclaringClass();
    }
}
