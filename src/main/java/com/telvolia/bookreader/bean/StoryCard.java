/*
 * Plain data holder for one card's id, level, name, image URL, brief and description texts,
 * source, code, type and role.
 */
package com.telvolia.bookreader.bean;

public class StoryCard {
    public int card_id;
    public int card_level;
    public String card_name;
    public String card_img_url;
    public String card_brief;
    public String card_desc;
    public String card_source;
    public String card_code;
    public String card_type;
    public String card_role;
}
