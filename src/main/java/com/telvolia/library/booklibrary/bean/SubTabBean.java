/*
 * Describes one sub-tab, with two icon ids, an id, a code, names in two languages, a model and a
 * book language. It is Parcelable: writeToParcel and the Parcel constructor handle the same eight
 * fields in the same order, and CREATOR rebuilds instances through that constructor. TabBean
 * parcels its subList through this CREATOR, and BookLibTabIconAdapter binds these beans to icon
 * tabs.
 */
package com.telvolia.library.booklibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubTabBean implements Parcelable {

    public int iconId;
    public int normalIconId;
    public long subId; // subTab id
    public String code;
    public String cname;
    public String ename;
    public String model;
    public String bookLang;

    @Override
    public String toString() {
        return "SubTabBean{" +
            "iconId=" + iconId +
            ", normalIconId=" + normalIconId +
            ", subId=" + subId +
            ", code='" + code + '\'' +
            ", cname='" + cname + '\'' +
            ", ename='" + ename + '\'' +
            ", model='" + model + '\'' +
            ", bookLang='" + bookLang + '\'' +
            '}';
    }

    public SubTabBean() {
    }

    /**
     * The read order must match writeToParcel exactly, so a new field has to be added at the same
     * place in both.
     */
    protected SubTabBean(Parcel in) {
        iconId = in.readInt();
        normalIconId = in.readInt();
        subId = in.readLong();
        code = in.readString();
        cname = in.readString();
        ename = in.readString();
        model = in.readString();
        bookLang = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconId);
        dest.writeInt(normalIconId);
        // Written as a long to match the field's type and the readLong on the way back.
        dest.writeLong(subId);
        dest.writeString(code);
        dest.writeString(cname);
        dest.writeString(ename);
        dest.writeString(model);
        dest.writeString(bookLang);
    }

    @Override
    public int describeContents() {
        // Zero flags that the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<SubTabBean> CREATOR = new Parcelable.Creator<SubTabBean>() {
        @Override
        public SubTabBean createFromParcel(Parcel source) {
            return new SubTabBean(source);
        }

        @Override
        public SubTabBean[] newArray(int size) {
            return new SubTabBean[size];
        }
    };
}
