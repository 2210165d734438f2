/*
 * Serializable holder of three strings, with accessors and a toString for logging.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * 跳转多册书：type 为 gridids、gridid 或 bkoid，name 为页面标题，value 为对应的 id 串。
 */
public class MoreBookEventBean implements Serializable {

    /**
     * Free text; nothing here checks it against a fixed set of values.
     */
    private String type;
    private String name;
    /**
     * Kept as one string; this class does not split it into separate ids.
     */
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "MoreBookEventBean{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
