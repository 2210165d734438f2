/*
 * Plain holder for a story card's count, id, code, name, image URL, type, role, level, source,
 * brief and description, set through one eleven-argument constructor or through the setters. No
 * method checks or combines the values, and toString lists every field.
 */
package com.telvolia.bean;

public class StoryCard {
    /**
     * Count of this card; as an int it has no null state, so a missing count and zero look the
     * same.
     */
    private int card_num;
    /**
     * Boxed Long, so it may be null; unboxing it into a long would then throw
     * NullPointerException.
     */
    private Long card_id;
    private String card_code;
    private String card_name;
    private String card_img_url;
    private String card_type;
    private String card_role;
    /**
     * Neither the constructor nor the setter checks the level's range.
     */
    private int card_level;
    private String card_source;
    /**
     * The brief and the description are stored separately, and nothing here derives one from the
     * other.
     */
    private String card_brief;
    private String card_desc;

    /**
     * Parameters follow field order; several String parameters sit next to each other, so swapping
     * two of them, such as card_type and card_role, still compiles without warning.
     */
    public StoryCard(int card_num, Long card_id, String card_code, String card_name, String card_img_url, String card_type, String card_role, int card_level, String card_source, String card_brief, String card_desc) {
        this.card_num = card_num;
        this.card_id = card_id;
        this.card_code = card_code;
        this.card_name = card_name;
        this.card_img_url = card_img_url;
        this.card_type = card_type;
        this.card_role = card_role;
        this.card_level = card_level;
        this.card_source = card_source;
        this.card_brief = card_brief;
        this.card_desc = card_desc;
    }

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public Long getCard_id() {
        return card_id;
    }

    /**
     * Passing null clears the id, and getCard_id then returns null.
     */
    public void setCard_id(Long card_id) {
        this.card_id = card_id;
    }

    public String getCard_code() {
        return card_code;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_img_url() {
        return card_img_url;
    }

    public void setCard_img_url(String card_img_url) {
        this.card_img_url = card_img_url;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_role() {
        return card_role;
    }

    public void setCard_role(String card_role) {
        this.card_role = card_role;
    }

    public int getCard_level() {
        return card_level;
    }

    public void setCard_level(int card_level) {
        this.card_level = card_level;
    }

    public String getCard_source() {
        return card_source;
    }

    public void setCard_source(String card_source) {
        this.card_source = card_source;
    }

    public String getCard_brief() {
        return card_brief;
    }

    public void setCard_brief(String card_brief) {
        this.card_brief = card_brief;
    }

    public String getCard_desc() {
        return card_desc;
    }

    public void setCard_desc(String card_desc) {
        this.card_desc = card_desc;
    }

    /**
     * Quotes the String fields but not the numbers or card_id, e.g. card_num=2, card_code='x'.
     */
    @Override
    public String toString() {
        return "StoryCard{" +
                "card_num=" + card_num +
                ", card_id=" + card_id +
                ", card_code='" + card_code + '\'' +
                ", card_name='" + card_name + '\'' +
                ", card_img_url='" + card_img_url + '\'' +
                ", card_type='" + card_type + '\'' +
                ", card_role='" + card_role + '\'' +
                ", card_level=" + card_level +
                ", card_source='" + card_source + '\'' +
                ", card_brief='" + card_brief + '\'' +
                ", card_desc='" + card_desc + '\'' +
                '}';
    }

}
