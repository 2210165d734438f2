/*
 * Describes one channel entry on top of SuperBean: a default flag, nine string fields and a
 * ChOtherStyle object. It implements Parcelable, so instances can travel through Android Parcels.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. equals and
 * hashCode both use only the nine string fields, which keeps them consistent for hash-based
 * collections.
 */
package com.telvolia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

import com.telvolia.corelib.net.SuperBean;

public class HomeChannel extends SuperBean  implements Parcelable {
    /**
     * Not part of equals or hashCode, so two channels that differ only in this flag count as
     * equal.
     */
    private boolean isDefault;
    private String showValue;
    private String chNameEn;
    private String showType;
    private String chColor;
    private String channelId;
    private String chNameZh;
    private String channelCode;
    private String chImgUrl;
    private String chTitlePic;

    /**
     * Sent through the Parcel with writeSerializable, so the ChOtherStyle object must be
     * Serializable. It is also left out of equals and hashCode.
     */
    private ChOtherStyle chOtherStyle;

    public HomeChannel() {
    }

    /**
     * Compares the nine string fields with TextUtils.equals, which treats two nulls as equal. A
     * null argument or one of another type fails the instanceof test and gives false. The
     * isDefault flag and chOtherStyle are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        boolean bRe=false;
        if(obj instanceof  HomeChannel){
            HomeChannel tmp=(HomeChannel)obj;
            if(TextUtils.equals(this.showValue,tmp.showValue)
                    &&TextUtils.equals(this.chNameEn,tmp.chNameEn)
                    &&TextUtils.equals(this.showType,tmp.showType)
                    &&TextUtils.equals(this.chColor,tmp.chColor)
                    &&TextUtils.equals(this.channelId,tmp.channelId)
                    &&TextUtils.equals(this.chNameZh,tmp.chNameZh)
                    &&TextUtils.equals(this.channelCode,tmp.channelCode)
                    &&TextUtils.equals(this.chImgUrl,tmp.chImgUrl)
                    &&TextUtils.equals(this.chTitlePic,tmp.chTitlePic)
                ){
                bRe=true;
            }
        }

        return bRe;
    }

    /**
     * Hashes the same nine fields that equals compares, so equal channels get equal hashes.
     * Arrays.hashCode counts a null element as 0, so all-null channels all hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{showValue, chNameEn, showType, chColor, channelId,
                chNameZh, channelCode, chImgUrl, chTitlePic});
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving one read or write
     * without the other would shift every later string into the wrong field.
     */
    protected HomeChannel(Parcel in) {
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        isDefault = in.readByte() != 0;
        showValue = in.readString();
        chNameEn = in.readString();
        showType = in.readString();
        chColor = in.readString();
        channelId = in.readString();
        chNameZh = in.readString();
        channelCode = in.readString();
        chImgUrl = in.readString();
        chTitlePic = in.readString();
        // readSerializable returns the object written by writeSerializable, or null if null was
        // written, so the cast also covers the absent case.
        chOtherStyle = (ChOtherStyle) in.readSerializable();
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public String getChNameEn() {
        return chNameEn;
    }

    public void setChNameEn(String chNameEn) {
        this.chNameEn = chNameEn;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getChColor() {
        return chColor;
    }

    public void setChColor(String chColor) {
        this.chColor = chColor;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChNameZh() {
        return chNameZh;
    }

    public void setChNameZh(String chNameZh) {
        this.chNameZh = chNameZh;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChImgUrl() {
        return chImgUrl;
    }

    public void setChImgUrl(String chImgUrl) {
        this.chImgUrl = chImgUrl;
    }

    public String getChTitlePic() {
        return chTitlePic;
    }

    public void setChTitlePic(String chTitlePic) {
        this.chTitlePic = chTitlePic;
    }

    public ChOtherStyle getChOtherStyle() {
        return chOtherStyle;
    }

    public void setChOtherStyle(ChOtherStyle chOtherStyle) {
        this.chOtherStyle = chOtherStyle;
    }

    /**
     * Unlike equals, this includes isDefault and chOtherStyle, so two channels that print
     * differently can still be equal.
     */
    @Override
    public String toString() {
        return "HomeChannel{" +
                "isDefault=" + isDefault +
                ", showValue='" + showValue + '\'' +
                ", chNameEn='" + chNameEn + '\'' +
                ", showType='" + showType + '\'' +
                ", chColor='" + chColor + '\'' +
                ", channelId='" + channelId + '\'' +
                ", chNameZh='" + chNameZh + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", chImgUrl='" + chImgUrl + '\'' +
                ", chTitlePic='" + chTitlePic + '\'' +
                ", chOtherStyle=" + chOtherStyle +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false, to match the nonzero test
        // on read.
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(showValue);
        dest.writeString(chNameEn);
        dest.writeString(showType);
        dest.writeString(chColor);
        dest.writeString(channelId);
        dest.writeString(chNameZh);
        dest.writeString(channelCode);
        dest.writeString(chImgUrl);
        dest.writeString(chTitlePic);
        dest.writeSerializable(chOtherStyle);
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel rebuilds an instance through the
     * protected Parcel constructor, and newArray allocates typed arrays of the requested size.
     */
    public static final Creator<HomeChannel> CREATOR = new Creator<HomeChannel>() {
        @Override
        public HomeChannel createFromParcel(Parcel in) {
            return new HomeChannel(in);
        }

        @Override
        public HomeChannel[] newArray(int size) {
            return new HomeChannel[size];
        }
    };
}
