package com.telvolia.corelib.util;

public interface DownloadPrecess {

    /**
     * 下载完成
     *
     * @param path 文件存储路径
     */
    void complete(String path);

    void process(int i);
}
