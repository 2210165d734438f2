/*
 * Opens downloaded books in the right reader, queues their downloads and converts between the list
 * and download book models. openExistBook ignores repeat taps and, unless it is resuming, waits
 * for a free-space check. It then calls openBook, which goes on only when an allowed screen is in
 * front, and openBook calls openDownloadBook. That method builds the intent extras, picks the
 * quiz, portrait, dialog or landscape reader, starts it only when the book or its first part is on
 * disk, and then asks the download manager for the book. updateInfo runs 500 ms later to report
 * the book to the user's list, pause audio, refresh the shelf and resume an incomplete download,
 * while downloadBook checks network, parts, space and mobile data before realDownload.
 */
package com.telvolia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.fenvolin.R;
import com.telvolia.abroad.bean.BookAuthorInfo;
import com.telvolia.abroad.bean.BookResBean;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.bean.BookSub;
import com.telvolia.bean.Books;
import com.telvolia.category.ui.AudioPlayActivity;
import com.telvolia.category.ui.BookMenuActivity;
import com.telvolia.category.ui.BookMoreActivity;
import com.telvolia.category.ui.BookshelfActivity;
import com.telvolia.category.ui.CardActivity;
import com.telvolia.category.ui.RecommendActivity;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.CBK6ParserManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.NetHintDialog;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.datautils.EngCrypto;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.download.db.DownloadDBUtils;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.event.ProgressEvent;
import com.telvolia.library.booklibrary.BookLibActivity;
import com.telvolia.parentteacher.ui.TpSearchActivity;
import com.telvolia.parentteacher.ui.TpSearchResultActivity;
import com.telvolia.primary.bookshelf.PrimaryBookMoreActivity;
import com.telvolia.primary.bookshelf.PrimaryBookshelfActivity;
import com.telvolia.primary.helper.BookAuthorHelper;
import com.telvolia.primary.home.BookDownloadActivity;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.primary.mine.PrimaryMineBookshelfActivity;
import com.telvolia.primary.search.PrimarySearchActivity;
import com.telvolia.primary.weex.PrimaryWxPageActivity;
import com.telvolia.quiz.QuizActivity;
import com.telvolia.third.ui.view.BookshelfListThirdActivity;
import com.telvolia.third.ui.view.BookshelfThirdActivity;
import com.telvolia.third.ui.view.ThirdMineBookshelfActivity;
import com.telvolia.tv.TvHomeActivity;
import com.telvolia.ui.LandReadBookActivity;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.PortReadBookActivity;
import com.telvolia.ui.ReadBookActivity;
import com.telvolia.ui.TalentWorksActivity;
import com.telvolia.ui.bookDetails.PrimaryBookDetailsActivity;
import com.telvolia.ui.search.SearchActivity;
import com.telvolia.ui.search.SearchResultActivity;
import com.telvolia.util.event.BookChangeEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;
import com.telvolia.utils.Constants;
import com.telvolia.weex.activity.WxBaseActivity;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.weex.audio.MusicPlay;
import com.telvolia.weex.utils.JrWeexUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static helpers; its one mutable field is openTime, which every open path shares.
 */
public class BookUtils {

    /**
     * 标记打开时间，防止重复打开
     */
    private static long openTime;

    /**
     * 开放书籍
     *
     * @param context
     * @param book
     * @param openFrom
     */
    public static void openExistBook(Context context, Books book, int openFrom) {
        // Debounce: a call less than 1000 ms after the last accepted one is dropped. For example,
        // calls at t=0 and t=600 open once, and a third call at t=1100 passes; the 1200 ms retry
        // in openDownloadBook is timed to clear this window.
        if(System.currentTimeMillis() - openTime < 1000) return;

        // The time is stamped before any other check, so a rejected open (low space, wrong screen
        // in front) still blocks repeats for the next second.
        openTime = System.currentTimeMillis();

        // 969：恢复阅读时打开
        if (openFrom == 969) {
            // 不是在阅读界面
            Activity activity = MyLifecycleHandler.getCurrentActivity();
            // The check is a substring match, so PortReadBookActivity and LandReadBookActivity
            // also match ReadBookActivity's simple name; the resume open is skipped while any of
            // these readers is in front.
            if (activity == null ||
                    !activity.getLocalClassName().contains(ReadBookActivity.class.getSimpleName())) {
                openBook(context, book, openFrom);
            }
        } else {
            // Every open except resume waits for the storage check and proceeds only from its
            // callback when space is enough; resume opens skip this check.
            LackSpaceTips.checkSDAvailableSpaceEnough(context, isLackSpace -> {
                if (isLackSpace) return;
                openBook(context, book, openFrom);
            });
        }
    }

    private static void openBook(Context context, Books book, int openFrom) {

        // A false result ends here, so neither the reader nor the download request below runs for
        // this call.
        if (!isCanAutoOpenBook(context)) return;

        // Opens reached through this path are never marked as coming from a recommendation.
        openDownloadBook(context, book, openFrom, false);
    }

    /**
     * 打开已下载的书
     *
     * @param context
     * @param book
     * @param openFrom
     * @param formRecommend
     */
    public static void openDownloadBook(Context context, Books book, int openFrom, boolean formRecommend) {
        DebugLog.d("books:" + book.toString());
        // The read source comes from the book, or else from its BookSub; when neither has one it
        // stays empty or null, which takes the reader branch below and leaves out the source
        // extra.
        String readSource = book.getReadSource();
        if (TextUtils.isEmpty(readSource)) {
            BookSub bookSub = book.getBookSub();
            if (bookSub != null) {
                readSource = bookSub.getReadSource();
            }
        }
        DebugLog.d("readSource:" + readSource);
        Bundle bundle = new Bundle();
        // Only the quiz bundle carries the user id and the token; the reader bundle does not.
        long userId = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());
        String originalId = book.getOriginalId();
        // Quiz books skip the cover, orientation and download handling: after the script support
        // check they open QuizActivity and return, so updateInfo and the download request never
        // run for them.
        if (TextUtils.equals("quiz", readSource)) {
            if (!FileUtil.checkSupportDownload("quiz_common_script")) {
                DebugLog.w("no support quiz checkSupportDownload");
                return;
            }
            Intent intent = new Intent(context, QuizActivity.class);
            bundle.putString("bookPath", book.getBookPath());
            bundle.putLong("bookId", book.getBookId());
            // originalId must parse as an int; a null, non-numeric or out-of-range value throws
            // NumberFormatException, here and again in the reader branch.
            bundle.putInt("originalId", Integer.parseInt(originalId));
            // The name stored in the local database wins over the passed book's names. This bundle
            // uses the key bookName, while the reader bundle uses bookname.
            Book queryBook = BookDbUtils.queryBookById(book.getBookId());
            if (queryBook != null) {
                bundle.putString("bookName", TDevice.isZhCN(context) ? queryBook.getNameZh() : queryBook.getNameEn());
            } else {
                bundle.putString("bookName", TDevice.isZhCN(context) ? book.getNameZh() : book.getNameEn());
            }

            bundle.putLong("userId", userId);
            bundle.putString("token", UserManager.newInstance().getJrToken());
            intent.putExtras(bundle);
            // Android refuses to start an activity from a non-Activity context unless
            // FLAG_ACTIVITY_NEW_TASK is set; the reader branch adds the flag unconditionally.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }

        bundle.putString("bookPath", book.getBookPath());


        // When the book has no thumb, the database record's thumb is used, and the result is
        // passed through ConfigUtils to get the real cover URL.
        String coverUrl = book.getThumb();
        Book queryBook = BookDbUtils.queryBookById(book.getBookId());
        if (TextUtils.isEmpty(coverUrl) && queryBook != null) {
            coverUrl = queryBook.getThumb();
        }
        bundle.putBoolean("formRecommend", formRecommend);
        bundle.putString("coverUrl", ConfigUtils.getBookCoverRealUrl(coverUrl));
        bundle.putLong("bookId", book.getBookId());
        bundle.putInt("originalId", Integer.parseInt(originalId));
        bundle.putString("bookname", TDevice.isZhCN(context) ? book.getNameZh() : book.getNameEn());
        DebugLog.d("bookName  zh:" + book.getNameZh() + ",en:" + book.getNameEn());
        String BookDownloadDir = getBookDownloadDir();
        if (!TextUtils.isEmpty(readSource)) {
            bundle.putString("source", readSource);
        }
        String bookSubJson = book.getBookSubJson();
        if (!TextUtils.isEmpty(bookSubJson)) {
            bundle.putString("bookSubJson", bookSubJson);
        }
        // The reader reads the trial page count as "freePageNum" (0: no limit).
        if (book.getBookSub() != null) {
            bundle.putInt("freePageNum", book.getBookSub().freePageNum);
        }
        // -1 means undecided; each path below that goes on to choose a reader first sets it to 1
        // or 0.
        int landscape = -1;
        // Primary builds force landscape without reading the book's data.
        if (CommonUtils.isPrimaryVersion()) {
            landscape = 1;
            bundle.putInt("landscape", landscape);
        } else {
            // The book data is read from the hidden folder named after the original id inside the
            // download directory; for example, originalId 1234 gives the download directory plus
            // "/.1234".
            int bookLandscape = getBookLandscape(originalId, BookDownloadDir + File.separator + "." + originalId);
            // Unreadable screen value: a download is started if none is running, and the whole
            // openExistBook is rescheduled after 1200 ms, longer than the 1000 ms debounce, only
            // while the book is downloading.
            if (bookLandscape == -1) {
                // The long book id is narrowed through its decimal string, so an id above the int
                // range throws NumberFormatException.
                int downloadId = Integer.parseInt(String.valueOf(book.getBookId()));
                if (!JrBookDownloadManager.getInstance().isBookDownloading(downloadId)) {
                    JrBookDownloadManager.getInstance().downloadBook(book);
                }
                // This is checked again after the start attempt: if no download is running, no
                // retry is scheduled and the open ends without a reader.
                if (JrBookDownloadManager.getInstance().isBookDownloading(downloadId)) {
                    // The retry re-enters openExistBook on this thread's Looper with the same
                    // openFrom, so it passes the debounce, space and screen checks again; a resume
                    // retry still skips the space check.
                    new Handler().postDelayed(() ->
                            openExistBook(context, book, openFrom), 1200);
                }
                return;
            }
            // Only screen value 2 counts as landscape; any other readable value, such as 0 or 1,
            // gives portrait (0).
            boolean isLandscape = bookLandscape == 2;
            landscape = isLandscape ? 1 : 0;
            bundle.putInt("landscape", landscape);

        }
        Intent intent;
        // Portrait books get PortReadBookActivity unless the landscape display setting is on.
        // Landscape books, and portrait books with that setting, get ReadBookActivity in dialog
        // style or LandReadBookActivity otherwise.
        if (landscape == 0 && !CommonUtils.isShowLandspace()) {
            DebugLog.e("MyLifecycleHandler 竖版图书阅读器");
            // 竖版
            intent = new Intent(context, PortReadBookActivity.class);
        } else {
            if (CommonUtils.showDialogStyle()) {
                intent = new Intent(context, ReadBookActivity.class);
                DebugLog.e("MyLifecycleHandler dialog阅读器");
            } else {
                intent = new Intent(context, LandReadBookActivity.class);
                DebugLog.e("MyLifecycleHandler 横版图书阅读器");

            }
        }

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The reader starts only if the whole book or its first part is present; otherwise the
        // method goes on without opening anything, and updateInfo and the download request still
        // run.
        boolean isBookDownloaded = isBookDownload(book);
        boolean isFirstParDownloaded = JrBookDownloadManager.getInstance().isBookFirstPartDownload(book.getBookId(), originalId);
        if (isBookDownloaded || isFirstParDownloaded) {
            context.startActivity(intent);
        }
        // Runs whether or not the reader started; its work is delayed by 500 ms.
        updateInfo(book, openFrom);
        String format = DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, System.currentTimeMillis());
        DebugLog.d("时间：" + format);
        // The resource check uses a path built from an empty first argument and the original id.
        // When the resources are missing and no download is running, the book's download records
        // are deleted before the download call; in both branches downloadBook is called.
        boolean exist = JrBookDownloadManager.checkBookResource(JrBookDownloadManager.getBookPath("", originalId), originalId);
        boolean down = JrBookDownloadManager.getInstance().isBookDownloading(Integer.parseInt(String.valueOf(book.getBookId())));
        if (!exist && !down) {
            DownloadDBUtils.getInstance().deleteByBookId(book.getBookId());
            JrBookDownloadManager.getInstance().downloadBook(book);
        } else {
            JrBookDownloadManager.getInstance().downloadBook(book);
        }
    }

    /**
     * 更新信息
     *
     * @param book
     * @param openFrom
     */
    private static void updateInfo(Books book, int openFrom) {
        // Runs 500 ms later on the calling thread's Looper. It uses the application context, so
        // the lambda captures only the book and openFrom and does not keep the caller's context.
        new Handler().postDelayed(() -> {
            Context context = SuperApplication.newInstance().getApplicationContext();
            addToMineBook(context, book);
            // 停止音乐播放
            stopMusic(context);
            MusicPlay.getInstance(context).pause();
            AudioPlayManager.getInstance().pause();

            // 刷新书架
            EventBus.getDefault().post(new BookChangeEvent(book.getBookId(), true, 0));
            // 判断书籍是否完全下载
            if (!isBookDownload(book) && openFrom != 969) {
                DebugLog.w("图书未下载完成，继续下载");
                downBook(context, book);
            }

        }, 500);
    }


    /**
     * Weex pages open the details page with the given background color; other pages go through
     * BookAuthorHelper's author check, which this method does not wait for.
     */
    public static void toOpenBookOrDownload(Context context, Book book, String colorBackgroundScreen, boolean isWeex) {
        if (isWeex) {
            JrWeexUtils.openBookDetailsWidthColor(context, String.valueOf(book.getBookId()), colorBackgroundScreen);
        } else {
            BookAuthorHelper.requestBookAuthorAndOpen(context, book);
        }
    }


    /**
     * 添加到我的图书
     *
     * @param context
     * @param book
     */
    public static void addToMineBook(Context context, Books book) {
        // A null book and access-test books are never reported to the user's book list.
        if (book == null) return;
        if (AccessTestManager.getInstance().isAccessTestBook(book.getOriginalId())) return;
        String roomId = "";
        // Success and error both store the current time as the merge time for the current user, so
        // a failed upload still moves that timestamp.
        ApiTelvolia.MineBooks(context, JsonUtils.getMineJson(roomId, book), 0L,
                new ApiResponseJsonListener() {
                    @Override
                    public void success(ApiResponseData responseData) {
                        // 记录合并时间
                        PreferenceUtils.saveMergeMineByUserId(context,
                                SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()),
                                System.currentTimeMillis());
                    }

                    @Override
                    public void error(ApiResponseData responseData) {
                        // 记录合并时间
                        PreferenceUtils.saveMergeMineByUserId(context,
                                SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()),
                                System.currentTimeMillis());
                    }
                });
    }

    private static boolean isBookLandscape(String originalId, String bookDownloaFilePath) {
        String bookJson = BookDataUtils.readBookJson(bookDownloaFilePath + File.separator + "." + originalId, originalId);
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(bookJson);
            if (jsonObject.has("screen")) {
                int screen = jsonObject.optInt("screen");
                DebugLog.d("screen:" + screen);
                return screen == 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.d("screen:-1");
        return result;
    }

    /**
     * 图书是横版还是竖版
     *
     * @param originalId
     * @param bookDownloaFilePath
     * @return 图书的 screen 值，2 为横版；读取不到时为 -1
     */
    private static int getBookLandscape(String originalId, String bookDownloaFilePath) {
        // TV and primary builds report 2 (landscape) without reading the file.
        if (CommonUtils.isTvVersion() || CommonUtils.isPrimaryVersion()) return 2;
            // Any content that is not a JSON object, or that lacks "screen", falls through to -1.
            // Before returning -1, the CBK6 parser for <path>/<originalId>.cbk6 is released;
            // openDownloadBook answers -1 by starting a download and retrying.
            String bookJson = BookDataUtils.readBookJson(bookDownloaFilePath, originalId);
            try {
                JSONObject jsonObject = new JSONObject(bookJson);
                if (jsonObject.has("screen")) {
                    int screen = jsonObject.optInt("screen");
                    DebugLog.d("BookDataUtils  screen:" + screen);
                    // Returns the raw screen value, so callers get 0, 1 or any other stored number
                    // unchanged.
                    return screen;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 释放该书的 CBK6 解析器
            CBK6ParserManager.getInstance(bookDownloaFilePath+File.separator+originalId+".cbk6", originalId).release();
            DebugLog.d("BookDataUtils  screen:" + -1);
            return -1;
    }

    public static void downBook(Context context, Books book) {
        // Calls downloadBook with no callback, so the caller is never told the outcome.
        downloadBook(context, book, null);
    }

    /**
     * 下载
     *
     * @param context
     * @param book
     */
    public static void downloadBook(Context context, Books book, CommonCallback<Object> callback) {
        // callback is not invoked on this return.
        if (book == null) return;
        // With no network a long toast is shown and the callback fails with code -1.
        if (!TDevice.isNetworkConnected(context)) {
            // 没有网络
            ToastUtils.showToast(context, R.string.network_error, ToastUtils.LONG);
            if (callback != null) {
                callback.onFailed(-1, "");
            }
            return;
        }

        // A parts string of exactly "[]", an empty JSON list, means there is nothing to fetch and
        // fails the callback; a null or any other string passes.
        if ("[]".equals(book.getParts())) {
            if (callback != null) {
                callback.onFailed(-1, "");
            }
            return;
        }

        // The rest runs from the space-check callback, and low space fails the callback with -1.
        LackSpaceTips.checkSDAvailableSpaceEnough(context, isLackSpace -> {
            if (isLackSpace) {
                if (callback != null) {
                    callback.onFailed(-1, "");
                }
                return;
            }
            // The prompt appears only while download_only_wifi is set (true by default) and
            // getCurrentNetType returns true. Choosing "always" clears the setting, so later
            // downloads skip the dialog.
            if (SPUtils.getInstance().getBoolean("download_only_wifi", true) &&
                    TDevice.getCurrentNetType(context)) {
                // 是否是移动网络
                NetHintDialog netHintDialog = new NetHintDialog(context);
                // The callback follows the user's choice: once and always start the download and
                // report success, while cancel reports failure without downloading.
                netHintDialog.setOnButtonClickListener(new NetHintDialog.ButtonClickListener() {
                    @Override
                    public void once() {
                        realDownload(book);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void always() {
                        realDownload(book);
                        // 以后下载不再提示
                        SPUtils.getInstance().put("download_only_wifi", false);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void cancel() {
                        if (callback != null) {
                            callback.onFailed(-1, "");
                        }
                    }
                });
                netHintDialog.show();
            } else {
                // This path reports success right after starting the download.
                realDownload(book);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * 真正下载逻辑
     *
     * @param book
     */
    private static void realDownload(Books book) {
        // The download starts only inside the permission callback. The book passed to the callback
        // is not used; the original book is downloaded, and the waiting event is posted after the
        // request.
        BookAuthorHelper.checkPermission(newBook -> {

            JrBookDownloadManager.getInstance().downloadBook(book);
            // 通知等待下载
            notifyWaitToDownload(book);
        });
    }

    /**
     * 通知等待下载
     *
     * @param book
     */
    private static void notifyWaitToDownload(Books book) {
        // Posted as a sticky event, so a subscriber that registers later still receives this
        // zero-progress, waiting-to-download state for the book.
        ProgressEvent progressEvent = new ProgressEvent(ProgressEvent.refreshProcess);
        progressEvent.process = 0;
        progressEvent.processF = 0f;
        progressEvent.bookId = book.getBookId();
        progressEvent.bookOriginalId = SafelyValueConvertUtil.string2Long(book.getOriginalId());
        progressEvent.status = Constants.Status_WaitToDownload;
        progressEvent.book = book;
        EventBus.getDefault().postSticky(progressEvent);
    }

    /**
     * 检查图书的 flag 标记
     *
     * @param book
     * @return
     */
    private static boolean checkBookFlag(Books book) {
        boolean result = true;

        try {
            if (book != null && book.getBookSub() != null
                    && book.getBookSub().getFlag() != null
                    && book.getBookSub().getFlag().getSuffix() != 0) {
                if (book.getBookSub().getFlag().getSuffix() == 2 &&
                        book.getBookSub().getFlag().getLimitEnd() < System.currentTimeMillis()) {
                    return result;
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isDetailShowVip(Book book) {
        // SVIP users never see the VIP mark. For other users it shows for a null book, a book with
        // no free flag, or a flag that is not free.
        if (UserManager.newInstance().isSVIP()) return false;
        if (book == null) return true;

        return book.getBookFreeFlag() == null || !book.getBookFreeFlag().isFree();
    }

    public static boolean isGuest() {
        return UserManager.newInstance().isGuest();
    }

    /**
     * Falls back to the BookSub read source, or to "jr" when BookSub is null. A BookSub whose read
     * source is null is treated as "jr".
     */
    public static String getBookZipPath(Books jrBookDownloaData) {
        String readSource;
        if (TextUtils.isEmpty(jrBookDownloaData.getReadSource())) {
            if (jrBookDownloaData.getBookSub() == null) {
                readSource = "jr";
            } else {
                readSource = jrBookDownloaData.getBookSub().getReadSource();
            }
        } else {
            readSource = jrBookDownloaData.getReadSource();
        }
        // Flow and quiz books have their own folders; any other source, including the "jr"
        // default, uses the standard zip folder keyed by the original id.
        switch (readSource == null ? "jr" : readSource) {
            case "flow":
                return FileUtil.getFlowBookZipsDownloadedFolder(String.valueOf(jrBookDownloaData.getOriginalId()));
            case "quiz":
                return FileUtil.getQuizZipsDownloadedFolder(String.valueOf(jrBookDownloaData.getOriginalId()));
            default:
                return FileUtil.getBookZipsDownloadedFolder(String.valueOf(jrBookDownloaData.getOriginalId()));
        }
    }

    /**
     * 停止音乐播放
     *
     * @param context
     */
    private static void stopMusic(Context context) {
        // 移除通知栏
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the player notification by its fixed id, then posts MusicCloseEvent so the
        // subscribed player closes.
        notificationManager.cancel(1012232);
        //关闭播放
        EventBus.getDefault().post(new MusicCloseEvent());

    }

    /**
     * 是否可以自动打开图书
     *
     * @param context
     * @return
     */
    private static boolean isCanAutoOpenBook(Context context) {
        boolean result = false;
        // A null context, or an empty or missing task list, gives false, which stops every
        // non-resume open.
        if (context == null) return result;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for the front task only; since Android 5.0 it may return only
        // this app's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);

        if (runningTasks != null && runningTasks.size() > 0) {
            String topActivityName = runningTasks.get(0).topActivity.getClassName();
            DebugLog.d("topActivityName:" + topActivityName);
            // A match is either an exact fully qualified name in the list, an active flag on
            // WxBaseActivity or TalentWorksActivity, or a front activity name that contains
            // DCUniMPActivity.
            if (canAutoOpenActivities().contains(topActivityName)
                    || WxBaseActivity.isActive
                    || TalentWorksActivity.isActive
                    || topActivityName.contains("DCUniMPActivity")) {
                result = true;
            }

        }
        return result;
    }

    private static List<String> canAutoOpenActivities() {
        // The list is rebuilt on each call and compared by fully qualified class name.
        List<String> classNames = new ArrayList<>();
        classNames.add(TalentWorksActivity.class.getName());
        classNames.add(BookLibActivity.class.getName());
        classNames.add(TpSearchResultActivity.class.getName());
        classNames.add(TpSearchActivity.class.getName());
        classNames.add(RecommendActivity.class.getName());
        classNames.add(MainActivity.class.getName());
        classNames.add(SearchResultActivity.class.getName());
        classNames.add(SearchActivity.class.getName());
        classNames.add(BookshelfActivity.class.getName());
        classNames.add(PrimaryBookshelfActivity.class.getName());
        classNames.add(BookMoreActivity.class.getName());
        classNames.add(PrimaryBookMoreActivity.class.getName());
        classNames.add(WxPageActivity.class.getName());
        classNames.add(PrimaryWxPageActivity.class.getName());
        classNames.add(BookMenuActivity.class.getName());
        classNames.add(CardActivity.class.getName());
        classNames.add(BookshelfThirdActivity.class.getName());
        classNames.add(BookshelfListThirdActivity.class.getName());

        classNames.add(PrimaryHomeActivity.class.getName());
        classNames.add(PrimaryMineBookshelfActivity.class.getName());
        classNames.add(PrimarySearchActivity.class.getName());
        classNames.add(PrimaryBookDetailsActivity.class.getName());
        classNames.add(ThirdMineBookshelfActivity.class.getName());

        // TV builds leave out BookDownloadActivity, so opens from that screen are not auto-opened
        // on TV.
        if (!CommonUtils.isTvVersion()) {
            classNames.add(BookDownloadActivity.class.getName());
        }
        classNames.add(AudioPlayActivity.class.getName());
        classNames.add(TvHomeActivity.class.getName());

        return classNames;
    }


    public static Books covertToBooks(Book book , BookAuthorInfo authorInfo) {
        // Returns null for a null book. When authorInfo is given, its book resource must be
        // non-null, because its getters are called without a check.
        if (book == null) return null;
        Books books = new Books();
        books.setBookName(book.getNameZh());
        books.setNameZh(book.getNameZh());//中文名称
        books.setNameEn(book.getNameEn());
        books.setCbk6Book(book.getCbk6Book());
        if (authorInfo != null) {
            BookResBean bookRes = authorInfo.getBookRes();
            books.setPartsEdition(bookRes.getPartsEdition());
            // The part list and the download list both get the same parts list; the before,
            // current and after parts are also stored as JSON strings.
            books.setPartList(bookRes.getParts());
            books.setDownList(bookRes.getParts());
            books.setBeforeParts(com.telvolia.corelib.util.JsonUtils.obj2String(bookRes.getBeforeParts()));
            books.setParts(com.telvolia.corelib.util.JsonUtils.obj2String(bookRes.getParts()));
            books.setAfterParts(com.telvolia.corelib.util.JsonUtils.obj2String(bookRes.getAfterParts()));
            books.setPartsEdition(bookRes.getPartsEdition());
        }
        books.setThumb(book.getThumb());//封面url
        books.setOriginalId(String.valueOf(book.getOriginalId()));//原始id
        books.setBookId(book.getBookId());
        String readSource;
        readSource = book.getReadSource();
        // An empty or null read source is stored as "jr" and picks the standard folder below,
        // matching getBookZipPath.
        if (TextUtils.isEmpty(readSource)) {
            DebugLog.d("readSource:" + readSource);
            readSource = "jr";
        }
        books.setReadSource(readSource);
        switch (readSource) {
            case "flow":
                books.setBookPath(FileUtil.getFlowBookZipsDownloadedFolder(String.valueOf(book.getOriginalId())));
                break;
            case "quiz":
                books.setBookPath(FileUtil.getQuizZipsDownloadedFolder(String.valueOf(book.getOriginalId())));
                break;
            default:
                books.setBookPath(FileUtil.getBookZipsDownloadedFolder(String.valueOf(book.getOriginalId())));
                break;
        }
        return books;
    }


    public static Book covertToBook(Books db) {
        // Returns null for a null input. The original id must parse as a long, or
        // NumberFormatException is thrown.
        if (db == null) {
            return null;
        }
        Book book = new Book();
        book.setNameZh(db.getNameZh());
        book.setName_zh(db.getNameZh());
        book.setNameEn(db.getNameEn());
        book.setName_en(db.getNameEn());
        book.setBookId(db.getBookId());
        book.setOriginalId(Long.parseLong(db.getOriginalId()));
        // The thumb is passed through EngCrypto.fromHex, while covertToBooks copies the thumb as
        // it is.
        book.setThumb(EngCrypto.fromHex(db.getThumb()));
        book.setReadSource(db.getReadSource());
        return book;
    }

    private static String getBookDownloadDir() {
        try {
             return FileUtil.getBookDownloadPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from FileUtil is printed and turned into an empty string; openDownloadBook
        // then builds its data path from that.
        return "";
    }

    public static boolean isBookDownload(Books book) {
        // A null book is never reported as downloaded.
        if (book == null) {
            return false;
        }
        String readSource = book.getReadSource();
        if (TextUtils.isEmpty(readSource)) {
            BookSub bookSub = book.getBookSub();
            if (bookSub != null) {
                readSource = bookSub.getReadSource();
            }
            DebugLog.d("readSource:" + readSource);
        }
        DebugLog.d("readSource:" + readSource);
        // The read source falls back to BookSub as in openDownloadBook, but unlike getBookZipPath
        // there is no "jr" default, so an empty or null source reaches the download manager
        // unchanged.
        return JrBookDownloadManager.isBookDownloaded(book.getBookId(), book.getOriginalId(), readSource);
    }
}
