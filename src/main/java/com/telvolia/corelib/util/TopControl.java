package com.telvolia.corelib.util;

/**
 * 全局开关
 */
public class TopControl {

    /**
     * 调试开关：打开日志、日志抓取手势等（发布版为 false）
     */
    public static boolean ISDEBUG = false;

    /**
     * 当前服务器环境：0 局域网测试，1 外网测试，2 正式环境。
     * 启动时从 SP "evn_jr" 读取（默认 2），切换环境页面可修改。
     */
    public static int CURRENT_SERVER = 2;

    private TopControl() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
