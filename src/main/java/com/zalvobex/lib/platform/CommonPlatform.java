/*
 * A parcelable Platform that stores the display name, icon bitmap and platform key it is given,
 * through the three-argument constructor or the setters, and returns them from the abstract
 * getters. writeToParcel flattens the three fields so instances can travel in an Intent or Bundle,
 * and the protected Parcel constructor, reached through CREATOR, rebuilds them in the same order.
 */
package com.zalvobex.lib.platform;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * @className: CommonPlatform
 * @description: 通用Platform
 */
@SuppressWarnings("unused")
public class CommonPlatform extends Platform implements Parcelable {
    private String name;
    private Bitmap bitmap;
    private String platform;

    public CommonPlatform() {
    }

    /**
     * The argument order is platform, bitmap, name, which is not the name, bitmap, platform order
     * used in the parcel.
     */
    public CommonPlatform(String platform, Bitmap bitmap, String name) {
        this.name = name;
        this.bitmap = bitmap;
        this.platform = platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        return "CommonPlatform{" +
                "name='" + name + '\'' +
                ", bitmap=" + bitmap +
                ", platform='" + platform + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The bitmap is written as a nested Parcelable between the two strings, so the reading
        // constructor must keep exactly this name, bitmap, platform order or each string would be
        // read from the wrong position.
        dest.writeParcelable(this.bitmap, flags);
        dest.writeString(this.platform);
    }

    protected CommonPlatform(Parcel in) {
        this.name = in.readString();
        // Bitmap's class loader is passed so the nested Parcelable can be resolved when the parcel
        // is read.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.platform = in.readString();
    }

    public static final Creator<CommonPlatform> CREATOR = new Creator<CommonPlatform>() {
        @Override
        public CommonPlatform createFromParcel(Parcel source) {
            return new CommonPlatform(source);
        }

        @Override
        public CommonPlatform[] newArray(int size) {
            return new CommonPlatform[size];
        }
    };
}
