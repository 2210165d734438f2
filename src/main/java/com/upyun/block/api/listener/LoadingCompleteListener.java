package com.upyun.block.api.listener;

public interface LoadingCompleteListener {
    /**
     * @param isSuccess 请求是否成功
     * @param result    成功时服务器返回的内容
     * @param error     失败时的错误信息（json）
     */
    void result(boolean isSuccess, String result, String error);
}
