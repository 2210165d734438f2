/*
 * Holds a book's free-of-charge flag as a Parcelable bean: a mode code in suffix and a start and
 * end time in epoch milliseconds, plus two checks that compare the current clock against that
 * window. The Parcel constructor and writeToParcel must handle the three fields in the same order
 * (int, long, long), or unparcelled values land in the wrong fields.
 */
package com.telvolia.abroadlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvolia.corelib.net.SuperBean;

/*
 * 限时免费标志
 * 1-一直免费；2-限时免费
 * */
public class BookFreeFlag extends SuperBean implements Parcelable {

    private int suffix;
    private long limitStart ;
    private long limitEnd;

    public BookFreeFlag() {
    }

    public BookFreeFlag(int suffix, long limitStart, long limitEnd) {
        this.suffix = suffix;
        this.limitStart = limitStart;
        this.limitEnd = limitEnd;
    }

    protected BookFreeFlag(Parcel in) {
        suffix = in.readInt();
        limitStart = in.readLong();
        limitEnd = in.readLong();
    }

    public int getSuffix() {
        return suffix;
    }

    public void setSuffix(int suffix) {
        this.suffix = suffix;
    }

    public long getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(long limitStart) {
        this.limitStart = limitStart;
    }

    public long getLimitEnd() {
        return limitEnd;
    }

    public void setLimitEnd(long limitEnd) {
        this.limitEnd = limitEnd;
    }

    //是否是免费书籍
    public boolean isFree(){
        long now=System.currentTimeMillis();
        // True for suffix 1 at any time, or for any suffix while now lies strictly between the two
        // times. For example, with limitStart 1000 and limitEnd 2000, now 1500 gives true, but now
        // 1000 or 2000 gives false for a book with suffix 2.
        return suffix==1||(now>limitStart&&now<limitEnd);
    }

    //是否是限时免费书籍
    public boolean isLimitFree(){
        long now=System.currentTimeMillis();
        // Unlike isFree, this requires suffix 2. A suffix-1 book whose window also contains now
        // still yields false here, while isFree returns true for it.
        return (suffix==2&&now>limitStart&&now<limitEnd);
    }



    @Override
    public String toString() {
        return "BookFreeFlag{" +
                "suffix=" + suffix +
                ", limitStart=" + limitStart +
                ", limitEnd=" + limitEnd +
                '}';
    }

    public static final Creator<BookFreeFlag> CREATOR = new Creator<BookFreeFlag>() {
        @Override
        public BookFreeFlag createFromParcel(Parcel in) {
            return new BookFreeFlag(in);
        }

        @Override
        public BookFreeFlag[] newArray(int size) {
            return new BookFreeFlag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(suffix);
        dest.writeLong(limitStart);
        dest.writeLong(limitEnd);
    }


}
