/*
 * One shelf: its books, a class id, and a title held in two fields, title_zh and titleZh. Each
 * title getter falls back to the other field when its own field is null or empty, so a title set
 * under either name can be read through both getters. The Parcel form writes the four fields in a
 * fixed order and the constructor reads them back in that same order.
 */
package com.telvolia.third.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * ThirdBookshelfBean
 */
public class ThirdBookshelfBean implements Serializable, Parcelable {
    private List<ThirdBookBean> books;
    private String classId;
    private String title_zh;
    /**
     * Second spelling of the title; the getters use whichever field is filled.
     */
    private String titleZh;

    protected ThirdBookshelfBean(Parcel in) {
        // Books are rebuilt with ThirdBookBean.CREATOR, and the field order matches writeToParcel.
        books = in.createTypedArrayList(ThirdBookBean.CREATOR);
        classId = in.readString();
        title_zh = in.readString();
        titleZh = in.readString();
    }

    public static final Creator<ThirdBookshelfBean> CREATOR = new Creator<ThirdBookshelfBean>() {
        @Override
        public ThirdBookshelfBean createFromParcel(Parcel in) {
            return new ThirdBookshelfBean(in);
        }

        @Override
        public ThirdBookshelfBean[] newArray(int size) {
            return new ThirdBookshelfBean[size];
        }
    };

    @Override
    public String toString() {
        return "ThirdBookshelfBean{" +
                "books=" + books +
                ", classId='" + classId + '\'' +
                ", title_zh='" + title_zh + '\'' +
                ", titleZh='" + titleZh + '\'' +
                '}';
    }

    public List<ThirdBookBean> getBooks() {
        return books;
    }

    public void setBooks(List<ThirdBookBean> books) {
        this.books = books;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTitle_zh() {
        // With title_zh set to "" and titleZh set to "Fun", this returns "Fun". When both are
        // empty, it returns titleZh, which may be null.
        if (TextUtils.isEmpty(title_zh)) {
            return titleZh;
        }
        return title_zh;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    public String getTitleZh() {
        // Mirror of getTitle_zh: prefers titleZh and falls back to title_zh.
        if (TextUtils.isEmpty(titleZh)) {
            return title_zh;
        }
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list, and createTypedArrayList then reads null back.
        dest.writeTypedList(books);
        dest.writeString(classId);
        dest.writeString(title_zh);
        dest.writeString(titleZh);
    }
}
