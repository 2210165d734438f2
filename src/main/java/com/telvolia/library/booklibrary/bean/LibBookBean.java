/*
 * One row of the bookshelf list, with public fields. BookshelfLibAdapter reads labType to choose
 * the holder, and the holders get the bean for binding. The constructors fill either the item
 * fields or the banner list, and leave everything else at its default.
 */
package com.telvolia.library.booklibrary.bean;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.bean.Banners;
import com.telvolia.bean.Books;

import java.util.List;

public class LibBookBean {

    public int labType; // holder type 1:list 2:grid 3:loading view
    public String moreZh = "\u66f4\u591a";
    public String moreEn = "more";
    /**
     * Starts as true for every bean, whichever constructor builds it.
     */
    public boolean showMore = true; // is show more
    public String category;
    public String itemZhName;
    public String itemEnName;
    public long itemId;
    public String itemType;
    public String vipCode;
    public String type;
    public Books book;
    public Book bk;
    public List<Banners> bannerList; // banner msg

    public String classId;
    public String color;

    public LibBookBean() {}

    /**
     * Sets only these six fields, so labType stays 0 until the caller assigns it.
     */
    public LibBookBean(String type,String vipCode,String itemType,long itemId,String itemEnName,String itemZhName) {
        this.type = type;
        this.vipCode = vipCode;
        this.itemType = itemType;
        this.itemId = itemId;
        this.itemEnName = itemEnName;
        this.itemZhName = itemZhName;
    }

    /**
     * Used for banner rows, where labType and the item fields remain unset.
     */
    public LibBookBean(List<Banners> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public String toString() {
        // Covers every field except classId.
        return "LibBookBean{" +
            "labType=" + labType +
            ", moreZh='" + moreZh + '\'' +
            ", moreEn='" + moreEn + '\'' +
            ", category='" + category + '\'' +
            ", itemZhName='" + itemZhName + '\'' +
            ", itemEnName='" + itemEnName + '\'' +
            ", itemId=" + itemId +
            ", itemType='" + itemType + '\'' +
            ", vipCode='" + vipCode + '\'' +
            ", type='" + type + '\'' +
            ", book=" + book +
            ", bannerList=" + bannerList +
            ", color='" + color + '\'' +
            ", showMore=" + showMore +
            ", bk=" + bk +
            '}';
    }
}
