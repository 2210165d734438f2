/*
 * Runs on its own thread to make fast and slow MP3 copies of sound files. Callers queue
 * SpeedConvertItems; each is added at the front, and the loop always takes the front, so the
 * newest request is converted first. The loop waits on the list's monitor while the list is empty
 * and converts one item at a time. When an item's page is fully converted, it posts message 0
 * carrying the item to the handler, then sleeps 300 ms before the next item. stopThread sets the
 * shared flag and wakes the loop; on exit the thread clears ReadBookActivity.mSpeedConvertThread.
 */
package com.telvolia.bookreader.speedregulation;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fennolor.Audio2Wav;
import com.telvolia.audio.LameMp3;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.readUtil.AudioFileUtils;
import com.telvolia.ui.ReadBookActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeedRegulationThread extends Thread {
	public static String MP3_FILE_SUFFIX = ".m";
	/**相对前一个主要用来表示是通用pcm wav*/
	public static String PCM_WAV_FILE_SUFFIX = ".w";
	public static String PCM_WAV_FILE_SUFFIX_FROM_PCMWAV = ".ww";
	public static String OLD_PCM_WAV_FILE_SUFFIX = ".wav";
	public static String ADPCM_WAV_FILE_SUFFIX = ".adw";

	private static String TEMP_MP3_FILE_SUFFIX = ".m_temp";
	private static String TEMP_PCM_WAV_FILE_SUFFIX = ".w_temp";
	public static String TEMP_PCM_WAV_FILE_SUFFIX_FROM_PCMWAV = ".ww_temp"; 

	private CopyOnWriteArrayList<SpeedConvertItem> mConvertList = new CopyOnWriteArrayList<SpeedConvertItem>();
	private AtomicBoolean mStopThread = new AtomicBoolean(false);
	
	private Handler mHandler;
	/**
	 * Configures Audio2Wav output before any conversion runs.
	 */
	public SpeedRegulationThread(){
		mStopThread.set(false);
		Audio2Wav.SetOutputWaveChannel(1);
		Audio2Wav.SetOutputWaveFormat(1);
	}
	public synchronized void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	private synchronized SpeedConvertItem getSpeedConvertItemByIndex(int i){
		if(i<0 || i>= mConvertList.size()){
			return null;
		}else{
			return mConvertList.get(i);
		}
	}
	/**
	 * Duplicates by path and speed are ignored. The list monitor is notified only when the list
	 * goes from empty to one item, since the run loop waits only on an empty list.
	 */
	public synchronized void addSpeedConvertItem(SpeedConvertItem item){
		if(mConvertList.contains(item)){
			return;
		}
		mConvertList.add(0, item);
		if(mConvertList.size() == 1 ){
			synchronized (mConvertList) {
				mConvertList.notify();
			}
		}
		
	}
	private synchronized void removeSpeedConvertItem(SpeedConvertItem removeItem){
		mConvertList.remove(removeItem);
	}
	/**
	 * The copy-on-write iterator walks a snapshot, so removing from the list inside the loop does
	 * not disturb it.
	 */
	private synchronized void removeSpeedConvertItemByPageIndex(int pageIndex){
		Iterator<SpeedConvertItem> itor =mConvertList.iterator();
		SpeedConvertItem item=null;
		while(itor.hasNext()){
			item=itor.next();
			if(item.mPageIndex==pageIndex){
				mConvertList.remove(item);
			}
		}
	}
	@Override
	public void run() {
		// When CommonUtils.isYTJ() is true, the loop never starts and the static thread field is
		// left as it is.
		if(CommonUtils.isYTJ())
			return;
		
		SpeedConvertItem readyConvertItem = null;
		while(!mStopThread.get()){
			synchronized (mConvertList) {
				// After a wake-up the list may still be empty, for example after a stop request;
				// the null check below handles that.
				if(mConvertList.isEmpty() && !mStopThread.get()){
					try {
						mConvertList.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			//读取第一个Item
			readyConvertItem = getSpeedConvertItemByIndex(0);
			if(readyConvertItem != null && !mStopThread.get()){
				//转化失败则删除该页所有转化项
				if(!convertNow(readyConvertItem)){
					removeSpeedConvertItemByPageIndex(readyConvertItem.mPageIndex);
				}else{
					if(mHandler!=null){
						synchronized (mHandler) {
							//判断如果此变速项已转化完整则发送消息,否则静默删除即可
							if(checkConvertfinishedCurPage(readyConvertItem)){
								Message msg=mHandler.obtainMessage(0, readyConvertItem);
								mHandler.sendMessage(msg);
							}
						}
					}
					removeSpeedConvertItem(readyConvertItem);
				}
			}
		
			if(!mStopThread.get()){
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
		ReadBookActivity.mSpeedConvertThread = null;
	}
	
	/**
	 * An item without a page file list counts as finished, so its message is always sent.
	 */
	private boolean checkConvertfinishedCurPage(SpeedConvertItem item){
		if(item==null||TextUtils.isEmpty(item.mAllFilesCurPage)){
			return true;
		}
		else
			return AudioFileUtils.checkConvertFinishedCurPage(item.mAllFilesCurPage);
	}
	/** 
	 * 复制单个文件 
	 * @param oldPath String 原文件路径 如：c:/fqf.txt 
	 * @param newPath String 复制后路径 如：f:/fqf.txt 
	 */ 
	private void copyFile(String oldPath, String newPath) { 
		// Errors are only printed; convertNow detects a failed copy by comparing file lengths. A
		// missing source writes nothing.
		try { 
			int byteread = 0; 
			File oldfile = new File(oldPath); 
			if (oldfile.exists()) { //文件存在时 
				InputStream inStream = new FileInputStream(oldPath); //读入原文件 
				try {
					FileOutputStream fs = new FileOutputStream(newPath); 
					try {
						byte[] buffer = new byte[1444]; 
						while ( (byteread = inStream.read(buffer)) != -1) { 
							fs.write(buffer, 0, byteread); 
						} 
					} finally {
						fs.close(); 
					}
				} finally {
					inStream.close(); 
				}
			} 
		} 
		catch (Exception e) { 
			e.printStackTrace(); 
		} 
	} 

	/**
	 * Returns true when the source file exists and was copied whole, or when a stop request
	 * skipped some steps.
	 */
	private boolean convertNow(SpeedConvertItem item) {
		// For a source p3.m at fast speed, the source is copied to p3_fast.mp3 in the same folder.
		// Audio2Wav converts that copy to p3_fast.w_temp, LameMp3 encodes it to p3_fast.m_temp,
		// and the result is renamed to p3_fast.m. Any speed other than SPEED_FAST takes the slow
		// branch with the _slow suffix. Each step is skipped once a stop is requested or the copy
		// size differs from the source.
		boolean result = false;
		File file = new File(item.mSoundFilePath);
		if(file.exists() && file.isFile()){
			//将一份源文件拷贝到缓存中
			String soundPath = file.getParent();
			String fileName = file.getName();
			int lastDotPos = fileName.lastIndexOf('.');
			int suffixLen = fileName.length()-lastDotPos;
			fileName = fileName.substring(0, fileName.length()-suffixLen);
			File outputFile = null;
			String tempPcmWavPath = null;
			String tempMp3Path = null;
			String copeFilePath = null;
			boolean copied = false;
			
			//对当前文件做变速转化
			if(item.mSpeed == DefaultSettings.SPEED_FAST) {
				//快速播放转化
				outputFile = new File(soundPath + File.separator + fileName+"_fast"+MP3_FILE_SUFFIX);
				tempPcmWavPath = soundPath + File.separator + fileName+"_fast"+TEMP_PCM_WAV_FILE_SUFFIX;
				tempMp3Path = soundPath + File.separator + fileName+"_fast"+TEMP_MP3_FILE_SUFFIX;
				copeFilePath=soundPath + File.separator + fileName+"_fast"+".mp3";
				if(!mStopThread.get()) {
					this.copyFile(item.mSoundFilePath, copeFilePath);
					copied = new File(copeFilePath).length() == file.length();
				}
				if(!mStopThread.get() && copied)
					Audio2Wav.Convert(copeFilePath, tempPcmWavPath, 50, 0, 0, 1);
				if(!mStopThread.get() && copied)
					LameMp3.wavToMp3(tempPcmWavPath, tempMp3Path  , 12, 1);
					
				//转化后重命名为输出文件
				File tempMp3File = new File(tempMp3Path);
				tempMp3File.renameTo(outputFile);
			} else {
				//慢速播放转化
				outputFile = new File(soundPath + File.separator + fileName+"_slow"+MP3_FILE_SUFFIX);
				tempPcmWavPath = soundPath + File.separator + fileName+"_slow"+TEMP_PCM_WAV_FILE_SUFFIX;
				tempMp3Path = soundPath + File.separator + fileName+"_slow"+TEMP_MP3_FILE_SUFFIX;
				copeFilePath= soundPath + File.separator + fileName+"_slow"+".mp3";
				if(!mStopThread.get()) {
					this.copyFile(item.mSoundFilePath, copeFilePath);
					copied = new File(copeFilePath).length() == file.length();
				}
				if(!mStopThread.get() && copied)
					Audio2Wav.Convert( copeFilePath, tempPcmWavPath, -25, 0, 0, 1);
				if(!mStopThread.get() && copied)
					LameMp3.wavToMp3(tempPcmWavPath, tempMp3Path  , 12, 1);
				//转化后重命名为输出文件
	
				File tempMp3File = new File(tempMp3Path);
				tempMp3File.renameTo(outputFile);
			}
			//删除转化中的缓存文件
			File f= new File(copeFilePath);
			if(f.exists()) f.delete();
			f= new File(tempPcmWavPath);
			if(f.exists()) f.delete();

			f= new File(tempMp3Path);
			if(f.exists()) f.delete();
			
			result = copied || mStopThread.get();
		}
		
		return result;
	}
	/**
	 * The list is notified only when empty, because a non-empty list means the loop is not waiting
	 * and will see the flag at its next check.
	 */
	public void stopThread(){
		mStopThread.set(true);
		synchronized (mConvertList) {
			if(mConvertList.isEmpty())
				mConvertList.notify();
		}
		
	}
	public synchronized void clearList() {
		mConvertList.clear();
	}

}
