/*
 * Holds a list of carousel entries for serialization. Each entry is an inner BanInfo carrying an
 * id, an image URI and a type, and BanInfo equality compares all three.
 */
package com.telvolia.parentteacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播Bean
 */
public class Banner implements Serializable {
    /**
     * Stored as the list reference given to the constructor or setter, so later changes the caller
     * makes to that list show up here.
     */
    private List<BanInfo> banners;

    public Banner(List<BanInfo> banners) {
        this.banners = banners;
    }

    public List<BanInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BanInfo> banners) {
        this.banners = banners;
    }

    /**
     * Non-static inner class: an instance needs an enclosing Banner, as in banner.new BanInfo(1L,
     * uri, 2), and serializing a BanInfo also writes that enclosing Banner.
     */
    public class BanInfo implements Serializable {
        private long banner_id;
        private String img_uri;
        private int banner_type;

        public BanInfo(long banner_id, String img_uri, int banner_type) {
            this.banner_id = banner_id;
            this.img_uri = img_uri;
            this.banner_type = banner_type;
        }

        public long getBanner_id() {
            return banner_id;
        }

        public void setBanner_id(long banner_id) {
            this.banner_id = banner_id;
        }

        public String getImg_uri() {
            return img_uri;
        }

        public void setImg_uri(String img_uri) {
            this.img_uri = img_uri;
        }

        public int getBanner_type() {
            return banner_type;
        }

        public void setBanner_type(int banner_type) {
            this.banner_type = banner_type;
        }

        @Override
        public boolean equals(Object o) {
            // True only when o is a BanInfo with the same id, the same type, and an img_uri that
            // is either null on both sides or equal by String.equals.
            return o instanceof BanInfo && this.banner_id == ((BanInfo) o).banner_id
                    && this.banner_type == ((BanInfo) o).banner_type
                    && (this.img_uri == null ? ((BanInfo) o).img_uri == null : this.img_uri.equals(((BanInfo) o).img_uri));
        }

        @Override
        public String toString() {
            // Quotes id and type but not img_uri, so id 7, uri "a.png" and type 2 print as
            // BanInfo{banner_id='7', img_uri=a.png, banner_type='2'}.
            return "BanInfo{" +
                    "banner_id='" + banner_id + '\'' +
                    ", img_uri=" + img_uri +
                    ", banner_type='" + banner_type + '\'' +
                    '}';
        }
    }
}
