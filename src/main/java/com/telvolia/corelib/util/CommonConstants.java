package com.telvolia.corelib.util;

/**
 * 运行时记录的屏幕参数
 */
public class CommonConstants {

    // 根布局测得的全屏宽高（px）
    public static int fullScreenWidth;
    public static int fullScreenHeight;

    // 窗口（含导航栏）宽高（px）
    public static int fullWindowWidth;
    public static int fullWindowHeight;

    // 刘海屏左侧的安全距离（px）
    public static int safeWidth;

    // 是否显示导航栏
    public static boolean showNavBar;

    private CommonConstants() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
