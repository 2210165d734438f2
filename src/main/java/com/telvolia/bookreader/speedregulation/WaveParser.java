/*
 * Reads the header of a RIFF WAVE file held in a byte array. parseWave checks the tags and sizes
 * and records format, channel count and sample rate from the fmt chunk. It then skips any chunks
 * until "data" and records that chunk's size and the offset where samples start. The block
 * accessors read fixed offsets that assume the fmt chunk starts at byte 12, as parseWave requires.
 * getInt and getShort read little-endian values and return 0 for out-of-range positions.
 */
package com.telvolia.bookreader.speedregulation;

import android.util.Log;

public class WaveParser
{
	private static final String TAG = "WaveParser";

	//格式申明
	protected int mFormat;
	protected int mSampleRate;
	protected int mDataSize;
	protected int mChannel;
	protected int mHeadSize;
	
	//构造函数
	public WaveParser()
	{
		mFormat =0;
		mSampleRate =0;
		mDataSize =0;
		mChannel =0;
		mHeadSize =0;
	}
	//数据获取函数
	public int getFormat()
	{
		return mFormat;
	}
	public int getSampleRate()
	{
		return mSampleRate;
	}
	public int getDataSize()
	{
		return mDataSize;
	}
	public int getChannel()
	{
		return mChannel;
	}
	public int getHeaderSize()
	{
		return mHeadSize;
	}
	//解析wav头
	public boolean parseWave(byte[] byWave) 
	{
		if (byWave==null || byWave.length<=16) 
			return false;
		int length = byWave.length;

		String tag = new String(byWave, 0, 4);
		tag = tag.toUpperCase();
		if (0 != tag.compareTo("RIFF"))
			return false;

		//文件长度
		int filelength = getInt(byWave, 4);
		// The RIFF size must equal the array length minus 8, so a truncated or extended file is
		// rejected.
		if (filelength != length-8)
		{
			Log.d(TAG, "size dismatch");
			return false;
		}

		//读取wave标示符
		tag = new String(byWave, 8, 4);
		tag = tag.toUpperCase();
		if (0 != tag.compareTo("WAVE"))
			return false;

		//读取fmt标示符
		tag = new String(byWave, 12, 4);
		tag = tag.toLowerCase();
		if (0 != tag.compareTo("fmt "))
			return false;

		//读取fmt大小
		int fmtsize = getInt(byWave, 16);
		if (fmtsize<16 || fmtsize>=length-28)
			return false;

		//读取音频格式
		mFormat = getShort(byWave, 20);

		mChannel = getShort(byWave,22);   // 音轨数

		//读取采样频率
		mSampleRate = getInt(byWave, 24);

		//退到data标签处并且调整大小到数据部分
		int index = 20 + fmtsize;
		// The fmt body starts at 20, so the next chunk header is at 20 + fmtsize. With fmtsize 20
		// and a 4-byte fact chunk next, index goes from 40 to 52, and the header size becomes 60.
		tag = new String(byWave, index, 4).toLowerCase();
		while (0 != tag.compareTo("data"))
		{
			int chunksize = getInt(byWave, index+4);
			if (chunksize<=0 || chunksize>length-index-8)
				return false;
			index += 8+chunksize;
			if (index+8>length)
				return false;
			tag = new String(byWave, index, 4).toLowerCase();
		}

		//读取data大小
		int datasize = getInt(byWave, index+4);

		//再次核对wave文件
		if (datasize<=0||datasize+index+8>length)
			return false;

		mDataSize = datasize;
		mHeadSize = index+8;
		return true;		
	}
	public int getBlockSize(byte []byWave)
	{
		// Block align, at offset 32 of the standard fmt layout.
		if (mFormat!=0x11)//fmtWaveFormatADPCM
			return 0;

		int size = getShort(byWave, 32);

		return size;
	}
	public int getBlockSampleCount(byte []byWave)
	{
		if (mFormat!=0x11)//fmtWaveFormatADPCM
			return 0;

		if (mChannel!=1 && mChannel!=2)
			return 0;

		// Samples per block, at offset 38 in the ADPCM fmt extension. Mono counts that are
		// multiples of 4 and stereo counts that are multiples of 8 give 0; 1017 passes for mono,
		// since 1017 & 3 is 1.
		int samplecount = getShort(byWave,38);
		if (mChannel==1&&(samplecount&3)==0)
			return 0;

		if (mChannel==2&&(samplecount&7)==0)
			return 0;

		return samplecount;
	}
	public static int getSkipBytes(byte []byWave)
	{
		// Returns 0 when parsing fails.
		WaveParser parser = new WaveParser();
		if (!parser.parseWave(byWave))
			return 0;

		return parser.mHeadSize;
	}
	public static int getInt(byte[] byData, int index)
	{
		// Bytes FF FF FF FF give -1, because the top byte is shifted into the sign bit.
		if (byData==null || index<0 || index+4>byData.length)
		{
			Log.d(TAG, "invalid index");
			return 0;
		}

		int value = 0;
		byte bt = 0;
		bt = byData[index+0];
		value += bt & 0xFF;
		bt = byData[index+1];
		value += (((int)bt) & 0xFF) << 8;
		bt = byData[index+2];
		value += (((int)bt) & 0xFF) << 16;
		bt = byData[index+3];
		value += (((int)bt) & 0xFF) << 24;

		return value;
	}
	public static int getShort(byte[] byData, int index)
	{
		// Unsigned: the result is 0 to 65535.
		if (byData==null|| index<0||index+2>byData.length)
		{
			Log.d(TAG, "invalid index");
			return 0;
		}

		int value = 0;
		byte bt = 0;
		bt = byData[index+0];
		value += (((int)bt) & 0xFF) << 0;
		bt = byData[index+1];
		value += (((int)bt) & 0xFF) << 8;
		return value;
	}
}
