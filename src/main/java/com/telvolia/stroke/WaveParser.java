/*
 * Checks an in-memory RIFF WAVE file and records its format code, channel count, sample rate,
 * sample data size and the offset where the samples start. parseWave fills the fields that the
 * getters return; each stays 0 until a parse reaches it. getSkipBytes uses a throwaway parser to
 * return just the sample offset.
 */
package com.telvolia.stroke;

import android.util.Log;

import com.fennolor.ByteStream;

public class WaveParser {

    private int mFormat;
    private int mSampleRate;
    private int mDataSize;
    private int mChannel;
    private int mHeadSize;

    private static final String TAG = "WaveParser";

    public WaveParser() {
        mFormat = 0;
        mSampleRate = 0;
        mDataSize = 0;
        mChannel = 0;
        mHeadSize = 0;
    }

    public int getFormat() {
        return mFormat;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getDataSize() {
        return mDataSize;
    }

    public int getChannel() {
        return mChannel;
    }

    public int getHeaderSize() {
        return mHeadSize;
    }

    /**
     * Requires the RIFF size field to equal the length minus 8, plus a "fmt " chunk of at least 16
     * bytes. It then walks 8-byte chunk headers from the end of the fmt chunk until one is named
     * "data". For a plain file with a 16-byte fmt chunk, "data" sits at 36 with its size at 40,
     * and the header size becomes 44. A failure after offset 20 leaves the format, channel and
     * rate fields already set.
     */
    public boolean parseWave(byte[] data) {
        if (data == null) {
            return false;
        }
        int len = data.length;
        if (len <= 16) {
            return false;
        }
        String txt = new String(data, 0, 4).toUpperCase();
        if (txt.compareTo("RIFF") != 0) {
            return false;
        }
        if (getInt(data, 4) != len - 8) {
            Log.d(TAG, "size dismatch");
            return false;
        }
        txt = new String(data, 8, 4).toUpperCase();
        if (txt.compareTo("WAVE") != 0) {
            return false;
        }
        txt = new String(data, 12, 4).toLowerCase();
        if (txt.compareTo("fmt ") != 0) {
            return false;
        }

        int headSize = getInt(data, 16);
        if (headSize < 16 || headSize >= len - 28) {
            return false;
        }
        mFormat = getShort(data, 20);
        mChannel = getShort(data, 22);
        mSampleRate = getInt(data, 24);

        headSize += 20;
        txt = new String(data, headSize, 4).toLowerCase();
        while (txt.compareTo("data") != 0) {
            int subsize = getInt(data, headSize + 4);
            // A zero, negative or oversized chunk size stops the walk, so it cannot loop forever
            // or read past the array.
            if (subsize <= 0 || subsize > len - headSize - 8) {
                return false;
            }
            headSize += subsize + 8;
            if (headSize + 8 > len) {
                return false;
            }
            txt = new String(data, headSize, 4).toLowerCase();
        }

        int datasize = getInt(data, headSize + 4);
        if (datasize <= 0 || datasize + headSize + 8 > len) {
            return false;
        }
        mDataSize = datasize;
        mHeadSize = headSize + 8;
        return true;
    }

    /**
     * Returns 0 for data that fails to parse.
     */
    public static int getSkipBytes(byte[] data) {
        WaveParser rate = new WaveParser();
        if (!rate.parseWave(data)) {
            return 0;
        } else {
            return rate.getHeaderSize();
        }
    }

    public static int getInt(byte[] data, int offset) {
        return ByteStream.GetInt(data, offset);
    }

    private static int getShort(byte[] data, int offset) {
        return ByteStream.GetShort(data, offset);
    }
}
