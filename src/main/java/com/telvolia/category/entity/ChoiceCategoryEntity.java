/*
 * Wraps a single ChannelContentBean as a category entry that reports Constants.CATEGORY_CHOICE as
 * its type.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

public class ChoiceCategoryEntity implements BaseCategoryEntity{
    private ChannelContentBean contentBean ;

    public ChannelContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ChannelContentBean contentBean) {
        this.contentBean = contentBean;
    }

    @Override
    public String toString() {
        return "ChoiceCategoryEntity{" +
                "contentBean=" + contentBean +
                '}';
    }

    /**
     * The type code is the only thing here that tells this entry apart from the function, reward
     * and placeholder entries behind BaseCategoryEntity.
     */
    @Override
    public int getType() {
        return Constants.CATEGORY_CHOICE;
    }
}
