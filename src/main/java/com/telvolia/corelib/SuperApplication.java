package com.telvolia.corelib;

import android.app.Application;

import com.kingja.loadsir.core.LoadSir;
import com.telvolia.corelib.loadsir.CommonEmptyCallback;
import com.telvolia.corelib.loadsir.CommonErrorCallback;
import com.telvolia.corelib.loadsir.CommonLoadingCallback;
import com.telvolia.corelib.loadsir.CommonTimeoutCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;

/**
 * Sets up services for the whole process once in onCreate. It keeps itself in a static field so
 * other code can reach the Application.
 */
public class SuperApplication extends Application {

    private static SuperApplication mBaseApplication;

    /**
     * Returns the stored instance rather than creating one; it is null until onCreate has run.
     */
    public static Application newInstance() {
        return mBaseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        mBaseApplication = this;
        // Registered in onCreate, before any activity is created, so the handler's counters see
        // every activity from the first one on.
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        DebugLog.initDebug("TelvoLia", TopControl.ISDEBUG);
        //注册库改变加载状态的页面
        LoadSir.beginBuilder()
                .addCallback(new CommonErrorCallback())
                .addCallback(new CommonEmptyCallback())
                .addCallback(new CommonLoadingCallback())
                .addCallback(new CommonTimeoutCallback())
                .setDefaultCallback(CommonLoadingCallback.class)
                .commit();
    }
}
