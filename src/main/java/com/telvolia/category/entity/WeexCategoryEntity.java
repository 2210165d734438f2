/*
 * Wraps one ChannelContentBean as a category list entry whose getType returns the weex category
 * constant.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

/**
 * weex实体
 */
public class WeexCategoryEntity implements BaseCategoryEntity{

    /**
     * Stays null until setContentBean is called, and toString then prints contentBean=null.
     */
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
        // This entity carries only its content bean.
        return Constants.CATEGORY_WEEX;
    }
}
