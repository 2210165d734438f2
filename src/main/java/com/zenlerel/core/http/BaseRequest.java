/*
 * Builds and sends a Volley string request to a URL each subclass supplies, then turns the reply
 * into a bean or a list of beans for the caller's callback. Callers configure headers, params,
 * body, encoding and parser through chained setters. These values stay on the instance and are
 * reused by every later startQuery. startQuery validates its input, checks connectivity, puts GET
 * params into the URL or hands other params over as form fields, encodes headers and params into
 * copies, sets a retry policy and enqueues. Replies return through mListener or mErrorListener,
 * which read mCall and mClazz to choose the callback type and the parse target.
 */
package com.zenlerel.core.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <br/><b>功能描述:</b>自定义volley 请求
 * @param <E>
 */
public  abstract  class BaseRequest<E extends BaseBean> {
    public static final int RESPONSE_ERROR_CODE_UNKNOWN = -1;
    public static final int RESPONSE_ERROR_CODE_TIMEOUT = -2;
    public static final int RESPONSE_ERROR_CODE_NETWORK_DISCONNECTION = -3;
    public static final String DEFAULT_ENCODING_FORMAT = "utf-8";
    //请求缺省的编码方式
    protected String mEncoding = DEFAULT_ENCODING_FORMAT;
    /**
     * Target class for fastjson parsing when no parser is set; startQuery assigns it for each
     * request.
     */
    protected Class<E> mClazz;

    /**
     * Form fields for non-GET requests; setParams stores the caller's map as given, and
     * encodingParams encodes a copy.
     */
    protected Map<String, String> mParams;
    /**
     * Headers applied to each request; mIsContain decides whether they merge with Volley's default
     * headers or replace them.
     */
    protected Map<String, String> mHeaders;

    /**
     * Raw request body; when it is non-null, TvStringRequest sends it instead of the form-encoded
     * params.
     */
    protected byte[] mBody;
    private static final int TIMEOUT_MS = 3000;
    private static final int MAX_RETRIES = 1;
    private static final float BACKOFF_MULT = 1f;
    protected RequestQueue mQueue;
    /**
     * Set back to a request's own callback when its response arrives, so a later startQuery on
     * the same instance does not take the replies of earlier in-flight requests.
     */
    protected QueryResult mCall;
    /**
     * True merges mHeaders over the default headers; false sends only mHeaders.
     */
    protected boolean mIsContain;
    /**
     * When set, it parses every reply in place of fastjson and ignores mClazz.
     */
    protected BaseParser mParser;

    public boolean startQuery(QueryResultCallBack<E> callBack,
                              Class<E> clazz) {
        return startQuery(callBack,clazz,null);
    }

    public boolean startQuery(QueryResultCallBack<E>  callBack,
                              Class<E> clazz, Map<String, String> params) {
        return startQuery(Request.Method.GET,  callBack, clazz,   params);
    }

    public boolean startQuery(int method, QueryResultCallBack<E>  callBack,
                              Class<E> clazz) {
        return startQuery( method,callBack,clazz,null);
    }

    public boolean startQuery(QueryArrayResultCallBack<E>  callBack,
                              Class<E> clazz) {

        return startQuery(callBack, clazz, null);
    }

    public boolean startQuery(QueryArrayResultCallBack<E>  callBack,
                              Class<E> clazz, Map<String, String> params) {
        return startQuery(Request.Method.GET, callBack, clazz, params);
    }

    public boolean startQuery(int method, QueryArrayResultCallBack<E> callBack,
                              Class<E> clazz) {
        return startQuery(method,callBack,clazz,null);
    }

    /**
     *   此处method 传入 -1 代表 【Method.DEPRECATED_GET_OR_POST】
     * @param method  【传入 -1 代表 Method.DEPRECATED_GET_OR_POST 此时需要自行在parmas 传入method 】
     * @return 请求是否已加入队列
     */
    public boolean startQuery(int method, QueryResult<E>  callBack,
                              Class<E> clazz, Map<String, String> params) {
       // Volley's method constants run from DEPRECATED_GET_OR_POST (-1) to PATCH (7), so anything
       // outside that range is rejected before any state changes.
       if(method<-1 || method>7){
            DebugLog.e("request error ! request fail because method is illegal ");
            return false;
        }
        // A null callback is allowed for requests whose reply is not needed, and then clazz may be
        // null too.
        if(callBack!=null&&clazz==null){
            DebugLog.e("request error ! request fail because beanClass is null but callback is not null");
            return false;
        }
        // The queue comes from the application only on first use and is then kept on the instance.
        if (mQueue == null) {
            mQueue =BaseApplication.getRequestQueue();
        }
        if(mQueue==null){
            DebugLog.e("request error ! request fail because RequestQueue is null ");
            return  false;
        }

        //检查网络是否可用
        if(!NetworkUtils.isNetworkAvaliable(BaseApplication.getContext())){
            DebugLog.e("request warning ! request fail because network disconnection ");

            //产生网络不可用回调
            if(callBack!=null){

                // The callback is dispatched by subtype here and in both listeners; a QueryResult
                // that is neither subtype gets no result.
                if( callBack instanceof QueryResultCallBack){

                    QueryResultCallBack  call = (QueryResultCallBack)callBack;
                    // This reply is delivered synchronously on the calling thread, before
                    // startQuery returns false, and no request is queued.
                    call.result(RESPONSE_ERROR_CODE_NETWORK_DISCONNECTION,null);


                } else if( callBack instanceof QueryArrayResultCallBack){

                    QueryArrayResultCallBack  call = (QueryArrayResultCallBack)callBack;
                    call.result(RESPONSE_ERROR_CODE_NETWORK_DISCONNECTION,null);

                }

            }

            return  false;
        }

        // These are assigned only after every early return, so a rejected start leaves the
        // previous values in place.
        mCall = callBack;
        mClazz = clazz;

        // 为了GET请求可以拼接参数
        String url = null;
        // Only GET puts params into the URL; every other method, including -1, sends them as form
        // fields through mParams.
        if (method == Request.Method.GET) {
            if (params != null && params.size() > 0)
                url = initGetQuestParams(QueryUrl(), params);
            else
                url = QueryUrl();
        } else {
            url = QueryUrl();
            // A null params map keeps whatever mParams a setter or an earlier call stored.
            if (params != null)
                setParams(params);
        }
        DebugLog.i("startQuery url :"+url);
        if (TextUtils.isEmpty(url)) {
            DebugLog.e("error !!! request url is empty ! url :"+url);
            return  false;
        }
        // Each request answers the callback and bean class it was sent with, even after a later
        // startQuery on this instance has replaced them.
        TvStringRequest request = new TvStringRequest(method  ,url, new Response.Listener<String>() {
            // mListener reads mCall and mClazz, so they have to hold this request's values before
            // it is called.
            @Override
            public void onResponse(String response) {
                mCall = callBack;
                mClazz = clazz;
                mListener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            // Restored for the same reason as in onResponse, because mErrorListener chooses the
            // callback type through mCall.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mCall = callBack;
                mClazz = clazz;
                mErrorListener.onErrorResponse(volleyError);
            }
        });

        //添加编码请求头
        encodingHeaders(request);
        //添加编码请求参数
        encodingParams(request);
        // A non-null body takes precedence over the encoded params when the request is sent.
        request.setBody(mBody);

        // The tag is what cancelAll matches on; without one, the request cannot be cancelled
        // through this class.
        if(!TextUtils.isEmpty(requestTag()))
            request.setTag(requestTag());
        // 执行请求超时与重试策略
        if(createRetryPolicy()!=null)
            request.setRetryPolicy(createRetryPolicy());
        else
            request.setRetryPolicy(createDefaultRetryPolicy());
        // 发送请求

        mQueue.add(request);
        return true;
     
    }


    /**
     * 在baseRequest 中默认创建retry ，如果子类需要设定 retry ，请重写此方法
     * @return 自定义的重试策略，返回null时使用默认策略
    */
    protected RetryPolicy createRetryPolicy(){
        return  null;
    }


    /**
     * Worked example: 3000 ms for the first try and one retry, with a backoff of 1 that doubles
     * the timeout to 6000 ms, so a silent server fails after about 9 seconds.
     */
    private RetryPolicy createDefaultRetryPolicy(){
        return new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT);
    }

    /**
     * 接口URL
     */
    protected abstract String QueryUrl();

    /**
     * 请求的标记，用于取消请求
     */
    protected String  requestTag(){
        return  null;
    }


    /**
     * 取消请求
     */
    public void cancelAll(){
        // A null or empty tag makes this do nothing, because requests were queued without a tag.
        if(!TextUtils.isEmpty(requestTag()) && mQueue != null)
            mQueue.cancelAll(requestTag());

    }


    /**
     * 自定义数据解析工具类
     * @param mParser
     */
    public BaseRequest setParser(BaseParser mParser) {
        this.mParser = mParser;
        return this;
    }

    /**
     * 为Post请求设置参数
     */
    public BaseRequest setParams(Map<String, String> params) {
        this.mParams = params;
        return  this;
    }

    /**
     * 设置headers
     * @param headers 请求頭參數
     * @param isContain 是否同原有的參數合併
     */
    public BaseRequest setHeaders(Map<String,String> headers,boolean isContain){
        mIsContain=isContain;
        mHeaders=headers;
        return  this;
    }
    /**
     * 设置参数编码格式 默认为BaseRequest.DEFAULT_ENCODING_FORMAT
     */
    public BaseRequest setEncodingFormat(String encodeing){
        this.mEncoding=encodeing;
        return this;
    }

    public BaseRequest setBody(byte[] body){
        mBody = body;
        return this;
    }


    /**
     * 有自定义的parser时使用其解析数据，否则使用fastJson解析数据
     * @param response
     * @return
     */
    private E parseData(String response){
        DebugLog.i("...parseData ："+response);

        E result = null;
        // Any custom parser's result is cast to E unchecked, so it must return the bean type the
        // callback expects.
        if(mParser!=null)
            result =(E )mParser.parseData(response);
        else{
            try {
                // A fastjson failure is logged and yields null, and the callback still receives
                // RESPONSE_CODE_OK with a null bean.
                result = JSON.parseObject(response, mClazz);
            }catch (Exception e) {
                DebugLog.e("json parse error !!! data in wrong format ! ");
                e.printStackTrace();
                return  null;
            }
        }


        return  result;
    }

    private ArrayList<E> parseArrayData(String response){
        DebugLog.i("...parseArrayData ："+response);

        ArrayList<E> result = null;

        if(mParser!=null)
            result = (ArrayList<E>) mParser.parseArrayData(response);
        else {
            try {
                // As in parseData, a parse failure gives null rather than an empty list.
                result =  (ArrayList<E>)JSON.parseArray(response, mClazz);
            }catch (Exception e){
                DebugLog.e("json parse error !!! data in wrong format ! ");
                e.printStackTrace();
                return  null;
            }

        }

        return  result;

    }


    protected Response.Listener<String> mListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {

            // A null mCall means no callback was given, so the reply is dropped without being
            // parsed.
            if (mCall != null) {
                if( mCall instanceof QueryResultCallBack){
                    ((QueryResultCallBack)mCall).result(ResponseCode.RESPONSE_CODE_OK,parseData(response));

                } else if( mCall instanceof QueryArrayResultCallBack){
                    QueryArrayResultCallBack call = (QueryArrayResultCallBack)mCall;
                    call.result(ResponseCode.RESPONSE_CODE_OK,parseArrayData(response));
                }
            }
        }
    };

    protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(mCall!=null){
                // Each error path hands the callback a null result: the HTTP status when the
                // server answered (for example 404), otherwise -2 on timeout or -1 for anything
                // else.
                NetworkResponse errorResponse = volleyError.networkResponse;
                if( mCall instanceof QueryResultCallBack){

                    QueryResultCallBack  call = (QueryResultCallBack)mCall;
                    if (errorResponse != null) {

                        call.result(errorResponse.statusCode,null);
                    } else if (volleyError   instanceof TimeoutError) {
                        DebugLog.e("volley error , response timeout ");
                        call.result(RESPONSE_ERROR_CODE_TIMEOUT,null);
                    } else {
                        DebugLog.e("volley error ,error response is null ");
                        call.result(RESPONSE_ERROR_CODE_UNKNOWN,null);

                    }
                } else if( mCall instanceof QueryArrayResultCallBack){

                    QueryArrayResultCallBack  call = (QueryArrayResultCallBack)mCall;
                    if (errorResponse != null) {

                        call.result(errorResponse.statusCode,null);
                    } else if (volleyError instanceof TimeoutError) {
                        DebugLog.e("volley error , response timeout ");
                        call.result(RESPONSE_ERROR_CODE_TIMEOUT,null);
                    } else {
                        DebugLog.e("volley error ,error response is null ");
                        call.result(RESPONSE_ERROR_CODE_UNKNOWN,null);

                    }

                }

            }

        }
    };


    /**
     * 编码header
     * @param request
     */
    private void encodingHeaders(TvStringRequest request){
        try{
            if(mHeaders!=null&&mHeaders.size()>0) {
                // LinkedHashMap keeps the caller's key order, so headers go out in the order
                // given.
                Map<String, String> encoded = new LinkedHashMap<String, String>(mHeaders);
                if (!TextUtils.isEmpty(mEncoding)) {
                    // Values are encoded into a copy, so the caller's map stays as given and a
                    // repeated query encodes them only once.
                    for (String key : mHeaders.keySet()) {

                        // Null values go into the copy unchanged, since URLEncoder cannot encode
                        // them; empty values encode to empty.
                        if (mHeaders.get(key) == null) {
                            DebugLog.e("error by request !!! header is null by key is " + key);
                            encoded.put(key, mHeaders.get(key));
                        } else if ("".equals(mHeaders.get(key))) {
                            DebugLog.e("warning by request ! header is empty by key is " + key);
                            encoded.put(key, URLEncoder.encode(mHeaders.get(key), mEncoding));
                        } else {
                            encoded.put(key, URLEncoder.encode(mHeaders.get(key), mEncoding));
                        }

                    }
                }

                // If the encoding name is unsupported, the exception skips this line and the
                // request goes out without these headers.
                request.setHeaders(encoded, mIsContain);
            }
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     *  编码params
     * @param request
     */

    private void encodingParams(TvStringRequest request){
        try {
            // Same encoding rules as headers, into a copy; these become the POST form fields.
            if (mParams != null && mParams.size() > 0) {
                Map<String, String> encoded = new LinkedHashMap<String, String>(mParams);
                if (!TextUtils.isEmpty(mEncoding)) {
                    for (String key : mParams.keySet()) {

                        if (mParams.get(key) == null) {
                            DebugLog.e("error by request !!! param is null by key is " + key);
                            encoded.put(key, mParams.get(key));
                        } else if ("".equals(mParams.get(key))) {
                            DebugLog.e("warning by request ! param is empty by key is " + key);
                            encoded.put(key, URLEncoder.encode(mParams.get(key), mEncoding));
                        } else {
                            encoded.put(key, URLEncoder.encode(mParams.get(key), mEncoding));
                        }

                    }
                }

                request.setParams(encoded);
            }
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }




    /**
     *  get 拼接 queryParam
     * @param url
     * @param params
     * @return
     */
    private String initGetQuestParams(String url, Map<String, String> params) {

        // Worked example: "/list" with {q="a b", n="1"} builds "/list?q=a+b&n=1"; "/list?x=1" gets
        // "&" before the first param instead.
        StringBuilder errorquryurl = new StringBuilder();
        if (!url.contains("?")) {
            url = url + "?";
        } else if (!url.endsWith("?")) {
            url = url + "&";
        }

        errorquryurl.append(url);

        try {
            if(params!=null&&params.size()>0){
                if (!TextUtils.isEmpty(mEncoding)) {
                    for (String key : params.keySet()) {
                        errorquryurl.append(key);
                        errorquryurl.append("=");
                        if (params.get(key) == null) {
                            DebugLog.e("error by get request !!! param is null by key is " + key);
                            // A null value appends the text "null" to the query.
                            errorquryurl.append(params.get(key));
                        } else if ("".equals(params.get(key))) {
                            DebugLog.e("warning by get request ! param is empty by key is " + key);
                            errorquryurl.append(URLEncoder.encode(params.get(key), mEncoding));
                        } else {
                            errorquryurl.append(URLEncoder.encode(params.get(key), mEncoding));
                        }
                        errorquryurl.append("&");
                    }
                } else {
                    // With no encoding set, values are appended raw, so reserved characters such
                    // as & or = go into the URL unescaped.
                    for (String key : params.keySet()) {
                        errorquryurl.append(key);
                        errorquryurl.append("=");
                        errorquryurl.append(params.get(key));
                        errorquryurl.append("&");
                    }
                }

            }

        }catch (UnsupportedEncodingException e){
            // An unsupported encoding stops the loop at the failing key, and only the params
            // appended before it stay in the URL.
            e.printStackTrace();
        }

        // Drops the "&" that each loop pass leaves after the last pair.
        if(errorquryurl.lastIndexOf("&") == errorquryurl.length()-1)
                errorquryurl.deleteCharAt(errorquryurl.length() - 1);

        return errorquryurl.toString();

    }


    /**
     * Receives RESPONSE_CODE_OK with a parsed bean, or an error code with null.
     */
    public interface  QueryResultCallBack<E extends BaseBean> extends QueryResult {
        void result(int errorCode, E result);
    }


    /**
     * Array counterpart of QueryResultCallBack: the list on success, null on error or parse
     * failure.
     */
    public interface  QueryArrayResultCallBack<E extends BaseBean> extends QueryResult{
            void result(int errorCode, ArrayList<E> list);
    }
}
