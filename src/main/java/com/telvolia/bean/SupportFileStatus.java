/*
 * Serializable record of a support file's edition and whether its download has finished; the flag
 * starts false and is changed through setDownFinished.
 */
package com.telvolia.bean;

import java.io.Serializable;

public class SupportFileStatus implements Serializable {
    private long edition ;       //sf 文件对应的版本号
    private boolean mDownloadFinished = false ;
    public boolean isDownloadFinished() {
        return mDownloadFinished;
    }
    public void setDownFinished(boolean isDownloadFinished) {
        this.mDownloadFinished = isDownloadFinished;
    }

    public long getEdition() {
        return edition;
    }

    public void setEdition(long edition) {
        this.edition = edition;
    }
}
