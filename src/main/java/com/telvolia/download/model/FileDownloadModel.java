/*
 * Holds one FILE_DOWNLOAD row as FileDownloadDBUtils reads and writes it. The fields are set only
 * through the constructor and read through getters. toString prints all three fields with their
 * values quoted.
 */
package com.telvolia.download.model;

/**
 * 文件下载记录：地址、保存路径和下载时服务器返回的 ETag
 */
public class FileDownloadModel {

    private String url;
    private String filePath;
    private String eTag;

    public FileDownloadModel(String url, String filePath, String eTag) {
        this.url = url;
        this.filePath = filePath;
        this.eTag = eTag;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getETag() {
        return eTag;
    }

    @Override
    public String toString() {
        return "FileDownloadModel{" +
                "url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", eTag='" + eTag + '\'' +
                '}';
    }
}
