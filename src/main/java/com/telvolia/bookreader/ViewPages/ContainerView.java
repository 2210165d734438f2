/*
 * Lays one book page out inside a zoomable container and stacks interactive overlays on it:
 * hot-area media, read-aloud speaker icons and three note layers. setratio and the id setters run
 * first, then findViews binds the child views and requests the page; load adds each overlay to the
 * BookPageView once the page is downloaded, placing it at view offset plus original coordinate
 * times m_fratio. For the "pep" source a handler then syncs the page's notes between the local
 * database and the server. What the overlays create is tracked in lists that recycle, run on
 * detach, releases.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.jr.Gson;
import com.largeimage.LongImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.fenvolin.R;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.ApiResponseDataWithUserData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.bean.HotRegionData;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.hotareaadv.HotAreaAudioController;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvHelperData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvLocalData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvPopupData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaDataPopupSourceData;
import com.telvolia.bookreader.hotareaadv.widget.AdvGalleryAdapter;
import com.telvolia.bookreader.hotareaadv.widget.AdvGalleryViewPager;
import com.telvolia.bookreader.hotareaadv.widget.ImageTouchView;
import com.telvolia.bookreader.hotareaadv.widget.PopupImageView;
import com.telvolia.bookreader.note.EBookUserData;
import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.bookreader.note.NoteData;
import com.telvolia.bookreader.note.PageNoteData;
import com.telvolia.bookreader.note.clipboard.ClipboardHelperLayout;
import com.telvolia.bookreader.note.notepad.NotepadHelperLayout;
import com.telvolia.bookreader.note.scrawl.ScrawlHelperLayout;
import com.telvolia.bookreader.sreadadv.SreadAdvData;
import com.telvolia.bookreader.sreadadv.SreadAdvUnitAreaData;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.image.ImageUtils;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReaderConstants;
import com.telvolia.readerDB.entitydao.NoteDataEntivtyDao;
import com.telvolia.ui.ReadBookActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiResponseJsonListener so the ApiReader note upload and download calls made below
 * can report back through success and error.
 */
public class ContainerView extends FrameLayout implements ApiResponseJsonListener {
    private Context m_ct = null;
    /**
     * Scale from the book's original page units to view pixels. Every overlay size is an original
     * extent times this value, so a hot area 200 units wide becomes 100 px at a ratio of 0.5.
     */
    public float m_fratio = 1.0f;
    /**
     * Pixel offset of the page's origin inside the view, added after scaling. With an offset of 20
     * and a ratio of 0.5, a left edge at 100 units lands at 20 + 50 = 70 px. reSetPosition
     * overwrites both offsets with the viewport values.
     */
    public int m_iviewXoffset = 0;
    public int m_iviewYoffset = 0;
    /**
     * Page surface that receives every overlay view. It is bound in findViews, so any method that
     * touches it needs findViews to have run.
     */
    private BookPageView mBookPageView = null;
    /**
     * Zooming wrapper around the page. The layout may lack it, so most uses test it for null
     * first.
     */
    private ZoomView mContentLayout = null;
    /**
     * Receiver for page events such as waiting state, speaker clicks and popups. Set in findViews
     * and passed on to gallery pagers, touch views and audio controllers.
     */
    private Imutualaction m_callback = null;
    /**
     * Bitmaps decoded for overlays. Each one is recycled in recycle unless a popup's close handler
     * has already removed it from this list and recycled it.
     */
    private ArrayList<Bitmap> hotadvbitmaplist;
    /**
     * Gallery pagers, kept so that recycle can reach each AdvGalleryAdapter and release it.
     */
    private ArrayList<ViewPager> hotadvgalleryviewlist;
    /**
     * One auto-scroll handler per gallery. recycle removes their pending messages so no gallery
     * keeps paging after the page is released.
     */
    private ArrayList<Handler> hotadvgalleryhandlerlist;
    /**
     * Temporary decoded copies of encoded resources. recycle deletes each of these files and then
     * drops the list.
     */
    public ArrayList<String> hotareadecodedfilepathlist;
    /**
     * Indexes of the popups that are open now. Entries may repeat: hasPopup tests membership, and
     * each removal drops only one occurrence.
     */
    public ArrayList<Integer> hotareaadvindexlist;
    /**
     * Audio controllers started by playHotAreaAdvAudio. stopAllAdvAudio stops them and empties the
     * list, while pauseAllAdvAudio keeps them.
     */
    public ArrayList<HotAreaAudioController> hotareaadvaudiocontrollerlist;
    private ImageView ivLoading = null;
    /**
     * Maps every overlay view to its rectangle in original page units (not pixels), filled as each
     * view is added and cleared in recycle.
     */
    public Map<View, Rect> mapAdvViewAndRect;
    /**
     * Helper icons flagged hideWhenPopup, keyed by their position in the page's hot-area list. The
     * popup methods look them up by helperIndex, hide the icon while the popup is open and show it
     * again on close.
     */
    private Map<Integer, View> mapAdvIndexAndHelperView;
    /**
     * Speaker icons for hot regions, in the order they were added. updateSreadIcon matches its
     * index argument against positions in this list.
     */
    public ArrayList<ImageView> sreadIvList = null;
    /**
     * Page currently shown. It is set from the page lookup in findViews and setPosition, and its
     * page_id is read by the note, popup and audio code.
     */
    private PageData mPageData;
    private Pagesdata pagesData;
    /**
     * Original page size in the same units as hot-area rectangles. It is used to clamp popups, to
     * place arrows and by the note layers.
     */
    private int mBookOriginalW,mBookOriginalH;
    private int screenwidth, screenheight;
    private int bookId = 0;
    private long bookOriginalId = 0;
    /**
     * Page index this view shows, -1 until findViews or setPosition sets it. Speaker icons carry
     * it as their tag, and update calls for other pages are ignored.
     */
    private int mPageIndex = -1;

    /**
     * Paragraph and article speaker icons, kept in separate lists because updateSreadAdvIcon
     * addresses them by index within one kind.
     */
    public ArrayList<ImageView> sreadAdvParaIvList;
    public ArrayList<ImageView> sreadAdvArticleIvList;

    /**
     * HTTP client created in setratio and used only by uploadClipImg.
     */
    AsyncHttpClient client;

    /**
     * Note layers, created lazily by the add*HelperLayout methods and removed and nulled by
     * clearNoteEditState.
     */
    NotepadHelperLayout notepadhelperlayout = null;
    ClipboardHelperLayout clipboardhelperlayout = null;
    ScrawlHelperLayout scrawlhelperlayout = null;
    /**
     * User id sent with every note query, note upload, operation record and audio controller.
     */
    private long uid;
    /**
     * Map shared with the caller from page index to that page's notes. This view loads, clears and
     * removes only the entry for mPageIndex.
     */
    private Map<Integer, PageNoteData> mapNoteData;
    private RelativeLayout parentLayout;
    /**
     * Folder for the book's downloads, derived in setBookOriginalId. Clipboard note images are
     * saved into it before upload.
     */
    private String bookSavePath = "";
    /**
     * Base URL for the direct HTTP note requests. While it is empty, every path outside isMangoTop
     * returns without sending anything.
     */
    private String pepUrlString;
    /**
     * Handler bound to the looper of the thread that constructs the view. load posts message 0 so
     * that note work runs on a later loop turn, after the overlays are in place, and recycle
     * removes any message still pending.
     */
    private final Handler noteFunHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mPageData == null) {
                    DebugLog.d("mangoTop getNoteFunDataFromDB  m_pd = null");
                    return;
                }
                String pageId = mPageData.page_id;
                // getNoteFunDataFromDB caches the page's notes and returns the newest timestamp it
                // read. That value becomes the lower bound for the download, which starts after
                // any pending local edits have been uploaded.
                Long ts = getNoteFunDataFromDB(pageId);
                uploadNoteData();
                sendDownloadNoteDataApi(pageId, ts);
                // Layers are added after both sync requests have started. Each add appends a child
                // to mBookPageView, so the notepad, added last, ends on top.
                addScrawlHelperLayout(pageId);
                addClipboardHelperLayout(pageId);
                addNotePadHelperLayout(pageId);
            }
        }
    };
    /**
     * Read-to-me mode suppresses the speaker icons when a page loads; setReadType changes their
     * visibility afterwards.
     */
    private int m_ireadtype = DefaultSettings.BOOKREADTYPE_READMYSELF;

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other two constructors chain here. init only stores the context and creates the note
     * DAO, so the geometry stays unset until setratio is called.
     */
    public ContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Writes bm as a JPEG at quality 100 to path/name and returns the file. mkdir creates only the
     * last directory level, so the parent of path must already exist. An IOException from opening
     * or writing propagates to the caller.
     */
    public static File saveFile(Bitmap bm, String path, String name) throws IOException {
        File dirAppFile = new File(path);
        if (!dirAppFile.exists()) {
            dirAppFile.mkdir();
        }
        File myCaptureFile = new File(path, name);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    private void init(Context ct) {
        m_ct = ct;
        // notefuncDB is non-null from here on. The note methods test it all the same.
        notefuncDB = new NoteDataEntivtyDao();
    }

    /**
     * Stores the geometry that every overlay placement reads; findViews copies the ratio and sizes
     * into the child views, so this must run before findViews. Each call also creates a fresh HTTP
     * client, which uploadClipImg posts through.
     */
    public void setratio(float fratio, int originalW, int originalH, int xoffset, int yoffset,
                         int screenW, int screenH) {
        DebugLog.d("originalW:" + originalW + ",originalH:" + originalH + ",viewXOffset..." + xoffset +
                ",viewYOffset:" + yoffset +
                ",screenWidth:" + screenW + ",screenHeight:" + screenH);
        m_fratio = fratio;
        m_iviewXoffset = xoffset;
        m_iviewYoffset = yoffset;
        client = new AsyncHttpClient();
        mBookOriginalW = originalW;
        mBookOriginalH = originalH;
        screenwidth = screenW;
        screenheight = screenH;
    }

    /**
     * Book id passed to the note layers and sent as "bookid" in the download request.
     */
    public void setBookId(int bookid) {
        bookId = bookid;
    }

    public void setBookOriginalId(long bookOriginalId) {
        // Derives bookSavePath from the original id, so clip images go into that book's download
        // folder. The id itself reaches BookPageView only through findViews.
        bookSavePath = FileUtil.getBookZipsDownloadedFolder(String.valueOf(bookOriginalId));
        this.bookOriginalId = bookOriginalId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Shows a page once its data is downloaded; otherwise it asks BookPageView for its waiting
     * display and returns, and a later setPosition or reSetPosition calls it again. When
     * BookPageView reports its data already loaded, it returns after hiding the spinner, so a
     * repeated call does not stack a second set of overlays.
     */
    private void load(final PageData pd, final int pageIndex, final int viewportX, final int viewportY) {
        try {
            if (pd == null || !pd.downloaded) {
                mBookPageView.waitInnerPageLoading(viewportX, viewportY);
                return;
            }
            // The spinner is hidden as soon as the data is ready, before the already-loaded check,
            // so a repeated call still clears the waiting state.
            hideLoadingAnim(pageIndex);
            if (mBookPageView.isDataLoaded()) {
                DebugLog.d("当前页面数据已经加载过");
                return;
            }
            // Page content goes in first. The overlays below are added to the same BookPageView
            // and draw over it in the order they are added.
            mBookPageView.setInnerPage(pageIndex, pd, viewportX, viewportY);
            if (this.mContentLayout != null) {
                this.mContentLayout.setinnerpage(pageIndex, viewportX, viewportY);
            }
            addHotAreaAdvViews(pd, mBookPageView);
            // Read-to-me mode gets no speaker icons.
            if (m_ireadtype != DefaultSettings.BOOKREADTYPE_READTOME) {
                addSreadIcons(pd, mBookPageView);
                addSreadAdvIcons(pd, mBookPageView);
            }
            // Only the "pep" source runs note sync. The empty message hands the database and
            // network work to noteFunHandler instead of doing it inline.
            if (ReadBookActivity.source.equalsIgnoreCase("pep")) {
                noteFunHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            // Any exception while building the page is logged and swallowed, which leaves in place
            // whatever overlays were already added.
            DebugLog.d("exception:" + e.getLocalizedMessage());
        }

    }

    /**
     * Records the index before the lookup so that icons created in load are tagged with the new
     * page. mPageData is replaced with whatever the lookup returns, null included.
     */
    public void setPosition(final int pageIndex, final int viewportX, final int viewportY) {
        mPageIndex = pageIndex;
        pagesData.getPageData(pageIndex, (data) -> {
            mPageData = data;
            load(data, pageIndex, viewportX, viewportY);
        });
    }

    /**
     * Lays the page out again at a new viewport. The offsets are updated before load so the
     * overlays use them. When the data is ready, mPageIndex and mPageData stay as they were;
     * otherwise setPosition does a fresh lookup.
     */
    public void reSetPosition(final int pageIndex, final int viewportX, final int viewportY) {
        pagesData.getPageData(pageIndex, (data) -> {
            m_iviewXoffset = viewportX;
            m_iviewYoffset = viewportY;

            if (data != null && data.downloaded) {
                load(data, pageIndex, viewportX, viewportY);
            } else {
                setPosition(pageIndex, viewportX, viewportY);
            }
        });
    }

    /**
     * For each hot area, the inline part (image, H5 or gallery) is added first and then its helper
     * icon. The loop index i becomes the helper's key in mapAdvIndexAndHelperView.
     */
    public void addHotAreaAdvViews(PageData pd, BookPageView pageView) {
        if (null != pd) {
            final ArrayList<HotAreaAdvData> list = pd.getmHotAreaAdvDataList();
            if (null != list && list.size() > 0) {
                int length_list = list.size();
                for (int i = 0; i < length_list; i++) {
                    HotAreaAdvData data = list.get(i);
                    dealLocalData(data.localdata, pageView, data.popupdata);
                    dealHelperData(data.helerdata, pageView, i);
                }
            }
        }
    }

    /**
     * Adds the inline part of a hot area according to its type. Null or invalid data adds nothing,
     * and unknown types are ignored. Only the image type draws a scroll arrow, and only the
     * gallery type uses popupdata.
     */
    private void dealLocalData(HotAreaAdvLocalData localData, BookPageView pageView, HotAreaAdvPopupData popupdata) {
        if (null == localData || !localData.isValid) {
            return;
        }
        DebugLog.d("localData:" + localData);
        switch (localData.type) {
            case HotAreaAdvData.HOT_AREA_ADV_TYPE_IMG:
                if (null != localData.source && localData.source.size() > 0) {
                    if (!TextUtils.isEmpty(localData.source.get(0))) {
                        // Resolves the file to read. When encodeType is positive, the returned
                        // file is a decoded temporary and is recorded so that recycle deletes it.
                        String realfile_path = FileUtil.getEncodeFilePath(localData.source.get(0), localData.encodeType > 0);
                        if (localData.encodeType > 0) {
                            addDecodeTempFilePath(realfile_path);
                        }
                        // Width and height are read from the image file. A zero in either one
                        // skips the image entirely.
                        int[] imgWithAndHeight = ImageUtils.getImgFileWithAHeight(realfile_path);
                        if (!TextUtils.isEmpty(realfile_path) &&
                                imgWithAndHeight[0] > 0 && imgWithAndHeight[1] > 0) {
                            int left = localData.left;
                            int top = localData.top;
                            int right = localData.right;
                            int bottom = localData.bottom;
                            int viewboxwidth = right - left;
                            int viewboxheight = bottom - top;
                            int bitmapwidth = imgWithAndHeight[0];
                            int bitmapheight = imgWithAndHeight[1];
                            // The scroll flags compare the box in original units with the image in
                            // pixels. A 300-unit box over an image 500 px wide sets
                            // h_scroll_enable, which later adds a horizontal arrow hint.
                            boolean h_scroll_enable = viewboxwidth < bitmapwidth;
                            boolean v_scroll_enable = viewboxheight < bitmapheight;
                            int rwidth = (int) ((right - left) * this.m_fratio);
                            int rheight = (int) ((bottom - top) * this.m_fratio);
                            // Box position in view pixels. With an offset of 20, a ratio of 0.5
                            // and left at 100, xoffset is 20 + 50 = 70.
                            int xoffset = m_iviewXoffset + (int) ((left * this.m_fratio));
                            int yoffset = m_iviewYoffset + (int) ((top * this.m_fratio));

                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rwidth, rheight);
                            lp.leftMargin = xoffset;
                            lp.topMargin = yoffset;
                            View infoPic = null;
                            // Animated files get a plain ImageView filled by BitmapUtils. Static
                            // files get a LongImageView that loads from the path.
                            if (BitmapUtils.isBitmapAnim(realfile_path)) {
                                infoPic = new ImageView(m_ct);
                                BitmapUtils.showLocalImageFile((ImageView) infoPic, realfile_path);
                            } else {
                                infoPic = new LongImageView(m_ct);
                                ((LongImageView) infoPic).setImage(realfile_path);
                            }
                            infoPic.setLayoutParams(lp);
                            pageView.addView(infoPic, lp);
                            if (null == mapAdvViewAndRect) {
                                mapAdvViewAndRect = new HashMap<View, Rect>();
                            }
                            Rect rect = new Rect(left, top, right, bottom);
                            mapAdvViewAndRect.put(infoPic, rect);

                            // The arrow is added with hasClose false, because an inline image has
                            // no close button for a vertical arrow to make room for.
                            addHotAreaAdvImageArrowView(h_scroll_enable, v_scroll_enable, xoffset, yoffset, rwidth, rheight,
                                    right, pageView, false);
                        }
                    }
                }
                break;
            // Inline H5 is shown with no helper, no close button, no background and popupIndex -1,
            // so it is never registered as an open popup.
            case HotAreaAdvData.HOT_AREA_ADV_TYPE_H5: {
                // Returns with nothing added when ReaderConstants.SUPPORT_H5 is false.
                if (!ReaderConstants.SUPPORT_H5) {
                    return;
                }
                if (null != localData.source && localData.source.size() > 0) {
                    if (!TextUtils.isEmpty(localData.source.get(0))) {
                        showHotAreaAdvH5(localData.source.get(0), localData.left, localData.top, localData.right,
                                localData.bottom, localData.encodeType > 0, -1, false, null, 0, 0, 0, 0, -1);
                    }
                }
                break;
            }
            case HotAreaAdvData.HOT_AREA_ADV_TYPE_GALLERY: {
                DebugLog.d("HOT_AREA_ADV_TYPE_GALLERY");
                if (null != localData.source && localData.source.size() > 0) {
                    // With a gallery popup attached, the pager receives the callback, the page
                    // index and the popup data. Without one it receives nulls and -1, and
                    // setCallBack is skipped.
                    if (hasPopUpGallery(popupdata)) {
                        showHotAreaAdvGallery(localData.source, localData.left, localData.top, localData.right, localData.bottom,
                                localData.encodeType > 0, localData.galleryPlayMode > 0,
                                localData.galleryInteval, popupdata, mPageIndex, m_callback);
                    } else {
                        showHotAreaAdvGallery(localData.source, localData.left, localData.top, localData.right, localData.bottom,
                                localData.encodeType > 0, localData.galleryPlayMode > 0,
                                localData.galleryInteval, null, -1, null);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * True only when the popup is valid and its first source is a gallery with at least one uri.
     * Later sources are not examined.
     */
    private boolean hasPopUpGallery(HotAreaAdvPopupData data) {
        if (data != null && data.isValid) {
            if (data.sourceArray != null && data.sourceArray.size() > 0) {
                HotAreaDataPopupSourceData sourceData = data.sourceArray.get(0);
                if (sourceData != null && sourceData.uri != null &&
                        sourceData.uri.size() > 0 && sourceData.type == HotAreaAdvData.HOT_AREA_ADV_TYPE_GALLERY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the tap icon for a hot area at its rectangle. It uses the custom image when that
     * decodes and a built-in icon chosen by defaultImgType otherwise. The icon is always added and
     * mapped once the data is valid and its type's feature flag allows it.
     */
    private void dealHelperData(HotAreaAdvHelperData helperData, BookPageView pageView, int index) {
        if (null == helperData || !helperData.isValid) {
            return;
        }
        DebugLog.d(helperData.toString());
        // Role-play and H5 helpers are not added when their feature flag is off.
        if (helperData.defaultImgType == HotAreaAdvHelperData.HELPER_IMG_TYPE_ROLEPLAY &&
                !ReaderConstants.SUPPORT_ROLEPLAY) {
            return;
        }
        if (helperData.defaultImgType == HotAreaAdvHelperData.HELPER_IMG_TYPE_H5 &&
                !ReaderConstants.SUPPORT_H5) {
            return;
        }
        // Same mapping as the inline parts: width and height scale by m_fratio, and the position
        // adds the view offsets.
        int rwidth = (int) ((helperData.right - helperData.left) * this.m_fratio);
        int rheight = (int) ((helperData.bottom - helperData.top) * this.m_fratio);
        int xoffset = m_iviewXoffset + (int) ((helperData.left * this.m_fratio));
        int yoffset = m_iviewYoffset + (int) ((helperData.top * this.m_fratio));
        Bitmap mapitem = null;
        // The custom icon is decoded whenever a path is given. A null result falls through to the
        // built-in icon, and an unlisted type leaves the view empty but still adds and maps it.
        if (!TextUtils.isEmpty(helperData.img)) {
            mapitem = ImageUtils.decodeBitmapFromFile(helperData.img);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rwidth, rheight);
        lp.leftMargin = xoffset;
        lp.topMargin = yoffset;
        ImageView infoPic = new ImageView(m_ct);
        if (null != mapitem) {
            infoPic.setScaleType(ImageView.ScaleType.FIT_XY);
            // Animated files are drawn by BitmapUtils from the path. The decoded bitmap is tracked
            // for recycle in both cases.
            if (BitmapUtils.isBitmapAnim(helperData.img)) {
                BitmapUtils.showLocalImageFile(infoPic, helperData.img);
            } else {
                infoPic.setImageBitmap(mapitem);
            }

            if (null == hotadvbitmaplist) {
                hotadvbitmaplist = new ArrayList<Bitmap>();
            }
            hotadvbitmaplist.add(mapitem);
        } else {
            switch (helperData.defaultImgType) {
                case HotAreaAdvHelperData.HELPER_IMG_TYPE_VIDEO:
                    infoPic.setImageResource(R.drawable.page_btn_begin_blue_normal);
                    break;
                case HotAreaAdvHelperData.HELPER_IMG_TYPE_ZOOM:
                    infoPic.setImageResource(R.drawable.page_btn_search_normal);
                    break;
                case HotAreaAdvHelperData.HELPER_IMG_TYPE_INFO:
                case HotAreaAdvHelperData.HELPER_IMG_TYPE_GALLERY:
                    infoPic.setImageResource(R.drawable.page_btn_read_blue_normal);
                    break;
                case HotAreaAdvHelperData.HELPER_IMG_TYPE_AUDIO:
                    infoPic.setImageResource(R.drawable.page_btn_suona1_blue);
                    break;
                case HotAreaAdvHelperData.HELPER_IMG_TYPE_H5:
                    infoPic.setImageResource(R.drawable.page_btn_h5_blue_normal);
                    break;
                case HotAreaAdvHelperData.HELPER_IMG_TYPE_ROLEPLAY:
                    infoPic.setImageResource(R.drawable.page_btn_role_play);
                    break;
                default:
                    break;
            }
        }
        pageView.addView(infoPic, lp);
        if (null == mapAdvViewAndRect) {
            mapAdvViewAndRect = new HashMap<View, Rect>();
        }
        Rect rect = new Rect(helperData.left, helperData.top, helperData.right,
                helperData.bottom);
        mapAdvViewAndRect.put(infoPic, rect);
        // Only icons flagged hideWhenPopup are registered, under the hot-area position index. The
        // popup methods then hide that icon while their popup is open.
        if (helperData.hideWhenPopup) {
            if (mapAdvIndexAndHelperView == null) {
                mapAdvIndexAndHelperView = new HashMap<Integer, View>();
            }
            mapAdvIndexAndHelperView.put(index, infoPic);
        }
    }

    /**
     * Adds one speaker icon per hot region, a square of mIconSize original units centred on
     * (mCenterX, mCenterY). Null entries are skipped but keep their index. For example, size 40 at
     * centre (200, 300) with a ratio of 0.5 gives a 20 px icon at offset plus (90, 140).
     */
    private void addSreadIcons(PageData pd, BookPageView pageView) {
        if (pd == null) {
            return;
        }
        ArrayList<HotRegionData> hotregiondatalist = pd.getHotRegionData();
        if (hotregiondatalist == null || hotregiondatalist.size() <= 0) {
            return;
        }
        for (int i = 0; i < hotregiondatalist.size(); i++) {
            final HotRegionData data = hotregiondatalist.get(i);
            if (data == null) {
                continue;
            }
            ImageView infoPic = new ImageView(m_ct);
            int iconwidth = (int) (data.mIconSize * this.m_fratio);
            int iconheight = (int) (data.mIconSize * this.m_fratio);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconwidth, iconheight);
            lp.leftMargin = m_iviewXoffset + (int)
                    ((data.mCenterX - data.mIconSize / 2) * m_fratio);
            lp.topMargin = m_iviewYoffset + (int)
                    ((data.mCenterY - data.mIconSize / 2) * m_fratio);
            pageView.addView(infoPic, lp);
            infoPic.setBackground(null);
            infoPic.setImageResource(R.drawable.speaker_stop);
            // The default tag holds the page index, and sread_index_id holds the region position.
            // The click handler reads both back and passes them to hotRegionBtnClicked.
            infoPic.setTag(mPageIndex);
            infoPic.setTag(R.id.sread_index_id, i);
            infoPic.setOnClickListener((view) -> {
                int page = (int) view.getTag();
                int sread_index = (int) view.getTag(R.id.sread_index_id);
                m_callback.hotRegionBtnClicked(page, sread_index);
            });
            // The list is kept for updateSreadIcon, showSreadIcons and setReadType, and recycle
            // clears it.
            if (sreadIvList == null) {
                sreadIvList = new ArrayList<>();
            }
            sreadIvList.add(infoPic);
        }
    }

    public void showSreadIcons(boolean show) {
        if (sreadIvList != null && sreadIvList.size() > 0) {
            for (int i = 0; i < sreadIvList.size(); i++) {
                ImageView infoPic = sreadIvList.get(i);
                if (show) {
                    infoPic.setVisibility(VISIBLE);
                } else {
                    infoPic.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Adds paragraph and article speaker icons, each placed over its icon rectangle in original
     * units. The para_or_article tag, true for paragraphs and false for articles, tells the shared
     * click path which list the index belongs to.
     */
    private void addSreadAdvIcons(PageData pageData, BookPageView pageView) {
        if (pageData == null) {
            return;
        }

        SreadAdvData sreadAdvData = pageData.getSreadAdvData();
        if (sreadAdvData != null && sreadAdvData.paradatalist != null &&
                sreadAdvData.paradatalist.size() > 0) {
            for (int i = 0; i < sreadAdvData.paradatalist.size(); i++) {
                DebugLog.d("添加数据...........addSreadAdvIcons.......");
                final SreadAdvUnitAreaData data = sreadAdvData.paradatalist.get(i);
                if (data == null) {
                    continue;
                }
                int iconheight = (int) ((data.icon_rect_bottom - data.icon_rect_top) * this.m_fratio);
                int iconwidth = (int) ((data.icon_rect_right - data.icon_rect_left) * this.m_fratio);
                ImageView imageView = new ImageView(m_ct);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconwidth, iconheight);
                lp.leftMargin = m_iviewXoffset + (int)
                        ((data.icon_rect_left) * m_fratio);
                lp.topMargin = m_iviewYoffset + (int)
                        ((data.icon_rect_top) * m_fratio);
                pageView.addView(imageView, lp);
                imageView.setImageResource(R.drawable.speaker_stop);
                imageView.setTag(mPageIndex);
                imageView.setTag(R.id.sread_adv_para_index_id, i);
                // Paragraph icons store their index under sread_adv_para_index_id and article
                // icons under sread_adv_article_index_id, so each handler reads back the id that
                // its own kind set.
                imageView.setTag(R.id.sread_adv_para_or_article_id, true);
                imageView.setOnClickListener((view) -> {
                    int page = (int) view.getTag();
                    int sread_index = (int) view.getTag(R.id.sread_adv_para_index_id);
                    boolean isSreadAdvPara = (boolean) view.getTag(R.id.sread_adv_para_or_article_id);
                    DebugLog.d("热区  小喇叭 sread_index：" + sread_index + ",isSreadAdvPara:" + isSreadAdvPara);
                    m_callback.sreadAdvBtnClicked(page, sread_index, isSreadAdvPara);
                });
                if (sreadAdvParaIvList == null) {
                    sreadAdvParaIvList = new ArrayList<>();
                }
                sreadAdvParaIvList.add(imageView);
            }
        }
        if (sreadAdvData != null && sreadAdvData.articledatalist != null &&
                sreadAdvData.articledatalist.size() > 0) {
            for (int i = 0; i < sreadAdvData.articledatalist.size(); i++) {
                final SreadAdvUnitAreaData data = sreadAdvData.articledatalist.get(i);
                if (data == null) {
                    continue;
                }
                int iconheight = (int) ((data.icon_rect_bottom - data.icon_rect_top) * this.m_fratio);
                int iconwidth = (int) ((data.icon_rect_right - data.icon_rect_left) * this.m_fratio);
                ImageView imageView = new ImageView(m_ct);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconwidth, iconheight);
                lp.leftMargin = m_iviewXoffset + (int)
                        ((data.icon_rect_left) * m_fratio);
                lp.topMargin = m_iviewYoffset + (int)
                        ((data.icon_rect_top) * m_fratio);
                pageView.addView(imageView, lp);
                imageView.setImageResource(R.drawable.speaker_stop);
                imageView.setTag(mPageIndex);
                imageView.setTag(R.id.sread_adv_article_index_id, i);
                imageView.setTag(R.id.sread_adv_para_or_article_id, false);
                imageView.setOnClickListener((view) -> {
                    int page = (int) view.getTag();
                    int sread_index = (int) view.getTag(R.id.sread_adv_article_index_id);
                    boolean isSreadAdvPara = (boolean) view.getTag(R.id.sread_adv_para_or_article_id);
                    DebugLog.d("热区  小喇叭 sread_index：" + sread_index + ",isSreadAdvPara:" + isSreadAdvPara);
                    m_callback.sreadAdvBtnClicked(page, sread_index, isSreadAdvPara);
                });
                if (sreadAdvArticleIvList == null) {
                    sreadAdvArticleIvList = new ArrayList<>();
                }
                sreadAdvArticleIvList.add(imageView);
            }
        }
    }

    /**
     * Ignores updates for other pages. Every icon is reset to the stop image, and then only the
     * one at sread_index gets play1 or play2. Passing -1 or an out-of-range index therefore leaves
     * all icons stopped.
     */
    public void updateSreadIcon(int page, int sread_index, boolean isPlaying) {
        if (page == mPageIndex) {
            if (sreadIvList != null && sreadIvList.size() > 0) {
                for (int i = 0; i < sreadIvList.size(); i++) {
                    ImageView imageView = sreadIvList.get(i);
                    imageView.setImageResource(R.drawable.speaker_stop);
                    if (sread_index == i) {
                        if (isPlaying) {
                            imageView.setImageResource(R.drawable.speaker_play1);
                        } else {
                            imageView.setImageResource(R.drawable.speaker_play2);
                        }
                    }
                }
            }
        }
    }

    public void updateSreadAdvIcon(int page, int sread_index, boolean isSreadAdvPara, boolean isPlaying) {
        if (page == mPageIndex) {
            ArrayList<ImageView> imageViewArrayList;
            // isSreadAdvPara selects which list the index refers to, either paragraph icons or
            // article icons.
            if (isSreadAdvPara) {
                imageViewArrayList = sreadAdvParaIvList;
            } else {
                imageViewArrayList = sreadAdvArticleIvList;
            }
            if (imageViewArrayList != null && imageViewArrayList.size() > 0) {
                for (int i = 0; i < imageViewArrayList.size(); i++) {
                    ImageView imageView = imageViewArrayList.get(i);
                    imageView.setImageResource(R.drawable.speaker_stop);
                    if (sread_index == i) {
                        if (isPlaying) {
                            imageView.setImageResource(R.drawable.speaker_play1);
                        } else {
                            imageView.setImageResource(R.drawable.speaker_play2);
                        }
                    }
                }
            }

            // Index -1 also resets the other list, so both paragraph and article icons end in the
            // stop image.
            if (sread_index == -1) {
                if (!isSreadAdvPara) {
                    imageViewArrayList = sreadAdvParaIvList;
                } else {
                    imageViewArrayList = sreadAdvArticleIvList;
                }
                if (imageViewArrayList != null && imageViewArrayList.size() > 0) {
                    for (int i = 0; i < imageViewArrayList.size(); i++) {
                        ImageView imageView = imageViewArrayList.get(i);
                        imageView.setImageResource(R.drawable.speaker_stop);
                    }
                }
            }
        }
    }

    /**
     * setratio and setBookOriginalId must have run first, because their values are handed to the
     * child views here. mPageData is set through the page lookup at the end of this method and
     * again in setPosition.
     */
    public void findViews(Imutualaction callback, Pagesdata pgdata, int readtype, int initpage,
                          ReadBookActivity ct, int viewportX, int viewportY) {
        // The callback is stored first, because showLoadingAnim below reports through it.
        m_callback = callback;
        mContentLayout = (ZoomView) findViewById(R.id.viewpage_container_content);
        mBookPageView = (BookPageView) findViewById(R.id.bpv_pageradapterview);
        // BookPageView takes the activity, the ratio and the original id as they are at this
        // moment. A later setratio or setBookOriginalId does not reach it.
        mBookPageView.setBookId(ct);
        mBookPageView.setMutualActionCallback(callback, pgdata.getKokColor(), readtype);
        mBookPageView.setBookOriginalId(bookOriginalId);
        mBookPageView.setratio(m_fratio);
        mPageIndex = initpage;
        pagesData = pgdata;
        // Stored before the page lookup because load reads m_ireadtype to decide whether to create
        // speaker icons.
        m_ireadtype = readtype;
        if (mContentLayout != null) {
            mContentLayout.setmutualactioncallback(callback);
            mContentLayout.setratio(m_fratio, mBookOriginalW, mBookOriginalH,
                    screenwidth, screenheight);
            mContentLayout.setMaxScale(pgdata.getMaxScale());
        }

        ivLoading = (ImageView) findViewById(R.id.iv_dummyprogress);

        // The spinner starts before the lookup. load hides it once the data is downloaded, and
        // toStopAnim hides it on detach.
        showLoadingAnim();

        pgdata.getPageData(initpage, (data) -> {
            mPageData = data;
            load(data, initpage, viewportX, viewportY);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Order: the spinner is stopped, the overlays, notes and audio are released, and then the
        // platform detach runs.
        toStopAnim();
        recycle();
        super.onDetachedFromWindow();
        DebugLog.d("onDetachedFromWindow");
    }

    public void toStopAnim() {
        hideLoadingAnim(mPageIndex);
    }

    /**
     * Releases everything the overlays and note layers created for this page and leaves the
     * collection fields null or empty, so a later load starts fresh.
     */
    public void recycle() {
        // The pending note message is dropped first, so the handler cannot rebuild note layers
        // after clearNoteEditState removes them below.
        noteFunHandler.removeMessages(0);
        // The cached notes for this page are dropped only for the "pep" source, the one source
        // that loads them.
        if (ReadBookActivity.source.equalsIgnoreCase("pep")) {
            clearNoteData();
        }
        clearNoteEditState();
        stopAllAdvAudio();
        // recycleAsync asks the page view to release its content. removeAllViews then detaches
        // every overlay, including dots and arrows that no list tracks.
        mBookPageView.recycleAsync();
        if (null != mapAdvIndexAndHelperView) {
            mapAdvIndexAndHelperView.clear();
            mapAdvIndexAndHelperView = null;
        }

        mBookPageView.removeAllViews();

        // Bitmaps are recycled only after their views are detached. Any bitmap a close handler has
        // already recycled is skipped by the isRecycled check.
        if (null != hotadvbitmaplist && hotadvbitmaplist.size() > 0) {
            int bitmap_length = hotadvbitmaplist.size();
            for (int i = 0; i < bitmap_length; i++) {
                Bitmap item = hotadvbitmaplist.get(i);

                if (null != item && !item.isRecycled()) {
                    item.recycle();
                }
            }
            hotadvbitmaplist.clear();
            hotadvbitmaplist = null;
        }
        // Each gallery adapter is released through recycle, and the pager list is cleared but
        // kept.
        if (null != hotadvgalleryviewlist && hotadvgalleryviewlist.size() > 0) {
            int viewlength = hotadvgalleryviewlist.size();
            for (int i = 0; i < viewlength; i++) {
                ViewPager item = hotadvgalleryviewlist.get(i);
                if (null != item) {
                    AdvGalleryAdapter adapter = (AdvGalleryAdapter) item.getAdapter();
                    adapter.recycle();
                }
            }
            hotadvgalleryviewlist.clear();
        }
        // Removing message 0 stops the auto-scroll chain, which would otherwise keep rescheduling
        // itself.
        if (null != hotadvgalleryhandlerlist && hotadvgalleryhandlerlist.size() > 0) {
            int handlerlength = hotadvgalleryhandlerlist.size();
            for (int i = 0; i < handlerlength; i++) {
                hotadvgalleryhandlerlist.get(i).removeMessages(0);
            }
            hotadvgalleryhandlerlist.clear();
        }
        if (null != mapAdvViewAndRect) {
            mapAdvViewAndRect.clear();
            mapAdvViewAndRect = null;
        }
        if (null != hotareaadvindexlist) {
            hotareaadvindexlist.clear();
            hotareaadvindexlist = null;
        }
        // Deletes each decoded temporary recorded by addDecodeTempFilePath, skipping empty paths.
        if (null != hotareadecodedfilepathlist && hotareadecodedfilepathlist.size() > 0) {
            int decodedfilepathlength = hotareadecodedfilepathlist.size();
            for (int i = 0; i < decodedfilepathlength; i++) {
                String item = hotareadecodedfilepathlist.get(i);
                if (!TextUtils.isEmpty(item)) {
                    FileUtil.deleteFileSafely(item);
                }
            }
            hotareadecodedfilepathlist.clear();
            hotareadecodedfilepathlist = null;
        }

        if (sreadIvList != null) {
            sreadIvList.clear();
            sreadIvList = null;
        }

        if (sreadAdvParaIvList != null) {
            sreadAdvParaIvList.clear();
            sreadAdvParaIvList = null;
        }

        if (sreadAdvArticleIvList != null) {
            sreadAdvArticleIvList.clear();
            sreadAdvArticleIvList = null;
        }
    }

    public com.telvolia.bookreader.ViewPages.BookPageView getBookPageView() {
        return mBookPageView;
    }

    /**
     * Stops the spinner, hides it and clears its background, then tells the callback that
     * pageIndex is no longer waiting. Does nothing before findViews has bound ivLoading.
     */
    public void hideLoadingAnim(int pageIndex) {
        if (ivLoading == null) {
            return;
        }
        AnimationDrawable aniDrawable = (AnimationDrawable) ivLoading.getBackground();
        if (null != aniDrawable) {
            aniDrawable.stop();
        }
        ivLoading.setVisibility(View.GONE);
        if (null != ivLoading) {
            ivLoading.setBackgroundResource(0);
        }
        if (m_callback != null) {
            m_callback.inwatingloadpagestatus(false, pageIndex);
        }
    }

    public void recordselectedpage(boolean loaddata) {
        if (mBookPageView != null) {
            mBookPageView.recordselectedpage(loaddata);
        }
    }

    /**
     * Reports the waiting state first, then sets the animated background and shows it. Calling
     * stop before start makes the AnimationDrawable run again from its first frame even when it
     * was already running. It needs m_callback and ivLoading, so only findViews calls it.
     */
    private void showLoadingAnim() {
        DebugLog.d("showLoadingAnim");
        m_callback.inwatingloadpagestatus(true, mPageIndex);
        ivLoading.setBackgroundResource(R.drawable.anim_book_loading_jr);

        ivLoading.setVisibility(View.VISIBLE);

        AnimationDrawable aniDrawable = (AnimationDrawable) ivLoading.getBackground();
        if (aniDrawable != null) {
            aniDrawable.stop();
            aniDrawable.start();
        }
    }

    /**
     * When focus changes while the spinner is visible, the animation is restarted 200 ms later. An
     * exception there is printed and otherwise ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (ivLoading != null && ivLoading.getVisibility() == View.VISIBLE) {
            ivLoading.postDelayed(() -> {
                try {
                    AnimationDrawable aniDrawable = (AnimationDrawable) ivLoading.getBackground();
                    if (null != aniDrawable) {
                        aniDrawable.stop();
                        aniDrawable.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 200);

        }
    }

    /**
     * Shows an image popup for a hot area. If the bitmap fits its box in both directions, a
     * PopupImageView closes itself on tap; otherwise an ImageTouchView gets a scroll arrow and a
     * separate close button. In both cases the popup index is registered, the optional background
     * is drawn underneath, and the helper icon at helperIndex is hidden until close.
     */
    public void addHotAreaAdvPopupImgView(final Bitmap data, final int popleft, final int poptop,
                                          final int popright, final int popbottom, final int helperIndex,
                                          Bitmap bgbitmap, int bgleft, int bgtop, int bgright, int bgbottom,
                                          final int popupIndex, final String imgPath,
                                          final String resId, final PepOperationDB db) {
        // Box size in original units. Below it is compared with the page size and with the
        // bitmap's pixel size.
        int viewboxorigianlwidth = popright - popleft;
        int viewboxorigianlheight = popbottom - poptop;
        long time = System.currentTimeMillis();
        int leftoffset = 0;
        int top_offset = 0;
        // When the popup spans the full original width or height, one pixel is added to the scaled
        // size. For example, 1000 units at a ratio of 0.3333 gives 333.3 + 1, cast to 334.
        if (viewboxorigianlwidth == mBookOriginalW) {
            leftoffset = 1;
        }
        if (viewboxorigianlheight == mBookOriginalH) {
            top_offset = 1;
        }
        int rwidth = (int) (viewboxorigianlwidth * this.m_fratio + leftoffset);
        int rheight = (int) (viewboxorigianlheight * this.m_fratio + top_offset);
        int xoffset = m_iviewXoffset + (int) ((popleft * this.m_fratio));
        int yoffset = m_iviewYoffset + (int) ((poptop * this.m_fratio));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rwidth, rheight);
        // A scaled size of zero becomes WRAP_CONTENT, so a zero-sized box takes its size from the
        // image.
        if (rwidth == 0) {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (rheight == 0) {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.leftMargin = xoffset;
        layoutParams.topMargin = yoffset;

        boolean h_scroll_enable = false, v_scroll_enable = false;

        // Scrolling is needed only when the box is positive and smaller than the bitmap. A
        // 400-unit box over a bitmap 600 px wide sets h_scroll_enable, while a zero-sized box
        // never scrolls.
        if (viewboxorigianlwidth > 0 && viewboxorigianlwidth < data.getWidth()) {
            h_scroll_enable = true;
        }
        if (viewboxorigianlheight > 0 && viewboxorigianlheight < data.getHeight()) {
            v_scroll_enable = true;
        }
        DebugLog.d("width:" + viewboxorigianlwidth + ", bitmapWidth:" + data.getWidth() +
                " ,height:" + viewboxorigianlheight + " ,bitmapHeight:" + data.getHeight());
        DebugLog.d("h_scroll_enable:" + h_scroll_enable +
                " ,v_scroll_enable:" + v_scroll_enable);

        // Registered right away. Both close handlers remove the index again.
        addPopupHotAreaAdvIndex(popupIndex);

        // Whether the file at imgPath is animated decides how both the background and the popup
        // image are drawn. bgbitmap and data remain the static fallbacks.
        boolean bgIsBitmapAnim = BitmapUtils.isBitmapAnim(imgPath);

        //popup bg image
        int bgwidth = 0;
        int bgheight = 0;
        int x_offset = 0;
        int y_offset = 0;
        ImageView bgimage = null;
        // The background is placed from its own rectangle and added before the popup image so the
        // image covers it. It is also tracked for recycle and recorded in mapAdvViewAndRect.
        if (null != bgbitmap) {
            bgwidth = (int) ((bgright - bgleft) * this.m_fratio);
            bgheight = (int) ((bgbottom - bgtop) * this.m_fratio);
            x_offset = m_iviewXoffset + (int) ((bgleft * this.m_fratio));
            y_offset = m_iviewYoffset + (int) ((bgtop * this.m_fratio));

            RelativeLayout.LayoutParams bgparams = new RelativeLayout.LayoutParams(bgwidth, bgheight);
            bgparams.leftMargin = x_offset;
            bgparams.topMargin = y_offset;
            bgimage = new ImageView(m_ct);
            bgimage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (bgIsBitmapAnim) {
                BitmapUtils.showLocalImageFile(bgimage, imgPath);
            } else {
                bgimage.setImageBitmap(bgbitmap);
            }
            if (null == hotadvbitmaplist) {
                hotadvbitmaplist = new ArrayList<Bitmap>();
            }
            hotadvbitmaplist.add(bgbitmap);
            mBookPageView.addView(bgimage, bgparams);
            if (null == mapAdvViewAndRect) {
                mapAdvViewAndRect = new HashMap<View, Rect>();
            }
            Rect rect = new Rect(bgleft, bgtop, bgright, bgbottom);
            mapAdvViewAndRect.put(bgimage, rect);
        }
        //popup bg image end

        View popupview = null;
        // helperIndex below zero means there is no helper icon. Only icons flagged hideWhenPopup
        // are in the map, so others return null here and stay visible.
        if (helperIndex >= 0) {
            popupview = mapAdvIndexAndHelperView.get(helperIndex);
        }
        if (popupview != null) {
            popupview.setVisibility(GONE);
        }

        // Fitting image: FIT_XY stretches it to the box, and the view itself acts as the close
        // control.
        if (!h_scroll_enable && !v_scroll_enable) {
            PopupImageView infoPic = new PopupImageView(m_ct);
            infoPic.setScaleType(ImageView.ScaleType.FIT_XY);
            if (bgIsBitmapAnim) {
                ImageLoaderManager.getLoader().displayWebpImage(infoPic, imgPath, ILoader.Options.defaultOptions());
            } else {
                infoPic.setImageBitmap(data);
            }
            // The popup bitmap travels on the view's tag so the click handler can recycle it. The
            // background view and bitmap travel on id tags.
            infoPic.setTag(data);

            if (bgimage != null) {
                infoPic.setTag(R.id.hotareaadv_bgimage_id, bgimage);
                infoPic.setTag(R.id.hotareaadv_bgbigmap_id, bgbitmap);
            }
            View popView = popupview;
            infoPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ends a multi-touch gesture does not close the popup.
                    if (((PopupImageView) v).beMultiTouched()) {
                        return;
                    }
                    // Close sequence: the bitmap is detached from the view before it is recycled,
                    // the view is removed, the helper icon is shown again, the background is
                    // cleared and removed, the popup index is dropped and the background bitmap is
                    // recycled. Each recycled bitmap also leaves hotadvbitmaplist, so recycle does
                    // not handle it again.
                    Bitmap image = (Bitmap) v.getTag();
                    if (null != hotadvbitmaplist && hotadvbitmaplist.size() > 0) {
                        hotadvbitmaplist.remove(data);
                    }
                    ((PopupImageView) v).setImageBitmap(null);
                    image.recycle();
                    v.setVisibility(GONE);
                    ViewGroup parent = (ViewGroup) v.getParent();
                    parent.removeView(v);
                    if (popView != null) {
                        popView.setVisibility(VISIBLE);
                    }

                    ImageView bgimage = (ImageView) v.getTag(R.id.hotareaadv_bgimage_id);
                    if (null != bgimage) {
                        bgimage.setImageBitmap(null);
                        bgimage.setVisibility(GONE);
                        parent.removeView(bgimage);
                    }
                    removePopupHotAreaAdvIndex(popupIndex);
                    Bitmap bgbitmap = (Bitmap) v.getTag(R.id.hotareaadv_bgbigmap_id);
                    if (null != bgbitmap) {
                        if (null != hotadvbitmaplist && hotadvbitmaplist.size() > 0) {
                            hotadvbitmaplist.remove(bgbitmap);
                        }
                        bgbitmap.recycle();
                    }
                }
            });
            mBookPageView.addView(infoPic, layoutParams);
            if (null == mapAdvViewAndRect) {
                mapAdvViewAndRect = new HashMap<View, Rect>();
            }
            Rect rect = new Rect(popleft, poptop, popright, popbottom);
            mapAdvViewAndRect.put(infoPic, rect);
        } else {
            // Scrollable branch. The image matrix is pre-scaled by m_fratio so the bitmap draws at
            // page scale, and ImageTouchView moves it within the box.
            ImageTouchView infoPic = new ImageTouchView(m_ct);
            infoPic.setScaleType(ImageView.ScaleType.MATRIX);
            if (bgIsBitmapAnim) {
                BitmapUtils.showLocalImageFile(infoPic, imgPath);
            } else {
                infoPic.setImageBitmap(data);
            }
            Matrix m = new Matrix();
            m.set(infoPic.getImageMatrix());
            m.postScale(m_fratio, m_fratio);
            infoPic.setImageMatrix(m);

            infoPic.setRatio(m_fratio);
            infoPic.setCallBack(m_callback);
            // ImageTouchView receives the bitmap's pixel size and the scroll flags as bounds for
            // moving the image, and the callback for events.
            infoPic.setBitmapSize(data.getWidth(), data.getHeight());
            infoPic.setScrollState(h_scroll_enable, v_scroll_enable);
            infoPic.setRatio(m_fratio);
            mBookPageView.addView(infoPic, layoutParams);
            if (null == mapAdvViewAndRect) {
                mapAdvViewAndRect = new HashMap<View, Rect>();
            }
            Rect rect = new Rect(popleft, poptop, popright, popbottom);
            mapAdvViewAndRect.put(infoPic, rect);
            View arrowV = null;
            // The arrow sits over the background rectangle when there is one, otherwise over the
            // popup box. hasClose true moves a right-side vertical arrow below the close button.
            if (bgimage != null) {
                DebugLog.d("addHotAreaAdvImageArrowView bgView is not null");
                arrowV = addHotAreaAdvImageArrowView(h_scroll_enable, v_scroll_enable, x_offset,
                        y_offset, bgwidth, bgheight, popright, mBookPageView, true);
            } else {
                DebugLog.d("addHotAreaAdvImageArrowView bgView is null");
                arrowV = addHotAreaAdvImageArrowView(h_scroll_enable, v_scroll_enable, xoffset,
                        yoffset, rwidth, rheight, popright, mBookPageView, true);
            }
            //add close
            int closeW = (int) getResources().getDimension(R.dimen.popup_close_btn_width);
            // Button sizes come from dimension resources, so the close button's placement follows
            // them on every screen density.
            int arrowW = (int) getResources().getDimension(R.dimen.v_arrow_width);
            int margin = (int) getResources().getDimension(R.dimen.arrow_margin);

            PopupImageView closeV = new PopupImageView(m_ct);
            RelativeLayout.LayoutParams close_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (bgimage != null) {
                // Centres the close button on the same column as a right-side vertical arrow. With
                // a right edge of 500, margin 10, closeW 40 and arrowW 20, the left is 500 - 10 -
                // 40 + 10 = 460, centre 480, matching an arrow that spans 470 to 490.
                close_lp.leftMargin = x_offset + bgwidth - margin - closeW + (closeW - arrowW) / 2;
                close_lp.topMargin = y_offset + margin;
            } else {
                close_lp.leftMargin = xoffset + rwidth - margin - closeW + (closeW - arrowW) / 2;
                close_lp.topMargin = yoffset + margin;
            }
            closeV.setScaleType(ImageView.ScaleType.FIT_XY);
            closeV.setImageResource(R.drawable.page_btn_cloes_normal);
            // The close button carries the popup bitmap, the image view, the arrow and the
            // optional background on its tags. The handler removes and recycles all of them from
            // there.
            closeV.setTag(data);
            closeV.setTag(R.id.hotareaadv_popupimage_id, infoPic);
            if (arrowV != null) {
                closeV.setTag(R.id.hotareaadv_arrowimage_id, arrowV);
            }
            if (bgimage != null) {
                closeV.setTag(R.id.hotareaadv_bgimage_id, bgimage);
                closeV.setTag(R.id.hotareaadv_bgbigmap_id, bgbitmap);
            }
            View pop = popupview;
            // Close sequence for the scrollable popup: hide and remove the button, the image view
            // and the arrow, show the helper icon again, drop the popup index, then recycle the
            // popup bitmap and the background.
            closeV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.d("advtouch  exitview clicked");
                    Bitmap image = (Bitmap) v.getTag();
                    View pview = (View) v.getTag(R.id.hotareaadv_popupimage_id);
                    View arrowV = (View) v.getTag(R.id.hotareaadv_arrowimage_id);
                    pview.setVisibility(GONE);
                    v.setVisibility(GONE);
                    arrowV.setVisibility(GONE);
                    if (null != pop) {
                        pop.setVisibility(VISIBLE);
                    }
                    ViewGroup parent = (ViewGroup) v.getParent();
                    parent.removeView(v);
                    parent.removeView(pview);
                    parent.removeView(arrowV);
                    removePopupHotAreaAdvIndex(popupIndex);
                    if (null != hotadvbitmaplist && hotadvbitmaplist.size() > 0) {
                        hotadvbitmaplist.remove(image);
                    }
                    image.recycle();

                    ImageView bgimage = (ImageView) v.getTag(R.id.hotareaadv_bgimage_id);
                    if (null != bgimage) {
                        bgimage.setImageBitmap(null);
                        bgimage.setVisibility(GONE);
                        parent.removeView(bgimage);
                    }
                    Bitmap bgbitmap = (Bitmap) v.getTag(R.id.hotareaadv_bgbigmap_id);
                    if (null != bgbitmap) {
                        if (null != hotadvbitmaplist && hotadvbitmaplist.size() > 0) {
                            hotadvbitmaplist.remove(bgbitmap);
                        }
                        bgbitmap.recycle();
                    }
                    // Outside isMangoTop, closing also records a view operation for this image
                    // through db. opc is "1", and opt is the milliseconds since the popup was
                    // created, with time passed as the start.
                    if (!CommonUtils.isMangoTop()) {
                        // The file name and extension are cut at the last slash and the last dot,
                        // so "/res/pic.webp" gives fnm "pic.webp" and ext "webp".
                        String filename = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                        PepResource pepResource = new PepResource();
                        pepResource.resid = resId;
                        pepResource.ext = filename.substring(filename.lastIndexOf(".") + 1);
                        pepResource.fnm = filename;
                        pepResource.opc = "1";
                        // time was taken when the popup was built, so a popup open for 4.5 s
                        // records opt "4500".
                        long etime = System.currentTimeMillis();
                        long delta = etime - time;
                        pepResource.opt = String.valueOf(delta);
                        // An empty page_id falls back to the page index as text, the same rule the
                        // note code uses.
                        String pageId = mPageData.page_id;
                        if (TextUtils.isEmpty(pageId)) {
                            pageId = String.valueOf(mPageIndex);
                        }
                        addResToolOperation(db, uid, bookOriginalId, pageId, "img", pepResource, time);
                    }
                }
            });
            mBookPageView.addView(closeV, close_lp);

        }

        // data is tracked in both branches. The close handlers take it out before recycling it;
        // otherwise recycle handles it.
        if (null == hotadvbitmaplist) {
            hotadvbitmaplist = new ArrayList<Bitmap>();
        }
        hotadvbitmaplist.add(data);
    }

    /**
     * Adds a hint icon for a scrollable image and returns it. When neither direction scrolls, it
     * returns null and adds nothing.
     */
    private View addHotAreaAdvImageArrowView(boolean h_scroll_enable, boolean v_scroll_enable,
                                             int left, int top, int w, int h, int right, ViewGroup parent, boolean hasClose) {
        View view = null;
        if (h_scroll_enable | v_scroll_enable) {
            ImageView infoPic = new ImageView(m_ct);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Both directions use picture3 at the top-left corner, inset by arrow_margin.
            if (h_scroll_enable && v_scroll_enable) {
                lp.leftMargin = left + (int) (getResources().getDimension(R.dimen.arrow_margin));
                lp.topMargin = top + (int) (getResources().getDimension(R.dimen.arrow_margin));
                infoPic.setImageResource(R.drawable.page_icon_picture3);
            } else if (h_scroll_enable) {
                lp.leftMargin = (left + w)
                        - (int) (getResources().getDimension(R.dimen.arrow_margin)) - (int) (getResources().getDimension(R.dimen.h_arrow_width));
                lp.topMargin = (top + h)
                        - (int) (getResources().getDimension(R.dimen.arrow_margin)) - (int) (getResources().getDimension(R.dimen.h_arrow_height));
                infoPic.setImageResource(R.drawable.page_icon_picture2);
            } else {
                // right is in original units. The vertical arrow goes to the top-right corner
                // unless the box's right edge is within 30 units of the page's right edge, in
                // which case it goes to the top-left. On a 1000-unit page, right 980 leaves 20, so
                // it goes left.
                boolean isRight = mBookOriginalW - right < 30 ? false : true;
                if (isRight) {
                    lp.leftMargin = (left + w)
                            - (int) (getResources().getDimension(R.dimen.arrow_margin)) - (int) (getResources().getDimension(R.dimen.v_arrow_width));
                    lp.topMargin = top + (int) (getResources().getDimension(R.dimen.arrow_margin));
                    // When a close button is present, the right-side arrow moves down by the
                    // button width plus one more margin so that it sits below the button.
                    if (hasClose) {
                        lp.topMargin += (int) (getResources().getDimension(R.dimen.popup_close_btn_width))
                                + (int) (getResources().getDimension(R.dimen.arrow_margin));
                    }
                } else {
                    lp.leftMargin = left + (int) (getResources().getDimension(R.dimen.arrow_margin));
                    lp.topMargin = top + (int) (getResources().getDimension(R.dimen.arrow_margin));
                }
                infoPic.setImageResource(R.drawable.page_icon_picture1);
            }
            view = infoPic;
            parent.addView(view, lp);
        }
        return view;
    }

    /**
     * Adds a swipeable gallery over a hot area, with one indicator dot per source below its right
     * end, and can advance it on a timer. The pager and its handler go into lists so that recycle
     * can free the adapter and cancel pending steps.
     */
    private void showHotAreaAdvGallery(List<String> sourcelist, int left, int top, int right, int bottom,
                                       boolean decode, final boolean autoscroll, final int scroll_inteval,
                                       HotAreaAdvPopupData popupdata, int pageIndex, Imutualaction callback) {
        int rwidth = (int) ((right - left) * this.m_fratio);
        int rheight = (int) ((bottom - top) * this.m_fratio);
        int xoffset = m_iviewXoffset + (int) ((left * this.m_fratio));
        int yoffset = m_iviewYoffset + (int) ((top * this.m_fratio));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rwidth, rheight);
        lp.leftMargin = xoffset;
        lp.topMargin = yoffset;
        final AdvGalleryViewPager viewpage = new AdvGalleryViewPager(m_ct);
        viewpage.setAdapter(new AdvGalleryAdapter(m_ct, sourcelist, decode, this));
        // The popup callback is wired only when both the popup data and the callback are present.
        // dealLocalData passes either both or neither.
        if (popupdata != null && callback != null) {
            viewpage.setCallBack(callback, pageIndex, popupdata);
        }
        mBookPageView.addView(viewpage, lp);
        if (null == mapAdvViewAndRect) {
            mapAdvViewAndRect = new HashMap<View, Rect>();
        }
        Rect rect = new Rect(left, top, right, bottom);
        mapAdvViewAndRect.put(viewpage, rect);
        if (null == hotadvgalleryviewlist) {
            hotadvgalleryviewlist = new ArrayList<>();
        }
        hotadvgalleryviewlist.add(viewpage);

        final int page_num = sourcelist.size();
        ImageView[] dots = null;
        // The dots array exists only when there are sources, and the first page is selected to
        // match the first dot.
        if (page_num > 0) {
            dots = new ImageView[page_num];
            viewpage.setCurrentItem(0);
        }
        // page indicator dots, aligned to the right edge below the gallery
        for (int i = 0; i < page_num; i++) {
            ImageView dot = new ImageView(m_ct);
            dots[i] = dot;
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            dot.setImageResource(R.drawable.hotareaadv_gallery_dot);
            if (i == 0) {
                dot.setSelected(true);
            }
            RelativeLayout.LayoutParams dot_lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Dots sit gallery_dot_margin_top below the gallery's bottom edge.
            dot_lp.topMargin = yoffset + rheight + (int) getResources().getDimension(R.dimen.gallery_dot_margin_top);
            int dotsize = (int) getResources().getDimension(R.dimen.gallery_dot_size);
            // remain counts the dots from this one to the last, so the dots pack leftwards from
            // the gallery's right edge. With a right edge of 300, dotsize 10, inteval 4 and three
            // dots, the lefts are 262, 276 and 290.
            int remain = page_num - i;
            dot_lp.leftMargin = xoffset + rwidth - dotsize * remain
                    - (int) getResources().getDimension(R.dimen.gallery_dot_inteval) * (remain - 1);
            mBookPageView.addView(dot, dot_lp);
        }

        final Handler auto_scroll_handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int currentItem = viewpage.getCurrentItem();
                // Wraps to the first page after the last one. With 3 pages, item 2 goes to 0 and
                // item 1 goes to 2.
                if (currentItem >= page_num - 1) {
                    viewpage.setCurrentItem(0);
                } else {
                    viewpage.setCurrentItem(currentItem + 1);
                }
            }
        };
        if (null == hotadvgalleryhandlerlist) {
            hotadvgalleryhandlerlist = new ArrayList<>();
        }
        hotadvgalleryhandlerlist.add(auto_scroll_handle);
        // The first step waits scroll_inteval + 50 ms. onPageSelected reschedules with
        // scroll_inteval, including for selections this handler makes, so the cycle continues.
        if (autoscroll) {
            auto_scroll_handle.sendEmptyMessageDelayed(0, scroll_inteval + 50);
        }
        final ImageView[] dotarray = dots;
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pending step is removed first, so a manual swipe restarts the full interval
                // instead of paging again early.
                auto_scroll_handle.removeMessages(0);
                for (ImageView dot : dotarray) {
                    dot.setSelected(false);
                }
                dotarray[position].setSelected(true);
                if (autoscroll) {
                    auto_scroll_handle.sendEmptyMessageDelayed(0, scroll_inteval);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Adds a local HTML file as a WebView over a hot area, optionally with a background image
     * beneath it and a close button. When decode is true, both the page file and the background
     * resolve to decoded temporaries that recycle deletes.
     */
    public void showHotAreaAdvH5(String path, int left, int top, int right, int bottom, boolean decode,
                                 int helperIndex, boolean hasClose, String bgPath,
                                 int bgleft, int bgtop, int bgright, int bgbottom, final int popupIndex) {
        DebugLog.d("bgPath:" + bgPath);
        //popup bg image
        int bgwidth = 0;
        int x_offset = 0;
        int y_offset = 0;
        ImageView bgimage = null;
        Bitmap bgbitmap = null;
        // With no background path, or a background that fails to decode, bgimage stays null and
        // the close button falls back to the web view's corner.
        if (!TextUtils.isEmpty(bgPath)) {
            String realbg_path = FileUtil.getEncodeFilePath(bgPath, decode);
            if (decode) {
                addDecodeTempFilePath(realbg_path);
            }
            bgbitmap = ImageUtils.decodeBitmapFromFile(realbg_path);
            if (null != bgbitmap) {
                if (null == hotadvbitmaplist) {
                    hotadvbitmaplist = new ArrayList<Bitmap>();
                }
                hotadvbitmaplist.add(bgbitmap);
                bgwidth = (int) ((bgright - bgleft) * this.m_fratio);
                x_offset = m_iviewXoffset + (int) ((bgleft * this.m_fratio));
                y_offset = m_iviewYoffset + (int) ((bgtop * this.m_fratio));
                RelativeLayout.LayoutParams bgparams = new RelativeLayout.LayoutParams(bgwidth,
                        (int) ((bgbottom - bgtop) * this.m_fratio));
                bgparams.leftMargin = x_offset;
                bgparams.topMargin = y_offset;
                bgimage = new ImageView(m_ct);
                bgimage.setImageBitmap(bgbitmap);
                bgimage.setScaleType(ImageView.ScaleType.FIT_XY);
                mBookPageView.addView(bgimage, bgparams);
                if (null == mapAdvViewAndRect) {
                    mapAdvViewAndRect = new HashMap<View, Rect>();
                }
                Rect rect = new Rect(bgleft, bgtop, bgright, bgbottom);
                mapAdvViewAndRect.put(bgimage, rect);
            }
        }
        //popup bg image end

        View popupview = null;
        // The helper icon is hidden only when helperIndex names an icon flagged hideWhenPopup.
        if (helperIndex >= 0) {
            popupview = mapAdvIndexAndHelperView.get(helperIndex);
        }
        if (popupview != null) {
            popupview.setVisibility(GONE);
        }
        // Web view box in pixels, using the same offset-plus-ratio mapping as every other overlay.
        int rwidth = (int) ((right - left) * this.m_fratio);
        int xoffset = m_iviewXoffset + (int) ((left * this.m_fratio));
        int yoffset = m_iviewYoffset + (int) ((top * this.m_fratio));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rwidth,
                (int) ((bottom - top) * this.m_fratio));
        lp.leftMargin = xoffset;
        lp.topMargin = yoffset;
        String realfile_path = FileUtil.getEncodeFilePath(path, decode);
        DebugLog.d("path:" + realfile_path);
        if (decode) {
            addDecodeTempFilePath(realfile_path);
        }
        // The view is inflated without a parent. The settings fit the page into the view without
        // zoom controls, and the background is made transparent.
        WebView webview = (WebView) LayoutInflater.from(m_ct).inflate(R.layout.hotareaadv_webview, null);
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(2);
        webview.loadUrl("file://" + realfile_path);
        webview.getSettings().setJavaScriptEnabled(true);
        // Exposes JavaScriptInterface to the page's scripts under the name HTMLOUT.
        webview.addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
        mBookPageView.addView(webview, lp);
        if (null == mapAdvViewAndRect) {
            mapAdvViewAndRect = new HashMap<View, Rect>();
        }
        Rect rect = new Rect(left, top, right, bottom);
        mapAdvViewAndRect.put(webview, rect);
        DebugLog.d("advh5  content height = " + webview.getContentHeight() + " viewheight = " + rwidth);
        // Only a closable H5 is registered as an open popup. The inline path from dealLocalData
        // passes hasClose false.
        if (hasClose) {
            addPopupHotAreaAdvIndex(popupIndex);
            //add close
            ImageView closeV = new ImageView(m_ct);
            closeV.setScaleType(ImageView.ScaleType.FIT_XY);
            closeV.setImageResource(R.drawable.page_btn_cloes_normal);
            RelativeLayout.LayoutParams close_lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The button goes in the top-right corner, inset by close_btn_margin. With a box right
            // edge of 500, margin 10 and closeW 40, leftMargin is 450 and the top is the box top
            // plus 10.
            int margin = (int) getResources().getDimension(R.dimen.close_btn_margin);
            int closeW = (int) getResources().getDimension(R.dimen.popup_close_btn_width);
            if (bgimage != null) {
                close_lp.leftMargin = x_offset + bgwidth - margin - closeW;
                close_lp.topMargin = y_offset + margin;
            } else {
                close_lp.leftMargin = xoffset + rwidth - margin - closeW;
                close_lp.topMargin = yoffset + margin;
            }
            mBookPageView.addView(closeV, close_lp);
            closeV.setTag(R.id.hotareaadv_popuph5_id, webview);
            if (bgimage != null) {
                closeV.setTag(R.id.hotareaadv_bgimage_id, bgimage);
                closeV.setTag(R.id.hotareaadv_bgbigmap_id, bgbitmap);
            }
            View pop = popupview;
            // Hides and removes the button and the web view, shows the helper icon again and drops
            // the popup index. It then clears, removes and recycles the background and takes it
            // out of hotadvbitmaplist.
            closeV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.d("close..........onClickListen......");
                    View h5view = (View) v.getTag(R.id.hotareaadv_popuph5_id);
                    h5view.setVisibility(GONE);
                    v.setVisibility(GONE);
                    if (null != pop) {
                        pop.setVisibility(VISIBLE);
                    }
                    ViewGroup parent = (ViewGroup) v.getParent();
                    parent.removeView(v);
                    parent.removeView(h5view);
                    removePopupHotAreaAdvIndex(popupIndex);
                    ImageView bgview = (ImageView) v.getTag(R.id.hotareaadv_bgimage_id);
                    if (null != bgview) {
                        bgview.setImageBitmap(null);
                        bgview.setVisibility(GONE);
                        parent.removeView(bgview);
                    }
                    Bitmap bgbmp = (Bitmap) v.getTag(R.id.hotareaadv_bgbigmap_id);
                    if (null != bgbmp) {
                        if (null != hotadvbitmaplist && hotadvbitmaplist.size() > 0) {
                            hotadvbitmaplist.remove(bgbmp);
                        }
                        bgbmp.recycle();
                    }
                }
            });
        }
    }

    /**
     * Starts audio for a hot area whose popup box is first clamped to the page. The helper icon at
     * helperIndex, the geometry and the ids go to a new HotAreaAudioController, which is started
     * and kept.
     */
    public void playHotAreaAdvAudio(String path, boolean decode, boolean loop, int xOffset, int yOffset,
                                    int popRight, int popBottom, int popleft, int poptop, int popright, int popbottom,
                                    int helperIndex, int popupIndex, int index, String audioId, String audioName) {
        File file = new File(path);
        if (!file.isFile() || !file.exists()) {
            DebugLog.w("playHotAreaAdvAudio resource is null");
            // If the file is missing and its path ends in "_decryt", the path without that suffix,
            // trimmed, is tried instead. If that file is missing too, nothing plays.
            if (path.endsWith("_decryt")) {
                String resourcepath = path.replace("_decryt", "");
                resourcepath = resourcepath.trim();
                file = new File(resourcepath);
                path = resourcepath;
                if (!file.isFile() || !file.exists()) {
                    DebugLog.w("playHotAreaAdvAudio resource is null");
                    return;
                }
            }
        }
        View popupview = null;
        if (helperIndex >= 0) {
            popupview = mapAdvIndexAndHelperView.get(helperIndex);
        }

        // keep the popup inside the page, shifting it back when it overflows
        int rright = mBookOriginalW;
        // An overflowing box shifts left and keeps its width: on a 1000-unit page, popleft 800 and
        // popright 1100 become popleft 700 and rright 1000. A box wider than the page goes
        // negative and is pinned: -100 to 1100 becomes popleft 0 and rright 1200.
        if (popright > mBookOriginalW) {
            popleft = mBookOriginalW - (popright - popleft);
        } else {
            rright = popright;
        }
        if (popleft < 0) {
            rright = rright - popleft;
            popleft = 0;
        }

        int bbottom = mBookOriginalH;
        // Same clamp vertically: a box past the page bottom moves up by its overflow, and a
        // negative top becomes 0 while bbottom grows by the same amount.
        if (popbottom > mBookOriginalH) {
            poptop = mBookOriginalH - (popbottom - poptop);
        } else {
            bbottom = popbottom;
        }
        if (poptop < 0) {
            bbottom = bbottom - poptop;
            poptop = 0;
        }

        // An empty page_id falls back to the page index as text.
        String pageId = mPageData.page_id;
        if (TextUtils.isEmpty(pageId)) {
            pageId = String.valueOf(mPageIndex);
        }
        HotAreaAudioController controller = new HotAreaAudioController(m_ct, path,
                mBookPageView, popupview, m_fratio, m_iviewXoffset, m_iviewYoffset, decode, loop,
                xOffset, yOffset, popRight, popBottom, popleft, poptop, rright, bbottom, popupIndex, this,
                index, m_callback, mBookPageView, pageId, uid, bookOriginalId, audioId, audioName);
        DebugLog.d("AdvAudio  create " + controller);
        controller.playStart();
        if (hotareaadvaudiocontrollerlist == null) {
            hotareaadvaudiocontrollerlist = new ArrayList<>();
        }
        hotareaadvaudiocontrollerlist.add(controller);

        // The popup index is registered after playback starts. The controller receives popupIndex
        // and this view along with it.
        addPopupHotAreaAdvIndex(popupIndex);
    }

    /**
     * Stops every controller and empties the list. pauseAllAdvAudio below pauses them but keeps
     * them in the list.
     */
    public void stopAllAdvAudio() {
        DebugLog.d("stopAllAdvAudio ");
        if (null != hotareaadvaudiocontrollerlist && hotareaadvaudiocontrollerlist.size() > 0) {
            int length = hotareaadvaudiocontrollerlist.size();
            for (int i = 0; i < length; i++) {
                HotAreaAudioController item = hotareaadvaudiocontrollerlist.get(i);
                if (null != item) {
                    DebugLog.d(" stopAllAdvAudio " + item);
                    item.stopAudio();
                }
            }
            hotareaadvaudiocontrollerlist.clear();
        }
    }

    public void pauseAllAdvAudio() {
        if (null != hotareaadvaudiocontrollerlist && hotareaadvaudiocontrollerlist.size() > 0) {
            int length = hotareaadvaudiocontrollerlist.size();
            for (int i = 0; i < length; i++) {
                HotAreaAudioController item = hotareaadvaudiocontrollerlist.get(i);
                if (null != item) {
                    item.pauseAudio();
                }
            }
        }
    }

    /**
     * True when popupIndex appears anywhere in the open-popup list. False when the list is null or
     * empty.
     */
    public boolean hasPopup(int popupIndex) {
        boolean get = false;
        if (hotareaadvindexlist != null && hotareaadvindexlist.size() > 0) {
            int size = hotareaadvindexlist.size();
            for (int i = 0; i < size; i++) {
                if (popupIndex == hotareaadvindexlist.get(i)) {
                    get = true;
                    break;
                }
            }
        }
        return get;
    }

    /**
     * Appends without checking for duplicates, so opening the same popup twice records it twice.
     */
    public void addPopupHotAreaAdvIndex(int popupIndex) {
        if (null == hotareaadvindexlist) {
            hotareaadvindexlist = new ArrayList<Integer>();
        }
        hotareaadvindexlist.add(popupIndex);
    }

    /**
     * Removes only the first matching entry and returns at once, so the loop never reads past the
     * shortened list.
     */
    public void removePopupHotAreaAdvIndex(int popupIndex) {
        if (null != hotareaadvindexlist && hotareaadvindexlist.size() > 0) {
            int index_length = hotareaadvindexlist.size();
            for (int i = 0; i < index_length; i++) {
                Integer index = popupIndex;
                // Boxing popupIndex and comparing with equals tests the value. remove(i) then
                // deletes by position, not by value.
                if (index.equals(hotareaadvindexlist.get(i))) {
                    hotareaadvindexlist.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Public so that other code given this view can record its decoded temporaries for deletion in
     * recycle as well.
     */
    public void addDecodeTempFilePath(String decodedfilepath) {
        DebugLog.d("addDecodeTempFilePath:" + decodedfilepath);
        if (null == hotareadecodedfilepathlist) {
            hotareadecodedfilepathlist = new ArrayList<>();
        }
        hotareadecodedfilepathlist.add(decodedfilepath);
    }

    /**
     * Forwards decode options to the page view, so findViews must have run.
     */
    public void setBitMapOption(BitmapFactory.Options options) {
        mBookPageView.setBitMapOption(options);
    }

    /**
     * The map is shared with the caller. The note layers created later receive the same map.
     */
    public void setMapNoteDate(Map<Integer, PageNoteData> mapdate) {
        mapNoteData = mapdate;
    }

    /**
     * Only the notepad layer receives this layout, and only if it is set before that layer is
     * created.
     */
    public void setParentLayout(RelativeLayout layout) {
        parentLayout = layout;
    }

    /**
     * Leaves any current edit mode first, so at most one layer is editable. It then makes the
     * layer for btnState editable and raises it above the others.
     */
    public void enterNoteEditState(int btnState, boolean isPlaying) {
        leaveNoteEditState(isPlaying);
        switch (btnState) {
            case DefaultSettings.PEP_STATE_CLIPBOARD:
                if (null != clipboardhelperlayout) {
                    clipboardhelperlayout.setEditable(true);
                    clipboardhelperlayout.bringToFront();
                }
                break;
            case DefaultSettings.PEP_STATE_NOTEPADE:
                if (null != notepadhelperlayout) {
                    notepadhelperlayout.setEditable(true);
                    notepadhelperlayout.bringToFront();
                }
                break;
            case DefaultSettings.PEP_STATE_SCRAWL:
                if (null != scrawlhelperlayout) {
                    scrawlhelperlayout.setEditable(true);
                    // The scrawl layer becomes the target of the floating scrawl buttons and
                    // reloads user settings before it is raised. With no scrawl layer, the
                    // buttons' target is cleared.
                    FloatingBtnsController.getInstance().setScrawlBtnsClickedCallback(scrawlhelperlayout);
                    FloatingBtnsController.getInstance().setScrawlBtnsClickedCallback(scrawlhelperlayout);
                    scrawlhelperlayout.loadUserSettings();
                    scrawlhelperlayout.bringToFront();
                } else {
                    FloatingBtnsController.getInstance().setScrawlBtnsClickedCallback(null);
                    FloatingBtnsController.getInstance().setScrawlBtnsClickedCallback(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes all three note layers read-only and raises them in the order scrawl, clipboard,
     * notepad. Each bringToFront moves its view to the top, so the notepad ends uppermost.
     */
    public void leaveNoteEditState(boolean isPlaying) {
        if (null != scrawlhelperlayout) {
            scrawlhelperlayout.setEditable(false);
            scrawlhelperlayout.bringToFront();
        }
        if (null != clipboardhelperlayout) {
            clipboardhelperlayout.setEditable(false);
            clipboardhelperlayout.bringToFront();
        }
        if (null != notepadhelperlayout) {
            notepadhelperlayout.setEditable(false);
            notepadhelperlayout.bringToFront();
        }
        // Only when isPlaying is true are the pending note changes uploaded.
        if (isPlaying) {
            uploadNoteData();
        }
    }

    /**
     * Empties and detaches all three note layers and nulls their fields, so the next
     * add*HelperLayout call builds new ones with the current geometry.
     */
    private void clearNoteEditState() {
        if (null != notepadhelperlayout) {
            notepadhelperlayout.removeAllViews();
            mBookPageView.removeView(notepadhelperlayout);
            notepadhelperlayout = null;
        }
        if (null != clipboardhelperlayout) {
            clipboardhelperlayout.removeAllViews();
            mBookPageView.removeView(clipboardhelperlayout);
            clipboardhelperlayout = null;
        }
        if (null != scrawlhelperlayout) {
            scrawlhelperlayout.removeAllViews();
            mBookPageView.removeView(scrawlhelperlayout);
            scrawlhelperlayout = null;
        }
    }

    public void shrinkToInitStatus() {
        if (null != mContentLayout) {
            mContentLayout.backToInitStatus();
        }
    }

    /**
     * Creates the full-size notepad layer once, using the geometry, ids, page id and screen size
     * current at that moment. Later calls reuse it, update the page number and rebuild its note
     * views. Its visibility follows the stored notepad preference.
     */
    public void addNotePadHelperLayout(String pageId) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (null == notepadhelperlayout) {
            notepadhelperlayout = new NotepadHelperLayout(m_ct);
            notepadhelperlayout.setRetios(m_iviewXoffset, m_iviewYoffset, m_fratio, mBookOriginalW, mBookOriginalH);
            notepadhelperlayout.setBookInfo(String.valueOf(bookOriginalId), bookId);
            notepadhelperlayout.setUid(uid);
            // An empty pageId falls back to the page index as text, which matches the key the note
            // database query uses.
            notepadhelperlayout.setPageId(TextUtils.isEmpty(pageId) ? String.valueOf(mPageIndex) : pageId);
            notepadhelperlayout.setSceenSize(screenwidth, screenheight);
            notepadhelperlayout.setNoteDataMap(mapNoteData);
            notepadhelperlayout.setParentLayout(parentLayout);
            mBookPageView.addView(notepadhelperlayout, lp);
        }
        notepadhelperlayout.setCurPageNumber(mPageIndex);
        notepadhelperlayout.addNotepadViews();
        boolean noteShow = PreferenceUtils.getShowNotepad(m_ct);
        if (noteShow) {
            notepadhelperlayout.setVisibility(View.VISIBLE);
        } else {
            notepadhelperlayout.setVisibility(View.GONE);
        }

    }

    public void addClipboardHelperLayout(String pageId) {
        DebugLog.d("m_iviewXoffset:" + m_iviewXoffset + ",m_iviewYoffset:" + m_iviewYoffset +
                ",m_fratio:" + m_fratio + ",mBookOriginalW:" + mBookOriginalW + ",mBookOriginalH:" +
                mBookOriginalH);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Same create-once pattern as the notepad, except that the clipboard layer gets no
        // parentLayout and its views are added with addClipboardViews.
        if (null == clipboardhelperlayout) {
            clipboardhelperlayout = new ClipboardHelperLayout(m_ct);
            clipboardhelperlayout.setRetios(m_iviewXoffset, m_iviewYoffset, m_fratio, mBookOriginalW, mBookOriginalH);
            clipboardhelperlayout.setBookInfo(String.valueOf(bookOriginalId), bookId);
            clipboardhelperlayout.setUid(uid);
            clipboardhelperlayout.setPageId(TextUtils.isEmpty(pageId) ? String.valueOf(mPageIndex) : pageId);
            clipboardhelperlayout.setSceenSize(screenwidth, screenheight);
            clipboardhelperlayout.setNoteDataMap(mapNoteData);
            mBookPageView.addView(clipboardhelperlayout, lp);
        }
        clipboardhelperlayout.setCurPageNumber(mPageIndex);
        clipboardhelperlayout.addClipboardViews();
        boolean showclipboard = PreferenceUtils.getShowClipboard(m_ct);
        if (showclipboard == true) {
            clipboardhelperlayout.setVisibility(View.VISIBLE);
        } else {
            clipboardhelperlayout.setVisibility(View.GONE);
        }
    }

    public void addScrawlHelperLayout(String pageId) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (null == scrawlhelperlayout) {
            scrawlhelperlayout = new ScrawlHelperLayout(m_ct);
            scrawlhelperlayout.setRetios(m_iviewXoffset, m_iviewYoffset, m_fratio, mBookOriginalW, mBookOriginalH);
            scrawlhelperlayout.setBookInfo(String.valueOf(bookOriginalId), bookId);
            scrawlhelperlayout.setUid(uid);
            scrawlhelperlayout.setPageId(TextUtils.isEmpty(pageId) ? String.valueOf(mPageIndex) : pageId);
            scrawlhelperlayout.setSceenSize(screenwidth, screenheight);
            // init runs after the geometry and ids are set and before the note map is attached.
            // Later calls only update the page number and visibility.
            scrawlhelperlayout.init();
            scrawlhelperlayout.setNoteDataMap(mapNoteData);
            mBookPageView.addView(scrawlhelperlayout, lp);
        }
        scrawlhelperlayout.setCurPageNumber(mPageIndex);
        boolean showscrawl = PreferenceUtils.getShowScrawl(m_ct);
        if (showscrawl == true) {
            scrawlhelperlayout.setVisibility(View.VISIBLE);
        } else {
            scrawlhelperlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles back in note mode: closes the notepad input view if it is showing, otherwise the
     * content view, and returns true in either case. Returns false when there is nothing to close
     * or no notepad layer.
     */
    public boolean onBackPressedInNoteEditMode(boolean islandScape) {
        if (null != notepadhelperlayout) {
            if (notepadhelperlayout.isInputViewShowing()) {
                notepadhelperlayout.hideNotepadInputView();
                return true;
            } else {
                if (notepadhelperlayout.isContentViewShowing()) {
                    notepadhelperlayout.hideNotepadContentView(islandScape);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Note DAO created in init. Every note database read and write in this view goes through it.
     */
    private NoteDataEntivtyDao notefuncDB;

    /**
     * Loads the current page's notes from the database into mapNoteData unless the map already
     * holds them, and returns the largest timestamp read; timestamps 5, 12 and 9 return 12. It
     * returns 0 if the page was already cached, the database has none, or no map was set.
     */
    private long getNoteFunDataFromDB(String pageId) {
        Long maxTimeStamp = 0L;
        if (null != mapNoteData && null != notefuncDB) {
            PageNoteData pagenotedata = mapNoteData.get(mPageIndex);
            if (null == pagenotedata) {
                pagenotedata = new PageNoteData();
                pagenotedata.notedatalist = notefuncDB.getCurPageNoteData(uid, String.valueOf(bookOriginalId),
                        TextUtils.isEmpty(pageId) ? String.valueOf(mPageIndex) : pageId);
                mapNoteData.put(mPageIndex, pagenotedata);
                if (null != pagenotedata.notedatalist && pagenotedata.notedatalist.size() > 0) {
                    int size = pagenotedata.notedatalist.size();
                    for (int i = 0; i < size; i++) {
                        NoteData item = pagenotedata.notedatalist.get(i);
                        if (item.timestamp > maxTimeStamp) {
                            maxTimeStamp = item.timestamp;
                        }
                    }
                }
            }
        }
        return maxTimeStamp;
    }

    /**
     * Writes the in-memory tags of the current page's notes. Create inserts or updates depending
     * on whether the row exists, modify updates, and delete removes by sync tag. Any other tag,
     * such as synced, is left alone.
     */
    private void updateNoteFunDataToDB() {
        if (null != mapNoteData && null != notefuncDB) {
            PageNoteData pagenotedata = mapNoteData.get(mPageIndex);
            if (null != pagenotedata && null != pagenotedata.notedatalist &&
                    pagenotedata.notedatalist.size() > 0) {
                int size = pagenotedata.notedatalist.size();
                for (int i = 0; i < size; i++) {
                    NoteData item = pagenotedata.notedatalist.get(i);
                    if (item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_CREATE)) {
                        if (notefuncDB.existInDb(uid, item)) {
                            notefuncDB.updateNoteData(uid, item);
                        } else {
                            notefuncDB.insertNoteData(uid, item);
                        }
                    } else if (item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_MODIFY)) {
                        notefuncDB.updateNoteData(uid, item);
                    } else if (item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_DELETE)) {
                        notefuncDB.deleteNoteDataBySynTag(uid, item);
                    }
                }
            }
        }
    }

    /**
     * Runs only outside isMangoTop and with a prefix URL set. Order matters:
     * generateClipBoardBitmap writes clipboard notes itself and marks them synced, so the database
     * pass and the batch upload that follow no longer see them as created or modified.
     */
    private void uploadNoteData() {
        boolean isMangbang = CommonUtils.isMangoTop();
        if (!isMangbang) {
            if (TextUtils.isEmpty(pepUrlString)) {
                return;
            }
            boolean hasclipboardnote = generateClipBoardBitmap();
            updateNoteFunDataToDB();
            uploadNoteDataToServer(hasclipboardnote);
        }
    }

    /**
     * Cuts the area of each new or modified clipboard note out of the rendered page, saves it
     * under bookSavePath, records the local path in the note and the database, and starts the
     * image upload.
     */
    private boolean generateClipBoardBitmap() {
        if (null != mapNoteData && null != notefuncDB) {
            PageNoteData pagenotedata = mapNoteData.get(mPageIndex);
            if (null != pagenotedata && null != pagenotedata.notedatalist &&
                    pagenotedata.notedatalist.size() > 0) {
                //截图前临时隐藏clipboardnote
                if (null != clipboardhelperlayout) {
                    clipboardhelperlayout.hideClipBoardForUpload(true);
                }
                int size = pagenotedata.notedatalist.size();
                for (int i = 0; i < size; i++) {
                    NoteData item = pagenotedata.notedatalist.get(i);
                    if (item.userType.equalsIgnoreCase(NoteConst.NOTETYPE_CLIPBOARD)) {
                        if (item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_CREATE) ||
                                item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_MODIFY)) {
                            String rect = item.unidata.rect;
                            if (!TextUtils.isEmpty(rect)) {
                                // rect holds x, y, width and height in original units, separated
                                // by commas. Fewer than four parts means no image is cut.
                                String[] rects = rect.split(",");
                                String path = "";
                                File clipimg = null;
                                if (rects.length >= 4) {
                                    // The page's drawing cache is the source. It is enabled just
                                    // before the cache is read and disabled after the cut.
                                    mBookPageView.setDrawingCacheEnabled(true);
                                    // Converts the note's origin to cache pixels: offset 20, ratio
                                    // 0.5 and x 100 give left 70. A negative result is raised to
                                    // 0.
                                    int left = (int) (m_iviewXoffset + Float.parseFloat(rects[0]) * m_fratio);
                                    int top = (int) (m_iviewYoffset + Float.parseFloat(rects[1]) * m_fratio);
                                    if (left < 0) {
                                        left = 0;
                                    }
                                    if (top < 0) {
                                        top = 0;
                                    }
                                    Bitmap source = mBookPageView.getDrawingCache();
                                    // A null cache ends the whole loop, not just this note. The
                                    // clipboard layer is still restored after the loop.
                                    if (null == source) {
                                        break;
                                    }
                                    int width = (int) (Float.parseFloat(rects[2]) * m_fratio);
                                    int height = (int) (Float.parseFloat(rects[3]) * m_fratio);
                                    // Width and height are capped so the cut ends inside the
                                    // drawing cache; left and top were floored at zero above.
                                    if (left + width > source.getWidth()) {
                                        width = source.getWidth() - left;
                                    }
                                    if (top + height > source.getHeight()) {
                                        height = source.getHeight() - top;
                                    }
                                    // On a cache 800 px wide, left 700 with width 200 is cut to
                                    // width 100, so createBitmap reads columns 700 to 799.
                                    Bitmap bmp = Bitmap.createBitmap(source, left, top,
                                            width, height);
                                    if (CommonUtils.showDialogStyle()) {
                                        bmp.setDensity(DisplayMetrics.DENSITY_MEDIUM);
                                    }
                                    mBookPageView.setDrawingCacheEnabled(false);
                                    if (null != bmp) {
                                        try {
                                            // The file is named createdTime_pageId.png inside the
                                            // book folder. The note keeps this local path, and its
                                            // remote filepath is cleared until the upload returns
                                            // one.
                                            path = bookSavePath + File.separator
                                                    + item.createdTime + "_" + item.pageId + ".png";
                                            clipimg = new File(path);
                                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(clipimg));
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                            bos.flush();
                                            bos.close();
                                            item.unidata.localpath = path;
                                            item.unidata.filepath = null;
                                            if (item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_CREATE)) {
                                                notefuncDB.insertNoteData(uid, item);
                                            } else {
                                                notefuncDB.updateNoteData(uid, item);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        bmp.recycle();
                                        source.recycle();
                                    }
                                }
                                // The copy is taken before the tag changes, so tag_ keeps the
                                // create or modify tag that uploadClipImg sends. The live item is
                                // marked synced so the batch upload does not send it again.
                                NoteData tag_ = new NoteData(item);

                                item.sync_tag = NoteConst.NOTEDBOS_SYNC;
                                if (!path.equals("")) {
                                    uploadClipImg(uid, path, clipimg, tag_, notefuncDB);
                                }
                            }
                        }
                    }
                }
                //恢复显示临时隐藏的clipboardnote
                if (null != clipboardhelperlayout) {
                    clipboardhelperlayout.hideClipBoardForUpload(false);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Posts the saved clip image as the multipart field "file" through the client made in
     * setratio. Nothing is sent without a prefix URL or when the file is missing.
     */
    private void uploadClipImg(final long userid, final String filepath, final File file,
                               final NoteData tag, final NoteDataEntivtyDao notefuncDB) {
        if (TextUtils.isEmpty(pepUrlString)) {
            return;
        }
        String url = pepUrlString + ApiConstans.getUploadClipImg();
        DebugLog.d("url:." + url + " local path:" + filepath);
        RequestParams params = new RequestParams();
        if (file.exists()) {

            try {
                params.put("file", file);
                client.post(url, params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
                        super.onPreProcessResponse(instance, response);
                        DebugLog.d("upload response... " + response);
                    }

                    @Override
                    public void onPostProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
                        super.onPostProcessResponse(instance, response);
                        DebugLog.d("upload response... " + response);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        DebugLog.d("upload onProgress... " + bytesWritten + "totalSize" + totalSize);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String result = new String(responseBody, StandardCharsets.UTF_8);
                            JSONObject jsonObject = new JSONObject(result);
                            // The first element of the response's result array is taken as the
                            // remote image location. It is stored in tag, written to the database
                            // and sent as a single updated note, and then the local image is
                            // deleted. A parse failure is printed and leaves the local file in
                            // place.
                            if (jsonObject.has("result")) {
                                JSONArray resultarray = jsonObject.optJSONArray("result");
                                if (resultarray != null && resultarray.length() > 0) {
                                    DebugLog.d("url = " + resultarray.opt(0).toString());
                                    String url = resultarray.opt(0).toString();
                                    if (!TextUtils.isEmpty(url)) {
                                        tag.unidata.filepath = url;
                                        notefuncDB.updateNoteData(ContainerView.this.uid, tag);
                                        JSONArray updatearray = new JSONArray();
                                        String updatetemp = new Gson().toJson(new EBookUserData(tag, ContainerView.this.uid));
                                        JSONObject json = new JSONObject(updatetemp);
                                        updatearray.put(json);
                                        sendApiuploadNoteData(userid, updatearray, null);
                                        File file = new File(filepath);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        DebugLog.d("upload success.......result:" + result);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failure only logs the response body, so the local file and the note's empty
                    // remote path remain.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        if (null != responseBody) {
                            String result = new String(responseBody, StandardCharsets.UTF_8);
                            DebugLog.d("upload fail.......result:" + result);
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds update and delete batches from the current page's note tags and sends them. Create
     * and modify both go to updatearray and are marked synced in memory at once. Deletes go to
     * deletearray and are also removed from the database and from the list.
     */
    private void uploadNoteDataToServer(boolean uploadedClipImg) {
        if (null != mapNoteData && null != notefuncDB) {
            PageNoteData pagenotedata = mapNoteData.get(mPageIndex);
            if (null != pagenotedata && null != pagenotedata.notedatalist
                    && pagenotedata.notedatalist.size() > 0) {
                JSONArray updatearray = null;
                JSONArray deletearray = null;
                try {
                    int size = pagenotedata.notedatalist.size();
                    for (int i = 0; i < size; i++) {
                        NoteData item = pagenotedata.notedatalist.get(i);
                        // When uploadedClipImg is true, only notepad and scrawl notes are sent as
                        // updates. Notes of other types skip create and modify but are still
                        // deleted.
                        boolean skipUpdate = uploadedClipImg && !item.userType.equalsIgnoreCase(NoteConst.NOTETYPE_NOTEPAD)
                                && !item.userType.equalsIgnoreCase(NoteConst.NOTETYPE_SCRAWL);
                        if (!skipUpdate && item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_CREATE)) {
                            if (updatearray == null) {
                                updatearray = new JSONArray();
                            }
                            String updatetemp = new Gson().toJson(new EBookUserData(item, uid));
                            JSONObject json = new JSONObject(updatetemp);
                            updatearray.put(json);
                            item.sync_tag = NoteConst.NOTEDBOS_SYNC;
                        } else if (!skipUpdate && item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_MODIFY)) {
                            if (updatearray == null) {
                                updatearray = new JSONArray();
                            }
                            String updatetemp = new Gson().toJson(new EBookUserData(item, uid));
                            JSONObject json = new JSONObject(updatetemp);
                            updatearray.put(json);
                            item.sync_tag = NoteConst.NOTEDBOS_SYNC;
                        } else if (item.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_DELETE)) {
                            if (deletearray == null) {
                                deletearray = new JSONArray();
                            }
                            String deletetemp = new Gson().toJson(new EBookUserData(item, uid));
                            JSONObject json = new JSONObject(deletetemp);
                            deletearray.put(json);
                            notefuncDB.deleteNoteDataBySynTag(uid, item);
                            // An item is removed from the list during the loop, so size and i both
                            // step back by one and the element that moved into index i is not
                            // skipped. With three notes and the first deleted, i returns to 0 and
                            // size becomes 2.
                            pagenotedata.notedatalist.remove(item);
                            size--;
                            i--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Nothing is sent when there are neither updates nor deletes. Under isMangoTop
                // the batch goes through ApiReader with this view as listener, and the reply
                // arrives in success(); otherwise it goes through sendApiuploadNoteData.
                if (null != updatearray || null != deletearray) {
                    boolean isMangbang = CommonUtils.isMangoTop();
                    if (isMangbang) {
                        ApiReader.uploadNoteDataForMangoBang(updatearray, deletearray, this);
                    } else {
                        sendApiuploadNoteData(uid, updatearray, deletearray);
                    }
                }
            }
        }
    }

    /**
     * Posts the update and delete batches to the note upload URL under the prefix. A missing batch
     * becomes an empty array, so both keys are always present.
     */
    public void sendApiuploadNoteData(final long userid, JSONArray updatenotearray, JSONArray deletednotearray) {
        if (TextUtils.isEmpty(pepUrlString)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("os", "android");
        map.put("userid", userid);
        if (null != updatenotearray) {
            map.put("updated", updatenotearray);
        } else {
            map.put("updated", new JSONArray());
        }
        if (null != deletednotearray) {
            map.put("deleted", deletednotearray);
        } else {
            map.put("deleted", new JSONArray());
        }
        ViseHttp.POST(ApiConstans.getUploadUserNoteDateUrl()).baseUrl(pepUrlString).addParams(map)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            DebugLog.d("SUCCESS " + jsonObject);
                            boolean successupload = false;
                            if (jsonObject.has("d")) {
                                JSONObject d = jsonObject.optJSONObject("d");
                                if (d != null) {
                                    if (d.has("result")) {
                                        JSONArray result = d.optJSONArray("result");
                                        if (result != null && result.length() > 0) {
                                            int size = result.length();
                                            for (int i = 0; i < size; i++) {
                                                DebugLog.d("notedata result = " + result.opt(i).toString());
                                                // The upload counts as successful only if some entry
                                                // of d.result reads "update successed!", compared
                                                // without regard to case.
                                                if (result.opt(i).toString().equalsIgnoreCase("update successed!")) {
                                                    successupload = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // On success each sent note is marked as uploaded or deleted in the
                            // database. Any other reply, or onFail, leaves the database as it was.
                            if (successupload) {
                                if (updatenotearray != null && updatenotearray.length() > 0) {
                                    int length = updatenotearray.length();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject json = updatenotearray.optJSONObject(i);
                                        if (json != null) {
                                            notefuncDB.updateNoteDataAfterUpload(userid, new Gson().fromJson(json.toString(), EBookUserData.class));
                                        }
                                    }
                                }
                                if (deletednotearray != null && deletednotearray.length() > 0) {
                                    int length = deletednotearray.length();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject json = deletednotearray.optJSONObject(i);
                                        if (json != null) {
                                            notefuncDB.deleteNoteDataAfterUpload(userid, new Gson().fromJson(json.toString(), EBookUserData.class));
                                        }
                                    }
                                }
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errMsg) {
                    }
                });
    }

    /**
     * Listener for ApiReader note calls. For UPLOAD_NOTEDATA, entries under "update" and "delete"
     * are marked as uploaded or removed locally. For DOWNLOAD_NOTEDATA, the server's "deleted" and
     * "updated" entries are applied to the local database. All other types are ignored.
     */
    @Override
    public void success(ApiResponseData apiResponseData) {
        if (apiResponseData.getRquestType() == ApiConstans.UPLOAD_NOTEDATA) {
            ApiResponseDataWithUserData datas = (ApiResponseDataWithUserData) apiResponseData;
            // Flag 1 is the only value acted on. Any other flag leaves the database untouched.
            if (datas.getFlag() == 1) {
                try {
                    JSONObject jsondata = new JSONObject(datas.getUserData());
                    if (jsondata.has("update")) {
                        JSONArray jsonarray = jsondata.optJSONArray("update");
                        if (null != jsonarray && jsonarray.length() > 0) {
                            int size = jsonarray.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject temp = jsonarray.optJSONObject(i);
                                if (null != temp) {
                                    String updatedjsonstring = temp.toString();
                                    Gson gson = new Gson();
                                    EBookUserData cdtempdata = gson.fromJson(updatedjsonstring, EBookUserData.class);
                                    notefuncDB.updateNoteDataAfterUpload(uid, cdtempdata);
                                }
                            }
                        }
                    }
                    if (jsondata.has("delete")) {
                        JSONArray jsonarray = jsondata.optJSONArray("delete");
                        if (null != jsonarray && jsonarray.length() > 0) {
                            int size = jsonarray.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject temp = jsonarray.optJSONObject(i);
                                if (null != temp) {
                                    String deletedjsonstring = temp.toString();
                                    Gson gson = new Gson();
                                    EBookUserData cdtempdata = gson.fromJson(deletedjsonstring, EBookUserData.class);
                                    notefuncDB.deleteNoteDataAfterUpload(uid, cdtempdata);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (apiResponseData.getRquestType() == ApiConstans.DOWNLOAD_NOTEDATA) {
            ApiResponseDataWithUserData datas = (ApiResponseDataWithUserData) apiResponseData;
            if (datas.getFlag() == 1) {
                if (datas.getRetinfo() != null) {
                    JSONObject retinfo = datas.getRetinfo();
                    // For downloads, the user data is parsed as the int ts and passed to
                    // insertNoteDataFromServer for rows not yet stored. Server deletions apply
                    // only to rows that exist locally.
                    int ts = Integer.parseInt(datas.getUserData());
                    if (retinfo != null) {
                        if (retinfo.has("deleted")) {
                            JSONArray deletedarray = retinfo.optJSONArray("deleted");
                            if (deletedarray != null && deletedarray.length() > 0) {
                                int length = deletedarray.length();
                                for (int i = 0; i < length; i++) {
                                    EBookUserData data = new Gson().fromJson(deletedarray.optJSONObject(i).toString(),
                                            EBookUserData.class);
                                    if (null != notefuncDB && notefuncDB.existInDb(data)) {
                                        notefuncDB.deleteNoteDataFromServer(uid, data);
                                    }
                                }
                            }
                        }
                        if (retinfo.has("updated")) {
                            JSONArray updatedarray = retinfo.optJSONArray("updated");
                            if (updatedarray != null && updatedarray.length() > 0) {
                                int length = updatedarray.length();
                                for (int i = 0; i < length; i++) {
                                    EBookUserData data = new Gson().fromJson(updatedarray.optJSONObject(i).toString(),
                                            EBookUserData.class);
                                    if (null != notefuncDB) {
                                        if (notefuncDB.existInDb(data)) {
                                            notefuncDB.updateNoteDataFromServer(uid, data);
                                        } else {
                                            notefuncDB.insertNoteDataFromServer(uid, data, ts);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored, so a failed ApiReader call leaves local notes with their current tags.
     */
    @Override
    public void error(ApiResponseData apiResponseData) {
    }

    /**
     * Requests the current page's notes changed since ts. Under isMangoTop the request goes
     * through ApiReader and the reply arrives in success(). Otherwise it posts os, userid, bookid,
     * pageId and timestamp under the prefix URL and applies the reply here, and it sends nothing
     * when no prefix is set.
     */
    public void sendDownloadNoteDataApi(String pageId, Long ts) {
        boolean isMangbang = CommonUtils.isMangoTop();
        if (isMangbang) {
            ApiReader.downloadNoteDataForMangoBang(String.valueOf(bookOriginalId),
                    TextUtils.isEmpty(pageId) ? String.valueOf(mPageIndex) : pageId, ts, this);
        } else {
            if (TextUtils.isEmpty(pepUrlString)) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("os", "android");
            map.put("userid", uid);
            map.put("bookid", bookId);
            map.put("pageId", TextUtils.isEmpty(pageId) ? String.valueOf(mPageIndex) : pageId);
            map.put("timestamp", ts);
            // The index is captured when the request is made, so the reply uses it even if
            // mPageIndex has changed by then.
            final int pageindex = mPageIndex;
            ViseHttp.POST(ApiConstans.getDownloadUserNoteDataUrl()).baseUrl(pepUrlString).addParams(map)
                    .request(new ACallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DebugLog.d("SUCCESS " + jsonObject);
                                if (jsonObject.has("d")) {
                                    JSONObject d = jsonObject.optJSONObject("d");
                                    if (d != null) {
                                        if (d.has("result")) {
                                            JSONArray result = d.optJSONArray("result");
                                            if (result != null) {
                                                // Only the first element of d.result is read.
                                                // Deletions apply only to rows that exist locally,
                                                // and updates overwrite existing rows or insert new
                                                // ones.
                                                JSONObject retinfo = result.optJSONObject(0);
                                                if (retinfo != null) {
                                                    if (retinfo.has("deleted")) {
                                                        JSONArray deletedarray = retinfo.optJSONArray("deleted");
                                                        if (deletedarray != null && deletedarray.length() > 0) {
                                                            int length = deletedarray.length();
                                                            for (int i = 0; i < length; i++) {
                                                                EBookUserData data = new Gson().fromJson(deletedarray.optJSONObject(i).toString(), EBookUserData.class);
                                                                if (null != notefuncDB &&
                                                                        notefuncDB.existInDb(data)) {
                                                                    notefuncDB.deleteNoteDataFromServer(uid, data);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (retinfo.has("updated")) {
                                                        JSONArray updatedarray = retinfo.optJSONArray("updated");
                                                        if (updatedarray != null && updatedarray.length() > 0) {
                                                            int length = updatedarray.length();
                                                            for (int i = 0; i < length; i++) {
                                                                EBookUserData data = new Gson().fromJson(updatedarray.optJSONObject(i).toString(),
                                                                        EBookUserData.class);
                                                                if (null != notefuncDB) {
                                                                    if (notefuncDB.existInDb(data)) {
                                                                        notefuncDB.updateNoteDataFromServer(uid, data);
                                                                    } else {
                                                                        // New rows receive pageindex, the index captured at
                                                                        // request time, not mPageIndex at reply time.
                                                                        notefuncDB.insertNoteDataFromServer(uid, data, pageindex);
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errMsg) {

                        }
                    });
        }
    }

    /**
     * Empties the current page's entry and removes it from the shared map, so the next
     * getNoteFunDataFromDB for this index reloads from the database.
     */
    private void clearNoteData() {
        if (null != mapNoteData) {
            PageNoteData pagenotedata = mapNoteData.get(mPageIndex);
            if (null != pagenotedata && null != pagenotedata.notedatalist) {
                pagenotedata.notedatalist.clear();
                pagenotedata.notedatalist = null;
            }
            mapNoteData.remove(mPageIndex);
        }
    }

    /**
     * Turns zooming on or off in the ZoomView bound in findViews.
     */
    public void enableZoom(boolean en) {
        mContentLayout.setZoomable(en);
    }

    /**
     * Base URL for every direct note request and clip upload. An empty or null value turns them
     * off.
     */
    public void setPepPrefixUrl(String prefixUrl) {
        pepUrlString = prefixUrl;
    }

    /**
     * show1 controls the notepad, show2 the clipboard and show3 the scrawl layer. A layer that has
     * not been created is skipped.
     */
    public void showNoteLayout(boolean show1, boolean show2, boolean show3) {
        if (null != notepadhelperlayout) {
            if (show1) {
                notepadhelperlayout.setVisibility(View.VISIBLE);
            } else {
                notepadhelperlayout.setVisibility(View.GONE);
            }
        }
        if (null != clipboardhelperlayout) {
            if (show2) {
                clipboardhelperlayout.setVisibility(View.VISIBLE);
            } else {
                clipboardhelperlayout.setVisibility(View.GONE);
            }
        }
        if (null != scrawlhelperlayout) {
            if (show3) {
                scrawlhelperlayout.setVisibility(View.VISIBLE);
            } else {
                scrawlhelperlayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forces a reload of notes. The current page's cached notes are cleared and removed,
     * getNoteFunDataFromDB refills them from the database, pending changes are uploaded, and the
     * notepad and clipboard layers redraw. It needs mPageData to be set.
     */
    public void refreshNoteLayouts() {
        if (null != mapNoteData) {
            PageNoteData pagenotedata = mapNoteData.get(mPageIndex);
            if (null != pagenotedata) {
                if (null != pagenotedata.notedatalist) {
                    pagenotedata.notedatalist.clear();
                }
                mapNoteData.remove(mPageIndex);
            }
        }
        getNoteFunDataFromDB(mPageData.page_id);
        uploadNoteData();
        if (null != notepadhelperlayout) {
            notepadhelperlayout.refreshNotePadViews();
        }
        if (null != clipboardhelperlayout) {
            clipboardhelperlayout.refreshClipboardViews();
        }
    }

    /**
     * bookId here is whatever the caller passes; the close handler passes bookOriginalId, which is
     * sent as text. A null db records nothing.
     */
    private void addResToolOperation(PepOperationDB operDb, long userId, long bookId,
                                     String pageId, String resToolType, PepResource pepResource, long currentTime) {
        if (null != operDb) {
            operDb.addResToolOperation(userId, String.valueOf(bookId), pageId, resToolType,
                    pepResource, currentTime, null);
        }
    }

    public float getfratio() {
        return m_fratio;
    }

    /**
     * The offsets are stored as ints and returned widened to float.
     */
    public float getXoffset() {
        return m_iviewXoffset;
    }

    public float getYoffset() {
        return m_iviewYoffset;
    }


    /**
     * Read-myself mode shows every speaker icon; any other type hides them.
     */
    public void setReadType(int readType) {
        // Stored so that later loads decide whether to create speaker icons by the new type.
        m_ireadtype = readType;
        if (readType == DefaultSettings.BOOKREADTYPE_READMYSELF) {
            if (null != sreadIvList && sreadIvList.size() > 0) {
                int sreadIvListLength = sreadIvList.size();
                for (int i = 0; i < sreadIvListLength; i++) {
                    ImageView imageview = sreadIvList.get(i);
                    if (null != imageview) {
                        imageview.setVisibility(VISIBLE);
                    }
                }
            }
            if (null != sreadAdvParaIvList && sreadAdvParaIvList.size() > 0) {
                int length = sreadAdvParaIvList.size();
                for (int i = 0; i < length; i++) {
                    ImageView imageview = sreadAdvParaIvList.get(i);
                    if (null != imageview) {
                        imageview.setVisibility(VISIBLE);
                    }
                }
            }
            if (null != sreadAdvArticleIvList && sreadAdvArticleIvList.size() > 0) {
                int length = sreadAdvArticleIvList.size();
                for (int i = 0; i < length; i++) {
                    ImageView imageview = sreadAdvArticleIvList.get(i);
                    if (null != imageview) {
                        imageview.setVisibility(VISIBLE);
                    }
                }
            }
        } else {
            if (null != sreadIvList && sreadIvList.size() > 0) {
                int sreadIvListLength = sreadIvList.size();
                for (int i = 0; i < sreadIvListLength; i++) {
                    ImageView imageview = sreadIvList.get(i);
                    if (null != imageview) {
                        imageview.setVisibility(GONE);
                    }
                }
            }
            if (null != sreadAdvParaIvList && sreadAdvParaIvList.size() > 0) {
                int length = sreadAdvParaIvList.size();
                for (int i = 0; i < length; i++) {
                    ImageView imageview = sreadAdvParaIvList.get(i);
                    if (null != imageview) {
                        imageview.setVisibility(GONE);
                    }
                }
            }
            if (null != sreadAdvArticleIvList && sreadAdvArticleIvList.size() > 0) {
                int length = sreadAdvArticleIvList.size();
                for (int i = 0; i < length; i++) {
                    ImageView imageview = sreadAdvArticleIvList.get(i);
                    if (null != imageview) {
                        imageview.setVisibility(GONE);
                    }
                }
            }
        }

    }

    static class JavaScriptInterface {
        @JavascriptInterface
        public void getContentWidth(String value) {
            if (null != value) {
                DebugLog.d("getWidth " + value);
            }
        }
    }
}
