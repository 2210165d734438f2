/*
 * Presents a Gson array as jr nodes. size reads through directly, while get and the iterator wrap
 * each Gson element on access, so object and array members come back as JsonObject or JsonArray.
 * Nothing is cached, and each access builds a fresh wrapper.
 */
package com.google.jr;

import java.util.Iterator;

/**
 * A JSON array node, wrapping the served Gson array. Iteration hands out wrapped elements.
 */
public class JsonArray extends JsonElement implements Iterable<JsonElement> {

    JsonArray(com.google.gson.JsonArray array) {
        super(array);
    }

    private com.google.gson.JsonArray array() {
        return (com.google.gson.JsonArray) element;
    }

    public int size() {
        return array().size();
    }

    public JsonElement get(int i) {
        return wrap(array().get(i));
    }

    @Override
    public Iterator<JsonElement> iterator() {
        final Iterator<com.google.gson.JsonElement> it = array().iterator();
        return new Iterator<JsonElement>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public JsonElement next() {
                return wrap(it.next());
            }

            @Override
            public void remove() {
                // Removal goes to the Gson array's own iterator, so it shrinks the wrapped array.
                it.remove();
            }
        };
    }
}
