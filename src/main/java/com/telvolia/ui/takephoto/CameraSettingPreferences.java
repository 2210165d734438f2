/*
 * Persists the camera flash mode between visits in a private "camera_settings" file, always opened
 * through the application context.
 */
package com.telvolia.ui.takephoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

/**
 * 保存拍照页上次使用的闪光灯模式。
 */
public class CameraSettingPreferences {

    private static final String PREFS_NAME = "camera_settings";
    private static final String KEY_FLASH_MODE = "flash_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveCameraFlashMode(Context context, String flashMode) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs(context).edit().putString(KEY_FLASH_MODE, flashMode).apply();
    }

    /** 没有保存过时为自动闪光 */
    public static String getCameraFlashMode(Context context) {
        return prefs(context).getString(KEY_FLASH_MODE, Camera.Parameters.FLASH_MODE_AUTO);
    }
}
