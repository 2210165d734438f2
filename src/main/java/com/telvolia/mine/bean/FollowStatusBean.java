/*
 * Serializable record of one follow action's outcome: who followed whom, whether the call
 * succeeded, and a follow value kept as an int. All of it is set and read through plain accessors
 * with no validation.
 */
package com.telvolia.mine.bean;

import java.io.Serializable;

public class FollowStatusBean implements Serializable {
    private long followUserId;
    private boolean success;
    /**
     * This value is only stored and returned; the class gives no meaning to any particular number.
     */
    private int follow;
    private long userId;

    public long getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "FollowStatusBean{" +
                "followUserId=" + followUserId +
                ", success=" + success +
                ", follow=" + follow +
                ", userId=" + userId +
                '}';
    }
}
