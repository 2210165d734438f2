/*
 * Common type of recommendation list entries; getType returns each entry's category constant.
 */
package com.telvolia.category.entity;

import java.io.Serializable;

/**
 * 推荐分级数据
 */
public interface BaseCategoryEntity extends Serializable {

    int getType();
}
