/*
 * Public-field holder for a role play: title, book path and background, plus lists of roles and
 * sentences.
 */
package com.telvolia.bookreader.roleplay;

import java.util.ArrayList;

public class RolePlayData {
	public String title;
	public String bookpath;
	public String background;
	public ArrayList<RoleData> rolelist;
	public ArrayList<SentenceData> sentencelist;
}
