/*
 * One book, made of three strings: title, cover URI and id. It can be passed as Serializable or as
 * a Parcel. The Parcel form writes and reads the strings in one fixed order: title, coverUri,
 * bookId.
 */
package com.telvolia.third.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * ThirdBookBean
 */
public class ThirdBookBean implements Serializable, Parcelable {
    /**
     * The read order must match writeToParcel; swapping two lines would silently put values into
     * the wrong fields.
     */
    protected ThirdBookBean(Parcel in) {
        title = in.readString();
        coverUri = in.readString();
        bookId = in.readString();
    }

    /**
     * Parcelable needs this; the shelf beans also use it with createTypedArrayList to rebuild
     * their book lists.
     */
    public static final Creator<ThirdBookBean> CREATOR = new Creator<ThirdBookBean>() {
        @Override
        public ThirdBookBean createFromParcel(Parcel in) {
            return new ThirdBookBean(in);
        }

        @Override
        public ThirdBookBean[] newArray(int size) {
            return new ThirdBookBean[size];
        }
    };

    private String title;
    private String coverUri;
    private String bookId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public String toString() {
        return "ThirdBookBean{" +
                "title='" + title + '\'' +
                ", coverUri='" + coverUri + '\'' +
                ", bookId='" + bookId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(coverUri);
        dest.writeString(bookId);
    }
}
