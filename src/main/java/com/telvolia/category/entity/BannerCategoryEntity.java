/*
 * Groups the ChannelContentBean items of a home carousel into one recommendation entry tagged with
 * the banner category constant. The list is stored and returned by reference, so changes through
 * either side are shared and a null list stays null.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;
import java.util.List;

/**
 * 首页轮播
 */
public class BannerCategoryEntity implements BaseCategoryEntity {

    private List<ChannelContentBean> bannerDataList;

    public void setBannerDataList(List<ChannelContentBean> list) {
        this.bannerDataList = list;
    }

    public List<ChannelContentBean> getBannerDataList() {
        return bannerDataList;
    }

    @Override
    public String toString() {
        return "BannerCategoryEntity{" +
                "bannerDataList=" + bannerDataList +
                '}';
    }

    @Override
    public int getType() {
        return Constants.CATEGORY_BANNER;
    }
}
