/*
 * Serializable holder of a layer index with optional replacement text and an optional image
 * address.
 */
package com.telvolia.weex.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * PAG 替换内容：index 为图层下标，text 为替换文字，img 为替换图片地址；文字优先。
 */
public class PagReplaceBean implements Serializable {

    private int index;
    private String text;
    private String img;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * 有文字或图片时才需要替换
     */
    public boolean canReplace() {
        // TextUtils.isEmpty treats null and empty alike. So null text with img set gives true, and
        // both null or empty gives false. A value made only of spaces still counts as present.
        return !TextUtils.isEmpty(text) || !TextUtils.isEmpty(img);
    }

    @Override
    public String toString() {
        return "PagReplaceBean{" +
                "index=" + index +
                ", text='" + text + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
