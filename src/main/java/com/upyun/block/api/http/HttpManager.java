/*
 * Sends form posts through one AsyncHttpClient shared by every instance and wraps the caller's
 * completion and optional progress listeners in a ResponseHandler, so results come back as
 * callbacks. The constructor sets a 60-second timeout and turns on redirects, capped at three.
 * Because the client is static, each new instance reapplies these settings to that same client.
 */
package com.upyun.block.api.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.upyun.block.api.listener.LoadingCompleteListener;
import com.upyun.block.api.listener.LoadingProgressListener;

import org.apache.http.client.params.ClientPNames;

import java.io.ByteArrayInputStream;

public class HttpManager {
    private static AsyncHttpClient client = new AsyncHttpClient();
    public HttpManager(){
        client.setTimeout(60000);
        client.setEnableRedirects(true);
        client.getHttpClient().getParams().setParameter(ClientPNames.MAX_REDIRECTS, 3);
    }

    public void doPost(String url, RequestParams params,  LoadingProgressListener loadingProgressListener,LoadingCompleteListener listener ){
        ResponseHandler responseHandler = new ResponseHandler(listener, loadingProgressListener);
        client.post(url, params, responseHandler);
    }

    public void  doMutipartPost(String url, PostData postData, LoadingProgressListener loadingProgressListener, LoadingCompleteListener listener ){
        RequestParams params = new RequestParams(postData.params);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(postData.data);
        // The raw bytes go out as a multipart part named "file" with postData.fileName, next to
        // the text fields copied from postData.params.
        params.put("file", inputStream,postData.fileName);
        ResponseHandler responseHandler = new ResponseHandler(listener, loadingProgressListener);
        client.post(url, params, responseHandler);
    }
}
