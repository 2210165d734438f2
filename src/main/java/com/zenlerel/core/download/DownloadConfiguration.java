/*
 * Mutable thread-count settings for the download pool, both defaulting to 1. DownloadManager.init
 * raises values below 1 and lifts the maximum to at least the core count.
 */
package com.zenlerel.core.download;

/**
 * 下载配置：下载线程池的核心线程数与最大线程数
 */
public class DownloadConfiguration {

    private int threadNum = 1;
    private int maxThreadNum = 1;

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }
}
