/*
 * Serializable pair of path strings, with accessors and a toString.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * 上传文件：localPath 为本地文件路径，cloudPath 为上传到云端的路径。
 */
public class UploadPicBean implements Serializable {

    /**
     * Neither path is checked here; null, empty or missing-file values are all stored as given.
     */
    private String localPath;
    private String cloudPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    @Override
    public String toString() {
        // Both paths print inside single quotes, so a null shows as 'null'.
        return "UploadPicBean{" +
                "localPath='" + localPath + '\'' +
                ", cloudPath='" + cloudPath + '\'' +
                '}';
    }
}
