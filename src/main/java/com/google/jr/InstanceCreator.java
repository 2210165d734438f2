/*
 * Creates an instance of T for the given reflected Type.
 */
package com.google.jr;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {
    T createInstance(Type type);
}
