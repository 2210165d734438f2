/*
 * Groups a list of ChannelContentBean items into one category entry that reports
 * Constants.CATEGORY_REWARD as its type.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;
import java.util.List;

public class RewardCategoryEntity implements BaseCategoryEntity {

    private List<ChannelContentBean> rewardList;

    public List<ChannelContentBean> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<ChannelContentBean> rewardList) {
        this.rewardList = rewardList;
    }

    @Override
    public String toString() {
        return "RewardCategoryEntity{" +
                "rewardList=" + rewardList +
                '}';
    }

    /**
     * In the printed list each bean takes whatever form its own toString picks, not necessarily
     * REWARD.
     */
    @Override
    public int getType() {
        return Constants.CATEGORY_REWARD;
    }
}
