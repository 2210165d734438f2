/*
 * Holds the code that success callbacks receive; it equals HTTP 200.
 */
package com.zenlerel.core.http;

public class ResponseCode {

    //平台的正常返回码
    public static final int RESPONSE_CODE_OK = 200;
}
