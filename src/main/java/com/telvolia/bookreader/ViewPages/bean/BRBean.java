/*
 * Carries a bitmap, a rectangle and a path as one Parcelable, so all three can travel together in
 * a Bundle or Intent. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.telvolia.bookreader.ViewPages.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class BRBean implements Parcelable {
    /**
     * Android needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BRBean> CREATOR = new Creator<BRBean>() {
        @Override
        public BRBean createFromParcel(Parcel in) {
            return new BRBean(in);
        }

        @Override
        public BRBean[] newArray(int size) {
            return new BRBean[size];
        }
    };

    private Bitmap bitmap;
    private Rect rect;
    private String path;

    public BRBean(Bitmap bitmap, Rect rect, String path) {
        this.bitmap = bitmap;
        this.rect = rect;
        this.path = path;
    }

    /**
     * The read order (bitmap, rect, path) must match writeToParcel exactly, or the fields would be
     * read from the wrong offsets.
     */
    protected BRBean(Parcel in) {
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        rect = in.readParcelable(Rect.class.getClassLoader());
        path = in.readString();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "BRBean{" +
                "bitmap=" + bitmap +
                ", rect=" + rect +
                ", path='" + path + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes bitmap, then rect, then path, in the order the Parcel constructor expects.
        dest.writeParcelable(bitmap, flags);
        dest.writeParcelable(rect, flags);
        dest.writeString(path);
    }
}
