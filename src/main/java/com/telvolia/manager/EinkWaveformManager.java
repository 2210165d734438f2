/*
 * Switches the display refresh waveform by writing a mode number as text to a sysfs node. Each
 * refresh method passes its own fixed integer to setWaveformMode, and nothing is cached, so the
 * device check runs again on every write.
 */
package com.telvolia.manager;

import android.os.Build;

import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EinkWaveformManager {
    private static final String WAVEFORM_NODE = "/sys/class/graphics/fb0/waveform_mode";
    private static final File NODE_FILE = new File(WAVEFORM_NODE);

    /**
     * A brand or model match returns true even when the node is absent or read-only. Other devices
     * need the node to exist and be writable.
     */
    public static boolean isOnEinkDevice() {
        if (isGoonveanDevice())
            return true;
        else
            return NODE_FILE.exists() && NODE_FILE.canWrite();
    }

    public static boolean isGoonveanDevice() {
        String brand = Build.BRAND.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        return brand.contains("goonvean") || model.contains("p78dw");
    }

    public static void setWaveformMode(int mode) {
        if (!isOnEinkDevice()) return;
        try (FileOutputStream fos = new FileOutputStream(NODE_FILE)) {
            // Mode 3 is written as the single byte '3' with no newline, and try-with-resources
            // closes the stream even if the write fails.
            fos.write(String.valueOf(mode).getBytes());
            fos.flush();
            DebugLog.d("Set waveform mode: " + mode);
        } catch (IOException e) {
            DebugLog.e("Failed to write to " + WAVEFORM_NODE, e);
        }
    }

    public static void autoRefresh() {
        setWaveformMode(0);
    }

    public static void initRefresh() {
        setWaveformMode(1);
    }

    public static void fullRefresh() {
        setWaveformMode(2);
    }

    public static void partialRefresh() {
        setWaveformMode(3);
    }

    public static void gl16Refresh() {
        setWaveformMode(4);
    }

    public static void a2Refresh() {
        setWaveformMode(5);
    }
}
