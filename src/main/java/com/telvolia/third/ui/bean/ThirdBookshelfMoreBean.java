/*
 * One page of books together with page and pages counters. The Parcel form writes the list, then
 * page, then pages. The constructor reads them back in that order, so all three must change
 * together. Nothing here checks that page stays within pages.
 */
package com.telvolia.third.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * ThirdBookshelfMoreBean
 */
public class ThirdBookshelfMoreBean implements Serializable, Parcelable {
    /**
     * The order must match writeToParcel: list first, then the two ints.
     */
    protected ThirdBookshelfMoreBean(Parcel in) {
        list = in.createTypedArrayList(ThirdBookBean.CREATOR);
        page = in.readInt();
        pages = in.readInt();
    }

    public static final Creator<ThirdBookshelfMoreBean> CREATOR = new Creator<ThirdBookshelfMoreBean>() {
        @Override
        public ThirdBookshelfMoreBean createFromParcel(Parcel in) {
            return new ThirdBookshelfMoreBean(in);
        }

        @Override
        public ThirdBookshelfMoreBean[] newArray(int size) {
            return new ThirdBookshelfMoreBean[size];
        }
    };

    private List<ThirdBookBean> list;
    /**
     * An int, so it reads 0 when never set, and 0 is also written to the parcel.
     */
    private int page;
    private int pages;

    public List<ThirdBookBean> getList() {
        return list;
    }

    public void setList(List<ThirdBookBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    @Override
    public String toString() {
        return "ThirdBookshelfMoreBean{" +
                "list=" + list +
                ", page=" + page +
                ", pages=" + pages +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(page);
        dest.writeInt(pages);
    }
}
