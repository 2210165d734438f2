/*
 * Carries one word's dictionary entry as a tree of Parcelable objects. The top level holds ids,
 * the word and its pinyin, plus an array of dictionaries; each dictionary holds an optional bitmap
 * and an array of items; each item holds explanations; and each explanation holds two arrays of
 * ParcelableCizu. Every writeToParcel writes its fields in a fixed order, each array as a count
 * followed by a typed array, and the matching CREATOR reads them back in that same order, so any
 * change must be made on both sides. Counts of zero come back as null arrays, and clear recycles
 * the bitmaps down the tree.
 */
package com.telvolia.bookreader.worddict;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

public class WordDictdescData  implements Parcelable {

    public int m_iviewId = -1;
    public int mBookId = -1;
    public long mOriginalId = -1;
    public String m_sdictname = null;
    public String m_sbaseword = null;
    public String m_swordpinyin = null;
    /**
     * m_ssduyin is not written to the parcel, so a copy created from a parcel always has it null.
     */
    public String[] m_ssduyin = null;
    /**
     * Sent as its length followed by a typed array. A null array and an empty array both arrive as
     * null.
     */
    public WordOneDictData[] m_dicts = null;
    /**
     * descJson and countryCode are likewise left out of the parcel and come back null.
     */
    public String descJson;
    public String countryCode;

    public WordDictdescData(){

    }

    @Override
    public String toString() {
        return "WordDictdescData{" +
                "m_iviewId=" + m_iviewId +
                ", mBookId=" + mBookId +
                ", mOriginalId=" + mOriginalId +
                ", m_sdictname='" + m_sdictname + '\'' +
                ", m_sbaseword='" + m_sbaseword + '\'' +
                ", m_swordpinyin='" + m_swordpinyin + '\'' +
                ", m_ssduyin=" + Arrays.toString(m_ssduyin) +
                ", m_dicts=" + Arrays.toString(m_dicts) +
                ", descJson='" + descJson + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }

    /**
     * Reads exactly the sequence that writeToParcel writes: view id, book id, original id, three
     * strings, then the dictionary count and array.
     */
    public static final Parcelable.Creator<WordDictdescData> CREATOR = new Parcelable.Creator<WordDictdescData>() {
        @Override
        public WordDictdescData createFromParcel(Parcel parcel) {
            WordDictdescData wordDictdescData = new WordDictdescData();
            wordDictdescData.m_iviewId = parcel.readInt();
            wordDictdescData.mBookId = parcel.readInt();
            wordDictdescData.mOriginalId = parcel.readLong();
            wordDictdescData.m_sdictname = parcel.readString();
            wordDictdescData.m_sbaseword = parcel.readString();
            wordDictdescData.m_swordpinyin = parcel.readString();
            // The count is read first because readTypedArray fills an array that must already have
            // the written length.
            int iarraylength = parcel.readInt();
            if (iarraylength <= 0) {
                wordDictdescData.m_dicts = null;
            } else {
                wordDictdescData.m_dicts = new WordOneDictData[iarraylength];
                parcel.readTypedArray(wordDictdescData.m_dicts, WordOneDictData.CREATOR);
            }

            return wordDictdescData;
        }

        @Override
        public WordDictdescData[] newArray(int i) {
            return new WordDictdescData[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    //清空函数
    public void clear(){
        // Recycles the bitmaps of every dictionary and of their items, and drops the items'
        // explanations. The top-level fields and the m_dicts array itself are left as they are.
        if (m_dicts != null){
            for (WordOneDictData wodd : m_dicts) {
                if (wodd != null) {
                    wodd.clear();
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(m_iviewId);
        parcel.writeInt(mBookId);
        parcel.writeLong(mOriginalId);
        parcel.writeString(m_sdictname);
        parcel.writeString(m_sbaseword);
        parcel.writeString(m_swordpinyin);
        // The length goes first so the reader can allocate the array before readTypedArray. A null
        // array writes only 0 and nothing after it.
        if (m_dicts != null){
            parcel.writeInt(m_dicts.length);
            parcel.writeTypedArray(m_dicts, 0);
        }
        else{
            parcel.writeInt(0);
        }
    }

    /**
     * Two strings, written and read in the same order, used for both arrays of an explanation.
     */
    public static class ParcelableCizu implements Parcelable {
        public String m_cizu;
        public String m_cizujieshi;

        public static final Creator<ParcelableCizu> CREATOR = new Creator<ParcelableCizu>() {
            @Override
            public ParcelableCizu createFromParcel(Parcel parcel) {
                ParcelableCizu cizu = new ParcelableCizu();
                cizu.m_cizu = parcel.readString();
                cizu.m_cizujieshi = parcel.readString();
                return cizu;
            }

            @Override
            public ParcelableCizu[] newArray(int size) {
                return new ParcelableCizu[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(m_cizu);
            dest.writeString(m_cizujieshi);
        }
    }

    public static class WordDictdescItemJieShi implements Parcelable {
        public String m_sshiyi = null;
        public ParcelableCizu[] m_lijus = null;
        public ParcelableCizu[] m_cizus = null;

        public static final Creator<WordDictdescItemJieShi> CREATOR = new Creator<WordDictdescItemJieShi>() {
            @Override
            public WordDictdescItemJieShi createFromParcel(Parcel parcel) {
                WordDictdescItemJieShi wddijs = new WordDictdescItemJieShi();
                wddijs.m_sshiyi = parcel.readString();
                // A count of 0, as written for a null array, produces a null array here, never an
                // empty one.
                int licount = parcel.readInt();
                if (licount <= 0){
                    wddijs.m_lijus = null;
                }
                else{
                    wddijs.m_lijus = new WordDictdescData.ParcelableCizu[licount];
                    parcel.readTypedArray(wddijs.m_lijus, WordDictdescData.ParcelableCizu.CREATOR);
                }

                int cicount = parcel.readInt();
                if (cicount <= 0){
                    wddijs.m_cizus = null;
                }
                else{
                    wddijs.m_cizus = new WordDictdescData.ParcelableCizu[cicount];
                    parcel.readTypedArray(wddijs.m_cizus, WordDictdescData.ParcelableCizu.CREATOR);
                }
                return wddijs;
            }

            @Override
            public WordDictdescItemJieShi[] newArray(int size) {
                return new WordDictdescItemJieShi[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: the string, then the count and array of m_lijus, then the count and array of
            // m_cizus.
            dest.writeString(m_sshiyi);
            if (m_lijus == null){
                dest.writeInt(0);
            }
            else{
                dest.writeInt(m_lijus.length);
                dest.writeTypedArray(m_lijus, 0);
            }
            if (m_cizus == null){
                dest.writeInt(0);
            }
            else{
                dest.writeInt(m_cizus.length);
                dest.writeTypedArray(m_cizus, 0);
            }
        }
    }

    /**
     * One item of a dictionary, holding pinyin, explanations, and an image url with an optional
     * bitmap that travels in the parcel after everything else.
     */
    public static class WordDictdescItem implements Parcelable {
        public int m_itemId = -1;
        public String m_spinyin = null;
        public WordDictdescItemJieShi[] m_jieshis = null;
        public String m_sdictimageurl = null;
        /**
         * Only parcelled when m_sdictimageurl is non-empty; with a null or empty url, the bitmap
         * is dropped on the way through.
         */
        public Bitmap m_bmpimage = null;

        public static final Creator<WordDictdescItem> CREATOR = new Creator<WordDictdescItem>() {
            @Override
            public WordDictdescItem createFromParcel(Parcel parcel) {
                WordDictdescItem wddi = new WordDictdescItem();
                wddi.m_itemId = parcel.readInt();
                wddi.m_spinyin = parcel.readString();

                // A count of 0 or less leaves m_jieshis null.
                int itemcount = parcel.readInt();
                if (itemcount <= 0){
                    wddi.m_jieshis = null;
                }
                else{
                    wddi.m_jieshis = new WordDictdescData.WordDictdescItemJieShi[itemcount];
                    parcel.readTypedArray(wddi.m_jieshis, WordDictdescData.WordDictdescItemJieShi.CREATOR);
                }

                wddi.m_sdictimageurl = parcel.readString();
                wddi.m_bmpimage = null;
                // A non-empty url plus the presence flag decide whether a bitmap is read next,
                // matching the writer's test.
                if (! TextUtils.isEmpty(wddi.m_sdictimageurl) && parcel.readInt() != 0){
                    //读入图片
                    try{
                        // If reading the bitmap throws, the exception is swallowed and m_bmpimage
                        // stays null.
                        wddi.m_bmpimage = Bitmap.CREATOR.createFromParcel(parcel);
                    }
                    catch (Exception e){
                    }
                }
                return wddi;
            }

            @Override
            public WordDictdescItem[] newArray(int size) {
                return new WordDictdescItem[size];
            }
        };

        //清空函数
        public void clear(){
            // After recycle the field is set to null, so the object no longer refers to a bitmap
            // that cannot be drawn. The explanations are discarded too, while the id, pinyin and
            // url stay.
            if (m_bmpimage != null){
                try{
                    m_bmpimage.recycle();
                }catch (Exception e){
                }
                m_bmpimage = null;
            }
            m_jieshis = null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(m_itemId);
            dest.writeString(m_spinyin);
            if (m_jieshis == null){
                dest.writeInt(0);
            }
            else{
                dest.writeInt(m_jieshis.length);
                dest.writeTypedArray(m_jieshis, 0);
            }
            dest.writeString(m_sdictimageurl);
            // Writer and reader both key the bitmap on a non-empty url and a presence flag, so the
            // two tests must stay in step.
            if (!TextUtils.isEmpty(m_sdictimageurl)){
                // Worked case: with a url set and no bitmap, the writer puts a 0 flag and nothing
                // more, and the reader, seeing the url, reads that 0 and skips the bitmap. With a
                // null url, neither side touches the flag.
                dest.writeInt(m_bmpimage != null ? 1 : 0);
                if (m_bmpimage != null) {
                    m_bmpimage.writeToParcel(dest, 0);
                }
            }
        }
    }

    /**
     * One dictionary's part of the entry: id, pinyin, image url with an optional bitmap, a type
     * string and the items.
     */
    public static class WordOneDictData  implements Parcelable{
        public int m_dictId = -1;
        public String m_spinyin = null;
        public String m_sdictimageurl = null;
        public Bitmap m_bmpimage = null;
        public String m_type = null;
        public WordDictdescItem[] m_items = null;

        public static final Creator<WordOneDictData> CREATOR = new Creator<WordOneDictData>() {
            @Override
            public WordOneDictData createFromParcel(Parcel parcel) {
                WordOneDictData wodd = new WordOneDictData();
                wodd.m_dictId = parcel.readInt();
                wodd.m_spinyin = parcel.readString();
                wodd.m_sdictimageurl = parcel.readString();
                wodd.m_bmpimage = null;
                // The same url and flag test as the writer decides whether a bitmap is read before
                // m_type.
                if (! TextUtils.isEmpty(wodd.m_sdictimageurl) && parcel.readInt() != 0){
                    //读入图片
                    try{
                        wodd.m_bmpimage = Bitmap.CREATOR.createFromParcel(parcel);
                    }
                    catch (Exception e){
                    }
                }
                // m_type follows the optional bitmap here, unlike WordDictdescItem where the
                // bitmap comes last, so the two classes' field orders must not be mixed up.
                wodd.m_type = parcel.readString();

                // A count of 0 or less gives a null m_items.
                int itemcount = parcel.readInt();
                if (itemcount <= 0){
                    wodd.m_items = null;
                }
                else{
                    wodd.m_items = new WordDictdescData.WordDictdescItem[itemcount];
                    parcel.readTypedArray(wodd.m_items, WordDictdescData.WordDictdescItem.CREATOR);
                }
                return wodd;
            }

            @Override
            public WordOneDictData[] newArray(int size) {
                return new WordOneDictData[size];
            }
        };

        //清空函数
        public void clear(){
            // Recycles this dictionary's bitmap and clears each non-null item; the m_items array
            // itself is kept.
            if (m_bmpimage != null){
                try{
                    m_bmpimage.recycle();
                }catch (Exception e){
                }
                m_bmpimage = null;
            }
            if (m_items != null){
                for (WordDictdescItem item : m_items) {
                    if (item != null)
                        item.clear();
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: id, pinyin, url, then the flag and bitmap only when the url is non-empty,
            // then m_type, then the item count and items.
            dest.writeInt(m_dictId);
            dest.writeString(m_spinyin);
            dest.writeString(m_sdictimageurl);
            if (!TextUtils.isEmpty(m_sdictimageurl)){
                dest.writeInt(m_bmpimage != null ? 1 : 0);
                if (m_bmpimage != null) {
                    m_bmpimage.writeToParcel(dest, 0);
                }
            }

            dest.writeString(m_type);
            if (m_items == null){
                dest.writeInt(0);
            }
            else{
                dest.writeInt(m_items.length);
                dest.writeTypedArray(m_items, 0);
            }
        }
    }
}
