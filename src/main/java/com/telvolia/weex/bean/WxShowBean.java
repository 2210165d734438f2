/*
 * Carries a show request whose numeric options arrive as strings and are converted on read, with
 * defaults for empty input. Setters store the raw strings while getters return derived values, so
 * a get after a set may not return what was set. toString prints the raw strings, not the
 * converted ones.
 */
package com.telvolia.weex.bean;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;
import com.telvolia.corelib.util.SafelyValueConvertUtil;

public class WxShowBean extends SuperBean {

    private String msg;
    private String type;
    private String autoHide;
    private String fade;
    private String undo;
    /**
     * hasShow counts in equals, so flipping it changes which beans compare equal.
     */
    private boolean hasShow = false;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A null or empty type reads as "loading", but the field stays null, so toString still shows
     * type='null'.
     */
    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return "loading";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Empty text gives 0; anything else goes through SafelyValueConvertUtil.string2Int, which
     * decides the result for non-numeric text.
     */
    public int getAutoHide() {
        if (TextUtils.isEmpty(autoHide)) {
            return 0;
        }
        return SafelyValueConvertUtil.string2Int(autoHide);
    }

    public void setAutoHide(String autoHide) {
        this.autoHide = autoHide;
    }

    /**
     * Empty fade reads as 1, unlike autoHide and undo, which read as 0.
     */
    public int getFade() {
        if (TextUtils.isEmpty(fade)) {
            return 1;
        }
        return SafelyValueConvertUtil.string2Int(fade);
    }

    public void setFade(String fade) {
        this.fade = fade;
    }

    public int getUndo() {
        if (TextUtils.isEmpty(undo)) {
            return 0;
        }
        return SafelyValueConvertUtil.string2Int(undo);
    }

    public void setUndo(String undo) {
        this.undo = undo;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    /**
     * Two beans are equal when msg matches under TextUtils.equals (two nulls count as equal) and
     * hasShow matches. type, autoHide, fade and undo are ignored, so requests that differ only in
     * those compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof WxShowBean
                && TextUtils.equals(msg, ((WxShowBean) obj).msg)
                && hasShow == ((WxShowBean) obj).hasShow;
    }

    @Override
    public String toString() {
        return "WxShowBean{" +
                "msg='" + msg + '\'' +
                ", type='" + type + '\'' +
                ", autoHide=" + autoHide +
                ", fade=" + fade +
                ", undo=" + undo +
                ", hasShow=" + hasShow +
                '}';
    }
}
