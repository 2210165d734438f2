/*
 * Holds one book list as Gson fills it: the owner's id, name and type, and its books, each a Books
 * entry with id, name and cover URI kept as String fields.
 */
package com.telvolia.parentteacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书单：一个孩子/班级（id, name, type）和推荐给它的书。Filled by Gson from the "pbklist",
 * "tbklist" and "mybklist" arrays.
 */
public class Bklist implements Serializable {
    /** id of the class or kid the list belongs to; numeric text */
    private String id;
    private String name;
    private int type;
    /**
     * Gson leaves a field null when its key is absent, so callers must handle a null list.
     */
    private List<Books> books;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Books> getBooks() {
        return books;
    }

    public void setBooks(List<Books> books) {
        this.books = books;
    }

    /**
     * Fields use snake_case names and there are no serialized-name annotations, so Gson matches
     * JSON keys by these exact names.
     */
    public static class Books implements Serializable {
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
    }
}
