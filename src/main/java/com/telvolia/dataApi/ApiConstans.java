/*
 * Holds request codes and builds full endpoint URLs by appending fixed paths to the base URL that
 * NetConstants returns at each call.
 */
package com.telvolia.dataApi;

import com.telvolia.util.NetConstants;

public class ApiConstans {
    /** 获取蛙豆的key */
    public static final int GET_WAWABEAN = 10010;

    /**
     * 上传操作信息
     */
    static final int UPLOADOPERAIONS = 0x26;

    static String getOperations() {
        return NetConstants.getJrBaseUrl() + "/api/statis/operations";
    }

    static String rewardAction() {
        return NetConstants.getJrBaseUrl() + "/api/server/userscore/rewardAction";
    }

}
