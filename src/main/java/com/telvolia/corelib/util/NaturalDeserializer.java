/*
 * Converts a JSON tree into plain Java values by recursion. Null stays null, booleans and strings
 * keep their type, and numbers become Integer, Long or Double depending on their text. Arrays
 * become ArrayLists, and objects become LinkedHashMaps that keep member order. The requested type
 * and the context are ignored.
 */
package com.telvolia.corelib.util;

import com.google.jr.JsonArray;
import com.google.jr.JsonDeserializationContext;
import com.google.jr.JsonDeserializer;
import com.google.jr.JsonElement;
import com.google.jr.JsonObject;
import com.google.jr.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Object 类型按 JSON 原样转换：整数为 Integer/Long（不变成 Double），小数为 Double，
 * 对象为 Map，数组为 List
 */
public class NaturalDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return toNatural(json);
    }

    private Object toNatural(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            if (json.isBoolean()) {
                return json.getAsBoolean();
            }
            if (json.isString()) {
                return json.getAsString();
            }
            // Numbers are parsed from their text, so integer values are never forced through
            // double.
            return toNumber(json.getAsString());
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            List<Object> list = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                list.add(toNatural(element));
            }
            return list;
        }
        // Anything that is not null, a primitive or an array is handled as an object.
        JsonObject object = json.getAsJsonObject();
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toNatural(entry.getValue()));
        }
        return map;
    }

    private static Number toNumber(String text) {
        // Text without '.', 'e' or 'E' is tried as an integer. "42" gives Integer 42 and
        // "3000000000" gives Long, while "1.0" and "1e3" give Double.
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            try {
                long l = Long.parseLong(text);
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                    return (int) l;
                }
                return l;
            } catch (NumberFormatException e) {
                // Integers outside the long range fail parseLong and fall back to Double, which
                // loses precision.
                return Double.parseDouble(text);
            }
        }
        return Double.parseDouble(text);
    }
}
