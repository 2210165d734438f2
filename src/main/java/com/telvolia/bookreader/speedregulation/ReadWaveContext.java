/*
 * Decodes an IMA ADPCM WAV file held in memory into a 16-bit PCM WAV file. decodeImaAdpcm2Pcm
 * parses the header with WaveParser and checks the format tag, channel count and samples per
 * block. It then builds a context that owns the byte array and a read offset. savePcmWaveData
 * pulls one decoded block at a time from readWave, which hands each block to decodeWaveStream. The
 * samples are written after a 44-byte header that is filled in only once the total sample count is
 * known.
 */
package com.telvolia.bookreader.speedregulation;

import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ReadWaveContext implements IReadWaveData
{
	/**
	 * The whole WAV file, header included; readWave indexes into it directly.
	 */
	private byte []mRawByte =null;
	/**
	 * Byte position of the next block; 0 means nothing has been read yet, so the first readWave
	 * call jumps it to the header size.
	 */
	private int mReadOffset =0;
	private WaveParser mParser =null;
	/**
	 * Bytes per ADPCM block, read from the header on the first readWave call.
	 */
	private int mBlockBytes =0;

	/**
	 * Returns the next decoded block as interleaved shorts, or null at the end of the array or on
	 * a bad block size. The offset advances by one full block and is clamped to the array length,
	 * so a short last block is decoded once and the following call returns null. Decoding runs to
	 * the end of the byte array.
	 */
	@Override
	public short[] readWave()
	{
		if (mReadOffset>=mRawByte.length) //nomore data
			return null;
		if (mBlockBytes<=0) //maybe error format
		{
			mBlockBytes = mParser.getBlockSize(mRawByte);
			if (mBlockBytes<=0)
				return null;
		}
		int hdrsz =0;
		if (mReadOffset==0) //first time read
		{
			hdrsz = mParser.getHeaderSize();
			mReadOffset = hdrsz;
		}
		
		short []buf = decodeWaveStream(mRawByte, mParser, mReadOffset, mBlockBytes);
		if (buf==null)
			return null;

		mReadOffset += mBlockBytes;
		mReadOffset = Math.min(mReadOffset, mRawByte.length);

		return buf;
	}
	//将adpcm wav文件转化成pcm wav文件
	static boolean decodeImaAdpcm2Pcm(byte []byWav, String wav4ImaAdpcm)
	{
		// Returns false without creating the output file when the input fails parsing or is not
		// ADPCM with one or two channels; otherwise the result is that of savePcmWaveData.
		if (byWav==null || TextUtils.isEmpty(wav4ImaAdpcm))
			return false;

		WaveParser parser = new WaveParser();
		if (!parser.parseWave(byWav))
			return false;

		if (parser.getFormat()!=0x11)//first fmt must be fmtWaveFormatADPCM
			return false;

		int channel = parser.getChannel();
		if (1!=channel && 2!=channel)//channel must be mono or stereo
			return false;

		int samplesPerBlock = parser.getBlockSampleCount(byWav);
		if (samplesPerBlock<=0)
			return false;

		// mBlockBytes stays 0 here, so readWave reads the block size on its first call.
		ReadWaveContext ctx = new ReadWaveContext();
		ctx.mRawByte = byWav;
		ctx.mReadOffset = 0;
		ctx.mParser = parser;

		return ctx.savePcmWaveData(wav4ImaAdpcm);
	}
	//存储pcm wav文件
	private boolean savePcmWaveData(String outWavfile)
	{
		if (TextUtils.isEmpty(outWavfile))
			return false;

		int mSampleRate = mParser.getSampleRate();
		int mChannel = mParser.getChannel();

		int sampleCount = 0;
		// The header is first written as 44 zero bytes because the data length depends on how many
		// samples all blocks decode to; it is rewritten at offset 0 after the loop.
		byte []header = new byte[44];
		RandomAccessFile file = null;
		try
		{
			file = new RandomAccessFile(outWavfile, "rw");
			
			//写默认的头部
			for (int i=0; i<header.length; ++i)
			{
				header[i] = 0;
			}
			file.write(header);
			
			//写具体的wave数据
			WaveBlockData decoder = new WaveBlockData();
			int ms = 0;
			while ((decoder.mData=readWave())!=null)
			{
				ms = decoder.mData.length;
				byte []btemp = decoder.getBytes();
				decoder.mData = null;
				file.write(btemp);
				// Shorts are interleaved per channel, so dividing by the channel count gives
				// frames; a stereo block of 2034 shorts adds 1017.
				ms /= mChannel;
				sampleCount += ms;
			}
			
			//写头部
			create16bitPcmWaveHeader(header, mSampleRate, mChannel, sampleCount);
			// If create16bitPcmWaveHeader rejects its inputs (no samples, a rate outside 8000 to
			// 48000, or not mono or stereo), it leaves the array untouched and the all-zero header
			// is written back.
			file.seek(0);
			file.write(header);
			file.close();

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (file!=null)
			{
				try
				{
					file.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return false;
	}
	//构造pcm wav头部信息
	private static void create16bitPcmWaveHeader(byte []header, int samplesPerSecond, int channels, int sampleCount)
	{
		// Fills a canonical 44-byte PCM header: the RIFF size is 36 plus the data bytes, and the
		// data bytes are samples times channels times 2. For example, mono at 16000 Hz with 16000
		// samples gives 32000 data bytes, a RIFF size of 32036, 32000 bytes per second and 2 bytes
		// per frame.
		if (header==null || header.length<44)
			return;

		if (sampleCount<=0 || samplesPerSecond<8000 || samplesPerSecond>48000)
			return;

		if (channels!=1 && channels!=2)
			return;

		ByteStream stream = new ByteStream(header);
		//chunkid
		stream.writeByte((byte)'R');
		stream.writeByte((byte)'I');
		stream.writeByte((byte)'F');
		stream.writeByte((byte)'F');
		//chunksize
		int datalen = sampleCount*channels*2;
		int chunksize = 36+datalen;
		stream.writeInt(chunksize);
		//format
		stream.writeByte((byte)'W');
		stream.writeByte((byte)'A');
		stream.writeByte((byte)'V');
		stream.writeByte((byte)'E');
		//subchunkid1
		stream.writeByte((byte)'f');
		stream.writeByte((byte)'m');
		stream.writeByte((byte)'t');
		stream.writeByte((byte)' ');
		//subchunksize1
		int fmtsize = 16;
		stream.writeInt(fmtsize);
		//audioformat
		int audioformat = 1; //pcm
		stream.writeShort(audioformat);
		//channel
		stream.writeShort(channels);
		//sample per second
		stream.writeInt(samplesPerSecond);
		//byte per second
		int bitsPerSample = 16;
		int byteperFrame = channels*2;
		int byteperSecond = samplesPerSecond*byteperFrame;
		stream.writeInt(byteperSecond);
		//byteperFrame
		stream.writeShort(byteperFrame);
		//bitsPerSample
		stream.writeShort(bitsPerSample);
		//subchunk2id
		stream.writeByte((byte)'d');
		stream.writeByte((byte)'a');
		stream.writeByte((byte)'t');
		stream.writeByte((byte)'a');
		//subchunk2size dataszie
		stream.writeInt(datalen);
	}
	//解码adpcm wav block数据
	private static short[] decodeWaveStream(byte []byData, WaveParser parser, int offset, int length)
	{
		// Decodes one block starting at offset and returns interleaved samples. Returns null on a
		// non-ADPCM format, bad header values, no bytes left, or an IOException from the decoder.
		int fmt = parser.getFormat();
		if (fmt != 0x11)//fmtWaveFormatADPCM
			return null;

		int samplesPerBlock = parser.getBlockSampleCount(byData);
		if (samplesPerBlock<=0)
			return null;

		int channels = parser.getChannel();
		if (1!=channels && 2!=channels)
			return null;

		//full block size, used to detect a truncated last block
		int zerosize = length;

		//check data size
		length =  Math.min(length, byData.length-offset);

		if (length<=0)
			return null;

		try
		{
			//copy data
			byte []buf = new byte[length];
			for(int i=0; i<length; ++i)
			{
				buf[i] = byData[offset+i];
			}

			//decode data
			short []resBuffer = null;
			boolean shouldPadding = false;
			// A block cut off by the end of the array gets its sample count from its real size.
			// Each channel has a 4-byte header holding one sample, and each later byte holds two
			// samples. A 100-byte mono tail gives 1 + 2×96 = 193 samples; a 108-byte stereo tail
			// gives 2 + 2×100 = 202. A tail shorter than one header per channel returns null.
			if (length<zerosize)
			{
				int count = samplesPerBlock*channels;
				if (channels==1)
				{
					if (length<4)
						return null;
					count = 1+2*(length-4);
				}
				else
				{
					if (length<8)
						return null;
					count = 2+2*(length-8);
				}

				shouldPadding = true;
				resBuffer = new short[count];
			}
			else
			{
				int count = samplesPerBlock*channels;
				resBuffer = new short[count];
			}
			ImaAdpcm decoder = new ImaAdpcm();
			int bufferlength = 0;
			if (parser.getChannel()==1)
				bufferlength = decoder.decodeChannel(buf, resBuffer, samplesPerBlock);
			else
				bufferlength = decoder.decode2Channel(buf, resBuffer, samplesPerBlock, 0);

			// Entries from the index the decoder returns up to the end of the buffer are zeroed.
			if (shouldPadding)
			{
				for(int i=bufferlength; i<resBuffer.length; ++i)
				{
					resBuffer[i] = 0;
				}
			}
			return resBuffer;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		return null;	
	}
	//解码后数据块保存类，负责数据保存
	private static class WaveBlockData
	{
		/**
		 * Holds one decoded block; getBytes turns it into two bytes per sample through ByteStream
		 * and returns null for a null or empty array.
		 */
		short []mData = null;
		
		public WaveBlockData()
		{
		}
	
		public byte[] getBytes()
		{
			//copy data
			if (mData==null)
				return null;
			
			int datalength = mData.length;
			if (datalength<=0)
				return null;
	
			byte[] btemp = new byte[datalength*2];
			ByteStream stream = new ByteStream(btemp);
			for (int i=0; i<mData.length; ++i)
			{
				stream.writeShort(mData[i]);
			}
			
			return btemp;
		}
	}
}
