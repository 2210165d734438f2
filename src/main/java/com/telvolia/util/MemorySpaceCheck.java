/*
 * Reports the free and total space of external storage in bytes, KB, MB or GB, rounded to two
 * decimals. Both public methods first check that external storage is mounted and return 0 if it is
 * not. Otherwise they read the block count and block size from StatFs and pass the byte total to
 * FormetFileSize for unit conversion.
 */
package com.telvolia.util;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MemorySpaceCheck {
	/**
	 * Unit selectors for FormetFileSize.
	 */
	public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
	public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
	public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
	public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

	/**
	 * 获取存储卡的剩余容量，单位由sizeType指定
	 */
	private static double getAvailableSize(String path, int sizeType){
		StatFs stat = new StatFs(path);
		stat.restat(path);
		// Bytes are available blocks times block size, computed in long so large volumes do not
		// overflow.
		long availableBlocks = stat.getAvailableBlocksLong();
		long blockSize = stat.getBlockSizeLong();
		return FormetFileSize(availableBlocks * blockSize, sizeType);
	}

	/**
	 * 获取存储卡的总容量，单位由sizeType指定
	 */
	private static double getTotalSize(String path, int sizeType){
		StatFs stat = new StatFs(path);
		stat.restat(path);
		long totalBlocks = stat.getBlockCountLong();
		long blockSize = stat.getBlockSizeLong();
		return FormetFileSize(totalBlocks *  blockSize, sizeType);
	}
	
	/**
	 * 获取SD卡的剩余容量，单位由sizeType指定
	 */
	public static double getSDAvailableSize(int sizeType){
		if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED)) {
			return getAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath(), sizeType);
		}
		return 0;
	}
	
	/**
	 * 获取SD卡的总容量，单位由sizeType指定
	 */
	public static double getSDTotalSize(int sizeType){
		if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED)) {
			return getTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath(), sizeType);
		}
		return 0;
	}
	
	/**
	 * 计算存储容量并保留两位小数
	 */
	private static double FormetFileSize(long size, int sizeType) {
		// Locale.US forces a dot as the decimal separator, so Double.valueOf can parse the text in
		// any device locale. Example: 1610612736 bytes as GB is 1.5, formatted as 1.50 and parsed
		// back to 1.5. The pattern #.00 drops a leading zero, so 0.25 becomes .25, which
		// Double.valueOf still accepts.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));	//保留两位小数
		double fileSizeLong = 0;
		// A sizeType outside the four constants leaves the result at 0.
		switch (sizeType) {
		case SIZETYPE_B:
			fileSizeLong = Double.valueOf(df.format((double) size));
			break;
		case SIZETYPE_KB:
			fileSizeLong = Double.valueOf(df.format((double) size / 1024));
			break;
		case SIZETYPE_MB:
			fileSizeLong = Double.valueOf(df.format((double) size / 1048576));
			break;
		case SIZETYPE_GB:
			fileSizeLong = Double.valueOf(df.format((double) size / 1073741824));	//bytes 转换为 GB
			break;
		}
		return fileSizeLong;
	}
}
