/*
 * One selectable filter tag with an id, a name, and selected and enable flags. A new tag starts
 * enabled and unselected, because the constructor sets enable to true while selected keeps Java's
 * false default.
 */
package com.telvolia.abroad.search.entity;

import com.telvolia.corelib.net.SuperBean;

/**
 * 筛选标签
 */
public class FilterOptionsBean extends SuperBean {
    private String id;
    private String name;    // 标签名称
    private boolean selected;    // 是否选中
    private boolean enable;    // 是否可选，按已选条件由服务端下发

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * When Gson builds this bean it uses this no-argument constructor, so a tag whose JSON has no
     * enable value stays enabled.
     */
    public FilterOptionsBean() {
        enable = true;
    }

    @Override
    public String toString() {
        return "FilterOptionsBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", selected=" + selected +
                ", enable=" + enable +
                '}';
    }
}
