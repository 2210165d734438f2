/*
 * Serializable record of one student's progress on a book list: the student, the books not yet
 * finished and the books already recorded. Three nested classes carry these parts, and each class
 * only stores, returns and prints what it is given, with no checks. Inside this file the nested
 * User shadows the package's own User class, so the user field and its accessors take
 * UnCompleteInfo.User. The two have the same three fields but cannot be used in place of each
 * other.
 */
package com.telvolia.readstatisticscentre.been;

import java.io.Serializable;
import java.util.List;

/**
 * 书单未完成情况（按学生）
 */
public class UnCompleteInfo implements Serializable {
    /**
     * Typed as UnCompleteInfo.User, not the package-level User used by BookInfo; passing one where
     * the other is expected does not compile.
     */
    private User user;    // 学生
    /**
     * The setters keep the list reference they are given, so these lists are null until set, and
     * later changes to a passed-in list show here.
     */
    private List<Unfinished> unfinished;    // 未读完的绘本
    private List<Recorded> recorded;    // 已录音的绘本

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Unfinished> getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(List<Unfinished> unfinished) {
        this.unfinished = unfinished;
    }

    public List<Recorded> getRecorded() {
        return recorded;
    }

    public void setRecorded(List<Recorded> recorded) {
        this.recorded = recorded;
    }

    @Override
    public String toString() {
        // Nested lists print through each element's own toString, as entries such as
        // Unfinished{book_id=42, ...}.
        return "UnCompleteInfo{" +
                "user=" + user +
                ", unfinished=" + unfinished +
                ", recorded=" + recorded +
                '}';
    }

    /**
     * 学生
     */
    public static class User implements Serializable {
        private String avatar;    // 头像
        /**
         * A primitive int, 0 when never set.
         */
        private int gender;    // 性别
        private String realname;    // 姓名

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        @Override
        public String toString() {
            // No uid is printed because this User holds none.
            return "User{" +
                    "avatar='" + avatar + '\'' +
                    ", gender=" + gender +
                    ", realname='" + realname + '\'' +
                    '}';
        }
    }

    /**
     * 未读完的绘本
     */
    public static class Unfinished implements Serializable {
        /**
         * A long here, while BookInfo.Books holds the book id as a String.
         */
        private long book_id;
        private String book_name;
        private String book_cover_uri;

        public long getBook_id() {
            return book_id;
        }

        public void setBook_id(long book_id) {
            this.book_id = book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getBook_cover_uri() {
            return book_cover_uri;
        }

        public void setBook_cover_uri(String book_cover_uri) {
            this.book_cover_uri = book_cover_uri;
        }

        @Override
        public String toString() {
            return "Unfinished{" +
                    "book_id=" + book_id +
                    ", book_name='" + book_name + '\'' +
                    ", book_cover_uri='" + book_cover_uri + '\'' +
                    '}';
        }
    }

    /**
     * 已录音的绘本
     */
    public static class Recorded implements Serializable {
        /**
         * Has the same book fields as Unfinished plus the recording address. The two classes share
         * no parent type, so code that handles both must treat them separately.
         */
        private long book_id;
        private String book_name;
        private String book_cover_uri;
        private String recording_url;    // 录音地址

        public long getBook_id() {
            return book_id;
        }

        public void setBook_id(long book_id) {
            this.book_id = book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getBook_cover_uri() {
            return book_cover_uri;
        }

        public void setBook_cover_uri(String book_cover_uri) {
            this.book_cover_uri = book_cover_uri;
        }

        public String getRecording_url() {
            return recording_url;
        }

        public void setRecording_url(String recording_url) {
            this.recording_url = recording_url;
        }

        @Override
        public String toString() {
            return "Recorded{" +
                    "book_id=" + book_id +
                    ", book_name='" + book_name + '\'' +
                    ", book_cover_uri='" + book_cover_uri + '\'' +
                    ", recording_url='" + recording_url + '\'' +
                    '}';
        }
    }
}
