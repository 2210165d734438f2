/*
 * Carries no data and only reports Constants.CATEGORY_PLACEHOLDER as its category type.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

public class PlaceholderCategoryEntity implements BaseCategoryEntity {
    @Override
    public int getType() {
        return Constants.CATEGORY_PLACEHOLDER;
    }
}
