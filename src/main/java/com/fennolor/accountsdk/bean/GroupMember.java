/*
 * Holds one group member's id, nickname, avatar, gender and real name, filled by the constructor,
 * by setJsonTovo, or by reading a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order and types, because a Parcel is read back sequentially. Android uses CREATOR to
 * rebuild single instances and arrays.
 */
package com.fennolor.accountsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GroupMember implements Parcelable, Cloneable {
    /**
     * Boxed so it can be null; the Parcel format writes a presence byte before the value.
     */
    public Long userId;
    public String nickname;
    public String avatar;
    public int gender;
    public String realname;

    public GroupMember(long userId, String nickname, String avatar, int gender, String realname) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.realname = realname;
    }

    public GroupMember() {

    }

    /**
     * Reads in the same order writeToParcel writes: flag byte, optional long, nickname, avatar,
     * gender, realname. A zero flag restores a null userId and skips reading the long.
     */
    protected GroupMember(Parcel in) {
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readLong();
        }
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        realname = in.readString();
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            return new GroupMember(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    // 重写clone避免深拷贝
    public Object clone() {
        GroupMember o = null;
        try {
            o = (GroupMember) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public GroupMember setJsonTovo(JSONObject jsonObject) {
        // Missing keys become 0 for userId and gender and an empty string for the text fields, so
        // userId is never null after this call. A null argument throws NullPointerException.
        this.userId = jsonObject.optLong("userId");
        this.nickname = jsonObject.optString("nickname");
        this.avatar = jsonObject.optString("avatar");
        this.gender = jsonObject.optInt("gender");
        this.realname = jsonObject.optString("realname");
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // presence flag read back by the Parcel constructor
        if (this.userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.userId);
        }
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.gender);
        dest.writeString(this.realname);
    }
}
