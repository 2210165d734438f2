/*
 * Holds a student's id, alias, avatar and gender, filled by setJsonTovo or restored from a Parcel
 * through CREATOR. writeToParcel writes int, string, string, int, and the Parcel constructor must
 * read them back in that same order. clone gives a shallow copy.
 */
package com.fennolor.accountsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class StudentInfo implements Parcelable, Cloneable {
    public int studentId;//	学生ID
    public String studentAlias;//	昵称
    public String studentAvatar;//	头像
    public int studentGender;//	성별

    public StudentInfo() {
    }

    protected StudentInfo(Parcel in) {
        studentId = in.readInt();
        studentAlias = in.readString();
        studentAvatar = in.readString();
        studentGender = in.readInt();
    }

    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel in) {
            return new StudentInfo(in);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };

    // 重写clone避免深拷贝
    public Object clone() {
        // Prints the stack trace and returns null if super.clone fails.
        StudentInfo o = null;
        try {
            o = (StudentInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Missing keys become 0 for the int fields and an empty string for the string fields, so every
     * field is overwritten on each call. A null argument throws NullPointerException.
     */
    public StudentInfo setJsonTovo(JSONObject jsonObject) {
        this.studentId = jsonObject.optInt("studentId");
        this.studentAlias = jsonObject.optString("studentAlias");
        this.studentAvatar = jsonObject.optString("studentAvatar");
        this.studentGender = jsonObject.optInt("studentGender");
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(studentId);
        dest.writeString(studentAlias);
        dest.writeString(studentAvatar);
        dest.writeInt(studentGender);
    }
}
