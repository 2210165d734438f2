/*
 * Holds the result of an English word lookup as a Parcelable tree: the outer object carries ids,
 * the clicked and base word and phrase data above an array of EnWordDictData, each of which holds
 * EnWordCiXingData, then EnWordJieshiData, then EnParcelableCizu pairs. Every level writes its
 * scalar fields first and then its child array behind a count, and its CREATOR reads them back in
 * the same order, so both sides must change together. clear() walks the same tree top-down.
 */
package com.telvolia.bookreader.worddict;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ids start at -1 and references at null until a caller or createFromParcel fills them.
 */
public class EnWordDictDescData implements Parcelable {

	public int m_iviewId = -1;


	public long mOriginalId = -1;

	public int mBookId = -1;

	public String mClickWord = null;

	public String mBaseWord = null;

	public String mPhrases = null; // 相关短语

	public int mPhraseIndex = -1; // 相关短语

	public String[] m_ssduyin = null; //发音

	public EnWordDictData[] mDicts = null;

	public String countryCode;

	public String descJson;

	public EnWordDictDescData() {
	}

	/**
	 * Calls clear on each non-null entry of mDicts, which passes the call down to the lower
	 * levels; a null array or null slots are skipped, and the arrays themselves stay in place.
	 */
	public void clear() {
		if (mDicts != null) {
			for (EnWordDictData mDict : mDicts) {
				if (mDict != null)
					mDict.clear();
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel has no field names, so this order must match createFromParcel read for read;
		// swapping two writes shifts every later value.
		dest.writeInt(m_iviewId);
		dest.writeLong(mOriginalId);
		dest.writeInt(mBookId);
		dest.writeString(mClickWord);
		dest.writeString(mBaseWord);
		dest.writeString(mPhrases);
		dest.writeInt(mPhraseIndex);
		// A null array is sent as a lone 0; otherwise the count is written here and
		// writeTypedArray writes it again, so three dicts go out as 3, 3, then each entry behind a
		// 1 flag, or a 0 flag for a null slot.
		if (mDicts == null)
			dest.writeInt(0);
		else {
			dest.writeInt(mDicts.length);
			dest.writeTypedArray(mDicts, 0);
		}
	}

	public static final Creator<EnWordDictDescData> CREATOR = new Creator<EnWordDictDescData>() {
		@Override
		public EnWordDictDescData[] newArray(int size) {
			return new EnWordDictDescData[size];
		}

		@Override
		public EnWordDictDescData createFromParcel(Parcel source) {
			EnWordDictDescData ret = new EnWordDictDescData();
			ret.m_iviewId = source.readInt();
			ret.mOriginalId = source.readLong();
			ret.mBookId = source.readInt();
			ret.mClickWord = source.readString();
			ret.mBaseWord = source.readString();
			ret.mPhrases = source.readString();
			ret.mPhraseIndex = source.readInt();
			// len decides whether to allocate; readTypedArray then reads its own count and throws
			// if it differs from len. An empty array on the writing side also sends 0, so it comes
			// back here as null, not as an empty array.
			int len = source.readInt();
			if (len <= 0)
				ret.mDicts = null;
			else {
				ret.mDicts = new EnWordDictData[len];
				source.readTypedArray(ret.mDicts, EnWordDictData.CREATOR);
			}
			return ret;
		}
	};

	/**
	 * One dictionary entry; parcels mDictId and three strings, then mCiXings with the same
	 * count-then-typed-array scheme as the outer class.
	 */
	public static class EnWordDictData implements Parcelable {
		public int mDictId = -1;
		public String mDictName;
		public String mDictType;
		public String mYinBiao;
		public EnWordCiXingData[] mCiXings = null;

		public EnWordDictData() {
		}

		public void clear() {
			if (mCiXings != null) {
				for (EnWordCiXingData mCiXing : mCiXings) {
					if (mCiXing != null)
						mCiXing.clear();
				}
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mDictId);
			dest.writeString(mDictName);
			dest.writeString(mDictType);
			dest.writeString(mYinBiao);
			if (mCiXings == null)
				dest.writeInt(0);
			else {
				dest.writeInt(mCiXings.length);
				dest.writeTypedArray(mCiXings, 0);
			}
		}

		public static final Creator<EnWordDictData> CREATOR = new Creator<EnWordDictData>() {
			@Override
			public EnWordDictData[] newArray(int size) {
				return new EnWordDictData[size];
			}

			@Override
			public EnWordDictData createFromParcel(Parcel source) {
				EnWordDictData ret = new EnWordDictData();
				ret.mDictId = source.readInt();
				ret.mDictName = source.readString();
				ret.mDictType = source.readString();
				ret.mYinBiao = source.readString();
				// Same rule as the outer reader: a count of 0 or less leaves mCiXings null.
				int len = source.readInt();
				if (len <= 0)
					ret.mCiXings = null;
				else {
					ret.mCiXings = new EnWordCiXingData[len];
					source.readTypedArray(ret.mCiXings, EnWordCiXingData.CREATOR);
				}
				return ret;
			}
		};
	}

	/**
	 * Middle level of the tree: an id, two strings and the mJieShis array, parcelled in that
	 * order.
	 */
	public static class EnWordCiXingData implements Parcelable {
		public int mCiXingId = -1;
		public String mCXdecs;
		public String mFuShu;
		public EnWordJieshiData[] mJieShis = null;

		public EnWordCiXingData() {
		}

		public void clear() {
			if (mJieShis != null) {
				for (EnWordJieshiData mJieShi : mJieShis) {
					if (mJieShi != null)
						mJieShi.clear();
				}
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mCiXingId);
			dest.writeString(mCXdecs);
			dest.writeString(mFuShu);
			if (mJieShis == null)
				dest.writeInt(0);
			else {
				dest.writeInt(mJieShis.length);
				dest.writeTypedArray(mJieShis, 0);
			}
		}

		public static final Creator<EnWordCiXingData> CREATOR = new Creator<EnWordCiXingData>() {
			@Override
			public EnWordCiXingData[] newArray(int size) {
				return new EnWordCiXingData[size];
			}

			@Override
			public EnWordCiXingData createFromParcel(Parcel source) {
				EnWordCiXingData ret = new EnWordCiXingData();
				ret.mCiXingId = source.readInt();
				ret.mCXdecs = source.readString();
				ret.mFuShu = source.readString();
				int len = source.readInt();
				if (len <= 0)
					ret.mJieShis = null;
				else {
					ret.mJieShis = new EnWordJieshiData[len];
					source.readTypedArray(ret.mJieShis,
							EnWordJieshiData.CREATOR);
				}
				return ret;
			}
		};
	}

	/**
	 * Holds one string and its EnParcelableCizu pairs; its clear has an empty body, so the cascade
	 * started by the outer clear stops at this level.
	 */
	public static class EnWordJieshiData implements Parcelable {
		public String mShiYi = null;
		public EnParcelableCizu[] mLiJus = null;

		public EnWordJieshiData() {
		}

		public void clear() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mShiYi);
			if (mLiJus == null)
				dest.writeInt(0);
			else {
				dest.writeInt(mLiJus.length);
				dest.writeTypedArray(mLiJus, 0);
			}
		}

		public static final Creator<EnWordJieshiData> CREATOR = new Creator<EnWordJieshiData>() {
			@Override
			public EnWordJieshiData[] newArray(int size) {
				return new EnWordJieshiData[size];
			}

			@Override
			public EnWordJieshiData createFromParcel(Parcel source) {
				EnWordJieshiData ret = new EnWordJieshiData();
				ret.mShiYi = source.readString();
				int len = source.readInt();
				if (len <= 0)
					ret.mLiJus = null;
				else {
					ret.mLiJus = new EnParcelableCizu[len];
					source.readTypedArray(ret.mLiJus, EnParcelableCizu.CREATOR);
				}
				return ret;
			}
		};
	}

	/**
	 * Bottom level with two strings and no child array; a null string is carried through
	 * writeString and readString and comes back null.
	 */
	public static class EnParcelableCizu implements Parcelable {
		public String mLiJu;
		public String mLiJuJieShi;

		public EnParcelableCizu() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mLiJu);
			dest.writeString(mLiJuJieShi);
		}

		public static final Creator<EnParcelableCizu> CREATOR = new Creator<EnParcelableCizu>() {
			@Override
			public EnParcelableCizu[] newArray(int size) {
				return new EnParcelableCizu[size];
			}

			@Override
			public EnParcelableCizu createFromParcel(Parcel source) {
				EnParcelableCizu ret = new EnParcelableCizu();
				ret.mLiJu = source.readString();
				ret.mLiJuJieShi = source.readString();
				return ret;
			}
		};
	}
}
