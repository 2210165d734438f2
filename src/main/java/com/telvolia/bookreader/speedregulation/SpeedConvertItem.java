/*
 * Queue entry for the speed conversion thread, naming a sound file, the target speed and its page;
 * two entries are equal when path and speed match.
 */
package com.telvolia.bookreader.speedregulation;

/**
 * 缓存队列中变速转化项
 * */
public class SpeedConvertItem{
	public String mSoundFilePath;
	public int mSpeed;
	public int mPageIndex;
	public long mBookId;
	/**
	 * 如：nBookId_Draw_8.8.8.8.8.8.8.m
	 */
	public String mAllFilesCurPage; 
	
	@Override
	public boolean equals(Object obj) {
		SpeedConvertItem objItem=(SpeedConvertItem) obj;
		return objItem.mSoundFilePath.equals(this.mSoundFilePath)&&objItem.mSpeed==this.mSpeed?true:false;
	}
}
