/*
 * Carries one book tag, a numeric id with a Chinese and an English name, between Android
 * components as a Parcelable. The only constructor reads from a Parcel, so its readString and
 * readInt calls must follow the order writeToParcel uses: name_zh, name_en, then id.
 */
package com.telvolia.abroadlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvolia.corelib.net.SuperBean;

/*
 * 书籍标签
 * */
public class BookTag extends SuperBean implements Parcelable {

    private String name_zh;
    private String name_en;
    private int id;

    protected BookTag(Parcel in) {
        name_zh = in.readString();
        name_en = in.readString();
        id = in.readInt();
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "BookTag{" +
                "name_zh='" + name_zh + '\'' +
                ", name_en='" + name_en + '\'' +
                ", id=" + id +
                '}';
    }

    public static final Creator<BookTag> CREATOR = new Creator<BookTag>() {
        @Override
        public BookTag createFromParcel(Parcel in) {
            return new BookTag(in);
        }

        @Override
        public BookTag[] newArray(int size) {
            return new BookTag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either name may be null: Parcel.writeString accepts null and readString returns it, so a
        // missing name survives the round trip.
        dest.writeString(name_zh);
        dest.writeString(name_en);
        dest.writeInt(id);
    }
}
