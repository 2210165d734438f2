/*
 * Describes one menu entry, with Chinese and English names, a value, an id, a default flag, a
 * code, a model, a color and optional child entries. The child entries form a tree. jsonToVo
 * builds a new entry from a JSON object and, through setSub, recurses into any "subs" array, so
 * children nested to any depth become TitleBar subs lists.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe: 角标
 */
public class TitleBar extends SuperBean implements Cloneable {
    private String nameZh;
    private String nameEn;
    /**
     * Starts as an empty string, while the other reference fields start null.
     */
    private String value = "";
    private Long menuId;
    private Integer isDefault;
    private String code;
    private String model;
    private List<TitleBar> subs;
    private String color;

    public TitleBar() {
    }

    public TitleBar(String nameZh, String nameEn, Long menuId, Integer isDefault, String code, String model) {
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.menuId = menuId;
        this.isDefault = isDefault;
        this.code = code;
        this.model = model;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public List<TitleBar> getSubs() {
        return subs;
    }

    public void setSubs(List<TitleBar> subs) {
        this.subs = subs;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }


    /**
     * Returns null if super.clone throws, since the exception is only printed.
     */
    @Override
    public Object clone() {
        TitleBar vip = null;
        try{
            vip = (TitleBar) super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return vip;
    }

    /**
     * Ignores the receiver's own fields and returns a new object. The opt* reads give defaults for
     * missing keys: 0 for menuId and isDefault, and an empty string for the text fields.
     */
    public TitleBar jsonToVo(JSONObject data) {
        TitleBar menu = new TitleBar();
        menu.setMenuId(    data.optLong("menuId"));
        menu.setNameZh(       data.optString("nameZh"));
        menu.setNameEn(       data.optString("nameEn"));
        menu.setModel(     data.optString("model"));
        menu.setCode( data.optString("code"));
        menu.setIsDefault(      data.optInt("isDefault"));
        menu.setValue(         data.optString("value"));
        menu.setColor(data.optString("color"));
        // subs stays null when the key is missing or is not an array.
        if (data.optJSONArray("subs") != null) {
            setSub(data.optJSONArray("subs"), menu);
        }
        return menu;
    }

    private void setSub(JSONArray subs,TitleBar menu){
        // An empty array also leaves subs null rather than an empty list.
        if(subs.length()>0){
            List<TitleBar> subsMenu = new ArrayList<>();
            try{
                for(int index = 0;index<subs.length();index++){
                    // Each child goes back through jsonToVo, so a tree three levels deep yields
                    // three nested subs lists. A non-object element makes optJSONObject return
                    // null and jsonToVo throw. The catch then swallows this, and menu.subs stays
                    // unset for the whole array.
                    TitleBar child = jsonToVo(subs.optJSONObject(index));
                    subsMenu.add(child);
                    }
                    menu.setSubs(subsMenu);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
