package com.upyun.block.api.listener;

public interface LoadingProgressListener {
    /**
     * @param bytesWritten 已上传的字节数
     * @param totalSize    总字节数
     */
    void onProgress(int bytesWritten, int totalSize);
}
