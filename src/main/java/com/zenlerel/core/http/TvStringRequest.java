/*
 * Extends Volley's StringRequest so BaseRequest can attach its own form params, headers and raw
 * body, and decodes replies using the charset named in the response headers. The setters are
 * protected, so same-package code such as BaseRequest fills them before the request is queued;
 * Volley then reads them through the overridden getters when it sends.
 */
package com.zenlerel.core.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zenlerel.core.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * <br/><b>功能描述：</b>返回字符串的请求，支持自定义请求参数、请求头和请求体
 */
public class TvStringRequest extends StringRequest {
    protected Map<String, String> mParams;
    protected Map<String, String> mHeaders;
    protected boolean mIsContain;

    protected byte[] mBody;

    public TvStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(url, listener, errorListener);

    }

    public TvStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * The charset comes from the Content-Type header, with UTF-8 when none is given; an
     * unsupported charset falls back to the platform default instead of failing the request.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        String parsed = null;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }




    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returning null leaves Volley's default getBody with no form body to send.
        if (mParams != null) {
            DebugLog.i("--request--getParams :" + mParams.toString() + ", Method is :" + getMethod() + ", Url is :" + getUrl());
        } else {
            DebugLog.i("--request--getParams :" + mParams + ", Method is :" + getMethod() + ", Url is :" + getUrl());
        }
        return mParams;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (mHeaders != null) {

            // In the merge, the custom headers are put last, so on a duplicate key they override
            // the default value.
            if(mIsContain){
                Map<String, String> temp=new HashMap<String, String>(super.getHeaders());
                temp.putAll(mHeaders);
                DebugLog.d("... request headers :"+temp);
                return temp;

            }else{
                DebugLog.d("... request headers :"+mHeaders);
                return  mHeaders;
            }

        }
        else {
            return super.getHeaders();
        }
    }

    protected void setParams(Map<String, String> params) {
        this.mParams = params;

    }

    protected void setHeaders(Map<String,String> headers,boolean isContain){
        mIsContain=isContain;
        mHeaders=headers;
    }

    /**
     * A set body wins; otherwise Volley form-encodes getParams, or sends no body when the params
     * are null or empty.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if(mBody!=null){
            return mBody;
        }

        return super.getBody();
    }

    protected void setBody(byte[] body){
        mBody = body;
    }




}
