/*
 * Serializable holder for two lists of SreadAdvUnitAreaData entries, each list paired with its own
 * boolean flag, with every field starting as null or false.
 */
package com.telvolia.bookreader.sreadadv;

import java.io.Serializable;
import java.util.ArrayList;

public class SreadAdvData implements Serializable {
	public ArrayList<SreadAdvUnitAreaData> paradatalist =null;
	public ArrayList<SreadAdvUnitAreaData> articledatalist =null;
	public boolean paragraph_suffix = false;
	public boolean article_suffix = false;
}
