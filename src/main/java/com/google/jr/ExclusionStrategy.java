/*
 * Decides which fields and classes to skip; true means skip.
 */
package com.google.jr;

public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes field);

    boolean shouldSkipClass(Class<?> clazz);
}
