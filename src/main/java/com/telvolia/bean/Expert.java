/*
 * Holds one user's profile values for display: gender code, subtitle, nickname, reading level,
 * avatar, a yayaBean text value, an SVIP flag, a numeric user id and a rank string. It has
 * getters, setters and a toString, and no behaviour beyond storing and returning them.
 */
package com.telvolia.bean;

public class Expert {
     /**
      * A primitive int, so an unset gender reads as 0; this class defines no meaning for its
      * codes.
      */
     private int gender;
     private String subTitle;
     private String nickname;
     private String readingLevel;
     private String avatar;
     private String yayaBean;
     /**
      * The field is named isSVIP, but its accessors are isSVIP() and setSVIP(). JavaBeans
      * introspection therefore names the property SVIP, while anything mapping by field name sees
      * isSVIP.
      */
     private boolean isSVIP;
     /**
      * A primitive long, so an unset id reads 0 rather than null.
      */
     private long userId;

    /**
     * The rank is kept as text, so any numeric ordering must parse it first.
     */
    private String rankNum;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRankNum() {
        return rankNum;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReadingLevel() {
        return readingLevel;
    }

    public void setReadingLevel(String readingLevel) {
        this.readingLevel = readingLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getYayaBean() {
        return yayaBean;
    }

    public void setYayaBean(String yayaBean) {
        this.yayaBean = yayaBean;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isSVIP() {
        return isSVIP;
    }

    public void setSVIP(boolean SVIP) {
        isSVIP = SVIP;
    }

    /**
     * Prints every field, including the raw avatar and user id.
     */
    @Override
    public String toString() {
        return "Expert{" +
                "gender=" + gender +
                ", subTitle='" + subTitle + '\'' +
                ", nickname='" + nickname + '\'' +
                ", readingLevel='" + readingLevel + '\'' +
                ", avatar='" + avatar + '\'' +
                ", yayaBean='" + yayaBean + '\'' +
                ", isSVIP=" + isSVIP +
                ", userId=" + userId +
                ", rankNum='" + rankNum + '\'' +
                '}';
    }
}
