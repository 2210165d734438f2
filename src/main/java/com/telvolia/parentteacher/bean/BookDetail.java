/*
 * Mutable, serializable holder for one book's detail record. The full constructor fills every
 * field, and after that each field is read or replaced through its own getter and setter. toString
 * renders them all for logging. Numeric fields are boxed types, so each of them can be null.
 */
package com.telvolia.parentteacher.bean;

import java.io.Serializable;

/**
 * 图书详情
 */
public class BookDetail implements Serializable {
    private String author;
    private String book_cover_uri;
    private String book_description;
    /**
     * Boxed Integer, so it may be null. Unboxing it into an int when it is null throws
     * NullPointerException.
     */
    private Integer book_id;
    /**
     * Three separate illustration slots. There is no list or count, so a record holds at most
     * three.
     */
    private String book_illustration1;
    private String book_illustration2;
    private String book_illustration3;
    private String book_name;
    /**
     * Boxed Float that may be null. Unboxing it into a float when it is null throws
     * NullPointerException.
     */
    private Float book_score;
    private String editor;
    private String illustrator;
    private String pub_name;
    private String translator;
    /**
     * Boxed like book_id, so a missing status is stored as null rather than 0.
     */
    private Integer book_status;
    /**
     * A String identifier kept separately from the numeric book_id. Neither field is derived from
     * the other.
     */
    private String book_original_id;

    /**
     * Parameters follow the field declaration order. Most neighbouring parameters are Strings, so
     * swapping two of them, for example editor and illustrator, still compiles and silently stores
     * values in the wrong fields.
     */
    public BookDetail(String author, String book_cover_uri, String book_description, Integer book_id, String book_illustration1, String book_illustration2, String book_illustration3, String book_name, Float book_score, String editor, String illustrator, String pub_name, String translator, Integer book_status, String book_original_id) {
        this.author = author;
        this.book_cover_uri = book_cover_uri;
        this.book_description = book_description;
        this.book_id = book_id;
        this.book_illustration1 = book_illustration1;
        this.book_illustration2 = book_illustration2;
        this.book_illustration3 = book_illustration3;
        this.book_name = book_name;
        this.book_score = book_score;
        this.editor = editor;
        this.illustrator = illustrator;
        this.pub_name = pub_name;
        this.translator = translator;
        this.book_status = book_status;
        this.book_original_id = book_original_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBook_cover_uri() {
        return book_cover_uri;
    }

    public void setBook_cover_uri(String book_cover_uri) {
        this.book_cover_uri = book_cover_uri;
    }

    public String getBook_description() {
        return book_description;
    }

    public void setBook_description(String book_description) {
        this.book_description = book_description;
    }

    /**
     * Returns the boxed value as stored, so callers must handle null before comparing it with ==
     * or unboxing it.
     */
    public Integer getBook_id() {
        return book_id;
    }

    public void setBook_id(Integer book_id) {
        this.book_id = book_id;
    }

    public String getBook_illustration1() {
        return book_illustration1;
    }

    public void setBook_illustration1(String book_illustration1) {
        this.book_illustration1 = book_illustration1;
    }

    public String getBook_illustration2() {
        return book_illustration2;
    }

    public void setBook_illustration2(String book_illustration2) {
        this.book_illustration2 = book_illustration2;
    }

    public String getBook_illustration3() {
        return book_illustration3;
    }

    public void setBook_illustration3(String book_illustration3) {
        this.book_illustration3 = book_illustration3;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    /**
     * May return null when no score was given. A score of 0.0f and a missing score are different
     * values here.
     */
    public Float getBook_score() {
        return book_score;
    }

    public void setBook_score(Float book_score) {
        this.book_score = book_score;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getIllustrator() {
        return illustrator;
    }

    public void setIllustrator(String illustrator) {
        this.illustrator = illustrator;
    }

    public String getPub_name() {
        return pub_name;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public String getTranslator() {
        return translator;
    }

    public void setTranslator(String translator) {
        this.translator = translator;
    }

    /**
     * Returns null when no status was set. Callers that switch on an int need a null check first.
     */
    public Integer getBook_status() {
        return book_status;
    }

    public void setBook_status(Integer book_status) {
        this.book_status = book_status;
    }

    public String getBook_original_id() {
        return book_original_id;
    }

    public void setBook_original_id(String book_original_id) {
        this.book_original_id = book_original_id;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numeric fields and nulls are not. A
        // null author prints as author='null', and a null book_id prints as book_id=null.
        return "BookDetail{" +
                "author='" + author + '\'' +
                ", book_cover_uri='" + book_cover_uri + '\'' +
                ", book_description='" + book_description + '\'' +
                ", book_id=" + book_id +
                ", book_illustration1='" + book_illustration1 + '\'' +
                ", book_illustration2='" + book_illustration2 + '\'' +
                ", book_illustration3='" + book_illustration3 + '\'' +
                ", book_name='" + book_name + '\'' +
                ", book_score=" + book_score +
                ", editor='" + editor + '\'' +
                ", illustrator='" + illustrator + '\'' +
                ", pub_name='" + pub_name + '\'' +
                ", translator='" + translator + '\'' +
                ", book_status=" + book_status +
                ", book_original_id='" + book_original_id + '\'' +
                '}';
    }
}
