/*
 * Pairs a queued Support row with the SupportTask that downloads it, plus the row's country code;
 * DownloadManager fills it through setters and keeps it in its queue.
 */
package com.telvolia.service.support;

import com.telvolia.bean.Support;

public class MySupportInfo {

    private Support supportFile;
    private SupportTask supportTask;
    /**
     * Starts empty rather than null; setCountryCode stores whatever it is given.
     */
    private String countryCode = "";

    public MySupportInfo() {
    }

    public MySupportInfo(SupportTask supportTask, Support supportFile) {
        this.supportTask = supportTask;
        this.supportFile = supportFile;
    }

    public SupportTask getSupportTask() {
        return supportTask;
    }

    public void setSupportTask(SupportTask supportTask) {
        this.supportTask = supportTask;
    }

    public Support getSupportFile() {
        return supportFile;
    }

    public void setSupportFile(Support supportFile) {
        this.supportFile = supportFile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
