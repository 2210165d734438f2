/*
 * Carries the privacy notice text and titles in two languages plus an update time, in a form that
 * can travel through a Parcel, for example inside an Intent or Bundle. Instances are built here
 * only from a Parcel via CREATOR, then read or changed through the accessors.
 */
package com.telvolia.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivacyBean implements Parcelable {

    //隐私保护协议英文内容
    private String tipTextEn;
    //隐私保护协议中文内容
    private String tipText;
    //隐私保护协议中文标题
    private String tipTitle;
    //隐私保护协议英文标题
    private String tipTitleEn;
    //隐私保护协议更新时间
    private long updatedAt;

    /**
     * Reads fields in exactly the order writeToParcel writes them: English text, text, title,
     * English title, then the long time; changing one side without the other shifts every later
     * field.
     */
    protected PrivacyBean(Parcel in) {
        tipTextEn = in.readString();
        tipText = in.readString();
        tipTitle = in.readString();
        tipTitleEn = in.readString();
        updatedAt = in.readLong();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object, so it must
     * stay public, static and under that name.
     */
    public static final Creator<PrivacyBean> CREATOR = new Creator<PrivacyBean>() {
        @Override
        public PrivacyBean createFromParcel(Parcel in) {
            return new PrivacyBean(in);
        }

        @Override
        public PrivacyBean[] newArray(int size) {
            return new PrivacyBean[size];
        }
    };

    public String getTipTextEn() {
        return tipTextEn;
    }

    public void setTipTextEn(String tipTextEn) {
        this.tipTextEn = tipTextEn;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTipTitleEn() {
        return tipTitleEn;
    }

    public void setTipTitleEn(String tipTitleEn) {
        this.tipTitleEn = tipTitleEn;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        return "PrivacyBean{" +
                "tipTextEn='" + tipTextEn + '\'' +
                ", tipText='" + tipText + '\'' +
                ", tipTitle='" + tipTitle + '\'' +
                ", tipTitleEn='" + tipTitleEn + '\'' +
                ", updatedAt=" + updatedAt +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tipTextEn);
        dest.writeString(tipText);
        dest.writeString(tipTitle);
        dest.writeString(tipTitleEn);
        dest.writeLong(updatedAt);
    }
}
