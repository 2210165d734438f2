/*
 * Carries a page name and a Weex URL, and can be passed both as a Serializable and as a
 * Parcelable. The Parcel constructor reads the two strings in the order writeToParcel writes them.
 * CREATOR lets Android rebuild instances and arrays from a Parcel.
 */
package com.telvolia.weex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NavigatorBean implements Serializable, Parcelable{

    private String name;
    private String weexurl;

    /**
     * The only constructor takes a Parcel, so instances come from CREATOR, from subclasses or from
     * same-package code. Reads must follow writeToParcel's order, name then weexurl.
     */
    protected NavigatorBean(Parcel in) {
        name = in.readString();
        weexurl = in.readString();
    }

    public static final Creator<NavigatorBean> CREATOR = new Creator<NavigatorBean>() {
        @Override
        public NavigatorBean createFromParcel(Parcel in) {
            return new NavigatorBean(in);
        }

        @Override
        public NavigatorBean[] newArray(int size) {
            return new NavigatorBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeexurl() {
        return weexurl;
    }

    public void setWeexurl(String weexurl) {
        this.weexurl = weexurl;
    }

    @Override
    public String toString() {
        return "NavigatorBean{" +
                "name='" + name + '\'' +
                ", weexurl='" + weexurl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay matched to the reads in the Parcel constructor, or the
        // two fields swap.
        dest.writeString(name);
        dest.writeString(weexurl);
    }

    @Override
    public int describeContents() {
        // Returning 0 signals that no special objects such as file descriptors are flattened into
        // the Parcel.
        return 0;
    }
}
