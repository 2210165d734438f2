/*
 * Carries hide options as raw strings and converts them on read: empty fade reads as 1 and empty
 * clearShow as 0, and other text is parsed by SafelyValueConvertUtil.string2Int.
 */
package com.telvolia.weex.bean;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;
import com.telvolia.corelib.util.SafelyValueConvertUtil;

public class WxUnShowBean extends SuperBean {

    private String fade;

    private String clearShow;

    public int getFade() {
        if (TextUtils.isEmpty(fade)) {
            return 1;
        }
        return SafelyValueConvertUtil.string2Int(fade);
    }

    public void setFade(String fade) {
        this.fade = fade;
    }

    public int getClearShow() {
        if (TextUtils.isEmpty(clearShow)) {
            return 0;
        }
        return SafelyValueConvertUtil.string2Int(clearShow);
    }

    public void setClearShow(String clearShow) {
        this.clearShow = clearShow;
    }

    @Override
    public String toString() {
        // Prints the raw strings, so an unset field shows null even though its getter returns a
        // default.
        return "WxUnShowBean{" +
                "fade=" + fade +
                ", clearShow=" + clearShow +
                '}';
    }
}
