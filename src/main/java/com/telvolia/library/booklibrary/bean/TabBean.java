/*
 * A top-level library tab that holds names, images, a vertical image type and a list of sub-tabs.
 * It is Parcelable, with the parcel order fixed by writeToParcel and mirrored in the Parcel
 * constructor. resId goes after subList rather than in declaration order, and any change has to
 * keep both methods in step.
 */
package com.telvolia.library.booklibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TabBean implements Parcelable {
    public int type;
    public int resId;
    public String code;
    public String cname;
    public String ename;
    public String model;
    public String imageZh;
    public String imageEn;
    public int imgVerticalType;
    /**
     * Parcelled as a typed list through SubTabBean.CREATOR, so each entry goes through
     * SubTabBean's own parcel code.
     */
    public List<SubTabBean> subList;
    public String subType;
    public String subValue;

    public TabBean() {
    }

    @Override
    public String toString() {
        return "TabBean{" +
            "type=" + type +
            ", code='" + code + '\'' +
            ", cname='" + cname + '\'' +
            ", ename='" + ename + '\'' +
            ", model='" + model + '\'' +
            ", imageZh='" + imageZh + '\'' +
            ", imageEn='" + imageEn + '\'' +
            ", imgVerticalType=" + imgVerticalType +
            ", subList=" + subList +
            ", resId=" + resId +
            ", subType='" + subType + '\'' +
            ", subValue='" + subValue + '\'' +
            '}';
    }

    /**
     * Reads in the writeToParcel order, with resId after subList, and reading in declaration order
     * instead would shift every later value.
     */
    protected TabBean(Parcel in) {
        type = in.readInt();
        code = in.readString();
        cname = in.readString();
        ename = in.readString();
        model = in.readString();
        imageZh = in.readString();
        imageEn = in.readString();
        imgVerticalType = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        subList = in.createTypedArrayList(SubTabBean.CREATOR);
        resId = in.readInt();
        subType = in.readString();
        subValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(code);
        dest.writeString(cname);
        dest.writeString(ename);
        dest.writeString(model);
        dest.writeString(imageZh);
        dest.writeString(imageEn);
        dest.writeInt(imgVerticalType);
        // The list length is written first and then each sub-tab's own fields, and the constructor
        // reads them in that order.
        dest.writeTypedList(subList);
        dest.writeInt(resId);
        dest.writeString(subType);
        dest.writeString(subValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TabBean> CREATOR = new Parcelable.Creator<TabBean>() {
        @Override
        public TabBean createFromParcel(Parcel source) {
            return new TabBean(source);
        }

        @Override
        public TabBean[] newArray(int size) {
            return new TabBean[size];
        }
    };
}
