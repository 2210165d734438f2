/*
 * Holds the default base URL that Http uses when a request was built without one.
 */
package com.zalvobex.lib.net;

public class HttpConstants {
    public static final String BASE_URL = "";
}
