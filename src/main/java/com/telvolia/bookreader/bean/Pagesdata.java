/*
 * Loads a picture book's metadata and turns each page's JSON description into cached PageData
 * objects for the reader. parseBookData must run first: it stores the book data and the book-wide
 * settings (page size, zoom limit, orientation, button colour, bookmark flag). When the folder
 * holds an ASR file or the book is an access-test book, it also loads the follow-read data. Until
 * then, the page methods return defaults or do nothing. getPageData runs parsePageData on an IO
 * thread, which caches pages by index under a class-wide lock, and delivers the result on the
 * Android main thread. parsePageJsonByIndex reads one page file and passes it to helper parsers
 * that fill the same PageData. The guide-word flags are shared across pages and are set at most
 * once.
 */
package com.telvolia.bookreader.bean;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telvolia.api.interf.Callback;
import com.telvolia.bean.Record;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.bookreader.sreadadv.SreadAdvData;
import com.telvolia.bookreader.sreadadv.SreadAdvUnitAreaData;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.CBK6TempFileManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.db.RecordDB;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.service.BookDataEncryptService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the book-level settings read from the book data and a per-index cache of parsed pages. One
 * instance serves one book folder, one user and one book id.
 */
public class Pagesdata implements Serializable {

    /**
     * The JSON key of the "region" object. The hot-region, sread-ad, sread-audio and sentence
     * parsers all read from it, and each returns early when a page lacks it.
     */
    private final String PARSE_JASONREGION = "region";
    /**
     * Compared case-insensitively with "pep" while parsing images. For any other value, the user's
     * stored recording is attached to the page. A null value would throw there.
     */
    public String source;
    private final String bookFolder;
    /**
     * Set in parseBookData from whether the book folder holds an ASR file. Follow-read parsing and
     * page reuse are gated on this flag together with hasFollowReadJson and mAsrRead.
     */
    private boolean hasAsrEngine;
    /**
     * True when the parsed book data carries an eva_txt value.
     */
    public boolean exitsEva = false;
    // 缺省(row format)页面中的宽度。
    private int m_ipagedefwidth = 0;
    // 缺省(row format)页面中的高度。
    private int m_ipagedefheight = 0;
    // 缺省(row format)页面书本内正文开始页。
    // 书本内容第一页为0开始,
    // 为-1时无效.
    private int m_ibegininnerpage = -1;

    // 按钮颜色
    private int m_kokColor = -65536;
    /**
     * Set only when the book-level kok_cl is "###". Each parsed page then has its kok disabled, on
     * top of any page-level "###".
     */
    private boolean disableKok = false;
    // 是否是横屏绘本
    private boolean m_isLandScapeBook = false;
    // 书签是否关闭
    private boolean m_bookmarkcloesed = false;
    /**
     * Written only inside parsePageData's lock on Pagesdata.class. That lock is class-wide, so
     * parses of different books also wait on each other.
     */
    private final SparseArray<PageData> pageDataArray;//页面数据数组

    /**
     * Null until the parseBookData callback delivers a non-null result. Most public getters check
     * it and fall back to 0, -1, "" or false.
     */
    private BookData mBookData;
    /**
     * Follow-read data whose getAsrJson is a JSON object keyed by page name. It is assigned only
     * when AsrRead.parseAsrData returns non-null data.
     */
    private AsrRead mAsrRead;


    public String originalId;

    /**
     * Used only when parsing a text page whose source is not "pep", to look up the user's
     * recording for that page.
     */
    private RecordDB recordDB;
    private final long userId;
    private final long bookId;

    /**
     * Resolves the book folder from originalId once. Every relative path in the page JSON is later
     * joined to this folder.
     */
    public Pagesdata(Context context, String originalId, long userId, long bookId, String source) {
        this.originalId = originalId;
        pageDataArray = new SparseArray<>();
        bookFolder = FileUtil.getBookZipsDownloadedFolder(originalId);
        // Opens the record database with the given context. Image parsing of non-"pep" books
        // depends on it.
        if (recordDB == null) {
            recordDB = new RecordDB(context);
        }
        this.userId = userId;
        this.bookId = bookId;
        this.source = source;
    }
    /**
     * Stays 2 until parseBookData runs, and is never set below 2. Each parsed page copies it.
     */
    private int maxScale = 2;
    public int getMaxScale() {
        return maxScale;
    }

    /**
     * Returns a fresh empty BookData before parsing completes, so callers always get a non-null
     * object. Changes made to that empty object are not kept.
     */
    public BookData getBookData() {
        return mBookData == null ? new BookData() : mBookData;
    }

    /**
     * The callback fires only when BookData.parseBookData yields non-null data. A failed parse
     * leaves the callback uncalled and all settings at their defaults. The ASR lookup below is
     * started right after the book-data call returns.
     */
    public void parseBookData(Callback<BookData> callBack) {
        /*
          解析书本数据
         */
        BookData.parseBookData(bookFolder, originalId, mBookData -> {
            // The lambda parameter shadows the field of the same name, so this line is what
            // actually stores the result.
            this.mBookData = mBookData;
            if (this.mBookData != null) {
                m_ipagedefwidth = this.mBookData.getW();
                m_ipagedefheight = this.mBookData.getH();
                //书籍按钮图片最大缩放显示比例
                maxScale = Math.max(this.mBookData.getMax_scale(), 2);
                // A screen value of 2 marks a landscape book; any other value means portrait.
                m_isLandScapeBook = this.mBookData.getScreen() == 2 ? true : false;
                exitsEva = this.mBookData.getEva_txt() != null;
                String kok_cl = this.mBookData.getKok_cl();
                // A book_mark value of -1 closes bookmarks; any other value leaves them open.
                m_bookmarkcloesed = this.mBookData.getBook_mark() == -1 ? true : false;

                // "###" is a marker, not a colour. It disables the kok animation, and the
                // parseColor call below then falls back to red.
                if("###".equalsIgnoreCase(kok_cl)){
                    disableKok = true;
                }

                // Any parse failure, including a null, "###" or malformed colour, falls back to
                // Color.RED. Color.RED has the same value as the field's initial -65536
                // (0xFFFF0000).
                try {
                    m_kokColor = Color.parseColor(kok_cl);
                } catch (Exception e) {
                    // 用户没有设置颜色或者设置了错误值就用红色缺省值
                    m_kokColor = Color.RED;
                }

                // The caller hears about success only after every book-level field above has been
                // updated.
                if (null != callBack) {
                    callBack.onSuccess(mBookData);
                }
            }

        });

        // Exceptions from the ASR check or the ASR parse are only logged. A failure leaves
        // hasAsrEngine or mAsrRead at their previous values.
        try {
            hasAsrEngine = BookDataUtils.isHasAsrFile(bookFolder);
            // Access-test books load ASR data even without an ASR file. However, page parsing
            // still requires hasAsrEngine, so such books get no follow-read units per page.
            if (hasAsrEngine || AccessTestManager.getInstance().isAccessTestBook(originalId)) {//解析评测的引擎JSON
                AsrRead.parseAsrData(bookFolder, originalId, data -> {
                    if (data != null) {
                        // Follow-read units are parsed per page only when the ASR data source is
                        // exactly "json".
                        hasFollowReadJson = TextUtils.equals("json", data.getData_src());
                        mAsrRead = data;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Guide-word state shared by every page of this instance. showGuideWord, once set, is never
     * reset, not even by clear(). showGuideWordIndex then names the single page that shows the
     * guide.
     */
    private boolean hasFollowReadJson = false;
    private boolean showGuideWord = false;
    private int showGuideWordIndex = 0;
    /**
     * Builds the page's follow-read units from the ASR JSON entry whose key is the page name. The
     * ASR JSON string is re-parsed on every call. A page with no entry, or an empty array, leaves
     * the page's follow-read list untouched.
     */
    private void parseFollowReadData(PageData pageData, String pageName) {
        DebugLog.d("FollowReadActivity parseFollowReadData   pageName:" + pageName);
        // All three conditions must hold. This matches the checks in parsePageData that decide
        // whether a cached page may be reused.
        if (!hasAsrEngine || !hasFollowReadJson || mAsrRead == null) {
            return;
        }


        try {
            // Any JSON error, such as a non-object array element, aborts the whole page's list.
            // Units gathered so far are discarded and only a stack trace is logged.
            JSONObject json = new JSONObject(mAsrRead.getAsrJson());
            if (json.has(pageName)) {
                JSONArray array = json.optJSONArray(pageName);
                if (array != null && array.length() > 0) {
                    ArrayList<FollowReadUnit> units = new ArrayList<>();
                    for (int i = 0, length = array.length(); i < length; i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        FollowReadUnit unit = new FollowReadUnit();

                        // An entry without an mp3 path is skipped entirely.
                        unit.sourcepath = jsonObject.optString("mp3");//音频路径
                        if(TextUtils.isEmpty(unit.sourcepath)){
                            continue;
                        }
                        // The folder is joined with no separator inserted, unlike the page JSON
                        // paths, which add File.separator.
                        unit.sourcepath = bookFolder + unit.sourcepath;
                        // optString returns "" when lang is absent. Such entries take the non-"cn"
                        // branch and are treated as English.
                        String lang = jsonObject.optString("lang");

                        String cutTextShow = jsonObject.optString("cut_text_show");//显示的句子
                        if(TextUtils.isEmpty(cutTextShow)){
                            continue;
                        }

                        // Removes the "|" word-cut markers from the display text. For example,
                        // "我|爱|书" becomes "我爱书".
                        unit.textforshow = cutTextShow.replace("|","");

                        // "||" must be replaced before "|", or a double marker would turn into two
                        // separators. In the Chinese branch, "a||b|c" becomes "a,b,c".
                        if(lang.equals("cn")){
                            unit.textforasr = jsonObject.optString("cut_text_cn").replace("||",",");//解析对应评测的句子
                            unit.textforasr = unit.textforasr.replace("|",",");
                        }else{
                            // In the English branch, "||" marks a word break and a single "|"
                            // splits inside a word. For example, "Good||morn|ing" becomes "Good
                            // morning".
                            unit.textforasr = jsonObject.optString("cut_text_en").replace("||"," ");//解析对应评测的句子
                            unit.textforasr = unit.textforasr.replace("|","");
                            unit.beEnlishSentence = true;
                        }

                        // An entry whose evaluation text ends up empty is dropped, even when its
                        // audio and display text are present.
                        if(TextUtils.isEmpty(unit.textforasr)){
                            continue;
                        }

                        units.add(unit);
                    }

                    DebugLog.d("FollowReadActivity parseFollowReadData   pageName:" + pageName + ",size:" + units.size());

                    // Called whenever the page's array is non-empty, so it can receive an empty
                    // list if every entry was skipped.
                    pageData.updateFollowReadData(units);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops every cached page and the cached first-text-page index. Book settings, ASR data and
     * the guide-word flags stay as they are.
     */
    public void clear() {
        pageDataArray.clear();
        m_ibegininnerpage = -1;
    }

    /**
     * Counts every entry in the book's page list, including non-text pages.
     */
    public int getBookTotalPagesCount() {
        if (null != mBookData) {
            return mBookData.getPages().size();
        }
        return 0;
    }

    /**
     * The index must lie within the page list once book data exists. Before that, the method
     * returns 0.
     */
    public int getPageType(int nPageIndex) {
        if (null != mBookData) {
            return mBookData.getPages().get(nPageIndex).getType();
        }
        return 0;
    }


    /**
     * 获取书本的一个页面的数据的完整过程，此过程需要异步.
     *
     * @param pageindex   页面在书本页面列表中的位置,0开始.
     * @param callback    页面数据回调
     */
    public void getPageData(int pageindex, Callback<PageData> callback) {
        // Without book data the callback is never invoked, not even with null.
        if (null != mBookData) {
            List<BookPageInfo> pages = mBookData.getPages();
            DebugLog.d("pageIndex:" + pageindex + ",size:" + pages.size());
            // An index past the end, or a null entry, reports null synchronously on the calling
            // thread. A negative index is not checked here.
            if (pageindex >= pages.size() || pages.get(pageindex) == null) {
                callback.onSuccess(null);
                return;
            }

            String pageName = pages.get(pageindex).getName();

            DebugLog.d("pageName:" + pageName);

            // Entries named empty or "null" are function entries, not pages. They are answered
            // with null right away.
            if(TextUtils.isEmpty(pageName) || TextUtils.equals("null",pageName)){
                callback.onSuccess(null);
                return;
            }

            // Parsing runs on the IO scheduler because it reads and decrypts files and queries the
            // record database. The result is delivered on the main thread, where callers touch
            // views.
            Observable.create((ObservableEmitter<PageData> emitter) -> {
                PageData pageData = parsePageData(pageindex);
                emitter.onNext(pageData);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PageData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PageData pageData) {
                            if (callback != null) {
                                callback.onSuccess(pageData);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Returns the cached page when it can be reused. Otherwise it creates a PageData, caches it,
     * and fills it from the page JSON. Any exception, including an index the page list does not
     * hold, is logged and the method returns whatever page it had by then, possibly null.
     */
    private PageData parsePageData(int pageindex) {
        PageData backPageData = null;
        PageData pageData = null;
        String pageName = "";
        try {
            // The lock is released before the reuse checks. Another thread may replace the entry
            // in between, which is why the lookup is repeated under the lock below.
            synchronized (Pagesdata.class) {
                pageData = pageDataArray.get(pageindex);
            }
            pageName = mBookData.getPages().get(pageindex).getName();

            // Fast path that holds the lock only for the lookup. A cached, downloaded page is reused as is, unless
            // follow-read applies and its follow-read list is still empty. In that case the page
            // is parsed again so units that became available later get attached.
            if (pageData != null && pageData.downloaded) {
                // When follow-read cannot apply, any cached downloaded page is final.
                if(!hasAsrEngine || !hasFollowReadJson || mAsrRead == null){
                    return pageData;
                }else{
                    ArrayList<FollowReadUnit> list = pageData.getFollowreadlist();

                    if(list == null || list.size() <= 0){

                    }else {
                        return pageData;
                    }

                }
            }

            // Holding the lock across the check, creation and parse means two threads asking for
            // the same index never parse it twice. The second thread sees the first thread's
            // finished entry.
            synchronized (Pagesdata.class) {
                backPageData = pageDataArray.get(pageindex);
                if (backPageData != null && backPageData.downloaded) {
                    if(!hasAsrEngine || !hasFollowReadJson || mAsrRead == null){
                        return backPageData;
                    }else{
                        ArrayList<FollowReadUnit> list = backPageData.getFollowreadlist();

                        if(list == null || list.size() <= 0){

                        }else {
                            return backPageData;
                        }

                    }
                }


                // A failed or non-reusable entry is replaced here rather than patched, so a
                // re-parse starts from a fresh object.
                backPageData = new PageData(false);

                // The page is cached before its JSON is parsed. A failed parse therefore stays in
                // the cache with downloaded false, and the next request parses it again.
                pageDataArray.put(pageindex, backPageData);

                // downloaded is false only when the page name is invalid, the file could not be
                // read, or image parsing failed. Later errors still count as downloaded.
                backPageData.downloaded = parsePageJsonByIndex(backPageData, pageName, pageindex);
            }
            // Reached only after a parse, so the caller gets the new entry even when its parse
            // failed.
            pageData = backPageData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageData;
    }

    /**
     * get begin text page index.
     */
    public int getBeginContentPageIndex() {//获取内页的正文的开始页面顺序
        // Only a positive cached value short-circuits. If the first text page is at index 0, the
        // scan below runs again on every call and still returns 0.
        if (m_ibegininnerpage > 0) {
            return m_ibegininnerpage;
        }

        // Returns -1 when there is no book data or no page matches.
        if (null != mBookData) {
            List<BookPageInfo> mPages = mBookData.getPages();
            for (int i = 0; i < mPages.size(); i++) {
                BookPageInfo info = mPages.get(i);
                // The first page with type 1 and index 1 is taken as the start of the text. For
                // example, pages of types [0, 0, 1, 1] with indexes [0, 0, 1, 2] give 2.
                if (1 == info.getType() && 1 == info.getIndex()) {
                    m_ibegininnerpage = i;
                    return m_ibegininnerpage;
                }
            }
        }
        return m_ibegininnerpage;
    }

    /**
     * 获取某页对应的 编号.
     *
     * @param pageindex   开始为0
     * @return  -1 is not text page; otherwise the text page number;
     */
    public int getTextPageIndex(int pageindex) {
        // The index must lie within the page list. Non-text pages, and calls made before the book
        // data exists, return -1.
        if (null != mBookData) {
            BookPageInfo info = mBookData.getPages().get(pageindex);
            // For text pages, the index field is the in-book page number, not the position in the
            // page list.
            if (1 == info.getType()) {
                return info.getIndex();
            }
        }
        return -1;
    }



    /**
     * True only for the position of the first page whose type equals the text-page type. Any later
     * text page returns false, as does every page when no text page exists.
     */
    public boolean isFirstTextPage(int pageindex) {//指定页面是否是内页正文的第一页
        if (null != mBookData) {
            List<BookPageInfo> list = mBookData.getPages();
            // The loop always returns at the first matching page, so at most one position is ever
            // considered.
            for (BookPageInfo info:list) {
                if(info.getType() == DefaultSettings.ms_Json_BookPageType_page){
                    int index = list.indexOf(info);
                    // indexOf finds the element's first position in the list, which is then
                    // compared with the requested index.
                    return index == pageindex;
                }
            }
        }
        return false;
    }

    /**
     * Returns "" before book data exists. Otherwise the index must lie within the page list.
     */
    public String getPageThumbName(int pageindex) {
        if (null != mBookData) {
            return  mBookData.getPages().get(pageindex).getThumb_name();
        }
        return "";
    }






    /**
     * Stores a jump target on the page for sentence navigation. Type 1 fills the previous slot;
     * any other type fills the next slot. A page holds one of each, so a later sentence with a
     * jump overwrites an earlier one.
     */
    private void updateGoToPage(PageData pageData, int offset, int targetindex, int type, int sentenceindex) {//构造跳转页面的数据对象用于显示
        Gotopage gotopage = new Gotopage();
        gotopage.offset = offset;
        gotopage.targetIndex = targetindex;
        gotopage.sentenceindex = sentenceindex;
        if (type == 1) {
            pageData.gotopagePrev = gotopage;
        } else {
            pageData.gotopageNext = gotopage;
        }
    }





    /**
     * Valid after parseBookData. Before then it is the red initial value.
     */
    public int getKokColor() {
        return m_kokColor;
    }



    @Override
    public String toString() {
        return "Pagesdata{" +
                "m_ipagedefwidth=" + m_ipagedefwidth +
                ", m_ipagedefheight=" + m_ipagedefheight +
                ", m_ibegininnerpage=" + m_ibegininnerpage +
                ", m_kokColor=" + m_kokColor +
                ", m_isLandScapeBook=" + m_isLandScapeBook +
                ", m_bookmarkcloesed=" + m_bookmarkcloesed +
                '}';
    }

    /**
     * Set from the book data's screen value, which must equal 2 for landscape.
     */
    public boolean isLandScapeBook() {
        return m_isLandScapeBook;
    }

    /**
     * True when the book data's book_mark is -1.
     */
    public boolean getBookMarkClosed() {
        return m_bookmarkcloesed;
    }

    /**
     * Finds the first page of type 2 with index 1. A result of 0 means either that page sits at
     * position 0, or no such page exists.
     */
    public int getContentInnerPageNumber() {
        if (null != mBookData) {
            List<BookPageInfo> mPages = mBookData.getPages();
            for (int i = 0; i < mPages.size(); i++) {
                BookPageInfo info = mPages.get(i);
                if (2 == info.getType() && 1 == info.getIndex()) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * 根据指定的页面的位置，获取对应页面数据.
     *
     * @param pagedata    将解析的数据存储到此对象中来保存.
     * @param pagename    页面名称
     * @param nPageIndex  读取的是书本完整页面列表中的哪个页面,书本第一页为0开始.
     * @return       读取页面数据是否成功
     */
    private boolean parsePageJsonByIndex(PageData pagedata, String pagename, int nPageIndex) {
        // 这不是一个页面,是一个功能,直接返回页面无效.
        if (TextUtils.isEmpty(pagename) || TextUtils.equals("null",pagename)) {
            DebugLog.d("功能页");
            return false;
        }
        String strPagejason = "";
        try {
            // The page file path is the book folder, a separator and the page name.
            String p = bookFolder + File.separator + pagename;
            // The file is read before the encryption service is started on the same path, so the
            // read sees the file as it was on disk at that moment.
            strPagejason = BookDataUtils.readPageJson(p, originalId);
            // A failure to read or to start encryption aborts the page with false. The page then
            // stays not downloaded and is parsed again on the next request.
            BookDataEncryptService.startBookDataEncrypt(p, originalId, "page.json");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // A null page text also means not downloaded.
        if (null == strPagejason) {
            return false;
        }

        // Past this point, any JSON or parse error is only logged and the method still returns
        // true. The page then counts as downloaded with whatever fields were filled before the
        // failure.
        try {
            JSONObject jobject = new JSONObject(strPagejason);
            int pagetype = 0;
            // A missing or non-integer type throws here, before any other field is set.
            pagetype = jobject.getInt("type");
            pagedata.setType(pagetype);

            // The book-wide "###" switch is applied first. The page-level kok_cl below can add a
            // disable but never re-enable.
            if(disableKok){
                pagedata.disableKok();
            }

            // The page copies the book's zoom limit, which is at least 2.
            pagedata.maxScale = maxScale;



            // The title audio path is joined with a separator and registered with the temp file
            // manager before being stored. An empty value leaves the title audio unset.
            if (jobject.has("title_mp3")) {
                String titleMp3 = jobject.getString("title_mp3");
                if(!TextUtils.isEmpty(titleMp3)){
                    titleMp3 = bookFolder + File.separator + titleMp3;
                    CBK6TempFileManager.getInstance().saveCBK6TempFile(titleMp3);
                    pagedata.setTitleMp3(titleMp3);
                }
            }

            if (jobject.has("btype")) {
                int pageType = jobject.getInt("btype");
                // Only a positive btype marks an English page. A value of 0 or less leaves the
                // page unchanged.
                if (pageType > 0) {
                    pagedata.setEnglishPage();
                }
            }
            if (jobject.has("sentence")) {
                String optStr = jobject.getString("sentence");
                // Sentence mode is enabled only for the exact value "voice", compared
                // case-insensitively.
                if (!TextUtils.isEmpty(optStr) && optStr.equalsIgnoreCase("voice")) {
                    pagedata.setEnableSentence();
                }
            }
            if (jobject.has("page_id")) {
                String pageId = jobject.getString("page_id");
                pagedata.setPageId(pageId);
            }

            // Only "###" has meaning here. Any other page-level colour is ignored, and the book
            // colour stays in use.
            if(jobject.has("kok_cl")){
                String kokcl = jobject.getString("kok_cl");
                if(!TextUtils.isEmpty(kokcl)){
                    if(kokcl.equalsIgnoreCase("###")){//不显示点读动画
                        pagedata.disableKok();
                    }
                }
            }


            // Image parsing is the only step after reading whose failure makes the whole page not
            // downloaded. A page without an img key passes.
            if (jobject.has("img")) {
                JSONObject pageimgsobj = jobject.getJSONObject("img");
                boolean retresult = parsefractionimgscommonpage(pageimgsobj, pagedata, nPageIndex);
                if (!retresult) {
                    return false;
                }
            }


            // The helpers run in this order on the same page object. parseBookBackgroundInfo comes
            // last because it reads the backgrounds added during image parsing.
            parseFollowReadData(pagedata, pagename);

            parseHotRegionFromJson(pagedata, jobject);

            parseSreadAdvFromJson(pagedata, jobject);

            parseSreadAudioFromPageJson(pagedata, jobject,bookFolder);

            parsedictkokfromjason(pagedata, jobject, bookFolder, nPageIndex);

            parseBookBackgroundInfo(pagedata);



        } catch (Exception e) {
            e.printStackTrace();

        }

        // Reached even after a caught JSON error, so a partly filled page is reported as
        // downloaded.
        return true;
    }

    /**
     * Adds the background layer and, for text pages, the cn, py, en and my overlay layers from fg.
     * For text pages of non-"pep" books, it then attaches the user's recording. It returns false
     * when bg is missing, when a text page lacks fg, or when any bg entry is malformed.
     */
    private boolean parsefractionimgscommonpage(JSONObject jimgsobj, PageData pageData, int nPageIndex) {
        JSONArray jbgs = null;
        JSONObject jbgobj = null;
        try {
            // A missing or non-array bg throws here and leaves both locals null. The check below
            // then fails the page.
            jbgs = jimgsobj.getJSONArray("bg");
            if (jimgsobj.has("fg")) {
                jbgobj = jimgsobj.getJSONObject("fg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pageType = pageData.getpageType();
        // Non-text pages only need bg. Text pages also need an fg object.
        if (jbgs == null || (jbgobj == null && DefaultSettings.ms_Json_BookPageType_page == pageType)) {
            return false;
        }

        try {
            for (int mbgi = 0; mbgi < jbgs.length(); mbgi++) {
                // Each entry needs uri, ltx, lty, w and h. The uri is appended to the folder with
                // no separator, and the total count is passed along with the position.
                pageData.addbackgrounds_1(jbgs.length(), mbgi, bookFolder + jbgs.getJSONObject(mbgi).getString("uri"), jbgs.getJSONObject(mbgi).getInt("ltx"), jbgs.getJSONObject(mbgi).getInt("lty"), jbgs.getJSONObject(mbgi).getInt("w"), jbgs.getJSONObject(mbgi).getInt("h"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Non-text pages stop after their backgrounds. They get no overlay layers and no recording
        // lookup.
        if (DefaultSettings.ms_Json_BookPageType_page != pageType) {
            return true;
        }

        try {
            // Each fg layer is parsed in its own try. A missing or malformed layer is only logged,
            // and entries added before the failure stay. Later layers are still parsed.
            JSONArray jcncharsbgs = jbgobj.getJSONArray("cn");
            int pnum = jcncharsbgs.length();
            for (int mcni = 0; mcni < pnum; mcni++) {
                pageData.addbackgroundCNs_3_new(jcncharsbgs.length(), mcni, bookFolder + jcncharsbgs.getJSONObject(mcni).getString("uri"), jcncharsbgs.getJSONObject(mcni).getInt("ltx"), jcncharsbgs.getJSONObject(mcni).getInt("lty"), jcncharsbgs.getJSONObject(mcni).getInt("w"), jcncharsbgs.getJSONObject(mcni).getInt("h"));
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
        }

        try {
            JSONArray jpycharsbgs = jbgobj.getJSONArray("py");
            for (int mpyi = 0; mpyi < jpycharsbgs.length(); mpyi++) {
                pageData.addbackgroundPYs_3(jpycharsbgs.length(), mpyi, bookFolder + jpycharsbgs.getJSONObject(mpyi).getString("uri"), jpycharsbgs.getJSONObject(mpyi).getInt("ltx"), jpycharsbgs.getJSONObject(mpyi).getInt("lty"), jpycharsbgs.getJSONObject(mpyi).getInt("w"), jpycharsbgs.getJSONObject(mpyi).getInt("h"));
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
        }


        try {
            JSONArray jenbgs = jbgobj.getJSONArray("en");
            for (int mki = 0; mki < jenbgs.length(); mki++) {
                pageData.addbackgroundEns_3_new(jenbgs.length(), mki, bookFolder + jenbgs.getJSONObject(mki).getString("uri"), jenbgs.getJSONObject(mki).getInt("ltx"), jenbgs.getJSONObject(mki).getInt("lty"), jenbgs.getJSONObject(mki).getInt("w"), jenbgs.getJSONObject(mki).getInt("h"));
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
        }


        try {
            JSONArray jmybgs = jbgobj.getJSONArray("my");
            for (int mmyi = 0; mmyi < jmybgs.length(); mmyi++) {
                pageData.addbackgroundMy(jmybgs.length(), mmyi, bookFolder + jmybgs.getJSONObject(mmyi).getString("uri"), jmybgs.getJSONObject(mmyi).getInt("ltx"), jmybgs.getJSONObject(mmyi).getInt("lty"), jmybgs.getJSONObject(mmyi).getInt("w"), jmybgs.getJSONObject(mmyi).getInt("h"));
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
        }



        /**
         * 判断是否是PEP.
         */
        boolean ispep = source.equalsIgnoreCase("pep");
        // Only books whose source is not "pep" look up a stored recording for this page position.
        if (!ispep) {
            /**
             * 把录音文件加到页面数据中去.
             */
            Record record = this.recordDB.getOnePageRecord(userId, bookId, nPageIndex, 4, -1);
            DebugLog.d("userHasRecord record:" + record);
            if (record != null && record.getRecordPath() != null) {
                pageData.setAudioPath(record.getRecordPath());
            }
        }
        return true;
    }

    /**
     * 解析页面中句子的点读、切词和音频数据。
     *
     * @param pageData     book data
     * @param jregionobj   page json data
     * @param bookfolder   book folder.
     * @param currentpage  current page number.
     */
    private void parsedictkokfromjason(PageData pageData, JSONObject jregionobj, String bookfolder, int currentpage) {
        // Fills the page's sentence data from region.sentence. This covers the translation,
        // sentence rectangles, timed audio, word cuts with their py values, prev and next jumps,
        // and the guide-word page choice. Each sentence is handled apart, so one bad sentence does
        // not stop the rest.
        if (jregionobj == null) {
            return;
        }

        if (!jregionobj.has(PARSE_JASONREGION)) {
            return;
        }
        String sentence_text = "";
        JSONArray jsentences = null;
        try {
            JSONObject jregion = jregionobj.getJSONObject(PARSE_JASONREGION);
            String trans = "";
            // The translation is set on every page that reaches this point, as "" when region has
            // no trans.
            if (jregion.has("trans")) {
                trans = jregion.getString("trans");
            }
            pageData.setTrans(trans);
            // A missing sentence array throws. Everything below is skipped, but the translation
            // set above stays.
            jsentences = jregion.getJSONArray("sentence");
            DebugLog.d("region sentence size：" + jsentences.length());


            // Uses the page-list position, so this is true only for the first page whose type is
            // the text-page type.
            boolean isFirstTextPage = isFirstTextPage(currentpage);
            DebugLog.d("GuideWordTransparent firstTextPage:" + isFirstTextPage);
            DebugLog.d("GuideWordTransparent ja:" + jsentences);
            // The guide page is chosen at most once per instance, and only from pages parsed while
            // showGuideWord is false.
            if (!showGuideWord) {
                //第一个内页页面有正文内容
                if (isFirstTextPage && jsentences.length() > 0) {
                    //取第一个内页正文，这里是显示指引页面
                    showGuideWordIndex = currentpage;
                    showGuideWord = true;
                } else {
                    // Handles a first text page that has no sentence data. For example, if
                    // position 3 is the first text page and was cached without a dict word region,
                    // parsing position 4 makes 4 the guide page. SparseArray returns null for
                    // position -1, so page 0 is covered.
                    PageData preData = pageDataArray.get(currentpage - 1);
                    if (preData != null && isFirstTextPage(currentpage - 1) && preData.getDictWordRegion() == null) {
                        //第一个内页正文页面没有正文内容或的这页没有正文
                        showGuideWord = true;
                        showGuideWordIndex = currentpage;
                    }
                }
            }


            // Sentences are indexed by their position m. Rectangles, audio, cuts and jumps for the
            // same sentence all use that m.
            for (int m = 0; m < jsentences.length(); m++) {
                JSONObject jsentenceobj = jsentences.getJSONObject(m);

                //句子语言
                if (jsentenceobj.has("lang")) {
                    // The language is stored per page, not per sentence, so the last sentence that
                    // has a lang wins.
                    String lang = jsentenceobj.optString("lang");
                    pageData.setLang(lang);
                }

                sentence_text = jsentenceobj.getString("text");
                // A sentence without text throws here. The exception is caught by the outer try,
                // so it ends the loop for all later sentences as well.
                sentence_text = sentence_text.replace("%", "");
                // Removes full-width digits one through nine (U+FF11 to U+FF19), while full-width
                // zero stays. For example, "Hello%１" becomes "Hello".
                sentence_text = sentence_text.replaceAll("[\\uFF11-\\uFF19]", "");

                String audiofilename = null;
                try {
                    // The rectangle block reads voice only to know whether the sentence has audio.
                    // Its own try keeps a bad rect entry from skipping the audio and cut parsing
                    // below.
                    if (jsentenceobj.has("voice")) {
                        JSONObject vobj = jsentenceobj.getJSONObject("voice");
                        audiofilename = vobj.getString("mp3");
                    }


                    if (jsentenceobj.has("sub_rect")) {
                        JSONArray rectarrays = jsentenceobj.getJSONArray("sub_rect");
                        int rectnum = rectarrays.length();
                        if (rectnum > 0) {
                            JSONObject jrect = null;
                            StringDouble[] stringDoubleRectlines = new StringDouble[rectnum];
                            for (int mi = 0; mi < rectnum; mi++) {
                                jrect = rectarrays.getJSONObject(mi);
                                String rectstr = jrect.getString("rect");
                                String strline = jrect.getString("lines");
                                StringDouble tmpStringDouble = new StringDouble(rectstr, strline);
                                stringDoubleRectlines[mi] = tmpStringDouble;
                            }
                            // The last argument tells the page whether this sentence has an mp3
                            // name, as read from voice above.
                            pageData.updatesentencetrectlines_3_new(m, stringDoubleRectlines, !TextUtils.isEmpty(audiofilename));
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                // Reset for each sentence. It becomes true only when this sentence has a prev
                // jump.
                boolean hasPrevious = false;
                try {
                    // A sentence without a voice object throws here. Its jumps, timed audio and
                    // word cuts are then all skipped, though its rectangles were already stored.
                    JSONObject sentencevboj = jsentenceobj.getJSONObject("voice");
                    String audio_mp3_realfilename = sentencevboj.getString("mp3");
                    DebugLog.d("mHasFollowRead hasPrevious:" + hasPrevious);
                    //获取上下句信息
                    if(jsentenceobj.has("gotopage")){
                        try {
                            JSONObject jgotopage = jsentenceobj.getJSONObject("gotopage");
                            if(jgotopage.has("prev") && jgotopage.optJSONObject("prev") != null){
                                hasPrevious = true;
                                DebugLog.d("mHasFollowRead hasPrevious:" + hasPrevious);
                                JSONObject jprev = jgotopage.optJSONObject("prev");
                                int offset = jprev.optInt("offset");
                                int target_index = jprev.optInt("target_index");
                                updateGoToPage(pageData, offset, target_index, 1, m);
                            }
                            if(jgotopage.has("next") && jgotopage.optJSONObject("next") != null){
                                JSONObject jnext = jgotopage.optJSONObject("next");
                                int offset = jnext.optInt("offset");
                                int target_index = jnext.optInt("target_index");
                                updateGoToPage(pageData, offset, target_index, 0, m);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    // The audio path is joined with a separator. The same path is passed to both
                    // the timing update and the cut-word update.
                    String audiofile = bookfolder + File.separator + audio_mp3_realfilename;

                    if (sentencevboj.has("points")) {

                        JSONArray audiotimearray = sentencevboj.getJSONArray("points");
                        int timeusednum = audiotimearray.length();
                        // Timing data is stored only when the mp3 name is non-empty and there is
                        // at least one point. Each point needs wd, bg and ed.
                        if (!TextUtils.isEmpty(audio_mp3_realfilename) && timeusednum > 0) {

                            StringIntDouble[] stringIntDoubleTimeUsed = new StringIntDouble[timeusednum];
                            for (int mi = 0; mi < timeusednum; mi++) {
                                JSONObject audiotimeobj = audiotimearray.getJSONObject(mi);
                                String audaiotimekey = audiotimeobj.getString("wd");
                                int bgtimevalue = audiotimeobj.getInt("bg");
                                int edtimevalue = audiotimeobj.getInt("ed");
                                StringIntDouble tmpStringIntDouble = new StringIntDouble(audaiotimekey, bgtimevalue, edtimevalue);
                                stringIntDoubleTimeUsed[mi] = tmpStringIntDouble;
                            }

                            DebugLog.d("mHasFollowRead hasFollowReadJson:" + hasFollowReadJson);
                            // A sentence that has points but no trans throws here. That skips its
                            // timing update and its word cuts.
                            String trans_content = jsentenceobj.getString("trans");

                            pageData.updateaudiopathtime_5(m, audiofile, stringIntDoubleTimeUsed, sentence_text, hasFollowReadJson, hasPrevious, trans_content, hasAsrEngine);
                        }
                    }

                    // A missing cut_text array throws and skips only the rest of this sentence.
                    // The next sentence is still parsed.
                    JSONArray cuttextarray = jsentenceobj.getJSONArray("cut_text");
                    int cutwordnum = cuttextarray.length();
                    if (cutwordnum > 0) {
                        JSONObject cuttextobj;
                        StringDouble[] strpys = new StringDouble[cutwordnum];
                        for (int mi = 0; mi < cutwordnum; mi++) {
                            cuttextobj = cuttextarray.getJSONObject(mi);
                            String cutwordkeystr = cuttextobj.getString("wd");
                            String strpys_str = cuttextobj.getString("py");
                            StringDouble sd = new StringDouble(cutwordkeystr, strpys_str);
                            strpys[mi] = sd;
                        }

                        // Marks the cut words only on the page chosen as the guide page.
                        boolean hasHobbyContent = false;
                        if (showGuideWord && showGuideWordIndex == currentpage) {
                            hasHobbyContent = true;
                        }
                        pageData.updatesentencetcutword_4(m, audiofile, strpys, hasHobbyContent);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Get region json data.
     *
     * @param pageData   book page model.
     * @param pageJson   page json data.
     */
    private void parseHotRegionFromJson(PageData pageData, JSONObject pageJson) {
        // Reads three optional parts of region: sread markers, hot_area rectangles and
        // hot_area_adv entries. All three share one try, so an error in an earlier part skips the
        // later ones.
        if (pageJson == null) {
            return;
        }
        if (!pageJson.has(PARSE_JASONREGION)) {
            return;
        }

        try {
            // A region value that is not an object throws. Nothing is updated in that case.
            JSONObject jregionobj = pageJson.getJSONObject(PARSE_JASONREGION);
            if (jregionobj.has("sread")) {
                JSONArray jheadones = jregionobj.getJSONArray("sread");

                // The list is created lazily. An empty sread array therefore leaves the page's hot
                // region data untouched.
                ArrayList<HotRegionData> hrdata = null;
                int regionobjsize = jheadones.length();
                for (int i = 0; i < regionobjsize; i++) {
                    JSONObject jonepresetobj = jheadones.getJSONObject(i);
                    HotRegionData tmphrddata = new HotRegionData();
                    tmphrddata.mCenterX = jonepresetobj.getInt("center_x");
                    tmphrddata.mCenterY = jonepresetobj.getInt("center_y");
                    tmphrddata.mIconSize = jonepresetobj.getInt("icon_size");
                    JSONArray indexarray = jonepresetobj.getJSONArray("index");
                    int index_number = indexarray.length();
                    DebugLog.d("是否返回.........index_number:" + index_number+"  返回jo:"+jonepresetobj);
                    // A marker with an empty index array keeps its default indexes.
                    if (index_number > 0) {
                        tmphrddata.mIndexes = new int[index_number];
                        for (int k = 0; k < index_number; k++) {
                            int indexvalue = indexarray.getInt(k);
                            tmphrddata.mIndexes[k] = indexvalue;
                        }
                    }
                    if (hrdata == null) {
                        hrdata = new ArrayList<>();
                    }
                    hrdata.add(tmphrddata);
                }
                // Updated once with every marker. A malformed marker throws first and nothing from
                // sread is stored.
                if (hrdata != null) {
                    pageData.updateHotRegionData(hrdata);
                }
            }



            // Each hot area needs rect, action and source. A missing key throws and drops the
            // whole hot-area list.
            if (jregionobj.has("hot_area")) {
                JSONArray hotAreaObjs = jregionobj.getJSONArray("hot_area");
                ArrayList<HotAreaData> hotAreaDatas = null;
                int hotAreaArraysize = hotAreaObjs.length();
                for (int i = 0; i < hotAreaArraysize; i++) {
                    JSONObject jhotareaobj = hotAreaObjs.getJSONObject(i);
                    HotAreaData hotAreaData = new HotAreaData();
                    String rect = jhotareaobj.getString("rect");
                    if(!TextUtils.isEmpty(rect)){
                        // The rect string is "left,top,right,bottom". For example, "10,20,110,60"
                        // gives left 10, top 20, right 110 and bottom 60. A non-integer part
                        // throws NumberFormatException.
                        String[] rectArrays = rect.split(",");
                        RectSerial rectSerial = new RectSerial();
                        // With fewer than four parts the area keeps its default rectangle, but it
                        // is still added.
                        if(rectArrays.length >= 4){
                            rectSerial.left = Integer.parseInt(rectArrays[0]);
                            rectSerial.top = Integer.parseInt(rectArrays[1]);
                            rectSerial.right = Integer.parseInt(rectArrays[2]);
                            rectSerial.bottom = Integer.parseInt(rectArrays[3]);
                            hotAreaData.rc = rectSerial;
                        }

                    }
                    hotAreaData.action = jhotareaobj.getString("action");
                    // URL and go-to-page actions keep source as given. Any other action, including
                    // an empty one, treats source as a file relative to the book folder.
                    if(!TextUtils.isEmpty(hotAreaData.action) && hotAreaData.action.equals(HotAreaData.HOTAREA_ACTION_URL)){
                        hotAreaData.source = jhotareaobj.getString("source");
                    }else if(!TextUtils.isEmpty(hotAreaData.action) && hotAreaData.action.equals(HotAreaData.HOTAREA_ACTION_GOTOPAGE)){
                        hotAreaData.source = jhotareaobj.getString("source");
                    }else {
                        // The path is joined with a separator.
                        String hotAreaPath = bookFolder + File.separator + jhotareaobj.getString("source");
                        hotAreaData.source = hotAreaPath;
                    }

                    if(hotAreaDatas == null){
                        hotAreaDatas = new ArrayList<>();
                    }
                    hotAreaDatas.add(hotAreaData);
                }
                if (hotAreaDatas != null) {
                    pageData.updateHotAreaData(hotAreaDatas);
                }
            }


            // Each entry parses itself from its JSON object and the book folder. An empty array
            // leaves the page's adv data untouched.
            if (jregionobj.has("hot_area_adv")) {
                JSONArray hotAreaObjs = jregionobj.getJSONArray("hot_area_adv");
                ArrayList<HotAreaAdvData> hotAreaDatas = null;
                int hotAreaArraysize = hotAreaObjs.length();
                for (int i = 0; i < hotAreaArraysize; i++) {
                    JSONObject jobj = hotAreaObjs.getJSONObject(i);
                    HotAreaAdvData data = new HotAreaAdvData();
                    data.setHotAreaData(jobj,bookFolder);
                    if(hotAreaDatas == null){
                        hotAreaDatas = new ArrayList<>();
                    }
                    hotAreaDatas.add(data);
                }
                if (hotAreaDatas != null) {
                    pageData.updataHotAreaAdvData(hotAreaDatas);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析机灵读说广告的文本数据
     * @param pageData   页面数据
     * @param pageJson   页面 json 数据
     */
    private void parseSreadAdvFromJson(PageData pageData, JSONObject pageJson) {
        // Builds one SreadAdvData from region.sread_adv. The suffix flags must equal 1 to be true,
        // and the paragraph and article units are parsed by parseSreadAdvUnitFromJson. The data is
        // stored even when both lists are empty.
        if (pageJson == null) {
            return;
        }
        if (!pageJson.has(PARSE_JASONREGION)) {
            return;
        }
        try {
            JSONObject jregionobj = pageJson.getJSONObject(PARSE_JASONREGION);
            if (jregionobj.has("sread_adv")) {
                JSONObject jobj = jregionobj.getJSONObject("sread_adv");
                SreadAdvData data = new SreadAdvData();

                // A flag that is absent, or has any value other than 1, stays at its default.
                if(jobj.has("paragraph_suffix")){
                    int is_paragraph_suffix = jobj.getInt("paragraph_suffix");
                    data.paragraph_suffix = is_paragraph_suffix == 1;
                }

                if(jobj.has("article_suffix")){
                    int is_article_suffix = jobj.getInt("article_suffix");
                    data.article_suffix = is_article_suffix == 1;
                }


                if(jobj.has("paragraph")){
                    JSONArray paragraphsArray = jobj.getJSONArray("paragraph");
                    if(paragraphsArray.length() > 0){
                        for (int i = 0, length = paragraphsArray.length(); i < length; i++) {
                            // optJSONObject yields null for a non-object item. The unit parser
                            // then fails on it and returns null, so the item is skipped.
                            JSONObject tempObj = paragraphsArray.optJSONObject(i);
                            SreadAdvUnitAreaData unitData = parseSreadAdvUnitFromJson(tempObj);
                            if(unitData != null){
                                if(data.paradatalist == null){
                                    data.paradatalist = new ArrayList<>();
                                }
                                data.paradatalist.add(unitData);
                            }
                        }

                    }

                }


                if(jobj.has("article")){
                    JSONArray paragraphsArray = jobj.getJSONArray("article");
                    if(paragraphsArray.length() > 0){
                        for (int i = 0, length = paragraphsArray.length(); i < length; i++) {
                            // Unlike the paragraph loop, getJSONObject throws on a non-object
                            // item. That aborts the method before setSreadAdvData runs.
                            JSONObject tempObj = paragraphsArray.getJSONObject(i);
                            SreadAdvUnitAreaData unitData = parseSreadAdvUnitFromJson(tempObj);
                            if(unitData != null){
                                if(data.articledatalist == null){
                                    data.articledatalist = new ArrayList<>();
                                }
                                data.articledatalist.add(unitData);
                            }
                        }

                    }

                }

                DebugLog.d("解析数据...........sreadadvdata" );
                // Lists that received no units stay null, not empty.
                pageData.setSreadAdvData(data);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses one ad unit. Type "prev_suffix" sets prefix, sentence gives an array of sentence
     * indexes, and icon_rect is read as "left,top,right,bottom". It returns null on any error,
     * such as a non-integer index or rect part, or a null input.
     */
    private SreadAdvUnitAreaData parseSreadAdvUnitFromJson(JSONObject jsonObject){
        SreadAdvUnitAreaData data = new SreadAdvUnitAreaData();
        try {
            if(jsonObject.has("type")){
                String type = jsonObject.getString("type");
                // Any other type value leaves prefix at its default.
                if(type.equalsIgnoreCase("prev_suffix")){
                    data.prefix = true;
                }
            }
            if(jsonObject.has("sentence")){
                JSONArray arrays = jsonObject.getJSONArray("sentence");
                if(arrays.length() > 0){
                    DebugLog.d("sread_adv paragraph sentence size:" + arrays.length());
                    int len = arrays.length();
                    if(len > 0){
                        // An empty sentence array leaves the index array unset.
                        data.senteneindexs = new int[len];
                        for(int i = 0 ;i < len;i++){
                            data.senteneindexs[i] = arrays.getInt(i);
                        }
                    }
                }

            }

            if(jsonObject.has("icon_rect")){
                String rect = jsonObject.getString("icon_rect");
                if(!TextUtils.isEmpty(rect)){
                    String[] rectArrays = rect.split(",");
                    // A rect with fewer than four parts leaves the icon bounds at their defaults,
                    // and the unit is still returned.
                    if(rectArrays.length >= 4){
                        data.icon_rect_left = Integer.parseInt(rectArrays[0]);
                        data.icon_rect_top = Integer.parseInt(rectArrays[1]);
                        data.icon_rect_right = Integer.parseInt(rectArrays[2]);
                        data.icon_rect_bottom = Integer.parseInt(rectArrays[3]);
                    }
                }

            }

            return data;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only through the catch. Callers skip a null unit.
        return null;
    }

    /**
     * Passes the page's own background images back to the page. This happens only when the page
     * has at least one background and reports that it still needs them parsed.
     */
    private void parseBookBackgroundInfo(PageData pageData) {
        StringIntQuadruple[] bgfiles = pageData.getbkgsimgs();
        if(bgfiles == null || bgfiles.length <= 0){
            return;
        }

        if(!pageData.needParseBgFiles()){
            return;
        }

        pageData.updateBackgroundFiles(bgfiles);
    }

    /**
     * 解析机灵读物音频数据
     *
     * @param pageData     页面数据
     * @param pageJson     页面 json 数据
     * @param bookFolder   书本目录
     */
    private void parseSreadAudioFromPageJson(PageData pageData, JSONObject pageJson, String bookFolder) {
        // Collects every sread_audio entry into a list of audio paths. The list is stored only
        // when the array is non-empty.
        if (pageJson == null) {
            return;
        }
        if (!pageJson.has(PARSE_JASONREGION)) {
            return;
        }
        try {
            JSONObject jregionobj = pageJson.getJSONObject(PARSE_JASONREGION);
            if (jregionobj.has("sread_audio")) {
                DebugLog.d("sread_audio get");
                JSONArray array = jregionobj.getJSONArray("sread_audio");
                if (array.length() > 0) {
                    DebugLog.d("sread_audio get " + array.length());
                    ArrayList<SreadAudioData> audios = new ArrayList<>();
                    for (int i = 0, length = array.length(); i < length; i++) {
                        JSONObject tempObj = array.getJSONObject(i);

                        SreadAudioData audioData = new SreadAudioData();
                        // The folder is joined with no separator. A missing audio_file gives "",
                        // so the path is the book folder itself.
                        String temppath = bookFolder+tempObj.optString("audio_file");
                        // Each path is registered with the temp file manager before it is stored
                        // on the page.
                        CBK6TempFileManager.getInstance().saveCBK6TempFile(temppath);
                        audioData.audiofilepath = temppath;
                        audios.add(audioData);
                    }
                    pageData.setSreadAudioData(audios);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 返回PEP教材中的某页现实中的页码，实现方法是，遍历教材，从小到大，第一次有和传入的页码相同的就是这一页.
     *
     * @param inputno PEP页面对应的页码
     * @return 返回此页在全部页面中的开始位置，0开始计数.
     */
    public int getPepCurrentNo(int inputno) {
        // Scans in list order, so the first text page whose index matches wins. For example, with
        // pages of types [0, 1, 1] and indexes [0, 1, 2], an input of 2 returns 2.
        if (null != mBookData) {
            List<BookPageInfo> mPages = mBookData.getPages();
            for (int i = 0; i < mPages.size(); i++) {
                BookPageInfo info = mPages.get(i);
                // Only pages of type 1 are considered. Other page types never match.
                if (1 == info.getType()) {
                    int index = info.getIndex();
                    if (index == inputno) {
                        return i;
                    }
                }

            }
        }
        // 0 is returned both when nothing matches and when there is no book data.
        return 0;
    }


    /**
     * True only after the ASR data has loaded with data source "json".
     */
    public boolean isHasFollowReadJson() {
        return hasFollowReadJson;
    }

    /**
     * Checks only that ASR data is loaded and has a key equal to the page's name. It does not
     * check hasAsrEngine or hasFollowReadJson.
     */
    public boolean hasFollowReadWithAsrEngine(int pageIndex){
        if(mBookData != null && mAsrRead != null){
            try {
                List<BookPageInfo> infos = mBookData.getPages();
                // Out-of-range indexes, negative ones included, return false.
                if(pageIndex < infos.size() && pageIndex >=0){
                    String pageName = infos.get(pageIndex).getName();

                    // The ASR JSON is parsed on every call. Invalid JSON is logged and yields
                    // false.
                    JSONObject jsonObject = new JSONObject(mAsrRead.getAsrJson());
                    if(jsonObject.has(pageName)){
                        return true;
                    }
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
