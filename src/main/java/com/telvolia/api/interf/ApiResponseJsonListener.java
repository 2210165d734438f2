/*
 * Listener that receives a parsed API response through success or error, depending on the outcome.
 */
package com.telvolia.api.interf;

import com.telvolia.api.ApiResponseData;

public interface ApiResponseJsonListener {

    /**
     * 成功获取返回的json数据
     **/
    void success(ApiResponseData data);

    /**
     * 返回错误时，给予的错误提示
     **/
    void error(ApiResponseData data);
}
