/*
 * Wraps a single ChannelContentBean as one recommendation list entry whose getType returns the ad
 * category constant, so code that switches on the type can tell ad entries from the others.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

public class AdCategoryEntity implements BaseCategoryEntity {
    private ChannelContentBean contentBean;

    public ChannelContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ChannelContentBean contentBean) {
        this.contentBean = contentBean;
    }

    @Override
    public String toString() {
        return "AdCategoryEntity{" +
                "contentBean=" + contentBean +
                '}';
    }

    @Override
    public int getType() {
        return Constants.CATEGORY_AD;
    }
}
