/*
 * Holds the content, share type, target platform and display flags for one share. It travels as
 * the Parcelable extra "shareParams" that CklShareActivity reads to choose a Share implementation,
 * and QShare reads title, text, imageUrl, webUrl and shareType to build its requests. The fields
 * are plain mutable values with no validation, and the Parcel constructor restores them in exactly
 * the order writeToParcel writes them.
 */
package com.zalvobex.lib.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @className: ShareParams
 * @description: 分享数据
 */
public class ShareParams implements Parcelable {
    /**
     * 标题
     */
    private String title;
    /**
     * 文本
     */
    private String text;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 网页地址
     */
    private String webUrl;
    /**
     * 分享类型，见 ShareType
     */
    private int shareType;
    /**
     * 分享到的平台
     */
    private String sharePlatform;
    /**
     * 是否屏蔽QQ和QQ空间
     */
    private boolean hideQQ = false;
    /**
     * 是否屏蔽新浪微博
     */
    private boolean hideSina = false;
    /**
     * 是否屏蔽微信和微信朋友圈
     */
    private boolean hideWeChat = false;
    /**
     * 是否屏蔽系统
     */
    private boolean hideSystem = false;
    /**
     * 是否自行处理分享
     */
    private boolean handleSelf = false;

    /**
     * Leaves every string null and shareType at 0, which matches none of the ShareType values, so
     * the setters must fill it before use.
     */
    public ShareParams() {
    }

    /**
     * This short form leaves all hide flags and handleSelf false.
     */
    public ShareParams(String title, String text, String imageUrl, String webUrl, int shareType, String sharePlatform) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.shareType = shareType;
        this.sharePlatform = sharePlatform;
    }

    public ShareParams(String title, String text, String imageUrl, String webUrl, int shareType, String sharePlatform, boolean hideQQ, boolean hideSina, boolean hideWeChat, boolean hideSystem, boolean handleSelf) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.shareType = shareType;
        this.sharePlatform = sharePlatform;
        this.hideQQ = hideQQ;
        this.hideSina = hideSina;
        this.hideWeChat = hideWeChat;
        this.hideSystem = hideSystem;
        this.handleSelf = handleSelf;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The returned value is compared against ShareType constants. For example, 102 (TYPE_IMAGE)
     * makes QShare take its image branch, and 101 or 103 takes its text and web branch.
     */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * CklShareActivity matches this against the Platform constants with a string switch, so a null
     * value throws there.
     */
    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public boolean isHideQQ() {
        return hideQQ;
    }

    public void setHideQQ(boolean hideQQ) {
        this.hideQQ = hideQQ;
    }

    public boolean isHideSina() {
        return hideSina;
    }

    public void setHideSina(boolean hideSina) {
        this.hideSina = hideSina;
    }

    public boolean isHideWeChat() {
        return hideWeChat;
    }

    public void setHideWeChat(boolean hideWeChat) {
        this.hideWeChat = hideWeChat;
    }

    public boolean isHideSystem() {
        return hideSystem;
    }

    public void setHideSystem(boolean hideSystem) {
        this.hideSystem = hideSystem;
    }

    public boolean handleSelf() {
        return handleSelf;
    }

    public void setHandleSelf(boolean handleSelf) {
        this.handleSelf = handleSelf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel format: six values, then five booleans written as one
        // byte each, 1 for true and 0 for false. A new field must go at the same position in both
        // this method and the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.imageUrl);
        dest.writeString(this.webUrl);
        // shareType is the only int, written between webUrl and sharePlatform; reading it out of
        // place would shift every later value.
        dest.writeInt(this.shareType);
        dest.writeString(this.sharePlatform);
        dest.writeByte(this.hideQQ ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideSina ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideWeChat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideSystem ? (byte) 1 : (byte) 0);
        dest.writeByte(this.handleSelf ? (byte) 1 : (byte) 0);
    }

    protected ShareParams(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        this.imageUrl = in.readString();
        this.webUrl = in.readString();
        this.shareType = in.readInt();
        this.sharePlatform = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true and 0 as
        // false.
        this.hideQQ = in.readByte() != 0;
        this.hideSina = in.readByte() != 0;
        this.hideWeChat = in.readByte() != 0;
        this.hideSystem = in.readByte() != 0;
        this.handleSelf = in.readByte() != 0;
    }

    /**
     * getParcelableExtra in CklShareActivity rebuilds instances through this creator, which calls
     * the protected Parcel constructor.
     */
    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel source) {
            return new ShareParams(source);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };
}
