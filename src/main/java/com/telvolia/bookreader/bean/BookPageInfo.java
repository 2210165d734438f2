/*
 * One page record from a book's configuration, holding its number, its type code, its file name
 * and where its thumbnail lives; it only stores values, and the type codes are interpreted
 * elsewhere.
 */
package com.telvolia.bookreader.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * 书籍配置(book.json)中的一页
 */
public class BookPageInfo extends SuperBean {
    private int index;    // 页码
    /**
     * Stored as a raw int; nothing here rejects codes outside the listed ones.
     */
    private int type;    // 1:正文页，6:测试页，7:功能页...
    private String name;    // 页面文件名
    private String thumb;    // 缩略图路径（相对书籍目录）
    private String thumb_name;    // 缩略图名称

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Accessor names follow the underscored field name rather than camel case.
     */
    public String getThumb_name() {
        return thumb_name;
    }

    public void setThumb_name(String thumb_name) {
        this.thumb_name = thumb_name;
    }

    @Override
    public String toString() {
        return "BookPageInfo{" +
                "index=" + index +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", thumb_name='" + thumb_name + '\'' +
                '}';
    }
}
