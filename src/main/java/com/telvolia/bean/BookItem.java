/*
 * Represents one bookshelf, filled from JSON by jsonToVO or jsonToItem, which read overlapping but
 * different key sets. Only jsonToVO reads authorStart and authorEnd, only jsonToItem reads
 * bookSub, and neither fills booksList. bookSub is a JSONObject, which is not Serializable, so it
 * is marked transient and carried through Java serialization as JSON text by writeObject and
 * readObject. clone gives a shallow copy.
 */
package com.telvolia.bean;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BookShelf
 */
public class BookItem implements Serializable, Cloneable {
    /**
     * vipCode : BOOKITEM_02
     * itemType : 1
     * type : 0
     * itemNameZh : 默认书架
     * itemNameEn : Default shelf
     * itemId : 1
     * color : #000000
     * bookIds : 1,3,5
     * authorStart : 1515144595503
     * authorEnd : 1515268180000
     * booksList : [{"bookId":9534},{"bookId":9545},{"bookId":9541},{"bookId":9542},{"bookId":9543}]
     */
    private String vipCode;
    /**
     * Both are kept as the raw strings read from JSON, with no conversion to numbers.
     */
    private String type, itemType;
    private String itemNameZh, itemNameEn;
    private Long itemId;
    private String color;
    private String bookIds;
    private Long authorStart;
    private Long authorEnd;
    /**
     * Set only by the full constructor or setBooksList; neither JSON method touches it.
     */
    private List<Books> booksList;
    /**
     * transient keeps default serialization from writing the JSONObject; writeObject and
     * readObject carry it as text instead.
     */
    private transient JSONObject bookSub;

    public BookItem() {
        // Default shelf names; jsonToVO and jsonToItem both overwrite them, with "" when the keys
        // are missing.
        itemNameZh = "默认书架";
        itemNameEn = "Default shelf";
    }

    public BookItem(String vipCode, String itemType, String type, String itemNameZh, String itemNameEn, Long itemId, String color, String bookIds, Long authorStart, Long authorEnd, List<Books> booksList) {
        this.vipCode = vipCode;
        this.itemType = itemType;
        this.type = type;
        this.itemNameZh = itemNameZh;
        this.itemNameEn = itemNameEn;
        this.itemId = itemId;
        this.color = color;
        this.bookIds = bookIds;
        this.authorStart = authorStart;
        this.authorEnd = authorEnd;
        this.booksList = booksList;
    }

    public String getType() {
        return type;
    }

    /**
     * The copy is shallow, so booksList and bookSub are the same objects in the clone and the
     * original: adding a book to the clone's list changes the original, while replacing the list
     * via a setter on the clone does not.
     */
    @Override
    public Object clone() {
        BookItem bookItem = null;
        try {
            bookItem = (BookItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bookItem;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVipCode() {
        return vipCode;
    }

    public void setVipCode(String vipCode) {
        this.vipCode = vipCode;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemNameZh() {
        return itemNameZh;
    }

    public void setItemNameZh(String itemNameZh) {
        this.itemNameZh = itemNameZh;
    }

    public String getItemNameEn() {
        return itemNameEn;
    }

    public void setItemNameEn(String itemNameEn) {
        this.itemNameEn = itemNameEn;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBookIds() {
        return bookIds;
    }

    public void setBookIds(String bookIds) {
        this.bookIds = bookIds;
    }

    public Long getAuthorStart() {
        return authorStart;
    }

    public void setAuthorStart(Long authorStart) {
        this.authorStart = authorStart;
    }

    public Long getAuthorEnd() {
        return authorEnd;
    }

    public void setAuthorEnd(Long authorEnd) {
        this.authorEnd = authorEnd;
    }

    public List<Books> getBooksList() {
        return booksList;
    }

    public void setBooksList(List<Books> booksList) {
        this.booksList = booksList;
    }

    public JSONObject getBookSub() {
        return bookSub;
    }

    public void setBookSub(JSONObject bookSub) {
        this.bookSub = bookSub;
    }

    /**
     * Writes the default fields first, then bookSub as one String or null, so {"a":1} travels as
     * the text {"a":1}; readObject must read in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(bookSub == null ? null : bookSub.toString());
    }

    /**
     * Mirrors writeObject's order, default fields then one String; text that does not parse as
     * JSON is reported as InvalidObjectException, failing the whole read.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String sub = (String) in.readObject();
        try {
            bookSub = sub == null ? null : new JSONObject(sub);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return "BookItem{" +
                "vipCode='" + vipCode + '\'' +
                ", itemType='" + itemType + '\'' +
                ", type='" + type + '\'' +
                ", itemNameZh='" + itemNameZh + '\'' +
                ", itemNameEn='" + itemNameEn + '\'' +
                ", itemId=" + itemId +
                ", color='" + color + '\'' +
                ", bookIds='" + bookIds + '\'' +
                ", authorStart=" + authorStart +
                ", authorEnd=" + authorEnd +
                ", booksList=" + booksList +
                '}';
    }

    /**
     * Missing keys become "" for strings and 0 for itemId, authorStart and authorEnd, never null;
     * bookSub and booksList keep their earlier values.
     */
    public BookItem jsonToVO(JSONObject _obj) {
        setVipCode(_obj.optString("vipCode"));
        setItemType(_obj.optString("itemType"));
        setType(_obj.optString("type"));
        setItemNameZh(_obj.optString("itemNameZh"));
        setItemNameEn(_obj.optString("itemNameEn"));
        setItemId(_obj.optLong("itemId"));
        setColor(_obj.optString("color"));
        setBookIds(_obj.optString("bookIds"));
        setAuthorStart(_obj.optLong("authorStart"));
        setAuthorEnd(_obj.optLong("authorEnd"));

        return this;
    }

    /**
     * Reads the same keys as jsonToVO except authorStart and authorEnd, which keep their old
     * values, and also sets bookSub, which becomes null when the key is missing or is not an
     * object.
     */
    public BookItem jsonToItem(JSONObject _bookItem) {
        setItemId(_bookItem.optLong("itemId"));
        setItemNameZh(_bookItem.optString("itemNameZh"));
        setItemNameEn(_bookItem.optString("itemNameEn"));
        setItemType(_bookItem.optString("itemType"));
        setColor(_bookItem.optString("color"));
        setVipCode(_bookItem.optString("vipCode"));
        setBookIds(_bookItem.optString("bookIds"));
        setBookSub(_bookItem.optJSONObject("bookSub"));
        setType(_bookItem.optString("type"));

        return this;
    }
}
