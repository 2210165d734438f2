// Stand-in for org.apache.weex.utils.WXReflectionUtils (Apache Weex, not served by Maven Central):
// turns a value a page sends into the type of a module method's or a component setter's parameter.
package org.apache.weex.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public class WXReflectionUtils {

    public static Object parseArgument(Type paramClazz, Object value) {
        if (!(paramClazz instanceof Class)) {
            return value;
        }
        Class<?> type = (Class<?>) paramClazz;
        if (value == null) {
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            return null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            if (value instanceof Map) return new JSONObject((Map<?, ?>) value).toString();
            if (value instanceof Collection) return new JSONArray((Collection<?>) value).toString();
            return String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value).trim());
        }
        double number;
        if (value instanceof Number) {
            number = ((Number) value).doubleValue();
        } else {
            String text = String.valueOf(value).trim();
            if (text.endsWith("px")) {
                text = text.substring(0, text.length() - 2).trim();
            }
            try {
                number = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return value;
            }
        }
        if (type == int.class || type == Integer.class) return (int) number;
        if (type == long.class || type == Long.class) return (long) number;
        if (type == float.class || type == Float.class) return (float) number;
        if (type == double.class || type == Double.class) return number;
        return value;
    }
}
