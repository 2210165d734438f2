/*
 * Shows one book page as a RelativeLayout made of child ImageViews, and drives its read-along
 * audio with a highlight that spreads over the text as it plays. setInnerPage stores the page data
 * and offsets, and initData then runs the loaders. Background views are added in the calling
 * thread. Foreground and pinyin bitmaps are decoded on a worker thread and posted to drawHandler.
 * The sentence regions and the audio list are built on background threads. Every play or stop
 * request goes through postkokrequest into m_hdokoksound, which starts the static mPlayer on one
 * file at a time. A 50 ms Timer widens the rects in m_alrckok, and completion handlers walk an
 * ArrayListToNext to the next file or report the end to the Imutualaction callback, which also
 * receives taps on hot areas, dictionary words and sentences.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvolia.api.interf.Callback;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.bean.BRBean;
import com.telvolia.bookreader.bean.AudiofileTimeelapsedUnit;
import com.telvolia.bookreader.bean.DictData;
import com.telvolia.bookreader.bean.DictRegion;
import com.telvolia.bookreader.bean.EnDictData;
import com.telvolia.bookreader.bean.HotAreaData;
import com.telvolia.bookreader.bean.HotRegionData;
import com.telvolia.bookreader.bean.KokRegion;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.bookreader.bean.RectSerial;
import com.telvolia.bookreader.bean.SreadAudioData;
import com.telvolia.bookreader.bean.StringIntDouble;
import com.telvolia.bookreader.bean.StringIntQuadruple;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.bookreader.speedregulation.SpeedRegulationThread;
import com.telvolia.bookreader.sreadadv.SreadAdvData;
import com.telvolia.bookreader.sreadadv.SreadAdvUnitAreaData;
import com.telvolia.corelib.bean.IntDouble;
import com.telvolia.corelib.image.ImageUtils;
import com.telvolia.corelib.util.CBK6TempFileManager;
import com.telvolia.corelib.util.CollectionUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readUtil.AudioFileUtils;
import com.telvolia.ui.ReadBookActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookPageView extends RelativeLayout {

    /**
     * Picks how highlight and language changes reach the screen. When true, child ImageViews are
     * shown, hidden or resized. When false, the code calls postInvalidate and init switches the
     * view to a software layer. The field is public and static, so one value applies to every
     * instance.
     */
    public static boolean SHOW_BY_VIEWS = true;

    /**
     * Message code for m_hdokoksound that plays the page's single audio path through
     * playNotKokAudio. It is used when the page has neither a sentence region nor sread audio.
     */
    private static final int ms_imsgplayaudio = 5;

    /**
     * Codes 0 to 4 select what m_hdokoksound does. Codes 0, 1, 3 and 4 go to doKokSound together
     * with a play flag, and code 2 stops playback through closeplaykokprocess. ms_imsgplaykok (0)
     * is also the only what posted to m_audioCompletionHandler.
     */
    private static final int ms_imsgplaykok = 0;
    private static final int ms_imsgautokok = 1;
    private static final int ms_imsgstopkok = 2;
    private static final int ms_imsgplaysreadadvkok = 3;
    private static final int ms_imsplaysreadsentenekok = 4;

    /**
     * Read modes carried from postkokrequest into playAllKokBySentenceOrder, then into the
     * completion messages as arg1. NONE plays the files in order. ADV plays one paragraph or
     * article unit and blinks its button. SENTENCE plays one chosen sentence. mReadType starts at
     * SREAD_TYPE_DEFAULT, and touch handling does hot-area and dictionary lookups only while it
     * still has that value.
     */
    private static final int SREAD_TYPE_NONE = 0;
    private static final int SREAD_TYPE_DEFAULT = 1;
    private static final int SREAD_TYPE_ADV = 2;
    private static final int SREAD_TYPE_SENTENCE = 3;

    /**
     * Times in milliseconds. The highlight timer ticks every KOK_SLICETIME. Completion handlers
     * sleep KOK_AUDIOFILEINTERVALTIME before and after choosing the next file.
     * calculatekokrectattimepoint keeps a unit fully lit for up to KOK_ENDLASTTIME after its end
     * time.
     */
    private static final int KOK_SLICETIME = 50;
    private static final int KOK_AUDIOFILEINTERVALTIME = 100;
    private static final int KOK_ENDLASTTIME = 100;

    /**
     * Rates passed to mPlayer.setSpeed when DefaultSettings.useSpeedPlayer() is true. Without the
     * speed player, audio plays at the normal rate from a converted file that
     * AudioFileUtils.getFilePathBySpeed names.
     */
    private static final float SPEED_SLOW_RATE = 0.5f;
    private static final float SPEED_FAST_RATE = 1.5f;
    private static final float SPEED_NORMAL_RATE = 1.0f;

    /**
     * Static, so one player is shared by all BookPageView instances. Every creation path here
     * releases the previous player first, then tags the new one with its page index. Listeners
     * compare that tag with m_iinnerpage to stop audio that belongs to a page this view no longer
     * shows.
     */
    private static KokMediaPlayer mPlayer;

    /**
     * What codes for drawHandler: a plain foreground image, the tinted copy of that image (added
     * at width 0), and a pinyin image.
     */
    private static final int MSG_DRAW_FORE = 300;
    private static final int MSG_DRAW_FORE_KOK = 301;
    private static final int MSG_DRAW_FORE_PY = 303;
    /**
     * Bitmaps of background files whose path has none of the language or pinyin markers.
     * bitmapBack_recycle recycles them and empties the list.
     */
    private final List<Bitmap> bgList = new ArrayList<>();
    /**
     * Plain foreground views, created lazily in drawHandler. clearViews detaches their bitmaps
     * before the bitmaps are recycled.
     */
    private ArrayList<ImageView> mFrontImageViews;
    /**
     * Tinted overlay views. updateKokViews reveals the highlight by setting their widths, and
     * collapses all of them to 0 when no highlight rects remain.
     */
    private final ArrayList<ImageView> mKokFrontImageViews = new ArrayList<>();
    /**
     * Maps each tinted view's page rect to its view, in the order they were added. getKokImageView
     * searches it by overlap, not by key equality, so highlight rects that cover only part of a
     * line still find their view.
     */
    private final Map<Rect, ImageView> mKokViews = new LinkedHashMap<>();

    /**
     * Views grouped by language so that changeCnStatus, changeEnStatus and changeMyStatus can
     * toggle a group with one call. A foreground view can be in a language list and in
     * mMyImageViews at the same time.
     */
    private final ArrayList<ImageView> mCnImageViews = new ArrayList<>();
    private final ArrayList<ImageView> mEnImageViews = new ArrayList<>();
    private final ArrayList<ImageView> mMyImageViews = new ArrayList<>();
    /**
     * Data of the current page. It is null until setInnerPage accepts a page. postkokrequest,
     * getHostRect, m_hdokoksound and repairKokView read it directly, so they must not run before a
     * page is set.
     */
    private PageData m_pd = null;
    private DictRegion m_dr = null;
    /**
     * Page index this view shows, -1 until setInnerPage accepts a page. Players are tagged with
     * it, and the page-flip callbacks receive it as the page argument.
     */
    private int m_iinnerpage = -1;
    /**
     * Set through recordselectedpage. The sentence-file overload of onlyStartMediaPlayer refuses
     * to start while it is false, so pages that are not selected stay silent. recycle sets it to
     * null.
     */
    private AtomicBoolean mSelected = new AtomicBoolean(false);
    /**
     * Current scale from page units to view pixels. Hit tests multiply page rects by it.
     * backToInitStatus resets it to m_fratio_init, and a value above m_fratio_init is reported to
     * the callback as zoomed.
     */
    private float m_fratio = 1.0f;

    /**
     * Visibility settings copied from the activity in setBookId. A value above 0 shows the
     * matching group. drawHandler reads them when it creates each view, and the change methods
     * update them.
     */
    private int mShowPinyin = 0;
    private int mShowCn = 0;
    private int mShowEn = 0;
    private int mShowMy = 0;
    private Imutualaction m_mutualactioncallback = null;

    /**
     * ARGB color of the highlight tint, red unless setMutualActionCallback sets another.
     * changeBitmapColor puts it into the tint paint.
     */
    private int mKokColor = 0xffff0000;

    /**
     * Page id passed on to AudioFileUtils conversions and to the setSupportSpeedConvert callback.
     */
    private long bookOriginalId = 0L;

    /**
     * Pixel offset of the page image inside this view. Touch points are shifted by these values
     * before hit tests, so the tests work in page-relative pixels.
     */
    private int m_iviewXoffset = 0;
    private int m_iviewYoffset = 0;
    /**
     * Times of the last dictionary popup, hot-area-adv tap, hot-area tap and sentence action. A
     * tap of the same kind within 500 ms of the last one is dropped.
     */
    private long m_llasttimeworddictshow = 0;
    long m_lasttimehotareaadvshow = 0L;
    long m_lasttimehotareashow = 0L;
    long m_lasttimesentenceadvshow = 0L;
    /**
     * Sentence id of the unit last passed to calculatekokrectattimepoint. When a file ends,
     * repairKokView adds every rect of that sentence to the highlight.
     */
    int currentSentenceId = 0;
    int preId = -1;
    private int mReadType = SREAD_TYPE_DEFAULT;

    /**
     * True while a player started here is running. Completion paths return early when it is false,
     * so clearing it before the player stops keeps a late completion from moving on to the next
     * file.
     */
    private boolean mKokIsPlaying = false;

    /**
     * Stop flag. While it is true, completion handlers neither sleep nor start another file, and
     * showView skips decoding. Loading data resets it to false, setkokplayable stores the inverse
     * of its argument, and recycle sets the field to null.
     */
    private AtomicBoolean m_closekokimmediately = new AtomicBoolean(false);

    /**
     * One kokfilesoundregion per non-empty audio path of the page, in path order.
     * initDictRegionKokRegion builds it, and playback walks it with getHead and getNext under an
     * optional bound.
     */
    private ArrayListToNext<kokfilesoundregion> m_alkokfiletimeregions = null;
    /**
     * Index of the timed unit being highlighted in the current file. -1 makes each timer tick skip
     * drawing until startKokTextColorChange sets it back to 0.
     */
    private int m_lastkokunitposforonefile = -1;
    /**
     * Last highlight rect that was computed. It is the starting piece for
     * calculateKokRectsByTimePoint and marks where getkokatarecttail begins the rest of a unit.
     */
    private Rect m_rckoklastdraw = null;
    /**
     * Highlight rects in page units. Zero rects are placeholders for blocks that are skipped, and
     * updateKokViews ignores them. Every other rect sets the width of the tinted view it overlaps.
     */
    private final ArrayList<Rect> m_alrckok = new ArrayList<>();
    /**
     * Left edge of the first unit of the current file. The first rect added to an empty m_alrckok
     * is stretched back to this edge.
     */
    private int m_ikokfilestartrectleft = 0;
    private Timer mKokTimer = null;
    private TimerTask mKokTask = null;
    /**
     * Decode options for the pinyin bitmaps, set through setBitMapOption. recycle clears it.
     */
    BitmapFactory.Options bitMapOption;
    private Thread bitmapThread;

    /**
     * Tinted copies made on the loader thread. They are kept only so that bitmapfore_recycle can
     * free them.
     */
    private final ArrayList<Bitmap> mKokForeBitmapList = new ArrayList<>();

    /**
     * Decoded foreground bitmaps, added on the loader thread in the same order as their rects in
     * mForeBitmapRectList. initData decodes foreground images again only while this list is empty.
     */
    private List<Bitmap> mForeBitmapList = new ArrayList<>();

    private List<Rect> mForeBitmapRectList = new ArrayList<>();

    /**
     * Scale at which the child views were laid out, set by setratio. Child sizes and margins use
     * it, so views keep their layout when m_fratio changes.
     */
    private float m_fratio_init = 1.0f;

    /**
     * Runs updateKokViews on the main thread. kokTextChangeColor posts here because it is called
     * from the Timer thread, and view widths must be changed on the UI thread.
     */
    private final android.os.Handler updateKokhandler = new android.os.Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            updateKokViews();
        }
    };

    /**
     * True when the audio path of the last new player contains /record/. repairKokView then leaves
     * the highlight unchanged when the file ends.
     */
    private boolean isRecordMp3;
    /**
     * Last value given to setautokok. continuePlaying uses it when nothing can be resumed.
     */
    private boolean mPlayKok;
    /**
     * One of the DefaultSettings.SPEED_* values from setSpeed. It picks the player rate or the
     * converted file, and it scales the flip delay and the highlight time.
     */
    private int mSpeed;

    /**
     * Runs the delayed tap actions on the main thread. what 0 is a hot area, 1 a hot-area adv, 2 a
     * sentence, 3 a sentence whose region has a pre-suffix (the page flips back to its start), and
     * 4 the long-press translation. Each message is posted with a delay, so a second tap within
     * 300 ms can remove it before it runs.
     */
    private final android.os.Handler m_playHotAreaHandler = new android.os.Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    m_mutualactioncallback.hotAreaClicked(msg.arg1, msg.arg2);
                    break;
                case 3:
                    kokfilesoundregion kokfileSound = (kokfilesoundregion) msg.obj;
                    DebugLog.d("flipPageForSreadAdvSentence");
                    m_mutualactioncallback.flipPageForSreadAdvSentence(msg.arg1, kokfileSound.pre_offset, kokfileSound.pre_target_index, false, false, false);
                    break;
                case 2:
                    m_mutualactioncallback.sentenceAdvClicked(msg.arg1, msg.arg2, false);
                    break;
                case 1:
                    m_mutualactioncallback.hotAreaAdvClicked(msg.arg1, msg.arg2);
                    break;
                case 4:
                    // Reports the zoom state with the sentinel coordinates first, then asks for
                    // the translation. msg.obj holds the page index that ACTION_DOWN stored, and
                    // showSentenceTrans receives it as nLength.
                    boolean zoom = m_fratio > m_fratio_init;
                    m_mutualactioncallback.bookpageviewonTouch(8, -9999, -9999, zoom, true);
                    showSentenceTrans(msg.arg1, msg.arg2, (int) msg.obj);
            }
        }
    };

    /**
     * Delivers tap results to the callback after a delay. what 1 and 3 pass a Chinese or English
     * dictionary hit with the raw tap point. what 2 reports a tap that nothing claimed, with
     * coordinates -9999 and the zoom flag.
     */
    private final android.os.Handler mShowDictTopBarHandler = new android.os.Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    WordDictMsgObj o = (WordDictMsgObj) msg.obj;
                    DictData dd = o.dd;
                    m_mutualactioncallback.getDictionaryDescription(dd.m_sdictword, dd.m_sdictpinyin, o.x, o.y,dd.lang);
                    break;
                case 2:
                    boolean zoom = m_fratio > m_fratio_init;
                    m_mutualactioncallback.bookpageviewonTouch(8, -9999, -9999, zoom, false);
                    break;
                case 3:
                    WordEnDictMsgObj enDict = (WordEnDictMsgObj) msg.obj;
                    EnDictData dd1 = enDict.dd;
                    DebugLog.d("-----bookPageView-----en");
                    m_mutualactioncallback.getDictionaryEnDescription(dd1, enDict.x, enDict.y);
                    break;
            }
        }
    };

    private int m_iviewXoffset_init = 0;
    private int m_iviewYoffset_init = 0;

    private int mCurHotRegionIndex = -1;

    private Timer m_tmHotRegion = null;
    private TimerTask m_ttHotRegionTask = null;

    private int mCurSreadAdvUnitIndex = -1;
    private boolean mCurSreadAdvUnitIsPara = false;

    /**
     * Delayed page flips for a sentence that continues on the next page. onlyStartMediaPlayer
     * posts one with a delay equal to the audio's duration. what 1 passes the adv paragraph flag
     * and what 2 and 3 pass false. Each playback start removes all three, so a flip left from the
     * last file cannot fire during the next one.
     */
    private final Handler m_SentenceFlipHandler = new android.os.Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            DebugLog.d("flipPageForSreadAdvSentence");
            switch (msg.what) {
                case 1:
                    DebugLog.d("人教段，篇， 末句跨篇的情况 11111");
                    closeplaykokprocessNotCloseMediaplayer();
                    m_mutualactioncallback.flipPageForSreadAdvSentence(m_iinnerpage, msg.arg1, msg.arg2, true, true, mCurSreadAdvUnitIsPara);
                    break;
                case 2:
                    DebugLog.d("人教句， 末句跨篇的情况 2222");
                    closeplaykokprocessNotCloseMediaplayer();
                    m_mutualactioncallback.flipPageForSreadAdvSentence(m_iinnerpage, msg.arg1, msg.arg2, true, false, false);
                    break;
                case 3:
                    DebugLog.d("人教句， 末句跨篇的情况 3333");
                    closeplaykokprocessNotCloseMediaplayer();
                    m_mutualactioncallback.flipPageForSreadAdvSentence(m_iinnerpage, msg.arg1, msg.arg2, true, false, false);
                    break;
            }
        }
    };

    /**
     * Carries blink and click callbacks from the hot-region Timer thread to the main thread.
     * msg.obj holds the blink state as a Boolean.
     */
    private final android.os.Handler m_playHotRegionHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    m_mutualactioncallback.hotRegionBtnClicked(msg.arg1, msg.arg2);
                    break;
                case 1:
                    boolean flag = (boolean) msg.obj;
                    m_mutualactioncallback.hotRegionBtnSpark(msg.arg1, msg.arg2, flag);
                    break;
                case 2:
                    boolean bHightLight = (boolean) msg.obj;
                    m_mutualactioncallback.sreadAdvBtnSpark(msg.arg1, msg.arg2, mCurSreadAdvUnitIsPara, bHightLight);
                    break;
            }
        }
    };

    /**
     * True from ACTION_DOWN until ACTION_UP or CANCEL. In read-to-me mode, a completion that
     * arrives while it is set is reported as not yet final, and the zoom is left unchanged.
     */
    private boolean mBeingTouched = false;
    /**
     * Time and position of the previous ACTION_DOWN. They give the 300 ms double-tap window and
     * the 30 px limit that separates a tap from a move.
     */
    private long mLastDownTime = 0L;
    private float mLastDownX = 0.0F;
    private float mLastDownY = 0.0F;

    /**
     * Set when playback ends while a finger is down. The next ACTION_UP resets the zoom and
     * reports completion. setKokCompleted lets callers clear it.
     */
    private boolean mKokCompleted;
    /**
     * doubleClick marks the current gesture as a double tap, so ACTION_UP skips the single-tap
     * work. The other two fields detect two fingers that land together on the same auto-scale hot
     * area.
     */
    private boolean doubleClick = false;
    private boolean doublePointerClickInZoomArea = false;
    private Rect downRectInZoomArea = null;

    /**
     * Audio list used when the page has no sentence region. initSReadAudioData builds it,
     * playSreadAudio starts its head, and the sread completion listener steps through the rest.
     */
    private ArrayListToNext<SreadAudioData> mSreadAudioData = null;

    /**
     * Adds views for bitmaps decoded on the loader thread, on the main thread. A message without a
     * bitmap or rect is dropped, and so is any message that arrives while the page data is missing
     * or not downloaded.
     */
    private final Handler drawHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (null == msg.obj) {
                return;
            }
            BRBean brBean = (BRBean) msg.obj;
            Bitmap bitmap = brBean.getBitmap();
            Rect rect = brBean.getRect();
            if (bitmap == null || rect == null) {
                return;
            }
            if (m_pd == null || !m_pd.downloaded) {
                return;
            }
            String path = brBean.getPath();
            // Paths under /BasicData/e_ count as English images. Any other path goes to the
            // Chinese list.
            boolean isEn = path.contains("/BasicData/e_");
            switch (msg.what) {
                case MSG_DRAW_FORE:
                    ImageView imageView = addFrontImageView(bitmap, rect, false);
                    if (mFrontImageViews == null) {
                        mFrontImageViews = new ArrayList<>();
                    }
                    mFrontImageViews.add(imageView);
                    if (!isEn) {
                        mCnImageViews.add(imageView);
                        imageView.setVisibility(mShowCn > 0 ? VISIBLE : GONE);
                    } else {
                        mEnImageViews.add(imageView);
                        imageView.setVisibility(mShowEn > 0 ? VISIBLE : GONE);
                    }
                    // On pages with the my language, every foreground view also joins
                    // mMyImageViews and its visibility is set again from mShowMy. mShowMy
                    // therefore decides what is shown at first, whatever the language.
                    if (m_pd.hasMy()){
                        mMyImageViews.add(imageView);
                        imageView.setVisibility(mShowMy > 0 ? VISIBLE : GONE);
                    }
                    break;
                case MSG_DRAW_FORE_KOK:
                    // The tinted view starts at width 0. It is added after its plain view, so it
                    // draws on top, and widening it later shows the tint over the plain image.
                    ImageView view = addFrontImageView(bitmap, rect, true);
                    mKokViews.put(rect, view);
                    mKokFrontImageViews.add(view);
                    if (!isEn) {
                        view.setVisibility(mShowCn > 0 ? VISIBLE : GONE);
                        mCnImageViews.add(view);
                    } else {
                        view.setVisibility(mShowEn > 0 ? VISIBLE : GONE);
                        mEnImageViews.add(view);
                    }
                    if (m_pd.hasMy()){
                        mMyImageViews.add(view);
                        view.setVisibility(mShowMy > 0 ? VISIBLE : GONE);
                    }
                    break;
                case MSG_DRAW_FORE_PY:
                    // Pinyin views are stretched to their rect and shown or hidden by mShowPinyin
                    // alone.
                    ImageView py = addEnOrPy(bitmap, rect);
                    if (mShowPinyin > 0) {
                        py.setVisibility(VISIBLE);
                    } else {
                        py.setVisibility(GONE);
                    }
                    if (mPinYinImageViews == null) {
                        mPinYinImageViews = new ArrayList<>();
                    }
                    mPinYinImageViews.add(py);
                    break;
            }
        }
    };
    /**
     * Pinyin views. Both the background loader and drawHandler create this list lazily, so it can
     * be null before either has run.
     */
    private ArrayList<ImageView> mPinYinImageViews;
    private Thread sReadAudioThread;
    private boolean loadData;

    /**
     * Every constructor ends here, and init runs once per instance.
     */
    public BookPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BookPageView(Context context) {
        // Passes a null AttributeSet on to the two-argument constructor, which calls the
        // three-argument one with defStyleAttr -1.
        this(context, null);
    }

    public BookPageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets the callback that receives all tap, playback and flip events, the tint color used by
     * foreground loading and the read mode. Call it before setInnerPage, because loading reads
     * mKokColor and many callbacks dereference m_mutualactioncallback.
     */
    public void setMutualActionCallback(Imutualaction mac, int nKokColor, int readType) {
        m_mutualactioncallback = mac;
        mKokColor = nKokColor;
        mReadType = readType;
    }

    private ReadBookActivity mActivity;

    /**
     * Stores the activity and copies its four visibility settings. postkokrequest and the playback
     * paths read mActivity.audioType, so this must run before any playback request.
     */
    public void setBookId(ReadBookActivity activity) {
        mActivity = activity;
        mShowPinyin = activity.getPinyinShow();
        mShowCn = activity.getShowCn();
        mShowEn = activity.getShowEn();
        mShowMy = activity.getShowMy();
    }

    public void setBookOriginalId(long bookOriginalId) {
        this.bookOriginalId = bookOriginalId;
    }

    /**
     * Loads a page only when the index differs from the current one or no page data is held, and
     * ignores negative indexes. The index is stored before pd is checked, so a null pd records the
     * index without data, and a later call with the same index and real data still loads.
     */
    public void setInnerPage(int iplaypagepos, PageData pd,int xoffset,int yoffest) {
        DebugLog.d("时间：" + DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, System.currentTimeMillis()) + ",pageIndex:" + iplaypagepos);
        mCurHotRegionIndex = -1;
        // mCurHotRegionIndex was reset above, before this early return, so a repeated call with
        // the same page still clears the hot-region selection.
        if (((m_iinnerpage == iplaypagepos) && (m_pd != null)) || (iplaypagepos < 0)) {
            return;
        }
        m_iinnerpage = iplaypagepos;
        m_pd = pd;
        if (m_pd == null) {
            return;
        }
        m_iviewXoffset = xoffset;
        m_iviewYoffset = yoffest;
        m_iviewXoffset_init = xoffset;
        m_iviewYoffset_init = yoffest;
        loadData = true;
        initData();
    }

    public boolean isDataLoaded() {
        return loadData;
    }

    /**
     * Backgrounds are added first, and foreground views arrive later through drawHandler, so they
     * draw on top of the backgrounds. Regions, title audio and the sread audio list load in the
     * background at the same time. Foreground decoding is skipped while mForeBitmapList still
     * holds bitmaps.
     */
    private void initData() {

        setBackgroundResource(0);

        bitmapBack_recycle();

        showBookBackgroundImage();

        initDictRegionKokRegionAsync(null);

        if (mForeBitmapList == null||mForeBitmapList.size()<=0){
            Paint paint = changeBitmapColor();
            showView(paint);
        }

        initTitleMp3Async();

        initSReadAudioDataAsync();

        DebugLog.d("时间：" + DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, System.currentTimeMillis()) + ",pageIndex:" + m_iinnerpage);
    }

    /**
     * Builds the tint paint. SRC_IN keeps the alpha of the source image and replaces its color
     * with mKokColor, so only the glyph pixels take the highlight color.
     */
    private Paint changeBitmapColor() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(mKokColor);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(xfermode);
        return paint;
    }

    /**
     * With no highlight rects, every tinted view is collapsed to width 0. Otherwise, for each
     * non-placeholder rect, getHostRect finds the sentence rect with the same left, top and
     * bottom, and getKokImageView finds the tinted view overlapping it. That view's width becomes
     * the rect width in view pixels. Example: left 100, right 160 at m_fratio_init 1.5 gives width
     * 90.
     */
    private void updateKokViews() {
        if (mKokFrontImageViews == null || mKokFrontImageViews.size() == 0) {
            DebugLog.d("empty");
            return;
        }
        int size = m_alrckok.size();
        if (size == 0) {
            int m_size = mKokFrontImageViews.size();
            for (int i = 0; i < m_size; i++) {
                // Stops if the list has fewer entries than were counted before the loop.
                if (i >= mKokFrontImageViews.size()) {
                    return;
                }
                ImageView imageView = mKokFrontImageViews.get(i);
                if (imageView != null) {
                    RelativeLayout.LayoutParams lp =
                            (LayoutParams) imageView.getLayoutParams();
                    lp.width = 0;
                    imageView.setLayoutParams(lp);
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                Rect rect = m_alrckok.get(i);
                if (rect != null && !isRectEmpty(rect)) {
                    ImageView imageView = getKokImageView(getHostRect(rect));
                    if (imageView != null) {
                        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = (int) ((rect.right - rect.left) * m_fratio_init);
                        imageView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Returns the first tinted view, in insertion order, whose page rect contains any of five
     * sample points of rect. Returns null if none does, or if rect is null.
     */
    private ImageView getKokImageView(Rect rect) {
        if (mKokViews == null) return null;
        Set<Map.Entry<Rect, ImageView>> entrySet = mKokViews.entrySet();
        for (Map.Entry<Rect, ImageView> entry : entrySet) {
            Rect entryRect = entry.getKey();
            if (isSameRect(entryRect, rect)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Tests the centre of rect and the points a quarter of its width or height away from the
     * centre. Example: rect (0,0,40,20) gives centre (20,10), m 10 and n 5, so (20,10), (20,5),
     * (20,15), (10,10) and (30,10) are tried. Rect.contains excludes the right and bottom edges.
     */
    private boolean isSameRect(Rect entryRect, Rect rect) {
        if (entryRect == null || rect == null) return false;

        int x = rect.width() / 2 + rect.left;
        int y = rect.height() / 2 + rect.top;
        int m = rect.width() / 4;
        int n = rect.height() / 4;
        if (entryRect.contains(x, y)
                || entryRect.contains(x, y - n)
                || entryRect.contains(x, y + n)
                || entryRect.contains(x - m, y)
                || entryRect.contains(x + m, y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches left, top and bottom but not right, because a highlight rect grows to the right
     * while it plays. Returns null when no sentence rect matches, and updateKokViews then finds no
     * view.
     */
    private Rect getHostRect(Rect rect) {
        Map<Integer, ArrayList<RectSerial>> sentenceAdvData = m_pd.getSentenceAdvData();
        if (sentenceAdvData != null && sentenceAdvData.size() > 0) {
            Set<Integer> keySet = sentenceAdvData.keySet();
            for (Integer id : keySet) {
                ArrayList<RectSerial> rectSerials = sentenceAdvData.get(id);
                for (RectSerial rectSerial : rectSerials) {
                    Rect rc = rectSerial.getRect();
                    if (rc != null && rc.left == rect.left && rc.top == rect.top && rc.bottom == rect.bottom) {
                        return rc;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only for the zero placeholders that playAllKokBySentenceOrder adds.
     */
    private boolean isRectEmpty(Rect rect) {
        return rect.left == 0 && rect.top == 0 && rect.right == 0 && rect.bottom == 0;
    }

    /**
     * Runs initTitleMp3 on the io scheduler. The observer does nothing with the result, so errors
     * are dropped.
     */
    private void initTitleMp3Async() {
        Observable<Void> observable = Observable.create(emitter -> {
            initTitleMp3();
            emitter.onComplete();
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void val) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears the stop flag on every load. For page index 0 only, the title audio is passed to
     * AudioFileUtils.startConvertAudioFile.
     */
    private void initTitleMp3() {
        m_closekokimmediately.set(false);
        if (m_iinnerpage != 0) return;
        if (m_pd == null) return;
        String mp3 = m_pd.getTitleMp3();
        AudioFileUtils.startConvertAudioFile(mp3, m_mutualactioncallback, m_iinnerpage, bookOriginalId);
    }

    /**
     * Stores the offsets for a page whose data is not ready and frees the old background bitmaps.
     * setInnerPage sets the offsets again when the data arrives.
     */
    public void waitInnerPageLoading(int xoffset, int yoffset) {
        m_iviewXoffset = xoffset;
        m_iviewYoffset = yoffset;
        m_iviewXoffset_init = xoffset;
        m_iviewYoffset_init = yoffset;
        bitmapBack_recycle();
    }

    public void setPlayKok(boolean bPlayKok) {
        postkokrequest(bPlayKok, m_iinnerpage);
    }

    /**
     * Stores the auto-play wish for continuePlaying and returns whether postkokrequest accepted
     * the request.
     */
    public boolean setautokok(boolean bPlayKok, int iplaypagepos) {
        mPlayKok = bPlayKok;
        DebugLog.d(",mPlayKok:" + mPlayKok);
        boolean status = postkokrequest(bPlayKok, iplaypagepos);
        DebugLog.d("status:" + status);
        return status;
    }

    /**
     * Clears the highlight now and queues the stop, so the stop runs after any play message
     * already waiting on m_hdokoksound.
     */
    public void requestClosePlaykokProcess() {
        DebugLog.d("  what:" + ms_imsgstopkok);
        resetKokViews();
        m_hdokoksound.sendEmptyMessage(ms_imsgstopkok);
    }

    /**
     * Plays the sentences listed by a hot region. The literal 1 matches no branch in
     * postkokrequest, so the message keeps what 0 and plays as SREAD_TYPE_NONE, limited to the
     * region's indexes. Because that bound is not empty, the hot-region blink timer also starts.
     */
    public boolean startHotKok(int iHotRegionIndex) {
        DebugLog.d("走红相关.");
        if (m_pd != null) {
            HotRegionData hotRegionData = m_pd.getHotRegionData().get(iHotRegionIndex);
            mCurHotRegionIndex = iHotRegionIndex;
            return (postkokrequest(m_iinnerpage, hotRegionData.mIndexes, 1));
        }
        return false;
    }

    /**
     * Starts playback of a paragraph or article unit, or returns false when it cannot. When
     * flipBySentence is true and unitIndex is -1, only sentence 0 plays and the unit index becomes
     * 1000.
     */
    public boolean startSreadAdvkok(int unitIndex, boolean isParagraph, boolean flipBySentence) {
        DebugLog.d("...sreadadvindex:" + unitIndex + ",flipbysentence:" + flipBySentence + ",m_pd is null:" + (m_pd == null));
        if (m_pd == null) {
            return false;
        }
        if (flipBySentence) {
            if (unitIndex == -1) {
                mCurSreadAdvUnitIndex = 1000;
                mCurSreadAdvUnitIsPara = isParagraph;
                int[] boundNum = {0};
                return postkokrequest(m_iinnerpage, boundNum, SREAD_TYPE_ADV);
            }
            SreadAdvUnitAreaData unitData = getSreadAdvUnitData(unitIndex, isParagraph);
            if (unitData != null) {
                mCurSreadAdvUnitIndex = unitIndex;
                mCurSreadAdvUnitIsPara = isParagraph;
                // When the unit's first sentence index is not 0, sentence 0 is put in front of the
                // unit's indexes. Example: {3,4} becomes {0,3,4}, so sentence 0 plays first.
                if (unitData.senteneindexs != null && unitData.senteneindexs[0] != 0) {
                    int[] bound = new int[unitData.senteneindexs.length + 1];
                    bound[0] = 0;
                    System.arraycopy(unitData.senteneindexs, 0, bound, 1, unitData.senteneindexs.length);
                    return (postkokrequest(m_iinnerpage, bound, SREAD_TYPE_ADV));
                } else {
                    return (postkokrequest(m_iinnerpage, unitData.senteneindexs, SREAD_TYPE_ADV));
                }
            }
        } else {
            SreadAdvUnitAreaData unitData = getSreadAdvUnitData(unitIndex, isParagraph);
            if (unitData != null) {
                mCurSreadAdvUnitIndex = unitIndex;
                mCurSreadAdvUnitIsPara = isParagraph;
                return (postkokrequest(m_iinnerpage, unitData.senteneindexs, SREAD_TYPE_ADV));
            }
        }
        return false;
    }

    /**
     * Plays one sentence. The single-entry bound is used both as the play order and as the number
     * of files before it that get placeholder rects.
     */
    public boolean startSentenceAdvKok(int sentenceIndex) {
        DebugLog.d("startSentenceAdvKok");
        if (m_pd != null) {
            int[] bound = new int[1];
            bound[0] = sentenceIndex;
            return postkokrequest(m_iinnerpage, bound, SREAD_TYPE_SENTENCE);
        }
        return false;
    }

    /**
     * Returns the paragraph or article unit at unitIndex. Returns null when there is no page data
     * or the chosen list is null or empty. An index out of range throws from ArrayList.get.
     */
    private SreadAdvUnitAreaData getSreadAdvUnitData(int unitIndex, boolean isParagraph) {
        SreadAdvUnitAreaData unitData = null;
        if (m_pd != null) {
            SreadAdvData sreadAdvData = m_pd.getSreadAdvData();
            if (isParagraph) {
                if (sreadAdvData.paradatalist != null && sreadAdvData.paradatalist.size() > 0) {
                    unitData = sreadAdvData.paradatalist.get(unitIndex);
                }
            } else {
                if (sreadAdvData.articledatalist != null && sreadAdvData.articledatalist.size() > 0) {
                    unitData = sreadAdvData.articledatalist.get(unitIndex);
                }
            }
        }
        return unitData;
    }

    /**
     * Acts only when the value changes. In view mode it toggles the collected views, otherwise it
     * asks for a redraw. The Chinese, English and my variants below work the same way on their own
     * lists.
     */
    public void changePinYinStatus(int status) {
        if (mShowPinyin != status) {
            mShowPinyin = status;
            if (SHOW_BY_VIEWS) {
                changeImageViewStatus(mPinYinImageViews, status > 0);
            } else {
                postInvalidate();
            }
        }
    }

    public void changeCnStatus(int status) {
        if (mShowCn != status) {
            mShowCn = status;
            if (SHOW_BY_VIEWS) {
                changeImageViewStatus(mCnImageViews, status > 0);
            } else {
                postInvalidate();
            }
        }
    }

    public void changeEnStatus(int status) {
        if (mShowEn != status) {
            mShowEn = status;
            if (SHOW_BY_VIEWS) {
                changeImageViewStatus(mEnImageViews, status > 0);
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * mMyImageViews also holds every foreground view of a page with the my language, so this
     * toggles those views as well as the my backgrounds.
     */
    public void changeMyStatus(int status){
        if (mShowMy != status) {
            mShowMy = status;
            if (SHOW_BY_VIEWS) {
                changeImageViewStatus(mMyImageViews, status > 0);
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * A null list is ignored. Every listed view is set to VISIBLE or GONE.
     */
    private void changeImageViewStatus(List<ImageView> imageViews, boolean show) {
        if (imageViews == null) return;
        for (ImageView imv : imageViews) {
            imv.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Stores the inverse of b. Passing false sets the stop flag, so no further file is started
     * after the current one.
     */
    public void setkokplayable(boolean b) {
        if (m_closekokimmediately != null) {
            DebugLog.d("playKokCompleted " + b);
            m_closekokimmediately.set(!b);
        }
    }

    /**
     * Sets the current and base scale together. Call it before views are created, because
     * loadBgView, addFrontImageView and addEnOrPy size children with m_fratio_init.
     */
    public void setratio(float ratio) {
        m_fratio = ratio;
        m_fratio_init = ratio;
    }

    /**
     * Sets the stop flag before stopping, so closeplaykokprocess also empties the region list and
     * no completion starts another file.
     */
    public void closeplaykokprocessimmediately() {
        m_closekokimmediately.set(true);
        closeplaykokprocess();
    }

    public void recordselectedpage(boolean bx) {
        mSelected.set(bx);
    }

    /**
     * Removes every child view, empties the lists that referenced them, and stops timers and
     * blinking. The shared player is left running, so detaching the view does not stop audio.
     */
    @Override
    public void onDetachedFromWindow() {
        this.removeAllViews();
        if (mFrontImageViews != null) {
            mFrontImageViews.clear();
        }
        if (mKokFrontImageViews != null) {
            mKokFrontImageViews.clear();
        }
        if (mKokViews != null) {
            mKokViews.clear();
        }
        if (mPinYinImageViews != null) {
            mPinYinImageViews.clear();
        }
        if (mCnImageViews != null) {
            mCnImageViews.clear();
        }
        if (mEnImageViews != null) {
            mEnImageViews.clear();
        }
        if (mMyImageViews != null) {
            mMyImageViews.clear();
        }
        closeplaykokprocessNotCloseMediaplayer();
        super.onDetachedFromWindow();
        DebugLog.d("onDetachedFromWindow");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onTouchEventUseLayout(event);
    }

    /**
     * A tap counts only if the finger rises within 300 ms and moves less than 30 px. Its action is
     * posted 310 ms later, so a second down within 300 ms can cancel it. A finger held for 300 ms
     * triggers the sentence translation instead. The method always returns true, so this view
     * takes the whole gesture.
     */
    public boolean onTouchEventUseLayout(MotionEvent event) {
        // True only for mouse input. It decides whether a double tap that hits no sentence zooms
        // in.
        boolean isFinger = event.isFromSource(InputDevice.SOURCE_MOUSE);

        int event_x = (int) event.getX();
        int event_y = (int) event.getY();

        int x = (int) event.getX();
        int y = (int) event.getY();

        int pointCount = event.getPointerCount();
        // The parent must be a ZoomView, or this cast throws.
        ZoomView zoomView = (ZoomView) getParent();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                long currentTime = System.currentTimeMillis();
                doubleClick = false;

                doublePointerClickInZoomArea = false;
                downRectInZoomArea = null;

                // Posts the long-press translation for 300 ms later with the tap point and page
                // index. An ACTION_UP within 300 ms, a second pointer or a double tap removes it.
                m_playHotAreaHandler.removeMessages(4);
                if (pointCount == 1) {
                    Message msg = m_playHotAreaHandler.obtainMessage(4, x, y);
                    msg.obj = m_iinnerpage;
                    m_playHotAreaHandler.sendMessageDelayed(msg, 300);
                }

                if (pointCount > 1) {
                    m_playHotAreaHandler.removeMessages(4);
                }

                // A down within 300 ms of the previous down is a double tap. Every pending
                // single-tap, long-press and dictionary message is removed first.
                if (currentTime - mLastDownTime < 300) {

                    doubleClick = true;
                    m_playHotAreaHandler.removeMessages(1);
                    m_playHotAreaHandler.removeMessages(0);
                    m_playHotAreaHandler.removeMessages(2);
                    m_playHotAreaHandler.removeMessages(3);
                    m_playHotAreaHandler.removeMessages(4);
                    mShowDictTopBarHandler.removeMessages(1);
                    mShowDictTopBarHandler.removeMessages(2);
                    mShowDictTopBarHandler.removeMessages(3);

                    DebugLog.d("双击");
                    double disXY1 = distanceBetweenDownEvent(event.getX(), event.getY(), mLastDownX, mLastDownY);
                    // When zoomed in, a double tap plays the sentence it hits, or zooms back out
                    // if it hits none. When not zoomed, it zooms to an auto-scale hot area if it
                    // hits one. Otherwise it plays the sentence it hits, and if it hits none and
                    // the input is a mouse, it zooms to the rect from (0,0) to half the view size.
                    if (disXY1 < 30) {
                        if (zoomView.getScaleRatio() > m_fratio_init) {
                            boolean isSentence = playSingleSentence(x, y);
                            if (isSentence) {
                                zoomView.backToInitStatus();
                                DebugLog.d("双击还原");
                            }
                        } else {
                            DebugLog.d("双击 doubleClick:");
                            Rect zoomHotAreaAdvRect = getZoomHotAreaAdvRect(new Point(x - m_iviewXoffset, y - m_iviewYoffset));
                            if (zoomHotAreaAdvRect != null) {
                                zoomView.clickZoomView(m_pd.maxScale, zoomHotAreaAdvRect.left, zoomHotAreaAdvRect.top, zoomHotAreaAdvRect.right, zoomHotAreaAdvRect.bottom);
                            } else {
                                boolean sentenceAdvClicked = playSingleSentence(x, y);
                                DebugLog.d("处理双击事件 显示句子点读 doubleClick:" + sentenceAdvClicked);
                                if (sentenceAdvClicked && isFinger) {
                                    DebugLog.d("双击放大");
                                    zoomView.clickZoomView(m_pd.maxScale, 0, 0, getWidth() / 2, getHeight() / 2);
                                }
                            }
                        }
                    }
                } else {
                    // On a first down, remembers the auto-scale hot area it hit, for the
                    // two-finger check in ACTION_POINTER_DOWN.
                    downRectInZoomArea = getZoomHotAreaAdvRect(new Point(x - m_iviewXoffset, y - m_iviewYoffset));
                }
                mBeingTouched = true;
                mLastDownX = event.getX();
                mLastDownY = event.getY();
                mLastDownTime = currentTime;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger within 15 ms of the first one that lands in the same auto-scale
                // hot area counts as a two-finger tap, and ACTION_UP then zooms to that area.
                if (pointCount == 2 && downRectInZoomArea != null) {
                    if (System.currentTimeMillis() - mLastDownTime < 15) {
                        Point point = new Point((int) event.getX(1) - m_iviewXoffset, (int) event.getY(1) - m_iviewYoffset);
                        Rect zoomHotAreaAdvRect = getZoomHotAreaAdvRect(point);
                        if (zoomHotAreaAdvRect != null && zoomHotAreaAdvRect.equals(downRectInZoomArea)) {
                            doublePointerClickInZoomArea = true;
                        }
                    }
                } else {
                    doublePointerClickInZoomArea = false;
                }
                if (pointCount > 1) {
                    m_playHotAreaHandler.removeMessages(4);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                mBeingTouched = false;
                break;
            case MotionEvent.ACTION_UP:
                boolean flag = true;
                boolean flag2 = false;

                mBeingTouched = false;
                // Completion that came during this touch is reported now, with the zoom reset.
                if (mKokCompleted && m_mutualactioncallback != null) {
                    zoomView.backToInitStatus();
                    m_mutualactioncallback.playKokCompleted(true, false);
                }

                long currentTime2 = System.currentTimeMillis();
                if (currentTime2 - mLastDownTime < 300) {
                    m_playHotAreaHandler.removeMessages(4);
                }
                if (currentTime2 - mLastDownTime < 300) {
                    if (doubleClick) {
                        break;
                    }

                    // A two-finger tap on an auto-scale area zooms to it and skips the other
                    // single-tap handling.
                    if (doublePointerClickInZoomArea && downRectInZoomArea != null) {
                        zoomView.clickZoomView(m_pd.maxScale, downRectInZoomArea.left, downRectInZoomArea.top, downRectInZoomArea.right, downRectInZoomArea.bottom);
                        break;
                    }

                    double disXY = distanceBetweenDownEvent(event.getX(), event.getY(), mLastDownX, mLastDownY);
                    if (disXY < 30) {
                        // Hot-area and dictionary lookups run only in SREAD_TYPE_DEFAULT mode with
                        // a callback set. In other cases flag stays true, and only the plain-tap
                        // message is sent.
                        if (mReadType == SREAD_TYPE_DEFAULT && m_mutualactioncallback != null) {
                            int barindex = getHotAreaIndex(new Point(event_x - m_iviewXoffset, event_y - m_iviewYoffset));
                            int hotAreaAdvIndex = getHotAreaAdvIndex(new Point(event_x - m_iviewXoffset, event_y - m_iviewYoffset));
                            // Hot-area adv wins over a plain hot area at the same point. Each kind
                            // has its own 500 ms guard, and a tap inside the guard sends nothing,
                            // not even the plain-tap message.
                            if (hotAreaAdvIndex >= 0) {
                                DebugLog.d("点击句子前面的小喇叭进行播放");
                                if (System.currentTimeMillis() - m_lasttimehotareaadvshow <= 500) {
                                    break;
                                }
                                m_lasttimehotareaadvshow = System.currentTimeMillis();
                                android.os.Message msg3 = m_playHotAreaHandler.obtainMessage(1, m_iinnerpage, hotAreaAdvIndex);
                                m_playHotAreaHandler.sendMessageDelayed(msg3, 100 + 210);
                                break;
                            }
                            if (barindex >= 0) {
                                if (System.currentTimeMillis() - m_lasttimehotareashow <= 500) {
                                    break;
                                }
                                m_lasttimehotareashow = System.currentTimeMillis();
                                android.os.Message msg4 = m_playHotAreaHandler.obtainMessage(0, m_iinnerpage, barindex);
                                m_playHotAreaHandler.sendMessageDelayed(msg4, 100 + 210);
                                break;
                            }


                            // && binds tighter than ||, so sentence playback runs for the pep
                            // source while isMangoTop() is false, or on any page whose sentence
                            // flag is on. Otherwise a dictionary lookup runs, the Chinese one
                            // unless the page is English.
                            if (ReadBookActivity.source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop() || (m_pd != null && m_pd.getEnableSentence())) {
                                flag = playSingleSentence(x, y);
                            } else if (!ReadBookActivity.source.equalsIgnoreCase("pep") || CommonUtils.isMangoTop()) {
                                if (m_dr != null) {
                                    DebugLog.d("x......" + x + " y" + y);
                                    if (m_pd != null && !m_pd.getEnglishPage()) {
                                        // The dictionary gets the page-relative point and the
                                        // current scale. The message carries the raw tap point, so
                                        // the popup can be placed where the finger was.
                                        DictData dictWordDescription = m_dr.getdictdata(new Point(x - m_iviewXoffset, y - m_iviewYoffset), m_fratio);
                                        if (dictWordDescription != null) {
                                            if (System.currentTimeMillis() - m_llasttimeworddictshow <= 500) {
                                                break;
                                            }
                                            m_llasttimeworddictshow = System.currentTimeMillis();
                                            WordDictMsgObj tobj = new WordDictMsgObj();
                                            tobj.x = event_x;
                                            tobj.y = event_y;
                                            tobj.dd = dictWordDescription;
                                            Message message = mShowDictTopBarHandler.obtainMessage(1, tobj);
                                            mShowDictTopBarHandler.sendMessageDelayed(message, 100 + 210);
                                            // A dictionary hit clears flag, so the plain-tap
                                            // message is not sent as well.
                                            flag = false;
                                        }
                                    } else {
                                        EnDictData enDictWordDescription = m_dr.getEnDictData(new Point(x - m_iviewXoffset, y - m_iviewYoffset), m_fratio);
                                        if (enDictWordDescription != null) {
                                            if (System.currentTimeMillis() - m_llasttimeworddictshow <= 500) {
                                                break;
                                            }
                                            DebugLog.d("NewViewWordDictdesc:" + enDictWordDescription);
                                            m_llasttimeworddictshow = System.currentTimeMillis();
                                            WordEnDictMsgObj enDictMsgObj = new WordEnDictMsgObj();
                                            enDictMsgObj.x = event_x;
                                            enDictMsgObj.y = event_y;
                                            enDictMsgObj.dd = enDictWordDescription;
                                            Message message = mShowDictTopBarHandler.obtainMessage(3, enDictMsgObj);
                                            mShowDictTopBarHandler.sendMessageDelayed(message, 100 + 210);
                                            flag = false;
                                        }
                                    }

                                } else {
                                    flag = true;
                                }
                            } else {
                                flag = true;
                            }

                            flag = flag2 || flag;

                        } else {
                            flag = true;
                        }
                        // flag still true means nothing took the tap. The callback then hears
                        // about a plain tap after the same 310 ms delay.
                        if (flag) {
                            mShowDictTopBarHandler.sendEmptyMessageDelayed(2, 100 + 210);
                        }
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return true;
    }

    /**
     * Returns false when a sentence was hit, even inside its 500 ms guard, and true when none was.
     * This matches onTouchEventUseLayout, where true means the tap was not taken. A sentence with
     * a pre-suffix is posted as what 3, which flips back to where it starts, instead of what 2.
     */
    private boolean playSingleSentence(int x, int y) {
        boolean flag;
        int sentenceAdvClicked = getSentenceAdvIndex(new Point(x - m_iviewXoffset, y - m_iviewYoffset));
        if (sentenceAdvClicked >= 0) {
            if (System.currentTimeMillis() - m_lasttimesentenceadvshow <= 500) {
                return true;
            }
            m_lasttimesentenceadvshow = System.currentTimeMillis();
            // Builds the regions on this thread if the background build has not finished. The
            // sentence key is used as a list index, and ArrayListToNext.get returns null for an
            // index out of range, which leads to what 2.
            if (m_alkokfiletimeregions == null || m_alkokfiletimeregions.size() <= 0) {
                initDictRegionKokRegion();
            }
            kokfilesoundregion kfilesoundregion = m_alkokfiletimeregions.get(sentenceAdvClicked);
            android.os.Message msg6;
            if (kfilesoundregion != null && kfilesoundregion.hasPreSuffix) {
                msg6 = m_playHotAreaHandler.obtainMessage(3, m_iinnerpage, sentenceAdvClicked, kfilesoundregion);
            } else {
                msg6 = m_playHotAreaHandler.obtainMessage(2, m_iinnerpage, sentenceAdvClicked);
            }
            m_playHotAreaHandler.sendMessageDelayed(msg6, 100 + 210);
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * nLength receives the page index from the long-press message. Nothing is shown within 300 ms
     * of the last sentence action. When the regions are not built yet, they are built in the
     * background and the translation is shown once the build completes.
     */
    private void showSentenceTrans(int x, int y, int nLength) {
        int sentenceAdvIndex = getSentenceAdvIndex(new Point(x - m_iviewXoffset, y - m_iviewYoffset));
        if (sentenceAdvIndex >= 0) {
            if (System.currentTimeMillis() - m_lasttimesentenceadvshow <= 300) {
                return;
            }
            if (m_alkokfiletimeregions != null && m_alkokfiletimeregions.size() > 0) {
                showTransView(sentenceAdvIndex, x, y, nLength);
            } else {
                initDictRegionKokRegionAsync(v -> showTransView(sentenceAdvIndex, x, y, nLength));
            }
        }
    }

    /**
     * Stamps the sentence time first, so a tap right after a translation is treated as within the
     * guard.
     */
    private void showTransView(int sentenceAdvIndex, int x, int y, int nLength) {
        if (m_alkokfiletimeregions == null) {
            return;
        }
        if (sentenceAdvIndex >= m_alkokfiletimeregions.size()) {
            return;
        }
        m_lasttimesentenceadvshow = System.currentTimeMillis();
        kokfilesoundregion kfilesoundregion = m_alkokfiletimeregions.get(sentenceAdvIndex);
        if (kfilesoundregion == null) {
            return;
        }
        String text = kfilesoundregion.getText();
        DebugLog.d("tranText：" + text);
        if (m_pd == null) return;
        // The translation is looked up by the sentence text joined to its audio path, so the same
        // text in different files can have different translations. An empty result shows nothing.
        String tranText = m_pd.getKokRegion().getTransByText(text + kfilesoundregion.getAudioFilePath());
        DebugLog.d("tranText:" + tranText);
        if (m_mutualactioncallback == null) return;
        if (TextUtils.isEmpty(tranText)) {
            return;
        }
        m_mutualactioncallback.bookpageviewonTouch(8, -9999, -9999, m_fratio > m_fratio_init, true);
        m_mutualactioncallback.showSentenceTrans(tranText, x, y, nLength);
    }

    /**
     * Only runs from the three-argument constructor. The software layer is needed only when
     * highlights are drawn by invalidation rather than by views.
     */
    private void init() {
        loadData = false;
        if (SHOW_BY_VIEWS == false) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Reads the static player, so it is true while audio started by any page view is playing.
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Resumes a player whose position is past 0. Otherwise playback starts over through setPlayKok
     * with the last auto-play setting.
     */
    public void continuePlaying() {
        DebugLog.d("mPlayKok:" + mPlayKok);
        if (mPlayer != null && mPlayer.getCurrentPosition() > 0) {
            mPlayer.start();
        } else {
            setPlayKok(mPlayKok);
        }
    }

    /**
     * Same as continuePlaying, but the caller's flag replaces mPlayKok when nothing can be
     * resumed.
     */
    public void continuePlayingAutoKok(boolean auto) {
        DebugLog.d("mPlayKok:" + mPlayKok);
        if (mPlayer != null && mPlayer.getCurrentPosition() > 0) {
            mPlayer.start();
        } else {
            setPlayKok(auto);
        }
    }

    /**
     * Pauses only a player that is playing. A later continuePlaying resumes it because its
     * position is past 0.
     */
    public void pausePlaying() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    private void bitmapBack_recycle() {
        recycleBitmapList(bgList);
    }

    /**
     * Bitmaps of the language background views. bitmapFrontRecycle frees them together with
     * pyBitmaps.
     */
    private final List<Bitmap> anotherBitmaps = new ArrayList<>();
    /**
     * Pinyin bitmaps from backgrounds and from showPYView. The list is created lazily and can hold
     * null entries.
     */
    private List<Bitmap> pyBitmaps;

    private void bitmapFrontRecycle() {
        recycleBitmapList(anotherBitmaps);
        recycleBitmapList(pyBitmaps);
    }

    /**
     * Frees the decoded and tinted foreground bitmaps. recycle calls clearViews before this, so no
     * view still shows them.
     */
    private void bitmapfore_recycle() {
        DebugLog.d("清空.mForeBitmapList");
        recycleBitmapList(mForeBitmapList);
        recycleBitmapList(mKokForeBitmapList);
    }

    /**
     * Recycles each non-null bitmap that is not recycled yet, logs any exception, then empties the
     * list. A null list is ignored.
     */
    private void recycleBitmapList(List<Bitmap> bitmapList) {
        if (bitmapList == null) return;
        for (Bitmap bitmap : bitmapList) {
            if (bitmap != null) {
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        bitmapList.clear();
    }

    /**
     * The callback runs on the main thread once the regions are built. initDictRegionKokRegion
     * catches its own exceptions, so completion is still reached after a failed build.
     */
    private void initDictRegionKokRegionAsync(final Callback<Void> callback) {
        Observable<Void> observable = Observable.create(emitter -> {
            initDictRegionKokRegion();
            emitter.onComplete();
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * Builds the regions once per page and does nothing while the list has entries. The first pass
     * joins the non-empty paths with ':', leaving out the sentence continued from the previous
     * page, and tells the callback when their speed conversion is finished. The second pass
     * creates one region per non-empty path with consecutive block numbers, and marks the
     * sentences that continue across the page edge.
     */
    private void initDictRegionKokRegion() {
        try {
            if (m_closekokimmediately != null) {
                m_closekokimmediately.set(false);
            }

            if (m_pd != null) {
                if (m_dr == null)
                    m_dr = m_pd.getDictWordRegion();

                if (m_alkokfiletimeregions == null || m_alkokfiletimeregions.size() <= 0) {
                    KokRegion kr = m_pd.getKokRegion();
                    if (kr == null) {
                        return;
                    }
                    // The empty list is assigned before the paths are read. If no paths come back,
                    // it stays empty, and the next call tries again.
                    m_alkokfiletimeregions = new ArrayListToNext<>();
                    String[] filepathes = kr.getallaudiofilepathes();
                    if (filepathes == null) return;
                    int prevSentenceIndex = -1;
                    if (m_pd.gotopagePrev != null) {
                        prevSentenceIndex = m_pd.gotopagePrev.sentenceindex;
                    }
                    String concatFilePaths = "";
                    int index = 0;
                    // In this loop index counts every entry, empty paths included, as in the loop
                    // below. Example: paths {"a","b","c"} with prevSentenceIndex 0 give
                    // "b:c".
                    for (String path : filepathes) {
                        if (TextUtils.isEmpty(path)) {
                            index++;
                            continue;
                        }
                        if (index != prevSentenceIndex) {
                            if (TextUtils.isEmpty(concatFilePaths)) {
                                concatFilePaths += path;
                            } else {
                                concatFilePaths += ":" + path;
                            }
                        }
                        index++;
                    }

                    if (AudioFileUtils.checkConvertFinishedCurPage(concatFilePaths)) {
                        m_mutualactioncallback.setSupportSpeedConvert(m_iinnerpage, bookOriginalId);
                    }
                    int blockIndex = 0;
                    index = 0;

                    // index counts every entry, empty paths included
                    for (String path : filepathes) {
                        if (TextUtils.isEmpty(path)) {
                            index++;
                            continue;
                        }
                        AudiofileTimeelapsedUnit[] timeRegions = kr.getkokelapsedtimerangebyaudiofiles(path);
                        IntDouble audiofileTimerange = null;
                        if (timeRegions != null) {
                            audiofileTimerange = kr.getaudiofileTimeRange(path);
                        }
                        // Block numbers run on across files. Example: a first file with 2 block
                        // starts gets blocks 0 and 1, and the next file starts at 2.
                        kokfilesoundregion filesoundregion = new kokfilesoundregion(path, audiofileTimerange, timeRegions, blockIndex, kr.getText(path));
                        blockIndex += filesoundregion.getBlockNumber();
                        // Sentence indexes count empty paths too, so they match positions in the
                        // path array, not in m_alkokfiletimeregions.
                        if (m_pd.gotopageNext != null) {
                            DebugLog.d("file:" + path + ",nextSentenceIndex：" + m_pd.gotopageNext.sentenceindex + ",sentence_index：" + index);
                            if (m_pd.gotopageNext.sentenceindex == index) {
                                filesoundregion.hasPostSuffix = true;
                                filesoundregion.post_offset = m_pd.gotopageNext.offset;
                                filesoundregion.post_target_index = m_pd.gotopageNext.targetIndex;
                            }
                        }
                        if (m_pd.gotopagePrev != null) {
                            if (m_pd.gotopagePrev.sentenceindex == index) {
                                DebugLog.d("...往前翻........" + path);
                                filesoundregion.hasPreSuffix = true;
                                filesoundregion.pre_offset = m_pd.gotopagePrev.offset;
                                filesoundregion.pre_target_index = m_pd.gotopagePrev.targetIndex;
                            }
                        }
                        m_alkokfiletimeregions.add(filesoundregion);

                        // Speed conversion starts for each file unless the source is pep.
                        if (!ReadBookActivity.source.equalsIgnoreCase("pep")) {
                            AudioFileUtils.startConvertAudioFile(path, m_mutualactioncallback, m_iinnerpage, bookOriginalId);
                        }

                        index++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a play message with the bound in obj and returns true, or returns false when the page
     * has no sentence region. A type other than NONE, ADV or SENTENCE keeps what 0 and plays as
     * NONE. The method reads m_pd without a check, so a page must be set.
     */
    private boolean postkokrequest(int iplaypagepos, int[] bound, int sread_type) {
        DebugLog.d("iplaypagepos:" + iplaypagepos + " ,sread_type:" + sread_type);
        KokRegion kr = m_pd.getKokRegion();
        if (kr != null) {
            Message msg = new Message();
            if (sread_type == SREAD_TYPE_NONE) {
                msg.what = ms_imsgplaykok;
            } else if (sread_type == SREAD_TYPE_ADV) {
                msg.what = ms_imsgplaysreadadvkok;
            } else if (sread_type == SREAD_TYPE_SENTENCE) {
                msg.what = ms_imsplaysreadsentenekok;
            }
            msg.arg1 = 1;
            msg.arg2 = iplaypagepos;
            msg.obj = bound;
            DebugLog.d(".sendEmptyMess  " + msg.what);
            m_hdokoksound.sendMessage(msg);
            return true;
        }
        return false;
    }

    /**
     * With bPlayKok false, stops any playback and queues a play message with arg1 0, which
     * doKokSound turns into a completion report instead of sound. With true, it returns false
     * while playback runs. Pages of type ms_Json_BookPageType_page always queue something, and
     * cover pages play only if a title track exists. The log line reads mActivity, so setBookId
     * must have run.
     */
    private boolean postkokrequest(boolean bPlayKok, int iplaypagepos) {
        DebugLog.d("mKokIsPlaying：" + mKokIsPlaying + ",audioType:" + mActivity.audioType + ",bPlayKok:" + bPlayKok + " iPlayPagePos:" + iplaypagepos);
        if (!bPlayKok) {
            if (this.mKokIsPlaying) {
                DebugLog.d("gotopage");
                closeplaykokprocess();
            }

            android.os.Message msg = new android.os.Message();
            msg.what = ms_imsgplaykok;
            msg.arg1 = 0;
            msg.arg2 = iplaypagepos;
            DebugLog.d("sendEmptyMess  what:" + msg.what);
            m_hdokoksound.sendMessage(msg);
            return true;
        } else {
            boolean bSuc = true;

            if (m_pd == null) {
                return bSuc;
            }
            // Refuses a second start while the shared player is playing, so auto play does not cut
            // off audio that is already running.
            if (mKokIsPlaying && mPlayer != null && mPlayer.isPlaying()) {
                return false;
            }
            // Sentence region or sread audio both go through doKokSound. Only a page with neither
            // plays its single audio path through ms_imsgplayaudio.
            if ((DefaultSettings.ms_Json_BookPageType_page == m_pd.getpageType())) {
                if (m_pd.getKokRegion() != null) {
                    Message msg = new Message();
                    msg.what = ms_imsgplaykok;
                    msg.arg1 = 1;
                    msg.arg2 = iplaypagepos;
                    DebugLog.d(" .sendEmptyMess " + msg.what);
                    m_hdokoksound.sendMessage(msg);
                } else if (m_pd.getSreadAudioData() != null) {
                    Message msg = new Message();
                    msg.what = ms_imsgplaykok;
                    msg.arg1 = 1;
                    msg.arg2 = iplaypagepos;
                    DebugLog.d(" .sendEmptyMess " + msg.what);
                    m_hdokoksound.sendMessage(msg);
                } else {
                    DebugLog.d(" not ");
                    Message msg = new Message();
                    msg.what = ms_imsgplayaudio;
                    msg.arg1 = 1;
                    msg.arg2 = iplaypagepos;
                    DebugLog.d(" m_hdokoksound.sendEmptyMess " + msg.what);
                    m_hdokoksound.sendMessage(msg);
                }
                bSuc = true;
            } else if (DefaultSettings.ms_Json_BookPageType_cover == m_pd.getpageType()) {
                if (!TextUtils.isEmpty(m_pd.getTitleMp3())) {
                    Message msg = new Message();
                    msg.what = ms_imsgplaykok;
                    msg.arg1 = 1;
                    msg.arg2 = iplaypagepos;
                    DebugLog.d(" sendEmptyMess " + msg.what);
                    m_hdokoksound.sendMessage(msg);
                } else {
                    bSuc = false;
                }
            } else {
                bSuc = false;
            }
            return bSuc;
        }
    }

    /**
     * Main-thread dispatcher for every start and stop request, which therefore run in the order
     * they were posted. arg1 1 means play, arg2 is the page index and obj is the bound. Play
     * messages read m_pd without a check.
     */
    private final Handler m_hdokoksound = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DebugLog.d(" m_hdokoksound." + msg.what);
            if (msg.what == ms_imsgplaykok
                    || ms_imsgautokok == msg.what
                    || ms_imsgplaysreadadvkok == msg.what
                    || ms_imsplaysreadsentenekok == msg.what) {
                KokRegion kr = m_pd.getKokRegion();
                boolean play = false;
                if (1 == msg.arg1) {
                    play = true;
                }
                doKokSound(play, msg.what, kr, msg.arg2, (int[]) msg.obj);
            } else if (ms_imsgstopkok == msg.what) {
                closeplaykokprocess();
            } else if (msg.what == ms_imsgplayaudio) {
                DebugLog.d(" Handler 5");
                playNotKokAudio(msg.arg2);
            }
        }
    };

    /**
     * A request without play only reports completion: playKokCompleted for what 0,
     * autoKokCurrentPageCompleted for what 1, and nothing for ADV or SENTENCE. With a sentence
     * region, files play by sentence order in the matching mode. Without one, the title track
     * plays if the page has one, otherwise the sread list.
     */
    private void doKokSound(boolean play, int playtype, KokRegion kr, int iplaypagepos, int[] bound) {
        if (!play && m_mutualactioncallback != null) {
            DebugLog.d(" 是否 doKokSound...");
            if (playtype == ms_imsgplaykok) {
                m_mutualactioncallback.playKokCompleted(true, false);
            } else if (ms_imsgautokok == playtype) {
                m_mutualactioncallback.autoKokCurrentPageCompleted();
            }
            return;
        } else if (kr != null) {
            if (playtype == ms_imsgplaysreadadvkok) {
                DebugLog.d("READ_TYPE_ADV");
                playAllKokBySentenceOrder(iplaypagepos, bound, SREAD_TYPE_ADV);
            } else if (playtype == ms_imsplaysreadsentenekok) {
                DebugLog.d("READ_TYPE_SENTENCE");
                playAllKokBySentenceOrder(iplaypagepos, bound, SREAD_TYPE_SENTENCE);
            } else {
                DebugLog.d("READ_TYPE_NONE");
                playAllKokBySentenceOrder(iplaypagepos, bound, SREAD_TYPE_NONE);
            }
        } else {
            if (!TextUtils.isEmpty(m_pd.getTitleMp3())) {
                playTitleMap3(iplaypagepos);
            } else{
                if (mSreadAudioData != null && mSreadAudioData.size() > 0) {
                    playSreadAudio(iplaypagepos);
                }
            }
        }
    }

    /**
     * Adds one view per background file, in list order, and sorts it by path marker. _cnbg, _enbg
     * and _mybg views join the language lists, pybg views join the pinyin list, and any other file
     * stays as a plain background. The checks run in order, so a path with both _cnbg and pybg
     * counts as Chinese.
     */
    private void showBookBackgroundImage() {
        if (m_pd != null) {
            List<StringIntDouble> bgimgs = m_pd.getBgFiles();
            Bitmap bgmap = null;
            ImageView backgroundView = null;
            if (!CollectionUtils.isEmpty(bgimgs)) {
                for (int i = 0; i < bgimgs.size(); ++i) {
                    StringIntDouble si = bgimgs.get(i);
                    String bgpath = si.m_sval1;
                    DebugLog.d("背景图信息：" + si);
                    if (bgpath.contains("_cnbg")) {
                        bgmap = loadBgBitmap(bgpath);
                        backgroundView = loadBgView(bgmap, si.m_ival1, si.m_ival2);
                        anotherBitmaps.add(bgmap);
                        mCnImageViews.add(backgroundView);
                    } else if (bgpath.contains("_enbg")) {
                        bgmap = loadBgBitmap(bgpath);
                        backgroundView = loadBgView(bgmap, si.m_ival1, si.m_ival2);
                        anotherBitmaps.add(bgmap);
                        mEnImageViews.add(backgroundView);
                    } else if (bgpath.contains("_mybg")) {
                        bgmap = loadBgBitmap(bgpath);
                        backgroundView = loadBgView(bgmap, si.m_ival1, si.m_ival2);
                        anotherBitmaps.add(bgmap);
                        mMyImageViews.add(backgroundView);
                    } else if (bgpath.contains("pybg")) {
                        bgmap = loadBgBitmap(bgpath);
                        backgroundView = loadBgView(bgmap, si.m_ival1, si.m_ival2);
                        if (pyBitmaps == null) {
                            pyBitmaps = new ArrayList<>();
                        }
                        if (mPinYinImageViews == null) {
                            mPinYinImageViews = new ArrayList<>();
                        }
                        pyBitmaps.add(bgmap);
                        mPinYinImageViews.add(backgroundView);
                    } else {
                        // Plain backgrounds join no visibility list, so the language switches do
                        // not hide them.
                        bgmap = loadBgBitmap(bgpath);
                        backgroundView = loadBgView(bgmap, si.m_ival1, si.m_ival2);
                        bgList.add(bgmap);
                    }
                    // Clears the locals so the next entry cannot reuse a bitmap or view from this
                    // one.
                    backgroundView = null;
                    bgmap = null;
                }
            }
            postInvalidate();
        }
    }

    /**
     * Decodes at full size as RGB_565, two bytes per pixel and no alpha. Returns null when the
     * file is missing or decoding throws, OutOfMemoryError included.
     */
    private Bitmap loadBgBitmap(String bgpath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        File file = new File(bgpath);
        if (file.exists()) {
            try {
                return ImageUtils.safedecodebitmapfile(bgpath, options);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sizes the view by the file's two integers scaled by m_fratio_init and puts it at the initial
     * offset. Returns null for a null bitmap and adds no view then.
     */
    private ImageView loadBgView(Bitmap bgmap, int ival1, int ival2) {
        if (bgmap != null) {
            LayoutParams layoutParams = new LayoutParams((int) (ival1 * m_fratio_init), (int) (ival2 * m_fratio_init));
            layoutParams.leftMargin = m_iviewXoffset_init;
            layoutParams.topMargin = m_iviewYoffset_init;
            ImageView imageView = new ImageView(BookPageView.this.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bgmap);
            BookPageView.this.addView(imageView, layoutParams);
            return imageView;
        }
        return null;
    }

    /**
     * Puts the image at its page rect scaled by m_fratio_init, plus the initial offset. The matrix
     * scales the bitmap evenly so its height fills the rect. Example: a 40 px bitmap for a rect 20
     * high at ratio 2 gets scale 1.0. With MATRIX, widening a tinted view reveals more of the
     * image from the left instead of stretching it.
     */
    private ImageView addFrontImageView(Bitmap bitmap, Rect rect, boolean kok) {
        ImageView imageView = new ImageView(getContext());
        int imageWidth = kok ? 0 : (int) ((rect.right - rect.left) * m_fratio_init);
        LayoutParams layoutParams = new LayoutParams(imageWidth, (int) ((rect.bottom - rect.top) * m_fratio_init));
        layoutParams.leftMargin = (int) (m_iviewXoffset_init + rect.left * m_fratio_init);
        layoutParams.topMargin = (int) (m_iviewYoffset_init + rect.top * m_fratio_init);

        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(m_fratio_init * (rect.bottom - rect.top) / bitmap.getHeight(), m_fratio_init * (rect.bottom - rect.top) / bitmap.getHeight());
        imageView.setImageMatrix(matrix);

        imageView.setImageBitmap(bitmap);
        addView(imageView, layoutParams);
        return imageView;
    }

    /**
     * Stretches the bitmap to fill the scaled rect (FIT_XY), unlike the matrix scaling of
     * addFrontImageView.
     */
    private ImageView addEnOrPy(Bitmap bitmap, Rect rect) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        LayoutParams layoutParams = new LayoutParams((int) ((rect.right - rect.left) * m_fratio_init), (int) ((rect.bottom - rect.top) * m_fratio_init));
        layoutParams.leftMargin = (int) (m_iviewXoffset_init + rect.left * m_fratio_init);
        layoutParams.topMargin = (int) (m_iviewYoffset_init + rect.top * m_fratio_init);
        addView(imageView, layoutParams);
        return imageView;
    }

    /**
     * Decoding runs on a new thread, and each bitmap goes to drawHandler to be added on the main
     * thread. Nothing is decoded while the stop flag is set, and an exception ends the loading
     * with a log line.
     */
    private void showView(Paint paint) {
        bitmapThread = new Thread(() -> {
            try {
                if (mForeBitmapList != null) {
                    mForeBitmapList.clear();
                }
                if (mForeBitmapRectList != null) {
                    mForeBitmapRectList.clear();
                }
                if (mKokForeBitmapList != null) {
                    mKokForeBitmapList.clear();
                }
                if (m_pd != null && !m_closekokimmediately.get()) {

                    showMainView(m_pd, paint);

                    showPYView(m_pd);
                }
            } catch (Exception e) {
                DebugLog.d("exception:" + e.getLocalizedMessage());
            }
        });
        bitmapThread.start();
    }

    /**
     * Order decides stacking, because images posted later are added later and draw on top. Pages
     * with the my language post my, English, Chinese. English pages post English, Chinese. Other
     * pages post Chinese, English.
     */
    private void showMainView(PageData pd, Paint paint) {
        if (pd == null) return;
        ArrayList<StringIntQuadruple> cnList = pd.getcnsimglist();
        ArrayList<StringIntQuadruple> enList = pd.getensimglist();
        ArrayList<StringIntQuadruple> myList = pd.getMyImgList();

        if (pd.hasMy()) {
            mainView(pd, myList, paint);
            mainView(pd, enList, paint);
            mainView(pd, cnList, paint);
        } else if (pd.getEnglishPage()) {
            mainView(pd, enList, paint);
            mainView(pd, cnList, paint);
        } else {
            mainView(pd, cnList, paint);
            mainView(pd, enList, paint);
        }
    }

    /**
     * The rect is built from x, y, width and height in m_iVal2 to m_iVal5. Example: (10,20,100,30)
     * gives (10,20,110,50). Each image posts its plain view, and unless the page disables the
     * highlight, also a tinted copy. Chinese tints come from a second decode, and English tints
     * from a copy of the decoded bitmap. A failed Chinese tint sends a message without obj, which
     * drawHandler drops.
     */
    private void mainView(PageData pd, ArrayList<StringIntQuadruple> list, Paint paint) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                StringIntQuadruple pibk = list.get(i);
                String path = pibk.m_sVal1;
                boolean isEn = path.contains("/BasicData/e_");
                Rect rect = new Rect(pibk.m_iVal2, pibk.m_iVal3, pibk.m_iVal2 + pibk.m_iVal4, pibk.m_iVal3 + pibk.m_iVal5);
                Bitmap bitmap = ImageUtils.decodeBitmapFromFile(path);
                if (bitmap != null) {
                    Bitmap colorBitmap = kokForeBitmap(path, paint);
                    mForeBitmapList.add(bitmap);
                    mForeBitmapRectList.add(rect);
                    Message msg = drawHandler.obtainMessage(MSG_DRAW_FORE);
                    msg.obj = new BRBean(bitmap, rect, path);
                    drawHandler.sendMessage(msg);
                    // msg2.arg1 carries the image's position in the list, which drawHandler does
                    // not read.
                    if (!pd.disableKok) {
                        Message msg2 = drawHandler.obtainMessage(MSG_DRAW_FORE_KOK);
                        if (!isEn) {
                            if (null != colorBitmap) {
                                mKokForeBitmapList.add(colorBitmap);
                                msg2.obj = new BRBean(colorBitmap, rect, path);
                            }
                        } else {
                            Bitmap colorCopy = Bitmap.createBitmap(bitmap);
                            ImageUtils.changeBitmapToColorNew(colorCopy, paint);
                            mKokForeBitmapList.add(colorCopy);
                            msg2.obj = new BRBean(colorCopy, rect, path);
                        }
                        msg2.arg1 = i;
                        drawHandler.sendMessage(msg2);
                    }
                }
            }
        }
    }

    /**
     * In view mode the pinyin rects stay in page units. Otherwise getRect converts them to view
     * pixels. A bitmap that failed to decode is still recorded, and drawHandler drops its message.
     */
    private void showPYView(PageData pd) {
        if (pd.getPyfiles() != null) {
            if (pyBitmaps == null) {
                pyBitmaps = new ArrayList<>();
            }
            for (int j = 0; j < pd.getPyfiles().length; j++) {
                StringIntQuadruple pybk = pd.getPyfiles()[j];
                Rect rectPy;
                if (SHOW_BY_VIEWS) {
                    rectPy = new Rect(pybk.m_iVal2, pybk.m_iVal3, pybk.m_iVal2 + pybk.m_iVal4, pybk.m_iVal3 + pybk.m_iVal5);
                } else {
                    rectPy = getRect(new Rect(pybk.m_iVal2, pybk.m_iVal3, pybk.m_iVal2 + pybk.m_iVal4, pybk.m_iVal3 + pybk.m_iVal5));
                }
                Bitmap cPybitmap = ImageUtils.getBitmapByOption(pybk.m_sVal1, bitMapOption);
                pyBitmaps.add(cPybitmap);
                Message msg3 = drawHandler.obtainMessage(MSG_DRAW_FORE_PY);
                msg3.obj = new BRBean(cPybitmap, rectPy, pybk.m_sVal1);
                drawHandler.sendMessage(msg3);
            }
        }
    }

    /**
     * Decodes the image as RGB_565 and tints it with the paint through ImageUtils.kokBitmapFile.
     */
    private Bitmap kokForeBitmap(String path, Paint paint) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        return ImageUtils.kokBitmapFile(path, options, paint);
    }

    /**
     * Removes pending page flips, then plays the title track if its path names an existing regular
     * file. On any failure the player is released and completion is reported.
     */
    private void playTitleMap3(int iplaypagepos) {
        m_SentenceFlipHandler.removeMessages(1);
        m_SentenceFlipHandler.removeMessages(2);
        m_SentenceFlipHandler.removeMessages(3);
        String titleMp3 = m_pd.getTitleMp3();
        boolean create = false;
        if (TextUtils.isEmpty(titleMp3) || !new File(titleMp3).exists() || !new File(titleMp3).isFile()) {
            create = false;
        } else {
            create = true;
        }
        if (create) {
            create = onlyStartMediaPlayer(titleMp3, iplaypagepos, false);
        }
        if (!create) {
            onlyclosemediaplayer();
            if (m_mutualactioncallback != null)
                m_mutualactioncallback.playKokCompleted(true, false);
        }
    }

    /**
     * Same flow as playTitleMap3, using the page's single audio path. It does not remove pending
     * page flips.
     */
    private void playNotKokAudio(int iplaypagepos) {
        DebugLog.d(" diy playNotKokAudio........");
        String audioPath = m_pd.getAudioPath();
        boolean create = false;
        if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists() || !new File(audioPath).isFile()) {
            create = false;
        } else {
            create = true;
        }
        if (create) {
            create = onlyStartMediaPlayer(audioPath, iplaypagepos, false);
        }
        if (!create) {
            onlyclosemediaplayer();
            if (m_mutualactioncallback != null)
                m_mutualactioncallback.playKokCompleted(true, false);
        }
    }

    /**
     * Resets the highlight, builds the regions if needed, prepares placeholders and the play
     * order, then starts the first file. With a bound, the files before bound[0] add one zero
     * placeholder per block. Without a bound, a first file with a pre-suffix is left out. Example:
     * 4 files, the first with a pre-suffix and 2 blocks, give order {1,2,3} and 2 placeholders.
     */
    private void playAllKokBySentenceOrder(int iplaypagepos, int[] bound, int sread_sd) {

        if (m_closekokimmediately == null) return;

        DebugLog.d("diy ........");
        if (bound != null) DebugLog.d("bound_num " + bound.length + " page =" + m_iinnerpage);
        else
            DebugLog.d("nobound page = " + m_iinnerpage);

        // A flip posted for the last file must not fire once a new playback starts.
        m_SentenceFlipHandler.removeMessages(1);
        m_SentenceFlipHandler.removeMessages(2);
        m_SentenceFlipHandler.removeMessages(3);

        // An empty bound means whole-page playback, so no hot region is selected for blinking.
        if (bound == null || bound.length <= 0) {
            mCurHotRegionIndex = -1;
        }

        // Old highlight rects are cleared and the views collapsed before the placeholders for this
        // run are added.
        if (m_alrckok != null) {
            m_alrckok.clear();
            if (SHOW_BY_VIEWS) {
                updateKokViews();
            }
        }

        m_rckoklastdraw = null;

        if (m_alkokfiletimeregions != null) {
            DebugLog.d("KOK  " + m_alkokfiletimeregions.getSize());
        } else {
            DebugLog.d("KOK  is null");

        }
        if (m_alkokfiletimeregions == null || m_alkokfiletimeregions.size() <= 0) {

            initDictRegionKokRegion();
        }
        int[] bound_ksr = null;
        if (bound != null && bound.length > 0) {
            DebugLog.d("kfilesoundregion :" + bound.length + ",bound[0]:" + bound[0]);

            if (m_alkokfiletimeregions != null && m_alkokfiletimeregions.size() > 0) {
                int filesize = m_alkokfiletimeregions.size();
                for (int i = 0; i < filesize && i < bound[0]; ++i) {
                    kokfilesoundregion kfr = Objects.requireNonNull(m_alkokfiletimeregions.get(i));
                    for (int j = 0; j < kfr.getBlockNumber(); ++j) {
                        DebugLog.d(" m_alrckok  add");
                        m_alrckok.add(new Rect(0, 0, 0, 0));
                    }
                }
            }

        } else {
            DebugLog.d("bound的值.....为空....");

            bound_ksr = null;
            if (m_alkokfiletimeregions != null && m_alkokfiletimeregions.size() > 0) {
                int filesize = m_alkokfiletimeregions.size();
                DebugLog.d(".else..:" + filesize);
                int index = 0;
                int arraySize = filesize;
                for (int i = 0; i < filesize; ++i) {
                    kokfilesoundregion kfr = m_alkokfiletimeregions.get(i);
                    int blockNum = kfr.getBlockNumber();
                    // Only a pre-suffix on file 0 creates bound_ksr. Without one the loop stops at
                    // once, and the whole list plays in order.
                    if (i == 0 && kfr.hasPreSuffix) {
                        arraySize = arraySize - 1;
                        bound_ksr = new int[arraySize];
                        for (int j = 0; j < blockNum; ++j) {
                            DebugLog.d(" m_alrckok  add");
                            m_alrckok.add(new Rect(0, 0, 0, 0));
                        }
                    } else {
                        if (bound_ksr == null) {
                            break;
                        }
                        bound_ksr[index] = i;
                        index++;
                    }
                }

            }
        }
        // Regions still missing after the build end the request through the stop path of
        // postkokrequest.
        if (m_alkokfiletimeregions == null || m_alkokfiletimeregions.size() <= 0) {
            setPlayKok(false);
            return;
        }
        // With no foreground images and no page data, playback stops and completion is reported.
        if (mForeBitmapRectList == null || mForeBitmapRectList.size() <= 0) {
            if (m_pd == null) {
                closeplaykokprocess();
                if (m_mutualactioncallback != null)
                    m_mutualactioncallback.playKokCompleted(true, false);
                return;
            }
        }
        // setBound ignores a bound with an index outside the list, and the whole list then plays.
        if (bound != null && bound.length > 0) {
            m_alkokfiletimeregions.setBound(bound);
        } else if (bound_ksr != null && bound_ksr.length > 0) {
            m_alkokfiletimeregions.setBound(bound_ksr);
        } else {
            m_alkokfiletimeregions.setBound(null);
        }

        boolean bDone = false;
        kokfilesoundregion kfr = m_alkokfiletimeregions.getHead();
        if (kfr != null) {
            bDone = true;
        } else {
            bDone = false;
        }
        DebugLog.d("mediaPlayer.....bDone：" + bDone);
        if (bDone) {
            // Hot-region blinking is requested whenever either kind of bound is in effect.
            bDone = onlyStartMediaPlayer(kfr, iplaypagepos, bound != null && bound.length > 0 || bound_ksr != null && bound_ksr.length > 0, sread_sd);
        }
        if (!bDone) {
            closeplaykokprocess();
            if (m_mutualactioncallback != null)
                m_mutualactioncallback.playKokCompleted(true, false);
        }
    }

    /**
     * Creates a player for the sread list or the title track, then sets the source. With the speed
     * player, it opens the original file at the selected rate. Otherwise it opens the original at
     * normal speed, or the converted file for a slow or fast setting, and fails when that file is
     * missing. Returns true once prepareAndStart returns, and a failure caught below releases the
     * player.
     */
    private boolean onlyStartMediaPlayer(String path, int iplaypagepos, boolean isSread) {
        DebugLog.d("titleMp3:" + path);
        boolean bDone = false;
        try {
            synchronized (this) {
                boolean created;
                if (isSread) {
                    created = createMediaPlayerForSreadAudio(iplaypagepos);
                } else {
                    created = createMediaPlayerForTitle(iplaypagepos);
                }

                if (!created) return false;

                if (DefaultSettings.useSpeedPlayer()) {
                    mPlayer.setDataSource(path);
                    switchSpeed(mSpeed);
                } else {
                    mPlayer.setSpeed(SPEED_NORMAL_RATE);
                    if (mSpeed == DefaultSettings.SPEED_NORMAL) {
                        mPlayer.setDataSource(path);
                    } else {
                        mPlayer.setSpeed(1.0f);
                        String speedPath = AudioFileUtils.getFilePathBySpeed(path, mSpeed);
                        File file = new File(speedPath);
                        if (file.exists() && file.isFile()) {
                            mPlayer.setDataSource(speedPath);
                        } else {
                            return false;
                        }
                    }
                }
                mPlayer.prepareAndStart();
                mKokIsPlaying = true;
                if (m_mutualactioncallback != null) {
                    m_mutualactioncallback.onStartPlaying();
                }
                bDone = created;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!bDone) {
            onlyclosemediaplayer();
        }

        return bDone;
    }

    /**
     * Refuses to start while this page is not selected. A pre-suffix file is not opened again. If
     * the player still runs, its completion is redirected here. If not, completion is simulated 10
     * ms later with arg2 1. Other files get a new player on the file's path, or on the page audio
     * when audioType is 1, with no highlight then. Timers and any flip follow.
     */
    private boolean onlyStartMediaPlayer(kokfilesoundregion kfr, int iplaypagepos, boolean bDrawHotRegion, int sread_type) {
        DebugLog.d("  启动卡拉ok.");

        if (mSelected.get() == false) {
            return false;
        }
        boolean bdone = false;
        boolean started = false;

        DebugLog.d("kfr.hasPreSuffix:" + kfr.hasPreSuffix);
        // Cleared on every start and set only when a pre-suffix file finds the player already
        // stopped.
        drawPostSentenceKokColor = false;
        boolean isAppend = false;
        try {
            if (kfr.hasPreSuffix) {
                DebugLog.d(" hasPreSuffix if ");

                if (mPlayer != null && mPlayer.isPlaying()) {
                    DebugLog.d(" hasPreSuffix if  isPlaying .");
                    mKokIsPlaying = true;

                    // The new listener posts arg2 1, so completion knows it came from a sentence
                    // that started on the previous page.
                    mPlayer.setOnCompletionListener(() -> {
                        if (NEW_COMPLETION) {
                            repairKokView();
                            Message msg = m_audioCompletionHandler.obtainMessage(ms_imsgplaykok, sread_type, 1);
                            m_audioCompletionHandler.sendMessage(msg);
                        }
                    });
                    isAppend = false;
                    bdone = true;
                } else {
                    DebugLog.d("  if  isPlaying  else.");
                    mKokIsPlaying = true;
                    drawPostSentenceKokColor = true;
                    isAppend = true;
                    bdone = true;
                    if (NEW_COMPLETION) {
                        repairKokView();
                        Message msg = m_audioCompletionHandler.obtainMessage(ms_imsgplaykok, sread_type, 1);
                        m_audioCompletionHandler.sendMessageDelayed(msg, 10);
                    }
                }

            } else {

                synchronized (this) {
                    bdone = createNewMediaPlayer(iplaypagepos, sread_type, kfr.hasPostSuffix);
                    DebugLog.d(" hasPreSuffix bDone： " + bdone);

                    if (!bdone) {
                        return false;
                    }

                    DebugLog.d("kfr.hasPostSuffix.." + kfr.hasPostSuffix + ",当前的状体态.....mReadType." + mReadType + ",audioType:" + mActivity.audioType);
                    String saudiofilepath = kfr.mAudioFilePath;
                    // Reset to true for each new player. With audioType 1 and a page audio path,
                    // the whole page audio replaces the sentence file and the highlight is
                    // skipped.
                    ifKokColor = true;
                    if (m_pd != null && !TextUtils.isEmpty(m_pd.getAudioPath()) && mActivity.audioType == 1) {
                        DebugLog.d("为我读才启用 .." + saudiofilepath);
                        saudiofilepath = m_pd.getAudioPath();
                        ifKokColor = false;
                    }

                    DebugLog.d("m_saudiofilepath....." + saudiofilepath);
                    isRecordMp3 = saudiofilepath.contains("/record/");
                    // A .abc suffix is removed from the path before the file is opened.
                    if (saudiofilepath.contains(".abc")) {
                        saudiofilepath = saudiofilepath.replace(".abc", "").trim();
                    }
                    DebugLog.d(" 3333 ");
                    if (DefaultSettings.useSpeedPlayer()) {
                        mPlayer.setDataSource(saudiofilepath);
                        switchSpeed(mSpeed);
                    } else {
                        mPlayer.setSpeed(SPEED_NORMAL_RATE);
                        String speedPath = AudioFileUtils.getFilePathBySpeed(saudiofilepath, mSpeed);
                        File file = new File(speedPath);
                        if (file.exists() && file.isFile()) {
                            mPlayer.setDataSource(speedPath);
                        } else {
                            return false;
                        }
                    }

                }
                mPlayer.prepareAndStart();
                DebugLog.d("Duration = " + mPlayer.getDuration());
                mKokIsPlaying = true;
                if (m_mutualactioncallback != null) {
                    m_mutualactioncallback.onStartPlaying();
                }
            }

            // The highlight, blink timer and page flip need the file's time range. Without it the
            // file still plays, with none of them.
            if (kfr.m_iduaudiofiletimerange != null) {

                // m_ival2 of the file's time range is used as the duration in ms, both for the
                // highlight and for the flip delay.
                int audioduration = kfr.m_iduaudiofiletimerange.m_ival2;
                // A pre-suffix file whose player had already stopped gets no highlight. When its
                // player was still running, the highlight restarts.
                if (!isAppend && !m_pd.disableKok) {
                    if (ifKokColor && audioduration > 0) {
                        DebugLog.d(" startKokTextColorChange");
                        startKokTextColorChange(kfr.m_timeregions, audioduration, bDrawHotRegion);
                    }
                }

                // ADV playback blinks the current unit's button. Other modes blink the hot region
                // only when a bound is in effect.
                if (sread_type == SREAD_TYPE_ADV) {
                    DebugLog.d(" sread_type == SREAD_TYPE_AD");
                    starthotregiontimer(true);
                } else {
                    if (bDrawHotRegion) {
                        DebugLog.d("  . hotregion.");
                        starthotregiontimer(false);
                    }
                }

                DebugLog.d(" post_target_index：" + kfr.post_target_index + ",post_offset: " + kfr.post_offset + " ,hasPostSuffix: " + kfr.hasPostSuffix);
                // A file that continues on the next page schedules the flip for when its audio
                // should end. The message carries the offset and target index for the callback.
                if (kfr.hasPostSuffix) {
                    DebugLog.d("m_audioCompletionHandler " + kfr.hasPostSuffix);
                    Message msg;
                    if (sread_type == SREAD_TYPE_ADV) {
                        DebugLog.d("  6666 ");
                        msg = m_SentenceFlipHandler.obtainMessage(1, kfr.post_offset, kfr.post_target_index);
                    } else if (sread_type == SREAD_TYPE_SENTENCE) {
                        DebugLog.d("  777 .");
                        msg = m_SentenceFlipHandler.obtainMessage(2, kfr.post_offset, kfr.post_target_index);
                    } else {
                        DebugLog.d("  8888 ");
                        msg = m_SentenceFlipHandler.obtainMessage(3, kfr.post_offset, kfr.post_target_index);
                    }
                    // The flip delay is the file's duration scaled for the speed. A 2000 ms file
                    // waits 2600 ms at slow speed and 1324 ms at fast speed.
                    if (mSpeed == DefaultSettings.SPEED_SLOW) {
                        m_SentenceFlipHandler.sendMessageDelayed(msg, (int) (audioduration * 1.3f));
                    } else if (mSpeed == DefaultSettings.SPEED_FAST) {
                        m_SentenceFlipHandler.sendMessageDelayed(msg, (int) (audioduration / 1.51f));
                    } else {
                        m_SentenceFlipHandler.sendMessageDelayed(msg, audioduration);
                    }
                }
            } else {
                DebugLog.d(" :  null error!");
            }
            started = bdone;

        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog.d("结束前。。bdone:" + started);
        if (!started) {
            onlyclosemediaplayer();
        }
        return started;
    }

    /**
     * Runs when a file ends. It adds every rect of the sentence last highlighted, so the whole
     * sentence shows as read even if the timer stopped before the end of its units. It does
     * nothing for /record/ audio.
     */
    private void repairKokView() {
        DebugLog.d("isRecordMp3:" + isRecordMp3);
        if (isRecordMp3) {
            return;
        }
        PageData pageData = m_pd;
        ArrayList<RectSerial> rectSerials = pageData.getSentenceAdvData().get(currentSentenceId);
        if (rectSerials != null && rectSerials.size() > 0) {
            for (RectSerial rectSerial : rectSerials) {
                Rect rect = rectSerial.getRect();
                DebugLog.d("对语句的走红进行补全：" + rect.toString());
                m_alrckok.add(rect);
            }
        }
        if (SHOW_BY_VIEWS) {
            updateKokViews();
        } else {
            postInvalidate();
        }
    }

    boolean drawPostSentenceKokColor = false;//用来标记播放上一段的时候，是否进行卡拉ok
    /**
     * True unless the page audio replaced the sentence file in the last new-player start.
     */
    boolean ifKokColor = true;
    /**
     * While true, completion goes through m_audioCompletionHandler, and the inline advance after
     * it in createNewMediaPlayer does not run.
     */
    boolean NEW_COMPLETION = true;

    /**
     * Stops any playback, makes a new player tagged with the page and installs listeners. On
     * prepare, a player whose tag no longer matches the page is stopped. For a file with a
     * post-suffix, completion stops playback and, for the pep source, flips forward at once. Other
     * files fill in the sentence and post completion with arg2 0. Any error stops everything.
     */
    private boolean createNewMediaPlayer(int iplaypagepos, int sread_type, boolean hasPostSuffix) {
        DebugLog.d("tag:" + iplaypagepos + ",sread_type:" + sread_type + " ,hasSuffix:" + hasPostSuffix);
        closeplaykokprocess();
        mPlayer = new KokMediaPlayer();
        mPlayer.setTag(iplaypagepos);
        try {
            mPlayer.setOnPreparedListener(() -> {
                if (mPlayer.getTag() != m_iinnerpage && m_iinnerpage >= 0) {
                    if (mPlayer != null) {
                        closeplaykokprocess();
                    }
                }
            });
            DebugLog.d("hasSuffix: " + hasPostSuffix);
            if (hasPostSuffix) {
                mPlayer.setOnCompletionListener(() -> {
                    DebugLog.d("上一页的播完了 page = " + m_iinnerpage + ",mCurSreadAdvUnitIsPara:" + mCurSreadAdvUnitIsPara);

                    closeKokTimer();
                    onlyclosemediaplayer();
                    mKokIsPlaying = false;
                    if (ReadBookActivity.source.equalsIgnoreCase("pep")) {
                        closeplaykokprocessNotCloseMediaplayer();
                        m_mutualactioncallback.flipPageForSreadAdvSentence(m_iinnerpage, 1, 0, true, true, mCurSreadAdvUnitIsPara);
                    }
                });
            } else {
                DebugLog.d("hasSuffix else 0000000");
                mPlayer.setOnCompletionListener(() -> {
                    if (NEW_COMPLETION) {
                        repairKokView();
                        // arg2 0 marks a real completion. Only the pre-suffix paths send 1, which
                        // in read-to-me mode lets the callback play audio for the NONE and
                        // SENTENCE types.
                        Message completionMsg = m_audioCompletionHandler.obtainMessage(ms_imsgplaykok, sread_type, 0);
                        m_audioCompletionHandler.sendMessage(completionMsg);
                        DebugLog.d("return");
                        return;
                    }
                    // Runs only when NEW_COMPLETION is false, doing the advance to the next file
                    // here instead of in the handler.
                    boolean bdone = false;
                    if (!mKokIsPlaying) {
                        return;
                    }
                    mKokIsPlaying = false;

                    closeKokTimer();
                    closehotregiontimer();
                    onlyclosemediaplayer();

                    if (m_alkokfiletimeregions != null) {
                        if (!m_closekokimmediately.get()) {
                            try {
                                Thread.sleep(KOK_AUDIOFILEINTERVALTIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        DebugLog.d(".555555");
                        kokTextColorDisapper(false);
                        if (!m_closekokimmediately.get()) {
                            kokfilesoundregion kfiletimeregion = m_alkokfiletimeregions.getNext();
                            if (kfiletimeregion != null) {
                                bdone = true;
                            } else {
                                bdone = false;
                            }
                            if (bdone) {
                                DebugLog.d("7777777");

                                if (!m_closekokimmediately.get()) {
                                    try {
                                        Thread.sleep(KOK_AUDIOFILEINTERVALTIME);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!m_closekokimmediately.get()) {
                                    if (mPlayer == null) {
                                        try {
                                            DebugLog.d("888");
                                            if (!TextUtils.isEmpty(m_pd.getAudioPath()) && mActivity.audioType == 1) {
                                                mKokCompleted = true;
                                                m_mutualactioncallback.playKokCompleted(true, false);
                                            } else {
                                                int[] bound = m_alkokfiletimeregions.getBound();
                                                bdone = onlyStartMediaPlayer(kfiletimeregion, m_iinnerpage, bound != null && bound.length > 0, sread_type);
                                                if (!bdone) {
                                                    DebugLog.d("11111111");

                                                    closeplaykokprocess();
                                                    if (m_mutualactioncallback != null) {
                                                        m_mutualactioncallback.playKokCompleted(true, false);
                                                    }

                                                } else {
                                                    DebugLog.d("222222222");
                                                    if (mPlayer.getTag() != m_iinnerpage && m_iinnerpage >= 0) {
                                                        if (mPlayer != null) {
                                                            closeplaykokprocess();
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                this.m_mutualactioncallback.hotRegionBtnSpark(m_iinnerpage, -1, false);
                                this.m_mutualactioncallback.sreadAdvBtnSpark(m_iinnerpage, -1, mCurSreadAdvUnitIsPara, false);

                                if (sread_type == SREAD_TYPE_ADV) {

                                    if (needFlipPage(mCurSreadAdvUnitIndex, mCurSreadAdvUnitIsPara)) {
                                        m_mutualactioncallback.flipPageForSreadAdv(m_iinnerpage, mCurSreadAdvUnitIndex, mCurSreadAdvUnitIsPara, true);
                                    }
                                }

                                closehotregiontimer();
                                if (m_mutualactioncallback != null) {
                                    if (DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {
                                        if (mActivity.audioType == 1) {
                                            mBeingTouched = false;
                                        }
                                        if (mBeingTouched) {
                                            DebugLog.d("a:" + mActivity.audioType);
                                            mKokCompleted = true;
                                            m_mutualactioncallback.playKokCompleted(false, false);
                                        } else {
                                            DebugLog.d(".b:" + mActivity.audioType);
                                            backToInitStatus();
                                            m_mutualactioncallback.playKokCompleted(true, false);
                                        }
                                    } else {
                                        DebugLog.d("c");
                                        m_mutualactioncallback.playKokCompleted(true, false);
                                    }
                                }
                            }
                        }

                    } else {
                        kokTextColorDisapper(false);
                        DebugLog.d("999999");
                    }
                });
            }
            mPlayer.setOnErrorListener((what, extra) -> {
                closeplaykokprocess();
                DebugLog.d("OnErrorListener : " + what + " and " + extra);
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPlayer != null;
    }

    /**
     * Starts at unit 0. The first rect is computed at that unit's own start time, which gives a
     * zero-width rect at its left edge. It is added only when a rect was drawn before this call or
     * hot regions are drawn, and its left edge is kept for the first stored piece. The Timer then
     * calls updateKokTextColorChange every 50 ms from its own thread.
     */
    private void startKokTextColorChange(AudiofileTimeelapsedUnit[] timeregion, final int audioduration, boolean bDrawHotRegion) {
        DebugLog.d(" 以 50 毫秒 为步长 进行音频播放 与走红");
        closeKokTimer();
        m_lastkokunitposforonefile = 0;
        // the check below uses the rect drawn before this call
        Rect lastDraw = m_rckoklastdraw;
        m_rckoklastdraw = calculatekokrectattimepoint(timeregion[0].m_iaudiocliptimebegin, timeregion[m_lastkokunitposforonefile]);
        if (lastDraw != null || bDrawHotRegion)
            kokTextChangeColor(m_rckoklastdraw, true);
        m_ikokfilestartrectleft = m_rckoklastdraw.left;
        mKokTimer = new Timer();
        mKokTask = new TimerTask() {
            public void run() {
                updateKokTextColorChange(timeregion, audioduration);
            }
        };
        mKokTimer.schedule(mKokTask, 0, KOK_SLICETIME);
    }

    private void scaleImageView(ImageView imageView, float fratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(fratio, fratio);
        imageView.setImageMatrix(matrix);
    }

    /**
     * Runs on the Timer thread. It reads the player position and maps it back to original-audio
     * time for converted speed files. Inside the current unit the last rect grows in proportion.
     * Past the unit it skips over finished units. Past the end of the last unit it fills the rest.
     * Example: slow speed at position 1330 ms maps to 1000 ms.
     */
    private void updateKokTextColorChange(AudiofileTimeelapsedUnit[] timeregion, final int audioduration) {

        if (mPlayer == null) {
            return;
        }
        if (timeregion == null) return;
        int unitnumberforonefile = timeregion.length;
        int iaudioplaytimenow = audioduration;
        try {
            // Returns unless the player exists and either reports playing or is flagged as
            // playing.
            if (mPlayer.isPlaying() || mKokIsPlaying) {
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // An index out of range is set to -1, which stops drawing until startKokTextColorChange
        // runs again.
        if (m_lastkokunitposforonefile >= unitnumberforonefile) {

            m_lastkokunitposforonefile = -1;
        } else if (m_lastkokunitposforonefile < 0) {

            m_lastkokunitposforonefile = -1;
        } else {

            try {
                iaudioplaytimenow = (int) mPlayer.getCurrentPosition();
                if (!DefaultSettings.useSpeedPlayer()) {
                    if (mSpeed == DefaultSettings.SPEED_SLOW) {
                        iaudioplaytimenow = (int) (iaudioplaytimenow / 1.33f);
                    } else if (mSpeed == DefaultSettings.SPEED_FAST) {
                        iaudioplaytimenow = (int) (iaudioplaytimenow * 1.51f);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // resumeunitpos is 1 only on the last unit. Passing that unit's end then fills its
                // remaining tail instead of looking for a next unit.
                int resumeunitpos = (m_lastkokunitposforonefile >= unitnumberforonefile - 1) ? 1 : 0;
                if (m_lastkokunitposforonefile >= timeregion.length) return;

                AudiofileTimeelapsedUnit ktu = timeregion[m_lastkokunitposforonefile];
                if (ktu == null) return;
                if ((resumeunitpos != 0) && (iaudioplaytimenow >= ktu.m_iaudiocliptimeend)) {
                    Rect rckokremained = getkokatarecttail(timeregion[m_lastkokunitposforonefile]);
                    kokTextChangeColor(rckokremained, false);
                    m_rckoklastdraw = rckokremained;
                } else {

                    // Before the unit's start time nothing is drawn on this tick.
                    if (iaudioplaytimenow < ktu.m_iaudiocliptimebegin) {

                        if (m_alrckok != null && m_alrckok.size() > 0) {
                            int m_irectnumber = m_alrckok.size();
                        }
                    } else if (iaudioplaytimenow <= ktu.m_iaudiocliptimeend) {

                        Rect rcDraw = calculatekokrectattimepoint(iaudioplaytimenow, ktu);
                        kokTextChangeColor(rcDraw, false);
                        m_rckoklastdraw = rcDraw;

                    } else {

                        // levelupdate counts how many units to move forward, stopping at the first
                        // unit whose end is still ahead or at the second-to-last unit. Example: at
                        // 950 ms, with units ending at 400, 700, 900 and 1200 and the index at 0,
                        // it stops on the 1200 unit with levelupdate 3.
                        ktu = timeregion[m_lastkokunitposforonefile + 1];
                        if (ktu == null) return;
                        int levelupdate = 1;
                        while ((iaudioplaytimenow >= ktu.m_iaudiocliptimeend) && (m_lastkokunitposforonefile + levelupdate < unitnumberforonefile - 1)) {
                            levelupdate = levelupdate + 1;
                            ktu = timeregion[m_lastkokunitposforonefile + levelupdate];
                            if (ktu == null) return;
                        }


                        // Entry 0 extends the last stored rect. Entries 1 and 2 are new rows
                        // appended after it, and the last one becomes the start for the next tick.
                        Rect rckokcurpoint[] = calculateKokRectsByTimePoint(timeregion, iaudioplaytimenow, levelupdate);
                        if (rckokcurpoint == null) return;
                        try {
                            kokTextChangeColor(rckokcurpoint[0], false);
                            if (2 == rckokcurpoint.length) {
                                kokTextChangeColor(rckokcurpoint[1], true);
                                m_rckoklastdraw = rckokcurpoint[1];
                            } else if (3 == rckokcurpoint.length) {
                                kokTextChangeColor(rckokcurpoint[1], true);
                                kokTextChangeColor(rckokcurpoint[2], true);
                                m_rckoklastdraw = rckokcurpoint[2];
                            } else m_rckoklastdraw = rckokcurpoint[0];
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // The index moves past the units covered, so the next tick starts from the
                        // unit now playing.
                        m_lastkokunitposforonefile += levelupdate;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts from a copy of the last drawn rect and walks the next levelupdate units. A unit on
     * the same row widens the current rect, to its full right edge when finished or in proportion
     * while playing. A unit on a new row, or one that starts a new block, closes the current rect
     * at the previous unit's right edge and opens a new rect. A unit that has not started yet ends
     * the walk.
     */
    private Rect[] calculateKokRectsByTimePoint(AudiofileTimeelapsedUnit[] timeregion,
                                                int iaudioplaytimenow, int levelupdate) {
        ArrayList<Rect> arrListrc = new ArrayList<>();
        Rect rcLast = new Rect(m_rckoklastdraw);
        arrListrc.add(rcLast);
        int iret = 0;
        boolean nextisnew = false;
        for (int i = 1; i <= levelupdate; ++i) {
            AudiofileTimeelapsedUnit tu = timeregion[m_lastkokunitposforonefile + i];
            int remrectright = tu.m_rc.right;
            if ((iaudioplaytimenow >= tu.m_iaudiocliptimebegin)
                    && (iaudioplaytimenow <= tu.m_iaudiocliptimeend)) {
                float dratiox = iaudioplaytimenow - tu.m_iaudiocliptimebegin;
                float dratiobase = tu.m_iaudiocliptimeend - tu.m_iaudiocliptimebegin;
                dratiox = dratiox / dratiobase;
                // Example: a unit from 1000 to 1400 ms across x 200 to 280, at 1100 ms, gives
                // ratio 0.25 and right 200 + (int)(20 + 0.499) = 220.
                remrectright = tu.m_rc.left + (int) (dratiox * (tu.m_rc.right - tu.m_rc.left) + 0.499f);
            } else if (iaudioplaytimenow < tu.m_iaudiocliptimebegin) {
                nextisnew = true;
            }
            // A unit that has not started but is on a new row adds a zero-width rect at its left
            // edge and ends the walk.
            if ((rcLast.top != tu.m_rc.top) || (rcLast.bottom != tu.m_rc.bottom) || (tu.m_rc.newBlockStart)) {
                rcLast.right = timeregion[m_lastkokunitposforonefile + i - 1].m_rc.right;
                if (nextisnew) {
                    arrListrc.add(new Rect(tu.m_rc.left, tu.m_rc.top, tu.m_rc.left, tu.m_rc.bottom));
                    break;
                }
                rcLast = new Rect(tu.m_rc.left, tu.m_rc.top, remrectright, tu.m_rc.bottom);
                arrListrc.add(rcLast);
            } else {
                if (nextisnew) {
                    rcLast.right = timeregion[m_lastkokunitposforonefile + i - 1].m_rc.right;
                    break;
                }
                rcLast.right = remrectright;
            }
        }

        int rcnumber = arrListrc.size();
        if (rcnumber <= 0) return null;
        Rect rcRet[] = new Rect[rcnumber];
        for (iret = 0; iret < rcnumber; ++iret)
            rcRet[iret] = arrListrc.get(iret);
        arrListrc.clear();
        return rcRet;
    }

    /**
     * Also records the unit's sentence id in currentSentenceId. From the unit's start up to about
     * 100 ms past its end, right moves in proportion and then stays full. Outside that window the
     * full unit rect is returned. Returns null when the unit has no rect.
     */
    private Rect calculatekokrectattimepoint(int iaudioplaytimenow, AudiofileTimeelapsedUnit ktu) {
        if (ktu.m_rc == null) {

            return null;
        }
        currentSentenceId = ktu.m_isentenceId;

        float dratiox = 0.0f;
        float dratiobase = 0.0f;

        Rect rcDraw = new Rect(ktu.m_rc.left, ktu.m_rc.top,
                ktu.m_rc.right, ktu.m_rc.bottom);
        if ((iaudioplaytimenow >= ktu.m_iaudiocliptimebegin)
                && (iaudioplaytimenow <= ktu.m_iaudiocliptimeend + KOK_ENDLASTTIME)) {


            if ((iaudioplaytimenow > ktu.m_iaudiocliptimeend) && (iaudioplaytimenow < ktu.m_iaudiocliptimeend + KOK_ENDLASTTIME)) {
                rcDraw.right = ktu.m_rc.right;
            } else {

                dratiox = iaudioplaytimenow - ktu.m_iaudiocliptimebegin;
                dratiobase = ktu.m_iaudiocliptimeend - ktu.m_iaudiocliptimebegin;
                dratiox = dratiox / dratiobase;
                rcDraw.right = rcDraw.left + (int) (dratiox * (rcDraw.right - rcDraw.left) + 0.499f);
            }
        } else {
            DebugLog.d("nothing");

        }
        return rcDraw;
    }

    /**
     * Returns the part of the unit not yet lit. On the same row as the last drawn rect it starts
     * at that rect's right edge, otherwise it is the whole unit.
     */
    private Rect getkokatarecttail(AudiofileTimeelapsedUnit ktu) {
        if (ktu.m_rc == null) {
            DebugLog.d(" null error!");

            return null;
        }
        Rect rcDraw = new Rect(ktu.m_rc.left, ktu.m_rc.top, ktu.m_rc.right, ktu.m_rc.bottom);
        if (m_rckoklastdraw != null) {
            if ((m_rckoklastdraw.top == rcDraw.top) && (m_rckoklastdraw.bottom == rcDraw.bottom)) {
                rcDraw.left = m_rckoklastdraw.right;
            }
        }
        return rcDraw;
    }

    /**
     * Called from the Timer thread. With bappend, rcDraw is added as a new piece. Otherwise it
     * widens the last piece and never shrinks it. In view mode the views are updated through
     * updateKokhandler on the main thread.
     */
    private void kokTextChangeColor(Rect rcDraw, boolean bappend) {

        if (rcDraw == null) return;

        if (bappend) {
            DebugLog.d(" m_alrckok  add rcDraw:" + rcDraw);
            m_alrckok.add(rcDraw);
        } else {
            synchronized (this) {
                int listSize = m_alrckok.size();
                if (listSize <= 0) {
                    DebugLog.d(" m_alrckok  add rcDraw:" + rcDraw);
                    m_alrckok.add(rcDraw);
                    // rcDraw is changed after it was added, and the list holds the same object, so
                    // the first stored piece starts at m_ikokfilestartrectleft.
                    rcDraw.left = m_ikokfilestartrectleft;
                } else {
                    try {
                        Rect rcLast = m_alrckok.get(listSize - 1);
                        if (rcDraw.right >= rcLast.right)
                            rcLast.right = rcDraw.right;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (SHOW_BY_VIEWS) {
            updateKokhandler.sendEmptyMessage(0);
        } else {
            postInvalidate();
        }
    }

    /**
     * Full stop. It turns off button blinks, cancels both timers, releases the player and clears
     * the playing flag. The region list is emptied only while the stop flag is set, so a normal
     * stop keeps the regions for the next play. Exceptions are logged.
     */
    public void closeplaykokprocess() {
        try {
            DebugLog.d("gotoPage  page = " + m_iinnerpage);

            this.m_mutualactioncallback.hotRegionBtnSpark(m_iinnerpage, -1, false);
            this.m_mutualactioncallback.sreadAdvBtnSpark(m_iinnerpage, -1, mCurSreadAdvUnitIsPara, false);

            synchronized (this) {
                closeKokTimer();
            }

            synchronized (this) {
                closehotregiontimer();
            }

            onlyclosemediaplayer();

            synchronized (this) {
                mKokIsPlaying = false;
            }
            if (m_closekokimmediately != null)
                kokTextColorDisapper(m_closekokimmediately.get());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Like closeplaykokprocess, but the player, mKokIsPlaying and the regions stay as they are. It
     * does nothing before a page is set.
     */
    public void closeplaykokprocessNotCloseMediaplayer() {
        try {
            DebugLog.d("gotoPage  page = " + m_iinnerpage);
            if (m_iinnerpage < 0) return;

            this.m_mutualactioncallback.hotRegionBtnSpark(m_iinnerpage, -1, false);
            this.m_mutualactioncallback.sreadAdvBtnSpark(m_iinnerpage, -1, mCurSreadAdvUnitIsPara, false);

            synchronized (this) {
                closeKokTimer();
            }

            synchronized (this) {
                closehotregiontimer();
            }

            kokTextColorDisapper(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the Timer and its task are cancelled and dropped. The unit index goes back to -1, so a
     * tick still running that reads it afterwards draws nothing.
     */
    private void closeKokTimer() {
        DebugLog.d("gotoPage page = " + m_iinnerpage);

        try {
            if (mKokTimer != null) {
                mKokTimer.cancel();
                mKokTimer = null;
            }
            if (mKokTask != null) {
                mKokTask.cancel();
                mKokTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        m_lastkokunitposforonefile = -1;
        m_ikokfilestartrectleft = 0;
    }

    /**
     * Stops and releases the shared player and clears the reference. Completion paths start the
     * next file only after this has made mPlayer null.
     */
    private void onlyclosemediaplayer() {
        try {
            synchronized (this) {
                if (mPlayer != null) {

                    mPlayer.stop();
                    mPlayer.release();
                    DebugLog.d("media why  release");
                    mPlayer.removeTag();
                    mPlayer = null;
                    mKokIsPlaying = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only asks for a redraw, unless brelease is true. Then it also empties the region list, so
     * the next play builds it again.
     */
    private void kokTextColorDisapper(boolean brelease) {
        DebugLog.d(" brelease:" + brelease);
        if (brelease) {
            synchronized (this) {
                m_lastkokunitposforonefile = -1;
                if (m_alkokfiletimeregions != null)
                    m_alkokfiletimeregions.clear();
            }
        }
        postInvalidate();
    }

    /**
     * Plain straight-line distance. Example: moves of 18 and 24 px give 30, which is not below the
     * 30 px tap limit.
     */
    private double distanceBetweenDownEvent(float x, float y, float mLastDown_x, float mLastDown_y) {
        float deltaX = Math.abs(x - mLastDown_x);
        float deltaY = Math.abs(y - mLastDown_y);
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public void setKokCompleted(boolean kokCompleted) {
        mKokCompleted = kokCompleted;
    }

    /**
     * Does nothing unless the view is zoomed, meaning the current ratio is above the base. It
     * restores the ratio, the offsets, and this view's translation and scale.
     */
    public void backToInitStatus() {
        if (m_fratio <= m_fratio_init) {
            return;
        }
        m_fratio = m_fratio_init;
        m_iviewXoffset = m_iviewXoffset_init;
        m_iviewYoffset = m_iviewYoffset_init;
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
    }

    /**
     * Creates a player for one track. Completion does nothing unless the playing flag is set. A
     * player from another page is just released. Otherwise, after a 100 ms pause unless stopping,
     * completion is reported. In read-to-me mode it is held back while a finger is down. Returns
     * true once the player is created.
     */
    private boolean createMediaPlayerForTitle(int iplaypagepos) {
        boolean bDone = false;
        onlyclosemediaplayer();
        mPlayer = new KokMediaPlayer();
        mPlayer.setTag(iplaypagepos);
        mPlayer.setOnPreparedListener(() -> {
            if (mPlayer.getTag() != m_iinnerpage && m_iinnerpage >= 0) {
                if (mPlayer != null) {
                    onlyclosemediaplayer();
                }
            }
        });
        mPlayer.setOnCompletionListener(() -> {
            if (!mKokIsPlaying) {
                return;
            }
            DebugLog.d("播放完成..");

            if (mPlayer.getTag() != m_iinnerpage && m_iinnerpage >= 0) {
                if (mPlayer != null) {

                    onlyclosemediaplayer();
                }
            } else {
                mKokIsPlaying = false;

                onlyclosemediaplayer();
                if (m_closekokimmediately != null && !m_closekokimmediately.get()) {
                    try {
                        Thread.sleep(KOK_AUDIOFILEINTERVALTIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (m_mutualactioncallback != null)
                    if (DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {
                        if (mBeingTouched) {
                            mKokCompleted = true;
                            m_mutualactioncallback.playKokCompleted(false, false);
                        } else {
                            backToInitStatus();
                            m_mutualactioncallback.playKokCompleted(true, false);
                        }
                    } else {
                        m_mutualactioncallback.playKokCompleted(true, false);
                    }
            }
        });
        mPlayer.setOnErrorListener((what, extra) -> {
            onlyclosemediaplayer();
            mKokIsPlaying = false;
            DebugLog.d("OnErrorListener : " + what + " and " + extra);
            return false;
        });
        bDone = true;
        if (mPlayer == null) {
            bDone = false;
        }
        return bDone;
    }

    public void setReadType(int readType) {
        mReadType = readType;
    }

    /**
     * With the speed player, a new rate applies to a running player at once. Otherwise it takes
     * effect when the next file opens, as a different converted file.
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
        if (DefaultSettings.useSpeedPlayer()) {
            switchSpeed(mSpeed);
        }
    }

    /**
     * Does nothing without a player. Any speed value other than the three known ones leaves the
     * rate as it is.
     */
    private void switchSpeed(int speed) {
        if (mPlayer == null) return;
        switch (speed) {
            case DefaultSettings.SPEED_FAST:
                mPlayer.setSpeed(SPEED_FAST_RATE);
                break;
            case DefaultSettings.SPEED_SLOW:
                mPlayer.setSpeed(SPEED_SLOW_RATE);
                break;
            case DefaultSettings.SPEED_NORMAL:
                mPlayer.setSpeed(SPEED_NORMAL_RATE);
        }
    }

    /**
     * Moves on after a file ends, on the main thread. arg1 is the read type, and arg2 is 1 for
     * simulated pre-suffix completions. It returns at once when playback was already stopped.
     * Otherwise it releases the player, waits 100 ms and starts the next file in bound order. At
     * the end it collapses the views, stops blinking, flips the page after the last adv unit when
     * needFlipPage allows, and reports completion.
     */
    private final Handler m_audioCompletionHandler = new android.os.Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            int sreadType = msg.arg1;
            DebugLog.d("mKokIsPlaying:" + mKokIsPlaying + ",what:" + msg.what + ",arg1:" + msg.arg1 + " ,arg2:" + msg.arg2);
            // Clearing the flag here, before the player is released, makes any second completion
            // for the same file return early.
            if (!mKokIsPlaying)
                return;
            DebugLog.d("  3");
            mKokIsPlaying = false;
            drawPostSentenceKokColor = false;
            closeKokTimer();
            closehotregiontimer();
            onlyclosemediaplayer();
            boolean bdone = false;
            if (m_alkokfiletimeregions != null) {
                if (!m_closekokimmediately.get()) {
                    try {
                        Thread.sleep(KOK_AUDIOFILEINTERVALTIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                kokTextColorDisapper(false);
                DebugLog.d("m_closekokimmediately.get():" + m_closekokimmediately.get());
                if (!m_closekokimmediately.get()) {

                    // The cursor was set by getHead when playback began, so this returns the entry
                    // after the one that just finished, following the bound if one is set.
                    kokfilesoundregion kfiletimeregion = m_alkokfiletimeregions.getNext();
                    DebugLog.d("getNext:" + (kfiletimeregion == null));
                    if (kfiletimeregion != null) {
                        bdone = true;
                    } else {
                        bdone = false;
                    }
                    if (bdone) {
                        if (!m_closekokimmediately.get()) {
                            try {
                                Thread.sleep(KOK_AUDIOFILEINTERVALTIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!m_closekokimmediately.get()) {
                            if (mPlayer == null) {
                                try {

                                    // With audioType 1 and a page audio path, completion is
                                    // reported instead of starting the next file.
                                    if (!TextUtils.isEmpty(m_pd.getAudioPath()) && mActivity.audioType == 1) {
                                        DebugLog.d("是否结束....... if....");
                                        mKokCompleted = true;
                                        m_mutualactioncallback.playKokCompleted(true, false);
                                    } else {
                                        int[] bound = m_alkokfiletimeregions.getBound();
                                        DebugLog.d(" 10");
                                        bdone = onlyStartMediaPlayer(kfiletimeregion, m_iinnerpage, bound != null && bound.length > 0, msg.arg1);
                                        DebugLog.d("是否结束......." + bdone);
                                        if (!bdone) {
                                            closeplaykokprocess();
                                            if (m_mutualactioncallback != null) {
                                                DebugLog.d(" 11");
                                                m_mutualactioncallback.playKokCompleted(true, false);
                                            }

                                        } else {
                                            // A player tagged with another page is stopped right
                                            // after it starts.
                                            if (mPlayer.getTag() != m_iinnerpage && m_iinnerpage >= 0) {
                                                if (mPlayer != null) {
                                                    closeplaykokprocess();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // End of the list. In view mode the highlight rects are dropped and the
                        // tinted views collapse to width 0.
                        if (SHOW_BY_VIEWS) {
                            m_alrckok.clear();
                            updateKokViews();
                        }
                        m_mutualactioncallback.hotRegionBtnSpark(m_iinnerpage, -1, false);
                        m_mutualactioncallback.sreadAdvBtnSpark(m_iinnerpage, -1, mCurSreadAdvUnitIsPara, false);
                        if (sreadType == SREAD_TYPE_ADV) {

                            if (needFlipPage(mCurSreadAdvUnitIndex, mCurSreadAdvUnitIsPara)) {
                                DebugLog.d("flipPageForSreadAdv");
                                m_mutualactioncallback.flipPageForSreadAdv(m_iinnerpage, mCurSreadAdvUnitIndex, mCurSreadAdvUnitIsPara, false);
                            }
                        }

                        closehotregiontimer();
                        if (m_mutualactioncallback != null) {
                            // In read-to-me mode, a completion that arrives while a finger is down
                            // is deferred. mKokCompleted is set, and ACTION_UP later resets the
                            // zoom and reports completion. audioType 1 never defers.
                            if (DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {
                                if (mActivity.audioType == 1) {
                                    mBeingTouched = false;
                                }
                                if (mBeingTouched) {
                                    mKokCompleted = true;
                                    DebugLog.d("  6");
                                    boolean playAudio = false;
                                    // playAudio is true only for a completion posted by a
                                    // pre-suffix path in the NONE or SENTENCE type.
                                    if ((msg.arg1 == SREAD_TYPE_NONE || msg.arg1 == SREAD_TYPE_SENTENCE) && msg.arg2 == 1)
                                        playAudio = true;
                                    else playAudio = false;
                                    m_mutualactioncallback.playKokCompleted(false, playAudio);
                                } else {
                                    backToInitStatus();
                                    DebugLog.d(" 7");
                                    boolean playAudio = false;
                                    if ((msg.arg1 == SREAD_TYPE_NONE || msg.arg1 == SREAD_TYPE_SENTENCE) && msg.arg2 == 1)
                                        playAudio = true;
                                    else playAudio = false;
                                    m_mutualactioncallback.playKokCompleted(true, playAudio);
                                }
                            } else {
                                DebugLog.d("  8");
                                m_mutualactioncallback.playKokCompleted(true, false);
                            }
                        }
                    }
                }
            } else {
                DebugLog.d(".....999999");
                kokTextColorDisapper(false);
            }

            DebugLog.d("end.");
        }

    };

    /**
     * Tests areas from last to first, so a later entry wins where areas overlap. The point must
     * already have the offsets removed. Rects are scaled by m_fratio, and every edge counts as
     * inside. Returns -1 without page data or a hit.
     */
    public int getHotAreaIndex(Point point) {
        if (point == null) return -1;
        if (m_pd == null) return -1;
        ArrayList<HotAreaData> hotAreaData = m_pd.getHotAreaData();
        if (hotAreaData != null && hotAreaData.size() > 0) {
            for (int i = hotAreaData.size() - 1; i >= 0; --i) {
                HotAreaData hadata = hotAreaData.get(i);
                Rect rc = new Rect();
                if (hadata != null) {

                    rc.left = (int) (hadata.rc.left * m_fratio);
                    rc.top = (int) (hadata.rc.top * m_fratio);
                    rc.right = (int) (hadata.rc.right * m_fratio);
                    rc.bottom = (int) (hadata.rc.bottom * m_fratio);
                }
                if (point.x >= rc.left && point.x <= rc.right && point.y >= rc.top
                        && point.y <= rc.bottom) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Every 500 ms it flips mHotRegionPlay1 and posts a blink for the current adv unit or hot
     * region. The first tick runs at once with the state on.
     */
    private void starthotregiontimer(final boolean sreadadv) {
        closehotregiontimer();
        mHotRegionPlay1 = false;
        m_tmHotRegion = new Timer();
        m_ttHotRegionTask = new TimerTask() {
            public void run() {
                mHotRegionPlay1 = !(mHotRegionPlay1);
                Message msg = sreadadv ? m_playHotRegionHandler.obtainMessage(2, m_iinnerpage, mCurSreadAdvUnitIndex, mHotRegionPlay1) :
                        m_playHotRegionHandler.obtainMessage(1, m_iinnerpage, mCurHotRegionIndex, mHotRegionPlay1);
                m_playHotRegionHandler.sendMessage(msg);
            }
        };
        m_tmHotRegion.schedule(m_ttHotRegionTask, 0, 500);
    }

    private void closehotregiontimer() {
        try {
            if (m_tmHotRegion != null) {
                m_tmHotRegion.cancel();
                m_tmHotRegion = null;
            }
            if (m_ttHotRegionTask != null) {
                m_ttHotRegionTask.cancel();
                m_ttHotRegionTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only entries whose popup data is valid can be hit. Like getHotAreaIndex, it tests from the
     * last entry back and scales by m_fratio.
     */
    public int getHotAreaAdvIndex(Point point) {
        if (point == null) return -1;
        if (m_pd == null) return -1;
        ArrayList<HotAreaAdvData> hotAreaDataList = m_pd.getmHotAreaAdvDataList();
        if (hotAreaDataList != null && hotAreaDataList.size() > 0) {
            for (int i = hotAreaDataList.size() - 1; i >= 0; --i) {
                HotAreaAdvData hadata = hotAreaDataList.get(i);
                if (hadata.popupdata.isValid) {
                    Rect rc = new Rect();
                    rc.left = (int) (hadata.localdata.left * m_fratio);
                    rc.top = (int) (hadata.localdata.top * m_fratio);
                    rc.right = (int) (hadata.localdata.right * m_fratio);
                    rc.bottom = (int) (hadata.localdata.bottom * m_fratio);
                    if (point.x >= rc.left && point.x <= rc.right && point.y >= rc.top
                            && point.y <= rc.bottom) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Only valid auto-scale entries count. The hit test uses scaled rects, but the returned rect
     * is in unscaled page units, which is what ZoomView.clickZoomView receives.
     */
    public Rect getZoomHotAreaAdvRect(Point point) {
        if (point == null) return null;
        if (m_pd == null) return null;
        ArrayList<HotAreaAdvData> hotAreaDataList = m_pd.getmHotAreaAdvDataList();
        if (hotAreaDataList != null && hotAreaDataList.size() > 0) {
            for (int i = hotAreaDataList.size() - 1; i >= 0; --i) {
                HotAreaAdvData hadata = hotAreaDataList.get(i);
                if (hadata.localdata.isValid &&
                        hadata.localdata.type == HotAreaAdvData.HOT_AREA_ADV_TYPE_AUTOSCALE) {
                    Rect rc = new Rect();
                    rc.left = (int) (hadata.localdata.left * m_fratio);
                    rc.top = (int) (hadata.localdata.top * m_fratio);
                    rc.right = (int) (hadata.localdata.right * m_fratio);
                    rc.bottom = (int) (hadata.localdata.bottom * m_fratio);
                    if (point.x >= rc.left && point.x <= rc.right && point.y >= rc.top
                            && point.y <= rc.bottom) {
                        return new Rect(hadata.localdata.left, hadata.localdata.top,
                                hadata.localdata.right, hadata.localdata.bottom);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the map key of the first sentence, in the map's iteration order, that has a rect
     * containing the scaled point. Callers use that key as an index into m_alkokfiletimeregions.
     */
    public int getSentenceAdvIndex(Point point) {
        if (m_pd == null) return -1;
        Map<Integer, ArrayList<RectSerial>> sentenceAdvData = m_pd.getSentenceAdvData();
        if (sentenceAdvData != null && sentenceAdvData.size() > 0) {
            Set<Integer> keySet = sentenceAdvData.keySet();
            for (Integer key : keySet) {
                ArrayList<RectSerial> rctArray = sentenceAdvData.get(key);
                if (rctArray != null && rctArray.size() > 0) {
                    int length = rctArray.size();
                    for (int index = 0; index < length; index++) {
                        RectSerial rcks = rctArray.get(index);
                        if (point.x >= rcks.left * m_fratio && point.x <= rcks.right * m_fratio && point.y >= rcks.top * m_fratio && point.y <= rcks.bottom * m_fratio)
                            return key;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * True only for the last paragraph or article unit when the matching suffix flag is set.
     * Example: 4 paragraphs with paragraph_suffix on give true for index 3 and false for index 2.
     */
    private boolean needFlipPage(int adv_unit_index, boolean bParagxraphLevel) {
        boolean bFlipPage = false;
        SreadAdvData sreadAdvData;
        DebugLog.d("计算是否需要翻页");
        if (m_pd != null) {
            sreadAdvData = m_pd.getSreadAdvData();
            if (sreadAdvData == null) return bFlipPage;

            if (bParagxraphLevel) {
                if (sreadAdvData.paragraph_suffix
                        && sreadAdvData.paradatalist != null
                        && sreadAdvData.paradatalist.size() > 0) {
                    if (adv_unit_index == sreadAdvData.paradatalist.size() - 1) {
                        bFlipPage = true;
                    }
                }
            } else {
                if (sreadAdvData.article_suffix
                        && sreadAdvData.articledatalist != null
                        && sreadAdvData.articledatalist.size() > 0) {
                    if (adv_unit_index == sreadAdvData.articledatalist.size() - 1) {
                        bFlipPage = true;
                    }
                }
            }
        }
        return bFlipPage;
    }

    /**
     * Changes the rect passed in and returns that same object. Only showPYView uses it, and only
     * when SHOW_BY_VIEWS is false.
     */
    private Rect getRect(Rect rc) {
        rc.left = (int) (rc.left * m_fratio + m_iviewXoffset);
        rc.top = (int) (rc.top * m_fratio + m_iviewYoffset);
        rc.right = (int) (rc.left * m_fratio + (rc.right - rc.left) * m_fratio + m_iviewXoffset);
        rc.bottom = (int) (rc.top * m_fratio + (rc.bottom - rc.top) * m_fratio + m_iviewYoffset);
        return rc;
    }

    /**
     * One sentence audio file with its timed highlight units, its overall time range and the block
     * indexes it covers. The pre fields mark a file whose sound starts on the previous page, and
     * the post fields one that continues on the next page. Their offsets and target indexes go to
     * the flip callback.
     */
    private static class kokfilesoundregion {
        String mAudioFilePath;
        IntDouble m_iduaudiofiletimerange;
        AudiofileTimeelapsedUnit m_timeregions[];
        boolean hasPreSuffix = false;
        int pre_offset = 0;
        int pre_target_index = -1;
        boolean hasPostSuffix = false;
        int post_offset = 0;
        int post_target_index = -1;
        int blockindex[] = null;
        private String text = null;

        kokfilesoundregion(String audiofilepath, IntDouble iduaudiofiletimerange, AudiofileTimeelapsedUnit ktu[], int blockStartIndex, String text) {
            // Passes the audio path to CBK6TempFileManager before storing any field.
            CBK6TempFileManager.getInstance().saveCBK6TempFile(audiofilepath);
            mAudioFilePath = audiofilepath;
            m_iduaudiofiletimerange = iduaudiofiletimerange;
            m_timeregions = ktu;
            this.text = text;

            // Counts the units that start a new block and numbers them from blockStartIndex.
            // Example: two block starts with start index 5 give blockindex {5,6}. A file without
            // block starts has no blockindex and reports 0 blocks.
            int blockNumber = 0;
            if (ktu != null && ktu.length > 0) {
                for (AudiofileTimeelapsedUnit ktuu : ktu) {
                    if (ktuu.m_rc.newBlockStart)
                        blockNumber += 1;
                }
            }
            if (blockNumber > 0) {
                blockindex = new int[blockNumber];
                for (int i = 0; i < blockNumber; ++i, ++blockStartIndex) {
                    blockindex[i] = blockStartIndex;
                }
            }
        }

        int getBlockNumber() {
            if (blockindex == null || blockindex.length <= 0) return 0;
            else return blockindex.length;
        }

        /**
         * Returns the index of the file's last block, or -1 when the file has no block starts.
         */
        int getLastBlockIndex() {
            if (blockindex == null || blockindex.length <= 0) return -1;
            else return blockindex[blockindex.length - 1];
        }

        public String getText() {
            return text;
        }

        public String getAudioFilePath() {
            return mAudioFilePath;
        }

        @Override
        public String toString() {
            return "kokfilesoundregion{" +
                    "mAudioFilePath='" + mAudioFilePath + '\'' +
                    ", m_iduaudiofiletimerange=" + m_iduaudiofiletimerange +
                    ", m_timeregions=" + Arrays.toString(m_timeregions) +
                    ", hasPreSuffix=" + hasPreSuffix +
                    ", pre_offset=" + pre_offset +
                    ", pre_target_index=" + pre_target_index +
                    ", hasPostSuffix=" + hasPostSuffix +
                    ", post_offset=" + post_offset +
                    ", post_target_index=" + post_target_index +
                    ", blockindex=" + Arrays.toString(blockindex) +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    /**
     * List with a cursor and an optional bound, an array of list indexes giving the play order.
     * getHead resets the cursor and returns the first item. getNext returns the next item, or null
     * at the end. Example: with bound {2,0}, getHead returns item 2, getNext item 0, and then
     * null.
     */
    private static class ArrayListToNext<T> {
        private final ArrayList<T> m_values = new ArrayList<T>();
        /**
         * Position of the next item to return. -1 means getHead has not run since creation or the
         * last clear.
         */
        private int m_iindex = -1;
        private int mbound[] = null;

        public void add(T t) {
            m_values.add(t);
        }

        public int size() {
            return m_values.size();
        }

        public void clear() {
            m_values.clear();
            m_iindex = -1;
            mbound = null;
        }

        public T getNext() {
            T retval = null;
            try {
                // With no cursor yet, or at the end, getNext returns null. An exception from a bad
                // index is logged and also gives null.
                if (mbound == null || mbound.length <= 0) {
                    if (m_iindex < 0) return retval;
                    if (m_iindex >= m_values.size()) return retval;
                    retval = m_values.get(m_iindex++);
                } else {
                    if (m_iindex < 0) return retval;
                    if (m_iindex >= mbound.length) return retval;
                    retval = m_values.get(mbound[m_iindex++]);
                }

            } catch (Exception e) {
                e.printStackTrace();
                retval = null;
            }
            return retval;
        }

        /**
         * Returns the item most recently handed out by getHead or getNext, or null before the
         * first one.
         */
        public T getCur() {
            T retval = null;
            if (mbound == null || mbound.length <= 0) {
                if (m_iindex - 1 < 0) return retval;
                if (m_iindex - 1 >= m_values.size()) return retval;
                retval = m_values.get(m_iindex - 1);
            } else {
                if (m_iindex - 1 < 0) return retval;
                if (m_iindex - 1 >= mbound.length) return retval;
                retval = m_values.get(mbound[m_iindex - 1]);
            }
            return retval;
        }

        /**
         * Without a bound, an empty list gives null and the cursor is left as it was. With a
         * bound, the first bound entry is returned, and setBound has already checked that it is a
         * valid index.
         */
        public T getHead() {
            DebugLog.d(" mbound size:" + getSize());
            T retval = null;
            if (mbound == null || mbound.length <= 0) {
                if (m_values.size() >= 1) {
                    m_iindex = 0;
                    DebugLog.d("-2");
                    retval = m_values.get(m_iindex++);
                }
            } else {
                m_iindex = 0;
                DebugLog.d("-1");
                retval = m_values.get(mbound[m_iindex++]);
            }
            return retval;
        }

        /**
         * Returns null for an index out of range, unlike ArrayList.get, which throws.
         */
        public T get(int i) {
            T retval = null;
            if (i >= 0 && i < m_values.size()) {
                retval = m_values.get(i);
            }
            return retval;
        }

        int[] getBound() {
            return mbound;
        }

        /**
         * Accepts the bound only when every entry is a valid index, and otherwise leaves no bound.
         * An empty array is stored, and getNext and getHead treat it as no bound.
         */
        void setBound(int[] bound) {
            mbound = null;
            DebugLog.d(" boundSize:" + (bound == null ? 0 : bound.length) + ",m_values Size:" + m_values.size());
            if (bound == null) {
                return;
            }
            if (bound.length > 0) {
                for (int val : bound) {
                    DebugLog.d("value:" + val);
                    if (val < 0 || val >= m_values.size()) {
                        return;
                    }
                }
            }
            mbound = bound;
        }

        /**
         * Length of the bound, not of the list. It is 0 when no bound is set.
         */
        int getSize() {
            int retval = 0;
            if (mbound == null) {
                retval = 0;
            } else {
                retval = mbound.length;
            }
            return retval;
        }
    }

    public void setBitMapOption(BitmapFactory.Options bitMapOption) {
        this.bitMapOption = bitMapOption;
    }

    /**
     * Lets callers cancel a flip that playback scheduled, for example when they change the page
     * themselves.
     */
    public void cancelSentenceFlipPage() {
        m_SentenceFlipHandler.removeMessages(1);
        m_SentenceFlipHandler.removeMessages(2);
        m_SentenceFlipHandler.removeMessages(3);
    }

    /**
     * Stops the highlight timer. In view mode it also drops the rects and collapses every tinted
     * view.
     */
    public void resetKokViews() {
        closeKokTimer();
        if (SHOW_BY_VIEWS) {
            if (m_alrckok != null) {
                m_alrckok.clear();
            }
            updateKokViews();
        }
    }

    /**
     * True with the speed player. Otherwise each non-empty audio path needs non-empty _fast and
     * _slow files next to it, named by replacing the extension with MP3_FILE_SUFFIX. Example:
     * s1.mp3 needs s1_fast and s1_slow with that suffix. The sentence continued from the previous
     * page is exempt. No paths gives false.
     */
    public boolean IsSpeedFileAvailable() {
        if (DefaultSettings.useSpeedPlayer()) {
            return true;
        }
        KokRegion kr = m_pd.getKokRegion();
        boolean result = false;
        int ignoreID = -1;
        if (kr != null) {
            if (m_pd.gotopagePrev != null) {
                ignoreID = m_pd.gotopagePrev.sentenceindex;
            }
            String[] filepathes = kr.getallaudiofilepathes();

            if (filepathes != null) {
                int i = 0;
                for (String audio : filepathes) {
                    if (TextUtils.isEmpty(audio)) {
                        i++;
                        continue;
                    }
                    // Everything from the last dot onward is cut off. Example: for s1.mp3,
                    // curIndex 2 and length 4 leave s1.
                    int curIndex = audio.lastIndexOf('.');
                    int length = audio.length() - curIndex;
                    String newFileName = audio.substring(0, audio.length() - length);
                    String fileFast = newFileName + "_fast" + SpeedRegulationThread.MP3_FILE_SUFFIX;
                    String fileSlow = newFileName + "_slow" + SpeedRegulationThread.MP3_FILE_SUFFIX;

                    File curTarget = new File(fileFast);
                    if (curTarget.exists() && curTarget.length() > 0) {
                        DebugLog.d("");
                    } else {
                        if (i != ignoreID) {
                            result = false;
                            break;
                        }
                    }
                    curTarget = new File(fileSlow);
                    if (curTarget.exists() && curTarget.length() > 0) {
                        DebugLog.d("1");
                    } else {
                        if (i != ignoreID) {
                            result = false;
                            break;
                        }
                    }
                    i++;
                    result = true;
                }
            }
        } else {
            // Without a sentence region, the sread list is checked the same way. ignoreID stays -1
            // here, so every entry must have both files.
            int pageNum = -1;
            if (mSreadAudioData != null && mSreadAudioData.size() > 0) {
                pageNum = mSreadAudioData.size();
                int i = 0;
                for (i = 0; i < pageNum; i++) {
                    String audio = mSreadAudioData.get(i).audiofilepath;
                    int curIndex = audio.lastIndexOf('.');
                    int length = audio.length() - curIndex;
                    String newFileName = audio.substring(0, audio.length() - length);
                    String fileFast = newFileName + "_fast" + SpeedRegulationThread.MP3_FILE_SUFFIX;
                    String fileSlow = newFileName + "_slow" + SpeedRegulationThread.MP3_FILE_SUFFIX;

                    File curTarget = new File(fileFast);
                    if (curTarget.exists() && curTarget.length() > 0) {
                        DebugLog.d("4");
                    } else {
                        if (i != ignoreID) {
                            result = false;
                            break;
                        }
                    }
                    curTarget = new File(fileSlow);
                    if (curTarget.exists() && curTarget.length() > 0) {
                        DebugLog.d("5");
                    } else {
                        if (i != ignoreID) {
                            result = false;
                            break;
                        }
                    }
                    result = true;
                }
            }

        }
        DebugLog.d(" IsSpeedFileAvailable  " + result + " page " + m_iinnerpage);
        return result;
    }

    /**
     * Starts the first sread file. The completion listener from createMediaPlayerForSreadAudio
     * plays the ones after it.
     */
    private void playSreadAudio(int iplaypagepos) {
        if (mSreadAudioData == null) return;
        m_SentenceFlipHandler.removeMessages(1);
        m_SentenceFlipHandler.removeMessages(2);
        m_SentenceFlipHandler.removeMessages(3);
        SreadAudioData sreadAudioData = mSreadAudioData.getHead();
        if (sreadAudioData == null) {
            return;
        }
        String path = sreadAudioData.audiofilepath;
        boolean ret = false;
        if (TextUtils.isEmpty(path) || !new File(path).exists() || !new File(path).isFile()) {
            ret = false;
        } else {
            ret = true;
        }
        DebugLog.d("current play mp3ing ........" + path);
        if (ret) {
            ret = onlyStartMediaPlayer(path, iplaypagepos, true);
        }
        if (!ret) {
            onlyclosemediaplayer();
            if (m_mutualactioncallback != null)
                m_mutualactioncallback.playKokCompleted(true, false);
        }
    }

    /**
     * Runs initSReadAudioData on a new plain thread. recycle interrupts it.
     */
    private void initSReadAudioDataAsync() {
        sReadAudioThread = new Thread(this::initSReadAudioData);
        sReadAudioThread.start();
    }

    /**
     * Joins all non-empty paths with ':' to ask whether speed conversion is finished. It then
     * copies every entry, empty paths included, into mSreadAudioData, and starts conversion for
     * each one unless the source is pep.
     */
    private void initSReadAudioData() {
        if (m_closekokimmediately != null) {
            m_closekokimmediately.set(false);
        }
        if (m_pd == null) return;
        boolean downLoaded = m_pd.downloaded;
        boolean hasSreadAudio = m_pd.hasSreadAudio();
        DebugLog.d("download:" + downLoaded + ",hasSreadAudio:" + hasSreadAudio);
        if (hasSreadAudio) {

            ArrayList<SreadAudioData> sreadAudioData = m_pd.getSreadAudioData();
            if (sreadAudioData != null && sreadAudioData.size() > 0) {
                mSreadAudioData = new ArrayListToNext<>();
                String tmp = "";
                int page = 0;
                for (int i = 0; i < sreadAudioData.size(); i++) {
                    SreadAudioData data = sreadAudioData.get(i);
                    String audiofilePath = data.audiofilepath;
                    if (!TextUtils.isEmpty(audiofilePath)) {
                        if (page != -1) {
                            if (TextUtils.isEmpty(tmp)) {
                                tmp += audiofilePath;
                            } else {
                                tmp += ":" + audiofilePath;
                            }
                        }
                        page++;
                    }
                }
                DebugLog.d("sreadaudiodata.size():" + sreadAudioData.size());
                if (AudioFileUtils.checkConvertFinishedCurPage(tmp)) {
                    m_mutualactioncallback.setSupportSpeedConvert(m_iinnerpage, bookOriginalId);
                }
                for (int i = 0; i < sreadAudioData.size(); i++) {
                    SreadAudioData data = sreadAudioData.get(i);
                    DebugLog.d("添加数据..........." + data.audiofilepath);
                    mSreadAudioData.add(data);
                    if (!ReadBookActivity.source.equalsIgnoreCase("pep")) {
                        AudioFileUtils.startConvertAudioFile(data.audiofilepath, m_mutualactioncallback, m_iinnerpage, bookOriginalId);
                    }
                }
            }
        }
    }

    /**
     * On completion for the current page it takes the next entry. An empty or missing path ends
     * the list and reports completion, held back while a finger is down in read-to-me mode.
     * Otherwise, after 100 ms, the next file starts, or completion is reported when audioType is
     * 1. A failed start stops everything.
     */
    private boolean createMediaPlayerForSreadAudio(int iplaypagepos) {
        onlyclosemediaplayer();
        mPlayer = new KokMediaPlayer();
        mPlayer.setTag(iplaypagepos);

        mPlayer.setOnPreparedListener(() -> {
            if (mPlayer.getTag() != m_iinnerpage && m_iinnerpage >= 0) {
                if (mPlayer != null) {
                    onlyclosemediaplayer();
                }
            }
        });

        mPlayer.setOnCompletionListener(() -> {
            if (!mKokIsPlaying) {
                return;
            }
            // iplaypagepos, captured when the player was made, is passed to the next start, so
            // every file in the chain keeps the first file's page tag.
            if (mPlayer.getTag() != m_iinnerpage && m_iinnerpage >= 0) {
                if (mPlayer != null) {

                    onlyclosemediaplayer();
                }
            } else {
                mKokIsPlaying = false;
                onlyclosemediaplayer();
                if (!m_closekokimmediately.get()) {
                    if (mSreadAudioData == null) return;
                    SreadAudioData sreadAudioData = mSreadAudioData.getNext();
                    String path = null;
                    if (sreadAudioData != null) {
                        path = sreadAudioData.audiofilepath;
                    } else {
                        path = null;
                    }
                    if (TextUtils.isEmpty(path)) {

                        this.m_mutualactioncallback.hotRegionBtnSpark(m_iinnerpage, -1, false);
                        this.m_mutualactioncallback.sreadAdvBtnSpark(m_iinnerpage, -1, mCurSreadAdvUnitIsPara, false);
                        closehotregiontimer();
                        if (m_mutualactioncallback != null)
                            if (DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {

                                if (mActivity.audioType == 1) {
                                    mBeingTouched = false;
                                }

                                if (mBeingTouched) {
                                    mKokCompleted = true;
                                    m_mutualactioncallback.playKokCompleted(false, false);
                                } else {
                                    backToInitStatus();
                                    m_mutualactioncallback.playKokCompleted(true, false);
                                }
                            } else
                                m_mutualactioncallback.playKokCompleted(true, false);
                        return;
                    }
                    if (!m_closekokimmediately.get()) {
                        try {
                            Thread.sleep(KOK_AUDIOFILEINTERVALTIME);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!m_closekokimmediately.get()) {
                        if (mPlayer == null) {
                            try {

                                if (!TextUtils.isEmpty(m_pd.getAudioPath()) && mActivity.audioType == 1) {
                                    mKokCompleted = true;
                                    m_mutualactioncallback.playKokCompleted(true, false);
                                } else {
                                    boolean bdone = onlyStartMediaPlayer(path, iplaypagepos, true);
                                    if (!bdone) {
                                        closeplaykokprocess();
                                        if (m_mutualactioncallback != null) {
                                            m_mutualactioncallback.playKokCompleted(true, false);
                                        }

                                    } else {
                                        if (mPlayer.getTag() != m_iinnerpage && m_iinnerpage >= 0) {
                                            if (mPlayer != null) {

                                                closeplaykokprocess();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        mPlayer.setOnErrorListener((what, extra) -> {
            onlyclosemediaplayer();
            mKokIsPlaying = false;
            DebugLog.d(" OnErrorListener : " + what + " and " + extra);
            return false;
        });
        return mPlayer != null;
    }

    /**
     * Runs recycle on a new scheduler thread. The observer ignores both completion and errors.
     */
    public void recycleAsync() {
        Observable<Void> observable = Observable.create(emitter -> {
            recycle();
            emitter.onComplete();
        });
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * After this, m_closekokimmediately and mSelected are null, so methods that use them without a
     * null check must not run on this view again. Only ms_imsgplaykok is removed from
     * m_audioCompletionHandler, since it is the only what ever sent there.
     */
    public void recycle() {
        DebugLog.d("recycle.");
        mShowDictTopBarHandler.removeMessages(1);
        mShowDictTopBarHandler.removeMessages(2);
        m_audioCompletionHandler.removeMessages(ms_imsgplaykok);
        // Views are cleared first, so no ImageView still shows a bitmap when the bitmap lists are
        // recycled next.
        clearViews();
        bitmapBack_recycle();
        bitmapFrontRecycle();
        bitmapfore_recycle();
        m_dr = null;
        // The rects are cleared under the same lock that kokTextChangeColor uses, so the Timer
        // thread does not see them half cleared.
        synchronized (this) {
            m_lastkokunitposforonefile = -1;
            if (m_alrckok != null) {
                m_alrckok.clear();
            }
        }
        if (m_alkokfiletimeregions != null) {
            m_alkokfiletimeregions.clear();
            m_alkokfiletimeregions = null;
        }
        if (mSreadAudioData != null) {
            mSreadAudioData.clear();
            mSreadAudioData = null;
        }
        if (mForeBitmapRectList != null) {
            mForeBitmapRectList.clear();
            mForeBitmapRectList = null;
        }
        if (bitMapOption != null) {
            bitMapOption = null;
        }
        m_closekokimmediately = null;
        m_rckoklastdraw = null;
        closeKokTimer();
        mKokTimer = null;
        mKokTask = null;
        if (mForeBitmapList != null) {
            DebugLog.d("清空..............mForeBitmapList。");
            mForeBitmapList.clear();
            mForeBitmapList = null;
        }

        if (mForeBitmapRectList != null) {
            mForeBitmapRectList.clear();
            mForeBitmapRectList = null;
        }
        closehotregiontimer();
        m_tmHotRegion = null;
        m_ttHotRegionTask = null;
        mSelected = null;
        // Interrupting ends a loader only where it checks for interruption or is blocked, and the
        // field is then dropped.
        if (bitmapThread != null) {
            bitmapThread.interrupt();
            bitmapThread = null;
        }
        if (sReadAudioThread != null) {
            sReadAudioThread.interrupt();
            sReadAudioThread = null;
        }
    }

    /**
     * Removes all children, then detaches the bitmaps from the foreground and tinted views so the
     * bitmaps can be recycled afterwards.
     */
    private void clearViews() {
        this.removeAllViews();
        if (mFrontImageViews != null) {
            int size = mFrontImageViews.size();
            for (int i = 0; i < size; i++) {
                ImageView view = mFrontImageViews.get(i);
                view.setImageBitmap(null);
            }
            mFrontImageViews.clear();
        }
        if (mKokFrontImageViews != null) {
            int size = mKokFrontImageViews.size();
            for (int i = 0; i < size; i++) {
                ImageView view = mKokFrontImageViews.get(i);
                view.setImageBitmap(null);
            }
            mKokFrontImageViews.clear();
        }
    }

    /**
     * Blink state toggled by the hot-region timer. It is reset to false on each start, so the
     * first tick turns the blink on.
     */
    boolean mHotRegionPlay1 = false;


    /**
     * Carries a Chinese dictionary hit and the raw tap point from onTouchEventUseLayout to
     * mShowDictTopBarHandler.
     */
    private static class WordDictMsgObj {
        public int x;
        public int y;
        public DictData dd;
    }

    /**
     * Carries an English dictionary hit and the raw tap point to mShowDictTopBarHandler.
     */
    private static class WordEnDictMsgObj {
        public int x;
        public int y;
        public EnDictData dd;
    }

}
