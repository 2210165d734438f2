/*
 * Holds a config-cache sync result: a server timestamp, lists of ConfigCache entries to update and
 * to delete, and a user id. It has plain getters, setters and a toString that prints every field.
 * There is no logic, and nothing is checked or copied on set or get.
 */
package com.telvolia.business.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

import telvolia.kids_iread.ConfigCache;

public class ConfigCacheBean extends SuperBean {
    private long server_timestamp;
    /**
     * Both lists stay null until set, so callers need a null check before iterating.
     */
    private List<ConfigCache> update;
    private List<ConfigCache> delete;
    private long userId;

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    public List<ConfigCache> getUpdate() {
        return update;
    }

    public void setUpdate(List<ConfigCache> update) {
        this.update = update;
    }

    public List<ConfigCache> getDelete() {
        return delete;
    }

    public void setDelete(List<ConfigCache> delete) {
        this.delete = delete;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ConfigCacheBean{" +
                "server_timestamp=" + server_timestamp +
                ", update=" + update +
                ", delete=" + delete +
                ", userId=" + userId +
                '}';
    }
}
