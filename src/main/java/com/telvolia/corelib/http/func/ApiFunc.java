package com.telvolia.corelib.http.func;

import com.telvolia.corelib.common.GSonUtil;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Maps a response body to T: the text itself when T is String, otherwise the text parsed as JSON
 * into the given type.
 */
public class ApiFunc<T> implements Function<ResponseBody, T> {
    private final Type type;

    public ApiFunc(Type type) {
        this.type = type;
    }

    @Override
    public T apply(ResponseBody responseBody) throws Exception {
        try {
            String json = responseBody.string();
            if (type == String.class) {
                return (T) json;
            }
            return GSonUtil.gson().fromJson(json, type);
        } finally {
            responseBody.close();
        }
    }
}
