/*
 * Carries the five string fields of a pay detail's other part, nested inside PayDetailBean; each
 * is stored and returned unchanged, and is null when unset.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * @see " pay的具体信息的other内容"
 */

public class PayOtherBean implements Serializable {


    private String ppid;
    private String sepact;
    private String sepchl;
    private String descr;
    /**
     * disprice is kept as a String, so any numeric use must parse it at that point and handle null
     * or malformed text there.
     */
    private String disprice;

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getSepact() {
        return sepact;
    }

    public void setSepact(String sepact) {
        this.sepact = sepact;
    }

    public String getSepchl() {
        return sepchl;
    }

    public void setSepchl(String sepchl) {
        this.sepchl = sepchl;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDisprice() {
        return disprice;
    }

    public void setDisprice(String disprice) {
        this.disprice = disprice;
    }

    @Override
    public String toString() {
        // Quoting every field keeps null ('null') and empty ('') values distinguishable in log
        // output.
        return "PayOtherBean{" +
                "ppid='" + ppid + '\'' +
                ", sepact='" + sepact + '\'' +
                ", sepchl='" + sepchl + '\'' +
                ", descr='" + descr + '\'' +
                ", disprice='" + disprice + '\'' +
                '}';
    }
}
