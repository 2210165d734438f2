/*
 * Maps a book's book.json into a bean holding page size, screen, player locations, the maximum
 * scale and a list of BookPageInfo. parseBookData reads the JSON through BookDataUtils, parses it
 * with JsonUtils and starts BookDataEncryptService on book.json on an io thread. It then hands the
 * result to callback.onSuccess on the main thread. Read or parse failures reach the callback as
 * null, so callers must check for it. getPages never returns null, while getContentCount counts
 * only the entries whose type is the content page type.
 */
package com.telvolia.bookreader.bean;

import com.telvolia.api.interf.Callback;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.corelib.net.SuperBean;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.service.BookDataEncryptService;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookData extends SuperBean {

    private int w;
    private int h;
    private int screen;
    private String kok_cl;
    private int book_mark;
    private String guide_thumb;
    private String eva_model;
    private String eva_txt;
    private String h5player_loc;
    private String h5player_loc_relative;
    private int max_scale;
    private List<BookPageInfo> pages;

    /**
     * 读取并解析book.json，结果在主线程回调
     */
    public static void parseBookData(String filePath, String bookId, Callback<BookData> callback) {
        // Reading and parsing happen before the encryption service is started on book.json, so the
        // file is read in the state it had before that call.
        Observable.create((ObservableOnSubscribe<BookData>) e -> {
            String content = BookDataUtils.readBookJson(filePath, bookId);
            BookData bookData = JsonUtils.parseData(content, BookData.class);
            BookDataEncryptService.startBookDataEncrypt(filePath,bookId,"book.json");
            if (bookData != null) {
                DebugLog.e("bookData:" + bookData);
            } else {
                DebugLog.e("bookData is null content:" + content);
            }
            // RxJava 2 emitters reject null, so a null parse result is routed to onError instead
            // of onNext. The callback receives null in either case.
            e.onNext(bookData);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookData>() {
                    @Override
                    public void onNext(BookData bookData) {
                        if (bookData == null) {
                            DebugLog.d("bookData is null");
                        } else {
                            DebugLog.d(bookData.toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(bookData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is passed to onSuccess as null rather than to a separate
                        // failure path.
                        DebugLog.e("parseBookData onError:" + e);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    // Only logs; the callback was already called from onNext or onError.
                    @Override
                    public void onComplete() {
                        DebugLog.e("onComplete");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public String getKok_cl() {
        return kok_cl;
    }

    public void setKok_cl(String kok_cl) {
        this.kok_cl = kok_cl;
    }

    public int getBook_mark() {
        return book_mark;
    }

    public void setBook_mark(int book_mark) {
        this.book_mark = book_mark;
    }

    public String getGuide_thumb() {
        return guide_thumb;
    }

    public void setGuide_thumb(String guide_thumb) {
        this.guide_thumb = guide_thumb;
    }

    public String getEva_model() {
        return eva_model;
    }

    public void setEva_model(String eva_model) {
        this.eva_model = eva_model;
    }

    public String getEva_txt() {
        return eva_txt;
    }

    public void setEva_txt(String eva_txt) {
        this.eva_txt = eva_txt;
    }

    public String getH5player_loc() {
        return h5player_loc;
    }

    public void setH5player_loc(String h5player_loc) {
        this.h5player_loc = h5player_loc;
    }

    public String getH5player_loc_relative() {
        return h5player_loc_relative;
    }

    public void setH5player_loc_relative(String h5player_loc_relative) {
        this.h5player_loc_relative = h5player_loc_relative;
    }

    public int getMax_scale() {
        return max_scale;
    }

    public void setMax_scale(int max_scale) {
        this.max_scale = max_scale;
    }

    /**
     * Creates the list on first access and stores it, so items added to the returned list are kept
     * and callers never see null.
     */
    public List<BookPageInfo> getPages() {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        return pages;
    }

    public void setPages(List<BookPageInfo> pages) {
        this.pages = pages;
    }

    /**
     * 获取书籍内容的页数
     */
    public int getContentCount() {
        // Reads the field directly, so unlike getPages it does not create the list, and it returns
        // 0 for a null or empty list.
        int count = 0;
        if (pages == null || pages.isEmpty()) {
            return count;
        }
        for (BookPageInfo f : pages) {
            // Only entries whose type equals DefaultSettings.ms_Json_BookPageType_page are
            // counted. For example, five pages of which three have that type give 3.
            if (f.getType() == DefaultSettings.ms_Json_BookPageType_page) {
                count++;
            }
        }

        return count;
    }

    @Override
    public String toString() {
        return "BookData{" +
                "w=" + w +
                ", h=" + h +
                ", screen=" + screen +
                ", kok_cl='" + kok_cl + '\'' +
                ", book_mark=" + book_mark +
                ", guide_thumb='" + guide_thumb + '\'' +
                ", eva_model='" + eva_model + '\'' +
                ", eva_txt='" + eva_txt + '\'' +
                ", h5player_loc='" + h5player_loc + '\'' +
                ", h5player_loc_relative='" + h5player_loc_relative + '\'' +
                ", max_scale=" + max_scale +
                ", pages=" + pages +
                '}';
    }
}
