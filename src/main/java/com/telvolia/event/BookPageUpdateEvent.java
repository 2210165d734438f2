/*
 * Holds a flag, a book id and a list of page strings, and moves them across an Android Parcel.
 * writeToParcel writes flag, bookId and then the page list, and the Parcel constructor reads them
 * back in that same order. Any field added must be written and read at matching positions, or
 * every later value is misread.
 */
package com.telvolia.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BookPageUpdateEvent implements Parcelable {
    private int flag;
    private int bookId;
    private ArrayList<String> updatePage;

    public BookPageUpdateEvent() {
    }


    /**
     * Reads in exactly the order writeToParcel writes: two ints, then the string list.
     */
    protected BookPageUpdateEvent(Parcel in) {
        flag = in.readInt();
        bookId = in.readInt();
        updatePage = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates the typed array.
     */
    public static final Creator<BookPageUpdateEvent> CREATOR = new Creator<BookPageUpdateEvent>() {
        @Override
        public BookPageUpdateEvent createFromParcel(Parcel in) {
            return new BookPageUpdateEvent(in);
        }

        @Override
        public BookPageUpdateEvent[] newArray(int size) {
            return new BookPageUpdateEvent[size];
        }
    };

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public ArrayList<String> getUpdatePage() {
        return updatePage;
    }

    public void setUpdatePage(ArrayList<String> updatePage) {
        this.updatePage = updatePage;
    }

    @Override
    public String toString() {
        return "BookPageUpdateEvent{" +
                "flag=" + flag +
                ", bookId=" + bookId +
                ", updatePage=" + updatePage +
                '}';
    }

    @Override
    public int describeContents() {
        // Only ints and strings are written, with no file descriptors, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeInt(bookId);
        // A null list is written as a null marker, and createStringArrayList returns null for it
        // on the reading side.
        dest.writeStringList(updatePage);
    }
}
