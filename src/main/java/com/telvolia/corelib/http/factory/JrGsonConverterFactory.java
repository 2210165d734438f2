/*
 * A Retrofit Converter.Factory that returns a converter for every type it is asked about. Response
 * conversion reads the whole body as text, returns it as-is for String and otherwise parses it
 * with GSonUtil.gson(). Request conversion serializes any value to JSON under a UTF-8 JSON media
 * type. Instances come only from create() because the constructor is private.
 */
package com.telvolia.corelib.http.factory;

import com.telvolia.corelib.common.GSonUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter through GSonUtil's Gson: JSON response bodies to the declared type (a String
 * type gets the text itself), request bodies to JSON. ResponseBody results keep retrofit's own
 * converter.
 */
public class JrGsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static JrGsonConverterFactory create() {
        return new JrGsonConverterFactory();
    }

    private JrGsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String json = value.string();
                    // The identity check matches only String.class itself; every other type,
                    // including generic ones, goes through Gson.
                    if (type == String.class) {
                        return json;
                    }
                    return GSonUtil.gson().fromJson(json, type);
                } finally {
                    // string() consumes the body, and closing it in finally releases the
                    // connection even when Gson throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                // The whole value is serialized into memory as one JSON string before the body is
                // created.
                return RequestBody.create(MEDIA_TYPE, GSonUtil.gson().toJson(value));
            }
        };
    }
}
