/*
 * Chooses base URLs for the reading API and the account API from TopControl.CURRENT_SERVER. Value
 * 0 selects the URL_TEST pair, 1 the URL_PUBLIC_TEST pair and 2 the URL_PUBLIC pair; any other
 * value gives an empty string. Each chosen URL passes through host, which can swap its scheme and
 * authority for a server named in a system property. A standby-domain flag is also stored in
 * SPUtils preferences.
 */
package com.telvolia.util;

import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TopControl;

public class NetConstants {

    //正式地址
    public static final String URL_PUBLIC = "https://api3.reader-service.example";//读书接口地址
    public static final String URL_PUBLIC_A = "https://account.reader-service.example/pc/";//账号接口地址

    //测试地址
    public static final String URL_TEST = "http://203.0.113.10:9797";//读书接口地址
    public static final String URL_TEST_A = "http://203.0.113.10/pc/";//账号接口地址

    public static final String URL_PUBLIC_TEST = "https://testapi3.reader-service.example";
    public static final String URL_PUBLIC_TEST_A = "https://testaccount.reader-service.example/pc/";

    /**
     * 服务器地址设置：系统属性 kids_iread.server（如 http://127.0.0.1:8080）设置时，把 url 的
     * scheme://host[:port] 换成它，路径不变；未设置时原样返回。每次调用时读取。
     */
    public static String host(String url) {
        String server = System.getProperty("kids_iread.server");
        int start = url == null ? -1 : url.indexOf("://");
        // A null url, a url without ://, or an unset or empty property returns url unchanged.
        if (server == null || server.isEmpty() || start < 0) return url;
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) end++;
        return server.replaceAll("/+$", "") + url.substring(end);
    }


    public static String getJrBaseUrl() {
        switch (TopControl.CURRENT_SERVER) {
            case 0:
                return host(URL_TEST);
            case 1:
                return host(URL_PUBLIC_TEST);
            case 2:
                return host(URL_PUBLIC);

            default:
                break;
        }
        // Reached only for a CURRENT_SERVER value outside 0 to 2.
        return "";
    }


    public static String getAccountBaseUrl() {
        switch (TopControl.CURRENT_SERVER) {
            case 0:
                return host(URL_TEST_A);
            case 1:
                return host(URL_PUBLIC_TEST_A);
            case 2:
                return host(URL_PUBLIC_A);

            default:
                break;
        }
        return "";
    }

    /**
     * Preference key for the standby-domain flag, which reads as false until it has been set.
     */
    private static final String KEY_DOMAIN_STANDBY = "userDomainStandby";
    public static boolean getDomainStandby() {
       return SPUtils.getInstance().getBoolean(KEY_DOMAIN_STANDBY,false);
    }

    public static void setDomainStandby(boolean standby) {
        SPUtils.getInstance().put(KEY_DOMAIN_STANDBY,standby);
    }
}
