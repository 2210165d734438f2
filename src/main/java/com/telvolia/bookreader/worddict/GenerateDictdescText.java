/*
 * Builds complete XHTML pages of dictionary definitions for display in a web view. Each public
 * method walks its definition array in order, appends one div with a font tag of a fixed color and
 * the caller's size for every non-empty string, adds a CSS block for the div classes, and wraps
 * the body in a doctype, a UTF-8 meta tag and a head. Only the WordDictdescData builder swaps each
 * '~' for the highlighted click word through getReplaceStr. Both return null for a null or empty
 * array and keep no state between calls.
 */
package com.telvolia.bookreader.worddict;

import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;

/**
 * 生成词典 介绍
 */
public class GenerateDictdescText {

	/**
	 * Never instantiated; all members are static.
	 */
	private GenerateDictdescText() {

	}

	/**
	 * 生成中文词典介绍
	 */
	public static String generateDictionarydescriptionText(
			WordDictdescData.WordDictdescItemJieShi[] jieshiDatas,
			int textSize, String clickWord) {
		// An array holding only null items is not treated as empty: it yields a page whose body
		// has the style block and no divs.
		if (jieshiDatas == null || jieshiDatas.length <= 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();

		final String fontstr_1 = "<body>";

		sb.append(fontstr_1);

		// 序号样式
		final String div_number_style = "<div class=\"div-number\"><font color=";

		// 点击词 解释样式 单独
		String div_str_style = "<div class=\"div-str\"><font color=";

		// 短语 片段（词组）
		String div_duanyu_str_c = "<div class=\"duanyu_c\"><font color=";
		String div_duanyu_str_e = "<div class=\"duanyu_e\"><font color=";

		// 例句 例子
		String div_liju_str_c = "<div class=\"liju_c\"><font color=";
		String div_liju_str_e = "<div class=\"liju_e\"><font color=";


		// defFontColor is set before each div so the same color reaches both the opening font tag
		// and getReplaceStr, which reopens that color after the highlighted word.
		String defFontColor = null;
		String div_str_defFontColor = "#7E8FDA";
		String div_duanyu_str_defFontColor_c = "#282828";
		String div_duanyu_str_defFontColor_e = "#909090";
		String div_liju_str_defFontColor_c = "#282828";
		String div_liju_str_defFontColor_e = "#909090";
		for (WordDictdescData.WordDictdescItemJieShi jieshiData : jieshiDatas) {

			if (jieshiData == null)
				continue;

			// 点击词 解释 单独
			if (!TextUtils.isEmpty(jieshiData.m_sshiyi)) {
				defFontColor = div_str_defFontColor;
				// The number div holds just a period; the .div-number rule floats it left of the
				// definition text.
				sb.append(div_number_style).append(defFontColor).append(" size=")
						.append(textSize).append(">").append(".").append("</font></div>");

				sb.append(div_str_style).append(defFontColor).append(" size=").append(textSize).append(">")
						.append(jieshiData.m_sshiyi).append("</font></div>");

				// Example: with m_sshiyi "a ~ b", clickWord "run" and textSize 3, the definition
				// div becomes a, then run in #FF863B, then b, each in its own font tag of size 3,
				// with a and b in #7E8FDA.
				String dataStr = sb.toString();
				if (!TextUtils.isEmpty(dataStr)) {
					// The replace covers the whole builder, but tildes in earlier divs were
					// already swapped when those divs were added, so while clickWord has no '~'
					// only the div just appended changes.
					if (dataStr.contains("~")) {
						// replace copies its replacement string literally, so a $ or \ in
						// clickWord is kept as is.
						dataStr = dataStr.replace(
								"~", getReplaceStr(textSize, clickWord, defFontColor));
						sb.replace(0, sb.length(), dataStr);
					}
				}
			}

			// 短语 片段（词组）
			if (jieshiData.m_cizus != null && jieshiData.m_cizus.length > 0) {
				// Each phrase can add two divs, the phrase in dark duanyu_c and its gloss in grey
				// duanyu_e; either is dropped on its own when empty, and each gets the tilde swap
				// in its own color.
				for (WordDictdescData.ParcelableCizu duanyuData : jieshiData.m_cizus) {
					if (duanyuData == null)
						continue;

					defFontColor = div_duanyu_str_defFontColor_c;
					if (!TextUtils.isEmpty(duanyuData.m_cizu)) {
						sb.append(div_duanyu_str_c).append(defFontColor).append(" size=").append(textSize).append(">")
								.append(duanyuData.m_cizu).append("</font></div>");

						String dataStr = sb.toString();
						if (!TextUtils.isEmpty(dataStr)) {
							if (dataStr.contains("~")) {
								dataStr = dataStr.replace(
										"~", getReplaceStr(textSize, clickWord, defFontColor));
								sb.replace(0, sb.length(), dataStr);
							}
						}
					}

					defFontColor = div_duanyu_str_defFontColor_e;
					if (!TextUtils.isEmpty(duanyuData.m_cizujieshi)) {
						sb.append(div_duanyu_str_e).append(defFontColor).append(" size=").append(textSize).append(">")
								.append(duanyuData.m_cizujieshi).append("</font></div>");

						String dataStr = sb.toString();
						if (!TextUtils.isEmpty(dataStr)) {
							if (dataStr.contains("~")) {
								dataStr = dataStr.replace(
										"~", getReplaceStr(textSize, clickWord, defFontColor));
								sb.replace(0, sb.length(), dataStr);
							}
						}
					}
				}
			}

			// 例句 例子
			if (jieshiData.m_lijus != null && jieshiData.m_lijus.length > 0) {
				// Example sentences follow the same two-div pattern as phrases, with the liju
				// classes and colors.
				for (WordDictdescData.ParcelableCizu liJuData : jieshiData.m_lijus) {
					if (liJuData == null)
						continue;

					defFontColor = div_liju_str_defFontColor_c;
					if (!TextUtils.isEmpty(liJuData.m_cizu)) {
						sb.append(div_liju_str_c).append(defFontColor).append(" size=").append(textSize).append(">")
								.append(liJuData.m_cizu).append("</font></div>");

						String dataStr = sb.toString();
						if (!TextUtils.isEmpty(dataStr)) {
							if (dataStr.contains("~")) {
								dataStr = dataStr.replace(
										"~", getReplaceStr(textSize, clickWord, defFontColor));
								sb.replace(0, sb.length(), dataStr);
							}
						}
					}

					defFontColor = div_liju_str_defFontColor_e;
					if (!TextUtils.isEmpty(liJuData.m_cizujieshi)) {
						sb.append(div_liju_str_e).append(defFontColor).append(" size=").append(textSize).append(">")
								.append(liJuData.m_cizujieshi).append("</font></div>");

						String dataStr = sb.toString();
						if (!TextUtils.isEmpty(dataStr)) {
							if (dataStr.contains("~")) {
								dataStr = dataStr.replace(
										"~", getReplaceStr(textSize, clickWord, defFontColor));
								sb.replace(0, sb.length(), dataStr);
							}
						}
					}
				}
			}
		}

		// sb always starts with "<body>", so this block is always appended; it holds the indent
		// and padding for every class used above.
		if (sb.length() > 0) {
			sb.append("<style type=\"text/css\">");

			sb.append(
					".duanyu_c{text-indent:0;padding:0em 0em 0.7em 1.0em;}");
			sb.append(".duanyu_e{text-indent:0;padding:0em 0em 0.7em 1.0em;}");

			sb.append(
					".liju_c{text-indent:0;padding:0em 0em 0.7em 1.0em;}");
			sb.append(".liju_e{text-indent:0;padding:0em 0em 0.7em 1.0em;}");

			sb.append(".div-number{float:left;width:0.0em;line-height:0.7em;}");

			sb.append(".div-str{text-indent:0;padding:0em 0em 0.7em 1.0em;}");

			sb.append("</style>");
		}

		final String fontstr_2 = "</body>";

		sb.append(fontstr_2);
		// The style block ends up inside the body, after all definition divs.
		String htmlpageStr = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html>"
				+ "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />"
				+ "<title>title</title></head>"
				+ sb.toString()
				+ "</html>";
		DebugLog.d("HtmlData:" + htmlpageStr);
		return htmlpageStr;
	}

	/**
	 * Unlike the builder above there is no click word and no tilde swap; strings are inserted as
	 * given.
	 */
	public static String generateEnDictionaryDescriptionText(EnWordDictDescData.EnWordCiXingData[] jieshiDatas, int textSize) {
		if (jieshiDatas == null || jieshiDatas.length <= 0)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append("<body>");
		String defFontColor = null;
		// 序号样式
		final String div_number_style = "<div class=\"div-number\"><font color=";

		// 点击词 解释样式 单独
		String div_str_style = "<div class=\"div-str\"><font color=";

		// 例句 例子
		String div_liju_str_c = "<div class=\"liju_c\"><font color=";
		String div_liju_str_e = "<div class=\"liju_e\"><font color=";

		String div_cixing_str = "<div class=\"cixing\"><font color=";

		// 词性 复数单独
		String div_fushu_str = "<div class=\"fushu\"><font color=";

		String div_str_defFontColor_c = "#7E8FDA";
		String div_str_defFontColor_e = "#282828";
		String div_liju_str_defFontColor_c = "#707070";
		String div_liju_str_defFontColor_e = "#909090";
		for (EnWordDictDescData.EnWordCiXingData data : jieshiDatas) {
			if (data == null) {
				continue;
			}

			// 词性，词性解释
			defFontColor = div_str_defFontColor_c;
			if (!TextUtils.isEmpty(data.mCXdecs)) {
				sb.append(div_cixing_str).append(defFontColor)
						.append(" size=").append(textSize).append(">")
						.append(data.mCXdecs).append("</font></div>");
			}
			// 复数
			defFontColor = div_str_defFontColor_c;
			if (!TextUtils.isEmpty(data.mFuShu)) {
				sb.append(div_fushu_str).append(defFontColor).append(" size=")
						.append(textSize).append(">").append(data.mFuShu).append("</font></div>");
			}

			// Because sb already holds "<body>", this block is added once per non-null item, so
			// three items put three identical .cixing and .fushu blocks in the page.
			if (sb.length() > 0) {

				sb.append("<style type=\"text/css\">");
				sb.append(".cixing{text-indent:0;padding:0em 0em 0.7em 0.0em;}");
				sb.append(".fushu{text-indent:0;padding:0em 0em 0.7em 0.0em;}");
				sb.append("</style>");
			}

			//解释
			if (data.mJieShis == null) {
				continue;
			}

			for (EnWordDictDescData.EnWordJieshiData jieshiData : data.mJieShis) {
				if (jieshiData == null) {
					continue;
				}
				defFontColor = div_str_defFontColor_e;
				// The period marker and definition div appear only for a non-empty mShiYi, but its
				// example sentences below are still written when it is empty.
				if (!TextUtils.isEmpty(jieshiData.mShiYi)) {
					//序号
					sb.append(div_number_style).append(defFontColor).append(" size=").append(textSize).append(">").append(".").append("</font></div>");
					//解释
					sb.append(div_str_style).append(defFontColor).append(" size=").append(textSize).append(">")
							.append(jieshiData.mShiYi).append("</font></div>");
				}
				// 例句 例子
				if (jieshiData.mLiJus != null && jieshiData.mLiJus.length > 0) {
					for (EnWordDictDescData.EnParcelableCizu liJuData : jieshiData.mLiJus) {
						if (liJuData == null)
							continue;
						//例句
						defFontColor = div_liju_str_defFontColor_c;
						if (!TextUtils.isEmpty(liJuData.mLiJu)) {
							sb.append(div_liju_str_c).append(defFontColor).append(" size=").append(textSize).append(">")
									.append(liJuData.mLiJu).append("</font></div>");
						}
						//例句解释
						defFontColor = div_liju_str_defFontColor_e;
						if (!TextUtils.isEmpty(liJuData.mLiJuJieShi)) {
							sb.append(div_liju_str_e).append(defFontColor).append(" size=").append(textSize).append(">")
									.append(liJuData.mLiJuJieShi).append("</font></div>");
						}
					}
				}

			}
		}

		// Differs from the other builder's CSS: .liju_e has 0.2em bottom padding, and .div-str
		// breaks long words.
		if (sb.length() > 0) {
			sb.append("<style type=\"text/css\">");

			sb.append(".liju_c{text-indent:0;padding:0em 0em 0.7em 1.0em;}");
			sb.append(".liju_e{text-indent:0;padding:0em 0em 0.2em 1.0em;}");

			sb.append(".div-number{float:left;width:0.0em;line-height:0.7em;}");

			sb.append(".div-str{text-indent:0;padding:0em 0em 0.7em 1.0em;word-wrap:break-word;}");

			sb.append("</style>");
		}

		sb.append("</body>");
		return "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html>"
				+ "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />"
				+ "<title>title</title></head>"
				+ sb.toString()
				+ "</html>";
	}

	/**
	 * Closes the font open at the '~', writes clickWord in the fixed highlight color, then opens a
	 * new font in the caller's color so the rest of the text keeps its style; a null clickWord is
	 * written as the text null by string concatenation.
	 */
	private static String getReplaceStr(int textSize, String clickWord, String defFontColor) {
		String clickWordFontColor = "#FF863B";
		return "</font><font color=" + clickWordFontColor
				+ " size=" + textSize + ">" + clickWord + "</font>"
				+ "<font color="
				+ defFontColor + " size=" + textSize
				+ ">";
	}
}
