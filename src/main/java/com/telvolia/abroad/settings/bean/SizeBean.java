/*
 * Holds a total and an available storage size as doubles, set together by the only constructor and
 * changeable through setters. There is no no-argument constructor.
 */
package com.telvolia.abroad.settings.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * 存储空间
 */
public class SizeBean extends SuperBean {
    private double totalSize;    // 总空间 GB
    private double availableSize;    // 可用空间 GB

    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    public double getAvailableSize() {
        return availableSize;
    }

    public void setAvailableSize(double availableSize) {
        this.availableSize = availableSize;
    }

    /**
     * Both values are stored as given, total first, and no range check is made between them.
     */
    public SizeBean(double totalSize, double availableSize) {
        this.totalSize = totalSize;
        this.availableSize = availableSize;
    }

    @Override
    public String toString() {
        return "SizeBean{" +
                "totalSize=" + totalSize +
                ", availableSize=" + availableSize +
                '}';
    }
}
