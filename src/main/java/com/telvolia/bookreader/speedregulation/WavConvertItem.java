/*
 * Describes a WAV conversion request for a page's sound file; equality compares the path and the
 * delete and fast flags, not the page index.
 */
package com.telvolia.bookreader.speedregulation;

/**
 * wav转化项
 * */
public class WavConvertItem{
	public String mSoundFilePath;
	public int mPageIndex;//页面索引
	public boolean mDelete=false; //删除wav标记
	public boolean mFast=false; //快速播放wav请求
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof WavConvertItem){
			WavConvertItem objItem=(WavConvertItem) obj;
			return objItem.mSoundFilePath.equals(this.mSoundFilePath)
					&&objItem.mDelete==this.mDelete&&objItem.mFast==this.mFast;
		}else return false;
	}
}
