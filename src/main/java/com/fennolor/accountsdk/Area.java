/*
 * Value object for one area entry (id, sort order, default flag, code, and Chinese and English
 * names). It can be filled from JSON, copied with clone, and passed between Android components as
 * a Parcelable. writeToParcel and the private Parcel constructor must keep the same field order,
 * because a parcel is read back by position.
 */
package com.fennolor.accountsdk;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Area implements android.os.Parcelable, Cloneable {

    private long areaId;
    private Integer areaSort;
    private Integer areaIsDefault;
    private String areaCode;
    private String areaNameCN;
    private String areaNameEN;

    public Area() {
    }

    @Override
    public Object clone() {
        Area stu = null;
        try{
            stu = (Area)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }

    public Area(long areaId, Integer areaSort, Integer areaIsDefault, String areaCode, String areaNameCN, String areaNameEN) {
        this.areaId = areaId;
        this.areaSort = areaSort;
        this.areaIsDefault = areaIsDefault;
        this.areaCode = areaCode;
        this.areaNameCN = areaNameCN;
        this.areaNameEN = areaNameEN;
    }

    /**
     * Overload for callers holding a boxed Integer id. The id is unboxed and widened to long, so a
     * null id throws.
     */
    public Area(Integer areaId, Integer areaSort, Integer areaIsDefault, String areaCode, String areaNameCN, String areaNameEN) {
        this.areaId = areaId.intValue();
        this.areaSort = areaSort;
        this.areaIsDefault = areaIsDefault;
        this.areaCode = areaCode;
        this.areaNameCN = areaNameCN;
        this.areaNameEN = areaNameEN;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.areaId);
        dest.writeInt(this.areaSort);
        dest.writeInt(this.areaIsDefault);
        dest.writeString(this.areaCode);
        dest.writeString(this.areaNameCN);
        dest.writeString(this.areaNameEN);
    }

    private Area(Parcel in) {
        this.areaId = in.readLong();
        this.areaSort = in.readInt();
        this.areaIsDefault = in.readInt();
        this.areaCode = in.readString();
        this.areaNameCN = in.readString();
        this.areaNameEN = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Area objects from a parcel. newArray
     * serves typed-array unparceling.
     */
    public static final Parcelable.Creator<Area> CREATOR = new Parcelable.Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public Integer getAreaSort() {
        return areaSort;
    }

    public void setAreaSort(Integer areaSort) {
        this.areaSort = areaSort;
    }

    public Integer getAreaIsDefault() {
        return areaIsDefault;
    }

    public void setAreaIsDefault(Integer areaIsDefault) {
        this.areaIsDefault = areaIsDefault;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaNameCN() {
        return areaNameCN;
    }

    public void setAreaNameCN(String areaNameCN) {
        this.areaNameCN = areaNameCN;
    }

    public String getAreaNameEN() {
        return areaNameEN;
    }

    public void setAreaNameEN(String areaNameEN) {
        this.areaNameEN = areaNameEN;
    }

    /**
     * Fills this object in place and returns it for chaining. optInt and optString fall back to
     * defaults for absent keys instead of throwing.
     */
    public Area jsonToVO(JSONObject jsonObject) {
        this.setAreaId(jsonObject.optInt("areaId"));
        this.setAreaSort(jsonObject.optInt("areaSort"));
        this.setAreaIsDefault(jsonObject.optInt("areaIsDefault"));
        this.setAreaCode(jsonObject.optString("areaCode"));
        this.setAreaNameCN(jsonObject.optString("areaNameCN"));
        this.setAreaNameEN(jsonObject.optString("areaNameEN"));
        return this;
    }
}
