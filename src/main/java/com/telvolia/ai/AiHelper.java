/*
 * Static helpers with no state; callers join getAiHostUrl() and wsParams(...) to get the full
 * websocket address.
 */
package com.telvolia.ai;

import com.telvolia.util.NetConstants;

/**
 * AI 伴读的服务地址和连接参数：支持查询走阅读 API 主机；websocket 走系统属性 kids_iread.ai
 * （如 ws://127.0.0.1:8081）所指的地址，未设置时走阅读 API 主机的 ws/wss 地址
 */
public class AiHelper {

    /**
     * 查询是否支持 AI 的主机（/jr_ai/check 拼在其后）
     */
    public static String checkAiSupportHostUrl() {
        return NetConstants.getJrBaseUrl();
    }

    /**
     * websocket 地址（不含参数），参数由 wsParams 拼接
     */
    public static String getAiHostUrl() {
        String ai = System.getProperty("kids_iread.ai");
        // A null or empty property falls back to the API host; an https base then becomes wss and
        // an http base becomes ws, while a base that already has another scheme, such as ws, is
        // kept.
        String base = ai == null || ai.isEmpty() ? NetConstants.getJrBaseUrl() : ai;
        if (base.startsWith("https://")) {
            base = "wss://" + base.substring("https://".length());
        } else if (base.startsWith("http://")) {
            base = "ws://" + base.substring("http://".length());
        }
        // Only one trailing slash is removed, so the path joins without a doubled slash.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/jr_ai/ws?";
    }

    /**
     * Values are joined as given after the ? that getAiHostUrl ends with, e.g. userId 7 and
     * bookOriginalId b1 give userId=7&bookOriginalId=b1.
     */
    public static String wsParams(String userId, String bookOriginalId) {
        return "userId=" + userId + "&bookOriginalId=" + bookOriginalId;
    }
}
