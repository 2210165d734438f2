/*
 * Installs an APK without user interaction by running pm install -r in a child process, then
 * judges success only by whether its standard output contains "success" in any letter case.
 */
package com.telvolia.corelib.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 静默安装（需要系统权限的设备，如一体机）
 */
public class AppInstallUtils {

    private AppInstallUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 通过 pm install 安装，成功返回 true
     */
    public static boolean silenceInstall(String apkPath) {
        Process process = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            // The -r option lets the install replace a package that is already installed.
            process = new ProcessBuilder("pm", "install", "-r", apkPath).start();
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            // Standard output is read to its end before the error stream, and lines are joined
            // with no separator.
            while ((line = successReader.readLine()) != null) {
                successMsg.append(line);
            }
            while ((line = errorReader.readLine()) != null) {
                errorMsg.append(line);
            }
            process.waitFor();
        } catch (Exception e) {
            DebugLog.e("silenceInstall:" + e.getMessage());
        } finally {
            CloseUtils.close(successReader, errorReader);
            if (process != null) {
                process.destroy();
            }
        }
        DebugLog.d("silenceInstall success:" + successMsg + ",error:" + errorMsg);
        return successMsg.toString().toLowerCase().contains("success");
    }
}
