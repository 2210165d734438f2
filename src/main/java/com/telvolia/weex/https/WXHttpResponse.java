/*
 * Result of an HTTP request: a status code and the raw body bytes.
 */
package com.telvolia.weex.https;

public class WXHttpResponse {
	public int code;
	public byte[] data;
}
