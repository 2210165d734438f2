/*
 * Holds the list of top-level tabs for the library home. writeToParcel writes no fields and the
 * Parcel constructor reads none, so an instance rebuilt through CREATOR has libList null.
 */
package com.telvolia.library.booklibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookLibHomeBean implements Parcelable {

    /**
     * Public and held by reference; toString prints each tab through TabBean.toString.
     */
    public List<TabBean> libList;

    @Override
    public String toString() {
        return "BookLibHomeBean{" +
            "libList=" + libList +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public BookLibHomeBean() {
    }

    protected BookLibHomeBean(Parcel in) {
    }

    public static final Creator<BookLibHomeBean> CREATOR = new Creator<BookLibHomeBean>() {
        @Override
        public BookLibHomeBean createFromParcel(Parcel source) {
            return new BookLibHomeBean(source);
        }

        @Override
        public BookLibHomeBean[] newArray(int size) {
            return new BookLibHomeBean[size];
        }
    };
}
