/*
 * Serializable profile record that keeps all of its counts as Strings, with a few getters that
 * tidy the raw value before returning it. The card and coin getters turn a null or empty value
 * into "0", so display code gets a number-like string. The class and school getters strip the text
 * "null" out of the stored name. Setters store exactly what they receive and toString prints the
 * raw fields, so a log can differ from what the getters return.
 */
package com.telvolia.mine.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MineUserInfo implements Serializable {
    private String storyCardPieces;
    private String gender;//性别
    private String readingLevel; //阅读等级
    private String targetUserId;//userId
    private String className;//班级
    private String avatar;//头像
    private String countryNameZh;//国家
    private String countryNameEn;//国家英文名
    private String relation;// 关系
    private String storyCards;//书卷
    private String wawaCoin;//咿咿币
    private String areaName;//地区
    private String followedCount;//关注数量
    private String nickname;//昵称
    private String schoolName;//学校
    private boolean svip;
    private String followerCount;//被关注的数量
    private boolean isSelf; // 是否自己
    private LevelAlert levelAlert;// 等级提醒

    /**
     * TextUtils.isEmpty is true for both null and "", so either one yields "0". Any other text,
     * even "abc" or " ", is returned unchanged.
     */
    public String getStoryCardPieces() {
        return TextUtils.isEmpty(storyCardPieces) ? "0" : storyCardPieces;
    }

    public void setStoryCardPieces(String storyCardPieces) {
        this.storyCardPieces = storyCardPieces;
    }
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReadingLevel() {
        return readingLevel;
    }

    public void setReadingLevel(String readingLevel) {
        this.readingLevel = readingLevel;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * Removes every occurrence of the substring null anywhere in the name, not only a whole null
     * value: "null3班" returns "3班" and "nullnull" returns "". A null or empty field skips the
     * replace and is returned as it is, so this getter can still return null.
     */
    public String getClassName() {
        if (!TextUtils.isEmpty(className)) {
            return className.replaceAll("null", "");
        }
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountryNameZh() {
        return countryNameZh;
    }

    public void setCountryNameZh(String countryNameZh) {
        this.countryNameZh = countryNameZh;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Uses the same defaulting as getStoryCardPieces, so null or empty gives "0".
     */
    public String getStoryCards() {
        return TextUtils.isEmpty(storyCards) ? "0" : storyCards;
    }

    public void setStoryCards(String storyCards) {
        this.storyCards = storyCards;
    }

    /**
     * Null or empty becomes "0", while the stored field keeps its original value.
     */
    public String getWawaCoin() {
        return TextUtils.isEmpty(wawaCoin) ? "0" : wawaCoin;
    }

    public void setWawaCoin(String wawaCoin) {
        this.wawaCoin = wawaCoin;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Unlike the card and coin counts, this count has no "0" default and can return null.
     */
    public String getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(String followedCount) {
        this.followedCount = followedCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Strips text the same way as getClassName, so "null小学" gives "小学"; null or empty passes
     * through unchanged.
     */
    public String getSchoolName() {
        if (!TextUtils.isEmpty(schoolName)) {
            return schoolName.replaceAll("null", "");
        }
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isSvip() {
        return svip;
    }

    public void setSvip(boolean svip) {
        this.svip = svip;
    }

    /**
     * This count is also returned raw, so null is possible.
     */
    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public LevelAlert getLevelAlert() {
        return levelAlert;
    }

    public void setLevelAlert(LevelAlert levelAlert) {
        this.levelAlert = levelAlert;
    }

    @Override
    public String toString() {
        // Prints the stored fields directly, so an empty storyCards shows as '' here while
        // getStoryCards returns "0".
        return "MineUserInfo{" + "storyCardPieces='" + storyCardPieces + '\'' + ", gender='" + gender + '\'' + ", readingLevel='" + readingLevel + '\'' + ", targetUserId='" + targetUserId + '\'' + ", className='" + className + '\'' + ", avatar='" + avatar + '\'' + ", countryNameZh='" + countryNameZh + '\'' + ", countryNameEn='" + countryNameEn + '\'' + ", relation='" + relation + '\'' + ", storyCards='" + storyCards + '\'' + ", wawaCoin='" + wawaCoin + '\'' + ", areaName='" + areaName + '\'' + ", followedCount='" + followedCount + '\'' + ", nickname='" + nickname + '\'' + ", schoolName='" + schoolName + '\'' + ", svip=" + svip + ", followerCount='" + followerCount + '\'' + ", isSelf=" + isSelf + ", levelAlert=" + levelAlert + '}';
    }
}
