/*
 * Parcelable holder for a book path and a list of page strings, so the pair can be passed between
 * Android components. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them: the path first, then the list.
 */
package com.telvolia.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BookZipBean implements Parcelable {

    private String bookPath;
    private ArrayList<String> pages;

    public BookZipBean() {

    }


    /**
     * The read order must match writeToParcel; swapping the two reads would put page data into
     * bookPath.
     */
    protected BookZipBean(Parcel in) {
        this.bookPath = in.readString();
        this.pages= in.createStringArrayList();
    }

    public static final Creator<BookZipBean> CREATOR = new Creator<BookZipBean>() {
        @Override
        public BookZipBean createFromParcel(Parcel in) {
            return new BookZipBean(in);
        }

        @Override
        public BookZipBean[] newArray(int size) {
            return new BookZipBean[size];
        }
    };

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public ArrayList<String>  getPages() {
        return pages;
    }

    public void setPages(ArrayList<String> pages) {
        this.pages = pages;
    }

    @Override
    public String toString() {
        return "BookZipBean{" +
                ", bookPath='" + bookPath + '\'' +
                ", pages=" + pages +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookPath);
        dest.writeStringList(pages);
    }
}
