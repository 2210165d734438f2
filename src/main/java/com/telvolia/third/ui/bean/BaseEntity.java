/*
 * Row model; getType() returns a ThirdConstants code choosing the holder.
 */
package com.telvolia.third.ui.bean;

/**
 * BaseEntity
 */
public interface BaseEntity {
    int getType();
}
