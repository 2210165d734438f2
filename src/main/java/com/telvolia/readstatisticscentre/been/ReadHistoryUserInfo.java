/*
 * Serializable record of one student in the reading report history: uid, avatar, gender, name,
 * book count, minutes and preference, plus a locally set initial used for ordering. compareTo
 * sorts by that initial, treats a null initial as empty and puts the full-width "＃" after every
 * other value.
 */
package com.telvolia.readstatisticscentre.been;

import java.io.Serializable;

/**
 * 读书报告历史中的一名学生，按姓名首字母排序，"＃"排在最后
 */
public class ReadHistoryUserInfo implements Serializable, Comparable<ReadHistoryUserInfo> {
    private long uid;
    private String avatar;          // 头像
    public Integer gender;          // 性别
    private String realname;        // 姓名
    private int bk_nums;            // 阅读绘本数
    private int read_minute;        // 阅读时长（分钟）
    private String interest;        // 阅读偏好
    private String pinyin;          // 姓名首字母，本地计算

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Reads the public gender field and returns 0 when it is null, instead of throwing on
     * unboxing.
     */
    public int getGender() {
        return gender == null ? 0 : gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getBk_nums() {
        return bk_nums;
    }

    public void setBk_nums(int bk_nums) {
        this.bk_nums = bk_nums;
    }

    public int getRead_minute() {
        return read_minute;
    }

    public void setRead_minute(int read_minute) {
        this.read_minute = read_minute;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int compareTo(ReadHistoryUserInfo another) {
        // A null initial compares as "", which sorts before any letter.
        String mine = pinyin == null ? "" : pinyin;
        String other = another.pinyin == null ? "" : another.pinyin;
        boolean mineSharp = "＃".equals(mine);
        boolean otherSharp = "＃".equals(other);
        // When exactly one side is "＃", that side is the larger one, whatever the other string is.
        // Example: initials "B", "＃", "A" and null sort as null, "A", "B", "＃".
        if (mineSharp != otherSharp) {
            return mineSharp ? 1 : -1;
        }
        // Otherwise plain String order by char value, so "Z" sorts before "a".
        return mine.compareTo(other);
    }

    @Override
    public String toString() {
        return "ReadHistoryUserInfo{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", realname='" + realname + '\'' +
                ", bk_nums=" + bk_nums +
                ", read_minute=" + read_minute +
                ", interest='" + interest + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
