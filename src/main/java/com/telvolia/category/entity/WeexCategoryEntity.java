package com.telvolia.category.entity;

/**
 * weex实体
 */
public class WeexCategoryEntity implements BaseCategoryEntity{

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
        // Type code 8, next to 3 for the subtitle entity. This entity carries only its content
        // bean.
        return 8;
    }
}
