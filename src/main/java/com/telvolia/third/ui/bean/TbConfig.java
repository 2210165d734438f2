/*
 * Two string settings, settingsAction and webPayEnvironment, kept on top of SuperBean. Both start
 * as null and have plain getters and setters.
 */
package com.telvolia.third.ui.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * TbConfig
 */
public class TbConfig extends SuperBean {

    private String settingsAction;
    private String webPayEnvironment;

    public String getSettingsAction() {
        return settingsAction;
    }

    public void setSettingsAction(String settingsAction) {
        this.settingsAction = settingsAction;
    }

    public String getWebPayEnvironment() {
        return webPayEnvironment;
    }

    public void setWebPayEnvironment(String webPayEnvironment) {
        this.webPayEnvironment = webPayEnvironment;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "TbConfig{" +
                "settingsAction='" + settingsAction + '\'' +
                ", webPayEnvironment='" + webPayEnvironment + '\'' +
                '}';
    }
}
