package com.telvolia.abroadlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item of a book, carried in {@link Book}'s parcel. It holds no field that the app reads.
 */
public class Audio implements Parcelable {

    public Audio() {
    }

    protected Audio(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };
}
