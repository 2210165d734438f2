/*
 * Serializable record for one annotated character or token on a page. It holds the token's
 * rectangle in page coordinates, the token itself, its sentence id, the translated word, pinyin
 * and a language tag. DictRegion stores these in order and hit-tests their rectangles against
 * scaled touch points.
 */
package com.telvolia.bookreader.bean;

import java.io.Serializable;

public class DictData  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Rectangle in unscaled page coordinates; DictRegion multiplies it by the display scale before
	 * comparing it with a touch.
	 */
	private RectSerialBoolean m_rc;
	private String m_character;
	private int m_isentenceId;
	public String m_sdictword;
	public String m_sdictpinyin;
	/**
	 * Language tag; DictRegion compares the first entry's value with "cn" to choose how the guide
	 * word is built.
	 */
	public String lang;
	/**

	 * @param m_rc 切片的区域
	 * @param character 注释的字
	 * @param sentenceId 分句的id
	 * @param dictword 翻译文字
	 * @param dictpinyin 翻译拼音

	 */
	public DictData(RectSerialBoolean m_rc, String character, int sentenceId,
			String dictword,String dictpinyin,String lang) {
		super();
		this.m_rc = m_rc;
		this.m_character = character;
		m_isentenceId = sentenceId;
		m_sdictword = dictword;
		m_sdictpinyin = dictpinyin;
		this.lang = lang;
	}

	public RectSerialBoolean getRect() {

		return m_rc;
	}

	/**
	 * Replaces the single rectangle used for hit testing.
	 */
	public void setRects(RectSerialBoolean r) {

		this.m_rc = r;
	}

	public String getCharacter() {

		return m_character;
	}

	public void setCharacter(String token) {

		this.m_character = token;
	}

	public int getSentenceId() {

		return m_isentenceId;
	}

	public void setSentenceId(int sentenceId) {

		m_isentenceId = sentenceId;
	}

	public String getdictword() {

		return m_sdictword;
	}

	public void setdictword(String dictword) {

		m_sdictword = dictword;
	}

	public String getdictpinyin() {

		return m_sdictpinyin;
	}

	public void setdictpinyin(String dictpinyin) {

		m_sdictpinyin = dictpinyin;
	}
	@Override
	public String toString() {
		// Leaves lang out of the output.
		return "DictData{" +
				"m_rc=" + m_rc +
				", m_character='" + m_character + '\'' +
				", m_isentenceId=" + m_isentenceId +
				", m_sdictword='" + m_sdictword + '\'' +
				", m_sdictpinyin='" + m_sdictpinyin + '\'' +
				'}';
	}
}
