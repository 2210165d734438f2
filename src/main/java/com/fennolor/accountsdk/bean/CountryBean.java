/*
 * A three-level region tree for a picker: a country holds City entries in sub, and each City holds
 * SubMsg entries, each level carrying a code, a Chinese name and an English name. All three levels
 * choose their display text through the shared pickText, so the language rule lives in one place.
 */
package com.fennolor.accountsdk.bean;

import java.util.List;

/**
 * 地区选择的数据（assets/AddressInfo.json 的 countries）：国家 → 省/州（City） → 城市（SubMsg）
 */
public class CountryBean {
    private String code;//地区代码
    private String name;//中文名
    private String enName;//英文名
    private List<City> sub;//下一级

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public List<City> getSub() {
        return sub;
    }

    public void setSub(List<City> sub) {
        this.sub = sub;
    }

    /**
     * 选择器上显示的文字：中文环境用中文名，否则用英文名（没有英文名时用中文名）
     */
    public String getPickerViewText(boolean isZh) {
        return pickText(isZh, name, enName);
    }

    /**
     * Shared by all three levels. For example, with name "北京" and enName "Beijing", isZh true
     * gives "北京" and isZh false gives "Beijing". With isZh false and enName null or "", it falls
     * back to name, which may itself be null.
     */
    static String pickText(boolean isZh, String name, String enName) {
        // Only an empty string counts as missing; an enName made of spaces is returned as is.
        if (isZh || enName == null || enName.length() == 0) {
            return name;
        }
        return enName;
    }

    /**
     * Second level of the tree; its sub list holds the third level.
     */
    public static class City {
        private String code;
        private String name;
        private String enName;
        private List<SubMsg> sub;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public List<SubMsg> getSub() {
            return sub;
        }

        public void setSub(List<SubMsg> sub) {
            this.sub = sub;
        }

        public String getPickerViewText(boolean isZh) {
            return pickText(isZh, name, enName);
        }
    }

    /**
     * Third and last level: it has no sub list, so the tree stops here.
     */
    public static class SubMsg {
        private String code;
        private String name;
        private String enName;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getPickerViewText(boolean isZh) {
            return pickText(isZh, name, enName);
        }
    }
}
