/*
 * Plain holder of two LogoInfo lists, definelogo and definelogofun, with getters, setters and a
 * toString that prints both; each list is null until set.
 */
package com.telvolia.business.bean;

import java.util.List;

public class LogoConfigBean {
    private List<LogoInfo> definelogo;
    private List<LogoInfo> definelogofun;

    public List<LogoInfo> getDefinelogo() {
        return definelogo;
    }

    public void setDefinelogo(List<LogoInfo> definelogo) {
        this.definelogo = definelogo;
    }

    public List<LogoInfo> getDefinelogofun() {
        return definelogofun;
    }

    public void setDefinelogofun(List<LogoInfo> definelogofun) {
        this.definelogofun = definelogofun;
    }

    @Override
    public String toString() {
        return "LogoConfigBean{" +
                "definelogo=" + definelogo +
                ", definelogofun=" + definelogofun +
                '}';
    }
}
