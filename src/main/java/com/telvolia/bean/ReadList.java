/*
 * Holds one day's reading record: the date, how many books were read and for how many minutes, a
 * string of book ids with their status, and a list of per-book details in the inner Books class.
 * Values come in only through the constructor or setters, and nothing here checks them against
 * each other, so bknums need not equal books.size().
 */
package com.telvolia.bean;

import java.util.List;

public class ReadList {
    // 阅读日期
    private String reading_date ;
    // 阅读日期相对应的阅读了几本书
    private int bknums ;
    // 阅读日期相对应的阅读多久
    private int rdmins ;
    // 阅读日期对应的绘本id和阅读状态
    private String bookIds ;
    // books集合
    private List<Books> books ;

    /**
     * Stores the books list by reference, so later changes the caller makes to that list show up
     * here; null is accepted and kept as is.
     */
    public ReadList(String reading_date, int bknums, int rdmins, String bookIds, List<Books> books) {
        this.reading_date = reading_date;
        this.bknums = bknums;
        this.rdmins = rdmins;
        this.bookIds = bookIds;
        this.books = books;
    }

    public String getReading_date() {
        return reading_date;
    }

    public void setReading_date(String reading_date) {
        this.reading_date = reading_date;
    }

    public int getBknums() {
        return bknums;
    }

    public void setBknums(int bknums) {
        this.bknums = bknums;
    }

    /**
     * bookIds is one string, not a list, and no method in this class parses it.
     */
    public String getBookIds() {
        return bookIds;
    }

    public void setBookIds(String bookIds) {
        this.bookIds = bookIds;
    }

    public int getRdmins() {
        return rdmins;
    }

    public void setRdmins(int rdmins) {
        this.rdmins = rdmins;
    }

    public List<Books> getBooks() {
        return books;
    }

    public void setBooks(List<Books> books) {
        this.books = books;
    }

    /**
     * Leaves out the books list, and wraps the two int counts in quotes as if they were strings,
     * e.g. bknums='3'.
     */
    @Override
    public String toString() {
        return "ReadList{" +
                "reading_date='" + reading_date + '\'' +
                ", bknums='" + bknums + '\'' +
                ", rdmins='" + rdmins + '\'' +
                ", bookIds='" + bookIds + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each Books needs an enclosing ReadList instance, created as
     * readList.new Books(...).
     */
    public class Books {
        // 绘本状态
        private Integer book_status ;
        // 绘本封面
        private String book_cover_uri ;
        // 是否读完
        private int readingFinished;
        // 绘本名
        private String book_name ;
        // 绘本ID
        private Long bookId;

        /**
         * book_status may be passed as null because it is a boxed Integer; readingFinished is a
         * primitive int and cannot be null.
         */
        public Books(Integer book_status, String book_cover_uri, int readingFinished, String book_name, Long bookId) {
            this.book_status = book_status;
            this.book_cover_uri = book_cover_uri;
            this.readingFinished = readingFinished;
            this.book_name = book_name;
            this.bookId = bookId;
        }

        public Integer getBook_status() {
            return book_status;
        }

        public void setBook_status(Integer book_status) {
            this.book_status = book_status;
        }

        public String getBook_cover_uri() {
            return book_cover_uri;
        }

        public void setBook_cover_uri(String book_cover_uri) {
            this.book_cover_uri = book_cover_uri;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public Long getBookId() {
            return bookId;
        }

        public void setBookId(Long bookId) {
            this.bookId = bookId;
        }

        public int getReadingFinished() {
            return readingFinished;
        }

        public void setReadingFinished(int readingFinished) {
            this.readingFinished = readingFinished;
        }

        /**
         * Omits readingFinished, so two books that differ only in that value print the same.
         */
        @Override
        public String toString() {
            return "Books{" +
                    "book_status=" + book_status +
                    ", book_cover_uri='" + book_cover_uri + '\'' +
                    ", book_name='" + book_name + '\'' +
                    ", bookId=" + bookId +
                    '}';
        }
    }
}
