/*
 * Serializable set of page options: the hiddenTextArea and noSound flags and a url string. Both
 * flags default to false and the url to null until they are set.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

public class HZTBean implements Serializable {

    private boolean hiddenTextArea;
    private boolean noSound;
    private String url;

    public boolean isHiddenTextArea() {
        return hiddenTextArea;
    }

    public void setHiddenTextArea(boolean hiddenTextArea) {
        this.hiddenTextArea = hiddenTextArea;
    }

    public boolean isNoSound() {
        return noSound;
    }

    public void setNoSound(boolean noSound) {
        this.noSound = noSound;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "HZTBean{" +
                "hiddenTextArea=" + hiddenTextArea +
                ", noSound=" + noSound +
                ", url='" + url + '\'' +
                '}';
    }
}
