/*
 * Holder for placeholder items: it only keeps the inflated view, and binding changes nothing, so
 * the row shows its layout as inflated.
 */
package com.telvolia.category.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.telvolia.category.entity.PlaceholderCategoryEntity;

/**
 *  占位符
 */
public class PlaceholderCategoryHolder extends BaseCategoryHolder<PlaceholderCategoryEntity> {
    public PlaceholderCategoryHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Leaves visibility and content untouched for any entity passed, null included.
     */
    public void bindData(final PlaceholderCategoryEntity placeholderBean) {

    }
}
