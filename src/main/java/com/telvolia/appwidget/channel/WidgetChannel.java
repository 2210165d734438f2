/*
 * Value object for one widget entry, compared and hashed by shortcut number alone, so list lookups
 * such as contains or remove match an entry with the same number even when its title or channel
 * code differs.
 */
package com.telvolia.appwidget.channel;

/**
 * 小组件可选的快捷入口：标题、快捷编号，首页频道入口另带频道编码
 */
public class WidgetChannel {
    private String title;
    private int shortcut;
    private String channelCode;

    public WidgetChannel(String title, int shortcut) {
        // Entries that are not home-page channels carry a null channel code.
        this(title, shortcut, null);
    }

    public WidgetChannel(String title, int shortcut, String channelCode) {
        this.title = title;
        this.shortcut = shortcut;
        this.channelCode = channelCode;
    }

    public String getTitle() {
        return title;
    }

    public int getShortcut() {
        return shortcut;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /** 快捷编号相同即同一入口（DefaultDates 按编号查名称和跳转） */
    @Override
    public boolean equals(Object o) {
        return o instanceof WidgetChannel && ((WidgetChannel) o).shortcut == shortcut;
    }

    @Override
    public int hashCode() {
        return shortcut;
    }
}
