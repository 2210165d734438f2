/*
 * Forwards page lifecycle, key, render and error callbacks by name to an object created through
 * reflection. The constructor tries to build one instance through its Context constructor. If that
 * fails, mAnalyzer stays null and every forward returns null at once. Each forward looks up the
 * public method by exact name and parameter types on every call. Any reflection failure is logged
 * and turned into null.
 */
package com.telvolia.weex.page;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.telvolia.corelib.util.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.apache.weex.WXSDKInstance;

/**
 * 把 Weex 页面的生命周期转给 weex 调试分析工具（weex analyzer）。该工具只在调试包里按需加入，
 * 这里通过反射查找；找不到时各方法什么都不做，onWeexViewCreated 原样返回 Weex 的 view。
 */
public class WXAnalyzerDelegate {

    private static final String ANALYZER_CLASS = "com.taobao.weex.analyzer.WeexDevOptions";

    private Object mAnalyzer;

    public WXAnalyzerDelegate(Context context) {
        // A null context leaves mAnalyzer null, which disables every forward.
        if (context == null) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(ANALYZER_CLASS);
            // Needs a one-argument Context constructor; if it is missing or inaccessible, the call
            // throws and the exception is caught below.
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
            mAnalyzer = constructor.newInstance(context);
        } catch (ClassNotFoundException e) {
            // 没有调试分析工具
            mAnalyzer = null;
        } catch (Exception e) {
            DebugLog.w("weex analyzer init failed:" + e.getMessage());
            mAnalyzer = null;
        }
    }

    public void onCreate() {
        // An empty type array matches only a no-argument method.
        invoke("onCreate", new Class<?>[0]);
    }

    public void onStart() {
        invoke("onStart", new Class<?>[0]);
    }

    public void onResume() {
        invoke("onResume", new Class<?>[0]);
    }

    public void onPause() {
        invoke("onPause", new Class<?>[0]);
    }

    public void onStop() {
        invoke("onStop", new Class<?>[0]);
    }

    public void onDestroy() {
        invoke("onDestroy", new Class<?>[0]);
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        invoke("onWeexRenderSuccess", new Class<?>[]{WXSDKInstance.class}, instance);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Null or any non-Boolean result counts as false, so the key event is reported as not
        // handled.
        Object result = invoke("onKeyUp", new Class<?>[]{int.class, KeyEvent.class}, keyCode, event);
        return result instanceof Boolean && (Boolean) result;
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        invoke("onException", new Class<?>[]{WXSDKInstance.class, String.class, String.class}, instance, errCode, msg);
    }

    /**
     * @return 分析工具包装后的 view；没有分析工具时返回传入的 view
     */
    public View onWeexViewCreated(WXSDKInstance instance, View view) {
        Object result = invoke("onWeexViewCreated", new Class<?>[]{WXSDKInstance.class, View.class}, instance, view);
        // Any result other than a View, null included, returns the view that was passed in.
        return result instanceof View ? (View) result : view;
    }

    private Object invoke(String name, Class<?>[] types, Object... args) {
        if (mAnalyzer == null) {
            return null;
        }
        try {
            // getMethod finds public methods, inherited ones included. int.class is needed to
            // match the primitive parameter; Integer.class would not match.
            Method method = mAnalyzer.getClass().getMethod(name, types);
            // An exception thrown inside the target arrives wrapped in InvocationTargetException
            // and ends up in the catch.
            return method.invoke(mAnalyzer, args);
        } catch (Exception e) {
            DebugLog.w("weex analyzer " + name + " failed:" + e.getMessage());
            return null;
        }
    }
}
