/*
 * One HTTP request: URL, tag, cache flags, the response once it arrives, and the listener to call.
 */
package com.telvolia.weex.https;

public class WXHttpTask {
	public String url;
	public String tag;

	public boolean isCacheRefresh = false;
	public boolean isCacheData = false;

	public WXHttpResponse response;
	public WXRequestListener requestListener;
}
