package com.telvolia.weex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 弹框信息：标题、内容和按钮文字，按钮下标按 btns 的顺序回传。
 */
public class AlertBean implements Serializable {

    private String title;
    private String msg;
    /**
     * Button texts in order. Null when the JSON has no btns, and then no dialog opens.
     */
    private List<String> btns;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getBtns() {
        return btns;
    }

    public void setBtns(List<String> btns) {
        this.btns = btns;
    }

    @Override
    public String toString() {
        return "AlertBean{" +
                "title='" + title + '\'' +
                ", msg='" + msg + '\'' +
                ", btns=" + btns +
                '}';
    }
}
