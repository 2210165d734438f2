/*
 * Holds an ordered list of DictData entries for one page region and answers lookups against it.
 * add filters out invalid entries. getdictdata and getEnDictData scale each entry's rectangle and
 * test a touch point against it. getEnDictData also gathers the words of the touched sentence into
 * a JSON array. getGuideWordInfo picks a starting entry with getStartIndex and builds a guide-word
 * rectangle, but only after setShowGuideWord(true). The lookups depend on insertion order, because
 * entries of one sentence are expected to sit next to each other.
 */
package com.telvolia.bookreader.bean;

import android.graphics.Point;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class DictRegion implements Serializable{
	private static final long serialVersionUID = 1L;
	private Object m_tag=null;
	/**
	 * Insertion order is significant: sentence grouping and guide-word index arithmetic both walk
	 * this list by position.
	 */
	private final ArrayList<DictData> btDictList = new ArrayList<DictData>();
	private boolean showGuideWord = false;
	public DictRegion() {
		super();
	}

	/**
	 * @param sentenceId 分句的ID
	 * @param rc 该区域的显示位置
	 * @param character 注释的字
	 * @param dictword 翻译文字
	 * @param dictpinyin 翻译拼音

	 */
	public void add(int sentenceId, RectSerialBoolean rc, String character,
			String dictword,String dictpinyin,String dictlang) {
		// Entries with a negative sentence id, a null rectangle or an empty character are silently
		// dropped.
		if (sentenceId<0||rc==null||TextUtils.isEmpty(character))
			return;
		DictData dictdata= new DictData(rc, character, sentenceId, dictword,dictpinyin,dictlang);

		btDictList.add(dictdata);

	}
	public DictData getdictdata(Point touchedpt,float scale) {
		DebugLog.d(" DictData getDictData............"+scale);
		if (touchedpt==null) return null;
		if (btDictList.size()<=0)
			return null;
		int x1;
		int x2;
		int y1;
		int y2;
		for (DictData dictdata : btDictList) {
			RectSerialBoolean rc =dictdata.getRect();

			// Scales and rounds with +0.499, so an exact .5 rounds down. For example, left=3 at
			// scale 1.5 gives 4.5+0.499=4.999, which becomes 4.
			x1 = (int)(rc.left*scale+0.499f);
			x2 = (int)(rc.right*scale+0.499f);
			y1 = (int)(rc.top*scale+0.499f);
			y2 = (int)(rc.bottom*scale+0.499f);
			// The comparisons are strict, so a touch exactly on an edge misses. The first matching
			// entry in list order wins.
			if (touchedpt.x>x1&&touchedpt.x<x2
					&&touchedpt.y>y1&&touchedpt.y<y2)
				return dictdata;
		}
		return null;
	}
	/**
	 * Returns the first stored entry, whatever its position on the page; getGuideWordInfo reads
	 * its lang.
	 */
	public DictData getCnGuideWordDictdata() {
		if (btDictList.size() <= 0)
			return null;

		return  btDictList.get(0);
	}

	/**
	 * Walks the entries sentence by sentence, collecting each sentence's dict words into jphrase
	 * and noting which entry, if any, contains the touch. When a new sentence starts after a hit
	 * has been found, the hit's sentence is complete and is returned. A hit whose pinyin is empty
	 * gives null.
	 */
	public EnDictData getEnDictData(Point touchedpt,float scale) {

		if (touchedpt==null) return null;
		if (btDictList.size()<=0)
			return null;
		EnDictData edd = new EnDictData();

		int x1;
		int x2;
		int y1;
		int y2;
		int index = 0;
		JSONArray jphrase = null;
		int sentID = -1;

		for (DictData dictdata : btDictList) {
			RectSerialBoolean rc =dictdata.getRect();
			// Overwritten on every pass, so the result carries the lang of the last entry visited.
			edd.lang = dictdata.lang;
			// A change of sentence id resets the per-sentence index. If nothing was hit yet, a new
			// array is started with this entry's word.
			if (sentID != dictdata.getSentenceId()) {
				sentID = dictdata.getSentenceId();
				index = 0;
				if(edd.mBaseData != null ) {
					if (TextUtils.isEmpty(edd.mBaseData.getdictpinyin())) return null;

					if (jphrase != null) {
						edd.mJansonPhrase = jphrase.toString();
					}
					return edd;
				} else {
					jphrase = new JSONArray();
					jphrase.put(dictdata.getdictword());
				}
			} else {
				jphrase.put(dictdata.getdictword());
			}
			x1 = (int)(rc.left*scale+0.499f);
			x2 = (int)(rc.right*scale+0.499f);
			y1 = (int)(rc.top*scale+0.499f);
			y2 = (int)(rc.bottom*scale+0.499f);

			if (touchedpt.x>x1&&touchedpt.x<x2
					&&touchedpt.y>y1&&touchedpt.y<y2) {
				edd.mBaseData = dictdata;
				// Position of the touched entry within its sentence. For sentence words [a, b, c]
				// with b touched, the index is 1 and the phrase is ["a","b","c"]. A later hit in
				// the same sentence replaces an earlier one.
				edd.mPhraseIndex = index;
			}
			index++;

		}

		// Reached when the hit is in the last sentence, or when there is no hit at all.
		if(edd.mBaseData != null ) {
			if (TextUtils.isEmpty(edd.mBaseData.getdictpinyin())) return null;
			if (jphrase != null) {
				edd.mJansonPhrase = jphrase.toString();
			}
			return edd;
		}
		return null;
	}


	/**
	 * Returns null unless setShowGuideWord(true) was called. For "cn", the word of the start entry
	 * covers as many following entries as it has characters, so the box runs from that entry's
	 * left, top and bottom to the last covered entry's right. For example, a two-character word at
	 * startIndex 3 takes its right edge from entry 4. Otherwise a single entry is used. Any
	 * exception, such as an index past the end of the list, is caught and yields null.
	 */
	public GuideWordInfo getGuideWordInfo() {
		if (!showGuideWord) return null;
		try {
			if (!btDictList.isEmpty()) {
				DebugLog.e("btDictListSize:" + btDictList.size());
				DebugLog.e("btDictListSize:" + btDictList);

				int startIndex = getStartIndex(btDictList);
				DebugLog.e("startIndex:" + startIndex);

				if (TextUtils.equals(getCnGuideWordDictdata().lang, "cn")) {
					DictData dictData = btDictList.get(startIndex);
					String dictWord = dictData.getdictword();
					int endIndex = dictWord.length();
					DictData endDictData = btDictList.get(startIndex + endIndex - 1);

					int left, top, bottom, right;

					left = dictData.getRect().left;
					top = dictData.getRect().top;
					bottom = dictData.getRect().bottom;
					right = endDictData.getRect().right;
					DebugLog.d("cut_text  left:" + left + ",top:" + top + ",right:" + right + ",bottom:" + bottom+",dictWord:"+dictWord);

					return new GuideWordInfo(left, top, right, bottom, dictWord, dictData.getdictpinyin());

				} else {

					DictData dictData = null;
					String dictWord = null;
					// Matches exactly one punctuation mark or whitespace character; when the start
					// entry is just that, the next entry is used as the guide word.
					Pattern p = Pattern.compile("[!._,'@?\\s\"]");
					boolean is_normal = p.matcher(btDictList.get(startIndex).getdictword()).matches();

					if (is_normal) {
						dictData = btDictList.get(startIndex + 1);
						dictWord = dictData.getdictword();
					} else {
						dictData = btDictList.get(startIndex);
						dictWord = dictData.getdictword();
					}
					int left, top, bottom, right;

					left = dictData.getRect().left;
					top = dictData.getRect().top;
					bottom = dictData.getRect().bottom;
					right = dictData.getRect().right;

					DebugLog.d("cut_text  left:" + left + ",top:" + top + ",right:" + right + ",bottom:" + bottom+",dictWord:"+dictWord);

					return new GuideWordInfo(left, top, right, bottom, dictWord, dictData.getdictpinyin());

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns the index of the first entry whose word is empty or not flagged. An entry is flagged
	 * when it is a full-width digit from one to nine, is numeric, or starts with punctuation. If
	 * every entry is flagged, it returns 0.
	 */
	private int getStartIndex(ArrayList <DictData> btDictList) {
		boolean hasFg;
		int startPos = 0;
		for (int i = 0; i < btDictList.size(); i++) {


			DictData dictData = btDictList.get(i);

			String dictWord = null;

			dictWord = dictData.getdictword();
			DebugLog.e("getGuideWordInfo dictWord:" + dictWord);

			hasFg = !TextUtils.isEmpty(dictWord) && (TextUtils.equals("１",dictWord) || dictWord.matches("[\\uFF11-\\uFF19]") || StringUtils.isNumeric(dictWord) || StringUtils.startsWithPunctuation(dictWord));

			DebugLog.e("getGuideWordInfo hasFg:" + hasFg);

			if (!hasFg) {
				startPos = i;
				break;
			}
		}

		return startPos;
	}

	/**
	 * Opaque object stored for callers; nothing in this class reads it.
	 */
	public void settag(Object tag)
	{
		this.m_tag=tag;
	}
	public Object gettag()
	{
		return this.m_tag;
	}

	public int getDictSize() {
		return btDictList.size();
	}

	/**
	 * Off by default, and getGuideWordInfo returns null until this is set to true.
	 */
	public void setShowGuideWord(boolean showGuideWord) {
		this.showGuideWord = showGuideWord;
	}
}
