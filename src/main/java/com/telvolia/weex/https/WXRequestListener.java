/*
 * Callback for a WXHttpTask, told of success or error with the same task object.
 */
package com.telvolia.weex.https;

public interface WXRequestListener {
	void onSuccess(WXHttpTask task);
	void onError(WXHttpTask task);
}
