/*
 * Holds the fields of a configured notice in a fluent Builder whose setters return itself: type,
 * link, channel, max version, titles, contents, subtitles and buttons. The outer class has only a
 * private constructor, and the nested Builder serves as both the setter chain and the reader, with
 * no build step. The type string decides which notice kind the three is* checks report. The
 * getters pair each text with its en counterpart in a new StringDouble.
 */
package com.telvolia.util.jsonParserUtils;

import android.text.TextUtils;

import com.telvolia.bookreader.bean.StringDouble;

public class confignotice {
	//构造函数
	private confignotice() {
	}

	/**
	 * It is static nested, so it is created with new confignotice.Builder() without an outer
	 * instance.
	 */
	public static final class Builder {
		/**
		 * Type codes that the three checks below match exactly against m_stype.
		 */
		private static final String sForce="3";
		private static final String sRemind="4";
		private static final String shtmllink="1";

		private String m_stype = null;
		private String m_suri = null;
		private String m_channel_google = null;
		private String maxver = null;
		private String m_stitle = null;
		private String m_stitleen = null;
		private String m_content = null;
		private String m_contenten = null;
		/**
		 * Stored as given rather than copied, so getbuttons returns the same array the caller
		 * passed in.
		 */
		private StringDouble[] m_btns = null;

		/**
		 * A null or empty type makes all three checks false, and contentEquals needs an exact
		 * match, so " 3" or "03" also fail.
		 */
		public boolean isforceupdatenotice() {
			return !TextUtils.isEmpty(m_stype)&&m_stype.contentEquals(sForce);
		}
		
		public boolean isremindupdatenotice() {
			return !TextUtils.isEmpty(m_stype)&&m_stype.contentEquals(sRemind);
		}

		public boolean ishtmllinknotice() {
			return !TextUtils.isEmpty(m_stype)&&m_stype.contentEquals(shtmllink);
		}

		public Builder settype(String s) {
			m_stype = s;
			return this;
		}

		public Builder seturi(String s) {
			m_suri = s;
			return this;
		}

		public Builder setChannelGoogle(String channel)
		{
			m_channel_google = channel;
			return this;
		}

		public Builder settitle(String s) {
			m_stitle = s;
			return this;
		}

		public Builder settitleen(String s) {
			m_stitleen = s;
			return this;
		}

		public Builder setcontent(String s) {
			m_content = s;
			return this;
		}

		public Builder setcontenten(String s) {
			m_contenten = s;
			return this;
		}

		public Builder setbuttons(StringDouble[] ss) {
			m_btns = ss;
			return this;
		}

		public  String  geturi()
		{
			return m_suri;
		}

		public String getM_channel_google() {
			return m_channel_google;
		}

		public String getMaxver() {
			return maxver;
		}

		public Builder setMaxver(String maxver) {
			this.maxver = maxver;
			return this;
		}

		private String subtitle;
		private String subtitle_en;
		private String subcontent;
		private String subcontent_en;

		public String getSubtitle() {
			return subtitle;
		}

		public Builder setSubtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		public String getSubtitle_en() {
			return subtitle_en;
		}

		public Builder setSubtitle_en(String subtitle_en) {
			this.subtitle_en = subtitle_en;
			return this;
		}

		public String getSubcontent() {
			return subcontent;
		}

		public Builder setSubcontent(String subcontent) {
			this.subcontent = subcontent;
			return this;
		}

		public String getSubcontent_en() {
			return subcontent_en;
		}

		public Builder setSubcontent_en(String subcontent_en) {
			this.subcontent_en = subcontent_en;
			return this;
		}

		/**
		 * Each call builds a new StringDouble from the current pair. Either half may be null if
		 * its setter was never called.
		 */
		public StringDouble gettitle() {
			return new StringDouble(m_stitle, m_stitleen);
		}

		public StringDouble[] getbuttons() {
			return m_btns;
		}

		public StringDouble getcontent() {
			return new StringDouble(m_content, m_contenten);
		}

		/**
		 * Differs from getSubtitle only in letter case: this one pairs both subtitles, while
		 * getSubtitle returns just the first.
		 */
		public StringDouble getSubTitle(){
			return new StringDouble(subtitle,subtitle_en);
		}

		public StringDouble getSubContent(){
			return new StringDouble(subcontent,subcontent_en);
		}

	}
}
