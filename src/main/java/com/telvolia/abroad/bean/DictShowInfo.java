package com.telvolia.abroad.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * Stores four display strings, a dict name and a trans name each in a Zh and an En form, with
 * plain getters and setters and no checks on the values.
 */
public class DictShowInfo extends SuperBean {
    private String dictNameZh;
    private String transNameZh;
    private String dictNameEn;
    private String transNameEn;

    public String getDictNameZh() {
        return dictNameZh;
    }

    public void setDictNameZh(String dictNameZh) {
        this.dictNameZh = dictNameZh;
    }

    public String getTransNameZh() {
        return transNameZh;
    }

    public void setTransNameZh(String transNameZh) {
        this.transNameZh = transNameZh;
    }

    public String getDictNameEn() {
        return dictNameEn;
    }

    public void setDictNameEn(String dictNameEn) {
        this.dictNameEn = dictNameEn;
    }

    public String getTransNameEn() {
        return transNameEn;
    }

    public void setTransNameEn(String transNameEn) {
        this.transNameEn = transNameEn;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field appears as 'null'.
        return "DictShowInfo{" +
                "dictNameZh='" + dictNameZh + '\'' +
                ", transNameZh='" + transNameZh + '\'' +
                ", dictNameEn='" + dictNameEn + '\'' +
                ", transNameEn='" + transNameEn + '\'' +
                '}';
    }
}
