/*
 * Collects data per audio file: rectangles tied to an elapsed time, a merged begin/end time range,
 * text, test text, a string list and sentence translations, each held in a synchronized map keyed
 * by audio path. add is the main entry point. It may rename a repeated path by appending pathEnd,
 * so later lookups must use the renamed key. It also appends every stored path to a %-delimited
 * string, which getallaudiofilepathes splits back into an array. Getters return null for unknown
 * keys.
 */
package com.telvolia.bookreader.bean;

import android.text.TextUtils;

import com.telvolia.corelib.bean.IntDouble;
import com.telvolia.corelib.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KokRegion implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String pathEnd = ".abc";
	private final Map<String,ArrayList<AudiofileTimeelapsedUnit>> m_mapAudiofileKokregions = Collections
			.synchronizedMap(new HashMap<String, ArrayList<AudiofileTimeelapsedUnit>>());
	private final Map<String,IntDouble> m_mapAudiofileTimeBeginEnd = Collections.synchronizedMap(new HashMap<String, IntDouble>());
	/**
	 * Starts as a lone % so that each appended path sits between two % signs; adding a and then b
	 * gives %a%b%.
	 */
	private String m_saudiofilepathes = "%";
	private final Map<String,String> m_mapTextt = Collections.synchronizedMap( new HashMap<String, String>()); 

    private final Map<String,String> m_mapTextForTest = Collections.synchronizedMap( new HashMap<String, String>()); 

    private final Map<String, String> sentenceTransMap = Collections.synchronizedMap(new HashMap<String, String>());

    private final Map<String, List<String>> pyList = Collections.synchronizedMap(new HashMap<String, List<String>>());

	public void add(int elapsedtime, RectSerialIntDouble[] rc, String audiofilepath,
                    int beginMS, int endMS, String text, String sentenceTrans) {
        DebugLog.d("audioPath: KokRegion:" + audiofilepath);
		// A negative elapsed time or an empty path drops the call, and no map changes.
		if (elapsedtime < 0||TextUtils.isEmpty(audiofilepath)) {
			return;
		}
		// Only one suffix is tried: adding x three times stores x, then x.abc, and the third call
		// appends to the x.abc list, so x.abc is listed twice in the path string.
		if (m_mapAudiofileKokregions.containsKey(audiofilepath)){
			audiofilepath += pathEnd;
		}
		ArrayList<AudiofileTimeelapsedUnit> aryUnits = m_mapAudiofileKokregions.get(audiofilepath);
		if (aryUnits == null) {
            aryUnits = new ArrayList<AudiofileTimeelapsedUnit>();
		}
        // Null entries, or entries with a null m_rc, are skipped; an exception is printed and the
        // key is still stored with whatever units were already added.
        try {
			if (rc != null) {
				for (RectSerialIntDouble rectSerialIntDouble : rc) {
					if (rectSerialIntDouble != null && rectSerialIntDouble.m_rc != null)
						aryUnits.add(new AudiofileTimeelapsedUnit(rectSerialIntDouble.m_rc, elapsedtime, rectSerialIntDouble.m_beginend));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		m_mapAudiofileKokregions.put(audiofilepath, aryUnits);
		// The range only widens: an existing 1000–3000 merged with 500–2500 becomes 500–3000.
		IntDouble itmptimerange = m_mapAudiofileTimeBeginEnd.get(audiofilepath);
		if(itmptimerange == null) {
			itmptimerange = new IntDouble(beginMS,endMS);
		} else {
			itmptimerange.m_ival1 = Math.min(itmptimerange.m_ival1, beginMS);
			itmptimerange.m_ival2 = Math.max(itmptimerange.m_ival2, endMS);
		}
		m_mapAudiofileTimeBeginEnd.put(audiofilepath,itmptimerange);
        // 使用 % 作为各音频路径之间的分隔符
        m_saudiofilepathes += (audiofilepath+"%");

        // Text is overwritten on each add for the same key.
        m_mapTextt.put(audiofilepath,text);
        if (!TextUtils.isEmpty(sentenceTrans)) {
            DebugLog.d("tranText:"+text+audiofilepath+",sentenceTrans:"+sentenceTrans);
            // The translation key is the text joined with the possibly suffixed path, so
            // getTransByText needs that same concatenation.
            sentenceTransMap.put(text + audiofilepath, sentenceTrans);
        }
    }

    /**
     * Returns null rather than an empty array when the key is missing or every rectangle was
     * skipped; otherwise it copies the list into a new array.
     */
    public AudiofileTimeelapsedUnit[] getkokelapsedtimerangebyaudiofiles(String audiofilepath) {
        ArrayList<AudiofileTimeelapsedUnit> aryTimeunits = m_mapAudiofileKokregions.get(audiofilepath);
        if (aryTimeunits == null || aryTimeunits.isEmpty())
            return null;

        AudiofileTimeelapsedUnit [] units = new AudiofileTimeelapsedUnit[aryTimeunits.size()];

        for (int i = 0; i < aryTimeunits.size(); i++) {
            units[i] = aryTimeunits.get(i);
        }
        return units;
    }

    public IntDouble getaudiofileTimeRange(String audiofilepath) {
        return m_mapAudiofileTimeBeginEnd.get(audiofilepath);
    }

    public String[] getallaudiofilepathes() {
        int nlen = m_saudiofilepathes.length();
        // A string of length 2 or less holds no path; with one path a, the string %a% has length
        // 3.
        if ( nlen <= 2 ) {
            return null;
        }
        // Drops the leading and trailing % before splitting.
        String stmp = m_saudiofilepathes.substring(1,nlen-1);
        String[] saryFiles = stmp.split("%");
        return saryFiles;
    }

    public String getText(String audiofilepath){
        return m_mapTextt.get(audiofilepath);
    }

    /**
     * Only putTextForTest fills this map; add never does.
     */
    public String getTextForTest(String audiofilepath) {
        return m_mapTextForTest.get(audiofilepath);
    }

    /**
     * This overwrites the text that add stored for the same key.
     */
    public void putText(String audiofilepath,String text) {
        m_mapTextt.put(audiofilepath,text);
    }

    public void putTextForTest(String audiofilepath,String textfortest) {
        m_mapTextForTest.put(audiofilepath,textfortest);
    }

    public void putPyList(String audiofilepath, List<String> list) {
        pyList.put(audiofilepath, list);
    }

    public List<String> getPyList(String audiofilepath) {
        return pyList.get(audiofilepath);
    }

    public String getTransByText(String text) {
        return sentenceTransMap.get(text);
    }
}
