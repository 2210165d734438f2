/*
 * Wraps a single ChannelContentBean as one album entry of the recommendation list; getType returns
 * the album category constant, and the bean is otherwise a plain holder with no checks.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

/**
 * 专辑
 */
public class AlbumCategoryEntity implements BaseCategoryEntity {

    private ChannelContentBean contentBean;

    public ChannelContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ChannelContentBean contentBean) {
        this.contentBean = contentBean;
    }

    @Override
    public String toString() {
        return "AlbumCategoryEntity{" +
                "contentBean=" + contentBean +
                '}';
    }

    @Override
    public int getType() {
        return Constants.CATEGORY_ALBUM;
    }
}
