/*
 * Maps a reflected field to the name string used for it.
 */
package com.google.jr;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
    String translateName(Field field);
}
