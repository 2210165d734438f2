/*
 * A Serializable response bean pairing the widget's book list with a nested user record, whose
 * getters smooth over missing user data.
 */
package com.telvolia.appwidget.bean;

import android.text.TextUtils;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.ArrayList;

public class WidgetBooks implements Serializable {
    private ArrayList<Book> books;
    private WidgetUser user;

    public ArrayList<Book> getBooks() {
        return books;
    }

    public void setBooks(ArrayList<Book> books) {
        this.books = books;
    }

    public WidgetUser getUser() {
        // Never returns null: a missing user yields a fresh empty WidgetUser that is not stored,
        // so values set on it are lost.
        return user == null ? new WidgetUser() : user;
    }

    public void setUser(WidgetUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "WidgetBooks{" +
                "books=" + books +
                ", user=" + user +
                '}';
    }

    public static class WidgetUser implements Serializable {
        private String avatar;
        private String userReadingDays;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUserReadingDays() {
            // Null, an empty string and the literal text "null" all come back as "", so callers
            // can show the value directly.
            return TextUtils.isEmpty(userReadingDays) || "null".equals(userReadingDays) ? "" : userReadingDays;
        }

        public void setUserReadingDays(String userReadingDays) {
            this.userReadingDays = userReadingDays;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "WidgetUser{" +
                    "avatar='" + avatar + '\'' +
                    ", userReadingDays='" + userReadingDays + '\'' +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }
}
