/*
 * Carries one item of channel content in a single flat object that can stand for an ad banner, a
 * book list, a book group, a menu entry, a reward, an audio track, an album or a function
 * shortcut, depending on which fields are filled. No field records the kind. toString works it out
 * from the first non-empty marker field, and equals compares field by field only for function
 * items, which it recognises by fcode. The object moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle every field in one fixed order, and
 * CREATOR links that constructor to the Parcel framework.
 */
package com.telvolia.category.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.corelib.net.SuperBean;

import java.util.List;
import java.util.Objects;

/**
 * 按年龄或按频道获取 内容，专辑等实体对象
 */
@SuppressWarnings("all")
public class ChannelContentBean extends SuperBean implements Parcelable {
    /**
     * Written first and read first in the parcel; toString never prints it, and the function
     * branch of equals does not compare it.
     */
    private long pushId; // 推送内容在父级(ChannelBean)中的唯一id

    /**
     * 按频道获取 对应的 广告类型部分
     */
    private String color;               //背景色
    private String bannerNameZh;        // 中文名称
    private String bannerModule;        // 模块
    private String bannerId;            // id
    private String bannerType;          // 类型
    private String imgUri;              // 封面图url
    private String desc;                //描述
    /**
     * This class only stores bannerValue and prints it in the AD form of toString; nothing here
     * gives it a meaning of its own.
     */
    private String bannerValue;
    private String bannerNameEn;        // 英文名称

    /**
     * 按频道获取 对应的 绘本群
     */
    private boolean parentalGate;
    /**
     * A non-empty list makes toString report the bean as BOOK ahead of every other kind. The list
     * is parcelled through Book.CREATOR, so Book has to be Parcelable itself.
     */
    private List<Book> books;

    /**
     * 按频道获取 对应的 绘本群
     */
    private String classId;
    private String titleEn;
    private String titleZh;
    /**
     * An int here, while ChoiceSeriesBean keeps its booksNum as a String.
     */
    private int booksNum;               //绘本数量
    private String subTitle;            //副标题
    private String keywords;            //关键字
    /**
     * A non-empty productCode makes toString use the BOOK_GROUP form. It is tested only after the
     * books list.
     */
    private String productCode;

    private String title;               //绘本群名称
    /**
     * Printed by both the BOOK_GROUP and REWARD forms of toString.
     */
    private String bgId;            // id

    /**
     * 按频道获取 对应的 菜单
     */
    private String showStyle;
    /**
     * A non-empty cgId marks a MENU in toString, but only when neither books nor productCode has
     * already decided the kind.
     */
    private String cgId;            // id
    private String icon;

    /**
     * Separate from imgUri. The REWARD, ALBUM and AD forms print imgUrl, while BOOK_GROUP and
     * AUDIO print imgUri.
     */
    private String imgUrl;
    /**
     * Width and height are kept as strings, not numbers. In the parcel imgWidth comes before
     * imgUrl, the reverse of the declaration order.
     */
    private String imgWidth;
    private String imgHeight;
    private String suitableLayout;

    /**
     * 按频道获取 对应的 奖励
     */
    private String bookName;            // 绘本名称
    private String bookId;              // id

    /**
     * 按频道获取 对应的 绘本音频内容
     */
    private boolean access;
    /**
     * The accessors are isFree() and setFree(boolean), so the getter name matches the field name.
     */
    private boolean isFree;
    private String audioName;            // 音频名称
    private boolean like;
    private long audioId;              // id
    /**
     * Can be null or empty. getPlayTime hides both cases behind "0".
     */
    private String playTime;            // 时长
    private String playUri;

    // 专辑
    private String albumName;           // 专辑名称
    private String albumDesc;           // 专辑描述
    private String albumId;             // 专辑id
    private String audioQty;            // 音频数量

    /**
     * Parcelled as a string list; a null list goes out as null and comes back as null.
     */
    private List<String> albumTags;     // 标签列表

    private int totalQty; // 数量

    /**
     * 按频道获取 对应的 功能
     */
    private String fname;
    private String ficon;
    private String gatewayType;
    private String gatewayValue;
    private String tipGif;
    private String tipText;
    /**
     * A non-empty fcode on the bean passed to equals switches equals to comparing the function
     * fields.
     */
    private String fcode;

    /**
     * Labels the item by testing marker fields in a fixed order: a non-empty books list, then
     * productCode, cgId, bookName, audioName, fname and albumName; the first match wins, and
     * anything that matches none prints as AD. For example, a bean with productCode "P1" and
     * bookName "B" prints as BOOK_GROUP, because productCode is tested before bookName. Reordering
     * the branches changes the label of any bean that fills more than one marker.
     */
    @Override
    public String toString() {
        // books is checked for null before isEmpty, so an unset list falls through to the next
        // test instead of throwing. TextUtils.isEmpty treats null and "" alike in all later tests.
        if (books != null && !books.isEmpty()) {
            return "BOOK{" +
                    ", books=" + books.size() +
                    ", totalQty=" + totalQty +
                    ", classId='" + classId + '\'' +
                    ", titleEn='" + titleEn + '\'' +
                    ", titleZh='" + titleZh + '}';
        } else if (!TextUtils.isEmpty(productCode)) {
            return "BOOK_GROUP{" +
                    ", imgUri='" + imgUri + '\'' +
                    ", totalQty='" + totalQty + '\'' +
                    ", desc='" + desc + '\'' +
                    ", bgId='" + bgId + '\'' +
                    ", booksNum=" + booksNum +
                    ", subTitle='" + subTitle + '\'' +
                    ", keywords='" + keywords + '\'' +
                    ", productCode='" + productCode + '\'' +
                    ", title='" + title + '}';
        } else if (!TextUtils.isEmpty(cgId)) {
            return "MENU{" +
                    ", showStyle='" + showStyle + '\'' +
                    ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", cgId='" + cgId + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        } else if (!TextUtils.isEmpty(bookName)) {
            return "REWARD{" +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", bookName='" + bookName + '\'' +
                    ", bgId='" + bgId + '\'' +
                    ", bookId='" + bookId + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        } else if (!TextUtils.isEmpty(audioName)) {
            // This branch prints the raw playTime field, so a missing value shows as null here,
            // not as the "0" that getPlayTime returns.
            return "AUDIO{" +
                    ", access='" + access + '\'' +
                    ", isFree='" + isFree + '\'' +
                    ", audioName='" + audioName + '\'' +
                    ", imgUri='" + imgUri + '\'' +
                    ", like='" + like + '\'' +
                    ", audioId='" + audioId + '\'' +
                    ", playTime='" + playTime + '\'' +
                    ", playUri='" + playUri + '\'' +
                    ", bookId='" + bookId + '\'' +
                    ", totalQty='" + totalQty + '\'' +
                    '}';
        } else if (!TextUtils.isEmpty(fname)) {
            return "FUNCTION{" +
                    ", fname='" + fname + '\'' +
                    ", ficon='" + ficon + '\'' +
                    ", parentalGate='" + parentalGate + '\'' +
                    ", gatewayType='" + gatewayType + '\'' +
                    ", tipGif='" + tipGif + '\'' +
                    ", tipText='" + tipText + '\'' +
                    ", gatewayValue='" + gatewayValue + '\'' +
                    ", fcode='" + fcode + '\'' +
                    '}';
        } else if (!TextUtils.isEmpty(albumName)) {
            return "ALBUM{" +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", albumName='" + albumName + '\'' +
                    ", albumTags='" + albumTags + '\'' +
                    ", albumDesc='" + albumDesc + '\'' +
                    ", albumId='" + albumId + '\'' +
                    ", audioQty='" + audioQty + '\'' +
                    ", totalQty='" + totalQty + '\'' +
                    '}';
        } else {
            // Reached when no marker field is set, including a fresh bean with nothing filled, so
            // an empty bean reads as an ad.
            return "AD{" +
                    "bannerNameZh='" + bannerNameZh + '\'' +
                    "parentalGate='" + parentalGate + '\'' +
                    ", bannerModule='" + bannerModule + '\'' +
                    ", bannerId='" + bannerId + '\'' +
                    ", bannerType='" + bannerType + '\'' +
                    ", bannerValue='" + bannerValue + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", imgWidth='" + imgWidth + '\'' +
                    ", imgHeight='" + imgHeight + '\'' +
                    ", suitableLayout='" + suitableLayout + '\'' +
                    '}';
        }
    }

    /**
     * When the argument has a non-empty fcode, two beans are compared on parentalGate and the
     * seven function strings only; pushId, names, images and every other group are ignored. Any
     * other argument is decided by SuperBean's equals.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(o instanceof ChannelContentBean))
            return false;

        final ChannelContentBean bean = (ChannelContentBean) o;
        // The test reads the argument's fcode, not this bean's own. With fcode "F1" on the
        // argument, all seven strings and parentalGate must match, and Objects.equals lets a null
        // match a null.
        if (!TextUtils.isEmpty(bean.fcode)) {
            return (this.parentalGate == bean.parentalGate &&
                    Objects.equals(fname, bean.fname) &&
                    Objects.equals(ficon, bean.ficon) &&
                    Objects.equals(gatewayType, bean.gatewayType) &&
                    Objects.equals(gatewayValue, bean.gatewayValue) &&
                    Objects.equals(tipGif, bean.tipGif) &&
                    Objects.equals(tipText, bean.tipText) &&
                    Objects.equals(fcode, bean.fcode));
        } else {
            // Reached when the argument's fcode is null or empty.
            return super.equals(o);
        }
    }

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBannerNameZh() {
        return bannerNameZh;
    }

    public void setBannerNameZh(String bannerNameZh) {
        this.bannerNameZh = bannerNameZh;
    }

    public String getBannerModule() {
        return bannerModule;
    }

    public void setBannerModule(String bannerModule) {
        this.bannerModule = bannerModule;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBannerValue() {
        return bannerValue;
    }

    public void setBannerValue(String bannerValue) {
        this.bannerValue = bannerValue;
    }

    public String getBannerNameEn() {
        return bannerNameEn;
    }

    public void setBannerNameEn(String bannerNameEn) {
        this.bannerNameEn = bannerNameEn;
    }

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public int getBooksNum() {
        return booksNum;
    }

    public void setBooksNum(int booksNum) {
        this.booksNum = booksNum;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgId() {
        return bgId;
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }

    public String getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(String showStyle) {
        this.showStyle = showStyle;
    }

    public String getCgId() {
        return cgId;
    }

    public void setCgId(String cgId) {
        this.cgId = cgId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getSuitableLayout() {
        return suitableLayout;
    }

    public void setSuitableLayout(String suitableLayout) {
        this.suitableLayout = suitableLayout;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean isAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    /**
     * Never returns null: both null and "" become "0", so callers can show or parse the value
     * without a null check, while a stored "125" comes back unchanged.
     */
    public String getPlayTime() {
        if(TextUtils.isEmpty(playTime))
            return "0";
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayUri() {
        return playUri;
    }

    public void setPlayUri(String playUri) {
        this.playUri = playUri;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAudioQty() {
        return audioQty;
    }

    public void setAudioQty(String audioQty) {
        this.audioQty = audioQty;
    }

    public List<String> getAlbumTags() {
        return albumTags;
    }

    public void setAlbumTags(List<String> albumTags) {
        this.albumTags = albumTags;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public boolean isParentalGate() {
        return parentalGate;
    }

    public void setParentalGate(boolean parentalGate) {
        this.parentalGate = parentalGate;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFicon() {
        return ficon;
    }

    public void setFicon(String ficon) {
        this.ficon = ficon;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getGatewayValue() {
        return gatewayValue;
    }

    public void setGatewayValue(String gatewayValue) {
        this.gatewayValue = gatewayValue;
    }

    public String getTipGif() {
        return tipGif;
    }

    public void setTipGif(String tipGif) {
        this.tipGif = tipGif;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    /**
     * Rebuilds a bean by reading each field in exactly the order writeToParcel wrote it. The
     * Parcel carries no field names, so a change in one method must be mirrored in the other, or
     * every later field is read from the wrong position. Outside the package and subclasses,
     * instances come through CREATOR.
     */
    protected ChannelContentBean(Parcel in) {
        pushId = in.readLong();
        bannerNameZh = in.readString();
        bannerModule = in.readString();
        bannerId = in.readString();
        bannerType = in.readString();
        imgUri = in.readString();
        desc = in.readString();
        bannerValue = in.readString();
        bannerNameEn = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        parentalGate = in.readByte() != 0;
        // Pairs with writeTypedList. Book.CREATOR rebuilds each element, and a list written as
        // null comes back as null.
        books = in.createTypedArrayList(Book.CREATOR);
        classId = in.readString();
        titleEn = in.readString();
        titleZh = in.readString();
        booksNum = in.readInt();
        subTitle = in.readString();
        keywords = in.readString();
        productCode = in.readString();
        title = in.readString();
        bgId = in.readString();
        showStyle = in.readString();
        cgId = in.readString();
        icon = in.readString();
        // imgWidth is read before imgUrl, matching the write order rather than the declaration
        // order.
        imgWidth = in.readString();
        imgUrl = in.readString();
        imgHeight = in.readString();
        suitableLayout = in.readString();
        bookName = in.readString();
        bookId = in.readString();
        access = in.readByte() != 0;
        isFree = in.readByte() != 0;
        audioName = in.readString();
        like = in.readByte() != 0;
        audioId = in.readLong();
        playTime = in.readString();
        playUri = in.readString();
        albumName = in.readString();
        albumDesc = in.readString();
        albumId = in.readString();
        audioQty = in.readString();
        // Pairs with writeStringList, so a null tag list round-trips as null.
        albumTags = in.createStringArrayList();
        totalQty = in.readInt();
        // color sits here in the stream, after totalQty, although it is declared first among the
        // banner fields; both methods agree on this position.
        color = in.readString();
        fname = in.readString();
        ficon = in.readString();
        gatewayType = in.readString();
        gatewayValue = in.readString();
        tipGif = in.readString();
        tipText = in.readString();
        fcode = in.readString();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields declared in this class, and none of SuperBean's state, so a parcelled
     * copy carries nothing from the superclass. The flags argument is not consulted; every field
     * is written the same way in every context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pushId);
        dest.writeString(bannerNameZh);
        dest.writeString(bannerModule);
        dest.writeString(bannerId);
        dest.writeString(bannerType);
        dest.writeString(imgUri);
        dest.writeString(desc);
        dest.writeString(bannerValue);
        dest.writeString(bannerNameEn);
        // true goes out as 1 and false as 0, which the constructor's non-zero test turns back into
        // the same value.
        dest.writeByte((byte) (parentalGate ? 1 : 0));
        // The list length goes out first, then each Book writes itself through its own Parcelable
        // code.
        dest.writeTypedList(books);
        dest.writeString(classId);
        dest.writeString(titleEn);
        dest.writeString(titleZh);
        dest.writeInt(booksNum);
        dest.writeString(subTitle);
        dest.writeString(keywords);
        dest.writeString(productCode);
        dest.writeString(title);
        dest.writeString(bgId);
        dest.writeString(showStyle);
        dest.writeString(cgId);
        dest.writeString(icon);
        dest.writeString(imgWidth);
        dest.writeString(imgUrl);
        dest.writeString(imgHeight);
        dest.writeString(suitableLayout);
        dest.writeString(bookName);
        dest.writeString(bookId);
        dest.writeByte((byte) (access ? 1 : 0));
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeString(audioName);
        dest.writeByte((byte) (like ? 1 : 0));
        dest.writeLong(audioId);
        dest.writeString(playTime);
        dest.writeString(playUri);
        dest.writeString(albumName);
        dest.writeString(albumDesc);
        dest.writeString(albumId);
        dest.writeString(audioQty);
        dest.writeStringList(albumTags);
        dest.writeInt(totalQty);
        // Written after totalQty to match the constructor. Moving it next to the banner fields
        // means moving the read as well.
        dest.writeString(color);
        dest.writeString(fname);
        dest.writeString(ficon);
        dest.writeString(gatewayType);
        dest.writeString(gatewayValue);
        dest.writeString(tipGif);
        dest.writeString(tipText);
        dest.writeString(fcode);
    }

    /**
     * Parcel and Bundle look up this static field to recreate the bean. createFromParcel hands off
     * to the protected constructor, so all the field order rules live there.
     */
    @SuppressWarnings("unused")
    public static final Creator<ChannelContentBean> CREATOR = new Creator<ChannelContentBean>() {
        @Override
        public ChannelContentBean createFromParcel(Parcel in) {
            return new ChannelContentBean(in);
        }

        @Override
        public ChannelContentBean[] newArray(int size) {
            return new ChannelContentBean[size];
        }
    };
}
