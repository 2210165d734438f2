package com.upyun.block.api.listener;

public interface CompleteListener {
    /**
     *
     * @param isSuccess 上传是否成功
     * @param filePath  上传成功返回的文件路径，上传失败填写失败msg
     * @param statusCode 文件上传的状态码
     */
    void result(boolean isSuccess, String filePath, String msg, int statusCode);
}
