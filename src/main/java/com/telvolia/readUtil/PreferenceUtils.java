/*
 * Reads and writes app settings in Android SharedPreferences, with one getter and setter pair for
 * each setting. Settings are spread over several preference files: the default file, fixed named
 * files, and files whose name is built from a prefix plus a book id, ghost name or key. A value
 * can only be read back through a method that opens the same file with the same key. Most writes
 * use apply(), which returns before the write reaches disk; putBoolean uses commit() and reports
 * whether the write succeeded.
 */
package com.telvolia.readUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.telvolia.corelib.util.CommonUtils;

public class PreferenceUtils {

    public static final String HAS_REQUEST_WAWA_COINS = "has_request_wawa_coins";
    private static final String PREFRENCE_GHOST = "preference_ghost";
    public static String SP_KEY_AUTO_READ_FOR_ME = "jr_auto_read_for_me";

    static public String getPrefString(Context context, final String key) {
        // The file name is the key itself, not the default file, so this overload doesn't see
        // values written by the three-argument overload or by the other default-file setters;
        // remove(context, key) opens the same per-key file.
        final SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    static public String getPrefString(Context context, final String key, final String defaultValue) {
        // Opens the app's default preference file, which the boolean and int helpers just below
        // also use.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    static public boolean getPrefBoolean(Context context, final String key, boolean defaultValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultValue);
    }

    static public void setPrefBoolean(Context context, final String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(key, value).apply();
    }

    static public void setPrefInt(Context context, final String key, int value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(key, value).apply();
    }

    static public int getPrefInt(Context context, final String key, int defaultValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, defaultValue);
    }

    static public void remove(Context context, final String key) {
        // Clears the key from a file named after the key, which matches the two-argument
        // getPrefString.
        final SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        prefs.edit().remove(key).apply();
    }

    static public void remove(Context context, final String spName, final String key) {
        final SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        prefs.edit().remove(key).apply();
    }

    /* 记录上一次阅读的页号*/
    private static final String SETTINGSLASTINNERPAGE = "lastinnerpage";
    private static final String KIDSIREADSETTINGS = "kidsireadsettings";

    static public int getLastReadInnerPage(Context context, int bookId, String filePrex) {
        // Uses one file per book, e.g. bookId 12 opens "kidsireadsettings_lastinnerpage_12".
        // Inside it each filePrex is its own key, with 0 when nothing is saved.
        final SharedPreferences prefs = context.getSharedPreferences(KIDSIREADSETTINGS +"_"+SETTINGSLASTINNERPAGE+"_"+bookId, Context.MODE_PRIVATE);
        int pageNum = prefs.getInt(filePrex, 0);
        return pageNum;
    }

    static public void saveLastReadInnerPage(Context context, int bookId, String filePrex, int page) {
        final SharedPreferences prefs = context.getSharedPreferences(KIDSIREADSETTINGS +"_"+SETTINGSLASTINNERPAGE+"_"+bookId, Context.MODE_PRIVATE);
        Editor ed = prefs.edit();
        ed.putInt(filePrex, page);
        ed.apply();
    }

    /* 分享照片记录*/
    private static String SHARE_PHOTO = "share_photo";

    static public void saveSharePhoto(Context context, int version) {
        // The file name and the key are the same string; the stored int defaults to 0 when absent.
        final SharedPreferences prefs = context.getSharedPreferences(SHARE_PHOTO, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(SHARE_PHOTO, version);
        ed.apply();
    }

    static public int getSharePhoto(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARE_PHOTO, Context.MODE_PRIVATE);
        return prefs.getInt(SHARE_PHOTO, 0);
    }

    /* 词典模式设置*/
    private static final String ms_sp_wawayayareader = "wawayayareader";
    private static final String ms_sp_dictmode = "dictmode_3_3_5";

    static public int getCurDictMode(Context pContext, int DefDict) {
        // Dict mode shares the "wawayayareader" file with putBoolean/getBoolean, so a boolean key
        // equal to "dictmode_3_3_5" would clash with it.
        SharedPreferences sp = pContext.getSharedPreferences(
                ms_sp_wawayayareader, Context.MODE_PRIVATE);
        return sp.getInt(ms_sp_dictmode, DefDict);
    }

    static public void setCurDictMode(Context pContext, int eSet) {
        SharedPreferences sp = pContext.getSharedPreferences(
                ms_sp_wawayayareader, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putInt(ms_sp_dictmode, eSet);
        ed.apply();
    }

    static public boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(ms_sp_wawayayareader, Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putBoolean(key, value);
        // commit() writes synchronously and returns whether the write succeeded, unlike the
        // apply() calls elsewhere, which return nothing.
        return localEditor.commit();
    }

    static public boolean getBoolean(Context pContext, String key) {
        // Same file as putBoolean, with false as the default for a missing key.
        return getBoolean(pContext, key, false);
    }

    static public boolean getBoolean(Context pContext, String key, boolean defValue) {
        SharedPreferences sp = pContext.getSharedPreferences(
                ms_sp_wawayayareader, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /** 保存涂鸦笔宽度设置 **/
    private static final String PEP_SCRAWL_LINE_WIDTH = "pep_scrawl_line_width";
    private static final String PEP_READ_SETTINGS = "pep_read_settings";

    static public int getScrawlLineWidth(Context pContext, String bookId) {
        // Each scrawl setting has its own file, "pep_read_settings_" plus the setting name, keyed
        // by bookId. Line width and pen type default to 0 when unset.
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS +"_"+PEP_SCRAWL_LINE_WIDTH, Context.MODE_PRIVATE);
        return sp.getInt(bookId, 0);
    }

    static public void saveScrawlLineWidth(Context pContext, String bookId, int width) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS +"_"+PEP_SCRAWL_LINE_WIDTH, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putInt(bookId, width);
        ed.apply();
    }

    /** 保存涂鸦 画笔类型 **/
    private static final String PEP_SCRAWL_PEN_TYPE = "pep_scrawl_pen_type";

    static public int getScrawlPenType(Context pContext, String bookId) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS +"_"+PEP_SCRAWL_PEN_TYPE, Context.MODE_PRIVATE);
        return sp.getInt(bookId, 0);
    }

    static public void saveScrawlPenType(Context pContext, String bookId, int type) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS +"_"+PEP_SCRAWL_PEN_TYPE, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putInt(bookId, type);
        ed.apply();
    }

    /** 保存涂鸦颜色 **/
    private static final String PEP_SCRAWL_PEN_COLOR = "pep_scrawl_pen_color";

    static public int getScrawlPenColor(Context pContext, String bookId) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS +"_"+PEP_SCRAWL_PEN_COLOR, Context.MODE_PRIVATE);
        // Unlike width and type, a book with no saved color gets 1.
        return sp.getInt(bookId, 1);
    }

    static public void saveScrawlPenColor(Context pContext, String bookId, int color) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS +"_"+PEP_SCRAWL_PEN_COLOR, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putInt(bookId, color);
        ed.apply();
    }

    /** 保存 pep 系列本子的记事本设置 **/
    private static final String PEP_READ_SHOW_NOTEPAD = "pep_read_show_notpad";

    static public boolean getShowNotepad(Context pContext) {
        // The notepad, clipboard and scrawl flags share the plain "pep_read_settings" file, keyed
        // by setting name. The notepad and scrawl flags default to true.
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS, Context.MODE_PRIVATE);
        return sp.getBoolean(PEP_READ_SHOW_NOTEPAD, true);
    }

    static public void saveShowNotepad(Context pContext, boolean show) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean(PEP_READ_SHOW_NOTEPAD, show);
        ed.apply();
    }

    /** 剪切板显示设置，芒果设备默认关闭 **/
    private static final String PEP_READ_SHOW_CLIPBOARD = "pep_read_show_clipboard";

    static public boolean getShowClipboard(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PEP_READ_SETTINGS, Context.MODE_PRIVATE);
        // With nothing saved, the default is the inverse of CommonUtils.isMangoTop(), so it is
        // false on devices where that returns true.
        return sp.getBoolean(PEP_READ_SHOW_CLIPBOARD, !CommonUtils.isMangoTop());
    }

    static public void saveShowClipboard(Context pContext, boolean show) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean(PEP_READ_SHOW_CLIPBOARD, show);
        ed.apply();
    }

    /** 保存 pep 系列本子的涂鸦页面的显示设置 **/
    private static final String PEP_READ_SHOW_SCRAWL = "pep_read_show_scrawl";

    static public boolean getShowScrawl(Context pContext) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS, Context.MODE_PRIVATE);
        return sp.getBoolean(PEP_READ_SHOW_SCRAWL, true);
    }

    static public void saveShowScrawl(Context pContext, boolean show) {
        SharedPreferences sp = pContext.getSharedPreferences(PEP_READ_SETTINGS, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean(PEP_READ_SHOW_SCRAWL, show);
        ed.apply();
    }

    /** 捕捉精灵 **/
    static public boolean getGhostCatched(Context ctx, String GhostName, int FrameIdx) {
        // One file per ghost name, e.g. "preference_ghost_cat". Inside it each frame index is
        // stored under its decimal string, e.g. frame 3 under key "3", and an unsaved frame reads
        // as not caught.
        SharedPreferences sp = ctx.getSharedPreferences(PREFRENCE_GHOST +"_"+GhostName, Context.MODE_PRIVATE);
        return sp.getBoolean(String.valueOf(FrameIdx), false);
    }

    static public void saveGhostCatched(Context ctx, String GhostName,
                                        int FrameIdx, boolean catched) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFRENCE_GHOST +"_"+GhostName, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean(String.valueOf(FrameIdx), catched);
        ed.apply();
    }

    // 手势引导的标志
    private static final String GESTURE_GUIDE_SP = "GestureGuidePre";
    /**
     * Keys stored in the "GestureGuidePre" file; the public ones are meant for
     * getGestureGuideSpValue and saveGestureGuideSpValue.
     */
    static public final String GUIDE_INFO = "GuideInfo";
    static private final String GUIDE_IMAGE = "GuideImage";
    static public final String GUIDE_V_SCROOL = "GuideVScroll";
    static public final String GUIDE_H_SCROOL = "GuideHScroll";
    static public final String GUIDE_ALL_SCROLL = "GuideAllScroll";
    static private final String GUIDE_HIML = "GuideHtml";
    static public final String GUIDE_VIDEO = "GuideVideo";
    static public final String GUIDE_AUDIO = "GuideAudio";
    static public final String GUIDE_ZOOM = "GuideZoom";
    static public final String GUIDE_GALLARY_INFO = "GuideGalleryInfo";
    static public final String GUIDE_GALLERY = "GuideGallery";
    static public final String GUIDE_H5_INFO = "GuideH5Info";

    /**
     * Writes false for all twelve guide keys in a single edit, private keys included. Reads then
     * give the same result as for never-set keys, since getGestureGuideSpValue also defaults to
     * false.
     */
    static public void clearGestureGuideSp(Context ctx) {
        final SharedPreferences prefs = ctx.getSharedPreferences(GESTURE_GUIDE_SP, Context.MODE_PRIVATE);
        Editor ed = prefs.edit();
        ed.putBoolean(GUIDE_INFO, false);
        ed.putBoolean(GUIDE_IMAGE, false);
        ed.putBoolean(GUIDE_V_SCROOL, false);
        ed.putBoolean(GUIDE_H_SCROOL, false);
        ed.putBoolean(GUIDE_ALL_SCROLL, false);
        ed.putBoolean(GUIDE_HIML, false);
        ed.putBoolean(GUIDE_GALLERY, false);
        ed.putBoolean(GUIDE_VIDEO, false);
        ed.putBoolean(GUIDE_AUDIO, false);
        ed.putBoolean(GUIDE_ZOOM, false);
        ed.putBoolean(GUIDE_GALLARY_INFO, false);
        ed.putBoolean(GUIDE_H5_INFO, false);
        ed.apply();
    }

    static public boolean getGestureGuideSpValue(Context ctx, String key) {
        final SharedPreferences prefs = ctx.getSharedPreferences(GESTURE_GUIDE_SP, Context.MODE_PRIVATE);
        // A key never saved reads as false.
        return prefs.getBoolean(key, false);
    }

    static public void saveGestureGuideSpValue(Context ctx, String key, boolean showName) {
        final SharedPreferences prefs = ctx.getSharedPreferences(GESTURE_GUIDE_SP, Context.MODE_PRIVATE);
        Editor ed = prefs.edit();
        ed.putBoolean(key, showName);
        ed.apply();
    }

    // 微信支付的结果
    private final static String WEIXIN_PAY = "WeiXinPay";

    static public boolean getWinXinPaySuccess(Context pContext) {

        // The payment flag lives in the default preference file, under the WEIXIN_PAY key, and is
        // false until saved.
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(pContext);
        return prefs.getBoolean(WEIXIN_PAY, false);
    }

    static public void saveWeiXinPaySuccess(Context pCOntext, boolean success) {

        android.content.SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(pCOntext).edit();
        ed.putBoolean(WEIXIN_PAY, success);
        ed.apply();
    }
}
