/*
 * Public-field holder for one sentence: res, role, text, paper, audio and fg strings.
 */
package com.telvolia.bookreader.roleplay;

public class SentenceData{
	public String res;
	public String role;
	public String text;
	public String paper;
	public String audio;
	public String fg;
}
