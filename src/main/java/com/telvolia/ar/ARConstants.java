package com.telvolia.ar;

/**
 * EasyAR 引擎的授权 key 和云识别服务参数（本构建不带 AR 服务的授权，均为空）
 */
public class ARConstants {

    public static final String key = "";

    public static final String cloud_server_address = "";

    public static final String cloud_key = "";

    public static final String cloud_secret = "";
}
