/*
 * Data-less row mapped to TYPE_PLACEHOLDER and its placeholder layout.
 */
package com.telvolia.third.ui.bean;

/**
 * PlaceholderEntity
 */
public class PlaceholderEntity implements BaseEntity {
    @Override
    public int getType() {
        return ThirdConstants.TYPE_PLACEHOLDER;
    }
}
