/*
 * Holds twelve public string fields and moves them between Android components as a Parcelable. The
 * fields are a link, version fields, and paired default and _en texts for title, content, subtitle
 * and subcontent. The Parcel constructor and writeToParcel move all twelve strings in one fixed
 * order.
 */
package com.telvolia.corelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateContentBean implements Parcelable {
    public String uri;
    public String title;
    public String title_en;
    public String content;
    public String content_en;
    public String maxver;
    public String version_code;
    public String channel_google;

    public String subtitle;
    public String subtitle_en;
    public String subcontent;
    public String subcontent_en;

    public UpdateContentBean(String uri, String title, String title_en, String content, String content_en,
                             String maxver, String version_code, String channel_google, String subtitle, String subtitle_en,
                             String subcontent, String subcontent_en) {
        this.uri = uri;
        this.title = title;
        this.title_en = title_en;
        this.content = content;
        this.content_en = content_en;
        this.maxver = maxver;
        this.version_code = version_code;
        this.channel_google = channel_google;

        this.subtitle = subtitle;
        this.subtitle_en = subtitle_en;
        this.subcontent = subcontent;
        this.subcontent_en = subcontent_en;
    }

    /**
     * The eight-argument form leaves subtitle, subtitle_en, subcontent and subcontent_en null;
     * writeToParcel still writes those nulls, and readString hands them back as null.
     */
    public UpdateContentBean(String uri, String title, String title_en, String content, String content_en,
                             String maxver, String version_code, String channel_google) {

        this.uri = uri;
        this.title = title;
        this.title_en = title_en;
        this.content = content;
        this.content_en = content_en;
        this.maxver = maxver;
        this.version_code = version_code;
        this.channel_google = channel_google;
    }

    /**
     * Reads in exactly the order writeToParcel writes: strings carry no names in a Parcel, so
     * reordering or adding a field on one side only shifts every later value into the wrong field.
     */
    protected UpdateContentBean(Parcel in) {
        uri = in.readString();
        title = in.readString();
        title_en = in.readString();
        content = in.readString();
        content_en = in.readString();
        maxver = in.readString();
        version_code = in.readString();
        channel_google = in.readString();

        subtitle = in.readString();
        subtitle_en = in.readString();
        subcontent = in.readString();
        subcontent_en = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * when unparceling.
     */
    public static final Creator<UpdateContentBean> CREATOR = new Creator<UpdateContentBean>() {
        @Override
        public UpdateContentBean createFromParcel(Parcel in) {
            return new UpdateContentBean(in);
        }

        @Override
        public UpdateContentBean[] newArray(int size) {
            return new UpdateContentBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeString(uri);
        dest.writeString(title);
        dest.writeString(title_en);
        dest.writeString(content);
        dest.writeString(content_en);
        dest.writeString(maxver);
        dest.writeString(version_code);
        dest.writeString(channel_google);

        dest.writeString(subtitle);
        dest.writeString(subtitle_en);
        dest.writeString(subcontent);
        dest.writeString(subcontent_en);
    }
}
