/*
 * Describes one book for listing, download and reading. It holds the book's identity (bookId,
 * originalId), its names, cover, edition numbers and three JSON strings that list parts placed
 * before, within and after the book. getBeforePartList and getAfterPartList parse their string
 * again on every call into new Parts lists. getAllParts joins those two lists with partList, and
 * setDownloadPartUrl builds partList for a given Books from all three strings. Equality needs both
 * bookId and originalId to match, while hashCode uses bookId alone. As a Parcelable it carries
 * only twelve fields, written and read in one fixed order, and clone is shallow.
 */
package com.telvolia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Books implements Parcelable, Cloneable, Serializable {

	private int flag;
	/** 活动ID */
	private int activityId;
	/** 绘本捆绑信息 */
	private BookSub bookSub;
	/**
	 * Kept apart from bookSub; nothing in this class derives one from the other.
	 */
	private String bookSubJson;
	// 读取的来源
	private String readSource;
	private int zipIndex;
	private String bookPath;
	private int zipCount;
	/**
	 * Defaults to 0 and is only read and written through its getter and setter.
	 */
	private int landscape = 0;
	private int process;
	private boolean showProgress;
	private String showText;
	/**
	 * Defaults to 0, so a Books from the no-arg constructor has a value for writeToParcel to
	 * unbox.
	 */
	private Integer isDownload = 0;
	private long bookId;
	private String originalId;
	private String nameZh;
	private String nameEn;
	private String thumb;
	private String musicUrl;
	/**
	 * JSON array text whose elements carry code, edition and uri keys, in the same shape as
	 * beforeParts and afterParts; setDownloadPartUrl parses it.
	 */
	private String parts;
	private long edition;
	/**
	 * Defaults to the string "0" rather than null; the Parcel constructor overwrites it with the
	 * value that was written.
	 */
	private String createdDate="0";
	private long partsEdition;
	private String afterParts;
	private String beforeParts;
	private int hurdleNo;
	private Long readCount;
	private String[] serArray;
	/**
	 * Only stored, returned and printed by toString; no method here parses it.
	 */
	private JSONArray partArray;
	/**
	 * Filled by setPartList or setDownloadPartUrl; getAllParts appends it after the before and
	 * after parts.
	 */
	private List<Parts> partList;
	/**
	 * Only used through its getter and setter; getAllParts builds its own local list of the same
	 * name and does not touch this field.
	 */
	private List<Parts> downList;
	private boolean isJRFun;
	private String bookCoverUri;
	private boolean showProcess;
	private Long bookOriginalId;
	private String title;
	private String bookName;
	private Long mineUpdateTime;
	// cbk6书籍标示
	private boolean cbk6Book;


	public Books() {
	}

	/**
	 * Reads the twelve values in exactly the order writeToParcel writes them; changing one order
	 * without the other shifts every later value into the wrong field. Fields not in the parcel
	 * keep their declared defaults, for example landscape 0 and bookSub null.
	 */
	private Books(Parcel in) {
		bookId = in.readLong();
		originalId = in.readString();
		nameZh = in.readString();
		nameEn = in.readString();
		thumb = in.readString();
		musicUrl = in.readString();
		parts = in.readString();
		edition = in.readLong();
		partsEdition = in.readLong();
		isDownload = in.readInt();
		createdDate = in.readString();
		readSource = in.readString();
	}

	/**
	 * Fills the fields of a cover-style entry (bookCoverUri, bookName, title, bookOriginalId) plus
	 * parts, partsEdition and isDownload; nameZh, nameEn and thumb stay null.
	 */
	public Books(Long partsEdition, String bookCoverUri, int flag, Long bookOriginalId,
	String parts, String title, Long bookId, Integer isDownload, String bookName) {
		super();
		this.partsEdition = partsEdition;
		this.bookCoverUri = bookCoverUri;
		this.flag = flag;
		this.bookOriginalId = bookOriginalId;
		this.parts = parts;
		this.title = title;
		this.bookId = bookId;
		this.isDownload = isDownload;
		this.bookName = bookName;

	}

	/**
	 * Leaves beforeParts, afterParts and musicUrl null, so getBeforePartList and getAfterPartList
	 * return empty lists for such a book.
	 */
	public Books(Long bookId, String originalId, String nameZh, String nameEn, String thumb,
	String parts, Long edition, Long partsEdition, Integer isDownload) {
		super();
		this.originalId = originalId;
		this.bookId = bookId;
		this.nameZh = nameZh;
		this.nameEn = nameEn;
		this.thumb = thumb;
		this.parts = parts;
		this.edition = edition;
		this.partsEdition = partsEdition;
		this.isDownload = isDownload;

	}

	public Books(Long bookId, String originalId, String nameZh, String nameEn, String thumb,
	String beforeParts, String parts, String afterParts, Long edition, Long partsEdition,
	Integer isDownload, String createdDate, Integer flag, String title, String musicUrl) {
		super();
		this.originalId = originalId;
		this.bookId = bookId;
		this.nameZh = nameZh;
		this.nameEn = nameEn;
		this.thumb = thumb;
		this.beforeParts = beforeParts;
		this.parts = parts;
		this.afterParts = afterParts;
		this.edition = edition;
		this.partsEdition = partsEdition;
		this.isDownload = isDownload;
		this.createdDate = createdDate;
		this.flag = flag;
		this.title = title;
		this.musicUrl = musicUrl;

	}

	/**
	 * Same as the previous constructor but also assigns readSource directly, bypassing the
	 * first-value-wins rule of setReadSource.
	 */
	public Books(Long bookId, String originalId, String nameZh, String nameEn, String thumb,
	String beforeParts, String parts, String afterParts, Long edition, Long partsEdition,
	Integer isDownload, String createdDate, Integer flag, String title, String musicUrl,
	String readSource) {
		super();
		this.originalId = originalId;
		this.bookId = bookId;
		this.nameZh = nameZh;
		this.nameEn = nameEn;
		this.thumb = thumb;
		this.beforeParts = beforeParts;
		this.parts = parts;
		this.afterParts = afterParts;
		this.edition = edition;
		this.partsEdition = partsEdition;
		this.isDownload = isDownload;
		this.createdDate = createdDate;
		this.flag = flag;
		this.title = title;
		this.musicUrl = musicUrl;
		this.readSource = readSource;

	}

	public String getReadSource() {
		return readSource;
	}

	/**
	 * Only takes effect while readSource is null or empty: after setReadSource("a") then
	 * setReadSource("b"), the value stays "a". Constructors assign the field directly and are not
	 * limited this way.
	 */
	public void setReadSource(String readSource) {
		if (TextUtils.isEmpty(this.readSource)) {
			this.readSource = readSource;
		}
	}

	public String getBeforeParts() {
		return beforeParts;
	}

	public void setBeforeParts(String beforeParts) {
		this.beforeParts = beforeParts;
	}

	public String getAfterParts() {
		return afterParts;
	}

	public void setAfterParts(String afterParts) {
		this.afterParts = afterParts;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public BookSub getBookSub() {
		return bookSub;
	}

	public void setBookSub(BookSub bookSub) {
		this.bookSub = bookSub;
	}

	public String getBookSubJson() {
		return bookSubJson;
	}

	public void setBookSubJson(String bookSubJson) {
		this.bookSubJson = bookSubJson;
	}

	/**
	 * Boxes the primitive field, so it never returns null; setBookId unboxes its argument and so
	 * needs a non-null value.
	 */
	public Long getBookId() {
		return bookId;
	}

	public void setBookId(Long bookId) {
		this.bookId = bookId;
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

	public Long getPartsEdition() {
		return partsEdition;
	}

	public void setPartsEdition(Long partsEdition) {
		this.partsEdition = partsEdition;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getParts() {
		return parts;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}

	public Long getEdition() {
		return edition;
	}

	public void setEdition(Long edition) {
		this.edition = edition;
	}

	public String getOriginalId() {
		return originalId;
	}

	public void setOriginalId(String originalId) {
		this.originalId = originalId;
	}

	public JSONArray getPartArray() {
		return partArray;
	}

	public void setPartArray(JSONArray partArray) {
		this.partArray = partArray;
	}

	public List<Parts> getPartList() {
		return partList;
	}

	/**
	 * 获得所有部件
	 *
	 * @return
	 */
	public List<Parts> getAllParts() {
		// Builds a new list on every call in the order before parts, after parts, then partList.
		// The parsing methods never return null and partList is added only when set, so the result
		// is at least an empty list.
		List<Parts> downList = new ArrayList<>();

		List<Parts> beforeList = getBeforePartList();
		List<Parts> afterPartList = getAfterPartList();

		DebugLog.d("beforeList:" + beforeList.toString());
		DebugLog.d("afterPartList:" + afterPartList.toString());
		downList.addAll(beforeList);
		downList.addAll(afterPartList);
		if (partList != null) {
			downList.addAll(partList);
		}
		DebugLog.d("downList:" + downList);
		return downList;
	}

	/**
	 * 获取之前的部件
	 *
	 * @return
	 */
	public List<Parts> getBeforePartList() {
		DebugLog.d("downloadPart", "beforeParts:" + beforeParts);
		// TextUtils.isEmpty sends both null and "" to this branch.
		if (TextUtils.isEmpty(beforeParts)) {
			return new ArrayList<>();
		} else {
			try {
				List<Parts> beforeList = new ArrayList<>();
				JSONArray array = new JSONArray(beforeParts);
				// The seed itself is never added. Each pass first replaces it with a clone of the
				// previous entry, then overwrites code, edition and uri, and the list receives the
				// clone made on that pass.
				Parts parts = new Parts();
				for (int i = 0; i < array.length(); i++) {
					parts = (Parts) parts.clone();
					// An element that is not a JSON object makes this cast throw, and the catch
					// below then returns an empty result.
					JSONObject object = (JSONObject) array.opt(i);
					parts.setCode(object.optString("code"));
					parts.setEdition(object.optLong("edition"));
					parts.setUri(object.optString("uri"));
					beforeList.add(parts);

				}
				return beforeList;
			} catch (Exception e) {
				e.printStackTrace();
				return new ArrayList<>();
			}
		}

	}

	/**
	 * 获取之后的部件
	 *
	 * @return
	 */
	public List<Parts> getAfterPartList() {
		// Mirrors getBeforePartList step for step, reading afterParts instead, with the same
		// all-or-nothing result on a bad element.
		DebugLog.d("downloadPart", "afterParts:" + afterParts);
		if (TextUtils.isEmpty(afterParts)) {
			return new ArrayList<>();
		} else {
			try {
				List<Parts> afterList = new ArrayList<>();
				JSONArray array = new JSONArray(afterParts);
				Parts parts = new Parts();
				for (int i = 0; i < array.length(); i++) {
					parts = (Parts) parts.clone();
					JSONObject object = (JSONObject) array.opt(i);
					parts.setCode(object.optString("code"));
					parts.setEdition(object.optLong("edition"));
					parts.setUri(object.optString("uri"));
					afterList.add(parts);

				}
				return afterList;
			} catch (Exception e) {
				e.printStackTrace();
				return new ArrayList<>();
			}
		}
	}

	public void setPartList(List<Parts> partList) {
		this.partList = partList;
	}

	public List<Parts> getDownList() {
		return downList;
	}

	public void setDownList(List<Parts> downList) {
		this.downList = downList;
	}

	public String[] getSerArray() {
		return serArray;
	}

	public void setSerArray(String[] serArray) {
		this.serArray = serArray;
	}

	public String getBookPath() {
		return bookPath;
	}

	public void setBookPath(String bookPath) {
		this.bookPath = bookPath;
	}

	public int getZipIndex() {
		return zipIndex;
	}

	public void setZipIndex(int zipIndex) {
		this.zipIndex = zipIndex;
	}

	public int getZipCount() {
		return zipCount;
	}

	public void setZipCount(int zipCount) {
		this.zipCount = zipCount;
	}

	public int getLandscape() {
		return landscape;
	}

	public void setLandscape(int landscape) {
		this.landscape = landscape;
	}

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		this.process = process;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	public Integer getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(Integer isDownload) {
		this.isDownload = isDownload;
	}

	public Long getReadCount() {
		return readCount;
	}

	public void setReadCount(Long readCount) {
		this.readCount = readCount;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public int getHurdleNo() {
		return hurdleNo;
	}

	public void setHurdleNo(int hurdleNo) {
		this.hurdleNo = hurdleNo;
	}

	public boolean isJRFun() {
		return isJRFun;
	}

	public void setIsJRFun(boolean isJRFun) {
		this.isJRFun = isJRFun;
	}

	public String getBookCoverUri() {
		return bookCoverUri;
	}

	public void setBookCoverUri(String bookCoverUri) {
		this.bookCoverUri = bookCoverUri;
	}

	public boolean isShowProcess() {
		return showProcess;
	}

	public void setShowProcess(boolean showProcess) {
		this.showProcess = showProcess;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getBookOriginalId() {
		return bookOriginalId;
	}

	public void setBookOriginalId(Long bookOriginalId) {
		this.bookOriginalId = bookOriginalId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public Long getMineUpdateTime() {
		return mineUpdateTime;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public void setMineUpdateTime(Long mineUpdateTime) {
		this.mineUpdateTime = mineUpdateTime;
	}

	/**
	 * Shallow copy: partList, downList, partArray, serArray and bookSub are shared with the
	 * original.
	 */
	@Override
	public Object clone() {
		try {
			return (Books) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors, which fits because only numbers and
		// strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in the same order as Books(Parcel). isDownload is unboxed for writeInt, so it
		// needs a non-null value here.
		dest.writeLong(bookId);
		dest.writeString(originalId);
		dest.writeString(nameZh);
		dest.writeString(nameEn);
		dest.writeString(thumb);
		dest.writeString(musicUrl);
		dest.writeString(parts);
		dest.writeLong(edition);
		dest.writeLong(partsEdition);
		dest.writeInt(isDownload);
		dest.writeString(createdDate);
		dest.writeString(readSource);
	}

	/**
	 * Android rebuilds Books from a Parcel through this static field; it is the only caller of the
	 * private Parcel constructor.
	 */
	public static final Creator<Books> CREATOR = new Creator<Books>() {
		public Books createFromParcel(Parcel in) {
			return new Books(in);
		}

		public Books[] newArray(int size) {
			return new Books[size];
		}
	};

	public boolean getCbk6Book() {
		return cbk6Book;
	}

	public void setCbk6Book(boolean cbk6Book) {
		this.cbk6Book = cbk6Book;

	}

	/**
	 * Works on item, not on this: it parses item's beforeParts, parts and afterParts in that order
	 * into one new list and replaces item's partList with it. With two before parts, three parts
	 * and empty afterParts, partList ends with five entries, the before ones first. Empty strings
	 * are skipped.
	 */
	public void setDownloadPartUrl(Books item) {
		// The same seed goes to every setList call; reassigning the parameter inside setList does
		// not reach this variable, so each array's clone chain starts from this instance.
		Parts parts = new Parts();
		List<Parts> partsList = new ArrayList<>();
		if (!TextUtils.isEmpty(item.getBeforeParts())) {
			setList(item.getBeforeParts(), partsList, parts);
		}
		if (!TextUtils.isEmpty(item.getParts())) {
			setList(item.getParts(), partsList, parts);
		}
		if (!TextUtils.isEmpty(item.getAfterParts())) {
			setList(item.getAfterParts(), partsList, parts);
		}
		item.setPartList(partsList);
	}

	/**
	 * Appends to partsList in place. Only JSONException is caught, and that comes from building
	 * the JSONArray, so an unparsable string adds nothing while the other strings still
	 * contribute.
	 */
	private void setList(String jsonString, List<Parts> partsList, Parts parts) {
		try {
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				parts = (Parts) parts.clone();
				JSONObject object = (JSONObject) array.opt(i);
				parts.setCode(object.optString("code"));
				parts.setEdition(object.optLong("edition"));
				parts.setUri(object.optString("uri"));
				partsList.add(parts);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int hashCode() {
		// Narrowing keeps only the low 32 bits of bookId, so 4294967297 hashes to 1, like bookId
		// 1. Equal books always share bookId, so they always share this hash.
		return (int) bookId;
	}

	@Override
	public boolean equals(Object obj) {

		// TextUtils.equals treats two null originalIds as equal, so two books with the same bookId
		// and no originalId compare equal.
		return (obj instanceof Books) && (this.bookId == ((Books) obj).bookId) && TextUtils
		.equals(this.originalId, ((Books) obj).originalId);
	}

	@Override
	public String toString() {
		// Prints the raw parts JSON strings and bookSub, whose own toString includes its full
		// jsonStr.
		return "Books{" + "bookId=" + bookId + ", nameZh='" + nameZh + '\'' + ", nameEn='" + nameEn + '\'' + ", partsEdition=" + partsEdition + ", thumb='" + thumb + '\'' + ", partArray=" + partArray + ", parts='" + parts + '\'' + ", beforeParts='" + beforeParts + '\'' + ", afterParts='" + afterParts + '\'' + ", edition=" + edition + ", originalId='" + originalId + '\'' + ", isDownload=" + isDownload + ", readSource=" + readSource + ", bookSub=" + bookSub + ", cbk6Book=" + cbk6Book + '}';
	}

}
