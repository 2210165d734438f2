/*
 * Serializable holder for one recommended book list: a time string, the recommending user and the
 * books in the list, each stored as given through plain getters and setters. The sender is the
 * package's User class, and toString prints the nested Books through their own toString.
 */
package com.telvolia.readstatisticscentre.been;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐书单
 */
public class BookInfo implements Serializable {
    /**
     * Kept as a string; nothing here parses it into a date.
     */
    private String bltime;    // 书单时间
    private User sender;    // 推荐人
    private List<Books> books;    // 书单中的绘本

    public String getBltime() {
        return bltime;
    }

    public void setBltime(String bltime) {
        this.bltime = bltime;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    /**
     * Returns the stored list itself, null until set.
     */
    public List<Books> getBooks() {
        return books;
    }

    public void setBooks(List<Books> books) {
        this.books = books;
    }

    @Override
    public String toString() {
        // A null books list prints as "null".
        return "BookInfo{" +
                "bltime='" + bltime + '\'' +
                ", sender=" + sender +
                ", books=" + books +
                '}';
    }

    /**
     * 书单中的绘本
     */
    public static class Books implements Serializable {
        /**
         * Book id is a String here, while UnCompleteInfo's book classes hold it as a long.
         */
        private String book_id;
        private String book_name;
        private String book_cover_uri;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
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
            return "Books{" +
                    "book_id='" + book_id + '\'' +
                    ", book_name='" + book_name + '\'' +
                    ", book_cover_uri='" + book_cover_uri + '\'' +
                    '}';
        }
    }
}
