/*
 * Holds one stored record of a sentence tied to a book, user, page and sentence index. The record
 * also carries a local and a server mp3 path, evaluation text, a sync tag, and two Long time
 * values. All numeric fields are boxed types, so each can be null to mean "not set", which
 * primitives could not express. There are three constructors: an empty one, one that sets only the
 * id, and one that sets every field.
 */
package com.telvolia.bean;

public class FollowReadDbData {

    /**
     * Boxed Long, so a record built with the empty constructor has a null id until one is
     * assigned.
     */
    private Long id;


    private Long book_id;


    private Long user_id;


    private Integer page_id;


    private Integer sentence_id;


    private String sentence;

    private String mp3_path;

    private String mp3_server_path;

    private String eval_info;

    /**
     * Boxed Integer: this class defines no meaning for its values, and null is allowed.
     */
    private Integer sync_tag;


    private Long timestamp;


    private Long creattime;

    public FollowReadDbData() {

    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public FollowReadDbData(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the field declaration order exactly, from id through creattime.
     * Several neighbours share a type (three Longs in a row, two Integers, four Strings), so a
     * swapped pair compiles without error.
     */
    public FollowReadDbData(Long id, Long book_id, Long user_id, Integer page_id, Integer sentence_id, String sentence, String mp3_path, String mp3_server_path, String eval_info, Integer sync_tag, Long timestamp, Long creattime) {
        this.id = id;
        this.book_id = book_id;
        this.user_id = user_id;
        this.page_id = page_id;
        this.sentence_id = sentence_id;
        this.sentence = sentence;
        this.mp3_path = mp3_path;
        this.mp3_server_path = mp3_server_path;
        this.eval_info = eval_info;
        this.sync_tag = sync_tag;
        this.timestamp = timestamp;
        this.creattime = creattime;
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public Long getBook_id() {
        return this.book_id;
    }

    public void setBook_id(Long book_id) {
        this.book_id = book_id;
    }


    public Long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }


    public Integer getPage_id() {
        return this.page_id;
    }

    public void setPage_id(Integer page_id) {
        this.page_id = page_id;
    }


    public Integer getSentence_id() {
        return this.sentence_id;
    }

    public void setSentence_id(Integer sentence_id) {
        this.sentence_id = sentence_id;
    }


    public String getSentence() {
        return this.sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }


    /**
     * Returns the boxed value. Assigning it to an int when it is null throws a
     * NullPointerException during unboxing.
     */
    public Integer getSync_tag() {
        return this.sync_tag;
    }

    public void setSync_tag(Integer sync_tag) {
        this.sync_tag = sync_tag;
    }


    /**
     * Also boxed, so null must be checked before any arithmetic on it.
     */
    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }


    public Long getCreattime() {
        return this.creattime;
    }

    public void setCreattime(Long creattime) {
        this.creattime = creattime;
    }

    public String getMp3_path() {
        return mp3_path;
    }

    public void setMp3_path(String mp3_path) {
        this.mp3_path = mp3_path;
    }

    public String getMp3_server_path() {
        return mp3_server_path;
    }

    public void setMp3_server_path(String mp3_server_path) {
        this.mp3_server_path = mp3_server_path;
    }

    public String getEval_info() {
        return eval_info;
    }

    public void setEval_info(String eval_info) {
        this.eval_info = eval_info;
    }
}
