/*
 * Adapts the async HTTP client's callbacks to the upload listeners. On success or failure,
 * ResponseJson turns the status, headers and body into a string, which goes to the completion
 * listener with a success flag. Byte progress goes to the progress listener only when one was
 * given. The completion listener is called with no null check, so it must be non-null.
 */
package com.upyun.block.api.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.upyun.block.api.listener.LoadingCompleteListener;
import com.upyun.block.api.listener.LoadingProgressListener;

import org.apache.http.Header;

public class ResponseHandler extends AsyncHttpResponseHandler {
    private LoadingCompleteListener loadingCompleteListener;
    private LoadingProgressListener loadingProgressListener;
    public ResponseHandler(LoadingCompleteListener loadingCompleteListener, LoadingProgressListener loadingProgressListener){
        this.loadingCompleteListener = loadingCompleteListener;
        this.loadingProgressListener = loadingProgressListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String message = ResponseJson.errorResponseJsonFormat(statusCode, headers, responseBody);
        loadingCompleteListener.result(false, null, message);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String message = ResponseJson.okResposneJsonFormat(statusCode, headers, responseBody);
        loadingCompleteListener.result(true, message, null);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        if (loadingProgressListener != null) {
            // Byte counts are cast to int, so they stay exact only while totals fit within
            // Integer.MAX_VALUE bytes.
            loadingProgressListener.onProgress((int) bytesWritten, (int) totalSize);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
