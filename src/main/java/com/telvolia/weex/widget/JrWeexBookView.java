/*
 * Renders one book tile for Weex: the cover with its fill mode, a corner flag, expiry and
 * downloaded marks, and a download-progress bar. Weex sets props through setBookId, setImgModel
 * and setBookInfo, and each attribute update then calls showBookCover, which draws only when
 * bookId equals the id of the book inside bookDic. JS can call downAndOpenBook or
 * downAndOpenWithBook to store the book and then open it, start its download or cancel a waiting
 * download, answering through a flag map. The component registers on EventBus in onCreate and
 * unregisters in destroy, and in between ProgressEvent posts drive the progress views and fire
 * onBookDowning back to Weex.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvolia.AppContext;
import com.telvolia.abroad.bean.BookAuthorInfo;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.bean.BookSub;
import com.telvolia.bean.Books;
import com.telvolia.bean.ShowInfo;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.ProgressEvent;
import com.telvolia.util.BookUtils;
import com.telvolia.utils.Constants;
import com.telvolia.weex.bean.WeexBookBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONObject;

import telvolia.kids_iread.R;
import telvolia.kids_iread.ShowInfoDb;

/**
 * weex 书本视图
 */
public class JrWeexBookView extends WXVContainer<ConstraintLayout> {


    /**
     * Set by initComponentHostView and later passed to BookUtils to open or download a book, so it
     * is null until the host view has been built.
     */
    private Context context;

    private ImageView iv_book_cover;
    private ImageView iv_book_has_read;
    private ImageView iv_downloaded;

    private TextView tv_download_progress;
    private ProgressBar pb_download_progress;
    private TextView tv_book_flag;
    /**
     * Parsed bookDic prop; stays null until setBookInfo runs, and showBookCover draws nothing
     * while it or its nested Book is null.
     */
    private WeexBookBean book;
    private ImageView iv_expired;
    /**
     * Either the explicit bookId prop or, when that was empty, the nested Book id copied by
     * setBookInfo; used for the click event, the redraw guard and progress-event matching.
     */
    private String bookId;
    /**
     * Default fill mode, which updateCoverFillMode maps to FIT_XY unless the content prop supplies
     * another imgModel.
     */
    private String imgModel = "STFill";

    public JrWeexBookView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ConstraintLayout initComponentHostView(Context context) {
        DebugLog.d("");
        this.context = context;
        // Inflated without a parent because Weex attaches the returned layout itself as this
        // component's host view.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_weex_book, null);
        iv_book_cover = layout.findViewById(R.id.iv_book_cover);
        iv_book_has_read = layout.findViewById(com.fenvolin.R.id.iv_book_has_read);
        iv_downloaded = layout.findViewById(R.id.iv_downloaded);
        tv_download_progress = layout.findViewById(R.id.tv_download_progress);
        pb_download_progress = layout.findViewById(R.id.pb_download_progress);
        tv_book_flag = layout.findViewById(R.id.tv_book_flag);
        iv_expired = layout.findViewById(R.id.iv_expired);
        // The click id is resolved in order: the bookId prop, then the bean's top-level bookId,
        // then the nested Book id as a string; for example bookId "" with a bean bookId "42" sends
        // "42".
        iv_book_cover.setOnClickListener(view -> {
            DebugLog.d("bookId:" + bookId + ",wBookId" + (book != null ? book.getBookId() : null) + ",weexBookId:" + (book != null && book.getBook() != null ? book.getBook().getBookId() : null));
            String bookIdStr;
            if (!TextUtils.isEmpty(bookId)) {
                bookIdStr = bookId;
            } else if (!TextUtils.isEmpty(book.getBookId())) {
                bookIdStr = book.getBookId();
            } else {
                bookIdStr = String.valueOf(book.getBook().getBookId());
            }
            Map<String, Object> params = new HashMap<>();
            params.put("bookId", bookIdStr);
            // Weex receives the id as a string under "bookClicked", whichever of the three sources
            // supplied it.
            fireEvent("bookClicked", params);
        });
        return layout;
    }


    /**
     * Both updateAttrs overloads redraw, so props written by the setters above take effect
     * whichever way Weex delivers an attribute change.
     */
    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        showBookCover();
    }

    @Override
    public void updateAttrs(Map<String, Object> attrs) {
        super.updateAttrs(attrs);
        showBookCover();
    }

    @WXComponentProp(name = "bookId")
    public void setBookId(String bookId) {
        DebugLog.d("bookId:" + bookId);
        this.bookId = bookId;
    }

    /**
     * 书籍封面填充模式
     *
     * @param imgModelStr 含 imgModel 字段的 JSON
     */
    @WXComponentProp(name = "content")
    public void setImgModel(String imgModelStr) {
        DebugLog.d("imgModelStr:" + imgModelStr);
        try {
            // Input that is not JSON is caught and logged, leaving imgModel unchanged;
            // {"imgModel":"SAFill"} stores "SAFill", which becomes CENTER_CROP on the next redraw.
            JSONObject jsonObject = new JSONObject(imgModelStr);
            if (jsonObject.has("imgModel")) {
                this.imgModel = jsonObject.optString("imgModel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 书本信息
     *
     * @param bookData 书本信息 JSON
     */
    @WXComponentProp(name = "bookDic")
    public void setBookInfo(String bookData) {
        book = JsonUtils.parseData(bookData, WeexBookBean.class);
        // An explicit bookId prop wins. The id of the book inside bookDic is used only when no
        // bookId has been set and bookDic holds a book.
        if (TextUtils.isEmpty(bookId) && book != null && book.getBook() != null) {
            // Concatenation yields the same decimal text as String.valueOf in showBookCover, so a
            // nested id of 42 becomes "42" and passes that method's equality check.
            bookId = book.getBook().getBookId() + "";
        }
    }

    /**
     * 根据设置的属性展示书籍封面
     */
    private void showBookCover() {
        // Without bookDic data there is nothing to draw, so earlier views stay as they were.
        if (book == null || book.getBook() == null) {
            return;
        }
        String wBookId = String.valueOf(book.getBook().getBookId());
        // A bookId prop that disagrees with bookDic, such as "42" against a nested id of 43, stops
        // the redraw, so a mismatched pair never shows another book's cover.
        if (!TextUtils.equals(bookId, wBookId)) {
            DebugLog.d("设置的bookId和bookDic中的不一致");
            return;
        }
        // This local shadows the field for the rest of the method, so book below means the nested
        // Book, not the WeexBookBean.
        Book book = this.book.getBook();
        if (book == null) {
            return;
        }
        //设置书籍填充模式
        updateCoverFillMode(imgModel);
        //设置书籍封面
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_book_cover, book.getCoverUri(),
                new ILoader.Options(R.drawable.icon_src_loading, R.drawable.icon_src_loading), CommonUtils.getCoverCorner());
        //隐藏下载进度
        tv_download_progress.setVisibility(View.INVISIBLE);
        // Each redraw starts with the progress views hidden; only a later ProgressEvent for this
        // book shows them again.
        pb_download_progress.setVisibility(View.INVISIBLE);
        //过期
        iv_expired.setVisibility(ConfigManager.showBookExpired(book) ? View.VISIBLE : View.GONE);
        // The flag is hidden before showFlag runs, so a book that matches no flag branch does not
        // keep the label of a book drawn earlier.
        tv_book_flag.setVisibility(View.GONE);
        //展示角标
        showFlag(book);
        //已下载标识
        boolean isDownloaded = BookDbUtils.queryBookDownloadStatus(book.getBookId())
                || JrBookDownloadManager.getInstance().isBookDownload(book.getBookId());
        // A book counts as downloaded if either the local database or the download manager reports
        // it.
        iv_downloaded.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
    }

    /**
     * Branches are checked in order limited-free, original, free, new, and the first match ends
     * the check even when hideFree suppresses its label; a limited-free original book with
     * hideFree on therefore shows no flag rather than the original label.
     */
    private void showFlag(Book book) {
        if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isLimitFree()) {
            if (!CommonUtils.hideFree()) {
                tv_book_flag.setText("限免");
                tv_book_flag.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(book.getIsOriginal(), "1")) {
            tv_book_flag.setText("原创");
            tv_book_flag.setVisibility(View.VISIBLE);
        } else if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isFree()) {
            if (!CommonUtils.hideFree()) {
                tv_book_flag.setText("免费");
                tv_book_flag.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(book.getIsNew(), "1")) {
            tv_book_flag.setText("最新");
            tv_book_flag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改书籍封面填充模式
     *
     * @param coverFillModel 书籍填充模式
     */
    private void updateCoverFillMode(String coverFillModel) {
        // An empty mode returns before the reset below, so the cover keeps whatever scale type it
        // had.
        if (TextUtils.isEmpty(coverFillModel)) {
            DebugLog.d("填充模式是空的返回");
            return;
        }
        // Reset first so any value not listed in the switch ends as FIT_CENTER, since the default
        // branch changes nothing; the left and top modes map to FIT_START, the right and bottom
        // modes to FIT_END.
        iv_book_cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switch (coverFillModel) {
            case "Top":
                DebugLog.d("对齐顶部填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case "Left":
                DebugLog.d("对齐左部填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case "BottomLeft":
                DebugLog.d("对齐左下角填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case "TopLeft":
                DebugLog.d("对齐左上角填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case "SAFill":
                DebugLog.d("以短边等比例填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case "Center":
                DebugLog.d("对齐中心填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case "STFill":
                DebugLog.d("拉伸填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case "TopRight":
                DebugLog.d("对齐右上角填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case "SAFit":
                DebugLog.d("以长边等比例填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case "Right":
                DebugLog.d("对齐右部填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case "BottomRight":
                DebugLog.d("对齐右下角填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case "Bottom":
                DebugLog.d("对齐底部填充");
                iv_book_cover.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            default:
                break;
        }
    }


    /**
     * 供 weex 调用，下载或打开当前书籍
     *
     * @param callback 结果回调
     */
    @JSMethod
    public void downAndOpenBook(JSCallback callback) {
        // Acts on the bookDic data already set on this component rather than on data passed from
        // JS.
        downloadOrOpenBook(book, callback);
    }

    /**
     * 下载和打开外部传入的书籍
     *
     * @param json 书本信息 JSON
     */
    @JSMethod
    public void downAndOpenWithBook(String json, JSCallback callback) {
        // Unlike downAndOpenBook, the book comes from the JSON argument, so the tile's own bookDic
        // is not consulted or changed.
        WeexBookBean weexBookBean = JsonUtils.parseData(json, WeexBookBean.class);
        BookSub bookSub = weexBookBean.getBookSub();
        if (bookSub != null) {
            ShowInfo showInfo = bookSub.getShowInfo();
            if (showInfo != null) {
                // The ShowInfo is tagged with the bean's top-level bookId text converted to a long
                // before being stored in ShowInfoDb.
                showInfo.setBookId(SafelyValueConvertUtil.string2Long(weexBookBean.getBookId()));
                ShowInfoDb.getInstance().insert(showInfo);
            }
        }
        downloadOrOpenBook(weexBookBean, callback);
    }

    /**
     * 下载或者打开该条数据的书籍信息
     *
     * @param bookData 书本信息
     * @param callback 结果回调
     */
    private void downloadOrOpenBook(WeexBookBean bookData, JSCallback callback) {
        // Both the Book and its access info are needed; if either is missing the callback gets
        // flag 0 and nothing is stored or downloaded.
        BookAuthorInfo bookAccess = bookData.getBookAccess();
        Book book = bookData.getBook();
        Map<String, Object> resultMap = new HashMap<>();
        if (book == null || bookAccess == null) {
            resultMap.put("flag", 0);
            callback.invokeAndKeepAlive(resultMap);
            return;
        }
        String cbk6 = bookAccess.getCbk6();
        // The cbk6 marker is true only when the access path is non-empty and ends with ".cbk6",
        // and it is set before insertBook so the stored book carries it.
        book.setCbk6Book(!TextUtils.isEmpty(cbk6) && cbk6.endsWith(".cbk6"));
        BookDbUtils.insertBook(book);
        AccessTestManager.getInstance().addAccessTestBook(book.getOriginalId(), book.getBookId(), bookAccess.isAccessTest());
        Books books = BookUtils.covertToBooks(book, bookAccess);
        // A book already queued is cancelled instead of opened, and this path returns without
        // invoking the callback, so JS gets no flag for it.
        if (JrBookDownloadManager.getInstance().isBookWaitingForDownload((int) book.getBookId())) {
            DebugLog.d("等待下载中");
            JrBookDownloadManager.getInstance().cancelBookDownload(books);
            DebugLog.d("取消下载");
            return;
        }
        boolean isDownloadBook = BookDbUtils.queryBookDownloadStatus(book.getBookId())
                || JrBookDownloadManager.getInstance().isBookDownload(book.getBookId());

        if (isDownloadBook) {
            // Already downloaded books open straight away instead of downloading again.
            BookUtils.openExistBook(context, books, 0);
        } else {
            BookUtils.downBook(context, books);
            // 下载进度事件
            ProgressEvent event = new ProgressEvent(ProgressEvent.refreshProcess);
            event.bookId = book.getBookId();
            event.bookOriginalId = book.getOriginalId();
            EventBus.getDefault().post(event);

        }
        // Flag 1 means the book was opened or its download started; invokeAndKeepAlive keeps the
        // callback usable for later calls.
        resultMap.put("flag", 1);
        callback.invokeAndKeepAlive(resultMap);

    }


    /**
     * greenrobot EventBus delivers posts to methods named onEvent on objects registered in
     * onCreate, so every registered tile sees every ProgressEvent.
     */
    public void onEvent(ProgressEvent progressEvent) {
        // 下载进度事件
        if (progressEvent.eventType == ProgressEvent.refreshProcess) {
            if (book != null) {
                String wBookId;
                // Matching prefers the bookId prop, then the nested Book id, then the bean's
                // bookId; a prop of "42" matches an event whose bookId is 42 through
                // String.valueOf.
                if (TextUtils.isEmpty(bookId)) {
                    wBookId = book.getBook() != null ? book.getBook().getBookId() + "" : book.getBookId();
                } else {
                    wBookId = bookId;
                }
                if (TextUtils.equals(wBookId, String.valueOf(progressEvent.bookId))) {
                    showProgress(progressEvent.bookId, progressEvent.status, progressEvent.process);
                }
            }
        }
        // 101: 刷新下载状态
        if (progressEvent.eventType == ProgressEvent.book_delete) {
            // The downloaded mark is recomputed for the event's bookId from the same two sources
            // showBookCover uses.
            boolean isDownloaded = BookDbUtils.queryBookDownloadStatus(progressEvent.bookId)
                    || JrBookDownloadManager.getInstance().isBookDownload(progressEvent.bookId);
            iv_downloaded.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 显示进度
     *
     * @param bookId 书籍id
     */
    private void showProgress(long bookId, int status, int process) {
        // Unlike the click event, which sends text, bookId is sent to Weex as a long.
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        switch (status) {
            // 等待下载
            case Constants.Status_WaitToDownload:
                // Waiting reports per 0 while the bar is set full with the waiting text, so the
                // queued state is visible before any bytes arrive.
                params.put("per", 0);
                fireEvent("onBookDowning", params);
                pb_download_progress.setProgress(100);
                tv_download_progress.setText(AppContext.getInstance().getResources().getString(com.fenvolin.R.string.waiting));
                pb_download_progress.setVisibility(View.VISIBLE);
                tv_download_progress.setVisibility(View.VISIBLE);
                break;
            // 下载中
            case Constants.Status_DownloadProgress:
                // A progress value of 100 is treated as finished, the same as Status_DownloadOK, so
                // per is reported as 1.
                if (process == 100) {
                    params.put("per", 1);
                    pb_download_progress.setVisibility(View.GONE);
                    tv_download_progress.setVisibility(View.GONE);
                    iv_downloaded.setVisibility(View.VISIBLE);
                } else {
                    // For a process of 37 the label reads "37%", the bar sits at 37 and per is
                    // 0.37.
                    String percent = process + "%";
                    tv_download_progress.setText(percent);
                    pb_download_progress.setProgress(process);
                    tv_download_progress.setVisibility(View.VISIBLE);
                    pb_download_progress.setVisibility(View.VISIBLE);
                    params.put("per", process / 100f);
                }
                fireEvent("onBookDowning", params);
                break;
            case Constants.Status_delete:
                // This state clears the downloaded icon as well. Status_cancelDownload only hides
                // the progress views.
                pb_download_progress.setVisibility(View.GONE);
                // No onBookDowning event is fired for a delete, so Weex learns of it only through
                // its own means.
                tv_download_progress.setVisibility(View.GONE);
                iv_downloaded.setVisibility(View.GONE);
                break;
            // 下载完成
            case Constants.Status_DownloadOK:
                pb_download_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                iv_downloaded.setVisibility(View.VISIBLE);
                // Completion always reports per 1, matching the process-100 branch above.
                params.put("per", 1);
                fireEvent("onBookDowning", params);
                break;
            // 取消下载
            case Constants.Status_cancelDownload:
                DebugLog.d("取消下载");
                // Cancelling fires no event and leaves the downloaded icon as it was.
                pb_download_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        DebugLog.d("");
        // Registration must stay paired with the unregister in destroy so the bus stops calling
        // onEvent on views Weex has torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        // Unregistering here ends event delivery once Weex destroys the component.
        super.destroy();
        DebugLog.d("");
        EventBus.getDefault().unregister(this);
    }
}
