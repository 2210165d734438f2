/*
 * Turns raw string responses from the HTTP layer into typed results for a subclass. getACallback
 * and getCacheACallback return adapters that decode the string into a JRResponseData with
 * parseResponseData and pass it to dealResponseData. For network data, that method first lets each
 * response interceptor claim the response, then checks flag and retCode for errors. It then takes
 * the retinfo or retMap JSON, parses it into the class from getClassType, and delivers it to
 * onSuccess, or to onCache for cached data.
 */
package com.telvolia.corelib.http.callback;

import android.text.TextUtils;

import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.corelib.http.interceptor.JRFlagInterceptor;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.http.interceptor.JRResponseInterceptor;
import com.telvolia.corelib.http.interceptor.JrRewardInterceptor;
import com.telvolia.corelib.http.mode.CacheResult;
import com.telvolia.corelib.util.Base64Utils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class JrRequestCallback<T> {
    /**
     * Consulted in insertion order, the two defaults first when enabled; the first whose
     * isIntercept returns true ends handling, and then no callback runs at all.
     */
    private final List<JRResponseInterceptor> interceptorList = new ArrayList<>();
    /**
     * When set and its isIntercept returns true, it replaces the default JSON-to-class parsing of
     * the data string.
     */
    private JRParseInterceptor<T> parseInterceptor;

    protected JrRequestCallback() {
        this(null);
    }

    public JrRequestCallback(JRParseInterceptor<T> parseInterceptor) {
        this(parseInterceptor, true);
    }

    public JrRequestCallback(boolean isAddDefaultInterceptor) {
        this(null, isAddDefaultInterceptor);
    }

    public JrRequestCallback(JRParseInterceptor<T> parseInterceptor, boolean isAddDefaultInterceptor) {
        if (isAddDefaultInterceptor) {
            interceptorList.add(new JRFlagInterceptor());
            interceptorList.add(new JrRewardInterceptor());
        }
        this.parseInterceptor = parseInterceptor;
    }

    public void addJRResponseInterceptor(JRResponseInterceptor interceptor) {
        interceptorList.add(interceptor);
    }

    public void setParseInterceptor(JRParseInterceptor<T> parseInterceptor) {
        this.parseInterceptor = parseInterceptor;
    }

    /**
     * Returning null skips data parsing and hands the whole JRResponseData to onSuccess or onCache
     * through an unchecked cast to T.
     */
    protected abstract Class<T> getClassType();

    public abstract void onSuccess(T t);

    public abstract void onFailed(int errCode, String errMsg);

    /**
     * Empty by default, so cached results are dropped unless a subclass overrides this.
     */
    protected void onCache(T t) {

    }

    public ACallback<String> getACallback() {
        return new ACallback<String>() {
            @Override
            public void onSuccess(String s) {
                JRResponseData responseData = parseResponseData(s);
                dealResponseData(responseData, false);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                DebugLog.w("errCode:" + errCode + ",errMsg:" + errMsg);

                onFailed(errCode, errMsg);
            }
        };
    }

    public ACallback<CacheResult<String>> getCacheACallback() {
        return new ACallback<CacheResult<String>>() {
            @Override
            public void onSuccess(CacheResult<String> result) {
                // A null result is only logged; neither onCache nor onFailed is called.
                if (result == null) {
                    DebugLog.d("缓存数据是null");
                    return;
                }

                // A result whose isCache is false is handled like a network response, interceptors
                // and error checks included.
                boolean isCache = result.isCache();
                String cb = result.getCacheData();
                JRResponseData responseData = parseResponseData(cb);
                dealResponseData(responseData, isCache);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                DebugLog.w("errCode:" + errCode + ",errMsg:" + errMsg);

                onFailed(errCode, errMsg);
            }
        };
    }

    private JRResponseData parseResponseData(String cb) {

        try {
            // Any failure to decode or parse the JSON, including an update or delete value that is
            // not an array, falls to the catch and yields an empty JRResponseData instead of an
            // error.
            String serverResponse = Base64Utils.decrypt2(cb);
            JRResponseData responseData = new JRResponseData();
            JSONObject json = new JSONObject(serverResponse);

            // Each field is set only when its key is present; absent keys keep JRResponseData's
            // own defaults.
            if (json.has("userId")) {
                responseData.setUid(json.optInt("userId"));
            }

            if (json.has("flag")) {
                responseData.setFlag(json.optInt("flag"));
            }

            if (json.has("msg")) {
                responseData.setMessage(json.optString("msg"));
            }

            if (json.has("retinfo")) {
                responseData.setRetinfo(json.optJSONObject("retinfo"));
            }

            if (json.has("update")) {
                responseData.setUpdateAry(json.getJSONArray("update"));
            }

            if (json.has("delete")) {
                responseData.setDeleteAry(json.getJSONArray("delete"));
            }

            if (json.has("server_timestamp")) {
                responseData.setServerTimestamp(json.optLong("server_timestamp"));
            }

            if (json.has("debugMessage")) {
                responseData.setDebugMessage(json.optString("debugMessage"));
            }

            if (json.has("rewardMissionWawaCoins")) {
                responseData.setRewardMissionWawaCoins(json.optInt("rewardMissionWawaCoins"));
            }

            if (json.has("retCode")) {
                responseData.setRetCode(json.optInt("retCode"));
            }

            if (json.has("retMsg")) {
                responseData.setRetMsg(json.optString("retMsg"));
            }

            if (json.has("retMap")) {
                responseData.setRetMap(json.optJSONObject("retMap"));
            }
            return responseData;
        } catch (Exception e) {
            DebugLog.w("parseResponseData failed:" + e);
            return new JRResponseData();
        }
    }

    private void dealResponseData(JRResponseData responseData, boolean isCache) {

        // -10001 marks flag and retCode as unread; cached data keeps these values because the
        // checks below are skipped for it.
        int flag = -10001;
        int retCode = -10001;

        if (!isCache) {
            //拦截网络数据
            for (JRResponseInterceptor interceptor : interceptorList) {
                interceptor.setResponseData(responseData);
                if (interceptor.isIntercept()) return;
            }

            flag = responseData.getFlag();
            retCode = responseData.getRetCode();
            if (flag == 1001) {
                UserManager.newInstance().clearUserCache();
            }

            if (flag == -1) {// 新网络接口的错误处理,错误码是 旧网络接口的 flag，1是正常的
                // Example: flag -1 with retCode 5 gives onFailed(5, retMsg), while retCode 1 goes
                // on to the data.
                if (retCode != 1) {
                    // flag:-1,retCode:非1 , 传递新网络接口的 retCode
                    onFailed(retCode, responseData.getRetMsg());
                    return;
                }
            } else if (retCode == -2 && flag != 1) {
                onFailed(responseData.getFlag(), responseData.getMessage());
                return;
            }
        }

        Class<T> cls = getClassType();
        if (cls == null) {
            if (isCache) {
                onCache((T) responseData);
            } else {
                onSuccess((T) responseData);
            }
            return;
        }

        String dataStr = "";
        // retinfo wins when both retinfo and retMap are present. getRetinfo never returns null, so
        // an absent retinfo shows as an empty object.
        if (responseData.getRetinfo().length() > 0) {// 旧网络接口的data
            dataStr = responseData.getRetinfo().toString();
        } else if (responseData.getRetMap() != null) {// 新网络接口的data
            dataStr = responseData.getRetMap().toString();
        }

        // With no data, flag 1 or retCode 1 counts as success, passing the response itself only if
        // it is an instance of cls and null otherwise. Anything else, cached responses included,
        // becomes onFailed(-100, ""). Exceptions thrown by these callbacks are printed and not
        // passed on.
        if (TextUtils.isEmpty(dataStr)) {
            try {
                if (flag == 1) {// 旧网络接口
                    onSuccess(cls.isInstance(responseData) ? cls.cast(responseData) : null);
                } else if (retCode == 1) {// 新网络接口
                    onSuccess(cls.isInstance(responseData) ? cls.cast(responseData) : null);
                } else if (TextUtils.isEmpty(dataStr)) {
                    onFailed(-100, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T t = null;
            // A custom parser that claims the data comes first, then the whole response when T is
            // JRResponseData, then JsonUtils parsing of the string into cls.
            if (parseInterceptor != null && parseInterceptor.isIntercept()) {// 开发者自定义解析
                t = parseInterceptor.parseData(dataStr);
            } else if (cls == JRResponseData.class) {// 返回完整的json对象
                t = (T) responseData;
            } else {// 1.封装为泛型对象 2.将json数组封装成list集合
                t = JsonUtils.parseData(dataStr, cls);
            }


            // The parsed value is passed on as it is, null included.
            if (isCache) {
                onCache(t);
            } else {
                onSuccess(t);
            }
        }
    }
}
