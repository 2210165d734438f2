/*
 * Shows a word-lookup popup for a tapped Chinese word or English phrase: the dictionary entry,
 * pronunciation audio, a stroke-order panel and an embedded character web page. Callers run
 * findViews once to bind children and configure both WebViews, set the view tag to a request id,
 * then call showworddictionarydata or showEnWordDictionaryData. Each of these resets the views,
 * posts any JSON already stored in the local dictionary tables, and then asks the server through a
 * WordDictApiResponse listener. Parsed results travel as Parcelables through the main-thread
 * handler m_hshowworddictdata, which stores network results and renders them as HTML. The view
 * tag, compared with each request's id, decides whether calls and replies are still wanted, while
 * mStrokeShow tracks the stroke panel's animation state.
 */
package com.telvolia.bookreader.worddict;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennolor.StrokeRecord;
import com.fennolor.StrokeRecordLoader;
import com.fennolor.pinyin;
import com.fennolor.util.CommonUtils;
import com.fennolor.util.JsonFileUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenvolin.R;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.ShowInfo;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.TouchMoveLinearLayout;
import com.telvolia.bookreader.bean.EnDictData;
import com.telvolia.bookreader.bean.StringDouble;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.db.ReaderDB;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readerDB.entitydao.DictionaryCnEntivtyDao;
import com.telvolia.readerDB.entitydao.DictionaryEnEntivtyDao;
import com.telvolia.stroke.StrokeView;
import com.telvolia.stroke.StrokeViewHelper;
import com.telvolia.stroke.provider.StrokeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewViewWordDictdesc extends TouchMoveLinearLayout {

    /**
     * Set in findViews; the description title's click calls descViewInfo on it, and it is handed
     * to every sound thread built in the adjust*SoundImagePosition methods.
     */
    private Imutualaction m_callback;
    /**
     * Set true by stopsoundanimation and false by startsoundanimation; ticks already queued in
     * m_hshowsoundanim check it, so the sound icon stops flipping after playback stops even if a
     * late message arrives.
     */
    private final AtomicBoolean m_bstopsound = new AtomicBoolean(false);
    /**
     * Runs on the main looper and is triggered by the public informworddictsoundfileok method. It
     * restores the idle sound icon and shows the button, except in stroke-only mode where the
     * button must stay hidden.
     */
    private final Handler informworddictsoundfileok = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            m_bnwordsound.setBackgroundResource(R.drawable.dictsound1);
            if (!onlyShowStrokeView) {
                m_bnwordsound.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Receives one message per timer tick from startsoundanimation. arg1 alternates 0,1,0,1…, so
     * ticks at 0, 500 and 1000 ms show dictsound2, dictsound1, dictsound2, giving a two-frame
     * blink while audio plays.
     */
    private final Handler m_hshowsoundanim = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (0 == msg.arg1 && !m_bstopsound.get()) {
                m_bnwordsound.setBackgroundResource(R.drawable.dictsound2);
            } else if (1 == msg.arg1 && !m_bstopsound.get()) {
                m_bnwordsound.setBackgroundResource(R.drawable.dictsound1);
            }
        }
    };
    /**
     * Keys read by parseresponsejson (Chinese entries) and, in part, by parseEnResponseJson; a
     * missing required key makes JSONObject.getString or getJSONArray throw, which the parsers
     * turn into a null result.
     */
    private static final String jsondict_key_dicts = "dicts";
    private static final String jsondict_key_type = "type";
    private static final String jsondict_key_name = "name";
    private static final String jsondict_key_pin_yin = "pin_yin";
    private static final String jsondict_key_pei_tu = "pei_tu";
    private static final String jsondict_key_jie_shi = "jie_shi";
    private static final String jsondict_key_duan_yu = "duan_yu";
    private static final String jsondict_key_li_ju = "li_ju";
    private static final String jsondict_key_chs = "chs";
    private static final String jsondict_key_eng = "eng";
    private static final String jsondict_key_str = "str";
    private static final String jsondict_key_duyins = "duyin";
    private static final String jsondict_key_word = "word";
    private static final String jsondict_key_items = "items";

    /**
     * Keys specific to the English entry layout read by parseEnResponseJson: part-of-speech
     * blocks, their explanations and example sentences.
     */
    private static final String jsondict_key_ci_xing = "ci_xing";
    private static final String jsondict_key_cx = "cx";
    private static final String jsondict_key_fu_shu = "fu_shu";
    private static final String jsondict_key_js = "js";
    private static final String jsondict_key_yin_biao = "yin_biao";
    private static final String jsondict_key_lj = "lj";
    private static final String jsondict_key_lj_js = "lj_js";

    private static final String jsondict_key_fanyic = "fan_yi_ci";

    /**
     * When two dictionaries are present these values equal the tab positions of stringArr (0
     * Chinese-English, 1 Chinese-Chinese, 2 the character web page), which is why
     * setCurrentTab(mDictMode) works directly.
     */
    private static final int DICT_MODE_CHINESE = 2;
    private static final int DICT_MODE_CNCN = 1;
    private static final int DICT_MODE_CNEN = 0;
    /**
     * Stored in the view tag by stopgetworddictionarydata; no real request uses this id, so every
     * later tag comparison fails.
     */
    public static final int INVALIDVIEWID = -1;

    /**
     * Posted 400 ms after a dictionary entry is rendered so the WebView has laid out its HTML. It
     * hides the spinner and scrolls both the WebView and the outer ScrollView back to the top, but
     * only while the description WebView is visible.
     */
    private final Handler m_hscrollwebviewtotop = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (null != m_wvdictdescitems && View.VISIBLE == m_wvdictdescitems.getVisibility()) {
                DebugLog.d("----执行了滚动----");
                if (m_pbdictdescwait != null) {
                    m_pbdictdescwait.setVisibility(View.GONE);

                }
                if (m_wvdictdescitems.getVisibility() == View.VISIBLE) {
                    m_wvdictdescitems.scrollTo(0, 0);
                }
                m_svworddictdata.scrollTo(0, 0);
            }
        }
    };
    /**
     * Page index of the current lookup; passed with every pageWord log entry (show, audio, graph,
     * hztshow).
     */
    private int m_curpageindex;
    /**
     * Request id of the lookup in progress; the Chinese network callbacks compare the view tag
     * against this field.
     */
    private int m_iviewId = -1;
    /**
     * Sound thread started when a pronunciation file is missing or empty; callers stop it and wait
     * with join before starting a new lookup, so at most one runs at a time.
     */
    private TrdGetWordDictdescSound m_trdworddictsound;
    private MediaPlayer m_mpworddict = null;
    /**
     * Pairs built per lookup: m_sVal1 holds the URL from ConfigUtils.getDuYinUrl and m_sVal2 the
     * local file path. m_isoundspathesidx is the next index to play when the current file
     * completes.
     */
    private StringDouble[] m_sdsoundspathes = null;
    private int m_isoundspathesidx = 0;
    /**
     * Timer and task driving the sound-icon blink; both are cancelled and cleared by
     * stopsoundanimation.
     */
    private Timer m_tmdictsound = null;
    private TimerTask m_ttdictsound = null;
    private ImageView m_bnwordsound;
    private ScrollView m_svworddictdata;
    private ProgressBar m_pbdictdescwait;
    private ImageView m_ivwordimage;
    private LinearLayout m_keywordLayout;
    private TextView m_vwdp_pinyin;
    private WebView m_wvdictdescitems;
    private RelativeLayout mSwitchLayout;
    private RelativeLayout mainframelayout;
    private RelativeLayout mStrokeDownBtn;
    private LinearLayout mStrokeLayout;
    private StrokeView mStrokeView;
    private SegmentTabLayout segmentTabLayout;

    /**
     * Stroke panel state: 0 hidden, 1 sliding in, 2 shown, -1 sliding out. The in-animation end
     * moves 1 to 2 and draws the character; the out-animation end moves -1 back to 0 and hides the
     * panel.
     */
    private final AtomicInteger mStrokeShow = new AtomicInteger(0);
    private Animation mStrokeInAnim;
    private Animation mStrokeOutAnim;
    /**
     * Tab labels. stringArr has three tabs for two dictionaries plus a web page, abNormalArr1 one
     * dictionary plus the web page, abNormalArr2 two dictionaries without it. Their
     * Chinese-Chinese entry is rewritten by region in findViews and listworddictdesc.
     */
    private final String[] stringArr = {"汉 / EN", "汉 / 汉", "汉字通"};
    private final String[] abNormalArr1 = {"汉 / 汉", "汉字通"};
    private final String[] abNormalArr2 = {"汉 / EN", "汉 / 汉"};
    /**
     * Pinyin passed in by the caller of showworddictionarydata; listworddictdesc falls back to it
     * when the dictionary's own pinyin cannot be converted.
     */
    private String mPy;
    /**
     * Character currently shown or queued for the stroke panel; cleared when the panel finishes
     * hiding so the next tap starts afresh.
     */
    private String mStrokeWord = "";
    private boolean mEnglishPage = false;
    /**
     * Selected dictionary; loaded from and saved to PreferenceUtils, so the choice carries over
     * between lookups.
     */
    private int mDictMode = DICT_MODE_CNCN;
    /**
     * First character of the current Chinese keyword; the web-page tab opens this character.
     */
    private String firstKeyWord;
    private WebView wvChineseWeb;
    private Context context;

    /**
     * Book and user ids attached to each pageWord log entry; userId is parsed from the account id
     * in findViews.
     */
    private long mBookId = 0;
    private long userId = 0;
    /**
     * True when the user's area is "SG"; it selects the stroke database path and the download
     * check for stroke data.
     */
    private boolean mInSg = false;
    private String countryCode = "CN";
    /**
     * One TextView per character of the current Chinese keyword, rebuilt by setKeyWord;
     * resetTextView recolors them when the web page or a dictionary tab is chosen.
     */
    private List<TextView> newTvList = null;
    private ReaderDB operationDao;
    /**
     * Set by listworddictdesc from the number of dictionaries in the response; it decides how tab
     * positions map to modes in the tab listener and when selecting the current tab.
     */
    private boolean hasDoubleDict = true;  //默认有双词典

    /**
     * Table helpers created on first use and dropped in onDetachedFromWindow; they read stored
     * entries and store network results.
     */
    DictionaryEnEntivtyDao enEntivtyDao;
    DictionaryCnEntivtyDao cnEntivtyDao;
    /**
     * One listener reused for every Chinese request; English requests create a new listener each
     * time.
     */
    WordDictApiResponse cnWordDict;

    public NewViewWordDictdesc(Context context) {
        this(context, null);
    }

    public NewViewWordDictdesc(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Only the gesture detector, context and database helper are set up here; child views are
     * looked up later by initView, which findViews and showStrokeView call.
     */
    public NewViewWordDictdesc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new MyScrollDetector());
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        operationDao = new ReaderDB();
    }


    /**
     * Binds all child views and sets up the stroke panel animations and stroke view. findViews
     * calls it only while m_svworddictdata is still null, but showStrokeView calls it on every
     * use, reloading the animations each time.
     */
    private void initView() {
        DebugLog.e("");
        m_bnwordsound = (ImageView) findViewById(R.id.bn_wordsound);
        m_svworddictdata = (ScrollView) findViewById(R.id.sv_contentitems);
        m_pbdictdescwait = (ProgressBar) findViewById(R.id.pb_waitdict);
        m_keywordLayout = (LinearLayout) findViewById(R.id.keyword_layout);
        m_vwdp_pinyin = (TextView) findViewById(R.id.vwdp_wpinyin);
        m_wvdictdescitems = (WebView) findViewById(R.id.wv_contentitems);
        mSwitchLayout = (RelativeLayout) findViewById(R.id.switch_btn_layout);
        m_ivwordimage = (ImageView) findViewById(R.id.iv_worddictimage);
        mainframelayout = (RelativeLayout) findViewById(R.id.main_frame_layout);
        mStrokeLayout = (LinearLayout) findViewById(R.id.stroke_layout);
        mStrokeView = (StrokeView) findViewById(R.id.strokeview);
        mStrokeDownBtn = (RelativeLayout) findViewById(R.id.hidestrokeview);


        // The in-animation shows the panel on start. On end it draws the queued character only if
        // the state is still 1; resetViews or a close that set -1 meanwhile stops the draw.
        mStrokeInAnim = AnimationUtils.loadAnimation(context, R.anim.stroke_in);
        mStrokeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mStrokeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mStrokeShow.get() == 1) {
                    mStrokeShow.incrementAndGet();
                    setStrokeWord(mStrokeWord);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The out-animation stops and clears the stroke drawing as it starts, and on end hides the
        // panel, forgets the character, hides the close button and shows the dictionary text
        // again. Both steps act only while the state is -1.
        mStrokeOutAnim = AnimationUtils.loadAnimation(context, R.anim.stroke_out);
        mStrokeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mStrokeShow.get() == -1) {
                    mStrokeView.stopStrokeAnimation(false);
                    mStrokeView.reSet();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mStrokeShow.get() == -1) {
                    mStrokeShow.incrementAndGet();
                    mStrokeLayout.setVisibility(View.GONE);
                    mStrokeWord = "";
                    if (mStrokeDownBtn != null) {
                        mStrokeDownBtn.setVisibility(View.GONE);
                    }
                    m_svworddictdata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Close button for the stroke panel: ignored in stroke-only mode, starts the hide
        // animation only from the shown state (2), and always brings the dictionary text back into
        // view, even while the panel is still sliding in.
        mStrokeDownBtn.setOnClickListener(v -> {

            if (onlyShowStrokeView) {
                return;
            }
            if (mStrokeShow.get() >= 2) {
                mStrokeShow.set(-1);
                mStrokeLayout.startAnimation(mStrokeOutAnim);
            }
            m_svworddictdata.setVisibility(View.VISIBLE);
        });
        segmentTabLayout = (SegmentTabLayout) findViewById(R.id.tl_segment_bottom);
        wvChineseWeb = (WebView) findViewById(R.id.wv_chineseweb);
        initStrokeView();


    }

    /**
     * Prepares the popup for a page: binds views once, records book, user and region, picks labels
     * and the phonetic font, configures both WebViews, restores the saved dictionary mode and
     * wires the dictionary tabs. It must run before the show methods, which use the views, the
     * country code and the tab layout it sets up.
     */
    public void findViews(Imutualaction callback, boolean isEnglishPage, long bookId, ShowInfo showInfo) {
        DebugLog.d("findViews");
        if (m_svworddictdata == null) {
            initView();
        }
        this.m_callback = callback;
        mBookId = bookId;
        // Reads the account's id and area once per call; countryCode is later sent to the server
        // and used as part of the stored-entry lookup key.
        userId = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());
        countryCode = UserManager.newInstance().getUserArea();
        mInSg = "SG".equalsIgnoreCase(countryCode);
        this.showInfo = showInfo;

        // When CommonUtils.isKp accepts the area, the Chinese-Chinese label in each tab array is
        // replaced by the second-language variant; otherwise it is reset, since the arrays are
        // fields that keep earlier edits.
        if (CommonUtils.isKp(countryCode)) {
            stringArr[1] = "汉 / 한"; //TODO string.xml配置
            abNormalArr1[0] = "汉 / 한"; //TODO string.xml配置
            abNormalArr2[1] = "汉 / 한"; //TODO string.xml配置
        } else {
            stringArr[1] = "汉 / 汉";  //TODO string.xml配置
            abNormalArr1[0] = "汉 / 汉";
            abNormalArr2[1] = "汉 / 汉";
        }

        mEnglishPage = isEnglishPage;

        // English pages get the HANSPHON asset font for phonetic symbols, Chinese pages the other
        // asset font for pinyin; both are loaded from assets on every call.
        Typeface tf = isEnglishPage ? Typeface.createFromAsset(context.getAssets(), "HANSPHON.ttf")
                : Typeface.createFromAsset(context.getAssets(), "HansPhonic80_xbxszd.ttf");
        m_vwdp_pinyin.setTypeface(tf);

        TextView tvDescTitle = findViewById(R.id.tv_desc_infor);
        // The info title is visible only when showInfo carries both an English and a Chinese
        // dictionary name (see checkShowInformation).
        if (checkShowInformation()) {
            tvDescTitle.setVisibility(View.VISIBLE);
        } else {
            tvDescTitle.setVisibility(View.GONE);
        }
        tvDescTitle.setOnClickListener(v -> {
            m_callback.descViewInfo();
        });

        // The description WebView gets the narrow-column settings and the character web page the
        // cached full-page settings; both share the spinner-driving client from setWebViewData.
        setWebViewData(m_wvdictdescitems, true);
        m_ivwordimage.setVisibility(View.GONE);
        if (mEnglishPage) { //英文页 不显示词典切换控件
            segmentTabLayout.setVisibility(GONE);
        } else {
            // English pages hide the tabs and keep the current mode; Chinese pages read the saved
            // mode, passing 1 for a Chinese-locale device and 0 otherwise.
            boolean isZh = TDevice.isZh(context);
            mDictMode = PreferenceUtils.getCurDictMode(context, isZh ? 1 : 0);
        }
        setWebViewData(wvChineseWeb, false);

        segmentTabLayout.setTabData(stringArr);
        // Tab switch handler. Depending on hasDoubleDict, a position maps either to the web page
        // or to one of the dictionaries; a dictionary choice saves the mode, redraws the current
        // entry, hides and clears the web page and logs an analytics event.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                m_svworddictdata.scrollTo(0, 0);
                // With one dictionary the tabs are abNormalArr1: position 0 is that dictionary,
                // shown in Chinese-Chinese mode here, and position 1 is the web page.
                if (!hasDoubleDict) { //只有一本词典
                    if (position == 1) { //数组中第二个是汉字通网页
                        loadChineseWeb(firstKeyWord);
                    } else {
                        resetTextView(false, "");
                        mDictMode = DICT_MODE_CNCN;
                        PreferenceUtils.setCurDictMode(context, DICT_MODE_CNCN);
                        if (mCurWdd != null) {
                            listworddictdesc(mCurWdd);
                        }
                        wvChineseWeb.setVisibility(GONE);
                        wvChineseWeb.loadUrl("");
                        baiduMtjEvent("RE_main", "取词_切换词典");
                    }
                } else { //有两本词典
                    // With two dictionaries positions equal the mode constants: 0 Chinese-English,
                    // 1 Chinese-Chinese, 2 the web page.
                    if (2 == position) { //汉字通
                        loadChineseWeb(firstKeyWord);
                    } else {
                        resetTextView(false, "");
                        if (position == 0) {
                            mDictMode = DICT_MODE_CNEN;
                            PreferenceUtils.setCurDictMode(context, DICT_MODE_CNEN);
                            if (mCurWdd != null) {
                                listworddictdesc(mCurWdd);
                            }
                        } else if (position == 1) {
                            mDictMode = DICT_MODE_CNCN;
                            PreferenceUtils.setCurDictMode(context, DICT_MODE_CNCN);
                            if (mCurWdd != null) {
                                listworddictdesc(mCurWdd);
                            }
                        }
                        wvChineseWeb.setVisibility(GONE);
                        wvChineseWeb.loadUrl("");
                        baiduMtjEvent("RE_main", "取词_切换词典");
                    }
                }

                // A dictionary or web switch also slides a fully shown stroke panel away; a panel
                // still sliding in (state 1) is left alone.
                if (mStrokeLayout.getVisibility() == View.VISIBLE &&  mStrokeShow.get() >= 2) {
                    mStrokeShow.set(-1);
                    mStrokeLayout.startAnimation(mStrokeOutAnim);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Selecting the tab here does not start a lookup; listworddictdesc selects the tab again
        // once data arrives.
        if (!isEnglishPage) {
            segmentTabLayout.setCurrentTab(mDictMode);
        }

        // Stroke-only mode hides everything except the stroke panel, so the popup shows just the
        // stroke animation.
        if (onlyShowStrokeView) {
            m_bnwordsound.setVisibility(View.GONE);
            mSwitchLayout.setVisibility(View.GONE);
            mStrokeDownBtn.setVisibility(View.GONE);
            m_svworddictdata.setVisibility(View.GONE);
            m_pbdictdescwait.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between English and Chinese layout after findViews has run; it does nothing when
     * the mode is unchanged or the views are not bound yet, and it only changes the font, the tab
     * visibility and the saved mode, not shown content.
     */
    public void setEnglishPage(boolean isEnglishPage) {

        if (isEnglishPage == mEnglishPage) {

            return;
        }
        if (m_keywordLayout == null) {

            return;
        }
        mEnglishPage = isEnglishPage;


        Typeface tf = isEnglishPage ? Typeface.createFromAsset(context.getAssets(), "HANSPHON.ttf")
                : Typeface.createFromAsset(context.getAssets(), "HansPhonic80_xbxszd.ttf");
        m_vwdp_pinyin.setTypeface(tf);
        if (mEnglishPage) { //英文页 不显示词典切换控件
            segmentTabLayout.setVisibility(GONE);

        } else {
            boolean isZh = TDevice.isZh(context);
            mDictMode = PreferenceUtils.getCurDictMode(context, isZh ? 1 : 0);
        }
    }


    /**
     * Puts INVALIDVIEWID in the tag so pending showworddictionarydata calls and network replies
     * whose view id differs are ignored.
     */
    public void stopgetworddictionarydata() {
        setTag(INVALIDVIEWID);
    }

    /**
     * Sets up the stroke view for read-only playback: star grid, black component fills, no outline
     * or skeleton, start points shown and speed parameter 4. setStrokeWord repeats several of
     * these before each playback.
     */
    private void initStrokeView() {
        DebugLog.d("strokeView");
        this.mStrokeView.setLineColor(0xFFA0A0A0);
        this.mStrokeView.setFillStyle(2);
        this.mStrokeView.setGridType(StrokeView.GRID_TYPE.GRID_STAR);
        this.mStrokeView.setStrokeColor(Color.TRANSPARENT);
        this.mStrokeView.setFillBuShouColor(0xFF000000);
        this.mStrokeView.setFillBuYuColor(0xFF000000);
        this.mStrokeView.setReadOnly(true);
        this.mStrokeView.setSpeedParam(4);

        this.mStrokeView.showStroke(false);
        this.mStrokeView.showOutline(false);
        this.mStrokeView.showSkeleton(false);
        this.mStrokeView.showStartPoint(true);
        this.mStrokeView.enableSmoothContour(true);
        this.mStrokeView.setReadOnly(true);
        this.mStrokeView.enableSmoothContour(true);


        // One helper serves as both the query callback and the event sink of the stroke view, so
        // stroke data lookups and stroke events go through the same object.
        StrokeViewHelper strokeViewDataHelper = new StrokeViewHelper(getContext());
        this.mStrokeView.mQueryCallback = strokeViewDataHelper;
        this.mStrokeView.mStrokeEvent = strokeViewDataHelper;

        this.mStrokeView.m_bShowStroke = false;


        //笔画显示的背景设置透明
        this.mStrokeView.setStrokeColor(Color.TRANSPARENT);
        // Tapping the stroke panel replays the current character, but only when no playback is
        // running, so repeated taps do not restart it mid-stroke.
        this.mStrokeView.setOnClickListener(view -> {
            if (!mStrokeView.isPlaying()) {
                setStrokeWord(mStrokeWord);
            }
        });
    }


    /**
     * Tears the popup down fully: stops and joins the sound thread, stops playback and the icon
     * blink, clears the keyword, pinyin, image and both WebViews, and resets the stroke panel to
     * state 0 without animation. Any exception is printed and swallowed.
     */
    public void clearviews() {
        try {
            if (null != m_trdworddictsound) {
                // toPause followed by join blocks the caller until the sound thread finishes, so
                // no thread outlives the cleared sound paths.
                m_trdworddictsound.toPause();
                try {
                    m_trdworddictsound.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                m_trdworddictsound = null;
            }
            closeworddictsoundplay();
            m_isoundspathesidx = 0;
            if (null != m_sdsoundspathes) {
                Arrays.fill(m_sdsoundspathes, null);
                m_sdsoundspathes = null;
            }
            if (null != m_bnwordsound) {
                m_bnwordsound.setVisibility(View.GONE);
            }

            if (null != m_ivwordimage) {
                m_ivwordimage.setImageBitmap(null);

            }
            if (null != m_bnwordsound) {
                m_bnwordsound.setBackgroundDrawable(null);
                m_bnwordsound.setVisibility(View.GONE);
            }
            if (null != m_keywordLayout) {
                m_keywordLayout.removeAllViews();
            }
            if (null != m_vwdp_pinyin) {
                m_vwdp_pinyin.setText(null);
            }
            if (null != m_wvdictdescitems) {
                m_wvdictdescitems.setVisibility(GONE);
                m_wvdictdescitems.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                m_wvdictdescitems.clearFormData();
                m_wvdictdescitems.clearHistory();
            }
            if (null != wvChineseWeb) {
                wvChineseWeb.setVisibility(GONE);
                wvChineseWeb.loadUrl("");
            }

            if (null != m_pbdictdescwait) {
                m_pbdictdescwait.setVisibility(GONE);
            }
            mStrokeShow.set(0);
            if (null != mStrokeLayout) {
                mStrokeLayout.setVisibility(View.GONE);
            }

            if (null != mStrokeView) {
                DebugLog.d("StrokeView close");
                mStrokeView.stopStrokeAnimation(false);
                mStrokeView.reSet();
            }

            mStrokeWord = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a Chinese lookup only when the view tag equals iviewId. It resets the views, parses
     * any stored JSON for the word and pinyin and posts it for display, then always asks the
     * server unless in stroke-only mode, so a stored entry appears first and the network reply
     * redraws it.
     */
    public void showworddictionarydata(long originalid, int bookid, int curpageindex, String sword, String spinyin, int iviewId, String pageLang) {
        m_iviewId = iviewId;
        mPy = spinyin;

        // The view tag holds the id of the popup that is currently wanted. A null tag, or a tag
        // that differs from iviewId, means the request is dropped. stopgetworddictionarydata sets
        // the tag to INVALIDVIEWID so that later calls and replies no longer match.
        Integer ii = (Integer) getTag();
        if (null != ii && ii == m_iviewId) {
            // Views are reset before the stored entry is read, so leftovers from the previous word
            // never show beside the new one.
            resetViews(sword, spinyin);
            String json = readJsonFromDataBase(originalid, bookid, sword, spinyin);
            WordDictdescData newValue = null;
            try {
                if (!TextUtils.isEmpty(json)) {
                    newValue = parseresponsejson(new JSONObject(json), originalid, bookid, m_iviewId, sword, spinyin);

                } else {
                    // With nothing stored and no network, the dictionary tabs are hidden and only
                    // the spinner stays, since no data can arrive.
                    if (!TDevice.isNetworkConnected(context)) { //无网络时不显示切换控件
                        if (mSwitchLayout != null) {
                            mSwitchLayout.setVisibility(GONE);

                            if (m_pbdictdescwait != null) {
                                m_pbdictdescwait.setVisibility(VISIBLE);
                            }
                        }

                    }
                }

            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }

            // mCurWdd is replaced even when nothing was stored (null), so the tab listener and the
            // web-page URL builder never use the previous word's data.
            mCurWdd = newValue;
            m_curpageindex = curpageindex;
            if (operationDao != null) {
                operationDao.pageWord(userId, "show", mBookId, curpageindex, sword);
            }
            if (!onlyShowStrokeView) {
                // Uses MSG_DICTTEXTOK with arg1 MSG_DICTTEXTOK_DB. The handler writes to the
                // database only when arg1 is MSG_DICTTEXTOK_INTERNET, so a row read from the cache
                // is not inserted again.
                if (!TextUtils.isEmpty(json) && null != newValue && m_hshowworddictdata != null) {
                    Message msg = new Message();
                    msg.what = MSG_DICTTEXTOK;
                    msg.arg1 = MSG_DICTTEXTOK_DB;
                    Bundle datas = new Bundle();
                    datas.putParcelable(MSG_BUNDLEKEY_WORDDATA, newValue);
                    msg.setData(datas);
                    m_hshowworddictdata.sendMessage(msg);
                }
                getWorddictInfoByRequestManager(originalid, bookid, m_iviewId, sword, spinyin, pageLang);
            }


        } else {
            DebugLog.d("showworddictionarydata : " + (null == ii ? "null error" : "") + " or " + ii
                    + " != " + m_iviewId);
        }

    }

    /**
     * English counterpart of showworddictionarydata, keyed by the phrase and the tapped index
     * instead of word and pinyin. The tag check runs first so a stale call changes nothing; unlike
     * the Chinese path it always requests the server, even in stroke-only mode.
     */
    public void showEnWordDictionaryData(long originalid, int bookid, int curpageindex, EnDictData newWords, int iviewId, String pageLang) {
        Integer ii = (Integer) getTag();
        DebugLog.d("ii:" + ii);
        if (null == ii || ii != iviewId) {
            return;
        }
        m_iviewId = iviewId;
        String sword = newWords.mBaseData.getdictword();
        String mJansonPhrase = newWords.mJansonPhrase;
        int mPhraseIndex = newWords.mPhraseIndex;
        EnWordDictDescData newvalue = null;

        resetViews(sword, null);

        m_curpageindex = curpageindex;
        if (operationDao != null) {
            operationDao.pageWord(userId, "show", mBookId, curpageindex, sword);
        }

        DebugLog.d("mJansonPhrase:" + mJansonPhrase + ",mPhraseIndex:" + mPhraseIndex + ",dictWord:" + sword);
        // Stored English entries are looked up by original id, phrase text and phrase index, so
        // the same word in another phrase is a different entry.
        String json = readJsonEnFromDataBase(originalid, bookid, mJansonPhrase, mPhraseIndex);

        try {
            if (!TextUtils.isEmpty(json)) {
                newvalue = parseEnResponseJson(new JSONObject(json), originalid, bookid, m_iviewId, mJansonPhrase, mPhraseIndex, sword);
            } else {
                if (!TDevice.isNetworkConnected(context)) { //无网络时不显示切换控件
                    if (mSwitchLayout != null) {
                        mSwitchLayout.setVisibility(GONE);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!TextUtils.isEmpty(json) && null != newvalue && m_hshowworddictdata != null) {
            Message msg = new Message();
            msg.what = MSG_DICTTEXTOK_EN;
            msg.arg1 = MSG_DICTTEXTOK_DB;
            Bundle datas = new Bundle();
            datas.putParcelable(MSG_BUNDLEKEY_WORDDATA, newvalue);
            msg.setData(datas);
            m_hshowworddictdata.sendMessage(msg);
        }

        getEnWorddictInfoByRequestManager(originalid, bookid, m_iviewId, mJansonPhrase, mPhraseIndex, sword, pageLang);
    }

    /**
     * Called from outside once a pronunciation file is ready; it posts to the main-thread handler
     * so the button can be shown from any thread.
     */
    public void informworddictsoundfileok() {
        informworddictsoundfileok.sendEmptyMessage(0);
    }


    /**
     * 重置取词弹窗的各个视图
     */
    private void resetViews(String sword, String spinyin) {
        try {
            // A panel that is sliding in or shown (state 1 or 2) is sent out: setting -1 stops the
            // pending in-animation draw and lets the out-animation hide and clear it.
            if (mStrokeShow.get() > 0) {
                mStrokeShow.set(-1);
                mStrokeLayout.startAnimation(mStrokeOutAnim);
            }

            if (null != m_trdworddictsound) {
                // pauseFinal then join waits for the previous sound thread to end before the sound
                // paths are cleared and a new lookup may start another.
                m_trdworddictsound.pauseFinal();
                try {
                    m_trdworddictsound.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                m_trdworddictsound = null;
            }
            closeworddictsoundplay();
            m_isoundspathesidx = 0;
            if (null != m_sdsoundspathes) {
                Arrays.fill(m_sdsoundspathes, null);
                m_sdsoundspathes = null;
            }
            // Builds the new keyword labels (or clears them for an empty word), which also clears
            // the pinyin text.
            if (!TextUtils.isEmpty(sword)) {
                setKeyWord(sword);
            } else {
                setKeyWord(null);
            }

            if (TextUtils.isEmpty(spinyin) && null != m_vwdp_pinyin) {
                m_vwdp_pinyin.setText(null);
            }
            // Shows the spinner and hides the entry, sound button and image until the stored or
            // network data is rendered by m_hshowworddictdata.
            if (null != m_pbdictdescwait) {
                m_pbdictdescwait.setVisibility(View.VISIBLE);
            }
            if (null != m_svworddictdata) {
                m_svworddictdata.setVisibility(View.GONE);
            }
            if (null != m_bnwordsound) {
                m_bnwordsound.setVisibility(View.GONE);
            }
            if (null != m_ivwordimage) {
                m_ivwordimage.setImageResource(R.drawable.dictimagewait);
                m_ivwordimage.setVisibility(View.GONE);
            }
            if (null != m_bnwordsound) {
                m_bnwordsound.setBackgroundResource(0);
                m_bnwordsound.setVisibility(View.GONE);
            }
            // loadUrl("") blanks the WebView and clearHistory drops the previous entry, so a Back
            // navigation inside it cannot return to the old word.
            if (null != m_wvdictdescitems) {
                m_wvdictdescitems.setVisibility(GONE);
                m_wvdictdescitems.loadUrl("");
                m_wvdictdescitems.clearFormData();
                m_wvdictdescitems.clearHistory();
            }
            if (null != wvChineseWeb) {
                wvChineseWeb.setVisibility(GONE);
                wvChineseWeb.loadUrl("");
            }
            if (null != mStrokeDownBtn) {
                mStrokeDownBtn.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares pronunciation playback for a Chinese entry. It builds URL and local-path pairs for
     * every reading, wires the play button, and shows the button only if every local file exists
     * and is non-empty; otherwise it starts a sound thread and leaves the button hidden.
     */
    private void adjustwordsoundimageposition(WordDictdescData wdd) {
        if (null != wdd && null != wdd.m_ssduyin && 0 < wdd.m_ssduyin.length) {
            m_bnwordsound.setVisibility(View.GONE);
            StringDouble[] localsounds = new StringDouble[wdd.m_ssduyin.length];
            for (int il = 0; il < wdd.m_ssduyin.length; il++) {
                // If any reading cannot be turned into a URL and path pair, the method returns
                // with m_sdsoundspathes unset and no listener, so no audio is offered for this
                // word.
                try {
                    localsounds[il] = new StringDouble(
                            ConfigUtils.getDuYinUrl(wdd.m_ssduyin[il]), convetsoundurltosdcardpath(wdd.m_ssduyin[il]));
                } catch (Exception e) {
                    return;
                }
            }
            m_sdsoundspathes = localsounds;
            final String word = wdd.m_sbaseword;
            // The listener captures the base word for logging; taps within 300 ms of the last
            // accepted one are ignored by isFastClick.
            m_bnwordsound.setOnClickListener(v -> {
                if (!isFastClick()) {
                    return;
                }

                if (operationDao != null) {
                    operationDao.pageWord(userId, "audio", mBookId, m_curpageindex, word);
                }

                startworddictsoundplay();
            });

            // The first file that is missing or empty ends the check; an empty file is deleted so
            // it is fetched again, for example two readings with the second at length 0 start the
            // thread once.
            boolean idictsoundexist = true;
            try {
                for (StringDouble sd : localsounds) {
                    File di = new File(sd.m_sVal2);
                    if (!di.exists()) {
                        idictsoundexist = false;
                        throw new Exception("No such file");
                    }

                    if (di.length() <= 0) {
                        DebugLog.d("Sound file length is 0 " + sd.m_sVal2);
                        di.delete();
                        idictsoundexist = false;
                        throw new Exception("No such file");
                    }
                }
            } catch (Exception e) {
                // A thread is started only when none is running; the button waits for
                // informworddictsoundfileok, which this thread's owner is expected to trigger.
                if (null == m_trdworddictsound) {
                    m_trdworddictsound = new TrdGetWordDictdescSound(wdd.mOriginalId, wdd.mBookId, wdd.m_iviewId,
                            wdd.m_sbaseword, localsounds, m_callback);
                    m_trdworddictsound.start();
                }
                return;
            }

            if (idictsoundexist) {
                m_bnwordsound.setBackgroundResource(R.drawable.dictsound1);

                if (!onlyShowStrokeView) {
                    m_bnwordsound.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Same as adjustwordsoundimageposition but for English entries; a tap on the play button also
     * logs an analytics event.
     */
    private void adjustEnWordSoundImagePosition(EnWordDictDescData endatas) {
        if (null != endatas && null != endatas.m_ssduyin && 0 != endatas.m_ssduyin.length) {
            m_bnwordsound.setVisibility(View.GONE);
            StringDouble[] localsounds = new StringDouble[endatas.m_ssduyin.length];
            for (int il = 0; il < endatas.m_ssduyin.length; il++) {
                try {
                    localsounds[il] = new StringDouble(
                            ConfigUtils.getDuYinUrl(endatas.m_ssduyin[il]), convetsoundurltosdcardpath(endatas.m_ssduyin[il]));
                } catch (Exception e) {
                    return;
                }
            }

            m_sdsoundspathes = localsounds;
            final String word = endatas.mBaseWord;
            m_bnwordsound.setOnClickListener(v -> {
                if (!isFastClick()) {
                    return;
                }

                if (operationDao != null) {
                    operationDao.pageWord(userId, "audio", mBookId, m_curpageindex, word);
                }

                startworddictsoundplay();
                baiduMtjEvent("RE_main", "取词_播放");

            });
            boolean idictsoundexist = true;
            try {
                for (StringDouble sd : localsounds) {
                    File di = new File(sd.m_sVal2);
                    if (!di.exists()) {
                        idictsoundexist = false;
                        throw new Exception("No such file");
                    }

                    if (di.length() <= 0) {
                        DebugLog.d("Sound file length is 0 " + sd.m_sVal2);
                        di.delete();
                        idictsoundexist = false;
                        throw new Exception("No such file");
                    }
                }
            } catch (Exception e) {
                if (null == m_trdworddictsound) {
                    m_trdworddictsound = new TrdGetWordDictdescSound(endatas.mOriginalId, endatas.mBookId, endatas.m_iviewId,
                            endatas.mBaseWord, localsounds, m_callback);
                    m_trdworddictsound.start();
                }
                return;
            }

            if (idictsoundexist) {
                m_bnwordsound.setBackgroundResource(R.drawable.dictsound1);

                if (!onlyShowStrokeView) {
                    m_bnwordsound.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    private long lastClickTime;

    /**
     * Returns true and records the time when at least 300 ms passed since the last accepted tap.
     * Taps at 1000, 1200 and 1350 ms give true, false, true, because a rejected tap does not move
     * lastClickTime.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= 300) {
            lastClickTime = time;
            return true;
        }

        return false;
    }


    /**
     * Restarts stroke playback for one character: stops any running animation, clears the drawing,
     * loads the character and plays it, then logs a "graph" view. The dictionary text becomes
     * INVISIBLE, not GONE, so the popup keeps its size.
     */
    private void setStrokeWord(String strokeWord) {

        mStrokeView.stopStrokeAnimation(true);
        mStrokeView.reSet();
        mStrokeView.setText("1", strokeWord);
        mStrokeView.setReadOnly(true);
        mStrokeView.enableSmoothContour(true);
        mStrokeView.setSpeedParam(4);
        // The fill limit is sized with the main frame width, so this must run after layout or the
        // width passed is 0.
        mStrokeView.setMaximumFillCount(500, mainframelayout.getWidth());
        mStrokeView.showStroke(false);
        mStrokeView.showOutline(false);
        mStrokeView.showStrokeAnimation();

        if (operationDao != null) {
            operationDao.pageWord(userId, "graph", mBookId, m_curpageindex, strokeWord);
        }

        m_svworddictdata.setVisibility(View.INVISIBLE);
    }


    /**
     * Stroke features are available only when stroke data may be downloaded for the region and the
     * stroke database loads.
     */
    public boolean supportStokeView() {
        return FileUtil.checkSupportDownload("stroke", mInSg) && StrokeProvider.loadDB(context, mInSg);
    }

    /**
     * Rebuilds the keyword row. English pages get one label for the whole word; Chinese pages get
     * one label per character, collected in newTvList, and firstKeyWord is set to the first
     * character. A null keyword only clears the row and pinyin.
     */
    private void setKeyWord(String keyword) {
        if (m_keywordLayout == null) {
            return;
        }

        m_keywordLayout.removeAllViews();
        m_vwdp_pinyin.setText(null);

        if (null == keyword) {
            return;
        }

        final int wordSize = keyword.length();

        boolean strokeShow = false;


        // Stroke support is checked once for the whole keyword, not per character.
        if (FileUtil.checkSupportDownload("stroke", mInSg) && StrokeProvider.loadDB(context, mInSg)) {
            strokeShow = true;
        }

        if (mEnglishPage) {
            setDict(strokeShow, keyword, true);
        } else {
            newTvList = new ArrayList<>();
            if (wordSize >= 1) {
                firstKeyWord = keyword.substring(0, 1);
            }
            for (int i = 0; i < wordSize; i++) {
                newTvList.add(setDict(strokeShow, keyword.substring(i, i + 1), mEnglishPage));
            }
        }
    }

    /**
     * Creates one keyword label, adds it to the row and returns it. For a Chinese character with
     * stroke records, the label gets the matted background and a click handler for strokes or the
     * web page; without records its tag is set to false.
     */
    private TextView setDict(boolean strokeShow, String itemWord, boolean isEnglishPage) {

        final TextView words = new TextView(context);
        words.setEllipsize(TextUtils.TruncateAt.END);
        words.setText(itemWord);
        if (isEnglishPage) {
            words.setGravity(Gravity.LEFT);
            words.setTextColor(ContextCompat.getColor(context, R.color.worddict_keyword_textcolor));
            words.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_16)); //TODO string.xml配置
        } else {
            words.setLines(1);
            words.setTextColor(ContextCompat.getColor(context, R.color.word_text_color));
            words.setGravity(Gravity.CENTER);
            words.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_20));
        }
        words.setTypeface(Typeface.SERIF);


        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Chinese labels are fixed 30 dp squares so each character sits in its own cell; English
        // labels wrap their text.
        param.setMargins(5, 0, 0, 0);

        if (isEnglishPage) {
            param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            param.width = (int) getResources().getDimension(com.telvolia.corelib.R.dimen.dp_30);//TODO Dimen
            param.height = (int) getResources().getDimension(com.telvolia.corelib.R.dimen.dp_30);//TODO Dimen
        }

        m_keywordLayout.addView(words, param);

        if (strokeShow && !isEnglishPage) {

            // Records are read from the stroke database file for this single character; only their
            // presence matters here, and they are cleared afterwards.
            Vector<StrokeRecord> record = getRecord(itemWord);
            if (record != null && !record.isEmpty()) {
                words.setBackgroundResource(R.drawable.field_matts);
                // Click on a character: in a dictionary mode it drives the stroke panel, in web
                // mode it opens that character's web page. The tapped label's own text is used,
                // not the field.
                words.setOnClickListener(strokeView -> {

                    String strokeWord = ((TextView) strokeView).getText().toString();
                    if (mDictMode != DICT_MODE_CHINESE) {

                        if (mStrokeDownBtn != null) {
                            if (!onlyShowStrokeView) {
                                mStrokeDownBtn.setVisibility(View.VISIBLE);
                            }
                        }

                        baiduMtjEvent("RE_main", "取词_笔画");

                        // In stroke-only mode the character is drawn at once with no panel
                        // animation or state change.
                        if (onlyShowStrokeView) {
                            mStrokeWord = strokeWord;
                            setStrokeWord(strokeWord);
                        } else {
                            // Panel states: from 0 the character is queued and the panel slides in
                            // (state 1); during the slide (1) only the queued character changes
                            // and the animation end draws it; when shown (2) tapping the same
                            // character slides the panel out, another character redraws in place.
                            // During a slide-out (-1) taps are ignored.
                            if (mStrokeShow.get() >= 0) {
                                if (mStrokeShow.get() == 0) {

                                    mStrokeWord = strokeWord;

                                    mStrokeShow.set(1);
                                    mStrokeLayout.setVisibility(View.VISIBLE);
                                    mStrokeLayout.startAnimation(mStrokeInAnim);
                                } else if (mStrokeShow.get() == 1) {
                                    mStrokeWord = strokeWord;
                                } else {
                                    if (!TextUtils.isEmpty(mStrokeWord) && mStrokeWord.equals(strokeWord)) {
                                        mStrokeShow.set(-1);
                                        mStrokeLayout.startAnimation(mStrokeOutAnim);
                                    } else {
                                        mStrokeWord = strokeWord;
                                        setStrokeWord(strokeWord);
                                    }
                                }
                            }
                        }
                    } else {
                        baiduMtjEvent("RE_main", "取词_汉字通");
                        loadChineseWeb(strokeWord);
                    }
                });

                record.clear();
            } else {
                // A false tag marks a character without strokes; resetTextView reads a null tag as
                // matted and restores backgrounds only for those.
                words.setTag(false);
            }
        }
        return words;
    }

    /**
     * Renders a Chinese entry in the current mode. It rebuilds the keyword and audio, counts
     * characters with a web page, chooses tab labels and hasDoubleDict from the number of
     * dictionaries, then either opens the web page or fills pinyin, picture and explanation HTML
     * from the dictionary matching the mode.
     */
    private void listworddictdesc(final WordDictdescData wdd) {

        DebugLog.d("listWordDictDesc:" + wdd.toString());
        // Entries without a base word or pinyin are ignored entirely, leaving the views as
        // resetViews left them.
        if (TextUtils.isEmpty(wdd.m_sbaseword) || TextUtils.isEmpty(wdd.m_swordpinyin)) {

            return;
        }

        setKeyWord(wdd.m_sbaseword);
        adjustwordsoundimageposition(wdd);
        boolean isFindDictHtml = false;
        if (wdd.m_dicts != null) {
            int findIndex = 0;
            // Counts characters for which JsonFileUtils.htmlPath finds a page; for "ab" with a
            // page only for "b" the count is 1, which is enough to offer the web tab.
            for (int i = 0; i < wdd.m_sbaseword.length(); i++) {
                String find = JsonFileUtils.htmlPath(
                        context,
                        wdd.m_sbaseword.substring(i, i + 1));
                if (!TextUtils.isEmpty(find)) {
                    findIndex++;
                }
            }
            if (findIndex > 0) {
                isFindDictHtml = true;
            }


            // With one dictionary, the mode follows its type ("cn" or "kr" give Chinese-Chinese,
            // "en" gives Chinese-English) and is saved; the single-dictionary label array is
            // relabelled to match.
            if (wdd.m_dicts.length == 1) {

                hasDoubleDict = false;
                WordDictdescData.WordOneDictData oItem = wdd.m_dicts[0];
                if (oItem.m_type.equals("cn") || oItem.m_type.equals("kr")) {
                    mDictMode = DICT_MODE_CNCN;
                    PreferenceUtils.setCurDictMode(context, DICT_MODE_CNCN);

                    if (CommonUtils.isKp(countryCode)) {
                        abNormalArr1[0] = "汉 / 한";  //TODO strings
                    } else {
                        abNormalArr1[0] = "汉 / 汉";
                    }
                } else {

                    if (oItem.m_type.equals("en")) {
                        mDictMode = DICT_MODE_CNEN;
                        PreferenceUtils.setCurDictMode(context, DICT_MODE_CNEN);
                        abNormalArr1[0] = "汉 / EN";
                    }
                }

                segmentTabLayout.setTabData(abNormalArr1);

                // The tabs show only when a web page exists, since otherwise there would be just
                // one choice; stroke-only mode hides them anyway.
                if (isFindDictHtml) { //有网站的多显示一个tab未选中
                    if (!onlyShowStrokeView) {
                        mSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        mSwitchLayout.setVisibility(View.GONE);
                    }
                } else {
                    mSwitchLayout.setVisibility(GONE);
                }
            } else {
                // With two or more dictionaries, the three-tab layout is used when a web page
                // exists and the two-tab layout otherwise.
                hasDoubleDict = true;
                if (isFindDictHtml) {
                    segmentTabLayout.setTabData(stringArr);
                } else {
                    segmentTabLayout.setTabData(abNormalArr2);
                }
                if (!onlyShowStrokeView) {
                    mSwitchLayout.setVisibility(View.VISIBLE);

                } else {
                    mSwitchLayout.setVisibility(View.GONE);
                }
            }
        }


        // 如果之前选中的是中文通，没有中文通，之前选中的恢复成英汉词典
        if (mDictMode == DICT_MODE_CHINESE && isFindDictHtml) {
            loadChineseWeb(firstKeyWord);
        } else {
            if (mDictMode == DICT_MODE_CHINESE) {
                mDictMode = DICT_MODE_CNEN;
                PreferenceUtils.setCurDictMode(context, DICT_MODE_CNEN);
            }
            // Pinyin comes from the first dictionary matching the mode with non-empty pinyin;
            // otherwise the entry's own pinyin is used. "kr" dictionaries count as the
            // Chinese-Chinese mode.
            String spy = wdd.m_swordpinyin;
            if (null != wdd.m_dicts) {
                for (WordDictdescData.WordOneDictData woda : wdd.m_dicts) {
                    if (null != woda &&
                            ((mDictMode == DICT_MODE_CNCN && woda.m_type.equalsIgnoreCase("cn")) ||
                                    (mDictMode == DICT_MODE_CNEN && woda.m_type.equalsIgnoreCase("en")) ||
                                    (mDictMode == DICT_MODE_CNCN && woda.m_type.equalsIgnoreCase("kr")))
                            && !TextUtils.isEmpty(woda.m_spinyin)) {
                        spy = woda.m_spinyin;
                        break;
                    }
                }
            }
            DebugLog.d("spy:" + spy);
            // The alternate readings after '/' are dropped first (see makepinyinforonlinequery),
            // then the library converts the text. Convert2's result is preferred, then Convert2 of
            // the caller's pinyin, then convertpinyin's result.
            String temp = makepinyinforonlinequery(spy);
            if (!TextUtils.isEmpty(temp)) {
                DebugLog.d("temp:" + temp);
                String sz = temp.trim();
                String pinyinResult = pinyin.Convert2(sz);
                String result = pinyin.convertpinyin(sz);
                DebugLog.d("pinyinResult:" + pinyinResult);
                DebugLog.d("result:" + result);
                if (TextUtils.isEmpty(pinyinResult)) {
                    if (!TextUtils.isEmpty(mPy)) {
                        String pyResult = pinyin.Convert2(mPy.trim());
                        if (!TextUtils.isEmpty(pyResult)) {
                            m_vwdp_pinyin.setText(pyResult);
                        } else {
                            m_vwdp_pinyin.setText(result);
                        }
                    } else {
                        m_vwdp_pinyin.setText(result);
                    }
                } else {
                    m_vwdp_pinyin.setText(pinyinResult);
                }
                m_vwdp_pinyin.setVisibility(View.VISIBLE);
            }


            // The picture of the last dictionary matching the mode wins; a blank URL hides the
            // image, and a loader failure is only logged while the image stays visible.
            if (null != wdd.m_dicts)
                for (WordDictdescData.WordOneDictData woda : wdd.m_dicts) {
                    if (null != woda &&
                            ((mDictMode == DICT_MODE_CNCN && woda.m_type.equalsIgnoreCase("cn")) ||
                                    (mDictMode == DICT_MODE_CNEN && woda.m_type.equalsIgnoreCase("en")) ||
                                    (mDictMode == DICT_MODE_CNCN && woda.m_type.equalsIgnoreCase("kr")))) {
                        if (!TextUtils.isEmpty(woda.m_sdictimageurl)) {
                            try {
                                ImageLoaderManager.getLoader().displayNetImage(m_ivwordimage, ConfigUtils.getPeiTuUrl
                                        (woda.m_sdictimageurl), ILoader.Options.defaultOptions());
                            } catch (Exception e) {
                                DebugLog.e(e.getMessage());
                            }
                            m_ivwordimage.setVisibility(View.VISIBLE);
                        } else {
                            m_ivwordimage.setVisibility(View.GONE);
                        }
                    }
                }

            // For each matching dictionary the inner loop again scans all dictionaries and keeps
            // the explanations of the first item of the last match, so HTML is built from that one
            // set. iret2 records that any dictionary matched.
            boolean iret2 = false;
            if (null != wdd.m_dicts)
                for (WordDictdescData.WordOneDictData woda : wdd.m_dicts) {
                    if (null != woda &&
                            ((mDictMode == DICT_MODE_CNCN && woda.m_type.equalsIgnoreCase("cn")) ||
                                    (mDictMode == DICT_MODE_CNEN && woda.m_type.equalsIgnoreCase("en")) ||
                                    (mDictMode == DICT_MODE_CNCN && woda.m_type.equalsIgnoreCase("kr")))) {
                        WordDictdescData.WordDictdescItemJieShi[] ijss = null;
                        if (null != wdd.m_dicts) {
                            for (int kl = 0; kl < wdd.m_dicts.length; kl++) {
                                if (null != wdd.m_dicts[kl] &&
                                        ((mDictMode == DICT_MODE_CNCN && wdd.m_dicts[kl].m_type.equalsIgnoreCase("cn")) ||
                                                (mDictMode == DICT_MODE_CNEN && wdd.m_dicts[kl].m_type.equalsIgnoreCase("en")) ||
                                                (mDictMode == DICT_MODE_CNCN && wdd.m_dicts[kl].m_type.equalsIgnoreCase("kr")))) {
                                    ijss = null != wdd.m_dicts[kl].m_items ? wdd.m_dicts[kl].m_items[0].m_jieshis : null;
                                }
                            }
                        }

                        // The explanations are turned into HTML at the configured font size, with
                        // the base word passed for highlighting; the spinner is hidden only when
                        // the HTML is not empty.
                        if (null != ijss) {
                            String reverseHtml = GenerateDictdescText.generateDictionarydescriptionText(ijss,
                                    getResources().getInteger(R.integer.worddict_webview_fontsize), wdd.m_sbaseword);
                            DebugLog.d("汉字通的解释:" + reverseHtml);

                            m_wvdictdescitems.loadDataWithBaseURL(null, reverseHtml, "text/html", "utf-8", null);
                            m_wvdictdescitems.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(reverseHtml)) {
                                m_pbdictdescwait.setVisibility(View.GONE);
                            }
                        } else {
                            m_wvdictdescitems.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                        }

                        iret2 = true;
                    }
                }
            // With no dictionary for the current mode, the explanation, pinyin and picture are all
            // cleared rather than showing another dictionary.
            if (!iret2) {
                m_wvdictdescitems.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                m_vwdp_pinyin.setText(null);
                m_ivwordimage.setVisibility(View.GONE);
            }
        }


        //字典只有一个的时候切换tab的状态
        if (!hasDoubleDict) {
            //汉 英 或者 汉 汉
            if (mDictMode == DICT_MODE_CNEN || mDictMode == DICT_MODE_CNCN) {
                // With one dictionary, tab 0 is the dictionary for either dictionary mode and tab
                // 1 the web page; with two, mDictMode is the tab index.
                segmentTabLayout.setCurrentTab(0);
            }else{//汉字通
                segmentTabLayout.setCurrentTab(1);
            }

        } else {
            segmentTabLayout.setCurrentTab(mDictMode);
        }


        // Scroll to top is delayed 400 ms so it runs after the WebView has laid out the new HTML.
        m_hscrollwebviewtotop.sendEmptyMessageDelayed(0, 400);
    }

    private String getReplaceStr(int textSize, String first) {
        StringBuilder sb = new StringBuilder();
        sb.append("</font>");
        sb.append("<font color=#FF863B size=");
        sb.append(textSize);
        sb.append(">");
        sb.append(first);
        sb.append("</font>");
        sb.append("<font color=#282828 size=");
        sb.append(textSize);
        sb.append(">");
        return sb.toString();
    }

    /**
     * Keeps only the part before '/' in each space-separated syllable and rejoins with single
     * spaces, for example "xing/hang ren" gives "xing ren". Empty parts from repeated spaces are
     * skipped; null or empty input gives "".
     */
    private String makepinyinforonlinequery(final String spinyin) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(spinyin)) {
            String[] spys = spinyin.split(" ");
            for (String spy : spys) {
                if (!TextUtils.isEmpty(spy)) {
                    int ii = -1;
                    if (0 <= (ii = spy.indexOf('/'))) {
                        spy = spy.substring(0, ii);
                    }
                    sb.append(spy);
                    sb.append(" ");
                }
            }
            sb = new StringBuilder(sb.toString().trim());
        }
        return sb.toString();
    }

    /**
     * Renders an English entry: keyword, audio, the first non-empty phonetic transcription and the
     * HTML of the first non-null dictionary's part-of-speech blocks. Later dictionaries are not
     * rendered.
     */
    private void listEnWordDictDesc(EnWordDictDescData edd) {

        if (TextUtils.isEmpty(edd.mBaseWord)) {
            return;
        }

        setKeyWord(edd.mBaseWord);
        adjustEnWordSoundImagePosition(edd);

        String yinbiao = "";
        if (null != edd.mDicts)
            for (EnWordDictDescData.EnWordDictData endicts : edd.mDicts) {
                if (null != endicts && !TextUtils.isEmpty(endicts.mYinBiao)) {
                    yinbiao = endicts.mYinBiao;
                    break;
                }
            }
        m_vwdp_pinyin.setText(yinbiao);
        m_vwdp_pinyin.setVisibility(View.VISIBLE);


        boolean initFlag = false;
        if (null != edd.mDicts) {
            for (EnWordDictDescData.EnWordDictData ecd : edd.mDicts) {
                if (null != ecd) {
                    if (null != ecd.mCiXings) {
                        String enhtml = GenerateDictdescText.generateEnDictionaryDescriptionText(ecd.mCiXings,
                                getResources().getInteger(R.integer.worddict_webview_fontsize));
                        m_wvdictdescitems.loadDataWithBaseURL(null, enhtml, "text/html", "utf-8", null);
                    } else {
                        m_wvdictdescitems.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    }
                    initFlag = true;
                    break;
                }
            }
        }

        // With no usable dictionary, the HTML, phonetic text and picture are cleared.
        if (!initFlag) {
            m_wvdictdescitems.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            m_vwdp_pinyin.setText(null);
            m_ivwordimage.setVisibility(View.GONE);
        }
        m_hscrollwebviewtotop.sendEmptyMessageDelayed(0, 400);
    }


    /**
     * Returns the stored JSON for a word in this book and region, or null without querying when an
     * id is negative or the word or pinyin is empty; the DAO is created on first use.
     */
    private String readJsonFromDataBase(long originalid, int mBookId2, final String keyword, String pinyin) {
        if (originalid < 0 || mBookId2 < 0 || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(pinyin)) {
            return null;
        }
        if (cnEntivtyDao == null) {
            cnEntivtyDao = new DictionaryCnEntivtyDao();
        }
        String jsonCountry = cnEntivtyDao.getWordDesc(mBookId2, keyword, pinyin, countryCode, "Book");
        DebugLog.e("-----countryjson-----" + jsonCountry);
        return jsonCountry;
    }


    /**
     * English counterpart: a negative id or phrase index, or an empty phrase, skips the query and
     * returns null.
     */
    private String readJsonEnFromDataBase(long orginalid, int mBookId2, String phreses, int mPhraseIndex) {
        if (orginalid < 0 || mBookId2 < 0 || TextUtils.isEmpty(phreses) || mPhraseIndex < 0) {
            return null;
        }
        if (enEntivtyDao == null) {
            enEntivtyDao = new DictionaryEnEntivtyDao();
        }
        String jsonCountry = enEntivtyDao.getEnglishWordDesc(orginalid, phreses, mPhraseIndex, countryCode, "EnglishBook");
        DebugLog.d("----enViewWord------" + jsonCountry);
        return jsonCountry;
    }

    /**
     * Sends the Chinese lookup. Parameters include book, word, pinyin, region, page language and a
     * dictReplica flag that is 1 for books AccessTestManager marks as access-test books. The
     * spinner is shown until a reply or the WebView hides it.
     */
    private void getWorddictInfoByRequestManager(long originalid, int pid, int iviewid, String sword, String spinyin, String wordLang) {
        DebugLog.d("sword:" + sword + ",spinyin:" + spinyin);
        if (null != m_pbdictdescwait) {
            m_pbdictdescwait.setVisibility(View.VISIBLE);
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pid", pid);
        paramMap.put("word", sword);
        paramMap.put("py", spinyin);
        paramMap.put("pf", "android");
        paramMap.put("original_id", originalid);
        paramMap.put("op", "dict");
        paramMap.put("region_code", countryCode);
        paramMap.put("wordLang", wordLang);
        paramMap.put("dictReplica", AccessTestManager.getInstance().isAccessTestBook(originalid) ? 1 : 0);
        // A single response object is reused for every Chinese request; its ids are set here and
        // setCnParm overwrites the word and pinyin it checks against. A late reply for an older word is then dropped
        // because parseresponsejson rejects JSON whose "word" differs from the current one.
        if (cnWordDict == null) {
            cnWordDict = new WordDictApiResponse(originalid, pid, iviewid);
        }
        cnWordDict.originalId = originalid;
        cnWordDict.bookId = pid;
        cnWordDict.setCnParm(sword, spinyin, iviewid);
        ApiReader.getWordDict(paramMap, cnWordDict);
    }

    /**
     * Sends the English lookup by phrase and index. Each '%' in the phrase is replaced by '#'
     * before sending; a fresh listener carries the phrase data so concurrent replies keep their
     * own values.
     */
    private void getEnWorddictInfoByRequestManager(long originalid, int pid, int iviewid, String phreses, int phraseidx, String clickword, String wordLang) {
        DebugLog.d("phreses:" + phreses + ",clickWord:" + clickword);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pid", pid);
        paramMap.put("pf", "android");
        paramMap.put("phrase", phreses.replaceAll("%", "#"));
        paramMap.put("phrase_idx", phraseidx);
        paramMap.put("original_id", originalid);
        paramMap.put("op", "dict");
        paramMap.put("wordLang", wordLang);
        paramMap.put("dictReplica", AccessTestManager.getInstance().isAccessTestBook(originalid) ? 1 : 0);

        WordDictApiResponse enWordDict = new WordDictApiResponse(originalid, pid, iviewid);

        enWordDict.setEnParm(phreses, phraseidx, clickword, iviewid);
        ApiReader.getWordDict(paramMap, enWordDict);
    }

    /**
     * Builds a WordDictdescData from a Chinese JSON reply or stored entry. It returns null when
     * the word is empty, differs from the reply's "word", or any required key is missing, since
     * the whole parse shares one catch. The raw JSON and region are kept so the handler can store
     * the entry.
     */
    @SuppressWarnings("unused")
    private WordDictdescData parseresponsejson(JSONObject retinfo, long originalid, int pid, int iviewid, final String sword, String spinyin) {
        WordDictdescData wdd = new WordDictdescData();
        wdd.mOriginalId = originalid;
        wdd.mBookId = pid;
        wdd.m_iviewId = iviewid;
        wdd.m_sbaseword = sword;
        wdd.m_swordpinyin = spinyin;
        wdd.descJson = retinfo.toString();
        wdd.countryCode = countryCode;
        try {
            if (TextUtils.isEmpty(wdd.m_sbaseword) || !wdd.m_sbaseword.contentEquals(retinfo.getString(jsondict_key_word))) {
                return null;
            }

            JSONArray jadictarry = retinfo.getJSONArray(jsondict_key_dicts);

            // m_dicts is allocated only inside the loop, so an empty "dicts" array leaves it null
            // rather than empty.
            int l = jadictarry.length();
            for (int i = 0; i < l; i++) {
                if (null == wdd.m_dicts) {
                    wdd.m_dicts = new WordDictdescData.WordOneDictData[l];
                }
                wdd.m_dicts[i] = new WordDictdescData.WordOneDictData();
                JSONObject jadict = jadictarry.getJSONObject(i);
                wdd.m_dicts[i].m_type = jadict.getString(jsondict_key_type);
                wdd.m_dicts[i].m_dictId = i;
                JSONArray jaitems = jadict.getJSONArray(jsondict_key_items);

                int pl = jaitems.length();
                if (0 < pl && null == wdd.m_dicts[i].m_items) {
                    wdd.m_dicts[i].m_items = new WordDictdescData.WordDictdescItem[pl];
                }
                for (int j = 0; j < pl; j++) {
                    wdd.m_dicts[i].m_items[j] = new WordDictdescData.WordDictdescItem();
                    wdd.m_dicts[i].m_items[j].m_itemId = j;
                    JSONObject jaitem = jaitems.getJSONObject(j);
                    // A dictionary's m_spinyin ends up as the last non-empty item pinyin, since
                    // each non-empty item overwrites it.
                    wdd.m_dicts[i].m_items[j].m_spinyin = jaitem.getString(jsondict_key_pin_yin);
                    if (!TextUtils.isEmpty(wdd.m_dicts[i].m_items[j].m_spinyin)) {
                        wdd.m_dicts[i].m_spinyin = wdd.m_dicts[i].m_items[j].m_spinyin;
                    }
                    wdd.m_dicts[i].m_items[j].m_sdictimageurl = jaitem.getString(jsondict_key_pei_tu);

                    if (!TextUtils.isEmpty(wdd.m_dicts[i].m_items[j].m_sdictimageurl)) {
                        wdd.m_dicts[i].m_items[j].m_sdictimageurl = wdd.m_dicts[i].m_items[j].m_sdictimageurl.replace("[", "");
                        wdd.m_dicts[i].m_items[j].m_sdictimageurl = wdd.m_dicts[i].m_items[j].m_sdictimageurl.replace("]", "");
                        wdd.m_dicts[i].m_items[j].m_sdictimageurl = wdd.m_dicts[i].m_items[j].m_sdictimageurl.replace("\\/", "/");
                        wdd.m_dicts[i].m_items[j].m_sdictimageurl = wdd.m_dicts[i].m_items[j].m_sdictimageurl.replace("\"", "");

                        if (TextUtils.isEmpty(wdd.m_dicts[i].m_sdictimageurl) && !TextUtils.isEmpty(wdd.m_dicts[i].m_items[j].m_sdictimageurl)) {
                            if (wdd.m_dicts[i].m_items[j].m_sdictimageurl.startsWith("http://") || wdd.m_dicts[i].m_items[j].m_sdictimageurl.startsWith("/")) {
                                wdd.m_dicts[i].m_sdictimageurl = wdd.m_dicts[i].m_items[j].m_sdictimageurl;
                            }
                        }
                    }

                    JSONArray jajieshis = jaitem.getJSONArray(jsondict_key_jie_shi);
                    int sl = jajieshis.length();
                    if (0 < sl) {
                        wdd.m_dicts[i].m_items[j].m_jieshis = new WordDictdescData.WordDictdescItemJieShi[sl];
                    }
                    for (int m = 0; m < sl; m++) {
                        wdd.m_dicts[i].m_items[j].m_jieshis[m] = new WordDictdescData.WordDictdescItemJieShi();
                        JSONObject jajieshi = jajieshis.getJSONObject(m);
                        wdd.m_dicts[i].m_items[j].m_jieshis[m].m_sshiyi = jajieshi.getString(jsondict_key_str);
                        // Each explanation has phrase and example-sentence lists, both stored as
                        // Chinese text with its translation; either array missing makes the whole
                        // parse return null.
                        JSONArray jacizus = jajieshi.getJSONArray(jsondict_key_duan_yu);
                        int ccl = jacizus.length();
                        if (0 < ccl) {
                            wdd.m_dicts[i].m_items[j].m_jieshis[m].m_cizus = new WordDictdescData.ParcelableCizu[ccl];
                        }
                        for (int cci = 0; cci < ccl; cci++) {
                            JSONObject jacizu = jacizus.getJSONObject(cci);
                            wdd.m_dicts[i].m_items[j].m_jieshis[m].m_cizus[cci] = new WordDictdescData.ParcelableCizu();
                            wdd.m_dicts[i].m_items[j].m_jieshis[m].m_cizus[cci].m_cizu = jacizu.getString(jsondict_key_chs);
                            wdd.m_dicts[i].m_items[j].m_jieshis[m].m_cizus[cci].m_cizujieshi = jacizu.getString(jsondict_key_eng);
                        }

                        JSONArray jalijus = jajieshi.getJSONArray(jsondict_key_li_ju);
                        int lll = jalijus.length();
                        if (0 < lll) {
                            wdd.m_dicts[i].m_items[j].m_jieshis[m].m_lijus = new WordDictdescData.ParcelableCizu[lll];
                        }
                        for (int lli = 0; lli < lll; lli++) {
                            JSONObject jacizu = jalijus.getJSONObject(lli);
                            wdd.m_dicts[i].m_items[j].m_jieshis[m].m_lijus[lli] = new WordDictdescData.ParcelableCizu();
                            wdd.m_dicts[i].m_items[j].m_jieshis[m].m_lijus[lli].m_cizu = jacizu.getString(jsondict_key_chs);
                            wdd.m_dicts[i].m_items[j].m_jieshis[m].m_lijus[lli].m_cizujieshi = jacizu.getString(jsondict_key_eng);
                        }
                    }
                }
            }

            //取得多音字的发音文件
            try {
                JSONArray jaduyins = retinfo.getJSONArray(jsondict_key_duyins);
                wdd.m_ssduyin = new String[jaduyins.length()];
                for (int i = 0; i < jaduyins.length(); i++) {
                    wdd.m_ssduyin[i] = jaduyins.getString(i);
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        } catch (Exception e) {
            DebugLog.e("NewViewWordDictdesc : postresponsejson : e : " + e);
            wdd = null;
        }

        return wdd;
    }

    /**
     * Builds EnWordDictDescData from an English reply or stored entry. The base word is taken from
     * the JSON without checking it against the tapped word; a missing required key makes the
     * method return null, while example sentences are optional per explanation.
     */
    private EnWordDictDescData parseEnResponseJson(JSONObject retinfo, long orginalid, int pid, int iviewid, String phreses, int phraseidx, String clickword) {
        EnWordDictDescData endatas = new EnWordDictDescData();
        endatas.mOriginalId = orginalid;
        endatas.mBookId = pid;
        endatas.m_iviewId = iviewid;
        endatas.mPhraseIndex = phraseidx;
        endatas.mPhrases = phreses;
        endatas.mClickWord = clickword;
        endatas.countryCode = countryCode;
        endatas.descJson = retinfo.toString();

        try {
            endatas.mBaseWord = retinfo.getString(jsondict_key_word);
            JSONArray jadictarry = retinfo.getJSONArray(jsondict_key_dicts);
            int l = jadictarry.length(), k;
            for (int i = 0; i < l; i++) {
                if (null == endatas.mDicts) {
                    endatas.mDicts = new EnWordDictDescData.EnWordDictData[l];
                }

                endatas.mDicts[i] = new EnWordDictDescData.EnWordDictData();
                JSONObject jadict = jadictarry.getJSONObject(i);
                endatas.mDicts[i].mDictType = jadict.getString(jsondict_key_type);
                endatas.mDicts[i].mDictId = i;
                endatas.mDicts[i].mDictName = jadict.getString(jsondict_key_name);
                endatas.mDicts[i].mYinBiao = jadict.getString(jsondict_key_yin_biao);

                JSONArray jaciXingarry = jadict.getJSONArray(jsondict_key_ci_xing);

                int pl = jaciXingarry.length();
                if (pl > 0 && null == endatas.mDicts[i].mCiXings) {
                    endatas.mDicts[i].mCiXings = new EnWordDictDescData.EnWordCiXingData[pl];
                }
                for (int j = 0; j < pl; j++) {
                    endatas.mDicts[i].mCiXings[j] = new EnWordDictDescData.EnWordCiXingData();
                    endatas.mDicts[i].mCiXings[j].mCiXingId = j;
                    JSONObject jaciXing = jaciXingarry.getJSONObject(j);
                    endatas.mDicts[i].mCiXings[j].mCXdecs = jaciXing.getString(jsondict_key_cx);
                    endatas.mDicts[i].mCiXings[j].mFuShu = jaciXing.getString(jsondict_key_fu_shu);

                    JSONArray jajieshis = jaciXing.getJSONArray(jsondict_key_jie_shi);

                    int sl = jajieshis.length();
                    if (0 < sl) {
                        endatas.mDicts[i].mCiXings[j].mJieShis = new EnWordDictDescData.EnWordJieshiData[sl];
                    }

                    for (int m = 0; m < sl; m++) {
                        endatas.mDicts[i].mCiXings[j].mJieShis[m] = new EnWordDictDescData.EnWordJieshiData();
                        JSONObject jajieshi = jajieshis.getJSONObject(m);
                        endatas.mDicts[i].mCiXings[j].mJieShis[m].mShiYi = jajieshi.getString(jsondict_key_js);
                        // Example sentences are read only when "li_ju" is present, so explanations
                        // without examples are kept with mLiJus null.
                        if (jajieshi.has(jsondict_key_li_ju)) {
                            JSONArray jalijus = jajieshi.getJSONArray(jsondict_key_li_ju);
                            int lll = jalijus.length();
                            if (0 < lll) {
                                endatas.mDicts[i].mCiXings[j].mJieShis[m].mLiJus = new EnWordDictDescData.EnParcelableCizu[lll];
                            }

                            for (k = 0; k < lll; k++) {
                                JSONObject jacizu = jalijus.getJSONObject(k);
                                endatas.mDicts[i].mCiXings[j].mJieShis[m].mLiJus[k] = new EnWordDictDescData.EnParcelableCizu();
                                endatas.mDicts[i].mCiXings[j].mJieShis[m].mLiJus[k].mLiJu = jacizu.getString(jsondict_key_lj);
                                endatas.mDicts[i].mCiXings[j].mJieShis[m].mLiJus[k].mLiJuJieShi = jacizu.getString(jsondict_key_lj_js);
                            }
                        }
                    }
                }
            }
            try {
                JSONArray jaduyins = retinfo.getJSONArray(jsondict_key_duyins);
                endatas.m_ssduyin = new String[jaduyins.length()];
                for (int i = 0; i < jaduyins.length(); i++) {
                    endatas.m_ssduyin[i] = jaduyins.getString(i);
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }

        } catch (Exception e) {
            endatas = null;
            DebugLog.e("postresponsejson : e : " + e);
        }
        return endatas;
    }


    /**
     * Maps a relative sound URL to a local file under the dictionary folder and creates its parent
     * folder. For "x/y.mp3" it makes soundpath/x and returns soundpath followed directly by
     * "x/y.mp3"; with no separator past index 0 no folder is made. Errors return null.
     */
    private String convetsoundurltosdcardpath(String soundurl) {
        try {
            String sdpath = FileUtil.getireadckcsdcardpath();
            String soundpath = FileUtil.getireadckclocaldictionaryfolder(sdpath);
            int isepratoridx = soundurl.lastIndexOf(File.separator);
            if (0 < isepratoridx) {
                try {
                    File wdfld = new File(soundpath + File.separator
                            + soundurl.substring(0, isepratoridx));
                    wdfld.mkdirs();
                } catch (Exception e) {
                    DebugLog.e(e.getMessage());
                }
            }
            soundurl = soundpath + soundurl;
            return soundurl;
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
        return null;
    }

    /**
     * Plays the readings from the first one: any current playback and blink are stopped, the blink
     * restarts and the first file is played; its completion listener plays the rest in order.
     */
    private void startworddictsoundplay() {
        m_isoundspathesidx = 0;
        closeworddictsoundplay();
        startsoundanimation();
        String filename = null;
        // The index read and increment are synchronized with onlyclosemediaplayer so a player
        // close cannot run between them.
        synchronized (this) {
            if (null != m_sdsoundspathes && 0 < m_sdsoundspathes.length) {
                filename = m_sdsoundspathes[m_isoundspathesidx].m_sVal2;
                m_isoundspathesidx++;
            }
        }
        onlystartmediaplayer(filename);
    }

    private void closeworddictsoundplay() {
        stopsoundanimation();
        onlyclosemediaplayer();
        m_isoundspathesidx = 0;
    }

    /**
     * 仅仅播放声音文件
     */
    private boolean onlystartmediaplayer(final String filename) {
        // A missing file or empty path returns false without touching the current player, so the
        // completion chain stops there.
        if (TextUtils.isEmpty(filename) || !(new File(filename).exists())) {
            return false;
        }
        boolean iret = false;
        try {
            if (!createnewmediaplayer()) {
                return false;
            }
            m_mpworddict.setDataSource(filename);
            m_mpworddict.prepare();
            m_mpworddict.start();
            iret = true;
        } catch (Exception e) {
        }
        // Any failure in setDataSource, prepare or start releases the new player, so a broken file
        // never leaves a half-prepared player behind.
        if (!iret) {
            onlyclosemediaplayer();
        }
        return iret;
    }

    /**
     * 创建新的MediaPlayer
     */
    private boolean createnewmediaplayer() {
        // Always releases the existing player before building a new one, including the one whose
        // completion triggered the next file.
        onlyclosemediaplayer();
        m_mpworddict = new MediaPlayer();
        // On completion the next reading plays and the index moves on; with two readings, [0]
        // plays first, completion plays [1] and sets index 2, and the next completion stops the
        // blink and resets the index to 0.
        m_mpworddict.setOnCompletionListener(mpp -> {

            if (null != m_sdsoundspathes && m_isoundspathesidx < m_sdsoundspathes.length
                    && onlystartmediaplayer(m_sdsoundspathes[m_isoundspathesidx].m_sVal2)) {
                m_isoundspathesidx++;
            } else {
                stopsoundanimation();
                m_isoundspathesidx = 0;
            }
        });

        // Errors release the player; returning false lets MediaPlayer also invoke the completion
        // listener, which then moves on or stops the blink.
        m_mpworddict.setOnErrorListener((mp, what, extra) -> {
            onlyclosemediaplayer();
            DebugLog.d("OnErrorListener : " + what + " and " + extra);
            return false;
        });
        return null != m_mpworddict;
    }

    /**
     * 仅仅关闭声音文件
     */
    private synchronized void onlyclosemediaplayer() {
        try {
            if (null != m_mpworddict) {
                try {
                    m_mpworddict.stop();
                } catch (IllegalStateException e) {
                    DebugLog.e(e.getMessage());
                }
                m_mpworddict.release();
                m_mpworddict = null;
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    /**
     * 启动声音动画
     */
    private void startsoundanimation() {
        // Starts a Timer whose task fires at once and then every 500 ms, sending alternating arg1
        // values to m_hshowsoundanim.
        m_bstopsound.set(false);
        m_tmdictsound = new Timer();
        m_ttdictsound = new TimerTask() {

            int itimercount = 0;

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = itimercount;
                itimercount = (itimercount == 0) ? itimercount + 1 : 0;
                m_hshowsoundanim.sendMessage(msg);
            }
        };
        m_tmdictsound.schedule(m_ttdictsound, 0, 500);
    }

    /**
     * 停止声音动画
     */
    private void stopsoundanimation() {
        // Sets the stop flag first so ticks already queued no longer change the icon, then cancels
        // the timer and task.
        m_bstopsound.set(true);
        try {
            if (null != m_tmdictsound) {
                m_tmdictsound.cancel();
                m_tmdictsound = null;
            }
            if (null != m_ttdictsound) {
                m_ttdictsound.cancel();
                m_ttdictsound = null;
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    /**
     * Loads stroke records for a keyword from the region's stroke database file; setDict treats
     * null or empty as no strokes.
     */
    public Vector<StrokeRecord> getRecord(String keyword) {
        return StrokeRecordLoader.loadFromFile(FileUtil.getStrokeDbPath(mInSg), keyword);
    }

    /**
     * Drops the table helpers when the view leaves the window; they are recreated on the next read
     * or store.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.d("worddict onDetachedFromWindow");
        if (enEntivtyDao != null) {
            enEntivtyDao = null;
        }
        if (cnEntivtyDao != null) {
            cnEntivtyDao = null;
        }
    }

    /**
     * Configures a WebView. The description view uses narrow columns, JavaScript and mixed content
     * so http pictures show in local HTML; the web-page view also prefers cached pages, enables
     * DOM storage and a database under files/cache. Both get the same client that shows and hides
     * the spinner.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewData(WebView webView, boolean isWorddictHtml) {
        if (isWorddictHtml) {
            WebSettings localteasetting = webView.getSettings();
            localteasetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            localteasetting.setLoadWithOverviewMode(false);
            localteasetting.setDefaultTextEncodingName("UTF-8");
            localteasetting.setJavaScriptEnabled(true);
            //开启混合模式以后，可以显示原本的http图片
            localteasetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } else {
            final WebSettings localteasetting = webView.getSettings();

            localteasetting.setJavaScriptEnabled(true);
            //设置布局方式
            localteasetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            //设置渲染优先级
            localteasetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            //优先使用缓存
            localteasetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            localteasetting.setDomStorageEnabled(true);
            localteasetting.setDatabaseEnabled(true);
            String databasePath = context.getFilesDir().getAbsolutePath() + File.separator + "cache";
            localteasetting.setDatabasePath(databasePath);
            localteasetting.setDefaultTextEncodingName("UTF-8");
            localteasetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                m_pbdictdescwait.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // On finish the page scrolls to the top, and the spinner hides only when the device is
            // online, so offline the spinner stays as the sign that nothing loaded.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.scrollTo(0, 0);
                if (TDevice.isNetworkConnected(context) && m_pbdictdescwait != null) {
                    m_pbdictdescwait.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
                if (TDevice.isNetworkConnected(context) && m_pbdictdescwait != null) {
                    m_pbdictdescwait.setVisibility(View.GONE);
                }
            }

            // Certificate errors cancel the load instead of continuing with the page.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // JavaScript alerts are confirmed at once without showing a dialog, so page scripts do
            // not stall.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    /**
     * Switches to the character web page: saves web mode, hides the dictionary HTML, pinyin and
     * picture, highlights the character, loads its URL and logs an "hztshow" view. The
     * WebViewClient set here replaces the one from setWebViewData for this view and handles its
     * later events.
     */
    private void loadChineseWeb(final String strokeWord) {
        mDictMode = DICT_MODE_CHINESE;
        PreferenceUtils.setCurDictMode(context, DICT_MODE_CHINESE);
        wvChineseWeb.setVisibility(VISIBLE);
        m_wvdictdescitems.setVisibility(GONE);
        m_vwdp_pinyin.setVisibility(GONE);
        m_ivwordimage.setVisibility(View.GONE);

        String chineseWebPath = makeChineseWebLoadUrl(strokeWord);
        resetTextView(true, strokeWord);

        DebugLog.d("--chineseweb--" + chineseWebPath);

        wvChineseWeb.loadUrl(chineseWebPath);

        if (operationDao != null) {
            operationDao.pageWord(userId, "hztshow", mBookId, m_curpageindex, strokeWord);
        }
        wvChineseWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.d("url:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            // On a load error (including a missing asset page) the spinner is shown and the web
            // page hidden.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                DebugLog.d("failingUrl:" + failingUrl);
                //assete文件错误会进这个回调

                if (null != m_pbdictdescwait) {
                    m_pbdictdescwait.setVisibility(View.VISIBLE);
                }
                wvChineseWeb.setVisibility(GONE);
            }
        });
    }


    /**
     * Builds the page URL: the bundled nochineseword.html when JsonFileUtils.htmlPath has no page
     * for the character, otherwise the dictionary host URL for the path plus ".html" and an
     * optional pinyin query.
     */
    private String makeChineseWebLoadUrl(String strokeWord) {
        String htmlPath = JsonFileUtils.htmlPath(
                context, strokeWord);

        String webPath;

        if (TextUtils.isEmpty(htmlPath)) {
            webPath = "file:///android_asset/nochineseword.html";
        } else {
            webPath = ConfigUtils.getDictHostUrl(htmlPath + ".html" +
                    addChineseShowParams(strokeWord, mCurWdd));
        }
        return webPath;
    }


    /**
     * Adds "?py=" with the reading of the chosen character when the first dictionary's pinyin has
     * one syllable per character. For base word "中国", pinyin "zhong guo" and character "国", the
     * index is 1 and the result is "?py=guo".
     */
    private String addChineseShowParams(String strokeWord, WordDictdescData mCurWdd) {
        StringBuilder py = new StringBuilder("");
        if (null != mCurWdd) {
            String baseWord = TextUtils.isEmpty(mCurWdd.m_sbaseword) ? "" : mCurWdd.m_sbaseword;
            WordDictdescData.WordOneDictData[] dicts = mCurWdd.m_dicts;
            if (!TextUtils.isEmpty(baseWord) &&
                    dicts != null && !TextUtils.isEmpty(dicts[0].m_spinyin)) {
                String[] sz = dicts[0].m_spinyin.split(" ");

                if (sz.length == baseWord.length()) {  //得拼音和字对上才要拼接参数
                    py.append("?py=").append(sz[baseWord.indexOf(strokeWord)]);
                }
            }
        }
        return py.toString();
    }


    /**
     * Recolors the keyword labels. With the web page chosen, the tapped character is highlighted
     * and the others are dimmed; otherwise all labels get the normal color. Backgrounds change
     * only for labels with a null tag, which are those with stroke data.
     */
    private void resetTextView(boolean isSelectWeb, String strokeWord) {

        if (newTvList != null && !newTvList.isEmpty()) {
            for (TextView textView : newTvList) {
                boolean isMatt = textView.getTag() == null;
                if (isSelectWeb) {
                    if (TextUtils.equals(strokeWord, textView.getText())) { //高亮
                        textView.setTextColor(ContextCompat.getColor(context, R.color.dict_desc_title));
                        textView.setBackgroundResource(R.drawable.field_rectangle_pressed);
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.worddict_keyword_textcolor));
                        if (isMatt) {
                            textView.setBackgroundResource(R.drawable.field_rectangle_normal);
                        }
                    }

                } else { //重置
                    textView.setTextColor(ContextCompat.getColor(context, R.color.dict_desc_title));
                    if (isMatt) {
                        textView.setBackgroundResource(R.drawable.field_matts);
                    }
                }
            }
        }
    }

    /**
     * Stroke-only mode: when true, the popup shows just the stroke panel and skips network lookups
     * for Chinese words; set before findViews or showStrokeView.
     */
    private boolean onlyShowStrokeView = false;

    public void setShowStrokeView(boolean onlyShowStrokeView) {
        this.onlyShowStrokeView = onlyShowStrokeView;

    }

    /**
     * Shows only the stroke animation for one character: binds views, hides the dictionary parts,
     * starts the slide-in at state 1, builds the keyword label and draws the character
     * immediately. The slide-in end then draws it again from state 1.
     */
    public void showStrokeView(String strokeWord) {
        initView();
        m_bnwordsound.setVisibility(View.GONE);
        mSwitchLayout.setVisibility(View.GONE);
        mStrokeDownBtn.setVisibility(View.GONE);
        m_svworddictdata.setVisibility(View.GONE);
        m_pbdictdescwait.setVisibility(View.GONE);

        mStrokeShow.set(1);
        mStrokeLayout.setVisibility(View.VISIBLE);
        mStrokeLayout.startAnimation(mStrokeInAnim);

        mStrokeWord = strokeWord;
        setKeyWord(mStrokeWord);
        setStrokeWord(mStrokeWord);

        if (!mStrokeView.isPlaying()) {
            setStrokeWord(mStrokeWord);
        }
    }


    private WordDictdescData mCurWdd;


    private ShowInfo showInfo;

    /**
     * True only when showInfo exists and both its English and Chinese dictionary names are
     * non-empty.
     */
    private boolean checkShowInformation() {
        return showInfo != null && (
                !TextUtils.isEmpty(showInfo.getDictNameEn())
                        && !TextUtils.isEmpty(showInfo.getDictNameZh()));
    }

    private boolean intercept;

    //手势检测
    private final GestureDetector gestureDetector;

    private void baiduMtjEvent(String id, String name){
        BaiduMtjUtils.onEvent(context, id, name);
    }

    /**
     * Records whether the current drag is mostly horizontal; taps reset the flag. The flag is only
     * logged by onTouchEvent.
     */
    class MyScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // For a scroll step of dx=12, dy=5 the flag becomes true; for dx=3, dy=9 it becomes
            // false.
            intercept = Math.abs(distanceX) > Math.abs(distanceY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            intercept = false;
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            intercept = false;
            return super.onSingleTapConfirmed(e);
        }
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Every touch is fed to the gesture detector before normal dispatch, so children still receive
     * the event unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        DebugLog.d("onInterceptTouchEvent intercept:"+intercept);

        return super.onTouchEvent(event);
    }

    /**
     * "what" values for m_hshowworddictdata, plus arg1 values telling where the data came from;
     * MSG_DICTTEXTOK and MSG_DICTTEXTOK_DB share 0 but sit in different message fields.
     */
    private static final String MSG_BUNDLEKEY_WORDDATA = "worddata";
    private static final int MSG_DICTTEXTOK = 0;
    private static final int MSG_DICTTEXTERROR = 1;
    private static final int MSG_DICTDIMAGEERROR = 2;
    private static final int MSG_DICTTEXTOK_DB = 0;
    private static final int MSG_DICTTEXTOK_INTERNET = 1;
    private static final int MSG_DICTTEXTOK_EN = 3;
    /**
     * Main-thread sink for lookup results. Success messages show the entry area, store network
     * results in the matching table, then render; error messages show a failure picture or hide
     * the dictionary parts and tabs.
     */
    private final Handler m_hshowworddictdata = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DICTTEXTOK:

                    if (mSwitchLayout != null) {
                        mSwitchLayout.setVisibility(VISIBLE);
                    }

                    // mCurWdd is replaced by whatever the message carries, so a later tab switch
                    // redraws the latest delivered entry.
                    Bundle wdddata = msg.getData();
                    m_svworddictdata.setVisibility(View.VISIBLE);
                    m_svworddictdata.fullScroll(ScrollView.FOCUS_UP);
                    m_wvdictdescitems.setVisibility(View.VISIBLE);
                    m_pbdictdescwait.setVisibility(View.GONE);
                    if (null != wdddata) {
                        WordDictdescData wdd = wdddata.getParcelable(MSG_BUNDLEKEY_WORDDATA);
                        mCurWdd = wdd;
                        if (null != wdd) {
                            if (MSG_DICTTEXTOK_INTERNET == msg.arg1) {
                                if (cnEntivtyDao == null) {
                                    cnEntivtyDao = new DictionaryCnEntivtyDao();
                                }
                                cnEntivtyDao.insertEntityByWord(wdd, mEnglishPage);
                            }
                            listworddictdesc(wdd);
                        }
                    }
                    break;
                // The failure picture replaces the word image only while the image is visible.
                case MSG_DICTDIMAGEERROR:
                    if (m_ivwordimage.getVisibility() == View.VISIBLE) {
                        m_ivwordimage.setImageResource(
                                R.drawable.dictimagefailure);
                    }
                    break;
                // On failure the WebView and tabs are hidden while the scroll area stays visible,
                // so the keyword row is still shown.
                case MSG_DICTTEXTERROR:
                    m_svworddictdata.setVisibility(View.VISIBLE);
                    m_wvdictdescitems.setVisibility(View.GONE);
                    m_pbdictdescwait.setVisibility(View.GONE);

                    if (mSwitchLayout != null) {
                        mSwitchLayout.setVisibility(GONE);
                    }

                    break;

                case MSG_DICTTEXTOK_EN:
                    if (mSwitchLayout != null) {
                        mSwitchLayout.setVisibility(VISIBLE);
                    }

                    Bundle enwdddata = msg.getData();
                    m_svworddictdata.setVisibility(View.VISIBLE);
                    m_svworddictdata.fullScroll(ScrollView.FOCUS_UP);
                    m_wvdictdescitems.setVisibility(View.VISIBLE);
                    m_pbdictdescwait.setVisibility(View.GONE);

                    if (null != enwdddata) {
                        final EnWordDictDescData endatas = enwdddata.getParcelable(MSG_BUNDLEKEY_WORDDATA);
                        if (null != endatas) {
                            if (msg.arg1 == MSG_DICTTEXTOK_INTERNET) {
                                if (enEntivtyDao == null) {
                                    enEntivtyDao = new DictionaryEnEntivtyDao();
                                }

                                enEntivtyDao.insertEntityByWord(endatas, true);
                            }
                            listEnWordDictDesc(endatas);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Server reply listener carrying the lookup's ids and parameters; setCnParm or setEnParm fill
     * the fields for one language. success parses and posts the reply to m_hshowworddictdata;
     * error posts the two failure messages.
     */
    class WordDictApiResponse implements ApiResponseJsonListener {
        private long originalId;
        private int bookId;
        private int iviewid;
        private String phreses;
        private int phraseindex;
        private String clickword;

        private String sword;
        private String spinyin;

        WordDictApiResponse(long originalId, int bookId, int iviewid) {
            this.originalId = originalId;
            this.bookId = bookId;
            this.iviewid = iviewid;
        }

        void setEnParm(String phreses, int phraseindex, String clickword, int iviewid) {
            this.phreses = phreses;
            this.clickword = clickword;
            this.phraseindex = phraseindex;
            this.iviewid = iviewid;
        }

        /**
         * Overwrites the word and pinyin that success passes to parseresponsejson, so a shared
         * listener always checks replies against the latest word.
         */
        void setCnParm(String sword, String spinyin, int iviewid) {
            this.sword = sword;
            this.spinyin = spinyin;
            this.iviewid = iviewid;
        }

        /**
         * A null tag lets the reply through; a non-null tag must match the request id. English
         * replies compare with the id stored in this listener, Chinese replies with m_iviewId.
         * Unparseable replies are dropped without an error message.
         */
        @Override
        public void success(ApiResponseData retinfo) {
            DebugLog.d("ViewWord" + retinfo.getRetinfo());
            Integer ii = (Integer) getTag();
            if (mEnglishPage) {
                if (null != ii && ii != iviewid) {
                    DebugLog.d("ViewWord here");
                    return;
                } else {
                    DebugLog.d("ViewWord phreses = " + phreses + " clickword = " + clickword);
                    final EnWordDictDescData edd = parseEnResponseJson(retinfo.getRetinfo(), originalId, bookId, iviewid, phreses, phraseindex, clickword);
                    if (null == edd) {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = MSG_DICTTEXTOK_EN;
                    msg.arg1 = MSG_DICTTEXTOK_INTERNET;
                    Bundle datas = new Bundle();
                    datas.putParcelable(MSG_BUNDLEKEY_WORDDATA, edd);
                    msg.setData(datas);
                    m_hshowworddictdata.sendMessage(msg);
                }
            } else {
                if (null != ii && ii != m_iviewId) {
                    return;
                }

                // Parsing uses the word and pinyin last set on this listener; a reply for an older
                // word fails the word check and returns null, so nothing is posted.
                final WordDictdescData wdd = parseresponsejson(
                        retinfo.getRetinfo(), originalId, bookId, iviewid, sword, spinyin);
                if (null == wdd) {
                    return;
                }
                Message msg = new Message();
                msg.what = MSG_DICTTEXTOK;
                msg.arg1 = MSG_DICTTEXTOK_INTERNET;
                Bundle datas = new Bundle();
                datas.putParcelable(MSG_BUNDLEKEY_WORDDATA, wdd);
                msg.setData(datas);
                m_hshowworddictdata.sendMessage(msg);
            }


        }

        /**
         * A failed request counts only while the tag is null or equals m_iviewId; it logs an
         * analytics event and posts the text error before the image error.
         */
        @Override
        public void error(ApiResponseData retinfo) {
            Integer ii = (Integer) getTag();
            if (null != ii && ii != m_iviewId) {
                return;
            }

            baiduMtjEvent("FI_main", "取词失败");


            m_hshowworddictdata.sendEmptyMessage(MSG_DICTTEXTERROR);
            m_hshowworddictdata.sendEmptyMessage(MSG_DICTDIMAGEERROR);
        }
    }
}
