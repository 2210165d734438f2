/*
 * Non-recyclable holder for placeholder rows in the category list; binding does nothing, so the
 * row shows only its inflated layout.
 */
package com.telvolia.primary.adapter;

import android.view.View;

import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.holder.BaseCategoryHolder;

public class PrimaryPhHolder extends BaseCategoryHolder {

    public PrimaryPhHolder(View itemView) {
        super(itemView);
        setIsRecyclable(false);
    }

    @Override
    public void bindData(BaseCategoryEntity data) {

    }
}
