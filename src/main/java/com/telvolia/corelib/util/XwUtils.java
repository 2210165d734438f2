/*
 * Maps the device's first supported ABI, or os.arch when the ABI list is empty, to arm, arm64, x86
 * or x86_64. When nothing matches, it returns the lowercased value unchanged.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.os.Build;

/**
 * XWalk 运行库相关
 */
public class XwUtils {

    private XwUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 当前 CPU 架构，对应运行库包名中的 arm / arm64 / x86 / x86_64
     */
    public static String getCurArch(Context context) {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0
                ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch", "");
        if (abi == null) {
            abi = "";
        }
        abi = abi.toLowerCase();
        // arm64 is tested before arm because "arm64-v8a" also starts with "arm".
        if (abi.startsWith("arm64") || abi.startsWith("aarch64")) {
            return "arm64";
        }
        if (abi.startsWith("arm")) {
            return "arm";
        }
        // x86_64 is matched exactly before the x86 prefix test, since "x86_64" starts with "x86";
        // i386 to i686 map to x86.
        if (abi.equals("x86_64") || abi.equals("amd64")) {
            return "x86_64";
        }
        if (abi.startsWith("x86") || abi.matches("i[3-6]86")) {
            return "x86";
        }
        return abi;
    }
}
