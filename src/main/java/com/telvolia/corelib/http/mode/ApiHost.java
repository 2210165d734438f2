package com.telvolia.corelib.http.mode;

/**
 * The global base url, as set through ViseHttp.CONFIG().baseUrl; the default cache key starts
 * with it.
 */
public class ApiHost {
    private static String host;

    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        ApiHost.host = host;
    }
}
