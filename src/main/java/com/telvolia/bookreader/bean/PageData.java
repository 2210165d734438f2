/*
 * Holds one parsed book page: background tiles, per-language overlay image lists, per-region text
 * rectangles, and the dictionary and karaoke regions built on them. A parser in the same package
 * fills it through the package-private add and update methods, and the reader reads it back
 * through the public getters. updatesentencetrectlines_3_new must store a region's rectangles
 * before updatesentencetcutword_4 or updateaudiopathtime_5 is called for that region index,
 * because both pair their items with m_alposition.get(outIndex). The has* flags are not set
 * directly; they are raised as side effects of those add and update calls.
 */
package com.telvolia.bookreader.bean;

import android.text.TextUtils;

import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.bookreader.sreadadv.SreadAdvData;
import com.telvolia.corelib.util.CollectionUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageData implements Serializable {
    /**
     * Outer index is the region id; each inner list holds one rectangle per character or word
     * unit, and the first unit cut from each input line is flagged true.
     */
    private final ArrayList<ArrayList<RectSerialBoolean>> m_alposition = new ArrayList<ArrayList<RectSerialBoolean>>();
    private SreadAdvData sreadadvdata;
    private ArrayList<SreadAudioData> sreadaudiodata;
    private ArrayList<FollowReadUnit> followReadList;  //跟读数据。
    private String lang;//语言

    public boolean mHasAudioPlayer = false;
    public int maxScale = 0;
    public Gotopage gotopagePrev = null;
    public Gotopage gotopageNext = null;
    public boolean downloaded;
    /**
     * Public and set to true by disableKok(); nothing in this class reads it.
     */
    public boolean disableKok = false;
    public String source = "jr";
    public String page_id;

    private int m_ipagetype = 0;
    private StringIntQuadruple[] m_bkgfiles = null;
    private ArrayList<StringIntQuadruple> m_cnfilelist = null;
    private ArrayList<StringIntQuadruple> m_enfilelist = null;
    private StringIntQuadruple[] m_pyfiles = null;

    private DictRegion m_dr = null;
    private KokRegion m_kr = null;

    private String mTitleMp3 = null;
    private String mTrans = "";
    private boolean mHasPinyin = false;
    private boolean mHasEn = false;
    private boolean mHasKok = false;
    private boolean mHasCn = false;
    private boolean mEnglishPage = false;
    private boolean mHasFollowRead = false;
    private ArrayList<HotAreaData> mHotAreaDataList;
    private ArrayList<HotAreaAdvData> mHotAreaAdvDataList;
    /**
     * Maps a region id to that region's whole-line rectangles; it is created lazily as a
     * synchronized map and stays null until an update asks to save them.
     */
    private Map<Integer, ArrayList<RectSerial>> sentenceadvdata = null;
    private String audioPath = "";
    private boolean support_sentence_voice = false;
    private ArrayList<HotRegionData> mHotRegionDataList;
    /**
     * Filled only by updateBackgroundFiles; while it is empty, needParseBgFiles reports true.
     */
    private final List<StringIntDouble> bgFiles;


    public PageData(boolean downloaded) {
        this.downloaded = downloaded;
        bgFiles = new ArrayList<>();
    }

    public int getpageType() {
        return m_ipagetype;
    }

    /**
     * True until updateBackgroundFiles has added at least one entry, so callers can parse the
     * background list once.
     */
    public boolean needParseBgFiles() {
        return CollectionUtils.isEmpty(bgFiles);
    }

    StringIntQuadruple[] getbkgsimgs() {
        return m_bkgfiles;
    }

    public ArrayList<StringIntQuadruple> getcnsimglist() {
        return m_cnfilelist;
    }

    public ArrayList<StringIntQuadruple> getensimglist() {
        return m_enfilelist;
    }

    public ArrayList<StringIntQuadruple> getMyImgList() {
        return m_myFileList;
    }

    public StringIntQuadruple[] getPyfiles() {
        return m_pyfiles;
    }

    public DictRegion getDictWordRegion() {
        return m_dr;
    }

    public KokRegion getKokRegion() {
        return m_kr;
    }

    // setters
    public void setType(int itype) {
        m_ipagetype = itype;
    }

    /**
     * The first call with total > 0 allocates an array of that size, and each tile goes into its
     * own slot. An index past the end is dropped, so with total 2, index 3 is ignored.
     */
    void addbackgrounds_1(int total, int index, String sImgKey,
                          int ibkw, int ibkh,
                          int ibkleft, int ibktop) {
        DebugLog.d("imgPath :" + sImgKey);

        if (m_bkgfiles == null && total > 0) {
            m_bkgfiles = new StringIntQuadruple[total];
        }

        if (index < m_bkgfiles.length) {
            StringIntQuadruple siq = new StringIntQuadruple(sImgKey, ibkw, ibkh, ibkleft, ibktop);
            m_bkgfiles[index] = siq;
        }
    }

    /**
     * mHasMy becomes true once m_myFileList holds a tile, and hasMy reports it.
     */
    private boolean mHasMy = false;
    private ArrayList<StringIntQuadruple> m_myFileList = null;

    /**
     * Appends a tile unless it matches the last one appended (key compared ignoring case, plus all
     * four ints). Only consecutive repeats are collapsed, so A, A, B, A stores A, B, A. Calls with
     * index >= total add nothing.
     */
    void addbackgroundMy(int total, int index, String sImgKey,
                         int ibkw, int ibkh,
                         int ibkleft, int ibktop) {
        if (m_myFileList == null && total > 0) {
            m_myFileList = new ArrayList<StringIntQuadruple>();
        }

        StringIntQuadruple old = null;
        if (m_myFileList != null && !m_myFileList.isEmpty()) {
            old = m_myFileList.get(m_myFileList.size() - 1);
        }

        if (m_myFileList != null) {
            if (index < total) {
                StringIntQuadruple siq = null;
                if (old != null) {
                    //对应不同key值
                    if (!old.m_sVal1.equalsIgnoreCase(sImgKey) || old.m_iVal2 != ibkw || old.m_iVal3 != ibkh ||
                            old.m_iVal4 != ibkleft || old.m_iVal5 != ibktop) {
                        siq = new StringIntQuadruple(sImgKey, ibkw, ibkh, ibkleft, ibktop);
                        m_myFileList.add(siq);
                    }
                } else {
                    siq = new StringIntQuadruple(sImgKey, ibkw, ibkh, ibkleft, ibktop);
                    m_myFileList.add(siq);
                }

            }

            if (!m_myFileList.isEmpty()) {
                mHasMy = true;
            }
        }
    }


    /**
     * Returns the key in slot 0 of the background array, so addbackgrounds_1 must have filled
     * index 0 first.
     */
    public String getCoverStr() {

        return m_bkgfiles[0].m_sVal1;

    }

    /**
     * Unlike the English and "My" lists, there is no duplicate check here, so every call with
     * index < total appends a tile.
     */
    void addbackgroundCNs_3_new(int total, int index, String sImgKey,
                                int ibkw, int ibkh,
                                int ibkleft, int ibktop) {

        if (m_cnfilelist == null && total > 0) {
            m_cnfilelist = new ArrayList<StringIntQuadruple>();
        }

        if (m_cnfilelist != null) {
            if (index < total) {
                StringIntQuadruple siq = new StringIntQuadruple(sImgKey, ibkw, ibkh, ibkleft, ibktop);
                m_cnfilelist.add(siq);
            }

            if (!m_cnfilelist.isEmpty()) {
                mHasCn = true;
            }
        }
    }

    /**
     * Uses the same rule as addbackgroundMy: a tile identical to the previous one, with the key
     * compared ignoring case, is skipped.
     */
    void addbackgroundEns_3_new(int total, int index, String sImgKey,
                                int ibkw, int ibkh,
                                int ibkleft, int ibktop) {

        if (m_enfilelist == null && total > 0) {
            m_enfilelist = new ArrayList<StringIntQuadruple>();
        }

        StringIntQuadruple old = null;
        if (m_enfilelist != null && !m_enfilelist.isEmpty()) {
            old = m_enfilelist.get(m_enfilelist.size() - 1);
        }

        if (m_enfilelist != null) {
            if (index < total) {
                StringIntQuadruple siq = null;

                if (old != null) {
                    //对应不同key值
                    if (!old.m_sVal1.equalsIgnoreCase(sImgKey) || old.m_iVal2 != ibkw || old.m_iVal3 != ibkh ||
                            old.m_iVal4 != ibkleft || old.m_iVal5 != ibktop) {
                        siq = new StringIntQuadruple(sImgKey, ibkw, ibkh, ibkleft, ibktop);
                        m_enfilelist.add(siq);
                    }
                } else {
                    siq = new StringIntQuadruple(sImgKey, ibkw, ibkh, ibkleft, ibktop);
                    m_enfilelist.add(siq);
                }

            }

            if (!m_enfilelist.isEmpty()) {
                mHasEn = true;
            }
        }
    }

    /**
     * Slots tiles by index like addbackgrounds_1, but mHasPinyin turns true as soon as the array
     * exists, even if no slot has been filled yet.
     */
    void addbackgroundPYs_3(int total, int index, String sImgKey,
                            int ibkw, int ibkh,
                            int ibkleft, int ibktop) {
        if (m_pyfiles == null && total > 0) {
            m_pyfiles = new StringIntQuadruple[total];
        }

        if (m_pyfiles != null) {

            if (index < m_pyfiles.length) {
                StringIntQuadruple siq = new StringIntQuadruple(sImgKey, ibkw, ibkh, ibkleft, ibktop);
                m_pyfiles[index] = siq;
            }

            if (m_pyfiles.length > 0) {
                mHasPinyin = true;
            }

        }
    }

    public boolean hasPinyin() {
        return mHasPinyin;
    }

    public boolean hasEn() {
        return mHasEn;
    }

    public boolean hasCn() {
        return mHasCn;
    }

    public boolean hasMy() {
        return mHasMy;
    }

    public String getTitleMp3() {
        return mTitleMp3;
    }

    void setTitleMp3(String mp3) {
        mTitleMp3 = mp3;
    }

    /**
     * Rebuilds the rectangle list for one region. Each item's m_sVal1 is "left,top,right,bottom",
     * and the optional m_sVal2 holds comma-separated x offsets that split the line into units. For
     * "100,50,300,80" with offsets "20,40", the width is 200 and the unit edges are 0,20,40,200,
     * which gives three rects spanning x 100-120, 120-140 and 140-300. The first rect is flagged
     * true. Units from every item go into one list.
     */
    void updatesentencetrectlines_3_new(int iRegion_id, StringDouble[] m_alpItem, boolean m_bsaveAdv) {
        // The old entry at this id is removed, and the new list is inserted at the same position.
        // Because add(index) needs iRegion_id <= size, region ids must arrive with no gaps.
        if (iRegion_id <= m_alposition.size() - 1) {
            m_alposition.remove(iRegion_id);
        }
        ArrayList<RectSerialBoolean> list = new ArrayList<RectSerialBoolean>();
        RectSerialBoolean onelist;
        ArrayList<RectSerial> advlist = null;
        for (StringDouble sds : m_alpItem) {
            // If an item is malformed (not numeric or fewer than four fields), it is logged and
            // skipped; the other items are still processed.
            try {
                DebugLog.d("sd.m_sVal1" + sds.m_sVal1 + " sd.m_sVal2" + sds.m_sVal2);
                String[] ssVal = sds.m_sVal1.split(",");

                int cn_left = Integer.parseInt(ssVal[0]);
                int cn_top = Integer.parseInt(ssVal[1]);
                int cn_width = Integer.parseInt(ssVal[2]) - cn_left;
                int cn_height = Integer.parseInt(ssVal[3]) - cn_top;

                if (advlist == null) {
                    advlist = new ArrayList<RectSerial>();
                }
                advlist.add(new RectSerial(cn_left, cn_top, cn_left + cn_width, cn_top + cn_height));

                DebugLog.d("rectserial....left"+cn_left+"  cn_top:"+cn_top+"  right:"+(cn_left+cn_width)+"  bottom:"+(cn_top+cn_height));
                // A leading 0 and the trailing line width bound the first and last unit, so n
                // offsets produce n+1 rectangles.
                String sFirst = 0 + ",";
                String sSec = TextUtils.isEmpty(sds.m_sVal2) ? "" : (sds.m_sVal2 + ",");
                String sVal = sFirst + sSec + cn_width;
                ssVal = sVal.split(",");
                int iLeft = 0;
                for (int i = 0; i < ssVal.length - 1; ++i) {
                    //first 必须有坐标
                    if (i == 0) {
                        iLeft = Integer.parseInt(ssVal[i]);
                        onelist = new RectSerialBoolean(iLeft - 0 + cn_left, cn_top,
                                Integer.parseInt(ssVal[i + 1]) - 0 + cn_left,
                                cn_top + cn_height, true);
                    } else {
                        int result = Integer.parseInt(ssVal[i]) + 0 + cn_left;
                        onelist = new RectSerialBoolean(result, cn_top,
                                Integer.parseInt(ssVal[i + 1]) + 0 + cn_left,
                                cn_top + cn_height, false);
                    }
                    list.add(onelist);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!list.isEmpty()) {
            m_alposition.add(iRegion_id, list);
        }

        // Whole-line rectangles are kept only when the caller passes m_bsaveAdv; otherwise the map
        // is left untouched.
        if (advlist != null && m_bsaveAdv) {
            if (sentenceadvdata == null) {
                sentenceadvdata = Collections.synchronizedMap(new HashMap<Integer, ArrayList<RectSerial>>());
            }
            sentenceadvdata.put(iRegion_id, advlist);
        }

    }

    /**
     * Pairs each stored rectangle of region outIndex with a text unit: one per character on a
     * Chinese page, or one per space-separated word on an English page. It also gathers the pinyin
     * and the text of items that have pinyin, and hands both to the KokRegion. It returns early
     * when no region is stored, and it assumes outIndex already has an entry.
     */
    void updatesentencetcutword_4(int outIndex,
                                  String sText,
                                  StringDouble[] m_alpItem,
                                  boolean perChar) {
        if (m_alposition.isEmpty()) {
            return;
        }
        int length = m_alposition.get(outIndex).size();
        if (length == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        List<String> pyList = new ArrayList<String>();
        String tval1 = "";
        String tval2 = "";
        String tval3 = "";
        List<StringTriple> matchStrList = new ArrayList<>();
        if (m_alpItem != null) {
            for (StringDouble sd : m_alpItem) {

                tval2 = sd.m_sVal2;
                //拼音只取 "/" 之前的部分
                if (!TextUtils.isEmpty(tval2)) {
                    // Each syllable keeps only the part before "/", so "hao3/hao4 de" gives "hao3"
                    // and "de".
                    if (tval2.contains(" ")) {
                        String[] pys = tval2.split(" ");
                        for (String s : pys) {
                            if (s.contains("/")) {
                                pyList.add(s.substring(0, s.indexOf("/")));
                                continue;
                            }
                            pyList.add(s);
                        }
                    } else {
                        if (tval2.contains("/")) {
                            pyList.add(tval2.substring(0, tval2.indexOf("/")));
                        } else {
                            pyList.add(tval2);
                        }

                    }
                }

                try {
                    // On a Chinese page, items with pinyin are joined with commas; on an English
                    // page they are joined with spaces.
                    if (!mEnglishPage) {
                        int len = sd.m_sVal1.length();
                        if (!TextUtils.isEmpty(tval2)) {
                            if (isFirst) {
                                builder.append(sd.m_sVal1);
                                isFirst = false;
                            } else {
                                builder.append(",");
                                builder.append(sd.m_sVal1);
                            }
                        }

                        for (int i = 0; i < len; i++) {
                            tval3 = sd.m_sVal1;
                            // Adds one triple per character of the item, holding that character,
                            // the whole item and the item's pinyin, so that triples line up with
                            // per-character rectangles.
                            matchStrList.add(new StringTriple(sd.m_sVal1.charAt(i), tval3, tval2));
                        }
                    } else {
                        String[] tWord = sd.m_sVal1.split(" ");

                        if (!TextUtils.isEmpty(tval2)) {
                            if (isFirst) {
                                builder.append(sd.m_sVal1);
                                isFirst = false;
                            } else {
                                builder.append(" ");
                                builder.append(sd.m_sVal1);
                            }
                        }


                        for (String s : tWord) {
                            tval1 = s;
                            StringTriple triple = new StringTriple(tval1, sd.m_sVal1, tval2);
                            DebugLog.d("word:" + s + "  sd.m_sval1:" + sd.m_sVal1 + " sd.m_sVal2:" + tval2);
                            matchStrList.add(triple);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The text reaches karaoke only if updateaudiopathtime_5 has already created m_kr.
        if (m_kr != null) {
            m_kr.putTextForTest(sText, builder.toString());
            DebugLog.e("pyList:" + pyList);
            m_kr.putPyList(sText, pyList);
        }

        // The current DictRegion is reused when its tag is at most outIndex - 1 and outIndex > 0;
        // otherwise a new one is created. For example, tag 2 and outIndex 3 reuses it, while tag 3
        // and outIndex 3, or outIndex 0, starts a new one.
        boolean bNewCtrl = false;
        if (m_dr != null) //如果和上个word的序号相同
        {
            Integer iorgindex = (Integer) m_dr.gettag();
            if (iorgindex != null && outIndex > 0 && iorgindex.intValue() <= outIndex - 1) {
                bNewCtrl = false;
            } else {
                bNewCtrl = true;
            }
        } else {
            bNewCtrl = true;
        }

        if (bNewCtrl) {
            m_dr = new DictRegion();
        }
        m_dr.settag(outIndex);
        m_dr.setShowGuideWord(perChar);
        // Only as many pairs as the shorter side allows are added, so 5 characters and 4
        // rectangles give 4 entries and the extra character is dropped.
        int realLength = Math.min(matchStrList.size(), length);
        DebugLog.d(" guide word." + outIndex + "  RectSerialBoolean:" + realLength);
        for (int j = 0; j < realLength; j++) {
            m_dr.add(outIndex, m_alposition.get(outIndex).get(j), matchStrList.get(j).m_sVal1, matchStrList.get(j).m_sVal2,
                    matchStrList.get(j).m_sVal3, getLang());
        }
    }

    /**
     * Builds the timing rectangles for one region and registers them with a lazily created
     * KokRegion, marking the page as having karaoke. Items with empty text are dropped, except the
     * last one. The j-th kept item is paired with the j-th stored rectangle.
     */
    void updateaudiopathtime_5(int outIndex, String sText, StringIntDouble[] m_alpItem, String audioPath,
                               boolean iskok, boolean iscanvalue, String content, boolean kokplaycontrol) {
        if (m_alposition.isEmpty()) {
            return;
        }
        int length = m_alposition.get(outIndex).size();
        if (length == 0) {
            return;
        }
        if (m_kr == null) {
            m_kr = new KokRegion();
        }

        mHasKok = true;
        RectSerialIntDouble[] rs_item = null;

        int istartTime = 0;
        int iendTime = 0;
        List<StringIntDouble> list = null;
        try {
            if (m_alpItem != null) {
                // The start and end times come from the first and last raw items, before
                // filtering. An empty array throws here and is caught, which leaves rs_item null
                // and both times at 0.
                istartTime = m_alpItem[0].m_ival1;
                iendTime = m_alpItem[m_alpItem.length - 1].m_ival2;

                list = new ArrayList<>();
                int index = 0;
                for (StringIntDouble sd : m_alpItem) {
                    if (!TextUtils.isEmpty(m_alpItem[index].m_sval1)) {
                        list.add(m_alpItem[index]);
                    } else if (TextUtils.isEmpty(m_alpItem[index].m_sval1) && index == m_alpItem.length - 1) {
                        //最后一个拼音为空的数据也保留
                        list.add(m_alpItem[index]);
                    }
                    index++;

                }
                // The array is sized to all raw items, so any slots beyond the kept items or
                // beyond the rectangles stay null.
                rs_item = new RectSerialIntDouble[m_alpItem.length];
                for (int j = 0; j < length && j < list.size(); j++) {
                    rs_item[j] = new RectSerialIntDouble(m_alposition.get(outIndex).get(j), list.get(j).m_ival1, list.get(j).m_ival2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is called even when m_alpItem is null, in which case it passes a null rectangle
        // array and zero times.
        m_kr.add(outIndex, rs_item, sText, istartTime, iendTime, audioPath, content);

        //有文字和音频时才计入跟读
        if (!TextUtils.isEmpty(sText) && !TextUtils.isEmpty(audioPath) && !iscanvalue) {
            if (kokplaycontrol) {
                mHasFollowRead = iskok;
            } else {
                if (!iskok) {
                    mHasFollowRead = true;
                }
            }
        }
        DebugLog.d("mHasFollowRead:" + mHasFollowRead + ",mHasPinyin:" + mHasPinyin);

    }

    public boolean hasFollowRead() {
        DebugLog.d("mHasFollowRead:" + mHasFollowRead);
        return mHasFollowRead;
    }

    public String getTrans() {
        return mTrans;
    }

    void setTrans(String t) {
        mTrans = t;
    }

    public boolean hasKok() {
        return mHasKok;
    }

    public boolean hasSreadAudio() {
        return sreadaudiodata != null && !sreadaudiodata.isEmpty();
    }

    public ArrayList<SreadAudioData> getSreadAudioData() {
        return sreadaudiodata;
    }

    void setSreadAudioData(ArrayList<SreadAudioData> list) {
        sreadaudiodata = list;
    }

    void updateHotRegionData(ArrayList<HotRegionData> list) {
        mHotRegionDataList = list;
    }

    public ArrayList<HotRegionData> getHotRegionData() {
        return mHotRegionDataList;
    }

    /**
     * A non-empty list turns follow-read on; a null or empty list leaves the flag as it was.
     */
    void updateFollowReadData(ArrayList<FollowReadUnit> list) {
        followReadList = list;
        DebugLog.d("asrEngine: list:" + followReadList);
        if (followReadList != null && !followReadList.isEmpty()) {
            mHasFollowRead = true;
            DebugLog.d("hasASrEngine");
        }
    }

    public ArrayList<FollowReadUnit> getFollowreadlist() {
        return followReadList;
    }

    public boolean getEnglishPage() {
        return mEnglishPage;
    }

    void setEnglishPage() {
        mEnglishPage = true;
    }

    void disableKok() {
        disableKok = true;
    }

    public String getPageId() {
        return page_id;
    }

    public void setPageId(String pageId) {
        page_id = pageId;
    }


    void updateHotAreaData(ArrayList<HotAreaData> list) {
        mHotAreaDataList = list;
    }

    public ArrayList<HotAreaData> getHotAreaData() {
        return mHotAreaDataList;
    }

    void updataHotAreaAdvData(ArrayList<HotAreaAdvData> list) {
        mHotAreaAdvDataList = list;
    }

    public ArrayList<HotAreaAdvData> getmHotAreaAdvDataList() {
        return mHotAreaAdvDataList;
    }

    public SreadAdvData getSreadAdvData() {
        return sreadadvdata;
    }

    void setSreadAdvData(SreadAdvData data) {
        sreadadvdata = data;
    }

    public Map<Integer, ArrayList<RectSerial>> getSentenceAdvData() {
        return sentenceadvdata;
    }


    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String path) {
        DebugLog.d("setAudioPath  " + path);
        audioPath = path;
    }

    void setEnableSentence() {
        support_sentence_voice = true;
    }

    public boolean getEnableSentence() {
        return support_sentence_voice;
    }

    /**
     * Appends each tile's key together with its fourth and fifth values, dropping the other two.
     * Calling it again adds duplicates, because the list is never cleared.
     */
    public void updateBackgroundFiles(StringIntQuadruple[] bgfiles) {
        for (StringIntQuadruple bgf : bgfiles) {
            bgFiles.add(new StringIntDouble(bgf.m_sVal1, bgf.m_iVal4, bgf.m_iVal5));
        }
    }

    public List<StringIntDouble> getBgFiles() {
        return bgFiles;
    }

    /**
     * When no language is set, it falls back to "en" or "cn" based on setEnglishPage; this value
     * is what updatesentencetcutword_4 passes to DictRegion.
     */
    public String getLang() {
        if (TextUtils.isEmpty(lang)) {
            return mEnglishPage ? "en" : "cn";
        }
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }


}
