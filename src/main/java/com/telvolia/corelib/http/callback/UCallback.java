/*
 * Upload progress listener: bytes sent, total, percentage, or a failure code and message.
 */
package com.telvolia.corelib.http.callback;

public interface UCallback {

    void onProgress(long currentLength, long totalLength, float currentProgress);

    void onFail(int errCode, String errMsg);
}
