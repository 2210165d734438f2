/*
 * Asks the camera2 CameraManager for the device's camera ids in order to count them, test whether
 * any exist, or log each camera's lens direction.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class CameraDetector {

    // 判断设备是否有摄像头（返回摄像头数量）
    public static int getCameraCount(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Any CameraAccessException makes the count 0, so hasCamera then reports false.
            return manager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 简单判断是否有摄像头
    public static boolean hasCamera(Context context) {
        return getCameraCount(context) > 0;
    }

    // 获取摄像头详细信息
    public static void printCameraInfo(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // LENS_FACING values are mapped to front, back, external or unknown labels for the
                // log line.
                String direction = facing == CameraCharacteristics.LENS_FACING_FRONT ? "前置" :
                        facing == CameraCharacteristics.LENS_FACING_BACK ? "后置" :
                                facing == CameraCharacteristics.LENS_FACING_EXTERNAL ? "外接" : "未知";
                DebugLog.d("摄像头ID: " + id + ", 方向: " + direction);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
