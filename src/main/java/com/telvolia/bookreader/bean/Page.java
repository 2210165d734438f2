/*
 * Models one book page read from a JSON file: page identifiers, layered images (backgrounds plus a
 * foreground split into kok, cn, en and py image sets), and a Region of interactive content made
 * of sentences with per-word voice timing, simple hot areas and advanced hot areas. The advanced
 * hot areas carry Local content, a Helper and a Popup. All nested types are non-static inner
 * classes extending SuperBean, and several of them turn string fields into int codes or booleans
 * by case-insensitive matching. parsePageData is the entry point: it reads and parses the file on
 * an IO thread and hands the finished Page to a Callback on the Android main thread.
 */
package com.telvolia.bookreader.bean;

import android.graphics.Rect;
import android.text.TextUtils;

import com.telvolia.api.interf.Callback;
import com.telvolia.corelib.net.SuperBean;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.readUtil.FileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Root of the parsed tree; parsePageData builds it with JsonUtils.parseData from the file text.
 * Every nested class here is a non-static inner class, so code that creates one by hand needs an
 * enclosing Page instance, as in page.new Region().
 */
public class Page extends SuperBean {

    private String page_id;
    /**
     * Kept as a raw int; nothing in this class decodes it, unlike the string type fields of Local
     * and Source, which have covertType.
     */
    private int type;
    private String original_id;
    /**
     * Raw int with no helper method; its meaning is left to callers.
     */
    private int btype;
    /**
     * Holds the page's image layers: a list of backgrounds and one Fg object with the foreground
     * image sets.
     */
    private Img img;
    /**
     * Entry point to everything interactive on the page: sentences, hot areas and advanced hot
     * areas.
     */
    private Region region;
    /**
     * Stored as the plain string from the JSON; no path or URL is resolved here.
     */
    private String title_mp3;

    public String getTitle_mp3() {
        return title_mp3;
    }

    public void setTitle_mp3(String title_mp3) {
        this.title_mp3 = title_mp3;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public int getBtype() {
        return btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public Img getImg() {
        return img;
    }

    public void setImg(Img img) {
        this.img = img;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so one call dumps the whole tree. Any
        // null field appears as the text null, because string concatenation does that instead of
        // throwing.
        return "Page{" +
                "page_id='" + page_id + '\'' +
                ", type=" + type +
                ", original_id='" + original_id + '\'' +
                ", btype=" + btype +
                ", img=" + img +
                ", region=" + region +
                ", title_mp3='" + title_mp3 + '\'' +
                '}';
    }

    /**
     * Groups the image layers of a page. The background side is a list, while the foreground is a
     * single Fg that holds its own lists.
     */
    public class Img extends SuperBean {

        /**
         * A list, so one page can stack several background images, each with its own uri, size and
         * ltx/lty values in ImageInfo.
         */
        private List<ImageInfo> bg;          //背景
        private Fg fg;

        public List<ImageInfo> getBg() {
            return bg;
        }

        public void setBg(List<ImageInfo> bg) {
            this.bg = bg;
        }

        public Fg getFg() {
            return fg;
        }

        public void setFg(Fg fg) {
            this.fg = fg;
        }

        @Override
        public String toString() {
            return "Img{" +
                    "bg=" + bg +
                    ", fg=" + fg +
                    '}';
        }
    }

    /**
     * Foreground image sets. kok is a single ImageInfo, while cn, en and py are each lists, so
     * callers must treat the first one differently from the other three.
     */
    public class Fg extends SuperBean {

        private ImageInfo kok;
        private List<ImageInfo> cn;
        private List<ImageInfo> en;
        private List<ImageInfo> py;


        public ImageInfo getKok() {
            return kok;
        }

        public void setKok(ImageInfo kok) {
            this.kok = kok;
        }

        public List<ImageInfo> getCn() {
            return cn;
        }

        public void setCn(List<ImageInfo> cn) {
            this.cn = cn;
        }

        public List<ImageInfo> getEn() {
            return en;
        }

        public void setEn(List<ImageInfo> en) {
            this.en = en;
        }

        public List<ImageInfo> getPy() {
            return py;
        }

        public void setPy(List<ImageInfo> py) {
            this.py = py;
        }

        @Override
        public String toString() {
            return "Fg{" +
                    "kok=" + kok +
                    ", cn=" + cn +
                    ", en=" + en +
                    ", py=" + py +
                    '}';
        }
    }

    /**
     * One image entry: a uri plus the four int values w, h, ltx and lty, taken from the JSON as
     * they stand. It is used both for backgrounds and for every foreground set.
     */
    public class ImageInfo extends SuperBean {

        private String uri;
        private int w;
        private int h;
        private int ltx;
        private int lty;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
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

        public int getLtx() {
            return ltx;
        }

        public void setLtx(int ltx) {
            this.ltx = ltx;
        }

        public int getLty() {
            return lty;
        }

        public void setLty(int lty) {
            this.lty = lty;
        }

        @Override
        public String toString() {
            // The output starts with Bg{ and not with the class name, so log lines for foreground
            // images from Fg carry that prefix as well.
            return "Bg{" +
                    "uri='" + uri + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    ", ltx=" + ltx +
                    ", lty=" + lty +
                    '}';
        }
    }

    /**
     * Interactive content of a page. Sentences drive reading, hot_area and hot_area_adv hold
     * tappable regions, and sread and sread_adv hold the remaining read data.
     */
    public class Region extends SuperBean {

        private String trans;
        private List<Sentence> sentence;
        /**
         * A raw List with no element type, so the parser decides what its elements are and any
         * caller has to cast them.
         */
        private List sread;
        private List<HotAreaAdv> hot_area_adv;
        private List<Hot_area> hot_area;
        /**
         * Its SreadAdv type declares no accessors, so this getter is the only way the object
         * leaves a Region.
         */
        private SreadAdv sread_adv;

        public String getTrans() {
            return trans;
        }

        public void setTrans(String trans) {
            this.trans = trans;
        }

        public List<Sentence> getSentence() {
            return sentence;
        }

        public void setSentence(List<Sentence> sentence) {
            this.sentence = sentence;
        }

        public List getSread() {
            return sread;
        }

        public void setSread(List sread) {
            this.sread = sread;
        }

        public List<HotAreaAdv> getHot_area_adv() {
            return hot_area_adv;
        }

        public void setHot_area_adv(List<HotAreaAdv> hot_area_adv) {
            this.hot_area_adv = hot_area_adv;
        }

        public List<Hot_area> getHot_area() {
            return hot_area;
        }

        public void setHot_area(List<Hot_area> hot_area) {
            this.hot_area = hot_area;
        }

        public SreadAdv getSread_adv() {
            return sread_adv;
        }

        public void setSread_adv(SreadAdv sread_adv) {
            this.sread_adv = sread_adv;
        }

        @Override
        public String toString() {
            return "Region{" +
                    "trans='" + trans + '\'' +
                    ", sentence=" + sentence +
                    ", sread=" + sread +
                    ", hot_area_adv=" + hot_area_adv +
                    ", hot_area=" + hot_area +
                    ", sread_adv=" + sread_adv +
                    '}';
        }
    }

    /**
     * Holds two raw lists, each paired with an int. No getters, setters or toString are declared
     * here, so other code can't read these fields through methods of this class.
     */
    public class SreadAdv extends SuperBean {
        private List paragraph;
        private int paragraph_suffix;
        private List article;
        private int article_suffix;
    }

    /**
     * Advanced hot area. Its rect string is parsed into an Android Rect by getRectI, and its
     * Local, Helper and Popup parts each carry their own status string, checked by their own
     * isValid.
     */
    public class HotAreaAdv extends SuperBean {

        private String src_id;
        /**
         * Expected as four comma-separated integers in the order left, top, right, bottom;
         * getRectI is the only parser of this string.
         */
        private String rect;
        private int mutex;
        private Local local;
        private Helper helper;
        private Popup popup;

        public String getSrc_id() {
            return src_id;
        }

        public void setSrc_id(String src_id) {
            this.src_id = src_id;
        }

        public String getRect() {
            return rect;
        }

        /**
         * Returns a new Rect on every call, so callers may change it freely. Null or empty text,
         * or text that splits into anything but four parts, gives Rect(0,0,0,0). Example:
         * "10,20,110,220" gives left 10, top 20, right 110, bottom 220. A part that isn't a plain
         * integer, such as " 20" with a space or an empty part from "1,2,,4", makes
         * Integer.parseInt throw NumberFormatException, which this method doesn't catch.
         */
        public Rect getRectI(){
            // The all-zero rect is both the result builder and the fallback for every early return
            // below.
            Rect rect = new Rect(0,0,0,0);
            if(TextUtils.isEmpty(this.rect)){
                return rect;
            }

            // String.split drops trailing empty strings, so "1,2,3," yields three parts and falls
            // into the length check below.
            String[] ss = this.rect.split(",");
            if( ss.length != 4){
                return rect;
            }

            // Android Rect stores right and bottom as edge coordinates, not width and height, so
            // the third and fourth numbers must be absolute positions.
            rect.left = Integer.parseInt(ss[0]);
            rect.top = Integer.parseInt(ss[1]);
            rect.right = Integer.parseInt(ss[2]);
            rect.bottom = Integer.parseInt(ss[3]);

            return rect;
        }

        public void setRect(String rect) {
            this.rect = rect;
        }

        public int getMutex() {
            return mutex;
        }

        public void setMutex(int mutex) {
            this.mutex = mutex;
        }

        public Local getLocal() {
            return local;
        }

        public void setLocal(Local local) {
            this.local = local;
        }

        public Helper getHelper() {
            return helper;
        }

        public void setHelper(Helper helper) {
            this.helper = helper;
        }

        public Popup getPopup() {
            return popup;
        }

        public void setPopup(Popup popup) {
            this.popup = popup;
        }

        @Override
        public String toString() {
            return "HotAreaAdv{" +
                    "src_id='" + src_id + '\'' +
                    ", rect='" + rect + '\'' +
                    ", mutex=" + mutex +
                    ", local=" + local +
                    ", helper=" + helper +
                    ", popup=" + popup +
                    '}';
        }
    }

    /**
     * Content shown for an advanced hot area. The string fields type, encode_type,
     * gallery_play_mode and status each have a helper below that reduces them to an int code or a
     * boolean.
     */
    public class Local extends SuperBean {
        private String status;
        private String encode_type;              //none对应为非加密类型
        private String type;
        /**
         * A list of strings, so one area can name several items, which a gallery type needs.
         */
        private List<String> source;
        private String mode;
        /**
         * Taken as a plain int with no check; zero or negative values reach callers unchanged.
         */
        private int gallery_interval_ms;
        private String gallery_play_mode;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getEncode_type() {
            return encode_type;
        }

        public void setEncode_type(String encode_type) {
            this.encode_type = encode_type;
        }

        /**
         * Returns 0 only when encode_type equals "none" ignoring case, so "NONE" also gives 0. Any
         * other value, including null or empty, gives 1, because equalsIgnoreCase(null) is false.
         */
        public int getEncodeType(){
            return "none".equalsIgnoreCase(encode_type) ? 0 : 1;
        }

        /**
         * Returns 1 only for "auto_scroll" ignoring case. Null, empty or any other text gives 0,
         * so 0 is the default play mode.
         */
        public int getGalleryPlayMode(){
            return "auto_scroll".equalsIgnoreCase(gallery_play_mode) ? 1 : 0;
        }

        public String getType() {
            return type;
        }

        /**
         * Maps type ignoring case: img 0, video 1, h5 2, gallery 3, http 4, autoscale 7, popuptext
         * 8. Codes 5 and 6 are never produced, and null, empty or unknown text gives -1. Example:
         * "Video" returns 1. Source.covertType holds the same table, so a change to one should be
         * made to both.
         */
        public int covertType() {
            if (TextUtils.isEmpty(type)) {
                return -1;
            }
            if (type.equalsIgnoreCase("img")) {
                return 0;
            } else if (type.equalsIgnoreCase("video")) {
                return 1;
            } else if (type.equalsIgnoreCase("h5")) {
                return 2;
            } else if (type.equalsIgnoreCase("gallery")) {
                return 3;
            } else if (type.equalsIgnoreCase("http")) {
                return 4;
            } else if (type.equalsIgnoreCase("autoscale")) {
                return 7;
            } else if (type.equalsIgnoreCase("popuptext")) {
                return 8;
            }
            return -1;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getSource() {
            return source;
        }

        public void setSource(List<String> source) {
            this.source = source;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public int getGallery_interval_ms() {
            return gallery_interval_ms;
        }

        public void setGallery_interval_ms(int gallery_interval_ms) {
            this.gallery_interval_ms = gallery_interval_ms;
        }

        public String getGallery_play_mode() {
            return gallery_play_mode;
        }

        public void setGallery_play_mode(String gallery_play_mode) {
            this.gallery_play_mode = gallery_play_mode;
        }

        @Override
        public String toString() {
            return "Local{" +
                    "status='" + status + '\'' +
                    ", encode_type='" + encode_type + '\'' +
                    ", type='" + type + '\'' +
                    ", source=" + source +
                    ", mode='" + mode + '\'' +
                    ", gallery_interval_ms=" + gallery_interval_ms +
                    ", gallery_play_mode='" + gallery_play_mode + '\'' +
                    '}';
        }

        /**
         * True only when status equals "valid" ignoring case; a null status gives false, not an
         * exception.
         */
        public boolean isValid() {
            return "valid".equalsIgnoreCase(status);
        }
    }

    /**
     * Helper for an advanced hot area. Most of its fields are raw strings, and only status,
     * hide_when_popup and default_img have decoding methods.
     */
    public class Helper extends SuperBean {
        private String status;
        /**
         * Kept as a string; unlike HotAreaAdv, Helper has no method that parses it into a Rect.
         */
        private String rect;
        private String img;
        private String default_img;
        private String hide_when_popup;
        private String audio_style;
        private String tip;

        /**
         * Same rule as Local.isValid: only "valid" in any case counts, and null is false.
         */
        public boolean isValid() {
            return "valid".equalsIgnoreCase(status);
        }

        /**
         * Compares against the word "valid", not "true", so the JSON must use that exact word
         * (case aside) for the flag to be set.
         */
        public boolean hideWhenPopup(){
            return "valid".equalsIgnoreCase(hide_when_popup);
        }

        /**
         * Maps default_img ignoring case: Video 1, Zoom 2, Info 3, Audio 4, Gallery 5, H5 6,
         * roleplay 7. Null, empty or unknown text gives 0. The checks aren't in numeric order, but
         * every string is distinct, so the order doesn't change any result. Example: "ZOOM"
         * returns 2.
         */
        public int getDefaultImgType(){
            if(TextUtils.isEmpty(default_img)){
                return 0;
            }

            if(default_img.equalsIgnoreCase("Video")){
                return 1;
            }else if(default_img.equalsIgnoreCase("Info")){
                return 3;
            }else if(default_img.equalsIgnoreCase("Zoom")){
                return 2;
            }else if(default_img.equalsIgnoreCase("Audio")){
                return 4;
            }else if(default_img.equalsIgnoreCase("Gallery")){
                return 5;
            }else if(default_img.equalsIgnoreCase("H5")){
                return 6;
            }else if(default_img.equalsIgnoreCase("roleplay")){
                return 7;
            }
            return 0;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRect() {
            return rect;
        }

        public void setRect(String rect) {
            this.rect = rect;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public String getHide_when_popup() {
            return hide_when_popup;
        }

        public void setHide_when_popup(String hide_when_popup) {
            this.hide_when_popup = hide_when_popup;
        }

        public String getAudio_style() {
            return audio_style;
        }

        public void setAudio_style(String audio_style) {
            this.audio_style = audio_style;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        @Override
        public String toString() {
            return "Helper{" +
                    "status='" + status + '\'' +
                    ", rect='" + rect + '\'' +
                    ", img='" + img + '\'' +
                    ", default_img='" + default_img + '\'' +
                    ", hide_when_popup='" + hide_when_popup + '\'' +
                    ", audio_style='" + audio_style + '\'' +
                    ", tip='" + tip + '\'' +
                    '}';
        }
    }

    /**
     * Popup for an advanced hot area: a validity status, a placement rect, an is_center flag and a
     * list of Source items that each carry their own type code.
     */
    public class Popup extends SuperBean {

        private String status;
        private String encode_type;              //none对应为非加密类型
        private String mode;
        /**
         * Kept as a raw int; no boolean helper here decides which values mean centred.
         */
        private int is_center;
        /**
         * Kept unparsed, like Helper.rect; no method here turns it into a Rect.
         */
        private String rect;
        private List<Source> source;

        /**
         * Uses the same "valid" rule as Local and Helper, so null or any other word counts as not
         * valid.
         */
        public boolean isValid() {
            return "valid".equalsIgnoreCase(status);
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getEncode_type() {
            return encode_type;
        }

        public void setEncode_type(String encode_type) {
            this.encode_type = encode_type;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public int getIs_center() {
            return is_center;
        }

        public void setIs_center(int is_center) {
            this.is_center = is_center;
        }

        public String getRect() {
            return rect;
        }

        public void setRect(String rect) {
            this.rect = rect;
        }

        public List<Source> getSource() {
            return source;
        }

        public void setSource(List<Source> source) {
            this.source = source;
        }

        @Override
        public String toString() {
            return "Popup{" +
                    "status='" + status + '\'' +
                    ", encode_type='" + encode_type + '\'' +
                    ", mode='" + mode + '\'' +
                    ", is_center=" + is_center +
                    ", rect='" + rect + '\'' +
                    ", source=" + source +
                    '}';
        }
    }

    /**
     * One item shown inside a Popup: a list of uris, a type string decoded by covertType, an
     * optional SourceBg, and three audio-related strings.
     */
    public class Source extends SuperBean {
        private List<String> uri;
        private String type;
        private SourceBg bg;
        private String audio_style;
        private String audio_rect_laba;
        private String audio_rect_progress;

        /**
         * Duplicates Local.covertType: img 0, video 1, h5 2, gallery 3, http 4, autoscale 7,
         * popuptext 8, and -1 for null, empty or unknown. Keep both tables in step.
         */
        public int covertType() {
            if (TextUtils.isEmpty(type)) {
                return -1;
            }
            if (type.equalsIgnoreCase("img")) {
                return 0;
            } else if (type.equalsIgnoreCase("video")) {
                return 1;
            } else if (type.equalsIgnoreCase("h5")) {
                return 2;
            } else if (type.equalsIgnoreCase("gallery")) {
                return 3;
            } else if (type.equalsIgnoreCase("http")) {
                return 4;
            } else if (type.equalsIgnoreCase("autoscale")) {
                return 7;
            } else if (type.equalsIgnoreCase("popuptext")) {
                return 8;
            }
            return -1;
        }

        public List<String> getUri() {
            return uri;
        }

        public void setUri(List<String> uri) {
            this.uri = uri;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public SourceBg getBg() {
            return bg;
        }

        public void setBg(SourceBg bg) {
            this.bg = bg;
        }

        public String getAudio_style() {
            return audio_style;
        }

        public void setAudio_style(String audio_style) {
            this.audio_style = audio_style;
        }

        public String getAudio_rect_laba() {
            return audio_rect_laba;
        }

        public void setAudio_rect_laba(String audio_rect_laba) {
            this.audio_rect_laba = audio_rect_laba;
        }

        public String getAudio_rect_progress() {
            return audio_rect_progress;
        }

        public void setAudio_rect_progress(String audio_rect_progress) {
            this.audio_rect_progress = audio_rect_progress;
        }

        @Override
        public String toString() {
            return "Source{" +
                    "uri=" + uri +
                    ", type='" + type + '\'' +
                    ", bg=" + bg +
                    ", audio_style='" + audio_style + '\'' +
                    ", audio_rect_laba='" + audio_rect_laba + '\'' +
                    ", audio_rect_progress='" + audio_rect_progress + '\'' +
                    '}';
        }
    }

    /**
     * Background for a Source. Its status string has no isValid helper here, so callers must
     * compare it themselves.
     */
    public class SourceBg extends SuperBean {

        private String status;
        private String rect;
        private String source;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRect() {
            return rect;
        }

        public void setRect(String rect) {
            this.rect = rect;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        @Override
        public String toString() {
            return "SourceBg{" +
                    "status='" + status + '\'' +
                    ", rect='" + rect + '\'' +
                    ", source='" + source + '\'' +
                    '}';
        }
    }

    /**
     * One readable sentence on the page: a hit rect, text, translation, cut_text pairs, a Voice
     * with timing points, optional sub_rect pieces and a frame string. All geometry is kept as raw
     * strings.
     */
    public class Sentence extends SuperBean {

        private String rect;
        private String text;
        private String trans;
        private List<Cut_text> cut_text;
        private Voice voice;
        /**
         * A list, so one sentence can cover several rectangles, each described by a Sub_rect.
         */
        private List<Sub_rect> sub_rect;
        private String frame;

        public String getRect() {
            return rect;
        }

        public void setRect(String rect) {
            this.rect = rect;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTrans() {
            return trans;
        }

        public void setTrans(String trans) {
            this.trans = trans;
        }

        public List<Cut_text> getCut_text() {
            return cut_text;
        }

        public void setCut_text(List<Cut_text> cut_text) {
            this.cut_text = cut_text;
        }

        public Voice getVoice() {
            return voice;
        }

        public void setVoice(Voice voice) {
            this.voice = voice;
        }

        public List<Sub_rect> getSub_rect() {
            return sub_rect;
        }

        public void setSub_rect(List<Sub_rect> sub_rect) {
            this.sub_rect = sub_rect;
        }

        public String getFrame() {
            return frame;
        }

        public void setFrame(String frame) {
            this.frame = frame;
        }

        @Override
        public String toString() {
            return "Sentence{" +
                    "rect='" + rect + '\'' +
                    ", text='" + text + '\'' +
                    ", trans='" + trans + '\'' +
                    ", cut_text=" + cut_text +
                    ", voice=" + voice +
                    ", sub_rect=" + sub_rect +
                    ", frame='" + frame + '\'' +
                    '}';
        }
    }

    /**
     * One piece of a sentence's area. rect, lines and relative_rect are all strings, and nothing
     * in this class parses them.
     */
    public class Sub_rect extends SuperBean {

        private String rect;
        private String lines;
        private String relative_rect;

        public String getRect() {
            return rect;
        }

        public void setRect(String rect) {
            this.rect = rect;
        }

        public String getLines() {
            return lines;
        }

        public void setLines(String lines) {
            this.lines = lines;
        }

        public String getRelative_rect() {
            return relative_rect;
        }

        public void setRelative_rect(String relative_rect) {
            this.relative_rect = relative_rect;
        }

        @Override
        public String toString() {
            return "Sub_rect{" +
                    "rect='" + rect + '\'' +
                    ", lines='" + lines + '\'' +
                    ", relative_rect='" + relative_rect + '\'' +
                    '}';
        }
    }

    /**
     * One pair of strings, wd and py, from a sentence's cut_text list; kept as given, with no
     * derived values.
     */
    public class Cut_text extends SuperBean {

        private String wd;
        private String py;

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public String getPy() {
            return py;
        }

        public void setPy(String py) {
            this.py = py;
        }

        @Override
        public String toString() {
            return "Cut_text{" +
                    "wd='" + wd + '\'' +
                    ", py='" + py + '\'' +
                    '}';
        }
    }

    /**
     * Audio for one sentence: one mp3 string plus a list of Point entries.
     */
    public class Voice extends SuperBean {

        private String mp3;
        private List<Point> points;

        public String getMp3() {
            return mp3;
        }

        public void setMp3(String mp3) {
            this.mp3 = mp3;
        }

        public List<Point> getPoints() {
            return points;
        }

        public void setPoints(List<Point> points) {
            this.points = points;
        }

        @Override
        public String toString() {
            return "Voice{" +
                    "mp3='" + mp3 + '\'' +
                    ", points=" + points +
                    '}';
        }
    }

    /**
     * One entry of a Voice's points list: a wd string and two ints, bg and ed, taken unchanged
     * from the JSON.
     */
    public class Point extends SuperBean {
        private String wd;
        private int bg;
        private int ed;

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public int getBg() {
            return bg;
        }

        public void setBg(int bg) {
            this.bg = bg;
        }

        public int getEd() {
            return ed;
        }

        public void setEd(int ed) {
            this.ed = ed;
        }

        @Override
        public String toString() {
            return "Point{" +
                    "wd='" + wd + '\'' +
                    ", bg=" + bg +
                    ", ed=" + ed +
                    '}';
        }
    }

    /**
     * Simple hot area made only of strings. Unlike HotAreaAdv, it has no rect parser and no status
     * check.
     */
    public class Hot_area extends SuperBean {

        private String rect;
        private String source;
        private String action;

        public String getRect() {
            return rect;
        }

        public void setRect(String rect) {
            this.rect = rect;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return "Hot_area{" +
                    "rect='" + rect + '\'' +
                    ", source='" + source + '\'' +
                    ", action='" + action + '\'' +
                    '}';
        }
    }

    /**
     * Returns at once; the result arrives later on the main thread. On success the callback gets
     * the parsed Page through onSuccess. A read failure, a parse exception or a null parse result
     * goes to onError, whose body is empty, so the callback isn't called at all then. The
     * Disposable from onSubscribe isn't stored, so nothing here can cancel a read once it has
     * started.
     */
    public static void parsePageData(final String filePath, final Callback<Page> callback) {
        Observable.create(new ObservableOnSubscribe<Page>() {
            @Override
            public void subscribe(ObservableEmitter<Page> e) throws Exception {
                // Runs on an RxJava IO thread because of subscribeOn below, so file access stays
                // off the main thread. Any exception thrown here goes to onError.
                String jsonContnet = FileUtil.readjasonfile(filePath);
                // If parseData returns null, RxJava 2 refuses null in onNext and routes a
                // NullPointerException to onError, so no Page reaches the callback.
                Page page = JsonUtils.parseData(jsonContnet, Page.class);
                e.onNext(page);
                // A single Page is emitted and the stream then completes; each call to
                // parsePageData reads the file anew.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Page>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Page page) {
                        // A null callback is allowed, but the file is still read and parsed; the
                        // result is just dropped.
                        if (callback != null) {
                            callback.onSuccess(page);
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
