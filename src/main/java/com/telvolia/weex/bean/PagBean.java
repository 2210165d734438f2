/*
 * Describes a pag file replacement on top of SuperBean, holding a scaleModel string and a list of
 * PagReplaceBean entries.
 */
package com.telvolia.weex.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

/**
 * pag文件替换
 */
public class PagBean extends SuperBean {
    private String scaleModel;
    /**
     * Null until set rather than an empty list, so code that iterates it needs a null check.
     */
    private List<PagReplaceBean> replace;

    public String getScaleModel() {
        return scaleModel;
    }

    public void setScaleModel(String scaleModel) {
        this.scaleModel = scaleModel;
    }

    public List<PagReplaceBean> getReplace() {
        return replace;
    }

    public void setReplace(List<PagReplaceBean> replace) {
        this.replace = replace;
    }

    @Override
    public String toString() {
        return "PagBean{" +
                "scaleModel='" + scaleModel + '\'' +
                ", replace=" + replace +
                '}';
    }
}
