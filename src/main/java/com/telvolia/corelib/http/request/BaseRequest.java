package com.telvolia.corelib.http.request;

import android.text.TextUtils;

import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.config.HttpGlobalConfig;
import com.telvolia.corelib.http.mode.CacheResult;
import com.telvolia.util.NetConstants;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * <p>描述：请求基类</p>
 * Holds what every request has besides its parameters: base url, headers, sign type and tag, and
 * builds the Retrofit the request runs on (generateGlobalConfig, then generateLocalConfig).
 */
public abstract class BaseRequest<R extends BaseRequest> {

    /**
     * How the parameters are signed before sending (see BaseHttpRequest.dealRequestParams):
     * TYPE_SS signs with ssig and encodes the parameters; TYPE_SSIG adds ssig to the plain
     * parameters; TYPE_SIGN sends the parameters as given.
     */
    public enum SignType {
        TYPE_SS,
        TYPE_SSIG,
        TYPE_SIGN
    }

    protected HttpGlobalConfig httpGlobalConfig;
    protected Retrofit retrofit;
    protected String baseUrl;               // 为空时使用全局的 baseUrl
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected SignType signType = SignType.TYPE_SSIG;
    protected boolean requestEncoding;
    protected Object tag;

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R setSignType(SignType signType) {
        if (signType != null) {
            this.signType = signType;
        }
        return (R) this;
    }

    /**
     * true sends the parameters encoded (sign type TYPE_SS).
     */
    public R setRequestEncoding(boolean requestEncoding) {
        this.requestEncoding = requestEncoding;
        if (requestEncoding) {
            this.signType = SignType.TYPE_SS;
        }
        return (R) this;
    }

    /**
     * ViseHttp.cancelAll cancels the running request under this tag.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    protected void generateGlobalConfig() {
        httpGlobalConfig = ViseHttp.CONFIG();
    }

    /**
     * Builds the Retrofit on the shared client: the request's own base url, else the global one,
     * else the Jr base url.
     */
    protected void generateLocalConfig() {
        String url = baseUrl;
        if (TextUtils.isEmpty(url) || TextUtils.equals("null", url)) {
            url = httpGlobalConfig.getBaseUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = NetConstants.getJrBaseUrl();
        }
        Retrofit.Builder builder = ViseHttp.getRetrofitBuilder();
        synchronized (builder) {
            retrofit = builder.baseUrl(url).client(ViseHttp.getOkHttpClient()).build();
        }
    }

    /**
     * Global headers first, then the request's own, which win on the same name.
     */
    protected Map<String, String> getAllHeaders() {
        Map<String, String> all = new LinkedHashMap<>();
        if (httpGlobalConfig != null && httpGlobalConfig.getGlobalHeaders() != null) {
            all.putAll(httpGlobalConfig.getGlobalHeaders());
        }
        all.putAll(headers);
        return all;
    }

    /**
     * The T of a callback's class, e.g. String for {@code new ACallback<String>() {}}.
     */
    protected static Type getCallbackType(Object callback) {
        Type superType = callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return String.class;
    }

    /**
     * For a T of CacheResult&lt;X&gt; this gives X, otherwise null.
     */
    protected static Type getCacheDataType(Type callbackType) {
        if (callbackType instanceof ParameterizedType
                && ((ParameterizedType) callbackType).getRawType() == CacheResult.class) {
            return ((ParameterizedType) callbackType).getActualTypeArguments()[0];
        }
        return null;
    }
}
