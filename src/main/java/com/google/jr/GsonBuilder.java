/*
 * Collects settings on a wrapped Gson builder and produces a jr Gson from it. registerTypeAdapter
 * adapts jr serializers and deserializers to Gson's own interfaces. Gson nodes are wrapped into jr
 * nodes before the jr callback runs, and the jr nodes it returns or hands to the context are
 * unwrapped back. Settings must be made before create, which builds from the builder's state at
 * that moment.
 */
package com.google.jr;

import java.lang.reflect.Type;

/**
 * Configures a Gson. jr serializers and deserializers are bridged to the served Gson's, with
 * contexts that convert the tree nodes both ways.
 */
public class GsonBuilder {
    /**
     * All settings accumulate here, and each call on this builder forwards to it and returns this
     * for chaining.
     */
    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    public GsonBuilder() {
    }

    public GsonBuilder disableHtmlEscaping() {
        builder.disableHtmlEscaping();
        return this;
    }

    public GsonBuilder setDateFormat(String pattern) {
        builder.setDateFormat(pattern);
        return this;
    }

    /**
     * Accepts a jr JsonDeserializer, a jr JsonSerializer (or one object that is both), or
     * anything the served Gson accepts itself.
     */
    public GsonBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        // Records whether either jr interface matched, so the raw object goes to Gson only when
        // neither did.
        boolean bridged = false;
        if (typeAdapter instanceof JsonDeserializer) {
            final JsonDeserializer<?> deserializer = (JsonDeserializer<?>) typeAdapter;
            // The jr deserializer is captured in an anonymous Gson deserializer, and the nested
            // context lets jr code deserialize child nodes through Gson's own context after
            // unwrapping them.
            builder.registerTypeAdapter(type, new com.google.gson.JsonDeserializer<Object>() {
                @Override
                public Object deserialize(com.google.gson.JsonElement json, Type typeOfT,
                                          final com.google.gson.JsonDeserializationContext context) {
                    return deserializer.deserialize(JsonElement.wrap(json), typeOfT, new JsonDeserializationContext() {
                        @Override
                        public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
                            return context.deserialize(JsonElement.unwrap(json), typeOfT);
                        }
                    });
                }
            });
            bridged = true;
        }
        // This is not an else-if, so an object that implements both interfaces is registered
        // twice, once for each direction.
        if (typeAdapter instanceof JsonSerializer) {
            final JsonSerializer<Object> serializer = (JsonSerializer<Object>) typeAdapter;
            builder.registerTypeAdapter(type, new com.google.gson.JsonSerializer<Object>() {
                @Override
                public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc,
                                                             final com.google.gson.JsonSerializationContext context) {
                    // The jr result is unwrapped, so a jr serializer that returns null gives Gson
                    // a JsonNull.
                    return JsonElement.unwrap(serializer.serialize(src, typeOfSrc, new JsonSerializationContext() {
                        @Override
                        public JsonElement serialize(Object src) {
                            // Child results from Gson's context are wrapped back into jr kinds
                            // before they reach the jr serializer.
                            return JsonElement.wrap(context.serialize(src));
                        }

                        @Override
                        public JsonElement serialize(Object src, Type typeOfSrc) {
                            return JsonElement.wrap(context.serialize(src, typeOfSrc));
                        }
                    }));
                }
            });
            bridged = true;
        }
        // For example, a Gson TypeAdapter matches neither check and is registered unchanged.
        if (!bridged) {
            builder.registerTypeAdapter(type, typeAdapter);
        }
        return this;
    }

    public Gson create() {
        return new Gson(builder.create());
    }
}
