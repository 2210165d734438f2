/*
 * Base activity that sets full-screen window flags on create, tracks registered activities in a
 * shared static list, detects rapid repeat clicks and measures the display cutout. onCreate
 * applies layout-fullscreen flags; on phones with API 28 or higher it also lets content extend
 * into short-edge cutouts, and other devices go through setWindowsFullscreen. getNotchParams fills
 * safeRect once insets exist and then calls the showSafeAreaUI hook that subclasses override.
 */
package com.telvolia.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.telvolia.corelib.base.SuperBaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends SuperBaseActivity {
    protected Context mContext;
    // 调用的当前的时间，用于判断是否连续点击
    private static long lastTimeClick;
    /**
     * Static and shared by all subclasses; add leaves at most one entry in it.
     */
    private final static List<Activity> readBookActivityList = Collections.synchronizedList(new LinkedList<Activity>());

    public static int getReadBookActivitySize() {
        return readBookActivityList.size();
    }

    public static void finishAll() {
        // finish only requests the close, so entries stay in the list until remove is called.
        for (int i = 0; i < readBookActivityList.size(); i++) {
            readBookActivityList.get(i).finish();
        }
    }

    /**
     * Returns true when called within 100 ms of the previous call; for example, calls at 1000 and
     * 1080 ms give true. The time is stored on every call, and the first call compares against 0,
     * so it returns false.
     */
    public static boolean continueClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTimeClick;
        boolean isContinuous = timeInterval < 100;
        lastTimeClick = currentTime;
        return isContinuous;
    }

    /**
     * Finishes every activity already tracked and replaces them with the given one.
     */
    protected void add(BaseActivity readBookActivity) {
        for (Activity readbookActivity : readBookActivityList) {
            readbookActivity.finish();
        }
        readBookActivityList.clear();
        readBookActivityList.add(readBookActivity);
    }

    protected void remove(BaseActivity readBookActivity) {
        readBookActivityList.remove(readBookActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // 设置特殊UI
        if (TDevice.isPhone(mContext)) {
            Window _window = getWindow();
            // The translucent flags are cleared first, and then only the navigation bar is made
            // translucent again below.
            _window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            _window.getDecorView()
                    .setSystemUiVisibility(
                            //表示 SystemUI可能会覆盖活动主体的视图(即SystemUI为half-transparent)。布局大小将不受SystemUI可见性的影响。
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    //布局延伸到状态栏下方
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //要求全屏。这表示活动不关心状态栏，应该占据全屏。此标志可能会被忽略在某些条件下。
            _window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //半透明导航栏
            _window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Cutout mode exists from API 28; short-edges lets the window draw into a notch on the
            // short sides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else {
            // Devices that are not phones get the same flags without the cutout mode.
            setWindowsFullscreen();
        }
    }

    protected void setWindowsFullscreen() {
        Window _window = getWindow();
        _window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        _window.getDecorView()
                .setSystemUiVisibility(
                        //表示 SystemUI可能会覆盖活动主体的视图(即SystemUI为half-transparent)。布局大小将不受SystemUI可见性的影响。
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                //布局延伸到状态栏下方
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //要求全屏。这表示活动不关心状态栏，应该占据全屏。此标志可能会被忽略在某些条件下。
        _window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //半透明导航栏
        _window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * 获取刘海屏手机区域
     */
    protected Rect safeRect;

    {
        // Starts as an empty rect, so showSafeAreaUI sees zeros when no cutout is found.
        safeRect = new Rect(0, 0, 0, 0);
    }

    protected void getNotchParams(Context context) {
        // Root insets exist only after the decor view is attached, so they are read in a posted
        // runnable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && TDevice.isPhone(context)) {
            final View decorView = getWindow().getDecorView();
            decorView.post(() -> {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects.isEmpty()) {
                            DebugLog.e("不是刘海屏");
                        } else {
                            DebugLog.e("刘海屏数量:" + rects.size());
                            // Only the first bounding rect is kept.
                            for (Rect rect : rects) {
                                DebugLog.e("刘海屏区域：" + rect);
                                safeRect = rect;
                                break;
                            }
                        }
                    }
                    // The hook is skipped when the insets are null, but it still runs when there
                    // is no cutout.
                    runOnUiThread(() -> showSafeAreaUI());
                }
            });
        } else {
            // Older or non-phone devices call the hook at once with the empty rect.
            runOnUiThread(() -> showSafeAreaUI());
        }
    }

    /**
     * 添加一些特殊的显示在安全区域放置问题
     */
    protected void showSafeAreaUI() {
    }
}
