/*
 * Serializable aggregate for profile data. It nests the user info, reading statistics and the two
 * book wrappers as separate beans and adds three independent recommendation flags. Each nested
 * reference starts null and stays null unless its setter is called, so callers must check it
 * before reading through it. toString delegates to each nested bean's own toString, so the printed
 * text includes their fields as well.
 */
package com.telvolia.mine.bean;

import java.io.Serializable;

public class MineBean implements Serializable {
    private MineUserInfo userInfo;// 用户信息
    private ReadingTree readingTree;// 阅读树信息
    /**
     * Wraps a privacy flag and the favourites statistics; see MyFavors.
     */
    private MyFavors myFavors;
    /**
     * Wraps a privacy flag and the book statistics; see MyBooks.
     */
    private MyBooks myBooks;
    private boolean parentRecommendedBooks;        // 家长推荐书籍
    private boolean teacherRecommendedBooks;       // 老师推荐书籍
    private boolean teacherRecommendedBooks_abroad; // 海外老师推荐书籍



    public MineUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MineUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ReadingTree getReadingTree() {
        return readingTree;
    }

    public void setReadingTree(ReadingTree readingTree) {
        this.readingTree = readingTree;
    }

    public MyFavors getMyFavors() {
        return myFavors;
    }

    public void setMyFavors(MyFavors myFavors) {
        this.myFavors = myFavors;
    }

    public MyBooks getMyBooks() {
        return myBooks;
    }

    public void setMyBooks(MyBooks myBooks) {
        this.myBooks = myBooks;
    }

    public boolean isParentRecommendedBooks() {
        return parentRecommendedBooks;
    }

    public void setParentRecommendedBooks(boolean parentRecommendedBooks) {
        this.parentRecommendedBooks = parentRecommendedBooks;
    }

    public boolean isTeacherRecommendedBooks() {
        return teacherRecommendedBooks;
    }

    public void setTeacherRecommendedBooks(boolean teacherRecommendedBooks) {
        this.teacherRecommendedBooks = teacherRecommendedBooks;
    }

    public boolean isTeacherRecommendedBooks_abroad() {
        return teacherRecommendedBooks_abroad;
    }

    public void setTeacherRecommendedBooks_abroad(boolean teacherRecommendedBooks_abroad) {
        this.teacherRecommendedBooks_abroad = teacherRecommendedBooks_abroad;
    }

    @Override
    public String toString() {
        // A null nested bean prints as the word null instead of throwing.
        return "MineBean{" + "userInfo=" + userInfo + ", readingTree=" + readingTree + ", myFavors=" + myFavors + ", myBooks=" + myBooks + ", parentRecommendedBooks=" + parentRecommendedBooks + ", teacherRecommendedBooks=" + teacherRecommendedBooks + ", teacherRecommendedBooks_abroad=" + teacherRecommendedBooks_abroad + '}';
    }
}
