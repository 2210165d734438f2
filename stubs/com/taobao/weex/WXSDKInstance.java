// Stand-in for com.taobao.weex.WXSDKInstance (the Weex engine inside the uni-app SDK, not served by
// Maven Central): one mini program page. It runs no script: it keeps the global events fired at
// the page (getFiredEvents), makes one module per name for this instance and calls a module's
// @UniJSMethod by name (callModuleMethod), and passes the host's lifecycle on to its modules.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXSDKInstance {

    /**
     * A global event fired at the page.
     */
    public static class FiredEvent {
        public final String type;
        public final Map<String, Object> params;

        FiredEvent(String type, Map<String, Object> params) {
            this.type = type;
            this.params = params;
        }
    }

    private final Context mContext;
    private final Map<String, UniModule> mModules = new HashMap<>();
    private final List<FiredEvent> mFiredEvents = new CopyOnWriteArrayList<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getUIContext() {
        return mContext;
    }

    /**
     * This stub only records the event for getFiredEvents, whereas Weex passes it on to the page's
     * script listeners.
     */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        mFiredEvents.add(new FiredEvent(eventName, params));
    }

    public List<FiredEvent> getFiredEvents() {
        return Collections.unmodifiableList(mFiredEvents);
    }

    /**
     * Calls the module method that a page would call: the module registered as moduleName (one
     * made for this instance on first use) and its public @UniJSMethod named methodName that takes
     * args.length parameters. Arguments are converted to the parameter types; callbacks pass
     * through. Returns what the method returns.
     */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        Object[] values = args == null ? new Object[0] : args;
        UniModule module = getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module registered as " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getAnnotation(UniJSMethod.class) != null && method.getName().equals(methodName)
                    && method.getParameterTypes().length == values.length) {
                Class<?>[] types = method.getParameterTypes();
                Object[] params = new Object[values.length];
                for (int i = 0; i < values.length; i++) {
                    params[i] = convert(types[i], values[i]);
                }
                try {
                    return method.invoke(module, params);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("module " + moduleName + " has no @UniJSMethod " + methodName
                + " taking " + values.length + " arguments");
    }

    private static Object convert(Class<?> type, Object value) {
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
            return Boolean.parseBoolean(String.valueOf(value).trim());
        }
        double number;
        try {
            number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return value;
        }
        if (type == int.class || type == Integer.class) return (int) number;
        if (type == long.class || type == Long.class) return (long) number;
        if (type == float.class || type == Float.class) return (float) number;
        if (type == double.class || type == Double.class) return number;
        return value;
    }

    private synchronized UniModule getModule(String moduleName) {
        UniModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends UniModule> clazz = WXSDKEngine.getModuleClass(moduleName);
            if (clazz == null) {
                return null;
            }
            try {
                module = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + moduleName, e);
            }
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        return module;
    }

    private synchronized List<UniModule> modules() {
        return new ArrayList<>(mModules.values());
    }

    public void onActivityResume() {
        for (UniModule module : modules()) {
            module.onActivityResume();
        }
    }

    public void onActivityDestroy() {
        for (UniModule module : modules()) {
            module.onActivityDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UniModule module : modules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
