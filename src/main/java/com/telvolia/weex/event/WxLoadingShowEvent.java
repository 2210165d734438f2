/*
 * Event that tells listeners to show or hide a loading indicator. It carries a show flag and
 * either a show bean or an unshow bean. Each constructor fills only one bean, so the other stays
 * null unless a setter sets it. Receivers should check the bean that matches the flag before using
 * it.
 */
package com.telvolia.weex.event;

import com.telvolia.weex.bean.WxShowBean;
import com.telvolia.weex.bean.WxUnShowBean;

public class WxLoadingShowEvent {
    private WxShowBean showBean;
    private WxUnShowBean unShowBean;
    private boolean show;

    public WxLoadingShowEvent(WxShowBean showBean, boolean show) {
        this.showBean = showBean;
        this.show = show;
    }

    public WxLoadingShowEvent(WxUnShowBean unShowBean, boolean show) {
        this.unShowBean = unShowBean;
        this.show = show;
    }

    public WxShowBean getShowBean() {
        return showBean;
    }

    public void setShowBean(WxShowBean showBean) {
        this.showBean = showBean;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public WxUnShowBean getUnShowBean() {
        return unShowBean;
    }

    public void setUnShowBean(WxUnShowBean unShowBean) {
        this.unShowBean = unShowBean;
    }

    @Override
    public String toString() {
        return "WxLoadingShowEvent{" +
                "showBean=" + showBean +
                ", unShowBean=" + unShowBean +
                ", show=" + show +
                '}';
    }
}
