package com.telvolia.category.entity;

/**
 * 占位
 */
public class PlaceholderPrimaryCategoryEntity implements BaseCategoryEntity {

    /**
     * Type 13 sets it apart from the plain placeholder's 9, despite both being empty.
     */
    @Override
    public int getType() {
        return 13;
    }
}
