/*
 * Carries no data and reports Constants.TYPE_PLACEHOLDER, a different constant from the
 * CATEGORY_PLACEHOLDER used by PlaceholderCategoryEntity.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

/**
 * 占位
 */
public class PlaceholderPrimaryCategoryEntity implements BaseCategoryEntity {

    @Override
    public int getType() {
        return Constants.TYPE_PLACEHOLDER;
    }
}
