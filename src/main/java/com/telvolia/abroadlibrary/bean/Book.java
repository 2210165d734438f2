/*
 * Holds one picture book's metadata and carries it through three paths: the BOOK table via
 * BookDao, a Parcel, and a debug string. The 16-argument constructor takes exactly the columns
 * BookDao reads back, in column order. The remaining fields are set only through setters or the
 * Parcel constructor. Identity is bookId alone, because equals and hashCode ignore every other
 * field. The Parcel constructor and writeToParcel must keep the same field order, since a Parcel
 * carries no field names.
 */
package com.telvolia.abroadlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvolia.corelib.net.SuperBean;

import java.util.ArrayList;
import java.util.List;

/* *
 * 绘本信息
 * */
public class Book extends SuperBean implements Parcelable {

    /**
     * The illustration and description fields, pageNums, name_zh and name_en are not among
     * BookDao's columns. After a database load they stay null or 0, but a Parcel round trip keeps
     * them.
     */
    private String illustration2;
    private String descriptionEn;
    private String illustration3;
    /**
     * Stored in the database as TEXT through BookFreeFlagConverter; in a Parcel it is written as a
     * nested Parcelable.
     */
    private BookFreeFlag bookFreeFlag;
    private String illustration1;
    private String level;
    private String nameZh;
    private String nameEn;
    private String isNew;
    private String descriptionZh;
    /**
     * Primary key, stored as the "_id" column, and the only field that equals and hashCode look
     * at.
     */
    private long bookId;
    /**
     * Saved to a single TEXT column through BookTagConverter; may be null, which the DAO writes as
     * NULL.
     */
    private List<BookTag> tags;
    private String freePageNum;
    /**
     * The table puts a UNIQUE constraint on this column, so two stored books cannot share an
     * originalId.
     */
    private long originalId;
    /**
     * Compared with System.currentTimeMillis in expired(), so it is read as epoch milliseconds; 0
     * or below means no expiry.
     */
    private long copyrightExpiredAt;
    private String readSource;
    private long downloadEdition;
    private int downloadStatus;
    private int pageNums;
    /**
     * Kept separately from nameZh/nameEn, with no column in the table.
     */
    private String name_zh;
    private String name_en;
    /**
     * getCoverUri and getThumb both return this field.
     */
    private String thumb;
    private String isOriginal;

    /**
     * Persisted as an INTEGER 0/1 and parcelled as a single byte.
     */
    private boolean cbk6Book;

    //数据库没有存储
    private ArrayList<Audio> audios;
    //数据库没有存储
    private int uiType;

    /**
     * BookDao.readEntity calls this with one argument per column, so the parameter order matches
     * column indexes 0 to 15. Fields not listed keep their defaults.
     */
    public Book(BookFreeFlag bookFreeFlag, String level, String nameZh, String nameEn, String isNew, long bookId, List<BookTag> tags, String freePageNum, long originalId, long copyrightExpiredAt, String readSource, long downloadEdition, int downloadStatus, String thumb, String isOriginal, boolean cbk6Book) {
        this.bookFreeFlag = bookFreeFlag;
        this.level = level;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.isNew = isNew;
        this.bookId = bookId;
        this.tags = tags;
        this.freePageNum = freePageNum;
        this.originalId = originalId;
        this.copyrightExpiredAt = copyrightExpiredAt;
        this.readSource = readSource;
        this.downloadEdition = downloadEdition;
        this.downloadStatus = downloadStatus;
        this.thumb = thumb;
        this.isOriginal = isOriginal;
        this.cbk6Book = cbk6Book;
    }

    public String getIllustration2() {
        return illustration2;
    }

    public void setIllustration2(String illustration2) {
        this.illustration2 = illustration2;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getIllustration3() {
        return illustration3;
    }

    public void setIllustration3(String illustration3) {
        this.illustration3 = illustration3;
    }

    public BookFreeFlag getBookFreeFlag() {
        return bookFreeFlag;
    }

    public void setBookFreeFlag(BookFreeFlag bookFreeFlag) {
        this.bookFreeFlag = bookFreeFlag;
    }

    public String getIllustration1() {
        return illustration1;
    }

    public void setIllustration1(String illustration1) {
        this.illustration1 = illustration1;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getDescriptionZh() {
        return descriptionZh;
    }

    public void setDescriptionZh(String descriptionZh) {
        this.descriptionZh = descriptionZh;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public List<BookTag> getTags() {
        return tags;
    }

    public void setTags(List<BookTag> tags) {
        this.tags = tags;
    }

    public String getFreePageNum() {
        return freePageNum;
    }

    public void setFreePageNum(String freePageNum) {
        this.freePageNum = freePageNum;
    }

    public long getOriginalId() {
        return originalId;
    }

    public void setOriginalId(long originalId) {
        this.originalId = originalId;
    }

    public long getCopyrightExpiredAt() {
        return copyrightExpiredAt;
    }

    public void setCopyrightExpiredAt(long copyrightExpiredAt) {
        this.copyrightExpiredAt = copyrightExpiredAt;
    }

    public String getReadSource() {
        return readSource;
    }

    public void setReadSource(String readSource) {
        this.readSource = readSource;
    }

    public long getDownloadEdition() {
        return downloadEdition;
    }

    public void setDownloadEdition(long downloadEdition) {
        this.downloadEdition = downloadEdition;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }


    public int getPageNums() {
        return pageNums;
    }

    public void setPageNums(int pageNums) {
        this.pageNums = pageNums;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    /**
     * Gives the same value as getThumb; there is no separate cover field.
     */
    public String getCoverUri() {
        return thumb;
    }


    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(String isOriginal) {
        this.isOriginal = isOriginal;
    }

    public ArrayList<Audio> getAudios() {
        return audios;
    }

    public void setAudios(ArrayList<Audio> audios) {
        this.audios = audios;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    /**
     * True only when an expiry is set and has passed. For example, 1000 gives true once the clock
     * is past 1000 ms, while 0 gives false forever.
     */
    public boolean expired() {
        return copyrightExpiredAt > 0 && copyrightExpiredAt < System.currentTimeMillis();
    }

    public boolean getCbk6Book() {
        return this.cbk6Book;
    }

    public void setCbk6Book(boolean cbk6Book) {
        this.cbk6Book = cbk6Book;
    }

    @Override
    public String toString() {
        // Includes the fields that are never stored in the database, so a logged Book may show
        // values a reload would lose.
        return "Book{" +
                "illustration2='" + illustration2 + '\'' +
                ", descriptionEn='" + descriptionEn + '\'' +
                ", illustration3='" + illustration3 + '\'' +
                ", bookFreeFlag=" + bookFreeFlag +
                ", illustration1='" + illustration1 + '\'' +
                ", level='" + level + '\'' +
                ", nameZh='" + nameZh + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", isNew='" + isNew + '\'' +
                ", descriptionZh='" + descriptionZh + '\'' +
                ", bookId=" + bookId +
                ", tags=" + tags +
                ", freePageNum='" + freePageNum + '\'' +
                ", originalId=" + originalId +
                ", copyrightExpiredAt=" + copyrightExpiredAt +
                ", readSource='" + readSource + '\'' +
                ", downloadEdition=" + downloadEdition +
                ", downloadStatus=" + downloadStatus +
                ", pageNums=" + pageNums +
                ", name_zh='" + name_zh + '\'' +
                ", name_en='" + name_en + '\'' +
                ", thumb='" + thumb + '\'' +
                ", isOriginal='" + isOriginal + '\'' +
                ", cbk6Book=" + cbk6Book +
                ", audios=" + audios +
                ", uiType=" + uiType +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Two Book instances with the same bookId are equal even if every other field differs;
        // null or another type gives false through instanceof.
        return obj instanceof Book && bookId == ((Book) obj).bookId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, consistent with
        // equals. For example, bookId 4294967297 (2^32+1) gives 1 ^ 4294967297 = 2^32, which casts
        // to 0.
        return (int) (bookId ^ (bookId >>> 32));
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Moving any line here without the
     * matching write shifts every later value into the wrong field.
     */
    protected Book(Parcel in) {
        illustration2 = in.readString();
        descriptionEn = in.readString();
        illustration3 = in.readString();
        // The class loader of BookFreeFlag is passed so the nested Parcelable can be rebuilt; a
        // null that was written comes back as null.
        bookFreeFlag = in.readParcelable(BookFreeFlag.class.getClassLoader());
        illustration1 = in.readString();
        level = in.readString();
        nameZh = in.readString();
        nameEn = in.readString();
        isNew = in.readString();
        descriptionZh = in.readString();
        bookId = in.readLong();
        // writeTypedList(null) and createTypedArrayList pair up so a null list comes back as null
        // rather than empty.
        tags = in.createTypedArrayList(BookTag.CREATOR);
        freePageNum = in.readString();
        originalId = in.readLong();
        copyrightExpiredAt = in.readLong();
        readSource = in.readString();
        downloadEdition = in.readLong();
        downloadStatus = in.readInt();
        pageNums = in.readInt();
        name_zh = in.readString();
        name_en = in.readString();
        thumb = in.readString();
        isOriginal = in.readString();
        // Any non-zero byte counts as true, matching the 1/0 written below.
        cbk6Book = in.readByte() != 0;
        audios = in.createTypedArrayList(Audio.CREATOR);
        uiType = in.readInt();
    }

    /**
     * Order must mirror the Parcel constructor field for field, including the fields that are not
     * stored in the database.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(illustration2);
        dest.writeString(descriptionEn);
        dest.writeString(illustration3);
        dest.writeParcelable(bookFreeFlag, flags);
        dest.writeString(illustration1);
        dest.writeString(level);
        dest.writeString(nameZh);
        dest.writeString(nameEn);
        dest.writeString(isNew);
        dest.writeString(descriptionZh);
        dest.writeLong(bookId);
        dest.writeTypedList(tags);
        dest.writeString(freePageNum);
        dest.writeLong(originalId);
        dest.writeLong(copyrightExpiredAt);
        dest.writeString(readSource);
        dest.writeLong(downloadEdition);
        dest.writeInt(downloadStatus);
        dest.writeInt(pageNums);
        dest.writeString(name_zh);
        dest.writeString(name_en);
        dest.writeString(thumb);
        dest.writeString(isOriginal);
        // A Parcel in this code has no boolean slot here, so the flag is written as byte 1 or 0.
        dest.writeByte(cbk6Book ? (byte) 1 : (byte) 0);
        dest.writeTypedList(audios);
        dest.writeInt(uiType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Book objects and arrays from a
     * Parcel, for example from Intent extras.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };

    /**
     * Leaves every field at its default (null, 0 or false), so callers fill it through setters.
     */
    public Book() {
    }


}
