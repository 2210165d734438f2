/*
 * Plain serializable holder for one extra share-panel button: a code, a display name and an icon,
 * each a String with getters and setters and no checks, so any of them may be null.
 */
package com.telvolia.bean;

import java.io.Serializable;

/**
 * 阅读器分享面板中的附加按钮
 */
public class ShareBtns implements Serializable {
    private String code;    // audioBottle:魔瓶，chant:诵读
    private String name;
    private String icon;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Debug text listing all three fields; a null value prints as the word null.
     */
    @Override
    public String toString() {
        return "ShareBtns{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
